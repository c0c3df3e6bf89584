/*
 * Screen for moving the account's bound phone to a new number. It shows the current number and
 * keeps it updated from user info changes. One button sends a verification code for unbinding the
 * old number. A second button sends a code to the new number and is enabled only while that field
 * has text. Submit sends both codes with the new number; on success the screen finishes and shows
 * a message, and on failure a generic error message is shown. Every subscription made for the view
 * is released in onDestroyView.
 */
package com.bratavik.lottery.member.views.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.ModifyBindingPhoneRequest;
import com.bratavik.lottery.member.requests.SendBindPhoneSmsCodeRequest;
import com.bratavik.lottery.member.requests.UnBindPhoneRequest;
import com.bratavik.lottery.member.sms.CheckCodeHelper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class ModifyBindingPhoneFragment extends BaseLotteryFragment implements NoHeaderPage {
	/**
	 * Both fields start as empty subscriptions, so onDestroyView can unsubscribe even if
	 * onViewCreated never replaced them.
	 */
	private Subscription compositeSubscription;
	private Subscription userInfoSubscription;
	{
		compositeSubscription = Subscriptions.empty();
		userInfoSubscription = Subscriptions.empty();
	}
	public static ModifyBindingPhoneFragment newInstance() {
		return new ModifyBindingPhoneFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(MemberResources.Layout.member_modify_binding_phone_number, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final TextView oldPhoneNumber = (TextView) view.findViewById(MemberResources.Id.member_old_binding_phone_number);
		final EditText unbindCode = (EditText) view.findViewById(MemberResources.Id.member_unbind_identifying_code);
		final Button getUnbindCodeButton = (Button) view.findViewById(MemberResources.Id.member_get_unbind_identifying_code);
		final EditText newPhoneNumber = (EditText) view.findViewById(MemberResources.Id.member_new_binding_phone_number);
		final EditText modifyCode = (EditText) view.findViewById(MemberResources.Id.member_modify_phone_identifying_code);
		final Button getModifyCodeButton = (Button) view.findViewById(MemberResources.Id.member_get_modify_phone_identifying_code);
		final Button submitButton = (Button) view.findViewById(MemberResources.Id.member_binding_phone_number_submit);
		// Owns the code-button bindings, the submit clicks and any submit request in flight. The
		// field points at it so onDestroyView can release all of them at once.
		final CompositeSubscription subscription = new CompositeSubscription();
		compositeSubscription = subscription;

		// Kept apart from the composite. A null user info is skipped, which leaves the previously
		// shown number in place.
		userInfoSubscription = UserLoginManager.getInstance().getUserInfoChanges().subscribe(new Action1<UserInfo>() {
			@Override
			public void call(UserInfo userInfo) {
				if (userInfo != null) {
					oldPhoneNumber.setText(userInfo.getPhoneNumber());
				}
			}
		});
		CheckCodeHelper codeHelper = CheckCodeHelper.create();
		// The code for the new number can only be requested once a number has been typed in
		final BooleanObservable canTriger = BooleanObservable
				.ofEmptyText(RxTextView.textChanges(newPhoneNumber))
				.not();
		// defer builds a new unbind request each time the observable is subscribed, rather than
		// one request when the button is bound.
		subscription.add(codeHelper.bindSendCode(getActivity(), getUnbindCodeButton, Observable.defer(new Func0<Observable<Void>>() {
			@Override
			public Observable<Void> call() {
				return UnBindPhoneRequest.create().asBodyObservable();
			}
		})));
		subscription.add(codeHelper.bindSendCode(getActivity(), getModifyCodeButton, canTriger, Observable.defer(new Func0<Observable<Void>>() {
			@Override
			public Observable<Void> call() {
				// The new number is read inside defer, so the text at send time is used, not the
				// text at binding time.
				return SendBindPhoneSmsCodeRequest.create().setPhoneNumber(newPhoneNumber.getText().toString()).asBodyObservable();
			}
		})));
		subscription.add(RxView.clicks(submitButton).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// Each click builds a new request from the current text of the three fields; this
				// handler does not check for empty input.
				final State.Reference reference = State.Reference.create();
				final SerialSubscription serialSubscription = new SerialSubscription();
				// Added to the composite so that destroying the view also cancels a submit that is
				// still running.
				subscription.add(serialSubscription);
				serialSubscription.set(ModifyBindingPhoneRequest.create().setOldVerificationCode(unbindCode.getText().toString())
						.setPhoneNumber(newPhoneNumber.getText().toString()).setVerificationCode(modifyCode.getText().toString())
						.asSimpleObservable().lift(reference.operator()).doOnTerminate(new Action0() {
							@Override
							public void call() {
								// Removing it on success or error keeps finished requests from
								// piling up in the composite.
								subscription.remove(serialSubscription);
							}
						}).subscribe(new Action1<LotteryResponse<Void>>() {
							@Override
							public void call(LotteryResponse<Void> lotteryResponse) {
								// The message is shown after finish.
								ModifyBindingPhoneFragment.this.finish();
								ModifyBindingPhoneFragment.this.showMessage(MemberResources.StringResources.member_binding_phone_success);
							}
						}, ErrorHandler.createWithMessage(ModifyBindingPhoneFragment.this.getActivity(), ModifyBindingPhoneFragment.this.getString(MemberResources.StringResources.core_err_operation_failed))));
			}
		}));
	}

	@Override
	public void onDestroyView() {
		// Once these run, pending requests and click bindings stop delivering callbacks to views
		// that no longer exist.
		userInfoSubscription.unsubscribe();
		compositeSubscription.unsubscribe();
		super.onDestroyView();
	}

}
