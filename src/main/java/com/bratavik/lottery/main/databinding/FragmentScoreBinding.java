/*
 * Abstract binding type for the main_fragment_score layout. It exposes a content frame, two filter
 * buttons and a title as final fields. Its static inflate and bind overloads reach DataBindingUtil
 * with the default or a given component. The concrete FragmentScoreBindingImpl comes from the
 * module's mapper.
 */
package com.bratavik.lottery.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

public abstract class FragmentScoreBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the Impl's mapped slots.
   */
  @NonNull
  public final FrameLayout contentFrame;
  @NonNull
  public final ImageButton matchTypeFilter;
  @NonNull
  public final ImageButton referenceDataFilter;
  @NonNull
  public final TextView titleText;

  /**
   * The Impl passes slots 3, 2, 4 and 1 in this parameter order, so changing the order breaks its
   * casts.
   */
  protected FragmentScoreBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton matchTypeFilter, ImageButton referenceDataFilter,
      FrameLayout contentFrame, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.matchTypeFilter = matchTypeFilter;
    this.referenceDataFilter = referenceDataFilter;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the mapper returning FragmentScoreBindingImpl for main_fragment_score.
    return (FragmentScoreBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.bratavik.lottery.main.R.layout.main_fragment_score, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent; delegates to the null-parent overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and no attaching; the caller must place the root view.
    return (FragmentScoreBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.bratavik.lottery.main.R.layout.main_fragment_score, null, false, bindingComponent);
  }

  /**
   * Binds an already inflated view with the default component.
   */
  public static FragmentScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentScoreBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view needs the tag "layout/main_fragment_score_0", otherwise the mapper throws.
    return (FragmentScoreBinding)bind(bindingComponent, view, com.bratavik.lottery.main.R.layout.main_fragment_score);
  }
}
