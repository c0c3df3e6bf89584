/*
 * Shows a web page that can send the user back to the native screen. getJavascriptInterfaces
 * registers a bridge under the name "androidBaseListener", and the page's goBack call is passed on
 * to the BackListener given through setBackListener. onViewCreated makes the WebView draw in
 * software with a transparent background. The listener has to be set before the page calls goBack,
 * because the bridge calls it directly.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.lottery.core.views.WebFragment;

import java.util.ArrayList;

public class BackWebFragment extends WebFragment {

    private BackListener backListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(UiResources.Id.bratavik_ui_web_view);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Colour 0 is fully transparent ARGB, so whatever lies behind the WebView shows through.
        webView.setBackgroundColor(0);
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        final ArrayList<JavascriptInterfaceInfo> javascriptInterfaces = new ArrayList<>();
        javascriptInterfaces.add(JavascriptInterfaceInfo.create("androidBaseListener", new BackJavascriptInterface()));
        return javascriptInterfaces;
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    private class BackJavascriptInterface extends JavascriptInterface {

        @Override
        @android.webkit.JavascriptInterface
        public void goBack(String data) {
            // The data string from the page is ignored. Any goBack call triggers onBack.
            backListener.onBack();
        }
    }

    // 返回原生
    public interface BackListener {
        void onBack();
    }

}
