/*
 * Base fragment for screens that edit push-notification settings. restoreState loads the push
 * config from BaseDataManager or closes the screen. onViewCreated routes StatusEvents from the
 * event subject to a loading dialog and makes both finish hooks call submitSettings. Subclasses
 * supply row views, refresh logic and the settings to send. submitSettings posts them through
 * PushSettingsRequest and closes on success; on error it shows a retry dialog whose button clicks
 * come back through onEvent. addItemViews fills a container from the config, building checkbox
 * rows or tappable rows that open a detail screen.
 */
package com.bratavik.lottery.setting.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.setting.SettingResources.Color;
import com.bratavik.lottery.setting.SettingResources.Dimen;
import com.bratavik.lottery.setting.SettingResources.Id;
import com.bratavik.lottery.setting.SettingResources.Layout;
import com.bratavik.lottery.setting.SettingResources.Strings;
import com.bratavik.lottery.setting.requests.PushSettingsRequest;

import java.util.List;

import rx.Subscription;
import rx.functions.Action2;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 修改基础消息推送设置
 * <p/>
 * BasePushSettingFragment
 */
public abstract class BasePushSettingFragment extends BaseLotteryFragment {
	/**
	 * 配置数据
	 */
	protected BasicData.PushConfig pushConfig;
	/**
	 * 事件订阅
	 */
	private Subscription subscription = Subscriptions.empty();
	/**
	 * 重试订阅
	 */
	private SerialSubscription retrySubscription;
	/**
	 * 加载Dialog
	 */
	private Dialog loadingDialog;
	/**
	 * 提交重试TAG
	 */
	private static final String RETRY_TAG = "RETRY";

	/**
	 * When the base data or its push config is missing, this shows an error and finishes, leaving
	 * pushConfig null, which onViewCreated checks before doing any setup.
	 */
	@Override
	protected void restoreState(final Bundle savedState, final Bundle originState) {
		super.restoreState(savedState, originState);
		if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData
				().getPushConfig() != null) {
			pushConfig = BaseDataManager.getInstance().getData().getPushConfig();
		} else {
			showMessage(getString(Strings.setting_push_setting_error_config_not_found));
			finish();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The screen is already finishing, so subscription stays Subscriptions.empty() and
		// retrySubscription stays null; onDestroyView copes with both.
		if (pushConfig == null) {
			return;
		}

		PublishSubject<?> eventSubject = getEventSubject();
		CompositeSubscription subscriptions = new CompositeSubscription();
		// The field holds the composite so that onDestroyView releases every subscription added
		// here in one call.
		subscription = subscriptions;
		retrySubscription = new SerialSubscription();

		if (eventSubject != null) {
			// The loading dialog is driven only by these events, which submitSettings and
			// hideLoading post on the same subject.
			subscriptions.add(eventSubject.ofType(StatusEvent.class).subscribe((status) -> updateLoading(status)));
		}

		// Both hooks start a submission; the condition form always reports true after starting it.
		setFinishCondition(() -> submitSettingsChecked());
		setFinishAction(() -> submitSettingsQuietly());
	}

	/**
	 * 更新加载框状态
	 *
	 * @param status 状态事件
	 */
	private void updateLoading(StatusEvent status) {
		// Each enabled event shows a new dialog and overwrites the field; making it non-cancelable
		// keeps the back key from dismissing it while a request runs.
		if (status.isEnabled()) {
			loadingDialog = LoadingDialogs.show(getActivity());
			loadingDialog.setCancelable(false);
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				// Any exception from dismiss is ignored, and the field is cleared either way so
				// the next enabled event starts from a clean state.
				try {
					loadingDialog.dismiss();
				} catch (Exception ignored) {
				}
			}
			loadingDialog = null;
		}
	}

	private Boolean submitSettingsChecked() {
		submitSettings();
		return true;
	}

	private void submitSettingsQuietly() {
		submitSettings();
	}

	@Override
	public void onDestroyView() {
		// Null when onViewCreated returned early because pushConfig was missing.
		if (retrySubscription != null) {
			retrySubscription.unsubscribe();
		}
		subscription.unsubscribe();
		super.onDestroyView();
	}

	protected abstract View createItemView(ViewGroup parent);

	protected abstract void refreshSettings();

	protected abstract List<PushSetting> collectSettings();

	/**
	 * 提交设置
	 */
	protected void submitSettings() {
		// While the store-review flag is set, nothing is sent and the screen simply closes.
		if (AppEnvironment.isStoreReviewNow()) {
			finish();
			return;
		}

		List<PushSetting> settings = collectSettings();
		// A null list means nothing to submit, so the screen closes without a request; an empty
		// list is still sent, with null params.
		if (settings == null) {
			finish();
			return;
		}

		// The subscription set up in onViewCreated turns this enabled event into the loading
		// dialog.
		getEventSubject().onNext(StatusEvent.of(true));

		// Setting a SerialSubscription unsubscribes the previous request, so a retry replaces any
		// request still running.
		// For example, two settings are sent as an ArrayWrapper over a two-element array.
		retrySubscription.set(PushSettingsRequest.create()
				.setParams(settings.size() == 0 ? null : ArrayWrapper.of(settings.toArray(new PushSetting[settings.size()])))
				.asSimpleObservable()
				.doOnTerminate(() -> hideLoading())
				.subscribe((response) -> onSubmitSuccess(response), (error) -> onSubmitError(error)));
	}

	/**
	 * 隐藏加载遮罩
	 */
	private void hideLoading() {
		// Reached through doOnTerminate, so the disabled event is posted after both success and
		// failure, closing the dialog.
		getEventSubject().onNext(StatusEvent.of(false));
	}

	/**
	 * 接口调用成功
	 */
	private void onSubmitSuccess(LotteryResponse response) {
		// A server message is shown only when it is non-empty; the screen closes in both cases.
		if (!TextUtils.isEmpty(response.getMessage())) {
			showMessage(response.getMessage());
		}
		finish();
	}

	/**
	 * 接口调用失败
	 */
	private void onSubmitError(Throwable error) {
		String message;
		// A LotteryRequestError's own message is shown as is; any other throwable gets the generic
		// failure string.
		if (error instanceof LotteryRequestError) {
			message = error.getMessage();
		} else {
			message = getString(Strings.setting_push_setting_error_setting_failed);
		}

		// The confirm dialog has a cancel button and a retry button.
		DialogFragment confirm = ((MessageDialog.ConfirmDialogBuilder) MessageDialog.ConfirmDialogBuilder.builder()
				.setMessage((CharSequence) message)
				.addCancelButton())
				.addOkButtonWithText("重试")
				.create();
		// Setting the target fragment and adding the dialog under RETRY_TAG is what routes its
		// button clicks to onEvent here.
		confirm.setTargetFragment(this, 0);
		// Without a fragment manager no dialog is shown, and the screen stays open.
		if (getFragmentManager() != null) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(confirm, RETRY_TAG);
			// commitAllowingStateLoss lets the dialog be added even after the state has been
			// saved, because this error callback arrives asynchronously.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 添加配置项
	 *
	 * @param container          容器视图
	 * @param configs            配置
	 * @param settings           消息接收设置
	 * @param checkedKeys 已勾选项目的Key列表
	 * @param onCheckListener    为每个复选框执行的回调
	 */
	protected void addItemViews(
			LinearLayout container,
			ArrayWrapper<BasicData.PushItemConfig> configs,
			ArrayWrapper<PushSetting> settings,
			List<String> checkedKeys,
			Action2<String, CheckBox> onCheckListener,
			Action2<String, InfoDisplayRegionView> onSubItemClickAction
	) {
		this.addItemViews(container, configs, settings, checkedKeys, onCheckListener, onSubItemClickAction, null);
	}

	/**
	 * 添加配置项
	 *
	 * @param container          容器视图
	 * @param configs            配置
	 * @param settings           消息接收设置
	 * @param checkedKeys 已勾选项目的Key列表
	 * @param onCheckListener    为每个复选框执行的回调
	 */
	protected void addItemViews(
			LinearLayout container,
			ArrayWrapper<BasicData.PushItemConfig> configs,
			ArrayWrapper<PushSetting> settings,
			List<String> checkedKeys,
			Action2<String, CheckBox> onCheckListener,
			Action2<String, InfoDisplayRegionView> onSubItemClickAction,
			Integer nightKey
	) {
		// 计算分隔符样式
		LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				getActivity().getResources().getDimensionPixelSize(Dimen.core_separator));
		// Separators span the full width but are indented on the left by the item padding.
		separatorLayoutParams.setMargins(getActivity().getResources().getDimensionPixelSize(Dimen.core_region_item_padding_left), 0, 0, 0);

		// Null or empty configs add nothing, although the separator params are already computed.
		if (ArrayWrapper.isNullOrEmpty(configs)) {
			return;
		}

		for (int i = 0; i < configs.size(); i++) {
			final BasicData.PushItemConfig config = configs.get(i);
			View target;
			// Configs without subitems become checkbox rows; configs with subitems become tappable
			// text rows that open a detail screen instead.
			if (ArrayWrapper.isNullOrEmpty(config.getSubitems())) {
				ItemHolder holder = new ItemHolder(container);
				holder.getTitleView().setText(formatItemText(getActivity(), config.getTitle(), config.getSubtitle()));
				// With a null key list each checkbox keeps its layout default.
				if (checkedKeys != null) {
					holder.getCheckBox().setChecked(checkedKeys.contains(config.getKey()));
				}

				if (onCheckListener != null) {
					// The listener runs after the initial checked state is set, so any handling it
					// attaches sees the restored value.
					onCheckListener.call(config.getKey(), holder.getCheckBox());
				}
				target = holder.getItemView();
			} else {
				final TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(Layout.core_region_item_text_view, container, false);
				textView.setText(formatItemText(getActivity(), config.getTitle(), config.getSubtitle()));
				textView.setPadding(
						getResources().getDimensionPixelSize(Dimen.core_region_item_padding_left),
						0,
						getResources().getDimensionPixelSize(Dimen.core_region_item_padding_right),
						0);
				textView.setOnClickListener((v) -> openItemDetail(config, v));
				target = textView;
			}
			container.addView(target);
			// Separators go only between rows: three configs give row, separator, row, separator,
			// row.
			if (i < configs.size() - 1) {
				container.addView(CategoryTabs.createRegionSeparator(getActivity()), separatorLayoutParams);
			}
		}
	}

	private void openItemDetail(BasicData.PushItemConfig config, View v) {
		// Only the title and key are passed to the detail screen.
		startActivity(PushItemSettingFragment.newIntent(config.getTitle(), config.getKey()));
	}

	@Override
	public void onEvent(DialogFragment fragment, BaseDialogFragment.Event e) {
		if (RETRY_TAG.equals(fragment.getTag())) {
			if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(e)) {
				// A click with button id Integer.MAX_VALUE dismisses the dialog and resubmits; any
				// other button closes the screen; non-click events from this dialog are ignored.
				if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent) e).getButtonId()) {
					fragment.dismiss();
					submitSettings();
				} else {
					finish();
				}
			}
		} else {
			super.onEvent(fragment, e);
		}
	}

	/**
	 * 格式化项目文字
	 *
	 * @param context  上下文
	 * @param title    标题
	 * @param subtitle 副标题
	 * @return 格式化后的文本样式
	 */
	public CharSequence formatItemText(Context context, String title, String subtitle) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		// With title "A" and subtitle "B" the result is "A\nB" with the spans covering only "B"
		// (positions 2 to 3); an empty title with a subtitle leaves the text starting with a
		// newline.
		if (!TextUtils.isEmpty(title)) {
			builder.append(title);
		}

		if (!TextUtils.isEmpty(subtitle)) {
			builder.append("\n");
			int start = builder.length();
			builder.append(subtitle);
			int end = builder.length();
			// The span is built with dip set to true, so the pixel dimension is first converted to
			// dp.
			builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(
					context, context.getResources().getDimensionPixelSize(Dimen.core_text_small)), true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(Color.core_text_secondary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;
	}

	/**
	 * 通知项视图创建条目
	 */
	protected class ItemHolder {
		private final View itemView;
		private final CheckBox checkBox;
		private final TextView titleView;

		/**
		 * The view comes from the subclass's createItemView, so its layout must hold both ids for
		 * the getters to return views.
		 */
		public ItemHolder(ViewGroup parent) {
			this.itemView = createItemView(parent);
			this.checkBox = (CheckBox) this.itemView.findViewById(Id.setting_push_setting_item_select_vibration);
			this.titleView = (TextView) this.itemView.findViewById(Id.setting_push_setting_item_title);
		}

		public TextView getTitleView() {
			return titleView;
		}

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public View getItemView() {
			return itemView;
		}
	}
}
