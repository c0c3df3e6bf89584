// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/** A pass-through (text) message: its custom content is the app's payload. */
public class XGPushTextMessage {
    private final String customContent;

    XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [customContent=" + customContent + "]";
    }
}
