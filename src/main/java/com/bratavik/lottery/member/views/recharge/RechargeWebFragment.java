/*
 * Hosts a recharge web page that may be loaded with POST data, and closes itself when the page
 * reports a result or when navigation matches a certain pattern. The URL and base64-encoded post
 * body come from saved state or the restored bundle in restoreState. They are then loaded in
 * onViewCreated, because automatic loading is switched off. Page scripts call the bridge
 * registered as "androidListener", which pushes a parsed Info into resultSubject. A main-thread
 * subscriber then sets RESULT_OK on success, shows any tips and finishes. A custom WebViewClient
 * remembers the previous URL to detect the redirect that also ends the page.
 */
package com.bratavik.lottery.member.views.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.DigitUtil;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.MemberResources;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 充值网页。
 */
public class RechargeWebFragment extends WebFragment implements ActivityCallbacks, NoHeaderPage {

    /**
     * Bundle key for the encoded post body, used both in the launch arguments and in saved
     * instance state.
     */
    private static final String WEB_DATA_KEY = "WEB_DATA";

    private Subscription          subscription    = Subscriptions.empty();
    /**
     * WebView invokes JavascriptInterface methods off the main thread, so results pass through
     * this subject and are handled after observeOn moves them to the main thread.
     */
    private ValueSubject<Info>    resultSubject   = ValueSubject.create();

    /**
     * 创建跳转到 {@link RechargeWebFragment} 的 {@link Intent}。这是一个便利方法，实际上使用
     * {@link SingleFragmentActivity} 进行启动。
     *
     * @param url 充值网页的链接。
     * @param postData 网页参数。
     * @return 创建的 {@link Intent} 对象。
     */
    public static Intent newIntent(String url, String postData, boolean isHistory, boolean isFront) {
        // Wraps the bundle from buildArguments into an intent for the generic single-fragment
        // host, naming this class as the fragment to show.
        return SingleFragmentActivity.newIntent(null, false, true, false, RechargeWebFragment.class, buildArguments(url,
                postData, isHistory, isFront));
    }

    /**
     * 创建 {@link RechargeWebFragment} 的参数。
     *
     * @param url 充值网页的链接。
     * @param postData 网页参数。
     * @return 创建的 {@link Bundle} 对象。
     */
    public static Bundle buildArguments(String url, String postData, boolean isHistory, boolean isFront) {
        // The URL and the two flags go into the bundle through the inherited overload; only the
        // post body is added here. A null postData later leads to a plain load instead of a POST.
        Bundle args = buildArguments(url, isHistory, isFront);
        args.putString(WEB_DATA_KEY, postData);
        return args;
    }

    private String encodedData;
    private String pageUrl;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // URL and body are saved next to the base state so restoreState can reload the same
        // request after recreation.
        outState.putString(KEY_URL, pageUrl);
        outState.putString(WEB_DATA_KEY, encodedData);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle restoredState) {
        super.restoreState(savedInstanceState, restoredState);
        // Saved instance state takes precedence over restoredState; if both are null the fields
        // stay null and onViewCreated loads nothing.
        Bundle state = savedInstanceState == null ? restoredState : savedInstanceState;
        if (state != null) {
            pageUrl = state.getString(KEY_URL);
            encodedData = state.getString(WEB_DATA_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webview = (WebView) view.findViewById(MemberResources.Id.bratavik_ui_web_view);

        CompositeSubscription subscription = new CompositeSubscription();
        // Stored before subscribing so onDestroyView releases the result subscription added next.
        this.subscription = subscription;

        subscription.add(this.resultSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Info>() {

                    @Override
                    public void call(Info info) {
                        handleResult(info);
                    }

                    public void handleResult(Info info) {
                        // A null result is ignored and leaves the page open.
                        if (info == null) {
                            return;
                        }

                        // Only success sets RESULT_OK; a failed result still closes the page but
                        // leaves the activity result unset.
                        if (info.isSuccess()) {
                            RechargeWebFragment.this.getActivity().setResult(Activity.RESULT_OK);
                        }

                        if (!TextUtils.isEmpty(info.getTips())) {
                            showMessage(info.getTips());
                        }

                        // Every non-null result closes the page, whether it succeeded or not.
                        RechargeWebFragment.this.finish();
                    }
                }));
        // With no URL nothing is loaded at all, since isAutoLoad returns false and the base class
        // will not load on its own.
        if (!TextUtils.isEmpty(pageUrl)) {
            // A non-null body is base64-decoded to raw bytes and posted to the URL, with the
            // decoded text logged only in debuggable builds; a null body falls back to a plain
            // load.
            if (encodedData != null) {
                if (AppEnvironment.isDebuggable()) {
                    Log.d(getClass().getSimpleName(),
                            new String(DigitUtil.Base64Decode(encodedData)));
                }
                loadUrlWithPostData(pageUrl, DigitUtil.Base64Decode(encodedData));
            } else {
                loadUrl(pageUrl);
            }
        }
    }

    @Override
    public void onDestroyView() {
        this.subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new RechargeWebViewClient();
    }

    /**
     * URL of the previously finished page, written at the end of onPageFinished and read by the
     * inner client on the next call.
     */
    String currentUrl;

    protected class RechargeWebViewClient extends BasicWebViewClient {

        protected RechargeWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The check compares the previous page with the one just finished. If the previous URL
            // contained "carddetail", "error" or "unsupport", and the new URL contains both the
            // given host string and "render", the page closes. For example, an ".../error" page
            // followed by a ".../render" URL on that host finishes the fragment.
            if (!TextUtils.isEmpty(currentUrl)
                    && (currentUrl.contains("carddetail") || currentUrl.contains("error") || currentUrl
                            .contains("unsupport"))
                    && !TextUtils.isEmpty(url) && url.contains("yintong.com.cn") && url.contains("render")) {
                finish();

            }
            // Updated only after the check, so the next call compares against this page.
            currentUrl = url;
        }

    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        ArrayList<JavascriptInterfaceInfo> results = super.getJavascriptInterfaces();
        // The base interfaces are kept and the result bridge is appended under "androidListener",
        // the global name page scripts use to reach it.
        results.add(JavascriptInterfaceInfo.create("androidListener", new RechargeResultBridge()));
        return results;

    }

    @Override
    protected boolean isAutoLoad() {
        // Turns off base loading so onViewCreated can choose between a POST and a plain load.
        return false;
    }

    /**
     * Result parsed from the page's JSON; a non-empty tips string is shown to the user before the
     * page closes.
     */
    static class Info extends JsonModel {

        private final boolean isSuccess;
        private final String  tips;

        public Info(boolean isSuccess, String tips) {
            super();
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

    class RechargeResultBridge {

        @android.webkit.JavascriptInterface
        public void rechargeCompleted(String json) {
            // Runs on a WebView thread and only sets the subject; all UI work happens in the
            // main-thread subscriber.
            resultSubject.set(JsonUtil2.fromJson(json, Info.class));
        }

    }
}
