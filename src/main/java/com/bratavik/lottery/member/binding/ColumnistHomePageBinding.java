/*
 * Exposes eleven views of the columnist home page as public final fields, from the header
 * container and app bar down to the name, title and bio text and a recommendation frame. It also
 * provides static factories that inflate the page or attach to an already inflated one. Callers
 * use inflate when creating the view tree and bind when it already exists. Each overload without a
 * component argument forwards with DataBindingUtil's default component. The library chooses the
 * concrete class from the layout resource, and the cast in each factory relies on that class
 * extending this type.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ColumnistHomePageBinding extends ViewDataBinding {
    @android.support.annotation.NonNull
    public final RelativeLayout headerContainer;
    @android.support.annotation.NonNull
    public final CircleImageView avatar;
    @android.support.annotation.NonNull
    public final AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final TextView bioText;
    /**
     * Typed as a plain View, so callers get only View methods such as click listeners without a
     * cast; rightButton, by contrast, is an ImageView.
     */
    @android.support.annotation.NonNull
    public final View leftButton;
    @android.support.annotation.NonNull
    public final ImageView rightButton;
    @android.support.annotation.NonNull
    public final CoordinatorLayout coordinator;
    @android.support.annotation.NonNull
    public final ConstraintLayout infoLayout;
    @android.support.annotation.NonNull
    public final TextView nameText;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final FrameLayout recommendContainer;

    /**
     * Parameter order is the contract with subclasses, and each view must arrive in exactly this
     * position. nameText and titleText are adjacent TextViews, so swapping them would compile and
     * run without error while silently showing text in the wrong views.
     */
    protected ColumnistHomePageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout headerContainer
        , CircleImageView avatar
        , AppBarLayout appBar
        , TextView bioText
        , View leftButton
        , ImageView rightButton
        , CoordinatorLayout coordinator
        , ConstraintLayout infoLayout
        , TextView nameText
        , TextView titleText
        , FrameLayout recommendContainer
        ) {
        // The base constructor receives only the component, the root and the observable-field
        // count; the views are stored separately below.
        super(bindingComponent, root, localFieldCount);
        this.headerContainer = headerContainer;
        this.avatar = avatar;
        this.appBar = appBar;
        this.bioText = bioText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.coordinator = coordinator;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.titleText = titleText;
        this.recommendContainer = recommendContainer;
    }

    @android.support.annotation.NonNull
    public static ColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Creates a detached tree: no parent is given, so nothing is attached and no parent layout
     * params are applied.
     */
    @android.support.annotation.NonNull
    public static ColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ColumnistHomePageBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.information_columnist_home_page, null, false, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // When root is non-null and attachToRoot is true, the page is added under root before the
        // binding is returned.
        return (ColumnistHomePageBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.MemberResources.Layout.information_columnist_home_page, root, attachToRoot, bindingComponent);
    }

    public static ColumnistHomePageBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches to an existing view tree of this layout; the cast fails unless the library's
     * binding for that layout extends this class.
     */
    public static ColumnistHomePageBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (ColumnistHomePageBinding)bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.information_columnist_home_page);
    }
}
