/*
 * Keeps the list of usernames that have logged in, stored as AccountData JSON under one key in a
 * private SharedPreferences file. Each operation reloads from preferences, edits the list and
 * writes it back synchronously with commit. The newest login comes first, and saving a username
 * drops its earlier entries.
 */
package com.bratavik.lottery.core.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.lottery.core.models.AccountData;
import com.bratavik.lottery.core.models.AccountData.LoginDataVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginDataStore {

    public static final String PREFS_NAME = "lottery.o2o.login";

    public static final String KEY_LOGIN_DATA = "key_login_data";

    private static final LoginDataStore INSTANCE = new LoginDataStore();

    public static LoginDataStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private LoginDataStore() {
        super();
    }

    /**
     * Example: with [b, a] stored, saving a gives [a, b]. A null username is still stored, but it
     * never replaces an existing entry, because the comparison needs both names non-null.
     */
    public void saveLogin(Context context, String username) {
        final LoginDataVo vo = new LoginDataVo(username);

        AccountData accountData = loadAccountData(context);
        List<LoginDataVo> old = new ArrayList<>();
        // With nothing stored, a new empty list is used; otherwise the loaded list is edited in
        // place through its iterator.
        if (accountData != null && !accountData.getData().isEmpty()) {
            old = accountData.getData();
            Iterator<LoginDataVo> voIterator = old.iterator();
            while (voIterator.hasNext()) {
                LoginDataVo next = voIterator.next();
                if (next.getUsername() != null && vo.getUsername() != null
                        && next.getUsername().equals(vo.getUsername())) {
                    voIterator.remove();
                }
            }
        }

        old.add(0, vo);
        saveAccountData(context, new AccountData(old));
    }

    private void saveAccountData(Context context, AccountData data) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // An empty list removes the key instead of storing an empty array, so loadAccountData then
        // returns null.
        if (data == null || data.getData().isEmpty()) {
            editor.remove(LoginDataStore.KEY_LOGIN_DATA);
            editor.commit();
        } else {
            editor.putString(LoginDataStore.KEY_LOGIN_DATA, JsonUtil2.toJson(data));
            editor.commit();
        }
    }

    public void removeLogin(Activity context, String userName) {
        AccountData accountData = loadAccountData(context);
        if (accountData != null && accountData.getData().size() > 0) {
            List<LoginDataVo> data = accountData.getData();
            // Only the first match is removed. The break leaves the for-each loop right after the
            // removal, before its iterator advances over the changed list. The list is written
            // back even when nothing matched.
            for (LoginDataVo loginDataVo : data) {
                if (loginDataVo.getUsername() != null && userName != null && loginDataVo.getUsername().equals(userName)) {
                    data.remove(loginDataVo);
                    break;
                }
            }
            saveAccountData(context, new AccountData(data));
        }
    }

    public AccountData loadAccountData(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String keyLoginData = preferences.getString(LoginDataStore.KEY_LOGIN_DATA, null);
        // Null or empty stored text gives null. A parse failure clears the whole preferences file,
        // not just this key, and returns null.
        if (!TextUtils.isEmpty(keyLoginData)) {
            try {
                return JsonUtil2.fromJson(keyLoginData, AccountData.class);
            } catch (Exception e) {
                // 捕获Json解析异常，防止出现数据格式错误时导致程序crash
                preferences.edit().clear().commit();
            }
        }
        return null;
    }

    public boolean isAccountEmpty(Context context) {
        AccountData accountData = loadAccountData(context);
        return accountData == null || accountData.getData() == null || accountData.getData().isEmpty();
    }
}
