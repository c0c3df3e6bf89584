/*
 * Hosts a WebView whose start URL, back-button visibility and in-page back handling come from
 * fragment arguments or saved state. Subclasses supply the web and chrome clients, JavaScript
 * bridges, cookies and external-URL patterns. restoreState reads the three values, onViewCreated
 * configures the WebView and loads the URL, and each load or reload first writes the subclass's
 * cookies for the current URL. File uploads pass from ChromeClient through a storage-permission
 * request to a chooser that offers the gallery and the camera. onActivityResult then hands the
 * chosen file back to the stored callback. ViewClient keeps navigation in the WebView except for
 * external URLs, .apk links and phone or messaging links.
 */
package com.bratavik.android.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.permission.PermissionHelper;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.FileUtil;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.NetworkUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.utils.CameraUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class WebFragment extends BaseFragment {
    private static final String TAG = "e";

    /**
     * Prefixing the keys with the class name keeps them apart from other entries in the same
     * arguments or saved-state Bundle.
     */
    private static final String PREFIX = WebFragment.class.getSimpleName() + "_";
    protected static final String KEY_URL = PREFIX + "WEB_URL";
    private static final String KEY_HAS_BACK_BUTTON_HOOK = PREFIX + "IS_HAS_BACK_BUTTON_HOOK";
    private static final String KEY_CAN_GO_BACK = PREFIX + "IS_WEB_VIEW_CAN_GO_BACK";

    /**
     * Holder for one cookie. syncCookies writes it as "name=value; domain=domain" against the
     * current URL.
     */
    public static class Cookie {
        private final String name;
        private final String value;
        private final String domain;

        public Cookie(String name, String value, String domain) {
            this.name = name;
            this.value = value;
            this.domain = domain;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getDomain() {
            return domain;
        }
    }

    /**
     * Taken once from nextRequestCode when the class loads. onActivityResult uses it to tell
     * chooser results from those passed to the superclass.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = nextRequestCode();

    private String url;
    private WebView webView;
    private boolean hasBackButton;
    private boolean canGoBack;
    /**
     * At most one upload is pending. filePathCallback serves the single-file openFileChooser hooks
     * and filePathArrayCallback serves onShowFileChooser. startFileChooser refuses a new request
     * while either one is set.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathArrayCallback;

    private Subscription subscription = Subscriptions.empty();
    /**
     * The file the camera intent will write to, set by the camera handler. It is reset to null
     * each time a chooser starts.
     */
    private File cameraFile = null;

    /**
     * Default arguments have no back button and no in-page back handling.
     */
    public static Bundle newArguments(String url) {
        return buildArguments(url, false, false);
    }

    public static Bundle buildArguments(String url, boolean hasBackButton, boolean canGoBack) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_HAS_BACK_BUTTON_HOOK, hasBackButton);
        args.putBoolean(KEY_CAN_GO_BACK, canGoBack);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same three keys that buildArguments writes, so restoreState reads either
        // Bundle the same way.
        outState.putString(KEY_URL, this.url);
        outState.putBoolean(KEY_HAS_BACK_BUTTON_HOOK, this.hasBackButton);
        outState.putBoolean(KEY_CAN_GO_BACK, this.canGoBack);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle initialArguments) {
        super.restoreState(savedInstanceState, initialArguments);
        // Saved state takes priority over the initial arguments. If both are null, the fields keep
        // their defaults: a null URL and both flags false.
        final Bundle args = savedInstanceState != null ? savedInstanceState : initialArguments;
        if (args != null) {
            this.url = args.getString(KEY_URL);
            this.hasBackButton = args.getBoolean(KEY_HAS_BACK_BUTTON_HOOK, false);
            this.canGoBack = args.getBoolean(KEY_CAN_GO_BACK, false);
        }
    }

    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View backButton = view.findViewById(UiResources.Ids.bratavik_ui_web_view_back);
        webView = view.findViewById(UiResources.Ids.bratavik_ui_web_view);

        // Any subscription left from an earlier view is cancelled before the new set replaces it,
        // so a recreated view keeps no click handler bound to the old back button.
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription.unsubscribe();
        this.subscription = subscription;

        if (this.canGoBack) {
            // when user pressed back button, The web should goBack if possible
            setFinishCondition(this::goBackIfPossible);
            // The condition steps back and returns true while history remains. The action falls
            // back to finish() only when there is no history.
            setFinishAction(this::goBackOrFinish);
        }

        if (backButton != null) {
            // The button is optional in the layout. When present, it is hidden unless
            // hasBackButton is set, and only then is it wired to finish().
            backButton.setVisibility(this.hasBackButton ? View.VISIBLE : View.GONE);
            if (this.hasBackButton) {
                subscription.add(com.jakewharton.rxbinding.view.RxView.clicks(backButton)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void t) {
                                finish();
                            }
                        }));
            }
        }

        // If enabling JavaScript throws, the error is logged and the rest of the setup still runs.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            Log.e(TAG, "setJavaScriptEnabled error", e);
        }

        // MIXED_CONTENT_NEVER_ALLOW exists from API 21. On HTTPS pages it blocks HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());

        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run unless a subclass allows long clicks.
        if (!isLongClickAllowed()) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        // Each bridge object is exposed to page scripts under its given name. A null or empty list
        // adds none.
        ArrayList<JavascriptInterfaceInfo> infos = getJavascriptInterfaces();
        if (!ListUtil.isEmpty(infos)) {
            for (JavascriptInterfaceInfo info : infos) {
                webView.addJavascriptInterface(info.getObject(), info.getName());
            }
        }

        // The call exists from API 19. Remote debugging of page contents follows the app's debug
        // flag.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(AppUtil.isDebug());
        }

        syncCookies();

        // Loading is skipped when a subclass turns off auto-load or no URL was given.
        if (this.isAutoLoad() && !TextUtils.isEmpty(this.getUrl())) {
            this.loadInitialUrl();
        }
    }

    /**
     * Returns Boolean so it can serve as the finish condition. True means a history step was taken
     * and the screen stays open.
     */
    private Boolean goBackIfPossible() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    private void goBackOrFinish() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the click subscriptions are cancelled before the superclass
        // tears down the fragment.
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        this.subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // With no pending upload callback, the result has nowhere to go and is dropped.
            if (filePathCallback == null && filePathArrayCallback == null) {
                return;
            }

            // A gallery pick arrives as intent data, and only with RESULT_OK. A null intent is
            // treated as a camera capture, which writes to cameraFile instead of returning a URI.
            // handleCameraResult checks that capture before cameraFile's URI is used.
            Uri result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
            if (result == null && intent == null && handleCameraResult(getActivity(), resultCode, cameraFile)) {
                result = Uri.fromFile(cameraFile);
            }
            if (result != null) {
                // resolve a content URI to its file path when the provider exposes one
                if (result.toString().startsWith("content:")) {
                    // Asks the media provider for the DATA column. The URI is replaced only when a
                    // non-empty path comes back; otherwise the content URI is kept.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    try {
                        Cursor cursor = getActivity().managedQuery(result, proj, null, null, null);
                        // column_index is -1 when there is no cursor or no DATA column, so
                        // getString runs only with a valid column and a first row.
                        int column_index = cursor != null ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
                        String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                        if (!TextUtils.isEmpty(path)) {
                            result = Uri.fromFile(new File(path));
                        }
                    } catch (RuntimeException e) {
                        // If the query throws, the error is logged and the content URI is left
                        // unchanged.
                        Log.e(TAG, "query path error", e);
                    }
                }
            }

            // FileUtil.getPath turns the result into a file path. An empty path sends null to the
            // page, which the WebView treats as no file chosen.
            final String path = FileUtil.getPath(getActivity(), result);
            final Uri uri = TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));

            // The array callback takes priority. Whichever callback is answered is cleared so that
            // startFileChooser accepts the next upload.
            if (filePathArrayCallback != null) {
                filePathArrayCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                filePathArrayCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(uri);
                filePathCallback = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Builds a camera intent through CameraUtil. It passes handler, which receives the target
     * file, and two callbacks that both show the no-camera message.
     */
    public static Intent buildCameraIntent(final Activity activity, Action1<File> handler) {
        return CameraUtil.getShowCameraIntent(activity, handler, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(activity, UiResources.Strings.bratavik_ui_err_no_camera);
            }
        }, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(activity, UiResources.Strings.bratavik_ui_err_no_camera);
            }
        });
    }

    /**
     * Returns CameraUtil's result for the capture written to file. The callback shows the
     * image-file-null message.
     */
    public static boolean handleCameraResult(final Context context, int resultCode, File file) {
        return CameraUtil.onCameraResult(context, resultCode, file, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(context, UiResources.Strings.bratavik_ui_err_image_file_null);
            }
        });
    }

    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();

    protected abstract ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces();

    /**
     * startFileChooser runs from the Action0 passed to PermissionHelper.requestExternalStorage,
     * not directly from this call.
     */
    private void chooseFileAsync(final ValueCallback<Uri> filePathCallback, final ValueCallback<Uri[]> filePathArrayCallback) {
        PermissionHelper.requestExternalStorage(new Action0() {
            @Override
            public void call() {
                startFileChooser(filePathCallback, filePathArrayCallback);
            }
        });
    }

    /**
     * cameraFile is cleared first so a result cannot reuse an earlier capture. A second request
     * while one is pending returns without opening another chooser.
     */
    private void startFileChooser(ValueCallback<Uri> filePathCallback, ValueCallback<Uri[]> filePathArrayCallback) {
        cameraFile = null;
        if (this.filePathCallback != null || this.filePathArrayCallback != null) {
            return;
        }
        this.filePathCallback = filePathCallback;
        this.filePathArrayCallback = filePathArrayCallback;
        startActivityForResult(createFileChooserIntent(), REQUEST_CODE_FILE_CHOOSER);
    }

    private Intent createFileChooserIntent() {
        // The chooser's main intent picks any openable image. The camera intent is added as an
        // extra choice through EXTRA_INITIAL_INTENTS.
        final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("image/*");

        final Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent);
        return chooserIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的图片");
        return chooser;
    }

    /**
     * The handler stores the file the camera will write, and onActivityResult reads that file back
     * when the capture returns.
     */
    private Intent createCameraIntent() {
        return buildCameraIntent(getActivity(), new Action1<File>() {
            @Override
            public void call(File file) {
                cameraFile = file;
            }
        });
    }

    /**
     * Without a URL there is nothing to attach cookies to, so nothing is written.
     */
    protected void syncCookies() {
        if (TextUtils.isEmpty(this.getUrl())) {
            return;
        }
        final Activity activity = this.getActivity();
        // createInstance has to run before CookieSyncManager.getInstance() is called at the end of
        // this method.
        CookieSyncManager.createInstance(activity);

        final CookieManager cookieManager = CookieManager.getInstance();
        final List<Cookie> cookies = getCookies();
        if (cookies != null && !cookies.isEmpty()) {
            for (Cookie cook : cookies) {
                // For example, name "a", value "1" and domain "host" become "a=1; domain=host".
                // The cookie is set against the current URL, not against its domain.
                final String value = cook.getName() + "=" + cook.getValue() + "; domain=" + cook.getDomain();
                cookieManager.setCookie(this.getUrl(), value);
            }
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * Subclasses return false to configure the WebView without loading a page. They can then call
     * loadInitialUrl or loadUrl themselves.
     */
    protected boolean isAutoLoad() {
        return true;
    }

    protected void loadInitialUrl() {
        this.loadUrl(this.getUrl());
    }

    protected void loadUrl(String url) {
        this.loadUrlWithPostData(url, null);
    }

    /**
     * An empty URL is ignored after logging. Cookies are refreshed before each load. POST data
     * goes through postUrl with the URL unchanged, while GET loads may get a timestamp parameter.
     */
    protected void loadUrlWithPostData(String url, byte[] postData) {
        Log.d(TAG, "loadUrl : " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        syncCookies(); // always sync cookies when load url
        if (postData != null) {
            webView.postUrl(url, postData);
        } else {
            webView.loadUrl(this.shouldAppendTimestamp() ? appendTimestamp(url) : url);
        }
    }

    protected void clearWebView() {
        webView.clearView();
    }

    protected boolean isLongClickAllowed() {
        return false;
    }

    protected boolean shouldAppendTimestamp() {
        return true;
    }

    /**
     * For example, "a?x=1#top" becomes "a?x=1&timestamp=<ms>#top" and "a" becomes
     * "a?timestamp=<ms>". An empty URL returns null.
     */
    protected String appendTimestamp(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("#")) {
            // the timestamp goes into the query, before the fragment
            int index = url.indexOf("#");
            String urlNoHash = url.substring(0, index);
            String hash = url.substring(index, url.length());
            return urlNoHash + (urlNoHash.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis() + hash;
        } else {
            return url + (url.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis();
        }
    }

    protected void reloadPage() {
        // Cookies are written again before the reload so that the reloaded request carries the
        // current set.
        syncCookies();
        webView.reload();
    }

    protected String getUrl() {
        return url;
    }

    /**
     * Uses a substring match: a URL opens externally when it contains any non-empty entry from
     * getExternalUrls. A null or empty URL, or a null or empty list, never matches.
     */
    protected boolean shouldOpenExternally(String url) {
        ArrayWrapper<String> data = getExternalUrls();
        if (TextUtils.isEmpty(url) || ArrayWrapper.isNullOrEmpty(data)) {
            return false;
        }

        for (String u : data) {
            if (!TextUtils.isEmpty(u) && url.contains(u)) {
                return true;
            }
        }
        return false;
    }

    protected abstract ArrayWrapper<String> getExternalUrls();

    protected abstract List<Cookie> getCookies();

    /**
     * Sends page alerts to showMessage and sends every file-upload hook to chooseFileAsync. Its
     * constructor is protected, so createWebChromeClient can return it or a subclass of it.
     */
    public class ChromeClient extends WebChromeClient {
        protected ChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showMessage(message);
            // Confirming the JsResult at once releases the page's alert() call, which stays
            // blocked until the result is confirmed or cancelled.
            result.confirm();
            return true;
        }

        /**
         * The single-URI hooks all go to chooseFileAsync with no array callback. They ignore
         * acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            chooseFileAsync(filePathCallback, null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            chooseFileAsync(filePathCallback, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            chooseFileAsync(filePathCallback, null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the request is handled and that the callback will
            // be answered later, from onActivityResult.
            chooseFileAsync(null, filePathCallback);
            return true;
        }
    }

    public class ViewClient extends WebViewClient {
        protected ViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order: external patterns, then .apk links, then phone and messaging
            // schemes, and anything else loads in this WebView. An external URL opens in a browser
            // and closes this screen only when some app can handle it. Either way, the WebView
            // does not load it.
            if (shouldOpenExternally(url)) {
                Intent intent = SystemUtil.getBrowserIntent(url);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                    finish();
                }
                return true;
            }

            if (!TextUtils.isEmpty(url)) {
                // .apk links go to NetworkUtil.browserDownload instead of loading in the page.
                if (url.endsWith(".apk")) {
                    NetworkUtil.browserDownload(getActivity(), url);
                    return true;
                } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")
                        || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                    // Dialer and messaging schemes go to the system. If no app handles them, the
                    // error is logged and the page stays as it is.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "no activity for " + url, e);
                    }
                    return true;
                }
            }

            // Loading the URL here and returning true keeps navigation inside this WebView, and
            // every branch of this method returns true.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished : " + url);
        }

    }
}
