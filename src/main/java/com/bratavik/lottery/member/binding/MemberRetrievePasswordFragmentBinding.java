/*
 * Exposes the views of the member_retrieve_password_fragment layout as final fields: username,
 * phone and code inputs, a get-code button, a submit button, a back image and the title. The
 * static inflate and bind overloads pass this layout id to the library and cast the binding it
 * returns. MemberRetrievePasswordFragmentBindingImpl supplies the views through the protected
 * constructor. No bindable variables are declared here.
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

public abstract class MemberRetrievePasswordFragmentBinding extends ViewDataBinding {
    /**
     * Arguments arrive in this fixed order from MemberRetrievePasswordFragmentBindingImpl. For
     * example, usernameEdit comes last even though it sits in slot 4 of that class's array, so
     * both sides must change together.
     */
    protected MemberRetrievePasswordFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
        Button getCodeButton, EditText identifyingCodeEdit, ClearEditText phoneEdit, ImageView backImage,
        Button submitButton, LinearLayout contentLayout, TextView titleText, ClearEditText usernameEdit) {
        super(component, root, localFieldCount);
        this.getCodeButton = getCodeButton;
        this.identifyingCodeEdit = identifyingCodeEdit;
        this.phoneEdit = phoneEdit;
        this.backImage = backImage;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.usernameEdit = usernameEdit;
    }

    @NonNull
    public final Button getCodeButton;

    @NonNull
    public final EditText identifyingCodeEdit;

    @NonNull
    public final ClearEditText phoneEdit;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ClearEditText usernameEdit;

    @NonNull
    public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Picks the default component and delegates to the explicit-component overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds only because the library maps this layout id to a subclass of this type.
        // With attachToRoot false, root still supplies the layout parameters for the new tree.
        return (MemberRetrievePasswordFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_retrieve_password_fragment, root, attachToRoot,
            component);
    }

    @NonNull
    public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached from any parent; the caller adds getRoot() to a container itself.
        return (MemberRetrievePasswordFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_retrieve_password_fragment, null, false,
            component);
    }

    public static MemberRetrievePasswordFragmentBinding bind(@NonNull View view) {
        // Uses the default component to bind a tree that has already been inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRetrievePasswordFragmentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // The view passed in must be this layout's root for the lookup and cast to succeed.
        return (MemberRetrievePasswordFragmentBinding) bind(component, view, MemberResources.Layout.member_retrieve_password_fragment);
    }
}
