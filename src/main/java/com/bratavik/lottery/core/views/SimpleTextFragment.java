/*
 * Displays one piece of text in a simple layout. The text comes from the arguments built by
 * createArguments on a fresh start, and from saved state after recreation. It is then set on the
 * TextView once the view exists.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.AppResources;

public class SimpleTextFragment extends BaseLotteryFragment {
    public static final String ARGUMENT_PREFIX             = "SimpleTextFragment_Argument_";
    public static final String ARGUMENT_TEXT_KEY           = "SimpleTextFragment_Argument_TEXT";
    private CharSequence       text;

    public static Bundle createArguments(CharSequence text) {
        Bundle argument = new Bundle();
        argument.putCharSequence(ARGUMENT_TEXT_KEY, text);
        return argument;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the argument key so restoreState reads either bundle with the same key.
        outState.putCharSequence(ARGUMENT_TEXT_KEY, text);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle argument) {
        super.restoreState(savedInstanceState, argument);
        // Saved state wins over the arguments when both exist.
        Bundle source = savedInstanceState == null ? argument : savedInstanceState;
        text = source.getCharSequence(ARGUMENT_TEXT_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.core_simple_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView)view.findViewById(AppResources.Id.core_simple_text);
        // A null text leaves the view empty.
        textView.setText(text);
    }
}
