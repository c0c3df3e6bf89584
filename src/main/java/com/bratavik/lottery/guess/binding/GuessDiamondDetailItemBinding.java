/*
 * Typed base for one diamond detail item. It exposes the item's container, three text views and
 * icon as final fields and holds the bindable DiamondDetailViewModel. The subclass decides which
 * model field reaches which view. The static inflate and bind overloads pass the
 * lottery_guess_diamond_detail_item layout id to DataBindingUtil or ViewDataBinding.bind. They
 * supply the default DataBindingComponent when none is given and cast the result to this type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.guess.diamond.DiamondDetailViewModel;

public abstract class GuessDiamondDetailItemBinding extends ViewDataBinding {		
    /**
     * Set only through setModel; getModel returns it as is, possibly null.
     */
    @android.databinding.Bindable
    protected DiamondDetailViewModel model;
	@NonNull
	public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;

	/**
	 * Parameter order is container, titleText, countText, iconImage, subtitleText; the subclass
	 * must pass its mapped views in this order.
	 */
	protected GuessDiamondDetailItemBinding(DataBindingComponent bindingComponent, 
		View root, 
		int localFieldCount, LinearLayout container
		, TextView titleText
		, TextView countText
		, ImageView iconImage
		, TextView subtitleText
		) {
		// The base class needs the observable slot count before any registration happens.
		super(bindingComponent, root, localFieldCount);
		this.titleText = titleText;
		this.container = container;
		this.countText = countText;
		this.iconImage = iconImage;
		this.subtitleText = subtitleText;
		
	}
 	/**
 	 * Left to the subclass, which marks the model dirty and schedules a rebind.
 	 */
 	public abstract void setModel(@Nullable DiamondDetailViewModel diamondDetail1);
    @Nullable
    public DiamondDetailViewModel getModel() {
        return model;
    }
	@NonNull
	public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With a parent and attachToRoot false, the view takes that parent's layout params but is
		// not added to it.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (GuessDiamondDetailItemBinding)
            DataBindingUtil.inflate(inflater, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_guess_diamond_detail_item, root, attachToRoot, bindingComponent);
    }
	@NonNull
	public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent, so no parent layout params are applied.
        return (GuessDiamondDetailItemBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_guess_diamond_detail_item, null, false, bindingComponent);
    }
	public static GuessDiamondDetailItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static GuessDiamondDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view whose tag must match this layout.
        return (GuessDiamondDetailItemBinding)bind(bindingComponent, view, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_guess_diamond_detail_item);
    }
	
}
