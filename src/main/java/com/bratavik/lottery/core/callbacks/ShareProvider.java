/*
 * Given a ShareType and the original ShareInfo, prepareShare returns the ShareInfo to use;
 * getShareCallback supplies the ShareHandler listener.
 */
package com.bratavik.lottery.core.callbacks;

import com.bratavik.lottery.core.defines.ShareType;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.ShareHandler;

public interface ShareProvider {
	ShareInfo prepareShare(ShareType shareType, ShareInfo originShareInfo);

	ShareHandler.ShareListener getShareCallback();
}
