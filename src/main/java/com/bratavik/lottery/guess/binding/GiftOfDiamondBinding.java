/*
 * Typed base for the lottery_gift_of_diamond layout binding. It exposes the layout's six views as
 * final fields and holds the bindable GiftDiamondViewModel, while the subclass decides how setting
 * the model updates the views. The static inflate and bind helpers all pass that layout id to
 * DataBindingUtil or ViewDataBinding.bind, and the data binding mapper builds the concrete binding
 * for a matching tag. Each result is cast back to this type. Overloads without a
 * DataBindingComponent use DataBindingUtil's default component.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.widget.LabelEditText;
import com.bratavik.lottery.guess.diamond.GiftDiamondViewModel;

public abstract class GiftOfDiamondBinding extends ViewDataBinding {	
    /**
     * Read by getModel; only subclasses write it, through setModel.
     */
    @android.databinding.Bindable
    protected GiftDiamondViewModel model;
	@NonNull
	public final LinearLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout inputContainer;
    @NonNull
    public final LabelEditText usernameInput;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final LabelEditText countInput;

	/**
	 * localFieldCount is the number of observable slots the subclass registers. The view arguments
	 * come from the subclass's mapped bindings array, in this parameter order.
	 */
	protected GiftOfDiamondBinding(DataBindingComponent bindingComponent, 
		View root, 
		int localFieldCount, LinearLayout container, TextView title, RelativeLayout inputContainer, LabelEditText usernameInput, Button submitButton, LabelEditText countInput) {
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.title = title;
		this.inputContainer = inputContainer;
		this.usernameInput = usernameInput;
		this.submitButton = submitButton;
		this.countInput = countInput;
		
	}
 	/**
 	 * Storing the model and refreshing the views is left to the subclass; a null model is allowed.
 	 */
 	public abstract void setModel(@Nullable GiftDiamondViewModel giftDiamond1);
 	@Nullable
    public GiftDiamondViewModel getModel() {
        return model;
    }
	@NonNull
	public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (GiftOfDiamondBinding)
            DataBindingUtil.inflate(inflater, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_gift_of_diamond, root, attachToRoot, bindingComponent);
    }
	@NonNull
	public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the view is inflated detached and gets no parent layout params.
        return (GiftOfDiamondBinding)DataBindingUtil.inflate(inflater, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_gift_of_diamond, null, false, bindingComponent);
    }
	public static GiftOfDiamondBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static GiftOfDiamondBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view; the view's tag must match this layout or the mapper
        // throws.
        return (GiftOfDiamondBinding)bind(bindingComponent, view, com.bratavik.lottery.guess.GuessResourceIds.LayoutRes.lottery_gift_of_diamond);
    }
	
}
