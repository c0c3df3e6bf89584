/*
 * Holds typed, final references to the views of recommend_main_fragment: a content frame, a
 * separator view, and a footer containing edit and mine sections. All inflate and bind overloads
 * hand this layout id to the data binding library, which creates the concrete binding. The
 * missing-component overloads fill in the library's default component.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.bratavik.lottery.recommend.R2;

public abstract class RecommendMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout editFooter;

  @NonNull
  public final LinearLayout mineFooter;

  @NonNull
  public final FrameLayout mainContent;

  /**
   * footerLayout, editFooter and mineFooter are all LinearLayouts, so swapping their order here
   * compiles but points each field at another footer.
   */
  protected RecommendMainFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View bottomSeparator, LinearLayout footerLayout,
      LinearLayout editFooter, LinearLayout mineFooter, FrameLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.footerLayout = footerLayout;
    this.editFooter = editFooter;
    this.mineFooter = mineFooter;
    this.mainContent = mainContent;
  }

  @NonNull
  public static RecommendMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component when called and then follows the same path as the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // This cast only holds while recommend_main_fragment maps to this binding type in the library;
    // otherwise it throws ClassCastException.
    return (RecommendMainFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_main_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null root and false, so the result is unattached and the caller must place it.
    return (RecommendMainFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_main_fragment, null, false, component);
  }

  public static RecommendMainFragmentBinding bind(@NonNull View view) {
    // Binds an existing recommend_main_fragment view tree instead of inflating a fresh one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendMainFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (RecommendMainFragmentBinding)bind(component, view, R2.RecommendLayouts.recommend_main_fragment);
  }
}
