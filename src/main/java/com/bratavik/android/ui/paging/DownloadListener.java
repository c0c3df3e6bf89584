package com.bratavik.android.ui.paging;

import java.io.File;

/**
 * Progress of one DownloadService download.
 */
public interface DownloadListener {

    /**
     * The download was queued; nothing is known about the file yet.
     */
    default void onStart() {
    }

    /**
     * The server answered: the file's name, where it is written, and its size in bytes.
     */
    void onStart(String fileName, String filePath, int size);

    void onProgress(int downloadedSize);

    void onCancel();

    void onStatus(int status);

    void onComplete(File file);

    void onError(Throwable throwable);
}
