/*
 * Downloads a file once external storage permission is granted and shows its progress in a
 * status-bar notification, with an optional ticker, toast and caller callbacks. Both download
 * overloads end in showNotification. That method resolves the target path, builds the notification
 * and its delete intent, then hands the URL to the DownloadService from ServiceLocator. The
 * listener passed to that service drives the rest: onStart sets the title and records the total
 * size, each onProgress repaints the notification from that size, and onComplete or onError
 * removes it.
 */
package com.bratavik.android.ui.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.permission.PermissionHelper;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.broadcastreceivers.DownloadNotificationBroadcastReceiver;
import com.bratavik.android.ui.dialog.DownloadService;
import com.bratavik.android.ui.paging.DownloadListener;

import java.io.File;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

public class DownloadNotifier {

    /**
     * 下载文件，带有notification、Ticker、toast
     *
     * @param url              下载地址
     * @param downloadPathFunc 获取下载路径
     * @param tip              提示信息
     * @param onCompleted      下载完成回调
     */
    public static void download(final String url, final Func0<String> downloadPathFunc, final
    CharSequence tip, final Action1<File> onCompleted) {
        // Passes null for onStart and onProgress; the listener checks both for null before calling
        // them.
        download(url, downloadPathFunc, tip, null, null, onCompleted);
    }

    /**
     * 下载文件，带有notification、Ticker、toast、进度回调
     *
     * @param url              下载地址
     * @param downloadPathFunc 获取下载路径
     * @param tip              提示信息
     * @param onStart          下载开始回调
     * @param onProgress       进度回调
     * @param onCompleted      下载完成回调
     */
    public static void download(final String url, final Func0<String> downloadPathFunc, final
    CharSequence tip, final Action0 onStart, final Action1<Float> onProgress, final Action1<File>
            onCompleted) {
        // The download begins only when PermissionHelper invokes this callback, so the path
        // function is not evaluated until then either.
        PermissionHelper.requestExternalStorage(new Action0() {
            @Override
            public void call() {
                showNotification(url, downloadPathFunc, tip, onStart, onProgress, onCompleted);
            }
        });
    }

    private static void showNotification(final String url, final Func0<String>
            downloadPathFunc, final CharSequence tip,
                                  final Action0 onStart, final Action1<Float> onProgress, final Action1<File>
            onCompleted) {

        // The path is resolved here, after the permission step; a null or empty result shows an
        // error message and returns before any notification or download is created.
        String downloadPath = downloadPathFunc.call();
        if (TextUtils.isEmpty(downloadPath)) {
            AppUtil.showMessage(UiResources.Strings.bratavik_ui_err_download_path_get_file);
            return;
        }

        final NotificationManager notificationManager = (NotificationManager) CoreConfig
                .getContext().getSystemService(Context
                        .NOTIFICATION_SERVICE);

        Intent intent = new Intent(CoreConfig.getContext(),
                DownloadNotificationBroadcastReceiver.class);
        // When the user dismisses the notification, this delete intent broadcasts to
        // DownloadNotificationBroadcastReceiver with this action, the fixed type and the URL as
        // extras.
        intent.setAction("onNotificationCancelled");
        intent.putExtra("type", 999);
        intent.putExtra("DOWNLOAD_URL", url);
        // The URL hash is the request code, so downloads of different URLs get separate pending
        // intents instead of resolving to one shared pending intent; FLAG_ONE_SHOT lets each be
        // sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(CoreConfig.getContext(), url.hashCode(), intent, PendingIntent
                .FLAG_ONE_SHOT);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(CoreConfig.getContext())
                .setSmallIcon(CoreConfig.getLogoResId())
                .setContentInfo(CoreConfig.getContext()
                        .getString(UiResources.Strings.bratavik_ui_download_notification_tips))
                .setDeleteIntent(pendingIntent);

        // A Handler built with no Looper binds to the calling thread, so posted runnables run on
        // that thread's Looper; handleMessage is empty because only post is used.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };

        // Notification id in the range 0 to 1023, used by every notify and cancel call for this
        // one download.
        final int id = (int) (Math.random() * 1024);


        // A one-element array lets the anonymous listener store the total size in onStart and read
        // it in each onProgress.
        final int[] fileSize = new int[1];
        ServiceLocator.get(DownloadService.class).downloadFile(url, downloadPath, new DownloadListener
                () {
            @Override
            public void onError(Throwable throwable) {
                // onCompleted is not called; the progress notification is removed.
                throwable.printStackTrace();
                notificationManager.cancel(id);
            }

            @Override
            public void onStart(String filename, String filePath, int size) {
                // The title first reaches the screen with the next notify call in onProgress.
                mBuilder.setContentTitle(filename);
                fileSize[0] = size;

                if (!TextUtils.isEmpty(tip)) {
                    mBuilder.setTicker(tip);

                    // show the toast through the handler
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.showMessage(CoreConfig.getContext(), tip);
                        }
                    });
                }

                if (onStart != null) {
                    onStart.call();
                }
            }

            @Override
            public void onProgress(int downloadSize) {
                // Example: size 2000 and downloadSize 500 give 25.0, which is shown as 25 in the
                // text and passed unrounded to onProgress; setProgress gets the raw counts and
                // draws a determinate bar.
                float percent = (((float) downloadSize) / fileSize[0]) * 100f;

                mBuilder.setContentText(String.format(CoreConfig.getContext().getString
                        (UiResources.Strings.bratavik_ui_download_progress), (int) (percent)));
                mBuilder.setProgress(fileSize[0], downloadSize, false);
                // Each progress event rebuilds the notification and reposts it under the same id,
                // replacing the previous one.
                notificationManager.notify(id, mBuilder.build());

                if (onProgress != null) {
                    onProgress.call(percent);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onComplete(File file) {
                // The notification is removed before onCompleted receives the downloaded file.
                notificationManager.cancel(id);
                mBuilder.setContentText(CoreConfig.getContext().getString(UiResources.Strings.bratavik_ui_download_completed_tips));
                if (onCompleted != null) {
                    onCompleted.call(file);
                }
            }
        });
    }
}
