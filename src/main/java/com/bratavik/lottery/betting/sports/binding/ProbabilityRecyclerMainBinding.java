/*
 * Holds typed references to the views of the betting_sports_probability_recycler_main layout: a
 * ConstraintLayout, an ImageView, two TextViews and a Button. The static inflate and bind methods
 * go through DataBindingUtil and cast the result to this type, and a concrete subclass supplies
 * the views through the protected constructor.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.SportsResources;

public abstract class ProbabilityRecyclerMainBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout recyclerMainLayout;
    @NonNull
    public final ImageView probabilityIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Button confirmButton;
    /**
     * titleText and hintText are both TextViews, so passing them in the wrong order compiles but
     * swaps the two fields.
     */
    protected ProbabilityRecyclerMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout recyclerMainLayout
        , ImageView probabilityIcon
        , TextView titleText
        , TextView hintText
        , Button confirmButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerMainLayout = recyclerMainLayout;
        this.probabilityIcon = probabilityIcon;
        this.titleText = titleText;
        this.hintText = hintText;
        this.confirmButton = confirmButton;
    }
    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the binding built for the layout id; a different binding type mapped to that id raises
     * ClassCastException. With attachToRoot true the inflated view is added to root.
     */
    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityRecyclerMainBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_recycler_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, so the caller must add the returned root to a
     * container.
     */
    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityRecyclerMainBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_recycler_main, null, false, bindingComponent);
    }
    public static ProbabilityRecyclerMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ProbabilityRecyclerMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityRecyclerMainBinding)bind(bindingComponent, view, SportsResources.Layout.betting_sports_probability_recycler_main);
    }
}
