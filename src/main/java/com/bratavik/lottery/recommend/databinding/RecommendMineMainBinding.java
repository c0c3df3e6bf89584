/*
 * Gives typed, final access to the eight views of recommend_mine_main: a coordinator layout with
 * an app bar, a data area, an info text, a separator, tabs and a ViewPager. Every inflate and bind
 * overload passes this layout id to the data binding library. The library creates the concrete
 * binding, whose constructor hands the views to the protected constructor here. Overloads without
 * a component use the library's default.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratavik.lottery.recommend.R2;

public abstract class RecommendMineMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final RelativeLayout dataLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The order is app bar, coordinator, data container, data layout, info text, pager, separator,
   * tab layout. separatorView is typed only as View, so the compiler does not check which view is
   * passed into it.
   */
  protected RecommendMineMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,
      LinearLayout dataContainer, RelativeLayout dataLayout, TextView infoText,
      ViewPager viewPager, View separatorView, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.dataContainer = dataContainer;
    this.dataLayout = dataLayout;
    this.infoText = infoText;
    this.viewPager = viewPager;
    this.separatorView = separatorView;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static RecommendMineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component when called, then follows the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendMineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only while recommend_mine_main maps to this binding class in the library;
    // otherwise it throws ClassCastException.
    return (RecommendMineMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_mine_main, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendMineMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendMineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root and false attach return an unattached tree, so the caller must add it and supply
    // layout parameters.
    return (RecommendMineMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_mine_main, null, false, component);
  }

  public static RecommendMineMainBinding bind(@NonNull View view) {
    // Binds views that were inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendMineMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a recommend_mine_main tree, since the result is cast to this
    // type.
    return (RecommendMineMainBinding)bind(component, view, R2.RecommendLayouts.recommend_mine_main);
  }
}
