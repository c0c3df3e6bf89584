/*
 * Gives typed, final references to the views in the recommend_app_user_main layout. These are a
 * header with left and right buttons, an avatar, a name, a standing line, a tags row, a follow
 * button and a bio. Below them is a statistics block that pairs a ProgressBar with a TextView for
 * hit and profit over the last 10, the last 7 days and the last 30 days, plus a FrameLayout
 * container. Callers get an instance only through the static inflate and bind methods, which pass
 * this layout's id to the data binding library; the library then builds the concrete subclass,
 * which finds the views and hands them to the protected constructor. No bindable variables are
 * declared, so the class acts as a view holder.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AppUserMainBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods such as click listeners are reachable without a
   * cast.
   */
  @android.support.annotation.NonNull
  public final View headerButtonLeft;

  @android.support.annotation.NonNull
  public final ImageView headerButtonRight;

  @android.support.annotation.NonNull
  public final RelativeLayout headerLayout;

  @android.support.annotation.NonNull
  public final CircleImageView avatar;

  @android.support.annotation.NonNull
  public final AppBarLayout appBar;

  @android.support.annotation.NonNull
  public final TextView bioText;

  @android.support.annotation.NonNull
  public final Button followButton;

  @android.support.annotation.NonNull
  public final FrameLayout container;

  @android.support.annotation.NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The bar and the text for one statistic are separate views (for example hitLast10Progress and
   * hitLast10Text), so updating a statistic means setting both of them.
   */
  @android.support.annotation.NonNull
  public final ProgressBar hitLast10Progress;

  @android.support.annotation.NonNull
  public final TextView hitLast10Text;

  @android.support.annotation.NonNull
  public final ProgressBar hitLast30daysProgress;

  @android.support.annotation.NonNull
  public final TextView hitLast30daysText;

  @android.support.annotation.NonNull
  public final ProgressBar hitLast7daysProgress;

  @android.support.annotation.NonNull
  public final TextView hitLast7daysText;

  @android.support.annotation.NonNull
  public final TextView hitText;

  @android.support.annotation.NonNull
  public final ConstraintLayout infoLayout;

  @android.support.annotation.NonNull
  public final TextView last10Text;

  @android.support.annotation.NonNull
  public final TextView last30daysText;

  @android.support.annotation.NonNull
  public final TextView last7daysText;

  @android.support.annotation.NonNull
  public final TextView nameText;

  @android.support.annotation.NonNull
  public final ProgressBar profitLast10Progress;

  @android.support.annotation.NonNull
  public final TextView profitLast10Text;

  @android.support.annotation.NonNull
  public final ProgressBar profitLast30daysProgress;

  @android.support.annotation.NonNull
  public final TextView profitLast30daysText;

  @android.support.annotation.NonNull
  public final ProgressBar profitLast7daysProgress;

  @android.support.annotation.NonNull
  public final TextView profitLast7daysText;

  @android.support.annotation.NonNull
  public final TextView profitText;

  @android.support.annotation.NonNull
  public final TextView standingInfoText;

  @android.support.annotation.NonNull
  public final ConstraintLayout statisticsLayout;

  @android.support.annotation.NonNull
  public final LinearLayout tagsView;

  /**
   * The view parameters follow the order in which the fields are assigned. Many parameters share a
   * type (TextView, ProgressBar), so a reordered call would still compile but wire the wrong view.
   * localFieldCount is the number of observable fields the binding tracks.
   */
  protected AppUserMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      View headerButtonLeft, ImageView headerButtonRight, RelativeLayout headerLayout,
      CircleImageView avatar, AppBarLayout appBar, TextView bioText, Button followButton,
      FrameLayout container, CoordinatorLayout coordinator, ProgressBar hitLast10Progress,
      TextView hitLast10Text, ProgressBar hitLast30daysProgress, TextView hitLast30daysText,
      ProgressBar hitLast7daysProgress, TextView hitLast7daysText, TextView hitText,
      ConstraintLayout infoLayout, TextView last10Text, TextView last30daysText,
      TextView last7daysText, TextView nameText, ProgressBar profitLast10Progress,
      TextView profitLast10Text, ProgressBar profitLast30daysProgress,
      TextView profitLast30daysText, ProgressBar profitLast7daysProgress,
      TextView profitLast7daysText, TextView profitText, TextView standingInfoText,
      ConstraintLayout statisticsLayout, LinearLayout tagsView) {
    // Must run first so the superclass stores the component and root and sizes its listener
    // storage before any field is assigned.
    super(bindingComponent, root, localFieldCount);
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerLayout = headerLayout;
    this.avatar = avatar;
    this.appBar = appBar;
    this.bioText = bioText;
    this.followButton = followButton;
    this.container = container;
    this.coordinator = coordinator;
    this.hitLast10Progress = hitLast10Progress;
    this.hitLast10Text = hitLast10Text;
    this.hitLast30daysProgress = hitLast30daysProgress;
    this.hitLast30daysText = hitLast30daysText;
    this.hitLast7daysProgress = hitLast7daysProgress;
    this.hitLast7daysText = hitLast7daysText;
    this.hitText = hitText;
    this.infoLayout = infoLayout;
    this.last10Text = last10Text;
    this.last30daysText = last30daysText;
    this.last7daysText = last7daysText;
    this.nameText = nameText;
    this.profitLast10Progress = profitLast10Progress;
    this.profitLast10Text = profitLast10Text;
    this.profitLast30daysProgress = profitLast30daysProgress;
    this.profitLast30daysText = profitLast30daysText;
    this.profitLast7daysProgress = profitLast7daysProgress;
    this.profitLast7daysText = profitLast7daysText;
    this.profitText = profitText;
    this.standingInfoText = standingInfoText;
    this.statisticsLayout = statisticsLayout;
    this.tagsView = tagsView;
  }

  /**
   * Uses the application-wide default component, which stays null unless
   * DataBindingUtil.setDefaultComponent was called.
   */
  @android.support.annotation.NonNull
  public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // As with LayoutInflater, attachToRoot true adds the inflated layout to root at once, while a
    // null root leaves the layout parameters of the inflated root unresolved against any parent.
    return (AppUserMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_app_user_main, root, attachToRoot, bindingComponent);
  }

  @android.support.annotation.NonNull
  public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the result is detached and the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // The fixed null parent and false mean the returned root never starts with a parent.
    return (AppUserMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_app_user_main, null, false, bindingComponent);
  }

  /**
   * Meant for a view that already holds this layout's inflated content, for example after
   * setContentView.
   */
  public static AppUserMainBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AppUserMainBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // The layout id lets the library check which layout the view came from, so a view inflated
    // from a different layout is rejected rather than mapped onto these fields.
    return (AppUserMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_app_user_main);
  }
}
