/*
 * Shows a web page under an optional header bar, and turns calls from the page's JavaScript into
 * native actions. The title and header visibility come from the argument bundle or saved state.
 * The "androidListener" bridge parses each JSON call into a small model. It pushes that model into
 * a value subject, and subscriptions set up in onViewCreated react to it. They toggle the share
 * button, open an image viewer, or open or pay for a recommendation. Each purchase or verification
 * shows loading with StatusEvent.of(true), and its completion callback clears it with
 * StatusEvent.of(false). The pending work sits in purchaseSubscription, which is cancelled when
 * the view is destroyed.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.main.AppStrings;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action6;
import rx.subscriptions.SerialSubscription;

public class HeaderWebFragment extends WebFragment {
	// KEY BEGIN -------------------------------------------------------------
	private static final String keyPrefix = HeaderWebFragment.class.getSimpleName() + "_";
	/**
	 * The class-name prefix gives keys such as "HeaderWebFragment_KEY_TITLE". They share one
	 * bundle with the keys buildArguments writes in createArguments, and the prefix keeps them
	 * from colliding.
	 */
	private static final String titleKey = keyPrefix + "KEY_TITLE";
	private static final String noHeaderKey = keyPrefix + "KEY_NO_HEADER";
	// KEY end ---------------------------------------------------------------

	// FIELD BEGIN -----------------------------------------------------------
	private SerialSubscription purchaseSubscription = new SerialSubscription();
	/**
	 * Stays null unless a non-empty title was stored in the bundle, in which case the title view
	 * shows it.
	 */
	private String title;
	/**
	 * Latest share data sent by the page; onShareClicked reads it back, so share only works after
	 * the page has called appSetShareInfo.
	 */
	private ValueSubject<ShareInfo> shareInfoSubject = ValueSubject.create();
	private ValueSubject<ShowImagesInfo> showImagesSubject = ValueSubject.create();
	private ValueSubject<RecommendInfo> recommendSubject = ValueSubject.create();
	/**
	 * Assigned in onViewCreated and handed to RecommendActionHelper.onDialogResult, which calls it
	 * to start a purchase.
	 */
	private Action6<Integer, String, Integer, Integer, Integer, String> recommendCallback;
	/**
	 * Defaults to hidden, so the header only appears when the bundle carries the no-header flag as
	 * false.
	 */
	private boolean headerHidden = true;
	// FIELD END -------------------------------------------------------------

	@Override
	protected void restoreState(Bundle savedInstanceState, Bundle state) {
		super.restoreState(savedInstanceState, state);
		// Saved instance state takes priority; otherwise the second bundle supplies the values.
		// Each key is applied only when present, so missing keys keep the field defaults.
		Bundle restored = savedInstanceState != null ? savedInstanceState : state;
		if (restored == null) return;
		if (restored.containsKey(titleKey)) {
			this.title = restored.getString(titleKey);
		}
		if (restored.containsKey(noHeaderKey)) {
			this.headerHidden = restored.getBoolean(noHeaderKey);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(AppStrings.Layout.main_header_web_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Method reference adapting startRecommendPurchase to the six-argument Action6 signature
		// that onDialogResult expects.
		recommendCallback = this::startRecommendPurchase;

		final View header = view.findViewById(AppStrings.Id.header);
		final TextView titleView = (TextView) view.findViewById(AppStrings.Id.bratavik_ui_page_header_title);
		final ImageButton rightButton = (ImageButton) view.findViewById(AppStrings.Id.core_header_button_right);

		// GONE rather than INVISIBLE, so a hidden header takes no space above the web content.
		header.setVisibility(headerHidden ? View.GONE : View.VISIBLE);

		titleView.setText(title);

		view.findViewById(AppStrings.Id.core_header_button_left).setOnClickListener(this::onBackClicked);
		rightButton.setOnClickListener(this::onShareClicked);

		// Each subscription ends when the view is destroyed. The subjects are fields, so a
		// recreated view subscribes to them again.
		showImagesSubject.compose(this.bindUntilDestroyView())
		  .subscribe(this::openImageViewer);

		// Unpaid recommendations go to openRecommendDetail; handleRecommendClick opens paid ones
		// directly.
		final Action1<RecommendInfo> onDetailButtonClick = this::openRecommendDetail;
		recommendSubject.compose(this.bindUntilDestroyView())
		  .subscribe((info) -> this.handleRecommendClick(onDetailButtonClick, info));
		// Bridge methods run on a thread owned by the WebView, so the visibility change is posted
		// to the button's UI thread.
		shareInfoSubject.compose(this.bindUntilDestroyView())
		  .subscribe((o) -> rightButton.post(() -> updateShareButton(rightButton, o)));
	}

	/**
	 * The arguments are reordered for payRecommend: url, position, password, pay type, target
	 * type. Setting the serial subscription replaces and unsubscribes any earlier pending request.
	 */
	private void startRecommendPurchase(Integer recommendId, String payPassword, Integer payType,
	  Integer targetType, Integer position, String url) {
		getEventSubject().onNext(StatusEvent.of(true));
		purchaseSubscription.set(
		  RecommendActionHelper.payRecommend(getActivity(), recommendId, url, position,
			payPassword, payType, targetType, this::hideLoadingAfterPurchase));
	}

	private void hideLoadingAfterPurchase() {
		getEventSubject().onNext(StatusEvent.of(false));
	}

	private void onBackClicked(View view) {
		finish();
	}

	private void onShareClicked(View view) {
		// The core ShareInfo takes the page URL before the image URL, the reverse of the local
		// model's constructor. The logo resource is used only when no image URL was sent. The last
		// field joins title and page URL directly: "Tips" and "p/1" give "Tipsp/1".
		ShareInfo value = shareInfoSubject.get();
		com.bratavik.lottery.core.models.ShareInfo shareInfo = new com.bratavik.lottery.core.models.ShareInfo(
		  value.getTitle(),
		  value.getContent(),
		  value.getPageUrl(),
		  value.getImageUrl(),
		  value.getImageUrl() == null ? AppEnvironment.getLogoResId() : null,
		  value.getTitle() + value.getPageUrl()
		);
		// The fragment manager is null while the fragment is detached, in which case the click
		// does nothing.
		if (getFragmentManager() != null) {
			ShareHelper.showShareDialog(getFragmentManager(), this, shareInfo);
		}
	}

	private void openImageViewer(ShowImagesInfo showImagesInfo) {
		if (showImagesInfo == null) {
			return;
		}
		startActivity(ServiceLocator.get(IntentFactory.class).openImages(showImagesInfo.getImages(), showImagesInfo.getSelectedIndex()));
	}

	private void openRecommendDetail(RecommendInfo info) {
		// A null or zero price skips the verification dialog and calls payRecommend directly. A
		// positive price goes through verifyAndShowDialog first. Both paths show loading before
		// starting.
		if (info.getPayMoney() != null && info.getPayMoney() > 0) {
			getEventSubject().onNext(StatusEvent.of(true));
			purchaseSubscription.set(
			  RecommendActionHelper.verifyAndShowDialog(getActivity(), this, info.getId(), null, this::hideLoadingAfterRecommendPurchase, info.getDetailUrl()));
		} else {
			getEventSubject().onNext(StatusEvent.of(true));
			purchaseSubscription.set(RecommendActionHelper.payRecommend(getActivity(), info.getId(), info.getDetailUrl(), null, this::hideLoadingAfterRecommendDetail));
		}
	}

	private void hideLoadingAfterRecommendPurchase() {
		getEventSubject().onNext(StatusEvent.of(false));
	}

	private void hideLoadingAfterRecommendDetail() {
		getEventSubject().onNext(StatusEvent.of(false));
	}

	/**
	 * A null paid flag counts as unpaid, so the item goes through the purchase path rather than
	 * opening straight away.
	 */
	private void handleRecommendClick(Action1<RecommendInfo> onClick, RecommendInfo info) {
		if (info == null) {
			return;
		}
		if (info.getPaid() != null && info.getPaid()) {
			startActivity(ServiceLocator.get(IntentFactory.class).openRecommendDetail(info.getId(), info.getDetailUrl()));
		} else {
			onClick.call(info);
		}
	}

	/**
	 * A share payload that parsed to null hides the button again.
	 */
	private static void updateShareButton(ImageButton shareButton, ShareInfo shareInfo) {
		shareButton.setVisibility(shareInfo != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroyView() {
		// Cancels pending purchase or verification work before the base class tears the view down.
		purchaseSubscription.unsubscribe();
		super.onDestroyView();
	}

	@Override
	protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
		ArrayList<JavascriptInterfaceInfo> interfaces = super.getJavascriptInterfaces();
		// The page reaches these methods as window.androidListener.<method>. Each call adds to the
		// interfaces the base class already registers.
		interfaces.add(JavascriptInterfaceInfo.create("androidListener", new JavascriptBridge()));
		return interfaces;
	}

	@Override
	protected boolean showsLoadingDialog() {
		return true;
	}

	@Override
	public void onEvent(DialogFragment sender, BaseDialogFragment.Event event) {
		// Events that onDialogResult does not consume fall through to the base fragment's handler
		// via the last lambda.
		RecommendActionHelper.onDialogResult(this, sender, event, recommendCallback, () -> {
			HeaderWebFragment.super.onEvent(sender, event);
		});
	}

	public static Intent createIntent(CharSequence title, String url) {
		// Defaults: header shown, URL allowed in the title, error page enabled.
		return createIntentWithOptions(title, url, false, false, false);
	}

	public static Intent createIntentWithOptions(CharSequence title, String url, boolean noHeader, boolean noUrlInTitle, boolean noErrorPage) {
		return SingleFragmentActivity.newIntent(title, false, true, false,
		  HeaderWebFragment.class, createArguments(title, url, noHeader, noUrlInTitle, noErrorPage), true);
	}

	public static Bundle createArguments(CharSequence title, String url, boolean noHeader, boolean noUrlInTitle, boolean noErrorPage) {
		// The base arguments carry the URL and the two flags; the header flag and the title are
		// added on top. An empty or null title is not stored, so restoreState leaves title null.
		Bundle bundle = buildArguments(url, noUrlInTitle, noErrorPage);
		bundle.putBoolean(noHeaderKey, noHeader);
		if (!TextUtils.isEmpty(title)) {
			bundle.putString(titleKey, title.toString());
		}
		return bundle;
	}

	// Exposed to the page's JavaScript as "androidListener".
	class JavascriptBridge {
		/**
		 * The annotation is what lets the page's JavaScript call the method; methods without it
		 * are not exposed on the bridge.
		 */
		@android.webkit.JavascriptInterface
		public void appSetShareInfo(String shareInfoJson) {
			// Each call replaces the previous share data and updates the button's visibility
			// through the subscription.
			shareInfoSubject.set(JsonParser.parse(shareInfoJson, ShareInfo.class));
		}

		@android.webkit.JavascriptInterface
		public void showImages(String imageInfoJson) {
			showImagesSubject.set(JsonParser.parse(imageInfoJson, ShowImagesInfo.class));
		}

		@android.webkit.JavascriptInterface
		public void appOpenRecommendDetail(String json) {
			recommendSubject.set(JsonParser.parse(json, RecommendInfo.class));
		}

		@android.webkit.JavascriptInterface
		public void appMatchAnalysis(String json) {
			MatchAnalysisInfo info = JsonParser.parse(json, MatchAnalysisInfo.class);
			if (info == null) {
				return;
			}
			// The numeric match type is mapped to a SportType before opening the match screen for
			// that schedule id.
			startActivity(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.getSportType(info.getMatchType()), info.getScheduleId(), null));
		}
	}

	/**
	 * Payload of appMatchAnalysis: a schedule id and a numeric match type.
	 */
	static class MatchAnalysisInfo extends JsonModel {
		private final int scheduleId;
		private final int matchType;

		public MatchAnalysisInfo(int scheduleId, int matchType) {
			this.scheduleId = scheduleId;
			this.matchType = matchType;
		}

		public int getScheduleId() {
			return scheduleId;
		}

		public int getMatchType() {
			return matchType;
		}
	}

	/**
	 * Payload of appOpenRecommendDetail. The paid flag and price are boxed, so absent values
	 * arrive as null, and the click handlers check for that.
	 */
	static class RecommendInfo extends JsonModel {
		private final int id;
		private final Boolean isPaid;
		private final Integer payMoney;
		private final String detailUrl;

		public RecommendInfo(int id, Boolean isPaid, Integer payMoney, String detailUrl) {
			this.id = id;
			this.isPaid = isPaid;
			this.payMoney = payMoney;
			this.detailUrl = detailUrl;
		}

		public int getId() {
			return id;
		}

		public Boolean getPaid() {
			return isPaid;
		}

		public Integer getPayMoney() {
			return payMoney;
		}

		public String getDetailUrl() {
			return detailUrl;
		}
	}

	/**
	 * Payload of showImages: the image URLs and the index of the one to show first.
	 */
	static class ShowImagesInfo extends JsonModel {
		private final String[] images;
		private final int selectedIndex;

		public ShowImagesInfo(String[] images, int selectedIndex) {
			this.images = images;
			this.selectedIndex = selectedIndex;
		}

		public String[] getImages() {
			return images;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}
	}

	/**
	 * Payload of appSetShareInfo; onShareClicked copies it into the core share model.
	 */
	static class ShareInfo extends JsonModel {
		private final String title;
		private final String content;
		private final String imageUrl;
		private final String pageUrl;

		public ShareInfo(String title, String content, String imageUrl, String pageUrl) {
			this.title = title;
			this.content = content;
			this.imageUrl = imageUrl;
			this.pageUrl = pageUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getPageUrl() {
			return pageUrl;
		}
	}
}
