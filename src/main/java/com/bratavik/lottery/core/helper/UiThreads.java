/*
 * Runs Runnables later through one static Handler by wrapping each in a Message tagged WHAT_RUN.
 * The Handler binds to the Looper of the thread that first initializes this class. post uses a
 * fixed delay, and postDelayed takes one.
 */
package com.bratavik.lottery.core.helper;

import android.os.Handler;
import android.os.Message;

public class UiThreads {

    /**
     * Delay in milliseconds that post applies.
     */
    public static final int DEFAULT_DELAY = 16;
    private static final int WHAT_RUN = 1000;

    private static final Handler handler = new CallbackHandler();

    private UiThreads() {
        throw new UnsupportedOperationException();
    }

    public static void post(final Runnable runnable) {

        final Message msg = new Message();

        msg.what = WHAT_RUN;
        msg.obj = runnable;

        handler.sendMessageDelayed(msg, DEFAULT_DELAY);
    }

    public static void postDelayed(final Runnable runnable, final long delay) {

        final Message msg = new Message();

        msg.what = WHAT_RUN;
        msg.obj = runnable;

        handler.sendMessageDelayed(msg, delay);
    }

    private static class CallbackHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Messages with another what, or posted with a null runnable, are dropped silently.
            if (msg.what != WHAT_RUN || msg.obj == null) {
                return;
            }

            ((Runnable) msg.obj).run();
        }
    }
}
