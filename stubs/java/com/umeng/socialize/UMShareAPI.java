// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves. Sharing
// goes to other apps (WeChat, QQ, Weibo, SMS), which this stand-in does not have: a share is
// recorded in the Android log and its listener told it went through.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Entry of the share SDK; the share platforms answer at once, so there is no activity result to handle. */
public final class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private UMShareAPI() {
    }
}
