/*
 * Exposes the four views of the information_score_fragment layout as final fields: a football and
 * a basketball CheckedTextView, a filter ImageButton and a FrameLayout. It also supplies the
 * static factories that create or attach a binding for that layout. Each factory overload ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the same layout id. The overloads without a
 * component supply DataBindingUtil's default component.
 */
package com.bratavik.lottery.match.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public abstract class InformationScoreBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout filterFrame;
  @NonNull
  public final CheckedTextView footballButton;
  @NonNull
  public final ImageButton filterButton;
  @NonNull
  public final CheckedTextView basketballButton;
  protected InformationScoreBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      FrameLayout filterFrame, CheckedTextView footballButton, ImageButton filterButton,
      CheckedTextView basketballButton) {
    super(bindingComponent, root_, localFieldCount);
    this.filterFrame = filterFrame;
    this.footballButton = footballButton;
    this.filterButton = filterButton;
    this.basketballButton = basketballButton;
  }
  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root still supplies layout params for the new view but does not
    // receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (InformationScoreBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.match.R.layout.information_score_fragment, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (InformationScoreBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.match.R.layout.information_score_fragment, null, false, bindingComponent);
  }
  public static InformationScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static InformationScoreBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Use this for a view already inflated from information_score_fragment; it reads the binding
    // tags in that view tree rather than inflating anything.
    return (InformationScoreBinding)bind(bindingComponent, view, com.bratavik.lottery.match.R.layout.information_score_fragment);
  }
}
