/*
 * Shows a web login page in a WebView and waits for the page to report the result through a
 * JavaScript bridge. The URL and optional Base64 post data arrive in the fragment arguments and
 * are kept across recreation by onSaveInstanceState. JSON that the page passes to appCallback is
 * parsed into a LoginCallback and set on a ValueSubject. The subscription made in onViewCreated
 * handles it on the main thread. A result code of 100 returns the body to the calling activity
 * under EXTRA_ALIPAY_INFO and finishes.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.DigitUtil;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.popup.JsonUtil2;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 支付宝H5登录页面展示.
 */
public class AlipayLoginWebFragment extends WebFragment implements NoHeaderPage {

    private static final String KEY_WEB_URL = "WEB_URL";
    private static final String KEY_WEB_DATA = "WEB_DATA";

    public static final String EXTRA_ALIPAY_INFO = "ALIPAY_INFO";

    private String mWebUrl;
    private String mWebData;

    /**
     * Starts as an empty subscription so onDestroyView can always unsubscribe, even if
     * onViewCreated never ran.
     */
    private Subscription mSubscription = Subscriptions.empty();

    private ValueSubject<LoginCallback> mSubject = ValueSubject.create();

    /**
     * Opens the fragment inside a SingleFragmentActivity, with the URL and data passed as fragment
     * arguments.
     */
    public static Intent createIntent(String webUrl, String webData) {
        return SingleFragmentActivity.newIntent(null, false, true, false,
            AlipayLoginWebFragment.class, createArguments(webUrl, webData));
    }

    public static Bundle createArguments(String webUrl, String webData) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WEB_URL, webUrl);
        bundle.putString(KEY_WEB_DATA, webData);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_WEB_URL, mWebUrl);
        outState.putString(KEY_WEB_DATA, mWebData);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // On first creation there is no saved state, so the values are read from the arguments
        // built by createArguments.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }
        if (savedInstanceState != null) {
            mWebUrl = savedInstanceState.getString(KEY_WEB_URL);
            mWebData = savedInstanceState.getString(KEY_WEB_DATA);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = (WebView) view.findViewById(R.id.bratavik_ui_web_view);

        CompositeSubscription subscription = new CompositeSubscription();
        mSubscription = subscription;
        // JavaScript interface methods are called on a WebView background thread, so handling is
        // moved to the main thread before any UI or activity call.
        subscription.add(mSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback -> handleLoginCallback(callback)));

        // The page reaches the bridge as the JavaScript object androidListener and reports its
        // result through androidListener.appCallback(json).
        webView.addJavascriptInterface(new JsBridge(), "androidListener");

        try {
            // With an empty or null URL nothing is loaded and the page stays blank.
            if (!TextUtils.isEmpty(mWebUrl)) {
                if (mWebData != null) {
                    // When post data is present, it is Base64-decoded and sent as the POST body. A
                    // decoding failure lands in the catch block, which shows an error message and
                    // closes the page.
                    webView.postUrl(mWebUrl, DigitUtil.Base64Decode(mWebData));
                } else {
                    webView.loadUrl(mWebUrl);
                }
            }
        } catch (Exception e) {
            showMessage("\u89e3\u6790\u652f\u4ed8\u5b9d\u7684\u767b\u5f55\u5730\u5740\u9519\u8bef");
            finish();
        }
    }

    private void handleLoginCallback(LoginCallback callback) {
        // A null callback only shows a failure message, and the page stays open so the user can
        // retry.
        if (callback == null) {
            showMessage("\u767b\u5f55\u652f\u4ed8\u5b9d\u5931\u8d25");
            return;
        }

        if (!TextUtils.isEmpty(callback.getMessage())) {
            showMessage(callback.getMessage());
        }

        // Only code 100 closes the page. Any other code shows its message, if there is one, and
        // leaves the WebView open.
        if (callback.getResultCode() == 100) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_ALIPAY_INFO, callback.getBody()));
            finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down stops late bridge callbacks from reaching
        // handleLoginCallback without a view.
        mSubscription.unsubscribe();
        super.onDestroyView();
    }

    class JsBridge {

        /**
         * On API 17 and later, only methods with this annotation are visible to page JavaScript.
         */
        @android.webkit.JavascriptInterface
        public void appCallback(String json) {
            mSubject.set(JsonUtil2.fromJson(json, LoginCallback.class));
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    /**
     * Filled by JsonUtil2 from the page's JSON; the body carries the login info returned to the
     * caller.
     */
    static class LoginCallback extends JsonModel {

        private final int resultCode;

        private final String message;

        private final MemberLoginFragment.Info body;

        public LoginCallback(int resultCode, String message, MemberLoginFragment.Info body) {
            super();
            this.resultCode = resultCode;
            this.message = message;
            this.body = body;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getMessage() {
            return message;
        }

        public MemberLoginFragment.Info getBody() {
            return body;
        }

    }
}
