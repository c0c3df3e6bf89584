/*
 * Abstract binding for the information_score_list_item layout: it holds ten child views and a
 * ScoreItemViewModel variable. The inflate overloads inflate that layout through DataBindingUtil.
 * The bind overloads wrap a view that is already inflated. Both routes go through the module's
 * mapper, which checks the root tag and creates ScoreListItemBindingImpl. Subclasses supply
 * setViewModel, which must store the model in viewModel and trigger a rebind.
 */
package com.bratavik.lottery.match;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.match.viewmodel.ScoreItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ScoreListItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView guestLogo;
  @NonNull
  public final TextView guestName;
  @NonNull
  public final TextView guestNote;
  @NonNull
  public final CircleImageView homeLogo;
  @NonNull
  public final TextView homeName;
  @NonNull
  public final TextView homeNote;
  @NonNull
  public final TextView homeScore;
  @NonNull
  public final TextView homeOdds;
  @NonNull
  public final TextView awayName;
  @NonNull
  public final TextView awayScore;
  /**
   * Protected so the subclass setter can write it; getViewModel returns whatever the last
   * setViewModel stored, which may be null.
   */
  @Bindable
  protected ScoreItemViewModel viewModel;

  /**
   * localFieldCount is the number of observable slots the base class tracks for this binding.
   */
  protected ScoreListItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount,
      CircleImageView guestLogo,
      TextView guestName,
      TextView guestNote,
      CircleImageView homeLogo,
      TextView homeName,
      TextView homeNote,
      TextView homeScore,
      TextView homeOdds,
      TextView awayName,
      TextView awayScore) {
    super(bindingComponent, root, localFieldCount);
    this.guestLogo = guestLogo;
    this.guestName = guestName;
    this.guestNote = guestNote;
    this.homeLogo = homeLogo;
    this.homeName = homeName;
    this.homeNote = homeNote;
    this.homeScore = homeScore;
    this.homeOdds = homeOdds;
    this.awayName = awayName;
    this.awayScore = awayScore;
  }

  /**
   * Implementations store the model in viewModel and schedule the views to refresh from it.
   */
  public abstract void setViewModel(
      @Nullable ScoreItemViewModel viewModel);

  @Nullable
  public ScoreItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ScoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root is used only for layout parameters and the row is not added
    // to it.
    return DataBindingUtil.<ScoreListItemBinding>inflate(inflater, R.layout.information_score_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ScoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflated row gets no layout parameters from a container and is not
    // attached to one.
    return DataBindingUtil.<ScoreListItemBinding>inflate(inflater, R.layout.information_score_list_item, null, false, bindingComponent);
  }

  public static ScoreListItemBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ScoreListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the mapper returns ScoreListItemBindingImpl for this layout; a view
    // whose tag does not match throws inside the mapper.
    return (ScoreListItemBinding)bind(bindingComponent, view, R.layout.information_score_list_item);
  }
}
