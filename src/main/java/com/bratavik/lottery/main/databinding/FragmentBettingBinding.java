/*
 * Abstract binding type for the main_fragment_betting layout. It exposes twelve views as final
 * public fields. Its static inflate and bind overloads go through DataBindingUtil with either the
 * default or a given DataBindingComponent. The concrete object is created by DataBinderMapperImpl
 * as FragmentBettingBindingImpl.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;

public abstract class FragmentBettingBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor from the Impl's id-to-slot lookup.
   */
  @NonNull
  public final ImageCycleView adCycleView;
  @NonNull
  public final TextView analysisText;
  @NonNull
  public final TextView chartText;
  @NonNull
  public final LinearLayout containerLayout;
  @NonNull
  public final Button declareButton;
  @NonNull
  public final SimpleLoadStateView loadingState;
  @NonNull
  public final LinearLayout middleLayout;
  @NonNull
  public final TextView probabilityText;
  @NonNull
  public final PtrClassicFrameLayout pullRefresh;
  @NonNull
  public final TextView resultText;
  @NonNull
  public final View separatorView;
  @NonNull
  public final TextView headerTitle;

  /**
   * The parameter order is not the field order, and the Impl passes array slots in exactly this
   * order, so reordering the parameters breaks its casts. _localFieldCount is forwarded to
   * ViewDataBinding; the Impl passes 0.
   */
  protected FragmentBettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, PtrClassicFrameLayout pullRefresh, TextView headerTitle,
      ImageCycleView adCycleView, TextView analysisText, TextView chartText,
      LinearLayout containerLayout, LinearLayout middleLayout, TextView probabilityText,
      TextView resultText, View separatorView, SimpleLoadStateView loadingState,
      Button declareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adCycleView = adCycleView;
    this.analysisText = analysisText;
    this.chartText = chartText;
    this.containerLayout = containerLayout;
    this.declareButton = declareButton;
    this.loadingState = loadingState;
    this.middleLayout = middleLayout;
    this.probabilityText = probabilityText;
    this.pullRefresh = pullRefresh;
    this.resultText = resultText;
    this.separatorView = separatorView;
    this.headerTitle = headerTitle;
  }

  @NonNull
  public static FragmentBettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the mapper builds FragmentBettingBindingImpl for this layout. With
    // attachToRoot true the inflated root is added to root.
    return (FragmentBettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.bratavik.lottery.main.R.layout.main_fragment_betting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentBettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given; this delegates to the null-parent overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching, so the caller must add binding.getRoot() to
    // a container.
    return (FragmentBettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.bratavik.lottery.main.R.layout.main_fragment_betting, null, false, bindingComponent);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentBettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The lookup goes through the mapper, so the view must carry the tag
    // "layout/main_fragment_betting_0" or an exception is thrown.
    return (FragmentBettingBinding)bind(bindingComponent, view, com.bratavik.lottery.main.R.layout.main_fragment_betting);
  }
}
