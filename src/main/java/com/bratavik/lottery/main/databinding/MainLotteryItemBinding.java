/*
 * Abstract binding type for the main_lottery_item layout. It exposes two images and two texts as
 * final fields. Its inflate and bind overloads delegate to DataBindingUtil, and the concrete
 * MainLotteryItemBindingImpl comes from the module's mapper. The inflate forms without a parent
 * suit creating rows that a container adds itself.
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
import android.widget.ImageView;
import android.widget.TextView;

public abstract class MainLotteryItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addPrizeIcon;
  @NonNull
  public final TextView desText;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView nameText;

  /**
   * The Impl fills these in the order of slots 4, 3, 1 and 2, so the parameter order must stay in
   * step with its casts.
   */
  protected MainLotteryItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView addPrizeIcon, TextView desText, ImageView iconImage,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPrizeIcon = addPrizeIcon;
    this.desText = desText;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the mapper builds MainLotteryItemBindingImpl for main_lottery_item;
    // attachToRoot decides whether the row is added to root.
    return (MainLotteryItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.bratavik.lottery.main.R.layout.main_lottery_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and no attaching, so the caller must add the root itself.
    return (MainLotteryItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.bratavik.lottery.main.R.layout.main_lottery_item, null, false, bindingComponent);
  }

  public static MainLotteryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MainLotteryItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must carry the tag "layout/main_lottery_item_0", or the mapper throws.
    return (MainLotteryItemBinding)bind(bindingComponent, view, com.bratavik.lottery.main.R.layout.main_lottery_item);
  }
}
