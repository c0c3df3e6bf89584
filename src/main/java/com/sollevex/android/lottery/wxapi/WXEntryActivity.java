/*
 * Declares an activity that adds nothing and inherits all behavior from WXCallbackActivity.
 */
package com.sollevex.android.lottery.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
