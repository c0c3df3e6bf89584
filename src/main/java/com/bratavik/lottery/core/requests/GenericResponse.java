/*
 * Holds a parsed result together with a success flag, plus listener types that adapt Volley's
 * callbacks: IListener receives the wrapped response, and ErrorListener turns every VolleyError
 * into a GenericRequestError.
 */
package com.bratavik.lottery.core.requests;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GenericResponse<T> {

    private static final String LOG_TAG = "GenericResponse";

    private final boolean success;
    private final T result;

    /**
     * The no-argument form gives a null result marked unsuccessful; the one-argument form marks
     * success.
     */
    public GenericResponse() {
        this(null, false);
    }

    public GenericResponse(T result) {
        this(result, true);
    }

    public GenericResponse(T result, boolean success) {
        this.result = result;
        this.success = success;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public static abstract class ErrorListener implements Response.ErrorListener {
        public abstract void onErrorResponse(GenericRequestError error);

        @Override
        public final void onErrorResponse(VolleyError error) {
            // A GenericRequestError passes through unchanged. Any other error, such as a timeout
            // or ParseError, is logged and wrapped with a fixed message asking the user to check
            // network settings, and the cause is kept.
            if (GenericRequestError.class.isInstance(error)) {
                onErrorResponse((GenericRequestError) error);
            } else {
                String errorMessage = "连接不成功，请检查网络设置.";
                Log.i(LOG_TAG, errorMessage, error);
                onErrorResponse(new GenericRequestError(errorMessage, error));
            }
        }
    }

    public interface IListener<T> extends Response.Listener<GenericResponse<T>> {
        public void onResponse(GenericResponse<T> response);
    }
}
