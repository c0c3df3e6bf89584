package com.bratavik.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * dialog创建接口
 */
public interface DialogProvider {

    /**
     * 创建Dialog对象
     */
    Dialog createDialog(Context context);

    /**
     * 获取Dialog的宽度
     */
    int getWidth();

    /**
     * 获取Dialog的高度
     */
    int getHeight();

    /**
     * 获取Dialog的主题资源ID
     */
    @DrawableRes
    int getThemeResId();
}
