/*
 * Declares typed access to the views of the information_match_filter_fragment layout and the
 * static entry points that produce a binding for it. The seven public view fields are set once by
 * the subclass constructor and never reassigned, so callers can keep references for the life of
 * the binding. Every inflate and bind overload ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with the same layout id, and the overloads without a component pass
 * DataBindingUtil's default component. Which concrete instance comes back is decided by the data
 * binding library rather than by this class.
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
import android.widget.GridLayout;
import android.widget.TextView;

public abstract class InformationMatchFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;
  @NonNull
  public final TextView allButton;
  @NonNull
  public final TextView dismissButton;
  @NonNull
  public final TextView fiveLeagueButton;
  @NonNull
  public final TextView inverseButton;
  @NonNull
  public final TextView matchTitle;
  @NonNull
  public final GridLayout matchTypes;
  /**
   * localFieldCount is forwarded unchanged to ViewDataBinding, where it sizes the table of
   * observed fields; the views arrive already located by the subclass, in this parameter order.
   */
  protected InformationMatchFilterBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      TextView confirmButton, TextView allButton, TextView dismissButton, TextView fiveLeagueButton,
      TextView inverseButton, TextView matchTitle, GridLayout matchTypes) {
    super(bindingComponent, root_, localFieldCount);
    this.confirmButton = confirmButton;
    this.allButton = allButton;
    this.dismissButton = dismissButton;
    this.fiveLeagueButton = fiveLeagueButton;
    this.inverseButton = inverseButton;
    this.matchTitle = matchTitle;
    this.matchTypes = matchTypes;
  }
  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (InformationMatchFilterBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.match.R.layout.information_match_filter_fragment, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the new root is not attached and gets no layout params from a
    // container; the caller must add it to a view group itself.
    return (InformationMatchFilterBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.match.R.layout.information_match_filter_fragment, null, false, bindingComponent);
  }
  public static InformationMatchFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static InformationMatchFilterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view tree already inflated from this layout instead of inflating a new one.
    return (InformationMatchFilterBinding)bind(bindingComponent, view, com.bratavik.lottery.match.R.layout.information_match_filter_fragment);
  }
}
