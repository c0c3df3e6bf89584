/*
 * Stateless view helpers: truncating text to a pixel width with a TextView's paint, hiding the
 * soft keyboard for a view's window, and reading the status bar height by reflection.
 */
package com.bratavik.android.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class UiUtil {

    /**
     * Returns the longest prefix, without an ellipsis, that fits maxWidth, shrinking one character
     * at a time from length-1. Example: six 10px characters with maxWidth 35 measure 50, 40, 30,
     * so "abc" is returned.
     */
    public static String getTextViewText(String source, TextView view, float maxWidth) {
        float width = view.getPaint().measureText(source);
        int index;
        if(width>maxWidth){
            index = source.length()-1;   
        
            while(true){
                if(view.getPaint().measureText(source, 0, index)>maxWidth && index>0){   
                    index--;
                }else{   
                    return source.substring(0, index);
                }
            }   
        }
        return source;
    }

    public static void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }
    
    /**
     * Returns 0 when any reflective step throws.
     */
    public static int getStatusBarHeight(Context context) { 
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();  
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);  
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return statusBarHeight;
     }
}
