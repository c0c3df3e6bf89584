// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/** Registration result handed to XGPushBaseReceiver.onRegisterResult; the app reads nothing from it. */
public class XGPushRegisterResult {
}
