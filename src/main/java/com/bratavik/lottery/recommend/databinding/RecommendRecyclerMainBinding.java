/*
 * Gives typed, final handles to the twelve views of the recommend_recycler_main layout, plus the
 * static entry points that produce them. A caller gets an instance in one of two ways: inflate the
 * layout through one of the inflate overloads, or wrap an already inflated view through bind. Both
 * paths pass the layout id to the data binding library, which builds the binding class registered
 * for that layout, and the cast narrows it to this type. The subclass constructor supplies every
 * view to the protected constructor, so each field is set once and never reassigned.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecommendRecyclerMainBinding extends android.databinding.ViewDataBinding {

  @android.support.annotation.NonNull
  public final android.widget.TextView hitText;
  @android.support.annotation.NonNull
  public final android.widget.TextView hitTopList;
  @android.support.annotation.NonNull
  public final android.widget.TextView popularTopList;
  @android.support.annotation.NonNull
  public final android.widget.TextView profitText;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout searchLayout;
  @android.support.annotation.NonNull
  public final android.support.design.widget.AppBarLayout appBarLayout;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout categoriesContainer;
  @android.support.annotation.NonNull
  public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
  @android.support.annotation.NonNull
  public final android.widget.FrameLayout container;
  @android.support.annotation.NonNull
  public final android.widget.TextView filterText;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout headerLayout;
  @android.support.annotation.NonNull
  public final android.widget.TextView profitOrderByText;
  
  /**
   * Takes the views in a fixed order, and a subclass must match it argument by argument.
   * _localFieldCount tells the base class how many observable fields it tracks, and
   * RecommendRecyclerMainBindingImpl passes zero.
   */
  protected RecommendRecyclerMainBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView hitText, android.widget.TextView hitTopList,
      android.widget.TextView popularTopList, android.widget.TextView profitText,
      android.widget.LinearLayout searchLayout, android.support.design.widget.AppBarLayout appBarLayout,
      android.widget.LinearLayout categoriesContainer,
      android.support.design.widget.CoordinatorLayout coordinatorLayout,
      android.widget.FrameLayout container, android.widget.TextView filterText,
      android.widget.LinearLayout headerLayout, android.widget.TextView profitOrderByText) {
    // Java requires the base constructor to run first, and it records the root and component
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.hitText = hitText;
    this.hitTopList = hitTopList;
    this.popularTopList = popularTopList;
    this.profitText = profitText;
    this.searchLayout = searchLayout;
    this.appBarLayout = appBarLayout;
    this.categoriesContainer = categoriesContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.container = container;
    this.filterText = filterText;
    this.headerLayout = headerLayout;
    this.profitOrderByText = profitOrderByText;
  }
  
  @android.support.annotation.NonNull
  public static RecommendRecyclerMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which DataBindingUtil returns as null unless
    // one was installed with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendRecyclerMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated tree is added to root. When root is null, the top
    // view's layout params cannot be resolved against a parent.
    return (RecommendRecyclerMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_recycler_main, root, attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static RecommendRecyclerMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent by routing to the two-argument overload with the default
    // component.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendRecyclerMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Passes a null parent and attachToRoot false, so the returned tree is detached and the caller
    // must add getRoot() to a container itself.
    return (RecommendRecyclerMainBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_recycler_main, null, false, bindingComponent);
  }
  
  public static RecommendRecyclerMainBinding bind(@android.support.annotation.NonNull View view) {
    // Wraps a view already inflated from recommend_recycler_main instead of inflating a new one.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static RecommendRecyclerMainBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id lets the base bind build the binding for that layout's view tree.
    return (RecommendRecyclerMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_recycler_main);
  }
}
