package com.bratavik.android.ui.dialogs.actionsheet;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;

/**
 * The option the user tapped in an action sheet.
 */
public class ActionSheetResult implements BaseDialogFragment.Event {

    private final KeyValueInfo item;

    public ActionSheetResult(KeyValueInfo item) {
        this.item = item;
    }

    public KeyValueInfo getItem() {
        return item;
    }
}
