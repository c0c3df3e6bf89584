/*
 * Maps the views of recommend_match_filter to typed final fields: a menu layout, a button row, and
 * text views for "all" and "inverse" choices. The inflate and bind overloads all hand this one
 * layout id to the data binding library, which creates the concrete binding and fills the fields
 * through the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratavik.lottery.recommend.R2;

public abstract class RecommendMatchFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView allButton;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final TextView inverseButton;

  @NonNull
  public final LinearLayout menuLayout;

  /**
   * allButton and inverseButton are both TextViews, and buttonView and menuLayout are both
   * LinearLayouts, so a reordered call compiles but crosses the fields.
   */
  protected RecommendMatchFilterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView allButton, LinearLayout buttonView, TextView inverseButton,
      LinearLayout menuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allButton = allButton;
    this.buttonView = buttonView;
    this.inverseButton = inverseButton;
    this.menuLayout = menuLayout;
  }

  @NonNull
  public static RecommendMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component at call time so that this overload shares the four-argument
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on recommend_match_filter mapping to this binding class; a different id
    // throws ClassCastException.
    return (RecommendMatchFilterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_match_filter, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendMatchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, so the caller owns placement and layout
    // parameters.
    return (RecommendMatchFilterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_match_filter, null, false, component);
  }

  public static RecommendMatchFilterBinding bind(@NonNull View view) {
    // Binds an existing view from recommend_match_filter rather than inflating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendMatchFilterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (RecommendMatchFilterBinding)bind(component, view, R2.RecommendLayouts.recommend_match_filter);
  }
}
