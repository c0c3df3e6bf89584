// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.result;

/** Whether a server call succeeded. */
public enum ResultCode {
    SUCCESS,
    FAIL
}
