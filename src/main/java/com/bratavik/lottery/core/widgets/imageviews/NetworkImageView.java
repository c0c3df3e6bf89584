package com.bratavik.lottery.core.widgets.imageviews;

import android.content.Context;
import android.util.AttributeSet;

import com.bratavik.lottery.core.RequestManager;

/**
 * Volley's NetworkImageView that can load a URL through the app's shared image loader.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, RequestManager.getInstance().getImageLoader());
    }
}
