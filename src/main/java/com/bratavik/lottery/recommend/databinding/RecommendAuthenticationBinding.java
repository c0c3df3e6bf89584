/*
 * Gives typed, final access to the views of the recommend_authentication layout: a picture button,
 * a text input, a submit button and a container layout. Every inflate and bind overload ends in
 * the data binding library with this one layout id, and the library creates the matching binding,
 * whose constructor receives the views. Overloads without a component argument look up the
 * library's default component.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.bratavik.lottery.recommend.R2;

public abstract class RecommendAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final Button choosePictureButton;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Only subclasses call this, passing the four views already found in the inflated tree. Each
   * view is stored once in a final field, so a binding stays tied to the same views for its whole
   * life.
   */
  protected RecommendAuthenticationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button choosePictureButton, EditText inputEditText, Button submitButton,
      LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choosePictureButton = choosePictureButton;
    this.inputEditText = inputEditText;
    this.submitButton = submitButton;
    this.containerLayout = containerLayout;
  }

  @NonNull
  public static RecommendAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component at call time, so a default set through DataBindingUtil before
    // inflation is the one that gets used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the library returns the binding registered for
    // recommend_authentication; a different layout id here would fail with a ClassCastException.
    return (RecommendAuthenticationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root with attachToRoot false returns a detached view with no parent layout
    // parameters, so the caller must add it to a container itself.
    return (RecommendAuthenticationBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R2.RecommendLayouts.recommend_authentication, null, false, component);
  }

  public static RecommendAuthenticationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendAuthenticationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated instead of inflating a new one; the view must come
    // from recommend_authentication, or the cast fails.
    return (RecommendAuthenticationBinding)bind(component, view, R2.RecommendLayouts.recommend_authentication);
  }
}
