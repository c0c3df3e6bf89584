package com.bratavik.android.toolkit.download;

import java.io.File;

/**
 * Progress of one DownloadManager download, called on the main thread.
 */
public interface DownloadCallback {

    /**
     * The download was queued.
     */
    void onStart();

    /**
     * The server answered: the file name, the file's path and its size in bytes (-1 when
     * unknown).
     */
    void onSuccess(String fileName, String filePath, int size);

    void onProgress(int downloadedSize);

    void onStatus(int status);

    void onComplete(File file);

    void onError(int code, String message);
}
