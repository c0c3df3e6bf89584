/*
 * Shows a full-width dialog pinned to the bottom of the screen with two switches, each starting
 * from the logged-in user's pay password status. Every time either switch is toggled, the dialog
 * posts a PayRangeState event through postEvent. The event carries the state of both switches and
 * the password that the builder passed in through the fragment arguments. The dialog does not save
 * the change itself; whoever receives the event has to act on it.
 */
package com.bratavik.lottery.member.views.paysettings;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.ChangePayRangeBinding;

public class ChangePayRangeDialogFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener, NoHeaderPage {

	/**
	 * Key under which PayRangeFragmentFactory.putArguments stores the password and onCreate reads
	 * it back.
	 */
	private static final String PASSWORD_KEY = "ChangePayRangeDialogFragmentpassword";

	private static final String TAG = "ChangePayRangeDialogFragment";

	private ChangePayRangeBinding binding;
	private String payPassword;

	@Override
	public void onCreate(final Bundle saveState) {
		super.onCreate(saveState);

		setStyle(STYLE_NO_FRAME, MemberResources.Style.core_dialog);

		// Arguments take precedence, and saveState is consulted only when there are none. If no
		// bundle holds the key, payPassword stays null, and that null is what the events carry.
		Bundle args = getArguments() != null ? getArguments() : saveState;

		if (args != null && args.containsKey(PASSWORD_KEY)) {
			payPassword = args.getString(PASSWORD_KEY);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Sizing happens here because the dialog's window exists by this point. Any exception
			// is only printed, so the dialog then keeps its default size and position.
			if (getDialog().getWindow() == null) {
				return;
			}
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Width is the full display width in pixels and height follows the content.
			getDialog().getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
			getDialog().getWindow().setGravity(Gravity.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View layout = inflater.inflate(MemberResources.Layout.member_change_pay_range, container, false);
		binding = ChangePayRangeBinding.bind(layout);
		return layout;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Hides the container in simplified mode, but the switches below are still initialised and
		// wired.
		binding.container.setVisibility(AppEnvironment.isSimplifiedMode() ? View.GONE : View.VISIBLE);

		binding.rangeLabel.setOnClickListener(this::dismissDialog);

		UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
		// With no logged-in user the dialog closes at once and the switches are never given
		// listeners.
		if (userInfo == null) {
			dismiss();
		} else {
			UserInfo.PayPasswordStatus paypayPasswordStatus = userInfo.getPayPasswordStatus();
			binding.enableSwitch.setChecked(paypayPasswordStatus.isCashPayment());
			// Each listener is attached after setChecked, so setting the initial value does not
			// post an event.
			binding.enableSwitch.setOnCheckedChangeListener(this);
			binding.limitSwitch.setChecked(paypayPasswordStatus.isVirtualPayment());
			binding.limitSwitch.setOnCheckedChangeListener(this);
		}
	}

	private void dismissDialog(View view) {
		dismiss();
	}

	@Override
	@SuppressWarnings({"unused"})
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Both switches are read, not just the one that changed, so every event holds the full
		// state. For example, turning limitSwitch on while enableSwitch is already on posts a
		// status built from (true, true, true). The first constructor argument is always true
		// here.
		boolean enabledCashPayment = binding.enableSwitch.isChecked();
		boolean enabledVirtualPayment = binding.limitSwitch.isChecked();

		postEvent(PayRangeState.of(new UserInfo.PayPasswordStatus(true, enabledCashPayment, enabledVirtualPayment), payPassword));
	}

	/**
	 * Builder that tells the base class which dialog to create and writes the password into its
	 * arguments.
	 */
	public static final class PayRangeFragmentFactory extends BaseDialogFragment.DialogBuilder {

		private String password;

		public static PayRangeFragmentFactory of(String password) {
			return new PayRangeFragmentFactory(password);
		}

		public PayRangeFragmentFactory(String password) {
			this.password = password;
		}

		@Override
		protected Class<? extends BaseDialogFragment> getDialogClass() {
			return ChangePayRangeDialogFragment.class;
		}

		@Override
		protected void putArguments(final Bundle arguments) {
			super.putArguments(arguments);

			// An empty or null password is not written, so the fragment's payPassword stays null
			// in that case.
			if (!TextUtils.isEmpty(password)) {
				arguments.putString(PASSWORD_KEY, password);
			}
		}

		@Override
		protected PayRangeFragmentFactory self() {
			return this;
		}
	}

	/**
	 * Event object handed to postEvent; it has no setters, so its values are fixed at creation.
	 */
	public static final class PayRangeState implements BaseDialogFragment.Event {

		private UserInfo.PayPasswordStatus status;

		private String password;

		private PayRangeState(UserInfo.PayPasswordStatus status, String password) {
			this.status = status;
			this.password = password;
		}

		public static PayRangeState of(UserInfo.PayPasswordStatus status, String password) {
			return new PayRangeState(status, password);
		}

		public UserInfo.PayPasswordStatus getStatus() {
			return status;
		}

		public String getPassword() {
			return password;
		}
	}
}
