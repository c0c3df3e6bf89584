package com.bratavik.lottery.match;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for R.layout.recommend_app_score_list_item, the score row of the recommend app: the same
 * views, tags and view model as information_score_list_item.
 */
public class RecommendAppScoreListItemBindingImpl extends ScoreListItemBindingImpl {

  public RecommendAppScoreListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
