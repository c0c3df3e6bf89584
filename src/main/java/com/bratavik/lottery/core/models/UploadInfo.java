/*
 * Holds file paths; getFilePaths returns the stored array itself, not a copy.
 */
package com.bratavik.lottery.core.models;

public class UploadInfo {

    private final String[] filePaths;

    public UploadInfo(String[] filePaths) {
        this.filePaths = filePaths;
    }

    public String[] getFilePaths() {
        return filePaths;
    }
}
