package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.core.views.WebFragment;

/** The web part of a recommendation's detail page; it tells the page's event subject when the page has loaded. */
public class RecommendWebFragment extends WebFragment {

    public static Bundle newArguments(String url) {
        return buildArguments(url, false, false);
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new LoadedChromeClient();
    }

    /** Posted on the page's event subject once the web page has loaded. */
    public static class ProgressEvent implements BusEvent {
    }

    private class LoadedChromeClient extends ProgressWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100 && getEventSubject() != null) {
                getEventSubject().onNext(new ProgressEvent());
            }
        }
    }
}
