/*
 * Holds typed references to the views of one betting_sports_probability_comfirm_dialog_item row:
 * three TextViews for home team, guest team and vs, three CheckedTextViews, a delete ImageView and
 * a divider View. The static inflate and bind methods go through DataBindingUtil and cast the
 * result, and the concrete subclass supplies the views. The row's root has no field here and is
 * reached through getRoot.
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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.SportsResources;

/**
 * Each view field is final and set once in the constructor; callers may use them without null
 * checks.
 */
public abstract class ProbabilityConfirmDialogItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView guestTeamText;
    @NonNull
    public final TextView homeTeamText;
    /**
     * The three result views share one type, so which field gets which view is fixed only by
     * constructor argument order.
     */
    @NonNull
    public final CheckedTextView result1Check;
    @NonNull
    public final CheckedTextView result2Check;
    @NonNull
    public final CheckedTextView result3Check;
    @NonNull
    public final TextView vsText;
    /**
     * guestTeamText and homeTeamText are adjacent TextViews, as are the three CheckedTextViews;
     * swapping any pair compiles but wires the wrong view.
     */
    protected ProbabilityConfirmDialogItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView deleteIcon
        , View divider
        , TextView guestTeamText
        , TextView homeTeamText
        , CheckedTextView result1Check
        , CheckedTextView result2Check
        , CheckedTextView result3Check
        , TextView vsText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.deleteIcon = deleteIcon;
        this.divider = divider;
        this.guestTeamText = guestTeamText;
        this.homeTeamText = homeTeamText;
        this.result1Check = result1Check;
        this.result2Check = result2Check;
        this.result3Check = result3Check;
        this.vsText = vsText;
    }
    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the binding built for the item layout id; a different binding type mapped to that id
     * raises ClassCastException.
     */
    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityConfirmDialogItemBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_comfirm_dialog_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Unattached and without a parent, so the caller adds the returned row view itself.
     */
    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityConfirmDialogItemBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_probability_comfirm_dialog_item, null, false, bindingComponent);
    }
    public static ProbabilityConfirmDialogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing root view of the item layout instead of inflating.
     */
    public static ProbabilityConfirmDialogItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ProbabilityConfirmDialogItemBinding)bind(bindingComponent, view, SportsResources.Layout.betting_sports_probability_comfirm_dialog_item);
    }
}
