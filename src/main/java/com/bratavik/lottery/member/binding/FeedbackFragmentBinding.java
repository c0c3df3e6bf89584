/*
 * Base binding for information_feedback_fragment. It exposes the two EditText inputs and the
 * submit Button as public final views and provides static factories that inflate the layout or
 * bind an existing view. It declares no bindable variable, so callers read and wire these views
 * directly. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bratavik.lottery.member.MemberResources;

public abstract class FeedbackFragmentBinding extends ViewDataBinding {
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText contactInput;
    @NonNull
    public final Button submitButton;

    /**
     * The three views arrive already resolved from the subclass's mapped slots.
     */
    protected FeedbackFragmentBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount
            , EditText nameInput
            , EditText contactInput
            , Button submitButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameInput = nameInput;
        this.contactInput = contactInput;
        this.submitButton = submitButton;
    }
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, MemberResources.Layout.information_feedback_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * With no parent, the layout is inflated unattached (null root, attachToRoot false).
     */
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, MemberResources.Layout.information_feedback_fragment, null, false, bindingComponent);
    }
    public static FeedbackFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast expects a view that was inflated from information_feedback_fragment.
     */
    public static FeedbackFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FeedbackFragmentBinding) bind(bindingComponent, view, MemberResources.Layout.information_feedback_fragment);
    }
}
