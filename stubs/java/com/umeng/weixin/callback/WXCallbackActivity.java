// Stand-in for the WeChat callback activity of the Umeng share SDK (com.umeng.weixin.callback),
// which no registry serves. WeChat starts it to hand back a share's result; this stand-in has no
// WeChat, so the activity has nothing to pass on and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** Base of the app's WeChat entry activity. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
