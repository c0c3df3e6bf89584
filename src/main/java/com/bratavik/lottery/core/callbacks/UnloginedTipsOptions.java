/*
 * Extends ActivityCallbacks and adds only the constant key SHOW_UNLOGINED_TIPS_KEY.
 */
package com.bratavik.lottery.core.callbacks;

import com.bratavik.android.ui.paging.ActivityCallbacks;

public interface UnloginedTipsOptions extends ActivityCallbacks {

	String SHOW_UNLOGINED_TIPS_KEY = "__SHOW_UNLOGINED_TIPS__";
}
