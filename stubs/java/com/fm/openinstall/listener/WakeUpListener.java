// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.InstallException;
import com.fm.openinstall.model.InstallParams;

/** Gets a wake-up's attribution, or the error. */
public interface WakeUpListener {
    void onWakeUpFinish(InstallParams params, InstallException error);
}
