/*
 * Lists the login help choices and turns them into KeyValueInfo items, one per constant in
 * declaration order.
 */
package com.bratavik.lottery.core.defines;

import com.bratavik.android.core.classes.KeyValueInfo;

import java.util.ArrayList;

/**
 * 登录帮助 类别
 *
 */
public enum LoginHelpType {

    RetrievePassword("忘记密码？"), RetrieveUsername("忘记用户名？"), CustomService("联系客服"),Cancel("取消");

    LoginHelpType(String name) {
        this.name = name;
    }

    private final String name;

    public static ArrayList<KeyValueInfo> getCategories() {
        ArrayList<KeyValueInfo> list = new ArrayList<>();

        for (LoginHelpType item : LoginHelpType.values()) {
            // The key is the constant itself, and Cancel is included as the last item.
            list.add(new KeyValueInfo(item, item.getName()));
        }

        return list;
    }

    public String getName() {
        return name;
    }
}
