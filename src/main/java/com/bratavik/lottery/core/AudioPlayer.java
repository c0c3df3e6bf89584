/*
 * Plays one audio file at a time through a single shared MediaPlayer and reports the playback
 * position in tenths of a second. Each play call first runs stop(), which cancels the previous
 * progress timer and releases the previous player. It then builds, prepares and starts a new
 * player and attaches a 100 ms interval that polls the position. Setup failures, the player's
 * error callback and timer errors all end in the caller's onError, the first two after stop().
 * stop() and the position read both lock the instance, so the timer thread never reads a player
 * that stop() is releasing.
 */
package com.bratavik.lottery.core;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

/**
 * 用来处理音频的播放
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    private SerialSubscription positionSubscription;

    private static AudioPlayer instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps two racing
     * first callers from each building one.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 播放一个音频文件 如果播放成功返回true 播放失败返回false
     */
    public boolean play(String audioPath,
                        final MediaPlayer.OnCompletionListener completionListener,
                        final Action1<Integer> onProgress,
                        final Action0 onError) {
        return playWithErrorListener(audioPath, completionListener, (mp, what, extra) -> {
            onPlayerError(onError, mp, what, extra);
            return false;
        }, onProgress, onError);
    }

    private boolean onPlayerError(Action0 onError, MediaPlayer mp, int what, int extra) {
        stop();
        if (onError != null) {
            onError.call();
        }

        return false; // 返回 false，因为 OnCompletionListener 会被调用
    }

    /**
     * 播放一个音频文件 如果播放成功返回true 播放失败返回false 错误处理可以自己定制
     */
    public boolean playWithErrorListener(String audioPath, final MediaPlayer.OnCompletionListener completionListener,
                                         final MediaPlayer.OnErrorListener errorListener,
                                         final Action1<Integer> onProgress,
                                         final Action0 onError) {
        // Releases any earlier player and timer first, so at most one file plays. A fresh
        // SerialSubscription is needed because the old one is unsubscribed and would cancel
        // anything set on it.
        stop();
        positionSubscription = new SerialSubscription();
        if (TextUtils.isEmpty(audioPath)) {
            return false;
        }
        boolean result = false;
        try {
            // stop() has just left mediaPlayer null, so this branch builds a new player; prepare()
            // is synchronous and blocks until the file is ready.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnErrorListener(errorListener);
                startProgressUpdates(onProgress, onError);
                result = true;
            }
        } catch (Exception e) {
            // A failure anywhere in setup, such as an unreadable path, releases the half-built
            // player and reports through onError, and result stays false.
            stop();
            if (onError != null) {
                onError.call();
            }
        }
        return result;
    }

    /**
     * stop the MediaPlayer instance, release it, then set the mediaPlayer to null.
     */
    public synchronized void stop() {
        if (positionSubscription != null) {
            positionSubscription.unsubscribe();
        }
        if (mediaPlayer != null) {
            try {
                // release() runs in the inner finally even if stop() throws, and the outer finally
                // clears the field so a later call never reuses a released player.
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mediaPlayer = null;
            }
        }
    }

    /**
     * 检测当前MediaPlayer是否在播放 音频中
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 每100毫秒回调一次当前播放位置 以0.1秒为单位
     */
    public void startProgressUpdates(final Action1<Integer> onProgress, final Action0 onError) {
        // Ticks start at once and repeat every 100 ms; each tick divides the position by 100, so
        // 2,350 ms is reported as 23.
        positionSubscription.set(Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .subscribe(l -> notifyProgress(onProgress, l), e -> onPlaybackError(onError, e)));
    }

    private void notifyProgress(Action1<Integer> onProgress, Long l) {
        if (onProgress != null) {
            int playingPosition;
            synchronized (this) {
                playingPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() / 100 : 0;
            }
            onProgress.call(playingPosition);
        }
    }

    private static void onPlaybackError(Action0 onError, Throwable e) {
        if (onError != null) {
            onError.call();
        }
    }
}
