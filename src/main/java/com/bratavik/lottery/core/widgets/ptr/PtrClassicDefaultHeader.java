package com.bratavik.lottery.core.widgets.ptr;

import android.content.Context;

/**
 * The ultra-ptr classic header ("pull down to refresh" with the last update time).
 */
public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {
    private static final String LAST_UPDATE_PREFS = "cube_ptr_classic_last_update";
    private String lastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
    }

    @Override
    public void setLastUpdateTimeKey(String key) {
        super.setLastUpdateTimeKey(key);
        lastUpdateTimeKey = key;
    }

    /**
     * Records now as the last update time that the header shows on the next pull.
     */
    public void refreshLastUpdateTime() {
        if (lastUpdateTimeKey != null) {
            getContext().getSharedPreferences(LAST_UPDATE_PREFS, 0).edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }
}
