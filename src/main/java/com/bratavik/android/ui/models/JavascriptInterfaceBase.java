/*
 * Bridge that page JavaScript calls into. Each annotated method takes a string from the page,
 * mostly JSON that JsonParser turns into one of the nested info classes. It then either acts at
 * once (toast, phone call, clipboard) or hands the result to an abstract hook that a subclass
 * implements. Only the annotated public methods can be reached from script; the protected hooks
 * cannot. Calls from JavaScript arrive on a WebView background thread, not the main thread, so
 * hooks that touch views must switch threads themselves.
 */
package com.bratavik.android.ui.models;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;

/**
 * 处理JS相关的Android桥接
 */
public abstract class JavascriptInterfaceBase {
    @JavascriptInterface
    public void appCallback(String data) {
        CallbackInfo callbackInfo = JsonParser.fromJson(data, CallbackInfo.class);
        // callback, openWebView, alert and share each receive whatever the parser returns, with no
        // null check here.
        callback(callbackInfo);
    }

    protected abstract void callback(CallbackInfo callbackInfo);

    @JavascriptInterface
    public void appOpenWebView(String data) {
        OpenWebViewInfo openWebViewInfo = JsonParser.fromJson(data, OpenWebViewInfo.class);
        openWebView(openWebViewInfo);
    }

    protected abstract void openWebView(OpenWebViewInfo openWebViewInfo);

    @JavascriptInterface
    public void appAlert(String data) {
        AlertInfo alertInfo = JsonParser.fromJson(data, AlertInfo.class);
        alert(alertInfo);
    }

    protected abstract void alert(AlertInfo alertInfo);

    @JavascriptInterface
    public void appToast(String data) {
        ToastInfo info = JsonParser.fromJson(data, ToastInfo.class);

        // A parse that yields null is dropped quietly; the message itself may still be null when
        // it is shown.
        if (info == null) {
            return;
        }

        AppUtil.showMessage(info.getMessage());
    }

    @JavascriptInterface
    public void appCallPhone(String data) {
        CallPhoneInfo callPhoneInfo = JsonParser.fromJson(data, CallPhoneInfo.class);

        // Dials only when an info object exists and its number is non-empty; a null or empty
        // phoneNumber does nothing.
        if (callPhoneInfo != null && !TextUtils.isEmpty(callPhoneInfo.getPhoneNumber())) {
            SystemUtil.phoneCall(callPhoneInfo.getPhoneNumber());
        }
    }

    @JavascriptInterface
    public void appSaveImage(String data) {
        // Unlike most bridge methods, this one does not parse the string; it goes to saveImage as
        // the image URL.
        saveImage(data);
    }

    //复制内容到粘贴板
    @JavascriptInterface
    public void appCopyToClipboard(String data) {
        SystemUtil.copyToClipboard(data);
        // The confirmation is shown straight after the copy call, with no check of the call's
        // outcome.
        AppUtil.showMessage("复制成功");
    }

    //获取当前用户ID
    @JavascriptInterface
    public String appGetCurrentUserId() {
        // The returned String goes back to the calling script as the result of the JavaScript
        // call.
        return getCurrentUserId();
    }

    @JavascriptInterface
    public void appRoute(String url) {
        // route, and goBack below, likewise receive the raw string without parsing.
        route(url);
    }

    @JavascriptInterface
    public void appGoBack(String data) {
        goBack(data);
    }

    @JavascriptInterface
    public void appShare(String data) {
        ShareInfo shareInfo = JsonParser.fromJson(data, ShareInfo.class);
        share(shareInfo);
    }

    protected abstract void saveImage(String imageUrl);

    protected abstract String getCurrentUserId();

    protected abstract void route(String url);

    protected abstract void goBack(String url);

    protected abstract void share(ShareInfo shareInfo);

    /**
     * Like every nested info class, this is an inner, non-static class, so its constructors take
     * an enclosing bridge instance.
     */
    protected class CallPhoneInfo extends JsonModel {
        private final String phoneNumber;

        public CallPhoneInfo(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /**
     * Carries the title, the URL and three flags for a web view to be opened; the fields are final
     * and are set only through the constructor.
     */
    public class OpenWebViewInfo extends JsonModel {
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

    public class AlertInfo extends JsonModel {
        private final String title;
        private final String message;

        public AlertInfo(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Holds a numeric code and a message reported back from the page; neither is checked here.
     */
    public class CallbackInfo extends JsonModel {
        private final int code;
        private final String message;

        public CallbackInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    protected class ToastInfo extends JsonModel {
        private final String message;

        public ToastInfo(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public class ShareInfo extends JsonModel {
        private final String title;
        private final String content;
        private final String pageUrl;
        private final String imageUrl;
        private final int[] platformList;
        private final String smsContent;

        public ShareInfo(String title, String content, String pageUrl, String imageUrl, int[] platformList, String smsContent) {
            this.title = title;
            this.content = content;
            this.pageUrl = pageUrl;
            this.imageUrl = imageUrl;
            this.platformList = platformList;
            this.smsContent = smsContent;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Returns the stored array itself, so any change a caller makes shows up in this object.
         */
        public int[] getPlatformList() {
            return platformList;
        }

        public String getSmsContent() {
            return smsContent;
        }
    }
}
