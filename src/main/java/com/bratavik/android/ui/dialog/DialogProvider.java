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
     * The colour resource of a sliding sheet's positive button text.
     */
    int getPositiveButtonTextColor();

    /**
     * The drawable resource of a sliding sheet's positive button background.
     */
    @DrawableRes
    int getPositiveButtonBackground();
}
