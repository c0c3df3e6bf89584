/*
 * Turns the server's reply to an install-decode request into a single onInstallFinish call on the
 * listener given at construction. A successful reply is parsed through DecodedPayload into
 * InstallParams with channel and data. A reply that fails to parse yields null params and no
 * error. A failed reply yields null params plus an InstallException carrying the reply's code and
 * message.
 */
package com.fm.openinstall;

import android.text.TextUtils;

import com.fm.openinstall.api.ResultCallback2;
import com.fm.openinstall.data.DecodedPayload;
import com.fm.openinstall.listener.InstallListener;
import com.fm.openinstall.log.Logger;
import com.fm.openinstall.model.InstallException;
import com.fm.openinstall.model.InstallParams;
import com.fm.openinstall.result.ApiResult;
import com.fm.openinstall.result.ResultCode;

import org.json.JSONException;

final class InstallDecodeCallback implements ResultCallback2 {

    /**
     * May be null; every branch checks it, and when it is null the result is only logged.
     */
    private InstallListener listener;

    InstallDecodeCallback(InstallListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        if (apiResult.getStatus() == ResultCode.SUCCESS) {
            Logger.debug("decodeInstall success : " + apiResult.getData());
            // A successful reply can still carry a message; it is logged as a warning and does not
            // change the outcome.
            if (!TextUtils.isEmpty(apiResult.getMessage())) {
                Logger.warn("decodeInstall warning : " + apiResult.getMessage());
            }

            try {
                DecodedPayload payload = DecodedPayload.fromJson(apiResult.getData());
                InstallParams params = new InstallParams();
                params.setChannel(payload.getChannel());
                params.setData(payload.getData());
                if (this.listener != null) {
                    this.listener.onInstallFinish(params, null);
                }
            } catch (JSONException e) {
                Logger.warn("decodeInstall error : " + e.toString());
                if (this.listener != null) {
                    this.listener.onInstallFinish(null, null);
                }
            }
        } else {
            Logger.warn("decodeInstall fail : " + apiResult.getMessage());
            if (this.listener != null) {
                this.listener.onInstallFinish(null, new InstallException(apiResult.getCode(), apiResult.getMessage()));
            }
        }
    }
}
