/*
 * Hosts a WebView page inside a single-fragment activity on top of a base web fragment, supplying
 * its cookies, its external-URL list and a JavaScript bridge object named androidBaseListener. The
 * page drives the app through the bridge: it opens pages, downloads and installs apps, saves
 * images, records, plays and uploads audio, reports recharge results, shows alerts, shares and
 * routes. Bridge calls arrive off the main thread, so every reply to the page is posted through
 * uiHandler and delivered by loading a javascript: URL into webView. Subscriptions made in
 * onViewCreated live until onDestroy, while the login-state subscription made in onStart ends in
 * onStop and reloads the page when that state changes. Pages can also ask, by tag, for another
 * page to reload when it next resumes.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.FileUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.download.DownloadNotifier;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.JavascriptInterfaceBase;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.dialog.UpdateService;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.AudioPlayer;
import com.bratavik.lottery.core.AudioRecorder;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RecommenderManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.ActivateInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.RouteIntentFactory;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.requests.ActivateRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Web页基础Fragment, 为WebView设置默认的Cookie, 部分Url在系统浏览器里面打开.
 */
public class WebFragment extends com.bratavik.android.ui.views.WebFragment {

    private static final String TAG = "WebFragment";
    private static final String ALERT_TAG = "ALERT";

    /**
     * Request code for the login screen opened by callback code 201; onActivityResult matches it
     * to reload the page after login.
     */
    private static final int REQUEST_CODE_ACTIVATE = AppUtil.getRequestCode();

    /**
     * Starts as an empty subscription so that onDestroy can always unsubscribe, even if
     * onViewCreated never ran; it is replaced there by a composite holding every view-scoped
     * subscription.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();
    /**
     * Holds at most one live request, because SerialSubscription.set unsubscribes the previous
     * one. It is created in onViewCreated and is also passed to the audio recorder for recording
     * and upload, so it must not be used before the view exists.
     */
    private SerialSubscription activateSubscription;

    /**
     * Tag the page gives itself through setPageTag; onResume uses it to find reload requests made
     * by other pages.
     */
    private String pageTag;
    private ImageView progressView;
    private WebView webView;
    /**
     * Evaluated once when the fragment is constructed; it is null when the shared data or its app
     * config is missing. getExternalUrls returns it to the base class.
     */
    private ArrayWrapper<String> systemBrowserUrls = BaseDataManager.getInstance().getData() != null ? BaseDataManager
            .getInstance()
            .getData().getAppConfig() != null ? BaseDataManager.getInstance().getData()
            .getAppConfig().getUseSystemBrowserUrls() : null : null;
    /**
     * Current loading dialog, or null; only the StatusEvent handler in onViewCreated shows and
     * clears it.
     */
    private Dialog loadingDialog;
    /**
     * Carries the recharge result from the bridge thread; onViewCreated observes it on the main
     * thread so that onRechargeInfo can touch the activity.
     */
    private ValueSubject<RechargeInfo> rechargeSubject = ValueSubject.create();
    /**
     * Last login state seen; null until the first emission after onStart, so that first value is
     * only recorded, not acted on.
     */
    private UserLoginManager.UserLoginState loginState = null;
    private Subscription userInfoSubscription;

    /**
     * Builds the launch intent for a plain web page, with the back-hook and back options both
     * false.
     */
    public static Intent createIntent(CharSequence title, String url) {
        return SingleFragmentActivity.newIntent(
                title, false, true, false, WebFragment.class, buildArguments(url, false, false));
    }


    /**
     * Same as createIntent, but the page's navigation bar, back-button hook and in-WebView back
     * behaviour come from the caller; openWebView on the bridge uses it.
     */
    public static Intent createIntentWithOptions(CharSequence title, String url, boolean isNavigationHidden,
                                                 boolean isBackhook, boolean isBack) {
        return SingleFragmentActivity.newIntent(
                title, false, true, false, WebFragment.class, buildArguments(url, isBackhook, isBack),
                isNavigationHidden);

    }

    /**
     * Shared by every instance: refreshTagPage on one page adds a tag, and the fragment whose
     * pageTag matches removes it on its next resume. Every access synchronizes on the set itself,
     * because bridge threads write it and the main thread reads it.
     */
    private static final HashSet<String> refreshedPageTags = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.core_web, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final PublishSubject<BusEvent> subject = getEventSubject();
        progressView = (ImageView) view.findViewById(AppResources.Id.core_web_progress);
        webView = (WebView) view.findViewById(UiResources.Id.bratavik_ui_web_view);
        webView.getSettings().setDomStorageEnabled(true);
        // All view-scoped subscriptions go into one composite, so the single unsubscribe in
        // onDestroy releases the status, recharge and activation subscriptions together.
        CompositeSubscription subscriptions = new CompositeSubscription();
        viewSubscriptions = subscriptions;
        activateSubscription = new SerialSubscription();
        subscriptions.add(activateSubscription);
        if (subject != null) {
            // The loading dialog is wired only when an event subject exists and the subclass hook
            // agrees; otherwise StatusEvents are ignored here.
            if (showsLoadingDialog()) {
                subscriptions.add(subject.ofType(StatusEvent.class).subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent status) {
                        // An enabled status closes any dialog already showing before opening a
                        // new, non-cancelable one, so repeated enabled events never stack dialogs.
                        if (status.isEnabled()) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = LoadingDialogs.show(getActivity());
                            loadingDialog.setCancelable(false);
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                // Dismissal can throw, for example once the window is gone; the
                                // error is swallowed and the field is cleared anyway, so the next
                                // enabled event starts fresh.
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                            loadingDialog = null;
                        }
                    }
                }));
            }
        }

        // rechargeCompleted calls set on a bridge thread; observeOn moves onRechargeInfo to the
        // main thread, where it uses the activity and finish.
        subscriptions.add(rechargeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RechargeInfo>() {
            @Override
            public void call(RechargeInfo info) {
                onRechargeInfo(info);
            }
        }));
        // WebView remote debugging needs API 19 or later; it is switched on only when the app
        // environment reports a debuggable build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppEnvironment.isDebuggable());
        }
        // The fields above are assigned before the base class sets up the page, so they already
        // exist when the page or its clients call back.
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the hosting activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }

    /**
     * A null result, such as a payload the parser rejects, is ignored. Any non-null result closes
     * the page; a successful one first sets RESULT_OK for the caller, and non-empty tips are shown
     * as a message.
     */
    private void onRechargeInfo(RechargeInfo info) {
        if (info == null) {
            return;
        }

        if (info.isSuccess() && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }

        if (!TextUtils.isEmpty(info.getTips())) {
            showMessage(info.getTips());
        }

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: page A calls setPageTag with "orders" and opens page B; B calls refreshTagPage
        // with "orders". When A resumes it removes the tag, marks its result OK and reloads once;
        // a later resume finds no tag and does nothing.
        if (consumePageTag(pageTag)) {
            getActivity().setResult(Activity.RESULT_OK);
            reloadPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unsubscribe in onStop, so login changes are tracked only while the
        // fragment is started. Errors are only printed.
        userInfoSubscription = UserLoginManager.getInstance().getUserStates()
                .subscribe(new Action1<UserLoginManager.UserLoginState>() {
                    @Override
                    public void call(UserLoginManager.UserLoginState userLoginState) {
                        onLoginStateChanged(userLoginState);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * States are compared by reference. The first state is stored without reloading; each later
     * state that differs from the stored one replaces it and reloads, and a repeat of the same
     * state does nothing.
     */
    private void onLoginStateChanged(UserLoginManager.UserLoginState loginState) {
        if (this.loginState == null) {
            this.loginState = loginState;
        } else if (this.loginState != loginState) {
            this.loginState = loginState;
            reloadPage();
        }
    }

    @Override
    public void onStop() {
        // Guarded because onStop can run when onStart's subscription is missing or already
        // finished.
        if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
            userInfoSubscription.unsubscribe();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        viewSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activation request code is handled here whatever the result code: the page reloads
        // only if the user is now logged in. Every other code goes to the base class.
        if (REQUEST_CODE_ACTIVATE == requestCode) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                reloadPage();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event) {
        // Only dialogs shown by alert carry this tag. A button click with id Integer.MAX_VALUE
        // dismisses the dialog allowing state loss; any other event from the alert is consumed
        // without reaching the base class.
        if (ALERT_TAG.equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId()) {
                    fragment.dismissAllowingStateLoss();
                }
            }
        } else {
            super.onEvent(fragment, event);
        }
    }

    /**
     * The true StatusEvent shows the loading dialog; doOnTerminate sends false on both success and
     * error, so the dialog always closes. On success the activation info is stored and the page
     * reloads; on failure an error message is shown.
     */
    private void startActivation() {
        final PublishSubject<BusEvent> subject = getEventSubject();
        if (subject != null) {
            subject.onNext(StatusEvent.of(true));
        }
        // Setting the serial subscription cancels any activation or audio operation still held in
        // it, so at most one such request runs at a time.
        activateSubscription.set(LotteryRequest.ACTIVATE
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        PublishSubject<BusEvent> subject = getEventSubject();
                        if (subject != null) {
                            subject.onNext(StatusEvent.of(false));
                        }
                    }
                })
                .subscribe(new Action1<ActivateInfo>() {
                    @Override
                    public void call(ActivateInfo activateInfo) {
                        onActivated(activateInfo);
                    }

                    private void onActivated(ActivateInfo activateInfo) {
                        ActivateRequest.onActivateSuccess(activateInfo);
                        reloadPage();
                    }
                }, ErrorHandler.createWithMessage(getActivity(), getString(AppResources.StringIds.core_err_activate_failure)))
        );
    }

    /**
     * Checks and removes under one lock, so a tag is consumed at most once even if two fragments
     * resume together. A null tag always returns false.
     */
    private static boolean consumePageTag(String pageTag) {
        synchronized (refreshedPageTags) {
            if (pageTag != null && refreshedPageTags.contains(pageTag)) {
                refreshedPageTags.remove(pageTag);
                return true;
            }
            return false;
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new BasicWebViewClient();
    }

    /**
     * Whether a loading dialog is shown while a {@link StatusEvent} reports work in progress.
     */
    protected boolean showsLoadingDialog() {
        return true;
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new ProgressWebChromeClient();
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        // The single bridge object is exposed to page scripts under the name androidBaseListener.
        return new ArrayList<>(Collections.singletonList(JavascriptInterfaceInfo.create("androidBaseListener",
                new JavascriptInterface())));
    }

    @Override
    protected List<Cookie> getCookies() {
        // The login token is read once. For each cookie entry every cookie is copied, and if that
        // entry produced a domain and a token exists, one login-token cookie is added for the
        // domain of its last cookie. Example: an entry with two cookies for one domain plus a
        // token yields three cookies; an entry with an empty list yields none. A null or empty map
        // gives an empty list.
        String loginToken = UserLoginManager.getInstance().getLoginToken2();
        List<Cookie> cookies = new ArrayList<>();
        HashMap<String, List<okhttp3.Cookie>> requestCookies = LotteryRequest.getCookies();
        if (requestCookies != null && !requestCookies.isEmpty()) {
            // Read from a copy made under the map's lock, as the network threads write it.
            Set<Map.Entry<String, List<okhttp3.Cookie>>> cookieEntries;
            synchronized (requestCookies) {
                cookieEntries = new HashMap<>(requestCookies).entrySet();
            }
            for (Map.Entry<String, List<okhttp3.Cookie>> element : cookieEntries) {
                List<okhttp3.Cookie> list = element.getValue();
                String domain = null;
                for (okhttp3.Cookie cookie : list) {
                    domain = cookie.domain();
                    cookies.add(new Cookie(cookie.name(), cookie.value(), cookie.domain()));
                }
                if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(loginToken)) {
                    cookies.add(new Cookie("CW-Login-Token", loginToken, domain));
                }
            }
        }

        return cookies;
    }

    @Override
    protected ArrayWrapper<String> getExternalUrls() {
        return systemBrowserUrls;
    }

    /**
     * Result the page sends to rechargeCompleted as JSON; the fields are final and are filled only
     * through parsing or this constructor.
     */
    static class RechargeInfo extends JsonModel {
        private final boolean isSuccess;
        private final String tips;

        public RechargeInfo(boolean isSuccess, String tips) {
            this.isSuccess = isSuccess;
            this.tips = tips;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public String getTips() {
            return tips;
        }
    }

    /**
     * Created with the default constructor, so it posts to the looper of the thread that
     * constructs the fragment. handleMessage ignores messages; only posted Runnables are used.
     */
    final Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };

    /**
     * Methods marked with the JavascriptInterface annotation are callable from page scripts and
     * run on a WebView background thread, not the main thread. This is why every reply to the page
     * goes through uiHandler, since loadUrl must run on the UI thread.
     */
    public class JavascriptInterface extends JavascriptInterfaceBase {

        protected JavascriptInterface() {
        }

        @Override
        @android.webkit.JavascriptInterface
        public void appOpenWebView(String webViewInfo) {
            // An unparsable payload yields null and the call is ignored; otherwise the intent
            // comes from the registered IntentFactory.
            OpenWebViewInfo info = JsonParser.fromJson(webViewInfo,
                    OpenWebViewInfo.class);

            if (info == null) {
                return;
            }

            Intent intent = ServiceLocator.get(IntentFactory.class).openWebPage(info.getTitle(),
                    info.getUrl(), info.isNavigationBarHidden(), info.isBackButtonHook(),
                    info.isWebViewCanGoBack());

            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public String appGetRecommenderId() {
            String recommendId = RecommenderManager.getInstance().getRecommenderId();

            // Returns an empty string instead of null, so the page always receives a string.
            if (recommendId == null) {
                return "";
            }

            return recommendId;
        }

        @android.webkit.JavascriptInterface
        public void appRefreshUserInfo(String userInfo) {
            // A null argument logs the user out with the false flag. Parsing is still attempted
            // afterwards, and the stored user info changes only when a model is produced.
            if (userInfo == null) {
                UserLoginManager.getInstance().logout(false);
            }

            UserInfo userInfoModel = JsonParser.fromJson(userInfo, UserInfo.class);

            if (userInfoModel != null) {
                UserLoginManager.getInstance().setUserInfo(userInfoModel);
            }
        }

        @android.webkit.JavascriptInterface
        public void setPageTag(String tag) {
            // Written on the bridge thread and read by onResume on the main thread.
            pageTag = tag;
        }

        @android.webkit.JavascriptInterface
        public void refreshTagPage(String tag) {
            // Adds the tag for whichever fragment owns it; adding a tag that is already pending
            // has no extra effect.
            synchronized (refreshedPageTags) {
                refreshedPageTags.add(tag);
            }
        }

        @android.webkit.JavascriptInterface
        public void appDownloadApp(String downloadInfo) {
            DownloadUrlInfo urlInfo = JsonParser.fromJson(downloadInfo, DownloadUrlInfo.class);
            if (urlInfo == null) {
                return;
            }
            // The path supplier is evaluated through getDownloadSource. The start, progress and
            // completion callbacks each post a javascript: status call to the page, and the
            // downloaded file is then handed to the system installer.
            DownloadNotifier.download(urlInfo.getDownloadUrl(),
                    new Func0<String>() {

                        @Override
                        public String call() {
                            return getDownloadSource();
                        }

                    }, null, new Action0() {

                        @Override
                        public void call() {
                            postDownloadStarted();
                        }
                    }, new Action1<Float>() {
                        @Override
                        public void call(Float aFloat) {
                            postDownloadProgress(aFloat);
                        }
                    }, new Action1<File>() {
                        @Override
                        public void call(File file) {
                            onDownloadComplete(file);
                        }
                    });
        }

        private String getDownloadSource() {
            return ServiceLocator.get(UpdateService.class).getDownloadPath();
        }

        private void postDownloadStarted() {
            // Posted because the download callback may not be on the UI thread, where
            // WebView.loadUrl has to run.
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    notifyDownloadStarted();
                }
            });
        }

        private void notifyDownloadStarted() {
            webView.loadUrl("javascript:appOperationStatus(\"appDownloadApp\", 0)");
        }

        private void postDownloadProgress(final Float progress) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    notifyDownloadProgress(progress);
                }
            });
        }

        private void notifyDownloadProgress(Float progress) {
            // The progress value is appended using its string form; for example 0.5f gives
            // javascript:appOperationStatus("appDownloadApp", 0, null, 0.5).
            webView.loadUrl("javascript:appOperationStatus(\"appDownloadApp\", 0, null, " + progress + ")");
        }

        /**
         * The finished notification is posted to the UI thread, while installation starts directly
         * on the calling thread, so the install can begin before the page hears status 1.
         */
        private void onDownloadComplete(final File file) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    notifyDownloadFinished();
                }
            });

            SystemUtil.install(CoreConfig.getContext(), file);
        }

        private void notifyDownloadFinished() {
            webView.loadUrl("javascript:appOperationStatus(\"appDownloadApp\", 1)");
        }

        @android.webkit.JavascriptInterface
        public void audioRecord(String info) {
            // An unparsable payload is ignored. The record type picks the operation and is echoed
            // back as the first RecorderState argument, and values outside 1 to 5 do nothing.
            AudioRecordInfo recordInfo = JsonParser.fromJson(info, AudioRecordInfo.class);
            if (recordInfo == null) {
                return;
            }

            Action1<Integer> recordProgressAction = new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    onRecordProgress(integer);
                }
            };

            Action1<Integer> playProgressAction = new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    onPlayProgress(integer);
                }
            };

            MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onPlaybackCompleted(mp);
                }
            };


            // Type 1 starts recording, with the activation serial subscription as the holder; 2
            // stops it and reports the recorded seconds; 3 plays the recorded file; 4 stops
            // playback; 5 uploads the recording.
            switch (recordInfo.getRecordType()) {
                case 1:
                    AudioRecorder.getInstance().startRecording(getActivity(),
                            recordProgressAction,
                            new Action0() {
                                @Override
                                public void call() {
                                    onRecordFailed();
                                }
                            },
                            new Action0() {
                                @Override
                                public void call() {
                                    onPermissionFailed();
                                }
                            },
                            activateSubscription);
                    break;
                case 2:
                    AudioRecorder.getInstance().stopRecording();
                    // After stopping, the recorder's recorded seconds are sent as the parameter so
                    // the page can show the length.
                    postRecorderState(2, AudioRecorder.getInstance().getRecordedSeconds(), null, null);
                    break;
                case 3:
                    // Plays from the recorder's fixed output path, so it plays whatever recording
                    // was made last.
                    AudioPlayer.getInstance().play(AudioRecorder.RECORDING_PATH,
                            onCompletionListener,
                            playProgressAction,
                            new Action0() {
                                @Override
                                public void call() {
                                    onPlayFailed();
                                }
                            });
                    break;
                case 4:
                    AudioPlayer.getInstance().stop();
                    postRecorderState(4, AudioRecorder.getInstance().getRecordedSeconds(), null, null);
                    break;
                case 5:
                    // Both the error callback and the failure callback report type 5 with a fixed
                    // error text; success reports the returned path.
                    AudioRecorder.getInstance().uploadRecording(activateSubscription, getEventSubject(),
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onUploadError(throwable);
                                }
                            },
                            new Action0() {
                                @Override
                                public void call() {
                                    onUploadFailed();
                                }
                            },
                            new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    onRecordingUploaded(s);
                                }
                            });
                    break;
            }

        }

        private void onRecordProgress(Integer totalTime) {
            // A value of -1 is skipped without notifying the page. Other values are divided by ten
            // with integer division, so 57 becomes 5.
            if (totalTime == -1) {
                return;
            }

            int progress = totalTime / 10;
            postRecorderState(1, progress, null, null);

        }

        private void onPlayProgress(Integer totalTime) {
            // Progress is reported only when the recorder has a recording of more than zero
            // seconds; it uses the same divide-by-ten scaling as recording progress.
            if (AudioRecorder.getInstance().getRecordedSeconds() > 0) {
                int progress = totalTime / 10;
                postRecorderState(3, progress, null, null);

            }
        }

        private void onPlaybackCompleted(MediaPlayer mp) {
            AudioPlayer.getInstance().stop();
            postRecorderState(4, AudioRecorder.getInstance().getRecordedSeconds(), null, null);

        }

        private void onRecordFailed() {
            // Each failure handler reports only a fixed text in the error slot, with a null
            // parameter, under the operation code the page used.
            postRecorderState(2, null, null, "录音失败");
        }

        private void onPermissionFailed() {
            postRecorderState(2, null, null, "权限获取失败");
        }

        private void onPlayFailed() {
            postRecorderState(4, null, null, "播放失败");
        }

        private void onUploadError(Throwable e) {
            postRecorderState(5, null, null, "上传录音失败");
        }

        private void onUploadFailed() {
            postRecorderState(5, null, null, "上传录音失败");
        }

        private void onRecordingUploaded(String filePath) {
            postRecorderState(5, null, filePath, null);
            // Sends a false StatusEvent to close the loading dialog; this needs getEventSubject to
            // return a subject.
            getEventSubject().onNext(StatusEvent.of(false));

        }

        @android.webkit.JavascriptInterface
        public void rechargeCompleted(String info) {
            // A payload that fails to parse sets null, which onRechargeInfo ignores.
            rechargeSubject.set(JsonParser.fromJson(info, RechargeInfo.class));
        }

        private void postRecorderState(final Integer operateType, final Integer param,
                                       final String data, final String error) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    notifyRecorderState(operateType, param, data, error);

                }
            });
        }

        private void notifyRecorderState(Integer operateType, Integer param, String data,
                                         String error) {
            // Numbers are inserted unquoted and strings quoted, with nulls becoming text; for
            // example (5, null, "/a.amr", null) loads javascript:RecorderState(5, null, "/a.amr",
            // "null").
            webView.loadUrl("javascript:RecorderState(" + operateType + ", " + param + ", \"" + data + "\", \"" + error + "\")");

        }

        @Override
        protected void alert(AlertInfo info) {
            if (info == null) {
                return;
            }

            // A single-OK confirm dialog; it targets this fragment and uses the ALERT tag so that
            // its clicks reach onEvent. It is skipped when the fragment has no manager, for
            // example while detached.
            DialogFragment fragment = MessageDialog.ConfirmDialogBuilder.builder()
                    .setTitle(info.getTitle())
                    .setMessage(info.getMessage())
                    .addOkButton()
                    .create();

            fragment.setTargetFragment(WebFragment.this, 0);
            if (getFragmentManager() != null) {
                fragment.show(getFragmentManager(), ALERT_TAG);
            }
        }

        @Override
        protected void callback(CallbackInfo info) {
            if (info == null) {
                return;
            }

            // Code 102 starts activation at once. Code 201 starts it only for a logged-in user,
            // and otherwise opens login for a result so that onActivityResult can reload. Any
            // other code just shows the message.
            if ((info.getCode() == 102)) {
                startActivation();
            } else if (info.getCode() == 201) {
                if (UserLoginManager.getInstance().isLoggedIn()) {
                    startActivation();
                } else {
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), REQUEST_CODE_ACTIVATE);
                }
            } else {
                WebFragment.this.showMessage(info.getMessage());
            }
        }

        @Override
        protected void openWebView(JavascriptInterfaceBase.OpenWebViewInfo info) {
            if (info == null) {
                return;
            }

            // Unlike appOpenWebView, this builds the intent directly with createIntentWithOptions
            // rather than through the IntentFactory service.
            startActivity(WebFragment.createIntentWithOptions(info.getTitle(), info.getUrl(), info.isNavigationBarHidden(), info.isBackButtonHook(), info.isWebViewCanGoBack()));
        }

        @Override
        protected void saveImage(String imageUrl) {
            // Downloads into the project's Bratavik folder with a progress text. On completion the
            // saved path is shown on the UI thread and the file is passed to the media scanner.
            DownloadNotifier.download(imageUrl, new Func0<String>() {
                @Override
                public String call() {
                    return getSavePath();
                }

                private String getSavePath() {
                    return FileUtil.getProjectPath(AppEnvironment.getContext(), "/Bratavik/");
                }
            }, "正在保存...", new Action1<File>() {
                @Override
                public void call(File file) {
                    saveTo(file);
                }

                private void saveTo(final File file) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            WebFragment.this.showMessage("成功保存到：" + file.getAbsolutePath());
                        }
                    });

                    FileUtil.mediaScannerScanFile(AppEnvironment.getContext(), file);
                }
            });
        }

        @Override
        protected String getCurrentUserId() {
            UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

            // Null when no user info is stored; otherwise the numeric user id as a string.
            return userInfo == null ? null : String.valueOf(userInfo.getUserId());
        }

        @Override
        protected void route(String content) {
            if (TextUtils.isEmpty(content)) {
                return;
            }

            Map<String, Object> map;

            try {
                // Malformed JSON is logged and ignored. A null map, or content for which
                // RouteIntentFactory builds no intent, also ends without navigating.
                map = JsonParser.fromJson(content, new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (Exception e) {
                Log.e(TAG, "解析Content错误 - " + content);
                return;
            }

            if (map == null) {
                return;
            }

            Intent intent = RouteIntentFactory.createPageIntent(map, RouteIntentFactory.getTargetNameParam(map));
            if (intent == null) {
                return;
            }
            startActivity(intent);
        }

        @Override
        protected void goBack(String callbackUrl) {
            // The page is closed first, and the callback content is then routed as JSON; empty
            // content only closes the page.
            finish();
            route(callbackUrl);
        }

        @Override
        protected void share(ShareInfo info) {
            if (info == null) {
                return;
            }

            if (getFragmentManager() != null) {
                // When the page gives no image URL, the app logo resource is used instead. The
                // last argument joins title and page URL with nothing between them, for example
                // "Draw" and "/p/1" give "Draw/p/1".
                ShareHelper.showShareDialog(getFragmentManager(), WebFragment.this,
                        new com.bratavik.lottery.core.models.ShareInfo(
                                info.getTitle(), info.getContent(), info.getPageUrl(), info.getImageUrl(), info.getImageUrl() == null ? AppEnvironment.getLogoResId() : null, info.getTitle() + info.getPageUrl()));
            }
        }

        /**
         * JSON shape read by appOpenWebView; the three flags pass straight into the intent
         * options.
         */
        private class OpenWebViewInfo extends JsonModel {
            private final String title;
            private final String url;
            private final boolean navigationBarHidden;
            private final boolean backButtonHook;
            private final boolean webViewCanGoBack;

            public OpenWebViewInfo(String title, String url, boolean navigationBarHidden, boolean backButtonHook, boolean webViewCanGoBack) {
                this.title = title;
                this.url = url;
                this.navigationBarHidden = navigationBarHidden;
                this.backButtonHook = backButtonHook;
                this.webViewCanGoBack = webViewCanGoBack;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public boolean isNavigationBarHidden() {
                return navigationBarHidden;
            }

            public boolean isBackButtonHook() {
                return backButtonHook;
            }

            public boolean isWebViewCanGoBack() {
                return webViewCanGoBack;
            }
        }

        private class DownloadUrlInfo extends JsonModel {
            private final String downloadUrl;

            private DownloadUrlInfo(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            private String getDownloadUrl() {
                return downloadUrl;
            }
        }

        private class AudioRecordInfo extends JsonModel {
            private final int recordType;

            private AudioRecordInfo(int recordType) {
                this.recordType = recordType;
            }

            private int getRecordType() {
                return recordType;
            }
        }
    }

    /**
     * Progress 0 shows the spinner and starts its rotation; 100 stops and hides it. Values in
     * between leave it as it is.
     */
    public class ProgressWebChromeClient extends ChromeClient {
        protected ProgressWebChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (newProgress == 0) {
                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation(AnimationUtils.loadAnimation(progressView.getContext(), AppResources.AnimRes.core_indicator_ring_rotate));
            } else if (newProgress == 100) {
                progressView.clearAnimation();
                progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds nothing to the base ViewClient; createWebViewClient returns it as the place where URL
     * handling can be overridden.
     */
    public class BasicWebViewClient extends ViewClient {
        protected BasicWebViewClient() {
            super();
        }
    }
}
