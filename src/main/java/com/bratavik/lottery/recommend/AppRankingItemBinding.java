/*
 * Abstract data binding for the recommend_app_ranking_item layout, exposing one bindable
 * RecommendRankingViewModel2 variable that a concrete subclass stores through setViewModel. Every
 * inflate and bind overload ends in the data binding library with this layout's id, substitutes
 * DataBindingUtil.getDefaultComponent() when no component is passed, and casts the resulting
 * binding to this type.
 */
package com.bratavik.lottery.recommend;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.viewmodel.RecommendRankingViewModel2;

public abstract class AppRankingItemBinding extends ViewDataBinding {
	/**
	 * Held here so getViewModel can read it; only the subclass's setViewModel writes it, and it
	 * stays null until then.
	 */
	@Bindable
	protected RecommendRankingViewModel2 viewModel;
	protected AppRankingItemBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
	) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setViewModel(@Nullable final RecommendRankingViewModel2 viewModel);
	@Nullable
	public RecommendRankingViewModel2 getViewModel() {
		return viewModel;
	}

	@NonNull
	public static AppRankingItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static AppRankingItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot,
	@Nullable final DataBindingComponent bindingComponent) {
		return (AppRankingItemBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_app_ranking_item, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static AppRankingItemBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static AppRankingItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
		// Passes a null parent and false, so the inflated root is not attached anywhere and the
		// caller must add it to a parent itself.
		return (AppRankingItemBinding)DataBindingUtil.inflate(inflater, R2.RecommendLayouts.recommend_app_ranking_item, null, false, bindingComponent);
	}

	public static AppRankingItemBinding bind(@NonNull final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static AppRankingItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
		// The view must be the root of an inflated recommend_app_ranking_item layout; the mapper
		// picks the binding class from the layout id and the view's tag.
		return (AppRankingItemBinding)bind(bindingComponent, view, R2.RecommendLayouts.recommend_app_ranking_item);
	}
}
