// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.InstallException;
import com.fm.openinstall.model.InstallParams;

/** Gets the install's attribution, or the error. */
public interface InstallListener {
    void onInstallFinish(InstallParams params, InstallException error);
}
