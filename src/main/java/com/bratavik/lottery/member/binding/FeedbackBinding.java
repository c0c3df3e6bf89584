/*
 * Declares the typed view references for the member_feedback screen and the static ways to create
 * or attach it. Both inflate paths and both bind paths go through DataBindingUtil with the
 * member_feedback layout. Calls without a DataBindingComponent use the default component. The
 * class declares no model or bound variable, so it exposes views only; a subclass locates them and
 * passes them in through the protected constructor.
 */
package com.bratavik.lottery.member.binding;

import android.view.View;

/**
 * Abstract; a concrete subclass decides which inflated view fills each field.
 */
public abstract class FeedbackBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout buttonLayout;
    @android.support.annotation.NonNull
    public final android.widget.Button submitButton;
    @android.support.annotation.NonNull
    public final com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout refreshLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView suggestionList;
    @android.support.annotation.NonNull
    public final android.widget.EditText contentEdit;
    @android.support.annotation.NonNull
    public final android.widget.ImageView submitIcon;
    @android.support.annotation.NonNull
    public final android.widget.ImageView uploadIcon;

    /**
     * Fields are final and assigned only here, so each reference is fixed for the life of the
     * binding. Their order must match the order the subclass passes them in.
     */
    protected FeedbackBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout contentLayout
        , android.widget.LinearLayout buttonLayout
        , android.widget.Button submitButton
        , com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout refreshLayout
        , android.support.v7.widget.RecyclerView suggestionList
        , android.widget.EditText contentEdit
        , android.widget.ImageView submitIcon
        , android.widget.ImageView uploadIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.submitButton = submitButton;
        this.refreshLayout = refreshLayout;
        this.suggestionList = suggestionList;
        this.contentEdit = contentEdit;
        this.submitIcon = submitIcon;
        this.uploadIcon = uploadIcon;
    }
    /**
     * Inflates without a parent and without attaching; the caller adds the root view to a
     * container.
     */
    @android.support.annotation.NonNull
    public static FeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return FeedbackBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null bindingComponent is passed on to DataBindingUtil as given.
     */
    @android.support.annotation.NonNull
    public static FeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FeedbackBinding>inflate(inflater, com.bratavik.lottery.member.R.layout.member_feedback, null, false, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static FeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return FeedbackBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Layout parameters come from root when it is non-null. The view is added to root only when
     * attachToRoot is true.
     */
    @android.support.annotation.NonNull
    public static FeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FeedbackBinding>inflate(inflater, com.bratavik.lottery.member.R.layout.member_feedback, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component, like the one-argument inflate.
     */
    public static FeedbackBinding bind(@android.support.annotation.NonNull View view) {
        return FeedbackBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works only for a view inflated from member_feedback; the cast yields FeedbackBinding and
     * nothing else.
     */
    public static FeedbackBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FeedbackBinding)bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.member_feedback);
    }
}
