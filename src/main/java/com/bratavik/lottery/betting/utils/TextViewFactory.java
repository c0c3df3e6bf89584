/*
 * Builds ready-styled TextViews: single-line labels and values in the small primary text style,
 * and a centered no-data message in medium text, which createEmptyView sizes as a list row. Each
 * call creates a new view, so nothing is shared between callers.
 */
package com.bratavik.lottery.betting.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.BettingR;

public class TextViewFactory {

    /**
     * Appends a full-width colon "：" and centers the text vertically. A null label becomes "null："
     * through string concatenation.
     */
    public static TextView createLabel(Context context, CharSequence label) {
        TextView textView = createText(context, label + "：");
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    public static TextView createText(Context context, CharSequence label) {
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(BettingR.dimen.core_text_small));
        textView.setTextColor(context.getResources().getColor(BettingR.color.core_text_primary));
        // Kept to one line rather than wrapped.
        textView.setSingleLine();
        return textView;
    }

    public static View createEmptyView(Context context) {
        TextView textView = TextViewFactory.createNoDataText(context);
        // These layout params suit an AbsListView parent and give a full-width row 50dp high.
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 50)));
        return textView;
    }

    public static TextView createNoDataText(Context context) {
        TextView textView = new TextView(context);
        textView.setText(context.getString(BettingR.string.betting_lottery_details_no_data));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(BettingR.dimen.core_text_medium));
        textView.setTextColor(context.getResources().getColor(BettingR.color.betting_no_data_text));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
