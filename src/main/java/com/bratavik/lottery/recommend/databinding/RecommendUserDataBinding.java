/*
 * Exposes the single view of the recommend_user_data layout, its root LinearLayout, as
 * userDataLayout. Callers get an instance by inflating the layout through an inflate overload or
 * by wrapping an existing view through bind. Each path hands the layout id to DataBindingUtil or
 * the base bind, and the resulting binding is cast to this type.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecommendUserDataBinding extends android.databinding.ViewDataBinding {

  @android.support.annotation.NonNull
  public final android.widget.LinearLayout userDataLayout;
  
  /**
   * Only this one view is passed in, so the subclass must supply the root itself as
   * userDataLayout.
   */
  protected RecommendUserDataBinding(android.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, android.widget.LinearLayout userDataLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userDataLayout = userDataLayout;
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated tree is added to root right away. Otherwise it is
    // only sized against root, or not at all when root is null.
    return (RecommendUserDataBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_data, root, attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    // Routes to the parentless overload with the default component.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The null parent and false attach flag return a detached tree that the caller must place into
    // a container.
    return (RecommendUserDataBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_data, null, false, bindingComponent);
  }
  
  public static RecommendUserDataBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static RecommendUserDataBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Builds the binding over a view already inflated from recommend_user_data rather than
    // inflating a new one.
    return (RecommendUserDataBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_user_data);
  }
}
