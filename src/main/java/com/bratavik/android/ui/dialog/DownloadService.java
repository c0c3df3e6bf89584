package com.bratavik.android.ui.dialog;

import com.bratavik.android.ui.paging.DownloadListener;

/**
 * Downloads files into a folder and reports progress to a listener.
 */
public interface DownloadService {

    void downloadFile(String url, String path, DownloadListener listener);

    /**
     * Cancels the download of the url, if one runs.
     */
    void removeDownload(String url);
}
