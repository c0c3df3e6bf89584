/*
 * Declares the views of the recommend_recycler_item layout and one bindable
 * RecommendRecordViewModel named item. The constructor only stores views that a concrete subclass
 * has already found. setItem is abstract, so that subclass decides how the model reaches the
 * views, while getItem just returns the stored field. Instances come from inflate, which builds a
 * new tree, or from bind, which wraps an existing one; both go through DataBindingUtil with a cast
 * to this type.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 视图绑定自动生成类
 * 
 */
public abstract class RecommendRecyclerItemBinding extends ViewDataBinding {

    /**
     * Each view field is final and set once in the constructor, in the same order as its
     * parameters.
     */
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final TextView subtitleText;
    @android.support.annotation.NonNull
    public final CircleImageView avatarImage;
    @android.support.annotation.NonNull
    public final RelativeLayout headerLayout;
    @android.support.annotation.NonNull
    public final TextView nameText;
    @android.support.annotation.NonNull
    public final TextView rankText;
    @android.support.annotation.NonNull
    public final TextView dateText;
    @android.support.annotation.NonNull
    public final RelativeLayout contentLayout;
    @android.support.annotation.NonNull
    public final LinearLayout infoLayout;
    @android.support.annotation.NonNull
    public final TextView priceText;
    /**
     * Typed as plain View, so whatever widget the layout places here is accepted without a cast
     * failure.
     */
    @android.support.annotation.NonNull
    public final View dividerView;
    @android.support.annotation.NonNull
    public final TextView scoreText;
    @android.support.annotation.NonNull
    public final TextView oddsText;
    @android.support.annotation.NonNull
    public final TextView countText;
    @android.support.annotation.NonNull
    public final RelativeLayout footerLayout;
    @android.support.annotation.NonNull
    public final TextView statusText;
    @android.support.annotation.NonNull
    public final RelativeLayout actionLayout;
    @android.support.annotation.NonNull
    public final TextView likeText;
    @android.support.annotation.NonNull
    public final TextView commentText;
    @android.support.annotation.NonNull
    public final TextView shareText;
    @android.support.annotation.NonNull
    public final TextView viewText;
    @android.support.annotation.NonNull
    public final View secondDividerView;
    @android.support.annotation.NonNull
    public final TextView moreText;
    @android.support.annotation.NonNull
    public final RelativeLayout bottomLayout;
    @android.support.annotation.NonNull
    public final RelativeLayout extraLayout;
    @android.support.annotation.NonNull
    public final View thirdDividerView;
    @android.support.annotation.NonNull
    public final TextView tagText;
    @android.support.annotation.NonNull
    public final TextView extraText;
    // variables
    @android.databinding.Bindable
    protected RecommendRecordViewModel item;
    /**
     * tagLayout, leftIcon and rightIcon are declared after item, but the constructor fills them
     * like the others.
     */
    @android.support.annotation.NonNull
    public final LinearLayout tagLayout;
    @android.support.annotation.NonNull
    public final ImageView leftIcon;
    @android.support.annotation.NonNull
    public final ImageView rightIcon;

    /**
     * localFieldCount is handed to ViewDataBinding to size its observed-field tracking. The view
     * arguments must arrive in this order: many share a type, and a swap would compile yet wire
     * the wrong widget.
     */
    protected RecommendRecyclerItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText
        , TextView subtitleText
        , CircleImageView avatarImage
        , RelativeLayout headerLayout
        , TextView nameText
        , TextView rankText
        , TextView dateText
        , RelativeLayout contentLayout
        , LinearLayout infoLayout
        , TextView priceText
        , View dividerView
        , TextView scoreText
        , TextView oddsText
        , TextView countText
        , RelativeLayout footerLayout
        , TextView statusText
        , RelativeLayout actionLayout
        , TextView likeText
        , TextView commentText
        , TextView shareText
        , TextView viewText
        , View secondDividerView
        , TextView moreText
        , RelativeLayout bottomLayout
        , RelativeLayout extraLayout
        , View thirdDividerView
        , TextView tagText
        , TextView extraText
        , LinearLayout tagLayout
        , ImageView leftIcon
        , ImageView rightIcon
    ) {
        // Must come first by Java's rules; ViewDataBinding records the component and root before
        // the fields are filled.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.rankText = rankText;
        this.dateText = dateText;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.priceText = priceText;
        this.dividerView = dividerView;
        this.scoreText = scoreText;
        this.oddsText = oddsText;
        this.countText = countText;
        this.footerLayout = footerLayout;
        this.statusText = statusText;
        this.actionLayout = actionLayout;
        this.likeText = likeText;
        this.commentText = commentText;
        this.shareText = shareText;
        this.viewText = viewText;
        this.secondDividerView = secondDividerView;
        this.moreText = moreText;
        this.bottomLayout = bottomLayout;
        this.extraLayout = extraLayout;
        this.thirdDividerView = thirdDividerView;
        this.tagText = tagText;
        this.extraText = extraText;
        this.tagLayout = tagLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
    /**
     * Abstract: the concrete subclass decides how a model is stored and pushed to the views. The
     * argument may be null.
     */
    public abstract void setItem(@android.support.annotation.Nullable RecommendRecordViewModel item);
    @android.support.annotation.Nullable
    public RecommendRecordViewModel getItem() {
        return item;
    }
    /**
     * Uses the default component; attachToRoot decides whether the tree is added to root or root
     * only lends layout parameters.
     */
    @android.support.annotation.NonNull
    public static RecommendRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil builds the binding registered for recommend_recycler_item, and the cast
     * assumes it extends this class.
     */
    @android.support.annotation.NonNull
    public static RecommendRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendRecyclerItemBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_recycler_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Default-component shortcut for the detached form below.
     */
    @android.support.annotation.NonNull
    public static RecommendRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses no parent and does not attach, so the returned root is detached and its XML layout
     * parameters are not applied until it is added to a parent.
     */
    @android.support.annotation.NonNull
    public static RecommendRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendRecyclerItemBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_recycler_item, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated tree, using the default component.
     */
    public static RecommendRecyclerItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to ViewDataBinding's static bind with this layout's id, so the view must be the
     * root of a tree inflated from recommend_recycler_item.
     */
    public static RecommendRecyclerItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (RecommendRecyclerItemBinding)bind(bindingComponent, view, R2.RecommendLayouts.recommend_recycler_item);
    }
}
