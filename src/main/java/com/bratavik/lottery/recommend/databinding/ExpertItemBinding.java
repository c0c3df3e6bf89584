/*
 * Gives typed references to the views of the recommend_expert_item layout (avatar, title,
 * subtitle, time and the item container) and carries one bindable variable, expert, a
 * RecommendExpertViewModel. Callers create an instance through the static inflate or bind methods,
 * which pass this layout's id to the data binding library, and then call setExpert. A subclass
 * supplies setExpert, while getExpert reads the protected field back.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.viewmodel.RecommendExpertViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ExpertItemBinding extends ViewDataBinding {
  @android.databinding.Bindable
  protected RecommendExpertViewModel expert;

  @android.support.annotation.NonNull
  public final CircleImageView avatar;

  @android.support.annotation.NonNull
  public final TextView titleText;

  @android.support.annotation.NonNull
  public final RelativeLayout itemContainer;

  @android.support.annotation.NonNull
  public final TextView subtitleText;

  @android.support.annotation.NonNull
  public final TextView timeText;

  protected ExpertItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      CircleImageView avatar, TextView titleText, RelativeLayout itemContainer,
      TextView subtitleText, TextView timeText) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.titleText = titleText;
    this.itemContainer = itemContainer;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }

  /**
   * Accepts null; the implementing class decides how a new value reaches the views.
   */
  public abstract void setExpert(@android.support.annotation.Nullable RecommendExpertViewModel expert);

  @android.support.annotation.Nullable
  public RecommendExpertViewModel getExpert() {
    // Returns null until setExpert has stored a value.
    return expert;
  }

  @android.support.annotation.NonNull
  public static ExpertItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the application set one.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static ExpertItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // Passing the list's parent with attachToRoot false gives the item correct layout parameters
    // without attaching it; true would add it to root at once.
    return (ExpertItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_expert_item, root, attachToRoot, bindingComponent);
  }

  @android.support.annotation.NonNull
  public static ExpertItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static ExpertItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout parameters of the item's root are not resolved against any
    // container.
    return (ExpertItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_expert_item, null, false, bindingComponent);
  }

  public static ExpertItemBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ExpertItemBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // The layout id makes the library reject a view that was inflated from another layout.
    return (ExpertItemBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_expert_item);
  }
}
