/*
 * Clears the app cache through CacheUtils only when FlagsHolder has flags and they report
 * disabled; with no flags yet, nothing is cleared.
 */
package com.bratavik.lottery.betting.cache;

import com.bratavik.android.toolkit.utils.CacheUtils;
import com.bratavik.lottery.betting.state.Flags;
import com.bratavik.lottery.betting.state.FlagsHolder;
import com.bratavik.lottery.core.AppEnvironment;

public class CacheCleaner {

    public static void clean() {
        Flags flags = FlagsHolder.getInstance().getFlags();
        if (flags != null && flags.isDisabled()) {
            CacheUtils.clear(AppEnvironment.getContext());
        }
    }
}
