/*
 * Backs a member profile settings screen: it mirrors the logged-in user's info into observable
 * display fields and exposes click listeners that a bound layout can use. Clicks open action
 * sheets, input dialogs, confirm dialogs or other activities, and the results only come back if
 * the host forwards them to onActivityResult and onDialogResult. Changing the avatar runs from the
 * action sheet to the gallery or camera, then a crop, a decode, an image upload, and finally the
 * avatar request and the listener callback. Every save sends StatusEvent true and then false on
 * the view's event subject, which shows and hides the saving dialog set up in the constructor.
 */
package com.bratavik.lottery.member.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.permission.PermissionHelper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.ImageUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog.ConfirmDialogBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.dialogs.input.InputDialogBuilder;
import com.bratavik.android.ui.dialogs.input.InputDialogResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.android.ui.utils.CameraUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.ImageFromType;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ImageUploadRequest;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.widgets.gallery.MultiImageSelectorActivity;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.defines.UserInfoType;
import com.bratavik.lottery.member.requests.SetAvatarRequest;
import com.bratavik.lottery.member.requests.SetUserInfoRequest;
import com.bratavik.lottery.member.views.PhoneServiceFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bratavik.android.core.events.BusEvent;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class AvatarSettingsDialog extends BaseLoadingPresenter {

    /**
     * Called with the locally decoded bitmap only after the avatar request succeeds; an upload or
     * save failure never reaches it.
     */
    public interface AvatarReadyListener {
        void onAvatarReady(Bitmap newAvatar);
    }

    private static final String LOG_TAG = "g";

    /**
     * Each dialog is shown under one of these tags, and onDialogResult picks its branch by
     * comparing dialogFragment.getTag() against them, so a tag must match between showDialog and
     * that dispatch.
     */
    private static final String avatarTag = "AVATAR";
    private static final String bioTag = "BIO";
    private static final String qqTag = "QQ";
    private static final String addressTag = "ADDRESS";
    private static final String postcodeTag = "POSTCODE";
    private static final String logoutTag = "LOGOUT";

    /**
     * Codes are taken once when the class loads and are shared by every instance; onActivityResult
     * only recognises results whose request code equals one of these.
     */
    private static final int loginRequestCode = AppUtil.getRequestCode();
    private static final int galleryRequestCode = AppUtil.getRequestCode();
    private static final int cameraRequestCode = AppUtil.getRequestCode();
    private static final int cropRequestCode = AppUtil.getRequestCode();

    /**
     * Set when a StatusEvent true arrives and cleared when false arrives; null whenever no saving
     * dialog is tracked.
     */
    private Dialog savingDialog;
    /**
     * Filled through setCameraFile by CameraUtil while the capture intent is built, and read again
     * when the camera result returns, so it must survive until then.
     */
    private File cameraFile;
    /**
     * Output target of the crop, created just before the crop starts and decoded once the crop
     * result comes back.
     */
    private File tmpFile;

    private final AvatarReadyListener avatarListener;
    /**
     * One SerialSubscription carries every save request; setting a new inner subscription
     * unsubscribes the previous one, so starting another save cancels one still pending.
     */
    private final SerialSubscription subscription;

    /**
     * Display values for the layout; apart from avatar and user name, each is written through
     * updateField, so an empty value shows the core_not_perfect string instead.
     */
    private final ConfigurableField<String> avatarSubject = ConfigurableField.empty();
    private final ConfigurableField<String> userNameSubject = ConfigurableField.empty();
    private final ConfigurableField<String> realNameSubject = ConfigurableField.empty();
    private final ConfigurableField<String> phoneSubject = ConfigurableField.empty();
    private final ConfigurableField<String> bioSubject = ConfigurableField.empty();
    private final ConfigurableField<String> qqSubject = ConfigurableField.empty();
    private final ConfigurableField<String> addressSubject = ConfigurableField.empty();
    private final ConfigurableField<String> postcodeSubject = ConfigurableField.empty();
    /**
     * Starts as true and is recomputed on every user info emission from the real name and ID
     * number.
     */
    private final ValueSubject<Boolean> identityVerified = ValueSubject.create(true);

    /**
     * Click handlers wrapped as LifecycleField so the layout can bind them; each points to one of
     * the private on...Click methods.
     */
    private final LifecycleField<View.OnClickListener> avatarClick;
    private final LifecycleField<View.OnClickListener> identityClick;
    private final LifecycleField<View.OnClickListener> phoneClick;
    private final LifecycleField<View.OnClickListener> bioClick;
    private final LifecycleField<View.OnClickListener> qqClick;
    private final LifecycleField<View.OnClickListener> addressClick;
    private final LifecycleField<View.OnClickListener> postcodeClick;
    private final LifecycleField<View.OnClickListener> logoutClick;

    AvatarSettingsDialog(final PresenterView presenterView, final AvatarReadyListener avatarReadyListener) {
        super(presenterView);

        // 保存的状态
        final PublishSubject<BusEvent> internalSubject = presenterView.getEventSubject();
        // Without an event subject the saving dialog is never shown, although requests still send
        // status events later.
        if (internalSubject != null) {
            internalSubject.ofType(StatusEvent.class)
                    .compose(bindToLifecycle())
                    .subscribe(statusEvent -> {
                        // A true event shows a non-cancelable loading dialog with the "saving"
                        // text, so the user cannot back out while a request runs.
                        if (statusEvent.isEnabled()) {
                            savingDialog = LoadingDialogs.show(presenterView.getHostActivity(), "正在保存");
                            savingDialog.setCancelable(false);
                        } else {
                            // Dismissal is guarded and any exception is swallowed, for example
                            // when the host activity is already gone; the reference is cleared
                            // either way so a second false event does nothing.
                            if (savingDialog != null && savingDialog.isShowing()) {
                                try {
                                    savingDialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                            savingDialog = null;
                        }
                    });
        }

        avatarListener = avatarReadyListener;

        subscription = new SerialSubscription();
        // Registered with the base presenter through addSubscription so it is handled together
        // with the presenter's other subscriptions.
        addSubscription(subscription);

        avatarClick = LifecycleField.of(this::onAvatarClick);
        identityClick = LifecycleField.of(this::onIdentityClick);
        phoneClick = LifecycleField.of(this::onPhoneClick);
        bioClick = LifecycleField.of(this::onBioClick);
        qqClick = LifecycleField.of(this::onQqClick);
        addressClick = LifecycleField.of(this::onAddressClick);
        postcodeClick = LifecycleField.of(this::onPostcodeClick);
        logoutClick = LifecycleField.of(this::onLogoutClick);

        // user info change
        UserLoginManager.getInstance().getUserInfoChanges()
                .compose(bindToLifecycle())
                .subscribe(this::bindUserInfo);
    }

    /**
     * Does nothing when logged out; otherwise offers the image source categories, and the chosen
     * item returns to onDialogResult under avatarTag.
     */
    private void onAvatarClick(View view) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            return;
        }
        DialogFragment dialogFragment = ActionSheetBuilder.create(DirectionType.Bottom,
                "设置" + getView().getString(MemberResources.StringResources.member_avatar),
                ImageFromType.getCategories(),
                null).create();
        getView().showDialog(dialogFragment, avatarTag);
    }

    /**
     * Three cases: with no user it starts login for a result, which then opens authentication;
     * with an empty ID number it opens ID card binding; with an ID number it opens authentication
     * directly.
     */
    private void onIdentityClick(View view) {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo == null) {
            getView().startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), loginRequestCode);
        } else if (TextUtils.isEmpty(userInfo.getIdNumber())) {
            getView().startActivity(ServiceLocator.get(IntentFactory.class)
                    .openUserInfoBind(getView().getString(MemberResources.StringResources.core_personal_identification),
                            UserBindingType.BindingIdCard.getType()));
        } else {
            getView().startActivity(ServiceLocator.get(IntentFactory.class).openAuthentication());
        }

    }

    private void onPhoneClick(View view) {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Only a null phone number leads to binding; an empty string still opens the phone service
        // page.
        if (userInfo.getPhoneNumber() == null) {
            getView().startActivity(ServiceLocator.get(IntentFactory.class)
                    .openUserInfoBind(getView().getString(MemberResources.StringResources.member_check_identify),
                            UserBindingType.BindingPhoneNumber.getType()));
        } else {
            getView().startPage(MemberResources.StringResources.member_phone_service, PhoneServiceFragment.class);
        }
    }

    private void onBioClick(View view) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            return;
        }
        final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // The maximum bio length comes from BaseDataManager and is null when the data or its user
        // section is missing; null is then passed on to the input dialog.
        final Integer bioMaxLength = BaseDataManager.getInstance().getData() != null
                && BaseDataManager.getInstance().getData().getUser() != null
                ? BaseDataManager.getInstance().getData().getUser().getBioMaxLength()
                : null;
        // The dialog is prefilled with the current bio; 120 dip is converted to pixels for the
        // given activity. The text returns through onDialogResult under bioTag.
        DialogFragment dialogFragment = InputDialogBuilder.create(DirectionType.Bottom,
                getView().getString(MemberResources.StringResources.member_bio),
                userInfo != null ? userInfo.getBio() : null,
                String.format("请输入%s", getView().getString(MemberResources.StringResources.member_bio)),
                bioMaxLength,
                DensityUtil.dip2px(getView().getHostActivity(), 120)).create();
        getView().showDialog(dialogFragment, bioTag);
    }

    private void onQqClick(View view) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            return;
        }
        final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // Uses the InputDialogBuilder overload with the extra arguments 2 and true, which the
        // postcode dialog uses as well; the text comes back under qqTag.
        DialogFragment dialogFragment = InputDialogBuilder.create(DirectionType.Bottom,
                getView().getString(MemberResources.StringResources.member_qq),
                2,
                userInfo == null ? null : userInfo.getQq(),
                String.format("请输入%s", getView().getString(MemberResources.StringResources.member_qq)),
                null,
                true,
                DensityUtil.dip2px(getView().getHostActivity(), 120)).create();
        getView().showDialog(dialogFragment, qqTag);
    }

    private void onAddressClick(View view) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            return;
        }
        final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // Same overload as the bio dialog but with no length limit; the text comes back under
        // addressTag.
        DialogFragment dialogFragment = InputDialogBuilder.create(DirectionType.Bottom,
                getView().getString(MemberResources.StringResources.member_address),
                userInfo == null ? null : userInfo.getAddress(),
                String.format("请输入%s", getView().getString(MemberResources.StringResources.member_address)),
                null,
                DensityUtil.dip2px(getView().getHostActivity(), 120)).create();
        getView().showDialog(dialogFragment, addressTag);
    }

    private void onPostcodeClick(View view) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            return;
        }
        final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        // Same argument shape as the QQ dialog; the text comes back under postcodeTag.
        DialogFragment dialogFragment = InputDialogBuilder.create(DirectionType.Bottom,
                getView().getString(MemberResources.StringResources.member_postcode),
                2,
                userInfo == null ? null : userInfo.getPostalcode(),
                String.format("请输入%s", getView().getString(MemberResources.StringResources.member_postcode)),
                null,
                true,
                DensityUtil.dip2px(getView().getHostActivity(), 120)).create();
        getView().showDialog(dialogFragment, postcodeTag);
    }

    private void onLogoutClick(View view) {
        // The button pressed comes back as a ButtonClickedEvent under logoutTag, where only one
        // button id triggers logout.
        DialogFragment dialogFragment = ConfirmDialogBuilder.builder()
                .setMessage(getView().getString(MemberResources.StringResources.member_logout_tips))
                .addCancelButton()
                .addOkButton()
                .create();
        getView().showDialog(dialogFragment, logoutTag);
    }

    /**
     * A null user means no one is logged in, so the view is closed rather than shown with stale
     * values.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            getView().finish();
            return;
        }
        // Avatar and user name are written directly, so empty values stay empty instead of getting
        // the placeholder.
        avatarSubject.setValue(userInfo.getAvatar());
        userNameSubject.setValue(userInfo.getUserName());

        identityVerified.set(!TextUtils.isEmpty(userInfo.getRealName()) && !TextUtils.isEmpty(userInfo.getIdNumber()));

        // Example: real name "Li" and ID "123" give "Li（123）"; if either of the two is empty, the
        // text is "未认证".
        updateField(realNameSubject, identityVerified.get()
                ? userInfo.getRealName() + String.format("（%s）", userInfo.getIdNumber())
                : "未认证");
        updateField(phoneSubject, userInfo.getPhoneNumber());

        updateField(bioSubject, userInfo.getBio());
        updateField(qqSubject, userInfo.getQq());
        updateField(addressSubject, userInfo.getAddress());
        updateField(postcodeSubject, userInfo.getPostalcode());
    }

    public static AvatarSettingsDialog create(PresenterView presenterView, AvatarReadyListener avatarReadyListener) {
        return new AvatarSettingsDialog(presenterView, avatarReadyListener);
    }

    /**
     * Returns true for any of its four request codes whatever the outcome, and false otherwise so
     * the host can handle other results.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == galleryRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the result list of select image paths
                ArrayList<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (!path.isEmpty()) {
                    try {
                        tmpFile = CameraUtil.createTmpFile(getView().getHostActivity());
                        Uri tmpUri = Uri.fromFile(tmpFile);
                        cropImage(Uri.fromFile(new File(path.get(0))), tmpUri);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }
                }
            }
            return true;
        } else if (requestCode == cameraRequestCode) {
            // CameraUtil.onCameraResult judges success from the result code and the capture file;
            // on success the captured file is sent to the crop step.
            if (CameraUtil.onCameraResult(getView().getHostActivity(), resultCode, cameraFile, null)) {
                tmpFile = CameraUtil.createTmpFile(getView().getHostActivity());
                Uri tmpUri = Uri.fromFile(tmpFile);
                cropImage(Uri.fromFile(cameraFile), tmpUri);
            }
            return true;
        } else if (requestCode == cropRequestCode) {
            // The crop writes into tmpFile, so that file is decoded here rather than reading a
            // bitmap from the intent.
            if (CameraUtil.onCameraResult(getView().getHostActivity(), resultCode, tmpFile, null)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves each dimension, so an 840 by 840 crop decodes to 420 by
                // 420, a quarter of the pixels.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(tmpFile.getAbsolutePath(), options);
                uploadAvatar(bitmap);
            }
            return true;
        } else if (loginRequestCode == requestCode) {
            // After returning from login, authentication opens only if a user is now logged in; a
            // cancelled login does nothing.
            if (UserLoginManager.getInstance().isLoggedIn()) {
                getView().startActivity(ServiceLocator.get(IntentFactory.class).openAuthentication());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true for every tag this class owns, even when the event is of another type, and
     * false for dialogs it did not show.
     */
    public boolean onDialogResult(final DialogFragment dialogFragment, final BaseDialogFragment.Event event) {
        if (avatarTag.equals(dialogFragment.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult result = (ActionSheetResult) event;
                dialogFragment.dismiss();
                // The item key is cast to int and compared with the ImageFromType ids; the gallery
                // opens only through the external storage permission request, while the camera
                // opens directly.
                if ((int) result.getItem().getKey() == ImageFromType.Gallery.getId()) {
                    PermissionHelper.requestExternalStorage(this::openGallery);
                } else if ((int) result.getItem().getKey() == ImageFromType.Capture.getId()) {
                    openCamera();
                }
            }
            return true;
        } else if (bioTag.equals(dialogFragment.getTag())
                || postcodeTag.equals(dialogFragment.getTag())
                || qqTag.equals(dialogFragment.getTag())
                || addressTag.equals(dialogFragment.getTag())) {
            if (InputDialogResult.class.isInstance(event)) {
                InputDialogResult inputDialogResult = (InputDialogResult) event;
                dialogFragment.dismiss();
                // The dialog is dismissed first, so a user logged out meanwhile just loses the
                // input.
                if (!UserLoginManager.getInstance().isLoggedIn()) {
                    return true;
                }

                final String tag = dialogFragment.getTag();

                // The old value is read from the current UserInfo, not from the display field,
                // which may hold the placeholder text.
                final String oldValue = getInfoValue(tag);

                // TextUtils.equals counts two nulls as equal, so submitting unchanged text, or
                // empty text over a missing value only when the text is null, sends no request.
                if (TextUtils.equals(oldValue, inputDialogResult.getText())) {
                    return true;
                }

                // The saving dialog is shown before the request starts; doOnTerminate sends false
                // on both success and error.
                getView().getEventSubject().onNext(StatusEvent.of(true));

                // Any tag other than bio, QQ or address maps to the postcode type; empty input is
                // sent as null content.
                subscription.set(SetUserInfoRequest.create()
                                .setType(bioTag.equals(tag) ? UserInfoType.Bio.getType() : (
                                        qqTag.equals(tag) ? UserInfoType.QQ.getType() : (
                                                addressTag.equals(tag) ? UserInfoType.Address.getType()
                                                        : UserInfoType.Postcode.getType())))
                                .setContent(TextUtils.isEmpty(inputDialogResult.getText()) ? null : inputDialogResult.getText())
                                .asSimpleObservable()
                                .doOnTerminate(() -> getView().getEventSubject().onNext(StatusEvent.of(false)))
                                .subscribe(response -> {
                                            if (!TextUtils.isEmpty(response.getMessage())) {
                                                getView().showMessage(response.getMessage());
                                            }
                                            // On success the matching display field is updated
                                            // from the entered text, not from a fresh user info
                                            // fetch; empty text shows the placeholder.
                                            updateField(
                                                    bioTag.equals(tag) ? bioSubject : (qqTag.equals(tag) ? qqSubject : (addressTag.equals(tag) ? addressSubject : postcodeSubject)),
                                                    inputDialogResult.getText());
                                        },
                                        ErrorHandler.createWithMessage(getView().getHostActivity(), "设置" + getView().getString(bioTag.equals(tag) ? MemberResources.StringResources.member_bio : (qqTag.equals(tag) ? MemberResources.StringResources.member_qq : (addressTag.equals(tag) ? MemberResources.StringResources.member_address : MemberResources.StringResources.member_postcode))) + "失败")));
            }
            return true;
        } else if (logoutTag.equals(dialogFragment.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                // Only a button whose id equals Integer.MAX_VALUE logs out; any other button does
                // nothing.
                if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {
                    UserLoginManager.getInstance().logout(true);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null when logged out or when the tag is empty; any other non-empty tag falls through
     * to the postcode.
     */
    private String getInfoValue(String tag) {
        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

        if (userInfo != null && !TextUtils.isEmpty(tag)) {
            if (bioTag.equals(tag)) {
                return userInfo.getBio();
            } else if (qqTag.equals(tag)) {
                return userInfo.getQq();
            } else if (addressTag.equals(tag)) {
                return userInfo.getAddress();
            } else {
                return userInfo.getPostalcode();
            }
        }
        return null;
    }

    /**
     * Opens the image selector without its camera entry and with select_count_mode 0; the paths
     * return under galleryRequestCode.
     */
    private void openGallery() {
        Intent intent = new Intent(getView().getHostActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 0);
        getView().startActivityForResult(intent, galleryRequestCode);
    }

    private void setCameraFile(File file) {
        cameraFile = file;
    }

    private void openCamera() {
        // CameraUtil hands the capture target back through setCameraFile, which the
        // cameraRequestCode branch later needs.
        Intent imageCaptureIntent = CameraUtil.getShowCameraIntent(getView().getHostActivity(), this::setCameraFile, null, null);
        getView().startActivityForResult(imageCaptureIntent, cameraRequestCode);
    }

    /**
     * Asks a crop activity to write a square 840 by 840 image to output instead of returning
     * bitmap data in the intent, so the result must be read from the output file.
     */
    private void cropImage(Uri target, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(target, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        //是否将检索到的Bitmap作为数据返回
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 840);
        intent.putExtra("outputY", 840);

        getView().startActivityForResult(intent, cropRequestCode);
    }

    /**
     * A null bitmap, as when decoding the crop file fails, stops the flow without any message.
     */
    private void uploadAvatar(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        List<byte[]> data = new ArrayList<>();
        // Only one image is uploaded, its bytes produced by ImageUtil.Bitmap2Bytes with 30 as the
        // second argument.
        data.add(ImageUtil.Bitmap2Bytes(bitmap, 30));

        getView().getEventSubject().onNext(StatusEvent.of(true));
        // doOnError clears the saving status only on failure; on success submitAvatar takes over
        // and clears it itself.
        subscription.set(ImageUploadRequest.uploadPhoto(data)
                .doOnError(throwable -> getView().getEventSubject().onNext(StatusEvent.of(false)))
                .subscribe(result -> submitAvatar(bitmap, result),
                        ErrorHandler.createWithMessage(getView().getHostActivity(), "上传图片失败")));
    }

    /**
     * With no URIs it reports an upload failure and clears the saving status; otherwise only the
     * first URI is sent as the new avatar.
     */
    private void submitAvatar(Bitmap bitmap, String[] uris) {
        if (uris == null || uris.length == 0) {
            getView().showMessage("上传图片失败");
            getView().getEventSubject().onNext(StatusEvent.of(false));
            return;
        }

        subscription.set(SetAvatarRequest.create()
                .setAvatar(uris[0])
                .asSimpleObservable()
                .doOnTerminate(() -> getView().getEventSubject().onNext(StatusEvent.of(false)))
                .subscribe(response -> {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        getView().showMessage(response.getMessage());
                    }

                    if (avatarListener != null) {
                        avatarListener.onAvatarReady(bitmap);
                    }
                }, ErrorHandler.createWithMessage(getView().getHostActivity(), "设置" + getView().getString(MemberResources.StringResources.member_avatar) + "失败")));
    }

    /**
     * Null or empty text becomes the core_not_perfect string, so a bound field never shows blank
     * for these values.
     */
    private void updateField(ConfigurableField<String> field, String txt) {
        field.setValue(TextUtils.isEmpty(txt) ? getView().getString(MemberResources.StringResources.core_not_perfect) : txt);
    }

    /**
     * Read-only accessors for the layout binding; the same instances are returned each time, so
     * bindings see every later setValue.
     */
    public ConfigurableField<String> getAvatarSubject() {
        return avatarSubject;
    }

    public ConfigurableField<String> getUserNameSubject() {
        return userNameSubject;
    }

    public ConfigurableField<String> getRealNameSubject() {
        return realNameSubject;
    }

    public ConfigurableField<String> getPhoneSubject() {
        return phoneSubject;
    }

    public ConfigurableField<String> getBioSubject() {
        return bioSubject;
    }

    public ConfigurableField<String> getQqSubject() {
        return qqSubject;
    }

    public ConfigurableField<String> getAddressSubject() {
        return addressSubject;
    }

    public ConfigurableField<String> getPostcodeSubject() {
        return postcodeSubject;
    }

    public LifecycleField<View.OnClickListener> getAvatarClick() {
        return avatarClick;
    }

    public LifecycleField<View.OnClickListener> getIdentityClick() {
        return identityClick;
    }

    public LifecycleField<View.OnClickListener> getPhoneClick() {
        return phoneClick;
    }

    public LifecycleField<View.OnClickListener> getBioClick() {
        return bioClick;
    }

    public LifecycleField<View.OnClickListener> getLogoutClick() {
        return logoutClick;
    }

    public LifecycleField<View.OnClickListener> getQqClick() {
        return qqClick;
    }

    public LifecycleField<View.OnClickListener> getAddressClick() {
        return addressClick;
    }

    public LifecycleField<View.OnClickListener> getPostcodeClick() {
        return postcodeClick;
    }
}
