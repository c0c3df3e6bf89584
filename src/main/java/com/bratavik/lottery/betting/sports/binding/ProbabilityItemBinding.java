/*
 * Declares the binding for one probability list item. It holds ten public view fields filled by a
 * subclass constructor and a bindable presenter field that subclasses set through setModel. Static
 * helpers inflate or bind the betting_sports_probability_recycler_item layout and cast the result
 * to this type. The overloads without a component delegate to the ones that take DataBindingUtil's
 * default component.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.presenters.ProbabilityItemPresenter;

public abstract class ProbabilityItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView homeNameText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView colorText;
    @NonNull
    public final TextView awayNameText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView vsText;

    /**
     * Holds the presenter whose observable fields the concrete binding reads. It is protected so
     * the implementation can assign it in setModel before scheduling a rebind.
     */
    @Bindable
    protected ProbabilityItemPresenter model;

    protected ProbabilityItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        TextView extraText,TextView detailText,TextView homeNameText,TextView scoreText,TextView colorText,
        TextView awayNameText,TextView remarkText,ImageView iconImage,View dividerView,TextView vsText) {
        super(bindingComponent, root, localFieldCount);
        this.extraText = extraText;
        this.detailText = detailText;
        this.homeNameText = homeNameText;
        this.scoreText = scoreText;
        this.colorText = colorText;
        this.awayNameText = awayNameText;
        this.remarkText = remarkText;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.vsText = vsText;
    }

    /**
     * Left abstract so the concrete binding can both store the presenter and mark its own dirty
     * state.
     */
    public abstract void setModel(@Nullable ProbabilityItemPresenter model);

    @Nullable
    public ProbabilityItemPresenter getModel() {
        return model;
    }

    @NonNull
    public static ProbabilityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProbabilityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for this
        // layout. attachToRoot decides whether the inflated view is added to root.
        return (ProbabilityItemBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_recycler_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProbabilityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProbabilityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the binding's root
        // view to a container itself.
        return (ProbabilityItemBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_recycler_item, null, false, bindingComponent);
    }

    public static ProbabilityItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProbabilityItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Uses ViewDataBinding's static bind with this layout id, so the view passed in must be
        // the root of an inflated betting_sports_probability_recycler_item layout.
        return (ProbabilityItemBinding) bind(bindingComponent, view, SportsResources.Layout.betting_sports_probability_recycler_item);
    }
}
