/*
 * Records microphone audio to one fixed .m4a file on external storage, reports elapsed time in
 * tenths of a second while recording, and uploads the finished file. startRecording checks the
 * storage and record-audio permissions and requests them when they are missing. beginRecording
 * then stops any earlier session, configures a new MediaRecorder and starts a 100 ms progress
 * timer. stopRecording cancels the timer, stops and releases the recorder, and stores the elapsed
 * whole seconds. uploadRecording reads the file on an IO thread, returns to the main thread,
 * uploads the bytes and reports through the status bus and the callbacks.
 */
package com.bratavik.lottery.core;

import android.Manifest;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.popup.ImageUploadRequest;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class AudioRecorder {

    public static final int MAX_RECORD_SECONDS = 10; // 最大录制时间
    /**
     * Pause taken after releasing the recorder, on whichever thread calls stopRecording.
     */
    private static final int STOP_DELAY_MS = 300;
    /**
     * Every recording overwrites this single file, and the failure path in stopRecording deletes
     * this same path.
     */
    public static final String RECORDING_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/example_recommend_recorded_audio.m4a";
    public static final String EXTENSION = ".m4a";
    private static AudioRecorder instance;
    private MediaRecorder mediaRecorder;
    /**
     * Wall-clock start time in ms, set only once start() succeeds; progress ticks and the stored
     * duration are both measured from it.
     */
    private long recordStartTime = 0;
    private SerialSubscription timerSubscription;
    private int recordedSeconds = 0; // 录制的时长
    /**
     * True only between a successful start and the next stopRecording; progress ticks report -1
     * while it is false.
     */
    private boolean recording = false;

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * 开始录制 没有权限时先请求存储和录音权限
     * @param onDenied 权限被拒绝
     */
    public void startRecording(Context context,
                               Action1<Integer> onProgress, Action0 onError, Action0 onDenied,
                               SerialSubscription permissionSubscription) {
        // Both permissions must already be granted to skip the request; if only one is granted,
        // the request below still runs.
        boolean permissionGranted = RxPermissions.getInstance(context).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && RxPermissions.getInstance(context).isGranted(Manifest.permission.RECORD_AUDIO);
        RxPermissions.getInstance(context).setLogging(AppEnvironment.isDebuggable());

        if (!permissionGranted) {
            // The request is kept in the caller's SerialSubscription so the caller can cancel a
            // pending prompt; RxPermissions emits one combined boolean for the two permissions.
            permissionSubscription.set(RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> onPermissionResult(onProgress, onError, onDenied, granted),
                            e -> onPermissionError(onDenied, e)));
        } else {
            startDefaultRecording(onProgress, onError);
        }
    }

    /**
     * A true result starts recording at the default path; false, like an error from the request,
     * only calls onDenied.
     */
    private void onPermissionResult(Action1<Integer> onProgress, Action0 onError, Action0 onDenied, Boolean granted) {
        if (granted) {
            startDefaultRecording(onProgress, onError);
        } else {
            if (onDenied != null) {
                onDenied.call();
            }
        }
    }

    private static void onPermissionError(Action0 onDenied, Throwable e) {
        if (onDenied != null) {
            onDenied.call();
        }
    }

    /**
     * 开始录制 默认指定录制路径
     */
    private void startDefaultRecording(Action1<Integer> onProgress, Action0 onError) {
        beginRecording(RECORDING_PATH, onProgress, onError);
    }

    private void resetDuration() {
        recordedSeconds = 0;
    }

    private void beginRecording(String outputFile,
                                Action1<Integer> onProgress, Action0 onError) {
        // stopRecording releases any earlier recorder and leaves the field null, so the null check
        // below builds a new one. The timer holder is replaced because the old one is
        // unsubscribed.
        stopRecording();
        timerSubscription = new SerialSubscription();
        try {
            resetDuration();
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                // MediaRecorder needs the source, then the format, then the encoder, and the
                // output file before prepare(); reordering these calls makes the recorder throw.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }

            mediaRecorder.setOutputFile(outputFile);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The timer starts before recordStartTime and the recording flag are set, so a first
            // tick that runs in between reports -1 rather than a time from an old start.
            startProgressTimer(onProgress, onError);
            recordStartTime = System.currentTimeMillis();
            recording = true;
        } catch (Exception e) {
            stopRecording();
            if (onError != null) {
                onError.call();
            }
        }
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }

        try {
            if (mediaRecorder != null) {
                // Whole seconds, truncated: a 4,750 ms session stores 4. It is measured only when
                // a recorder exists, so a stop with nothing recording keeps the last value.
                recordedSeconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                try {
                    // MediaRecorder.stop() throws when no valid audio was captured, as after a
                    // very short take; the file at the fixed path is then deleted, and release
                    // still runs.
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    // 录制失败时文件无效 删除
                    new File(RECORDING_PATH).delete();
                } finally {
                    mediaRecorder.release();
                }
                Thread.sleep(STOP_DELAY_MS);
            }
        } catch (Exception e) {
            // 停止录制时的异常忽略不计
        }
        // These reset even when stop or sleep threw, so the next beginRecording always starts with
        // no recorder and the flag cleared.
        recording = false;
        mediaRecorder = null;
    }

    /**
     * 获取录制的时长 以秒为单位
     */
    public int getRecordedSeconds() {
        return recordedSeconds;
    }

    private void startProgressTimer(final Action1<Integer> onProgress, Action0 onError) {
        timerSubscription.set(Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .subscribe(l -> notifyRecordingProgress(onProgress, l), e -> onRecordError(onError, e)));
    }

    private void notifyRecordingProgress(Action1<Integer> onProgress, Long l) {
        if (onProgress != null) {
            // Tenths of a second since start, e.g. 2,350 ms gives 23; -1 when not recording.
            int position = recording ? (int) ((System.currentTimeMillis() - recordStartTime) / 100) : -1;
            onProgress.call(position);
        }
    }

    private static void onRecordError(Action0 onError, Throwable e) {
        if (onError != null) {
            onError.call();
        }
    }

    /**
     * 异步上传录音文件
     */
    public void uploadRecording(final SerialSubscription subscription,
                                final PublishSubject<BusEvent> bus,
                                final Action1<Throwable> onError,
                                final Action0 onComplete,
                                final Action1<String> onFile) {
        // Status true is posted before reading. The branches below post status false when they end
        // without handing a file to onFile.
        bus.onNext(StatusEvent.of(true));
        readFileAsync(RECORDING_PATH).subscribe(list -> processRecordedFiles(subscription, bus, onComplete, onFile, onError, list));
    }

    private static void processRecordedFiles(SerialSubscription subscription, PublishSubject<BusEvent> bus, Action0 onComplete, Action1<String> onFile, Action1<Throwable> onError, List<byte[]> list) {
        // A missing or unreadable file yields an empty list, which skips the upload and only
        // clears the status and calls onComplete.
        if (!ListUtil.isEmpty(list)) {
            // The upload is kept in the caller's SerialSubscription, so a new upload replaces and
            // cancels the previous one; doOnError clears the status before the error reaches
            // onError.
            subscription.set(ImageUploadRequest.uploadFile(list, EXTENSION)
                    .doOnError(e -> onUploadError(bus, e))
                    .subscribe(paths -> onProcessed(bus, onComplete, onFile, paths), e -> notifyError(onError, e)));
        } else {
            bus.onNext(StatusEvent.of(false));
            if (onComplete != null) {
                onComplete.call();
            }
        }
    }

    private static void onUploadError(PublishSubject<BusEvent> bus, Throwable e) {
        bus.onNext(StatusEvent.of(false));
    }

    private static void onProcessed(PublishSubject<BusEvent> bus, Action0 onComplete, Action1<String> onFile, String[] paths) {
        // Only the first returned path is used. When it goes to onFile, the status is not cleared
        // here and onComplete is not called, so the onFile handler has to finish the flow.
        if (paths != null && paths.length > 0) {
            if (onFile != null) {
                onFile.call(paths[0]);
            } else {
                bus.onNext(StatusEvent.of(false));
            }
        } else {
            bus.onNext(StatusEvent.of(false));
            if (onComplete != null) {
                onComplete.call();
            }
        }
    }

    private static void notifyError(Action1<Throwable> onError, Throwable e) {
        if (onError != null) {
            onError.call(e);
        }
    }

    private Observable<List<byte[]>> readFileAsync(String path) {
        // The read runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can touch views.
        return Observable.create((Subscriber<? super List<byte[]>> subscriber) -> emitFileBytes(path, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void emitFileBytes(String path, Subscriber<? super List<byte[]>> subscriber) {
        try {
            // Skips the read when the subscriber has already gone, and suppresses onError after it
            // leaves.
            if (subscriber.isUnsubscribed()) {
                return;
            }
            subscriber.onNext(readFileAsList(path));
            subscriber.onCompleted();
        } catch (Exception e) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
        }
    }

    private List<byte[]> readFileAsList(String path) {
        List<byte[]> list = new ArrayList<>();
        byte[] fileBytes = readFileBytes(path);
        // A failed read gives null, so the list holds either one whole-file array or nothing.
        if (fileBytes != null) {
            list.add(fileBytes);
        }
        return list;
    }

    private byte[] readFileBytes(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));

            int len = 0;
            byte[] data = new byte[1024];
            // Copies in 1,024-byte chunks until read returns -1; any exception, for example a
            // missing file, returns null rather than partial bytes.
            while ((len = in.read(data)) > 0) {
                out.write(data, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }

        return out.toByteArray();
    }
}
