/*
 * Base binding for the author list item layout. It holds the bindable model and the avatar view,
 * and its static factories inflate information_author_list_item or bind an existing view,
 * returning an AuthorListItemBinding. The concrete subclass implements setModel. Overloads without
 * a DataBindingComponent fall back to DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.member.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.InformationAuthorViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AuthorListItemBinding extends ViewDataBinding {
    /**
     * The subclass's setModel writes this field. getModel returns whatever was set last, which may
     * be null.
     */
    @Bindable
    protected InformationAuthorViewModel model;
    @NonNull
    public final CircleImageView avatar;

    /**
     * localFieldCount is the number of observable slots the subclass can register. avatar arrives
     * already resolved from the mapped views.
     */
    protected AuthorListItemBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount
            , CircleImageView avatar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

    public abstract void setModel(@Nullable InformationAuthorViewModel ViewModel);

    @Nullable
    public InformationAuthorViewModel getModel() {
        return model;
    }

    @NonNull
    public static AuthorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AuthorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, MemberResources.Layout.information_author_list_item, root, attachToRoot, bindingComponent);
    }

    /**
     * With no parent, the layout is inflated unattached (null root, attachToRoot false), so no
     * parent layout params are applied.
     */
    @NonNull
    public static AuthorListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AuthorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, MemberResources.Layout.information_author_list_item, null, false, bindingComponent);
    }

    public static AuthorListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects a view that was inflated from information_author_list_item.
     */
    public static AuthorListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (AuthorListItemBinding) bind(bindingComponent, view, MemberResources.Layout.information_author_list_item);
    }
}
