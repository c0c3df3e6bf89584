/*
 * Collects a self-introduction and a set of local photo paths, then sends both as one
 * authentication request. The picked paths live in imagePaths: pickImages hands them to the
 * gallery as the preselection, onActivityResult replaces them wholesale, and showImages redraws
 * the thumbnail row from them. submit checks the input against the server config, converts the
 * photos to bytes on an IO thread, uploads them and sends the returned URLs joined by commas
 * together with the text. The pending chain is held in submitSubscription, so onDestroyView can
 * cancel it and close the loading dialog.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.ImageUploadRequest;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.BitmapUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.databinding.RecommendAuthenticationBinding;
import com.bratavik.lottery.recommend.requests.AuthenticationRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/** Expert authentication: the user introduces himself, picks photos of his standings and sends both (60201). */
public class AuthenticationFragment extends BaseLotteryFragment implements ActivityCallbacks {
    /**
     * onActivityResult compares against this code to recognise the gallery's result; every other
     * code is passed on to the superclass.
     */
    private static final int REQUEST_PICK_IMAGE = nextRequestCode();

    /**
     * Local file paths of the chosen photos, in the order the gallery returned them; while it is
     * empty, submit refuses to send.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Setting a new subscription unsubscribes the previous one, so a second submit or
     * onDestroyView cancels any upload still running.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();
    private RecommendAuthenticationBinding binding;
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.RecommendLayouts.recommend_authentication, container, false);
        binding = RecommendAuthenticationBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.choosePictureButton.setOnClickListener(v -> pickImages());
        binding.submitButton.setOnClickListener(v -> submit());
        showImages();
    }

    private BasicData.RecommendConfig getConfig() {
        // Null while the base data is not loaded; callers then fall back to one picked photo and
        // to no length limit.
        return BaseDataManager.getInstance().getData() == null ? null : BaseDataManager.getInstance().getData().getRecommend();
    }

    private void pickImages() {
        BasicData.RecommendConfig config = getConfig();
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // Without config only one photo may be picked; with config at least one is allowed, so a
        // configured maximum of 0 still permits 1.
        intent.putExtra("max_select_count", config == null ? 1 : Math.max(1, config.getMaxNumberOfUploadImage()));
        intent.putExtra("select_count_mode", 1);
        // Passing the current paths makes the gallery open with the earlier choice already
        // selected.
        intent.putExtra("default_list", imagePaths);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            // Cancelling, or a result without data, leaves the previous selection untouched; only
            // a returned list replaces it.
            List<String> paths = resultCode == Activity.RESULT_OK && data != null ? data.getStringArrayListExtra("select_result") : null;
            if (paths != null) {
                imagePaths.clear();
                imagePaths.addAll(paths);
                showImages();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showImages() {
        binding.containerLayout.removeAllViews();
        // Each thumbnail is requested at the square display size, and the gap after it is a tenth
        // of that size, e.g. 10 px for a 100 px image.
        int size = getResources().getDimensionPixelSize(R2.dimen.recommend_auth_image_size);
        for (String path : imagePaths) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(BitmapUtil.decodeThumbBitmapForFile(path, size, size));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 10;
            binding.containerLayout.addView(image, params);
        }
    }

    private void submit() {
        String introduction = binding.inputEditText.getText().toString().trim();
        BasicData.TipsConfig tips = getConfig() == null ? null : getConfig().getUploadStandingsPhotoTips();
        // The checks run in order (empty text, too long text, no photos), so only the first
        // problem is reported; missing tips or a max length of 0 means no length limit.
        if (TextUtils.isEmpty(introduction)) {
            showMessage(R2.string.recommend_auth_input_empty);
        } else if (tips != null && tips.getMaxLength() > 0 && introduction.length() > tips.getMaxLength()) {
            showMessage(getString(R2.string.recommend_auth_input_long, tips.getMaxLength()));
        } else if (imagePaths.isEmpty()) {
            showMessage(R2.string.recommend_auth_image_empty);
        } else {
            setLoading(true);
            // Photos are converted on the IO scheduler and gathered with toList, so
            // ImageUploadRequest.uploadPhoto receives all of them in one call. After observeOn,
            // the flatMap steps are invoked on the main thread, and doOnTerminate hides the
            // loading dialog after both success and error.
            submitSubscription.set(Observable.from(imagePaths)
                    .map(path -> BitmapUtil.bitmapToBytes(path, 0, 0, 80, 640, 640))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(ImageUploadRequest::uploadPhoto)
                    .flatMap(urls -> AuthenticationRequest.create().setIntroduceMyself(introduction)
                            .setPhotoUrl(RecommendActionHelper.joinWithComma(urls)).asSimpleObservable())
                    .doOnTerminate(() -> setLoading(false))
                    .subscribe(this::onSubmitted, ErrorHandler.createWithMessage(getActivity(), getString(R2.string.recommend_upload_error))));
        }
    }

    private void onSubmitted(LotteryResponse<Void> response) {
        // The server's message is preferred when present, otherwise a local confirmation is shown;
        // the screen closes only on success, so a rejected request keeps the text and photos for
        // another try.
        showMessage(TextUtils.isEmpty(response.getMessage()) ? getString(R2.string.recommend_auth_submitted) : response.getMessage());
        if (response.isSuccess()) {
            finish();
        }
    }

    private void setLoading(boolean loading) {
        if (loading) {
            loadingDialog = LoadingDialogs.show(getActivity());
        } else if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Clearing the reference makes a repeated hide, as from doOnTerminate followed by
            // onDestroyView, do nothing.
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Replacing the subscription with an empty one cancels a pending submit, so no callback
        // reaches the destroyed binding. The dialog is closed here because doOnTerminate does not
        // run after an unsubscribe.
        submitSubscription.set(Subscriptions.empty());
        setLoading(false);
        super.onDestroyView();
    }
}
