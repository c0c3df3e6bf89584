/*
 * Gives typed handles to the ViewPager and TabLayout of the recommend_user_data_main layout.
 * Callers reach an instance by inflating the layout through an inflate overload or by wrapping an
 * inflated view through bind. Either way, the layout id is passed to the data binding library and
 * the result is cast to this type. The subclass constructor sets both fields once.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecommendUserDataMainBinding extends android.databinding.ViewDataBinding {

  @android.support.annotation.NonNull
  public final android.support.v4.view.ViewPager viewPager;
  @android.support.annotation.NonNull
  public final android.support.design.widget.TabLayout tabLayout;
  
  /**
   * A subclass must pass viewPager before tabLayout, matching this parameter order.
   */
  protected RecommendUserDataMainBinding(android.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, android.support.v4.view.ViewPager viewPager,
      android.support.design.widget.TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // When attachToRoot is true the tree is added to root, and when root is null the top view's
    // layout params are not resolved against a parent.
    return (RecommendUserDataMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_data_main, root, attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    // Routes to the parentless overload with the default component.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Null parent and no attachment: the caller adds getRoot() to a container.
    return (RecommendUserDataMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_data_main, null, false, bindingComponent);
  }
  
  public static RecommendUserDataMainBinding bind(@android.support.annotation.NonNull View view) {
    // Wraps an already inflated recommend_user_data_main view instead of inflating a new one.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static RecommendUserDataMainBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id lets the base bind build the binding for that layout's views.
    return (RecommendUserDataMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_data_main);
  }
}
