/*
 * Holds typed references to the views of the member_mine_main layout, so callers reach each view
 * as a field instead of looking it up by id. It also keeps a slot for a MemberMinePresenter. The
 * static inflate overloads build the view tree through DataBindingUtil, and the bind overloads
 * wrap a tree that is already inflated. Both cast the library's result to this type, and a
 * concrete subclass fills every field through the protected constructor. The presenter is read
 * through getViewModel and supplied through the abstract setViewModel, which the subclass
 * implements.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.MemberMinePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MemberMineMainBinding extends ViewDataBinding {
    /**
     * Receives each view already located by the subclass, plus localFieldCount, the number of
     * observable slots the base class reserves. The views are stored as given, with no checks, and
     * the fields are final, so they cannot be swapped later.
     */
    protected MemberMineMainBinding(DataBindingComponent component, View root, int localFieldCount,
        CircleImageView userAvatar, TextView userName, View dividerOne, View dividerTwo, View dividerThree,
        LinearLayout infoContainer, TextView signText, InfoDisplayRegionView infoRegionFirst,
        InfoDisplayRegionView infoRegionSecond, TextView titleText, RelativeLayout headerLayout,
        LinearLayout menuContainer, InfoDisplayRegionView infoRegionThird, InfoDisplayRegionView infoRegionFourth,
        RelativeLayout footerLayout, ImageButton settingsButton) {
        super(component, root, localFieldCount);
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.infoContainer = infoContainer;
        this.signText = signText;
        this.infoRegionFirst = infoRegionFirst;
        this.infoRegionSecond = infoRegionSecond;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.menuContainer = menuContainer;
        this.infoRegionThird = infoRegionThird;
        this.infoRegionFourth = infoRegionFourth;
        this.footerLayout = footerLayout;
        this.settingsButton = settingsButton;
    }

    /**
     * Returns the viewModel field as it currently stands; it is null until something assigns it,
     * such as the subclass's setViewModel.
     */
    @Nullable
    public MemberMinePresenter getViewModel() {
        return viewModel;
    }

    /**
     * Left to the concrete subclass, which decides how the presenter reaches viewModel and the
     * views.
     */
    public abstract void setViewModel(@Nullable MemberMinePresenter viewModel);

    @NonNull
    public final CircleImageView userAvatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final TextView signText;

    @NonNull
    public final InfoDisplayRegionView infoRegionFirst;

    @NonNull
    public final InfoDisplayRegionView infoRegionSecond;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayout menuContainer;

    @NonNull
    public final InfoDisplayRegionView infoRegionThird;

    @NonNull
    public final InfoDisplayRegionView infoRegionFourth;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final ImageButton settingsButton;

    /**
     * Bindable registers this as a data binding property, and it stays null until set, which is
     * why the getter is marked Nullable.
     */
    @Bindable
    protected MemberMinePresenter viewModel;

    /**
     * Uses the process-wide default DataBindingComponent, which is null unless
     * DataBindingUtil.setDefaultComponent was called, and delegates to the four-argument overload.
     */
    @NonNull
    public static MemberMineMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberMineMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil looks up the binding class registered for member_mine_main and returns
        // it as a plain ViewDataBinding, so the cast narrows it. When attachToRoot is true the new
        // tree is added to root; otherwise root only supplies layout parameters.
        return (MemberMineMainBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_mine_main, root, attachToRoot,
            component);
    }

    /**
     * Has no parent, so the root element's layout parameters are not resolved against any
     * container, and the caller must attach the returned root view itself.
     */
    @NonNull
    public static MemberMineMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberMineMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        return (MemberMineMainBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_mine_main, null, false, component);
    }

    /**
     * Wraps an existing view tree instead of inflating one; for the cast to hold, the view must be
     * the root of a member_mine_main layout.
     */
    public static MemberMineMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberMineMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Calls the inherited ViewDataBinding.bind with the layout id, so the library picks the
        // binding class mapped to that layout.
        return (MemberMineMainBinding) bind(component, view, MemberResources.Layout.member_mine_main);
    }
}
