// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.model;

/** Why a decode failed: the server's code and message. */
public class InstallException {
    private final int errorCode;
    private final String errorMsg;

    public InstallException(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "InstallException{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
