// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/** A notification the service has shown, with its text. */
public class XGPushShowedResult {
    private final String content;

    XGPushShowedResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
