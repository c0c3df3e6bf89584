/*
 * Gives typed access to the single ImageView of the information_score_list layout, plus the static
 * factories that inflate or bind it. The inflate and bind overloads come in pairs: one takes an
 * explicit DataBindingComponent and the other passes DataBindingUtil's default. All of them end at
 * the same layout id, so changing that id here changes every entry point.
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
import android.widget.ImageView;

public abstract class InformationScoreListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView scoreList;
  /**
   * localFieldCount is forwarded unchanged; the one view arrives already resolved by the subclass.
   */
  protected InformationScoreListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ImageView scoreList) {
    super(bindingComponent, root_, localFieldCount);
    this.scoreList = scoreList;
  }
  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (InformationScoreListBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.match.R.layout.information_score_list, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflated root gets no container layout params, so the layout attributes
    // on its root element take effect only once it is added to a parent.
    return (InformationScoreListBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.match.R.layout.information_score_list, null, false, bindingComponent);
  }
  public static InformationScoreListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static InformationScoreListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view tree from this layout instead of inflating a new one.
    return (InformationScoreListBinding)bind(bindingComponent, view, com.bratavik.lottery.match.R.layout.information_score_list);
  }
}
