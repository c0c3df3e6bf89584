// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves.
package com.tencent.android.tpush;

/** What the user did with a service-shown notification: action type 0 = opened, 2 = cleared. */
public class XGPushClickedResult {
    private final int actionType;
    private final String customContent;

    XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
