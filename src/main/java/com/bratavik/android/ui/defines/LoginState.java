package com.bratavik.android.ui.defines;

/**
 * Login states that LoginService reports.
 */
public enum LoginState {
    NOT_LOGGED_IN,
    LOGIN,
    LOGOUT,
    LOGIN_CANCELED
}
