/*
 * Appends one activity record to AliveLog.txt in the app's files directory, then runs the same
 * timeout check as AliveCheckTask and may trigger a report. Records are written without line
 * breaks, each ending in a semicolon, so the file stays a single run of time,interval entries that
 * readLog returns as one string.
 */
package com.fm.openinstall.alive;

import android.content.Context;
import android.os.StrictMode;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class AliveRecordTask implements Runnable {

    private long intervalSeconds;
    private AliveTracker tracker;

    AliveRecordTask(AliveTracker tracker, long intervalSeconds) {
        this.tracker = tracker;
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public final void run() {
        long time = System.currentTimeMillis();
        // With an interval of 5 seconds, the entry is the current millisecond time, a comma, 5 and
        // a semicolon.
        String log = time + "," + this.intervalSeconds + ";";

        File file;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            file = new File(this.tracker.context.getFilesDir(), "AliveLog.txt");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Opened in append mode so earlier records survive until clearLog deletes the file.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(log);
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException ignored) {
        } finally {
            // Write failures are swallowed; the record is then lost, but the timeout check below
            // still runs.
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException ignored) {
            }
        }
        long now = System.currentTimeMillis();

        Context context = this.tracker.context;
        // temporarily allow disk access for the preference read, then restore the policy
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites()
                .permitDiskReads().build());
        long lastTime = context.getSharedPreferences("FM_config", 0).getLong("FM_last_time", 0L);
        StrictMode.setThreadPolicy(threadPolicy);

        // With no timeout, records only accumulate; a lastTime of 0 means no time was stored, and
        // that reports at once.
        if (this.tracker.timeoutSeconds != null) {
            if (lastTime == 0L) {
                this.tracker.report();
            } else if (this.tracker.timeoutSeconds * 1000L < now - lastTime) {
                this.tracker.report();
            }
        }
    }
}
