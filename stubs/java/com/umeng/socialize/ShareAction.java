// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves. The share
// platforms are other apps: share() records the share in the Android log and tells the listener on
// the main thread that it started and went through (or failed, for a platform without app keys).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** One share: its text, web card, platform and listener. */
public class ShareAction {
    private static final String TAG = "UMShare";
    private final Activity activity;
    private UMWeb web;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A platform that needs app keys (WeChat, QQ, QZone, Weibo) fails without them; any other
     * share goes through.
     */
    public void share() {
        final boolean needsKeys = platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.TENCENT;
        final boolean configured = !needsKeys || PlatformConfig.KEYS.containsKey(platform);
        android.util.Log.i(TAG, "share to " + platform + " from " + activity.getClass().getSimpleName()
                + ": text=" + text + ", web=" + web + (configured ? "" : " - no app key for " + platform));
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (configured) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, new IllegalStateException("no app key for " + platform));
            }
        });
    }
}
