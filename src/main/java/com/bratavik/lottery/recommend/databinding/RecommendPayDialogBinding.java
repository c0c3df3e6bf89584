/*
 * Typed entry point for the recommend_pay_dialog layout. Each inflate overload and each bind
 * overload hands the layout id to the data binding library, which creates the concrete binding.
 * That binding then passes the four views to the protected constructor. Overloads without a
 * component argument use the library's default component, looked up at call time.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratavik.lottery.recommend.R2;

/**
 * Typed handle on recommend_pay_dialog: an icon, a diamond and a money text inside a pay layout.
 * The fields stay non-null for the binding's life.
 */
public abstract class RecommendPayDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout payLayout;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final TextView moneyText;

  /**
   * diamondText and moneyText are both TextViews, so swapping them here still compiles but shows
   * each string in the other's view.
   */
  protected RecommendPayDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, RelativeLayout payLayout, TextView diamondText,
      TextView moneyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.payLayout = payLayout;
    this.diamondText = diamondText;
    this.moneyText = moneyText;
  }

  @NonNull
  public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shares the four-argument path, supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on recommend_pay_dialog mapping to this binding class; another layout id
    // throws ClassCastException.
    return (RecommendPayDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_pay_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the returned root has no layout parameters, so the dialog or
    // caller must place it.
    return (RecommendPayDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_pay_dialog, null, false, component);
  }

  public static RecommendPayDialogBinding bind(@NonNull View view) {
    // Binds an existing recommend_pay_dialog view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendPayDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a recommend_pay_dialog tree, or the cast fails.
    return (RecommendPayDialogBinding)bind(component, view, R2.RecommendLayouts.recommend_pay_dialog);
  }
}
