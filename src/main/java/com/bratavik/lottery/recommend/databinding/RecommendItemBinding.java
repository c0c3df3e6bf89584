/*
 * Declares the typed view fields and factory methods for the recycler item layout, which has one
 * bindable RecommendRecordsViewModel. The protected constructor receives each view already located
 * and cast by a subclass. The inflate overloads inflate the layout, and the bind overloads attach
 * to an existing view. All of them go through the data-binding library and cast the result to this
 * type. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent(). How
 * the view model reaches the views is left to the subclass through setViewModel.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RecommendItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView remarkText;
    @Bindable
    protected RecommendRecordsViewModel viewModel;

    /**
     * A subclass must pass its located views in exactly this parameter order. _localFieldCount
     * goes straight to ViewDataBinding as the number of observable fields the subclass tracks.
     */
    protected RecommendItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , CircleImageView avatar
            , ConstraintLayout root
            , ConstraintLayout contentLayout
            , TextView nameText
            , TextView valueText
            , TextView titleText
            , TextView subtitleText
            , TextView amountText
            , TextView rateText
            , TextView countText
            , TextView dateText
            , TextView statusText
            , LinearLayout leftLayout
            , LinearLayout rightLayout
            , TextView labelText
            , ConstraintLayout footerLayout
            , TextView footerText
            , ImageView iconImage
            , LinearLayout bottomLayout
            , TextView remarkText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.root = root;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.valueText = valueText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.rateText = rateText;
        this.countText = countText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.bottomLayout = bottomLayout;
        this.remarkText = remarkText;
    }

    /**
     * Implementations decide how the value reaches the views. Null is allowed by the annotation.
     */
    public abstract void setViewModel(@Nullable RecommendRecordsViewModel viewModel);

    /**
     * Returns whatever a subclass last stored in viewModel. It is null until a subclass assigns
     * it.
     */
    @Nullable
    public RecommendRecordsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Same as the four-argument form, but uses the default binding component.
     */
    @NonNull
    public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated view is added to root. With false, a non-null root only
     * supplies layout params. The layout id fixes which binding the library creates.
     */
    @NonNull
    public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RecommendItemBinding) DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_app_recycler_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the two-argument form below, but uses the default binding component.
     */
    @NonNull
    public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the inflated view is left unattached and gets no parent
     * layout params.
     */
    @NonNull
    public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (RecommendItemBinding) DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_app_recycler_item, null, false, bindingComponent);
    }

    /**
     * Same as the two-argument bind, but uses the default binding component.
     */
    public static RecommendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses ViewDataBinding.bind with the item layout id, so the library builds the binding for
     * that layout around the given view.
     */
    public static RecommendItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (RecommendItemBinding) bind(bindingComponent, view, R2.RecommendLayouts.recommend_app_recycler_item);
    }
}
