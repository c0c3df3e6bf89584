package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

/**
 * Binding for member_drawing. It holds the form's views and declares no bindable variables, so the
 * only thing it provides is typed access to those views.
 */
public abstract class DrawingBinding extends ViewDataBinding {

	/**
	 * The fields are public final, assigned once in the constructor in the order the subclass
	 * passes them.
	 */
	@NonNull
	public final ClearEditText amountDraw;
	@NonNull
	public final TextView amountUseful;
	@NonNull
	public final ImageView bankArrow;
	@NonNull
	public final LinearLayout bankContainer;
	@NonNull
	public final TextView bankName;
	@NonNull
	public final TextView cardNumber;
	@NonNull
	public final ClearEditText loginPassword;
	@NonNull
	public final LinearLayout loginPasswordRegion;
	@NonNull
	public final LinearLayout moneyContainer;
	@NonNull
	public final TextView passwordForget;
	@NonNull
	public final ClearEditText payPassword;
	@NonNull
	public final LinearLayout payPasswordRegion;
	@NonNull
	public final ClearEditText realName;
	@NonNull
	public final Button sendCodeButton;
	@NonNull
	public final ClearEditText smsCode;
	@NonNull
	public final LinearLayout smsCodeRegion;
	@NonNull
	public final Button submitButton;
	@NonNull
	public final TextView tips;
	/**
	 * moneyClearCheck is looked up by the id user_drawing_money_clear, not by a member_drawing_ id
	 * like the other views.
	 */
	@NonNull
	public final CheckBox moneyClearCheck;

	/**
	 * Inflates the layout with the given root, using the default component.
	 *
	 * @param inflater The LayoutInflater used to inflate the views.
	 * @param root     The parent of the inflated views; may be null.
	 * @param attach   Whether the views will be attached to the root.
	 * @return The DrawingBinding for the inflated layout.
	 */
	@NonNull
	public static DrawingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attach) {
		return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the layout with the given root.
	 *
	 * @param inflater  The LayoutInflater used to inflate the views.
	 * @param root      The parent of the inflated views; may be null.
	 * @param attach    Whether the views will be attached to the root.
	 * @param component The DataBindingComponent used by the DrawingBinding.
	 * @return The DrawingBinding for the inflated layout.
	 */
	@NonNull
	public static DrawingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attach,
			@Nullable DataBindingComponent component) {
		// The cast requires the binding produced for member_drawing to be a DrawingBinding; any
		// other type throws ClassCastException.
		return (DrawingBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_drawing, root,
				attach, component);
	}

	/**
	 * Inflates the layout without a parent, using the default component.
	 *
	 * @param inflater The LayoutInflater used to inflate the views.
	 * @return The DrawingBinding for the view.
	 */
	@NonNull
	public static DrawingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the layout without a parent.
	 *
	 * @param inflater  The LayoutInflater used to inflate the views.
	 * @param component The DataBindingComponent used by the DrawingBinding.
	 * @return The DrawingBinding for the view.
	 */
	@NonNull
	public static DrawingBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable DataBindingComponent component) {
		return (DrawingBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_drawing, null, false,
				component);
	}

	/**
	 * Binds a DrawingBinding to an already inflated view, using the
	 * default component.
	 *
	 * @param root      The root view of the layout.
	 * @return The DrawingBinding for the given View.
	 */
	public static DrawingBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds a DrawingBinding to an already inflated view.
	 *
	 * @param root      The root view of the layout.
	 * @param component The DataBindingComponent used to bind.
	 * @return The DrawingBinding for the given View.
	 */
	public static DrawingBinding bind(@NonNull View root,
			@Nullable DataBindingComponent component) {
		// root must be the root view of a member_drawing layout.
		return (DrawingBinding)bind(component, root, MemberResources.Layout.member_drawing);
	}

	/**
	 * Parameter order must match the positional arguments in DrawingBindingImpl. Five
	 * ClearEditText, five LinearLayout, five TextView and two Button parameters share types.
	 * Swapping any two of the same type, such as payPassword and loginPassword, still compiles but
	 * binds the wrong view.
	 */
	protected DrawingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
             ClearEditText amountDraw, TextView amountUseful, ImageView bankArrow,
             LinearLayout bankContainer, TextView bankName, TextView cardNumber,
             ClearEditText loginPassword, LinearLayout loginPasswordRegion,
             LinearLayout moneyContainer, TextView passwordForget,
             ClearEditText payPassword, LinearLayout payPasswordRegion,
             ClearEditText realName, Button sendCodeButton,
             ClearEditText smsCode, LinearLayout smsCodeRegion,
             Button submitButton, TextView tips,
           CheckBox moneyClearCheck) {
		super(bindingComponent, root, localFieldCount);
      this.amountDraw = amountDraw;
      this.amountUseful = amountUseful;
      this.bankArrow = bankArrow;
      this.bankContainer = bankContainer;
      this.bankName = bankName;
      this.cardNumber = cardNumber;
      this.loginPassword = loginPassword;
      this.loginPasswordRegion = loginPasswordRegion;
      this.moneyContainer = moneyContainer;
      this.passwordForget = passwordForget;
      this.payPassword = payPassword;
      this.payPasswordRegion = payPasswordRegion;
      this.realName = realName;
      this.sendCodeButton = sendCodeButton;
      this.smsCode = smsCode;
      this.smsCodeRegion = smsCodeRegion;
      this.submitButton = submitButton;
      this.tips = tips;
    this.moneyClearCheck = moneyClearCheck;
	}

}
