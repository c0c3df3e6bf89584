/*
 * Web page fragment that draws its WebView with a software layer on a transparent background. It
 * gives page scripts a bridge whose goBack call is forwarded to a BackListener set by the host.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.lottery.core.views.WebFragment;

import java.util.ArrayList;

public class GuessWebFragment extends WebFragment {

    private BackListener backListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.bratavik_ui_web_view);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Colour 0 is fully transparent, letting the layout behind the page show through.
        webView.setBackgroundColor(0);
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        ArrayList<JavascriptInterfaceInfo> interceptors = super.getJavascriptInterfaces();
        // Exposed to page scripts under this name
        interceptors.add(JavascriptInterfaceInfo.create("androidBaseListener", new JsBridge()));
        return interceptors;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void onBack();
    }

    /**
     * goBack ignores params. setBackListener must be called before the page invokes it, and the
     * call arrives on the WebView's bridge thread rather than the UI thread.
     */
    class JsBridge {
        @android.webkit.JavascriptInterface
        public void goBack(String params) {
            backListener.onBack();
         }
    }
}
