/*
 * Typed base for the lottery_guess_diamod_detail layout, exposing its title and container views as
 * final fields with no bindable variable. The static inflate and bind overloads pass that layout
 * id to DataBindingUtil or ViewDataBinding.bind. They fill in the default DataBindingComponent
 * when none is given and cast the result back to this type.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class GuessDiamodDetailBinding extends ViewDataBinding {		
	@NonNull
    public final TextView detailTitle;
	@NonNull
    public final RelativeLayout detailContainer;

	/**
	 * The subclass passes the views it mapped from the layout, title first, then container;
	 * localFieldCount is how many observable slots it needs.
	 */
	protected GuessDiamodDetailBinding(DataBindingComponent bindingComponent, 
		View root, 
		int localFieldCount
		, TextView detailTitle
		, RelativeLayout detailContainer
		) {
		super(bindingComponent, root, localFieldCount);
		this.detailTitle = detailTitle;
		this.detailContainer = detailContainer;
	}
	@NonNull
	public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true, the inflated view is added to root; otherwise root only supplies
		// layout params.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The data binding mapper builds the concrete binding only when the root's tag matches
        // this layout.
        return (GuessDiamodDetailBinding)
            DataBindingUtil.inflate(inflater, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_guess_diamod_detail, root, attachToRoot, bindingComponent);
    }
	@NonNull
	public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached.
        return (GuessDiamodDetailBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_guess_diamod_detail, null, false, bindingComponent);
    }
	public static GuessDiamodDetailBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static GuessDiamodDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view; its tag must be this layout's tag or the mapper throws.
        return (GuessDiamodDetailBinding)bind(bindingComponent, view, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_guess_diamod_detail);
    }
	
}
