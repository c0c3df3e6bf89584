/*
 * Handles the reply to a wake-up decode request by building InstallParams and handing them to the
 * WakeUpListener through onWakeUpFinish. If the params are non-null and not empty, it then sends a
 * wake-up report with the Uri's string through ApiClient, and ReportWakeUpCallback logs that
 * report's outcome. The listener is notified before the report is sent. A parse error gives the
 * listener null params and no error; a failed reply gives null params and an InstallException
 * built from the reply's code and message.
 */
package com.fm.openinstall;

import android.net.Uri;
import android.text.TextUtils;

import com.fm.openinstall.api.ApiClient;
import com.fm.openinstall.api.ResultCallback2;
import com.fm.openinstall.data.DecodedPayload;
import com.fm.openinstall.listener.WakeUpListener;
import com.fm.openinstall.log.Logger;
import com.fm.openinstall.model.InstallException;
import com.fm.openinstall.model.InstallParams;
import com.fm.openinstall.result.ApiResult;
import com.fm.openinstall.result.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

final class WakeUpDecodeCallback implements ResultCallback2 {

    private WakeUpListener listener;
    /**
     * Only forwarded, as a string, to the wake-up report; a null Uri sends a null string.
     */
    private Uri uri;

    WakeUpDecodeCallback(WakeUpListener listener, Uri uri) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        if (apiResult.getStatus() == ResultCode.SUCCESS) {
            Logger.debug("decodeWakeUp success : " + apiResult.getData());
            if (!TextUtils.isEmpty(apiResult.getMessage())) {
                Logger.warn("decodeWakeUp warning : " + apiResult.getMessage());
            }

            try {
                InstallParams params = new InstallParams();
                DecodedPayload payload;
                // Code 1 means the data is raw JSON read here directly; an empty data string
                // leaves params null, so the listener gets null and no report follows.
                if (apiResult.getCode() == 1) {
                    String data = apiResult.getData();
                    params = null;
                    if (!TextUtils.isEmpty(data)) {
                        params = new InstallParams();
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("c")) {
                            params.setChannel(jsonObject.optString("c"));
                        }
                        // A JSON null under "d" is skipped, so the data field is left unset.
                        if (jsonObject.has("d") && !jsonObject.isNull("d")) {
                            params.setData(jsonObject.optString("d"));
                        }
                    }
                } else {
                    // Any other success code goes through DecodedPayload, so params is never null
                    // on this branch.
                    payload = DecodedPayload.fromJson(apiResult.getData());
                    params.setChannel(payload.getChannel());
                    params.setData(payload.getData());
                }
                if (this.listener != null) {
                    this.listener.onWakeUpFinish(params, null);
                }
                if (params != null && !params.isEmpty()) {
                    String uriString = null;
                    if (this.uri != null) {
                        uriString = this.uri.toString();
                    }
                    ApiClient.getInstance().reportWakeUp(uriString, new ReportWakeUpCallback());
                }
            } catch (JSONException e) {
                Logger.warn("decodeWakeUp error : " + e.toString());
                if (this.listener != null) {
                    this.listener.onWakeUpFinish(null, null);
                }
            }
        } else {
            Logger.warn("decodeWakeUp fail : " + apiResult.getMessage());
            if (this.listener != null) {
                this.listener.onWakeUpFinish(null, new InstallException(apiResult.getCode(), apiResult.getMessage()));
            }
        }
    }
}
