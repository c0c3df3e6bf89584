/*
 * Exposes the views of the member_register_fragment layout as final fields: the phone, code,
 * password and username inputs, the get-code and register buttons, and the agreement texts.
 * Instances come from the static inflate or bind overloads, which route through DataBindingUtil
 * with this layout id and cast the result. The protected constructor is called by
 * MemberRegisterFragmentBindingImpl after it has located every view. No bindable variables are
 * declared, so the binding serves only as a typed view holder.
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
import com.bratavik.lottery.core.widgets.TipsEditText;
import com.bratavik.lottery.member.MemberResources;

public abstract class MemberRegisterFragmentBinding extends ViewDataBinding {
    /**
     * The subclass calls this constructor with each argument taken from its bindings array and
     * cast to a type. If this parameter order is changed without matching that call, views land in
     * the wrong fields or a cast fails at runtime.
     */
    protected MemberRegisterFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
        Button getCodeButton, EditText identifyingCodeEdit, TipsEditText passwordEdit, ClearEditText phoneEdit,
        TextView agreeText, ImageView backImage, Button registerButton, LinearLayout declareContainer,
        TextView declareText, LinearLayout contentLayout, TextView titleText, TipsEditText usernameEdit) {
        super(component, root, localFieldCount);
        this.getCodeButton = getCodeButton;
        this.identifyingCodeEdit = identifyingCodeEdit;
        this.passwordEdit = passwordEdit;
        this.phoneEdit = phoneEdit;
        this.agreeText = agreeText;
        this.backImage = backImage;
        this.registerButton = registerButton;
        this.declareContainer = declareContainer;
        this.declareText = declareText;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.usernameEdit = usernameEdit;
    }

    @NonNull
    public final Button getCodeButton;

    @NonNull
    public final EditText identifyingCodeEdit;

    /**
     * passwordEdit and usernameEdit are TipsEditText while phoneEdit is ClearEditText, so code
     * using them must call the matching widget's API.
     */
    @NonNull
    public final TipsEditText passwordEdit;

    @NonNull
    public final ClearEditText phoneEdit;

    @NonNull
    public final TextView agreeText;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final Button registerButton;

    @NonNull
    public final LinearLayout declareContainer;

    @NonNull
    public final TextView declareText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TipsEditText usernameEdit;

    @NonNull
    public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, then defers to the overload that
        // takes one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast relies on the library mapping member_register_fragment to a subclass of this
        // type. If attachToRoot is true the tree is added to root, but the binding still refers to
        // the layout's own root view.
        return (MemberRegisterFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_register_fragment, root,
            attachToRoot, component);
    }

    @NonNull
    public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Passes a null parent and false, leaving the returned root unattached for the caller to
        // place.
        return (MemberRegisterFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_register_fragment, null,
            false, component);
    }

    public static MemberRegisterFragmentBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRegisterFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of a member_register_fragment tree for the library's lookup
        // and this cast to succeed.
        return (MemberRegisterFragmentBinding) bind(component, view, MemberResources.Layout.member_register_fragment);
    }
}
