/*
 * Declares the typed binding for one member_user_drawback_history_item row: four public text views
 * plus a bindable RefundHistoryViewModel. UserDrawbackHistoryItemBindingImpl fills the view fields
 * through the constructor and implements setItem, which is the entry point for showing a model.
 * The static factories shorten to the default DataBindingComponent and end in DataBindingUtil with
 * the row layout; an adapter would typically call inflate with attachToRoot false.
 */
package com.bratavik.lottery.member.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.RefundHistoryViewModel;

public abstract class UserDrawbackHistoryItemBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    /**
     * Set only through setItem; the subclass reads it once at the start of each bind pass.
     */
    @android.databinding.Bindable
    protected RefundHistoryViewModel item;

    /**
     * Each view is stored by parameter name; the subclass decides which inflated view lands in
     * which field, so field order here says nothing about screen order.
     */
    protected UserDrawbackHistoryItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        , TextView fourthText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.fourthText = fourthText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    /**
     * Storing the model is not enough on its own: the implementation also marks all sections dirty
     * so the next pass rereads every field.
     */
    public abstract void setItem(@Nullable RefundHistoryViewModel item);
    @Nullable
    public RefundHistoryViewModel getItem() {
        return item;
    }
    @NonNull
    public static UserDrawbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserDrawbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params, which list rows need for
        // correct sizing.
        return (UserDrawbackHistoryItemBinding)android.databinding.DataBindingUtil.<UserDrawbackHistoryItemBinding>inflate(inflater, R.layout.member_user_drawback_history_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserDrawbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserDrawbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (UserDrawbackHistoryItemBinding)android.databinding.DataBindingUtil.<UserDrawbackHistoryItemBinding>inflate(inflater, R.layout.member_user_drawback_history_item, null, false, bindingComponent);
    }
    public static UserDrawbackHistoryItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserDrawbackHistoryItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Expects a view inflated from member_user_drawback_history_item; the cast relies on
        // DataBindingUtil choosing this binding type for that layout.
        return (UserDrawbackHistoryItemBinding)bind(bindingComponent, view, R.layout.member_user_drawback_history_item);
    }
}
