/*
 * Username and password login for API code 20201. Params encrypts the credentials when it is
 * created, buildParams returns that object for serialization, and the returned UserInfo is passed
 * to UserLoginManager.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;

public class LoginRequest extends LotteryRequest<UserInfo> {

    public static final int API_CODE = 20201;

    public static LoginRequest create() {
        return new LoginRequest();
    }

    private LoginRequest() {
        super(API_CODE);
    }

    private Params _params;

    public LoginRequest setParams(Params params) {
        _params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        // If setParams was never called this is null, which GenericRequest.send sends as a GET
        // with no body.
        return _params;
    }

    @Override
    protected void setUserInfoOnSuccess(UserInfo userInfo) {
        UserLoginManager.getInstance().setUserInfo(userInfo);
    }

    public static class Params {
        public static Params create(String userName, String password) {
            return new Params(userName, password);
        }

        private Params(String userName, String password) {
            // Encryption happens once, at construction; a null credential stays null and is not
            // encrypted.
            this.userName = userName != null ? Secrecy.getInstance().asymmetricEncrypt(userName) : null;
            this.password = password != null ? Secrecy.getInstance().asymmetricEncrypt(password) : null;
        }

        final String userName;
        final String password;
    }
}
