package com.bratavik.android.push.models;

/**
 * One push registration to report to the server: the middleware type id and the token it gave this
 * device.
 */
public class PushRegisterInfo {
    private final int typeId;
    private final String token;

    public PushRegisterInfo(int typeId, String token) {
        this.typeId = typeId;
        this.token = token;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getToken() {
        return token;
    }
}
