/*
 * Hides the soft keyboard when a touch starts outside the focused text field. dispatchTouchEvent
 * checks each ACTION_DOWN, isTouchOutside compares the touch point with the focused EditText's
 * bounds in window coordinates, and hideKeyboard asks the input method service to hide it. In
 * every case the event is then dispatched as usual.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TouchAwareDialog extends Dialog {
    public TouchAwareDialog(Context context) {
        super(context);
    }

    public TouchAwareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TouchAwareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutside(View v, MotionEvent ev){
        // Focus on anything other than an EditText counts as inside, so the keyboard is left
        // alone. The bounds checks are strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top
                    + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has no token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
