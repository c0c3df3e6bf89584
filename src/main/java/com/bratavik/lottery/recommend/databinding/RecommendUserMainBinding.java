/*
 * Gives typed handles to nineteen views of the recommend_user_main layout and holds the
 * UserHomeViewModel the layout binds to. Callers get an instance by inflating the layout through
 * an inflate overload or by wrapping an existing view through bind, and the result is cast to this
 * type. The views are fixed by the constructor. The view model is the only state that changes
 * afterwards: a subclass stores it through setViewModel, and getViewModel reads it back.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecommendUserMainBinding extends android.databinding.ViewDataBinding {

  /**
   * Protected so a subclass's setViewModel can store it. It stays null until such a call.
   */
  @android.databinding.Bindable
  protected com.bratavik.lottery.recommend.viewmodel.UserHomeViewModel viewModel;
  @android.support.annotation.NonNull
  public final android.view.View backButton;
  @android.support.annotation.NonNull
  public final android.widget.ImageView shareButton;
  @android.support.annotation.NonNull
  public final android.widget.RelativeLayout userInfoLayout;
  @android.support.annotation.NonNull
  public final android.support.design.widget.AppBarLayout appBarLayout;
  @android.support.annotation.NonNull
  public final de.hdodenhof.circleimageview.CircleImageView avatarView;
  @android.support.annotation.NonNull
  public final android.widget.TextView nicknameText;
  @android.support.annotation.NonNull
  public final android.view.View dividerView;
  @android.support.annotation.NonNull
  public final android.widget.Button followButton;
  @android.support.annotation.NonNull
  public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
  @android.support.annotation.NonNull
  public final android.widget.FrameLayout contentContainer;
  @android.support.annotation.NonNull
  public final android.widget.FrameLayout pagerContainer;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout tabContainer;
  @android.support.annotation.NonNull
  public final android.widget.TextView signatureText;
  @android.support.annotation.NonNull
  public final android.support.constraint.ConstraintLayout statsLayout;
  @android.support.annotation.NonNull
  public final android.view.View bottomDivider;
  @android.support.annotation.NonNull
  public final android.widget.TextView followersText;
  @android.support.annotation.NonNull
  public final android.widget.TextView followingText;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout actionLayout;
  @android.support.annotation.NonNull
  public final android.widget.ImageView badgeImage;
  
  /**
   * A subclass must pass the views in exactly this order. For example, avatarView comes fifth and
   * badgeImage comes last.
   */
  protected RecommendUserMainBinding(android.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, android.view.View backButton,
      android.widget.ImageView shareButton, android.widget.RelativeLayout userInfoLayout,
      android.support.design.widget.AppBarLayout appBarLayout,
      de.hdodenhof.circleimageview.CircleImageView avatarView,
      android.widget.TextView nicknameText, android.view.View dividerView,
      android.widget.Button followButton,
      android.support.design.widget.CoordinatorLayout coordinatorLayout,
      android.widget.FrameLayout contentContainer,
      android.widget.FrameLayout pagerContainer, android.widget.LinearLayout tabContainer,
      android.widget.TextView signatureText,
      android.support.constraint.ConstraintLayout statsLayout, android.view.View bottomDivider,
      android.widget.TextView followersText, android.widget.TextView followingText,
      android.widget.LinearLayout actionLayout, android.widget.ImageView badgeImage) {
    // The base constructor runs first and records the component, root and observable field count
    // before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.userInfoLayout = userInfoLayout;
    this.appBarLayout = appBarLayout;
    this.avatarView = avatarView;
    this.nicknameText = nicknameText;
    this.dividerView = dividerView;
    this.followButton = followButton;
    this.coordinatorLayout = coordinatorLayout;
    this.contentContainer = contentContainer;
    this.pagerContainer = pagerContainer;
    this.tabContainer = tabContainer;
    this.signatureText = signatureText;
    this.statsLayout = statsLayout;
    this.bottomDivider = bottomDivider;
    this.followersText = followersText;
    this.followingText = followingText;
    this.actionLayout = actionLayout;
    this.badgeImage = badgeImage;
  }
  
  /**
   * Each subclass decides how storing the model triggers a rebind of the views that depend on it.
   */
  public abstract void setViewModel(@android.support.annotation.Nullable com.bratavik.lottery.recommend.viewmodel.UserHomeViewModel viewModel);

  @android.support.annotation.Nullable
  public com.bratavik.lottery.recommend.viewmodel.UserHomeViewModel getViewModel() {
    // Returns the last model a subclass stored, or null if none was set.
    return viewModel;
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the tree is added to root. A null root leaves the top view's
    // layout params unresolved.
    return (RecommendUserMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_main, root, attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    // Routes to the parentless overload with the default component.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Returns a detached tree, with a null parent and attachToRoot false, that the caller must
    // place into a container.
    return (RecommendUserMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_main, null, false, bindingComponent);
  }
  
  public static RecommendUserMainBinding bind(@android.support.annotation.NonNull View view) {
    // Wraps a view already inflated from recommend_user_main instead of inflating a new one.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static RecommendUserMainBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id lets the base bind build the binding for that layout's view tree. A view model
    // still has to be set afterwards.
    return (RecommendUserMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_main);
  }
}
