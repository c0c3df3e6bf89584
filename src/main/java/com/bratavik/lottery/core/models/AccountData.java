/*
 * Mutable holder for a list of login entries, each carrying only a username; the constructor and
 * setData store the given list itself, so later changes to that list show through getData.
 */
package com.bratavik.lottery.core.models;

import java.util.List;

public class AccountData {

    private List<LoginDataVo> data;

    public AccountData(List<LoginDataVo> data) {
        this.data = data;
    }

    public List<LoginDataVo> getData() {
        return data;
    }

    public void setData(List<LoginDataVo> data) {
        this.data = data;
    }

    public static class LoginDataVo {

        private String username;

        public LoginDataVo(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
