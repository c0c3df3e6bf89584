/*
 * Runs a feedback screen: a paged list of past feedback items, a text box for new suggestions, and
 * a one-image upload that is sent as its own suggestion. The login button and the content area
 * swap visibility: a successful login result shows the content and loads page 0, and a null user
 * (logout) shows the button again. List loads, submissions and the upload request share one
 * SerialSubscription, so each new request cancels whichever is in flight. After a submission the
 * first page is loaded and, while pendingReload is set, loaded once more two seconds after it
 * arrives.
 */
package com.bratavik.lottery.member.views.help;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrHandler;
import com.bratavik.android.ui.widgets.ptr.PtrDefaultHandler;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ImageUploadRequest;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.BitmapUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.member.BindingModes;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.FeedbackViewModel;
import com.bratavik.lottery.member.binding.FeedbackBinding;
import com.bratavik.lottery.member.binding.FeedbackItemBinding;
import com.bratavik.lottery.member.models.FeedbackItem;
import com.bratavik.lottery.member.requests.FeedbackListRequest;
import com.bratavik.lottery.member.requests.SuggestionSubmitRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseLotteryFragment {
	/**
	 * A result under this code drops the list and reloads page 0.
	 */
	public final static int REQUEST_REFRESH = nextRequestCode();
	private static final int REQUEST_LOGIN = nextRequestCode();
	private static final int REQUEST_PICK_IMAGE = nextRequestCode();

	/**
	 * Holds at most one live request: set() unsubscribes the previous one, so a new page load
	 * cancels an unfinished submit or upload, and onDestroyView can drop whatever is running.
	 */
	private final SerialSubscription subscription = new SerialSubscription();

	private FeedbackBinding binding;

	/**
	 * A null adapter means the next page result rebuilds feedbackItems from scratch instead of
	 * appending to it.
	 */
	private FeedbackAdapter adapter;
	/**
	 * Kept in reverse of server order, so the first record of page 0 sits at the bottom and later
	 * pages are stacked above it.
	 */
	private List<FeedbackItem> feedbackItems;

	/**
	 * Replaced on every page load; loadNextPage reads its page number, so a page must have been
	 * requested before paging on.
	 */
	private FeedbackListRequest listRequest;
	/**
	 * Taken from the last page result; onLoadMore requests another page only while it is true.
	 */
	private boolean hasMore;

	/**
	 * Set after a submission so the next page result schedules one more reload; cleared when any
	 * page load ends and by resetInputState.
	 */
	private boolean pendingReload = false;

	/**
	 * Paths from the image picker, replaced on each non-empty pick and passed back to the picker
	 * as its default selection.
	 */
	private ArrayList<String> selectedImagePaths = new ArrayList<>();

	public static FeedbackFragment newInstance() {
		return new FeedbackFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @NonNull final ViewGroup container, @NonNull final Bundle savedInstanceState) {
		final View view = inflater.inflate(MemberResources.Layout.member_feedback, container, false);
		binding = FeedbackBinding.bind(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (binding.refreshLayout != null) {
			binding.refreshLayout.setLastUpdateTimeKey(this.getClass().getName());
			// A refresh from the top reloads page 0; any other refresh goes to onLoadMore. The
			// work is posted to the layout's queue, so it runs after onRefreshBegin has returned.
			binding.refreshLayout.setPtrHandler(new PtrHandler() {
				private void refreshFromTop() {
					FeedbackFragment.this.reloadFirstPage();
				}

				private void loadMoreFromTop() {
					FeedbackFragment.this.onLoadMore();
				}

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
					return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, content, header);
				}

				@Override
				public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrame, View content, View header) {
					return false;
				}

				@Override
				public void onRefreshBegin(PtrFrameLayout ptrFrame) {
					if (binding.refreshLayout.isRefreshFromTop()) {
						binding.refreshLayout.post(() -> refreshFromTop());
					} else {
						binding.refreshLayout.post(() -> loadMoreFromTop());
					}
				}
			});
		}

		binding.submitIcon.setOnClickListener(v -> onSubmitClicked(v));

		LinearLayoutManager mnLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		binding.suggestionList.setLayoutManager(mnLayoutManager);

		binding.refreshLayout.autoRefresh();

		// submitButton opens the login screen; its result comes back in onActivityResult under
		// REQUEST_LOGIN.
		binding.submitButton.setOnClickListener(v -> onLoginClicked(v));
		binding.uploadIcon.setOnClickListener(v -> onPickImageClicked(v));

		// Watches login state until the view is destroyed. Only a null user changes the UI here;
		// showing the content after a login is left to onActivityResult.
		UserLoginManager.getInstance().getUserInfoChanges().compose(bindUntilDestroyView()).subscribe(userInfo -> onUserInfoUpdated(userInfo));
	}

	private void onSubmitClicked(View view) {
		submitFeedback();
	}

	private void onLoginClicked(View view) {
		startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), REQUEST_LOGIN);
	}

	private void onPickImageClicked(View view) {
		pickImages();
	}

	private void onUserInfoUpdated(UserInfo userInfo) {
		if (userInfo == null) {
			resetInputState();

			binding.buttonLayout.setVisibility(View.VISIBLE);
			binding.contentLayout.setVisibility(View.GONE);
		}
	}

	private void pickImages() {
		final Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);

		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);

		// 最大图片选择数量
		int maxNum = 1;
		// With a limit of one, at most one path is expected back, matching onUploadResult's use of
		// only the first URL.
		intent.putExtra("max_select_count", maxNum);

		// 选择模式
		int mode = 0;
		intent.putExtra("select_count_mode", mode);

		// 默认选择
		intent.putExtra("default_list", selectedImagePaths != null && !selectedImagePaths.isEmpty() ? selectedImagePaths : null);

		// The picked paths arrive in onActivityResult under REQUEST_PICK_IMAGE.
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	private void uploadSelectedImages() {
		// Shows the loading state. It is hidden when the upload request ends or is dropped, or when
		// compression fails.
		getEventSubject().onNext(StatusEvent.of(true));
		// Compression runs off the main thread, and its failure hides the loading state here
		// because no upload subscription exists yet to do it. The numbers are passed in the order
		// quality, width, height, algorithm.
		compressImagesAsync(selectedImagePaths, 0, 30, 640, 0).subscribe(this::startUpload, throwable -> {
			hideLoading();
			showMessage("上传图片失败");
		});
	}

	private void startUpload(List<byte[]> bytesList) {
		// A null or empty list starts no upload.
		if (bytesList != null && !bytesList.isEmpty()) {
			// When onUploadResult goes on to submitSuggestion, setting the shared subscription
			// unsubscribes this upload, which fires hideLoading.
			subscription.set(ImageUploadRequest.uploadPhoto(bytesList).doOnUnsubscribe(this::hideLoading).subscribe(this::onUploadResult, ErrorHandler.createWithMessage(getActivity(), "上传图片失败")));
		}
	}

	private void hideLoading() {
		getEventSubject().onNext(StatusEvent.of(false));
	}

	private void onUploadResult(String[] urls) {
		if (urls != null && urls.length > 0) {
			// Only the first URL is sent, with null text, as a photo-only suggestion.
			submitSuggestion(null, urls[0]);
		} else {
			showMessage("上传图片失败");
		}
	}

	/**
	 * 异步批量压缩图片
	 */
	private Observable<List<byte[]>> compressImagesAsync(final ArrayList<String> imagePaths, final int quality, final int width, final int height, final int algorithm) {
		// Emission is deferred until subscribe time on the io scheduler, and results are delivered
		// on the main thread, where the UI is touched.
		return Observable.<List<byte[]>>create(subscriber -> emitCompressedImages(imagePaths, quality, width, height, algorithm, subscriber)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	private void emitCompressedImages(final ArrayList<String> imagePaths, final int quality, final int width, final int height, final int algorithm, final Subscriber<? super List<byte[]>> subscriber) {
		try {
			// Skips the work if the subscriber has already gone; an error is likewise dropped once
			// it has.
			if (subscriber.isUnsubscribed()) {
				return;
			}

			final List<byte[]> bitmaps = compressImagesToBytes(imagePaths, quality, width, height, algorithm);

			subscriber.onNext(bitmaps);
			subscriber.onCompleted();
		} catch (Exception ex) {
			if (!subscriber.isUnsubscribed()) {
				subscriber.onError(ex);
			}
		}
	}

	private List<byte[]> compressImagesToBytes(final ArrayList<String> imagePaths, final int quality, final int width, final int height, final int algorithm) {
		final List<byte[]> bytes = new ArrayList<byte[]>();
		// Null or empty input yields an empty list; otherwise one byte array per path, in the same
		// order.
		if (imagePaths != null && !imagePaths.isEmpty()) {
			for (final String imagePath : imagePaths) {
				bytes.add(BitmapUtil.bitmapToBytes(imagePath, 0, quality, width, height, algorithm));
			}
		}

		return bytes;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a completed login reveals the content; a cancelled login leaves the button showing.
		if (REQUEST_LOGIN == requestCode) {
			if (UserLoginManager.getInstance().isLoggedIn()) {
				binding.buttonLayout.setVisibility(View.GONE);
				binding.contentLayout.setVisibility(View.VISIBLE);
				resetInputState();
				loadFirstPage();
			}
		} else if (REQUEST_REFRESH == requestCode) {
			// Dropping the adapter makes the page-0 result replace the list instead of appending
			// to it.
			adapter = null;
			loadFirstPage();
		} else if (REQUEST_PICK_IMAGE == requestCode) {
			// A cancelled pick keeps the previous selection; a non-empty result replaces it and
			// starts the upload at once.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
			if (paths != null && !paths.isEmpty()) {
				selectedImagePaths.clear();
				selectedImagePaths.addAll(paths);
				uploadSelectedImages();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void onLoadMore() {
		// With no further pages the refresh indicator is simply stopped.
		if (hasMore) {
			loadNextPage();
		} else {
			stopRefresh();
		}
	}

	/**
	 * Also forgets the list so the next load rebuilds it, and cancels any pending second reload.
	 */
	private void resetInputState() {
		binding.contentEdit.setText(null);
		adapter = null;
		pendingReload = false;
	}

	private void loadNextPage() {
		// Page numbers follow the last request, so this needs a prior loadPage; page indices start
		// at 0.
		loadPage(listRequest.getPageNumber() + 1);
	}

	private void loadFirstPage() {
		loadPage(0);
	}

	private void stopRefresh() {
		if (binding.refreshLayout != null)
			binding.refreshLayout.refreshComplete();
	}

	private void submitFeedback() {
		// Only an empty string is refused; whitespace-only text passes and is sent.
		if (binding.contentEdit.getText().toString().isEmpty()) {
			showMessage(MemberResources.StringResources.member_suggestion_submit_tip);
			return;
		}

		submitSuggestion(binding.contentEdit.getText().toString(), null);
	}

	private void submitSuggestion(String content, String imgUrl) {
		// Either argument may be null: text submissions pass no photo URL and image submissions
		// pass no text.
		subscription.set(SuggestionSubmitRequest.create().setContent(content).setPhotoUrl(imgUrl).asSimpleObservable()
				.subscribe(response -> onSuggestionSubmitted(response),
						ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_suggestion_submit_failure))));
	}

	private void onSuggestionSubmitted(LotteryResponse lotteryResponse) {
		binding.contentEdit.setText(null);
		adapter = null;
		loadFirstPage();

		// Set after loadPage is called: when the page-0 result then arrives, onPageLoaded sees the
		// flag and schedules a reload 2 seconds later, and doOnTerminate clears it so that reload
		// does not schedule another.
		pendingReload = true;
	}

	private void loadPage(Integer pageIndex) {
		listRequest = FeedbackListRequest.create();

		// doOnTerminate runs on success or failure, so the indicator stops and pendingReload
		// clears either way; it runs after onPageLoaded has handled the page.
		subscription.set(((FeedbackListRequest) listRequest.setPageIndex(pageIndex)).asBodyObservable()
				.doOnTerminate(this::onPageLoadFinished)
				.subscribe(this::onPageLoaded));
	}

	private void onPageLoadFinished() {
		pendingReload = false;
		stopRefresh();
	}

	private void onPageLoaded(PagedResults<FeedbackItem> pagedResults) {
		ArrayWrapper<FeedbackItem> items = pagedResults.getRecords();
		hasMore = pagedResults.isHasMore();
		// A null adapter rebuilds the list from this page and scrolls to its last row, which is
		// the first server record after the reversal.
		if (adapter == null) {
			feedbackItems = items.toList();
			Collections.reverse(feedbackItems);
			adapter = new FeedbackAdapter();
			binding.suggestionList.setAdapter(adapter);
			binding.suggestionList.scrollToPosition(feedbackItems.size() - 1);
		} else {
			// Restores server order, appends the new page and reverses again, so later pages end
			// up above. Example: shown [3,2,1] plus page [4,5] gives [1,2,3,4,5], then
			// [5,4,3,2,1].
			Collections.reverse(feedbackItems);
			feedbackItems.addAll(items.toList());
			Collections.reverse(feedbackItems);

			adapter.notifyDataSetChanged();
		}

		if (pendingReload) {
			// The Handler binds to the calling thread's looper; 2000 ms later the reload drops the
			// adapter and fetches page 0 again.
			new Handler().postDelayed(() -> reloadFirstPage(), 2000);
		}
	}

	private void reloadFirstPage() {
		adapter = null;
		loadFirstPage();
	}

	@Override
	public void onDestroyView() {
		// Replacing the serial subscription with an empty one cancels any running request, so no
		// callback reaches the binding after the view is gone.
		subscription.set(Subscriptions.empty());
		super.onDestroyView();
	}

	private class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {
		@Override
		public void onBindViewHolder(FeedbackViewHolder holder, int position) {
			bindHolder(holder, position);
		}

		@Override
		public FeedbackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return createHolder(viewGroup, viewType);
		}

		@Override
		public int getItemCount() {
			// Reads the fragment's list directly; a null list shows no rows.
			return feedbackItems == null ? 0 : feedbackItems.size();
		}

		private FeedbackItem getItem(int position) {
			return feedbackItems == null ? null : feedbackItems.get(position);
		}

		public FeedbackViewHolder createHolder(ViewGroup parent, int viewType) {
			FeedbackItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), MemberResources.Layout.member_feedback_item, parent,
					false);
			return new FeedbackViewHolder(itemBinding);
		}

		public void bindHolder(FeedbackViewHolder viewHolder, int position) {
			viewHolder.bind(getItem(position));
		}

		public final class FeedbackViewHolder extends RecyclerView.ViewHolder {
			private final FeedbackItemBinding binding;

			public FeedbackViewHolder(FeedbackItemBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
			}

			public void bind(final FeedbackItem item) {
				binding.setVariable(BindingModes.MODE_ALTERNATE, new FeedbackViewModel(FeedbackFragment.this, item));
				// Applies the view model immediately, before the visibility changes below are
				// made.
				binding.executePendingBindings();

				binding.thumbView.setVisibility(View.GONE);
				// Items with a photo show only the picture; the rest show the icon and time.
				// thumbView is hidden in both cases.
				if (item.getPhotoUrl() != null && !TextUtils.isEmpty(item.getPhotoUrl())) {
					binding.pictureView.setVisibility(View.VISIBLE);
					binding.imageView.setVisibility(View.GONE);
					binding.timeText.setVisibility(View.GONE);

					loadImage(binding.pictureView, item.getPhotoUrl() == null ? "" : item.getPhotoUrl());
				} else {
					binding.pictureView.setVisibility(View.GONE);
					binding.imageView.setVisibility(View.VISIBLE);
					binding.timeText.setVisibility(View.VISIBLE);
				}
			}
		}

		private void loadImage(ImageView view, String url) {
			// The same drawable serves as placeholder and error image; a tenth-size thumbnail
			// loads first, and the image is resized to 600 by 600, center-cropped, with both
			// source and result cached on disk.
			com.bumptech.glide.Glide.with(getActivity()).load(url).placeholder(MemberResources.Drawables.coer_default_error).error(MemberResources.Drawables.coer_default_error).thumbnail(0.1f).override(600, 600).centerCrop()
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(view);
		}
	}
}
