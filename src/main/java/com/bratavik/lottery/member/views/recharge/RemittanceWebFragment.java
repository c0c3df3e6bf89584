/*
 * Hosts a remittance web page and closes it once the page's script reports a result. Page
 * JavaScript calls onCompleted on the "androidListener" bridge, and the JSON it passes is parsed
 * into an Info and set on resultSubject. A subscriber created in onViewCreated then handles that
 * Info on the main thread. It sets RESULT_OK on success, shows any tips and finishes. Loading of
 * the page itself is left to the base WebFragment.
 */
package com.bratavik.lottery.member.views.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.views.WebFragment;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RemittanceWebFragment extends WebFragment implements ActivityCallbacks {
    /**
     * Empty at first so onDestroyView can unsubscribe even if onViewCreated never ran.
     */
    private Subscription       subscription   = Subscriptions.empty();
    /**
     * Bridge calls arrive off the main thread; this subject hands their results to the subscriber,
     * which observes on the main thread.
     */
    private ValueSubject<Info> resultSubject  = ValueSubject.create();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        subscription.add(this.resultSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Info>() {

                    @Override
                    public void call(Info info) {
                        handleResult(info);
                    }

                    public void handleResult(Info info) {
                        // A null result is ignored and the page stays open.
                        if (info == null) {
                            return;
                        }

                        // Only success sets RESULT_OK; a failure still closes the page with the
                        // activity result left unset.
                        if (info.isSuccess()) {
                            RemittanceWebFragment.this.getActivity().setResult(Activity.RESULT_OK);
                        }

                        if (!TextUtils.isEmpty(info.getTips())) {
                            showMessage(info.getTips());
                        }

                        // Every non-null result closes the page.
                        RemittanceWebFragment.this.finish();
                    }
                }));

    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the base teardown keeps late bridge results from being handled
        // after the view is gone.
        this.subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        ArrayList<JavascriptInterfaceInfo> results = super.getJavascriptInterfaces();
        // Appends the bridge to the base interfaces under the global name that page scripts call.
        results.add(JavascriptInterfaceInfo.create("androidListener", new RemittanceResultBridge()));
        return results;
    }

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

    class RemittanceResultBridge {

        @android.webkit.JavascriptInterface
        public void onCompleted(String json) {
            // Invoked on a WebView thread; it only sets the subject and leaves UI work to the
            // main-thread subscriber.
            resultSubject.set(JsonUtil2.fromJson(json, Info.class));
        }

    }
}
