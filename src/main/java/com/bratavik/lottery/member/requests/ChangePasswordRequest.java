/*
 * Resets the login password under API_CODE. Each password passes through Secrecy's
 * asymmetricEncrypt before it enters the map, so plain text never goes into the body. The old
 * password is optional, and the new one is sent under the key password.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 重设登录密码
 *
 */
public class ChangePasswordRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20501;

    public static ChangePasswordRequest create() {
        return new ChangePasswordRequest();
    }

    private ChangePasswordRequest() {
        super(API_CODE);
    }

    private String oldPassword;
    private String newPassword;

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        // Without an old password the oldPassword key is omitted altogether, so the body then
        // carries only the encrypted new password.
        if (oldPassword != null) {
            params.put("oldPassword", Secrecy.getInstance().asymmetricEncrypt(oldPassword));
        }
        // Put and encrypted with no null check, so newPassword must be set before buildParams
        // runs; how asymmetricEncrypt handles null depends on Secrecy.
        params.put("password", Secrecy.getInstance().asymmetricEncrypt(newPassword));
        return params;
    }

    public ChangePasswordRequest setOldPassword(final String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public ChangePasswordRequest setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
        return this;
    }
}
