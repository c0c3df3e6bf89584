/*
 * Runs HTTP downloads on their own threads and reports them through DownloadCallback. Every
 * callback except onStart is posted to the main thread. download records the url's thread in a
 * shared concurrent map before starting it, so a repeat call for that url returns at once, and the
 * worker removes its own entry when it ends. remove drops the entry and interrupts the thread; the
 * copy loop turns the interrupt into the cancelled path, which deletes the file and posts
 * STATUS_CANCELLED.
 */
package com.bratavik.android.toolkit.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads files over HTTP into a folder, one thread per download; a url downloads once at a
 * time and can be removed (cancelled) while it runs.
 */
public class DownloadManager {

    /**
     * Status codes passed to onStatus.
     */
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_CANCELLED = 2;

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one handler and
     * one running map.
     */
    private static DownloadManager instance;

    /**
     * Bound to the main looper, so the posted callbacks run on the main thread in the order they
     * were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each url to its worker thread. It is concurrent because workers remove their entries
     * while callers on other threads read it and add to it.
     */
    private final Map<String, Thread> running = new ConcurrentHashMap<>();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Downloads url into the folder path, as fileName (null: the url's last path segment), with
     * the given request headers (may be null).
     */
    public void download(final String url, final String path, final String fileName, final Map<String, String> headers,
                         final DownloadCallback callback) {
        // A url that is already running is ignored completely: there is no onStart and no error,
        // and only the first call's callback gets events.
        if (running.containsKey(url)) {
            return;
        }
        // Runs synchronously on the caller's thread, before the worker exists.
        callback.onStart();
        Thread thread = new Thread(() -> run(url, path, fileName, headers, callback), "download");
        // The entry goes in before start, so the worker's final removal cannot come first and
        // leave an entry that would block the url for good.
        running.put(url, thread);
        thread.start();
    }

    /**
     * Stops the download of url, if one runs; its partial file is deleted.
     */
    public void remove(String url) {
        // Removing the entry at once lets a new download of the same url start even before the old
        // thread has stopped.
        Thread thread = running.remove(url);
        if (thread != null) {
            // The interrupt only sets a flag. The worker checks it at the top of each copy pass,
            // so a cancel takes effect once copying has begun.
            thread.interrupt();
        }
    }

    private void run(String url, String path, String fileName, Map<String, String> headers, final DownloadCallback callback) {
        File file = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Sends the request. Any code other than 200, such as 404, posts onError(404, "HTTP
            // 404") and creates no file.
            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                post(() -> callback.onError(code, "HTTP " + code));
                return;
            }
            // With no fileName, the name is the url's last path segment: a path ending in
            // /files/app.apk gives app.apk. If the url has no segment, the file is called
            // "download".
            String name = TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName;
            File dir = new File(path);
            dir.mkdirs();
            // FileOutputStream truncates a file of the same name, so an earlier download to the
            // same path is overwritten.
            file = new File(dir, TextUtils.isEmpty(name) ? "download" : name);
            final File target = file;
            // -1 when the response has no Content-Length.
            final int size = connection.getContentLength();
            post(() -> {
                callback.onSuccess(target.getName(), target.getAbsolutePath(), size);
                callback.onStatus(STATUS_RUNNING);
            });
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    // Checked before the write, so a chunk read after cancellation is never
                    // written.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, read);
                    total += read;
                    // One onProgress per chunk carries the running byte total. With full reads, a
                    // 20000-byte file reports 8192, 16384 and then 20000.
                    final int progress = total;
                    post(() -> callback.onProgress(progress));
                }
            }
            // Reached only after the stream ends normally and both streams have been closed by the
            // try-with-resources.
            post(() -> callback.onComplete(target));
        } catch (InterruptedException e) {
            // Only the copy loop throws this, and by then file is set. The streams are already
            // closed, so the delete acts on a closed file; cancellation then posts no onComplete
            // and no onError.
            if (file != null) {
                file.delete();
            }
            post(() -> callback.onStatus(STATUS_CANCELLED));
        } catch (final Exception e) {
            // Any other failure, such as a malformed url or an I/O error, reports code -1.
            // String.valueOf turns a null message into "null".
            post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
        } finally {
            // Removes the entry only while it still maps to this thread. After remove(url) and a
            // new download(url), the old thread leaves the new entry alone.
            running.remove(url, Thread.currentThread());
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
