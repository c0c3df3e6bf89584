/*
 * Abstract binding for the member_wallet_main layout, holding references to three text views and a
 * frame container, with no data variables declared. Its inflate and bind factories resolve the
 * layout through DataBindingUtil, fall back to the default binding component when none is given,
 * and cast the result to this type.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class MemberWalletBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final TextView bankcardView;

    @android.support.annotation.NonNull
    public final TextView cashView;

    @android.support.annotation.NonNull
    public final TextView diamondView;

    @android.support.annotation.NonNull
    public final FrameLayout mainContainer;

    /**
     * Views arrive already resolved by the concrete binding and are kept in final fields;
     * localFieldCount tells the base class how many observable slots to allocate.
     */
    protected MemberWalletBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView bankcardView
        , TextView cashView
        , TextView diamondView
        , FrameLayout mainContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bankcardView = bankcardView;
        this.cashView = cashView;
        this.diamondView = diamondView;
        this.mainContainer = mainContainer;
    }

    @android.support.annotation.NonNull
    public static MemberWalletBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MemberWalletBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (MemberWalletBinding) DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.R.layout.member_wallet_main, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MemberWalletBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MemberWalletBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (MemberWalletBinding) DataBindingUtil.inflate(inflater, com.bratavik.lottery.member.R.layout.member_wallet_main, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from member_wallet_main; the cast assumes it came from that
     * layout.
     */
    public static MemberWalletBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberWalletBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (MemberWalletBinding)bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.member_wallet_main);
    }


}
