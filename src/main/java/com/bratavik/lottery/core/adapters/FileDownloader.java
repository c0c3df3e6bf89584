/*
 * Bridges the UI download service onto the toolkit DownloadManager singleton, which is fetched
 * with the app context on each call. downloadFile forwards every manager callback to the caller's
 * listener, and removeDownload removes a download by the same url key.
 */
package com.bratavik.lottery.core.adapters;

import com.bratavik.android.toolkit.download.DownloadCallback;
import com.bratavik.android.toolkit.download.DownloadManager;
import com.bratavik.android.ui.dialog.DownloadService;
import com.bratavik.android.ui.paging.DownloadListener;
import com.bratavik.lottery.core.AppEnvironment;

import java.io.File;

public class FileDownloader implements DownloadService {

	@Override
	public void downloadFile(String url, String token, final DownloadListener listener) {

		// The two null arguments are passed through unchanged. The listener must be non-null,
		// because every callback calls it without a check.
		DownloadManager.getInstance(AppEnvironment.getContext()).download(url, token, null, null, new DownloadCallback() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(String resultUrl, String data, int code) {
				listener.onStart(resultUrl, data, code);
			}


			@Override
			public void onProgress(int p) {
				listener.onProgress(p);
			}

			@Override
			public void onStatus(int status) {
				listener.onStatus(status);
			}

			@Override
			public void onComplete(File f) {
				listener.onComplete(f);
			}

			@Override
			public void onError(int code, String msg) {
				// The numeric error code is dropped; only the message reaches the listener,
				// wrapped in a plain Exception.
				listener.onError(new Exception(msg));
			}

		});
	}

	@Override
	public void removeDownload(String url) {
		DownloadManager.getInstance(AppEnvironment.getContext()).remove(url);
	}
}
