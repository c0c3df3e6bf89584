// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.data;

import org.json.JSONException;
import org.json.JSONObject;

/** A decoded install or wake-up: {"channel": ..., "data": ...}, either may be absent. */
public final class DecodedPayload {
    private final String channel;
    private final String data;

    private DecodedPayload(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public static DecodedPayload fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new DecodedPayload(object.isNull("channel") ? null : object.getString("channel"),
                object.isNull("data") ? null : object.getString("data"));
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
