/*
 * Exposes the views of the recommend_fragment layout as typed final fields: a header holding a
 * title and edit, help and mine image buttons, plus a frame for the page content. The static
 * inflate and bind overloads pass this layout id to the data binding library. The library creates
 * the concrete binding, and that binding's constructor fills these fields from the inflated tree.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratavik.lottery.recommend.R2;

public abstract class RecommendFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ImageButton mineButton;

  /**
   * The views arrive in the order title, content frame, header, edit, help, mine. Three of them
   * are ImageButtons, so a caller that reorders those three still compiles but wires each field to
   * the wrong button.
   */
  protected RecommendFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, FrameLayout contentContainer,
      RelativeLayout headerLayout, ImageButton editButton, ImageButton helpButton,
      ImageButton mineButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentContainer = contentContainer;
    this.headerLayout = headerLayout;
    this.editButton = editButton;
    this.helpButton = helpButton;
    this.mineButton = mineButton;
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is looked up at call time, so both
    // three-argument and four-argument callers share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on the library mapping recommend_fragment to this binding type; a
    // mismatched layout id throws ClassCastException here.
    return (RecommendFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the returned root view has no layout parameters
    // until the caller places it in a container.
    return (RecommendFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_fragment, null, false, component);
  }

  public static RecommendFragmentBinding bind(@NonNull View view) {
    // Binds a view that was inflated elsewhere rather than creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view passed in must be the root of a recommend_fragment tree, since the result is cast
    // to this class.
    return (RecommendFragmentBinding)bind(component, view, R2.RecommendLayouts.recommend_fragment);
  }
}
