package com.bratavik.android.ui.popup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a popup as a drop-down below its anchor. From Android 7 on a full-height drop-down would
 * cover the anchor, so its height is cut to the space below the anchor.
 */
public final class PopupAnchor {

    public static void show(PopupWindow popupWindow, View anchor) {
        if (Build.VERSION.SDK_INT >= 24 && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getWindowVisibleDisplayFrame(visible);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            popupWindow.setHeight(visible.bottom - location[1] - anchor.getHeight());
        }
        popupWindow.showAsDropDown(anchor);
    }

    private PopupAnchor() {
    }
}
