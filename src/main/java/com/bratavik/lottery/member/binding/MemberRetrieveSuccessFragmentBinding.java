/*
 * Exposes the views of the member_retrieve_success_fragment layout as final fields: a back image,
 * a title, a RecyclerView for usernames and a confirm button. The static inflate and bind
 * overloads hand this layout id to DataBindingUtil or the inherited bind and cast the result.
 * MemberRetrieveSuccessFragmentBindingImpl fills the fields through the protected constructor.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;

public abstract class MemberRetrieveSuccessFragmentBinding extends ViewDataBinding {
    /**
     * The four views arrive in this order from the subclass's bindings array; if either side is
     * reordered, a cast fails or a field gets the wrong view.
     */
    protected MemberRetrieveSuccessFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
        ImageView backImage, Button confirmButton, TextView titleText, RecyclerView usernameList) {
        super(component, root, localFieldCount);
        this.backImage = backImage;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.usernameList = usernameList;
    }

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView titleText;

    /**
     * Only the widget reference is held; this class sets neither an adapter nor a layout manager.
     */
    @NonNull
    public final RecyclerView usernameList;

    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component and forwards to the full overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast depends on the library mapping member_retrieve_success_fragment to a subclass
        // of this type; attachToRoot decides whether the tree joins root.
        return (MemberRetrieveSuccessFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_retrieve_success_fragment, root, attachToRoot,
            component);
    }

    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Returns a detached tree; the root's layout parameters are not resolved against any
        // container.
        return (MemberRetrieveSuccessFragmentBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_retrieve_success_fragment, null, false,
            component);
    }

    public static MemberRetrieveSuccessFragmentBinding bind(@NonNull View view) {
        // Default-component form of bind for a tree that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRetrieveSuccessFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be this layout's root for the lookup and cast to succeed.
        return (MemberRetrieveSuccessFragmentBinding) bind(component, view, MemberResources.Layout.member_retrieve_success_fragment);
    }
}
