/*
 * Exposes the views of the member_retrieve_user_name_fragment layout as final fields: username,
 * phone and a further input, a next button and a confirm button, plus a back image, the content
 * container and the title. The static inflate and bind overloads pass this layout id to
 * DataBindingUtil or the inherited bind and cast the binding returned. A concrete subclass locates
 * each view and hands them over through the protected constructor. No bindable variables are
 * declared.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public abstract class MemberRetrieveUserNameFragmentBinding extends ViewDataBinding {
    /**
     * Views are taken positionally; the subclass must pass them in exactly this order, or a field
     * gets the wrong view.
     */
    protected MemberRetrieveUserNameFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
        Button nextButton, EditText inputEdit, ClearEditText usernameEdit, ClearEditText phoneEdit, ImageView backImage,
        Button confirmButton, LinearLayout contentLayout, TextView titleText) {
        super(component, root, localFieldCount);
        // Unlike the other retrieve screens, this one holds both nextButton and confirmButton, and
        // inputEdit is a plain EditText while the username and phone fields are ClearEditText.
        this.nextButton = nextButton;
        this.inputEdit = inputEdit;
        this.usernameEdit = usernameEdit;
        this.phoneEdit = phoneEdit;
        this.backImage = backImage;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @NonNull
    public final Button nextButton;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final ClearEditText usernameEdit;

    @NonNull
    public final ClearEditText phoneEdit;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public static MemberRetrieveUserNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and forwards to the explicit-component overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRetrieveUserNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast relies on the library mapping member_retrieve_user_name_fragment to a subclass
        // of this type; with attachToRoot true, the tree is added to root.
        return (MemberRetrieveUserNameFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_retrieve_user_name_fragment, root, attachToRoot,
            component);
    }

    @NonNull
    public static MemberRetrieveUserNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRetrieveUserNameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Produces an unattached tree that the caller must add to a container.
        return (MemberRetrieveUserNameFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_retrieve_user_name_fragment, null, false,
            component);
    }

    public static MemberRetrieveUserNameFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated tree with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRetrieveUserNameFragmentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // The view must be this layout's root for the library lookup and cast to succeed.
        return (MemberRetrieveUserNameFragmentBinding) bind(component, view, MemberResources.Layout.member_retrieve_user_name_fragment);
    }
}
