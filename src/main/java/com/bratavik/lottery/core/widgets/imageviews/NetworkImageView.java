package com.bratavik.lottery.core.widgets.imageviews;

import android.content.Context;
import android.util.AttributeSet;

import com.bratavik.lottery.core.RequestManager;

/**
 * Volley's NetworkImageView as the app's layouts name it; setImageUrl(url) loads through the app's image loader.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, RequestManager.getInstance().getImageLoader());
    }
}
