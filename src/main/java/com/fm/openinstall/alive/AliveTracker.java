/*
 * Base for activity-tracking threads: starting the thread calls startTracking, and subclasses
 * supply how tracking starts and stops. Record and check tasks share this object's context and
 * timeoutSeconds and run one at a time on a single-thread executor, which keeps appends to
 * AliveLog.txt and the reads made by report in submission order. report sends the file's content
 * through ApiClient, and resetAlive stops tracking, drops the timeout and deletes the file.
 */
package com.fm.openinstall.alive;

import android.content.Context;
import android.text.TextUtils;

import com.fm.openinstall.api.ApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AliveTracker extends Thread {

    Context context;
    /**
     * Null disables reporting in both tasks; the value is held in seconds and multiplied by 1000
     * when compared.
     */
    Long timeoutSeconds = null;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public AliveTracker(Context context) {
        this.setName("thread-collect-alive");
        this.context = context;
    }

    abstract void startTracking();

    abstract void stopTracking();

    /*
     * 启动计时记录
     */
    public final void scheduleRecord(long timeSeconds) {
        // Zero or negative durations record nothing.
        if (timeSeconds < 1L) {
            return;
        }
        AliveRecordTask task = new AliveRecordTask(this, timeSeconds);
        executor.execute(task);
    }

    /*
     * 修改超时时长
     */
    public final void setTimeoutSeconds(Long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /*
     * 重置，清空记录
     */
    public final void resetAlive() {
        stopTracking();
        timeoutSeconds = null;
        clearLog();
    }

    /*
     * 上报活跃度
     */
    final void report() {
        String logs = readLog();
        // A missing or empty log sends nothing, and report itself does not delete the file.
        if (TextUtils.isEmpty(logs)) {
            return;
        }
        ApiClient.getInstance().reportAlive(logs, new ReportAliveCallback());
    }

    /**
     * Queues a timeout check behind any pending record tasks.
     */
    protected final void scheduleReport() {
        AliveCheckTask task = new AliveCheckTask(this);
        executor.execute(task);
    }

    /*
     * 清空活跃记录
     */
    public final void clearLog() {
        File file = new File(context.getFilesDir(), "AliveLog.txt");
        if (file.exists()) {
            file.delete();
        }
    }

    /*
     * 读取活跃记录
     */
    private String readLog() {
        File file = new File(context.getFilesDir(), "AliveLog.txt");
        if (!file.exists()) {
            return "";
        }

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String content = "";

        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator; records carry none, so content equals the
                // file minus any line breaks.
                content = content + line;
            }
            fileReader.close();
            bufferedReader.close();
        } catch (IOException e) {
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
        }

        return content;
    }

    @Override
    public void run() {
        startTracking();
    }
}
