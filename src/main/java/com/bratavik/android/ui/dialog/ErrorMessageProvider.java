package com.bratavik.android.ui.dialog;

import android.content.Context;
import android.view.View;

import rx.functions.Action0;

/**
 * The app's page header parts (title, back and help views, height) and its error messages.
 */
public interface ErrorMessageProvider {

    /**
     * Height of the page header; top popups sit below it.
     */
    int getHeaderHeight();

    /**
     * The header title view; it holds a TextView with id bratavik_ui_page_header_title.
     */
    View createHeaderTitle(Context context, boolean isOptional);

    View createBackButton(Context context, Action0 action);

    View createHelpButton(Context context);

    /**
     * The message to show for an error, given the caller's default message.
     */
    CharSequence resolveErrorMessage(String message, Throwable error);
}
