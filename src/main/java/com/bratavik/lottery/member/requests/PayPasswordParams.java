/*
 * Shared body holder for the pay-password set, modify and close requests: setters encrypt
 * passwords at once through the Secrecy singleton, so only encrypted text is stored, and toMap
 * collects the three values for sending.
 */
package com.bratavik.lottery.member.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.models.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class PayPasswordParams {
    private String newPassword;
    private String oldPassword;
    private UserInfo.PayPasswordStatus status;

    public void setStatus(UserInfo.PayPasswordStatus status) {
        this.status = status;
    }

    /**
     * A null or empty new password is stored as null, so it goes out as a null value rather than
     * an encrypted empty string.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = !TextUtils.isEmpty(newPassword) ?
                Secrecy.getInstance().asymmetricEncrypt(newPassword)
                : null;
    }

    /**
     * Only null is checked here, so an empty old password is still encrypted, unlike in
     * setNewPassword.
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword != null ?
                Secrecy.getInstance().asymmetricEncrypt(oldPassword)
                : null;
    }

    public Object toMap() {
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("oldPassword", oldPassword);
        // The new password is sent under the key password, not newPassword.
        params.put("password", newPassword);
        params.put("status", status);
        return params;
    }
}
