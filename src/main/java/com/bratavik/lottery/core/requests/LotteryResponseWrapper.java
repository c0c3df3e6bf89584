/*
 * Immutable holder that pairs a LotteryResponse with the session info, base-data version and
 * login-info hash given at creation, plus listener types for Volley. IListener receives the whole
 * wrapper as a Volley response. ErrorListener sends every Volley failure into a single
 * onErrorResponse that takes a LotteryRequestError.
 */
package com.bratavik.lottery.core.requests;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bratavik.lottery.core.models.SessionInfo;

public class LotteryResponseWrapper<T> {

    private final static String LOG_TAG = "LotteryResponseWrapper";

    private final LotteryResponse<T> response;

    private final SessionInfo sessionInfo;

    private final String baseDataVersion;

    private final String loginInfoHash;

    public static <T> LotteryResponseWrapper<T> create(LotteryResponse<T> response, SessionInfo sessionInfo,
            String baseDataVersion, String loginInfoHash) {
        return new LotteryResponseWrapper<T>(response, sessionInfo, baseDataVersion, loginInfoHash);
    }

    protected LotteryResponseWrapper(LotteryResponse<T> response, SessionInfo sessionInfo, String baseDataVersion,
            String loginInfoHash) {
        this.response = response;
        this.sessionInfo = sessionInfo;
        this.baseDataVersion = baseDataVersion;
        this.loginInfoHash = loginInfoHash;
    }

    public LotteryResponse<T> getResponse() {
        return response;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public String getBaseDataVersion() {
        return baseDataVersion;
    }

    public String getLoginInfoHash() {
        return loginInfoHash;
    }

    public static interface IListener<T> extends Response.Listener<LotteryResponseWrapper<T>> {
        void onResponse(LotteryResponseWrapper<T> response);
    }

    public static abstract class ErrorListener implements Response.ErrorListener {

        public abstract void onErrorResponse(LotteryRequestError error);

        /**
         * Final, so subclasses cannot skip the conversion. A LotteryRequestError passes through as
         * is. Any other VolleyError is logged at info level and wrapped, together with a fixed
         * message, in a new LotteryRequestError.
         */
        @Override
        public final void onErrorResponse(VolleyError error) {
            if (LotteryRequestError.class.isInstance(error)) {
                onErrorResponse((LotteryRequestError)error);
            } else {
                Log.i(LOG_TAG, "连接不成功，请检查网络设置.", error);
                onErrorResponse(new LotteryRequestError("连接不成功，请检查网络设置.", error));
            }
        }
    }
}
