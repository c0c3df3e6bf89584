// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/** Result of an XGPushManager operation: data is the device token on a successful registration. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
