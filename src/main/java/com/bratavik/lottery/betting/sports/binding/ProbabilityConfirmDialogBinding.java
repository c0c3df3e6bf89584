/*
 * Holds typed references to the views of the betting_sports_probability_comfirm_dialog layout: two
 * ImageViews, a RecyclerView, a TextView and a Button. The static inflate and bind methods go
 * through DataBindingUtil and cast the result to this type, and the concrete subclass supplies the
 * views. The layout's root has no field here and is reached through getRoot.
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

public abstract class ProbabilityConfirmDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView confirmList;
    @NonNull
    public final TextView selectedText;
    @NonNull
    public final Button submitButton;
    /**
     * closeButton and deleteButton are both ImageViews and come first, so swapping them compiles
     * but wires each field to the other's view.
     */
    protected ProbabilityConfirmDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView closeButton
        , ImageView deleteButton
        , android.support.v7.widget.RecyclerView confirmList
        , TextView selectedText
        , Button submitButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.confirmList = confirmList;
        this.selectedText = selectedText;
        this.submitButton = submitButton;
    }
    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the binding DataBindingUtil builds for the layout id; a different binding type mapped
     * to that id raises ClassCastException.
     */
    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityConfirmDialogBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_comfirm_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false; the caller must attach the returned root.
     */
    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityConfirmDialogBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_comfirm_dialog, null, false, bindingComponent);
    }
    public static ProbabilityConfirmDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ProbabilityConfirmDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityConfirmDialogBinding)bind(bindingComponent, view, SportsResources.Layout.betting_sports_probability_comfirm_dialog);
    }
}
