/*
 * Shared look for the scheme table. Its sizes are computed once at class load from the application
 * context. createCell and createSeparator build the cells and dividers, and getStateColor picks a
 * text color from a result's finished and correct flags.
 */
package com.bratavik.lottery.betting.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.core.AppEnvironment;

public final class TableStyles {

  /**
   * Pixel values resolved once from the application context, so they do not follow later
   * configuration changes.
   */
  public static final int separatorWidth =
      AppEnvironment.getContext().getResources().getDimensionPixelSize(BettingR.dimen.core_separator);

  public static final int paddingVertical =
      DensityUtil.dip2px(AppEnvironment.getContext(), 6);

  public static final int paddingHorizontal =
      DensityUtil.dip2px(AppEnvironment.getContext(), 6);

  public static TextView createCell(Context context, CharSequence text) {
    TextView textView = new TextView(context);
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(BettingR.dimen.core_text_small));
    textView.setTextColor(context.getResources().getColor(BettingR.color.core_text_primary));
    // Only vertical padding is set; horizontal room comes from the column width, and the number
    // cell sets its own side padding.
    textView.setPadding(0, paddingVertical, 0, paddingVertical);
    textView.setGravity(Gravity.CENTER);
    textView.setLineSpacing(0, 1.1f);
    return textView;
  }

  public static View createSeparator(Context context) {
    View separator = new View(context);
    separator.setBackgroundColor(context.getResources().getColor(BettingR.color.core_border));
    return separator;
  }

  /**
   * An unfinished result gets primary text. A finished, correct result gets the won color, and a
   * finished, wrong one gets tertiary text.
   */
  public static int getStateColor(Context context, boolean finished, boolean correct) {
    return context.getResources().getColor(
        !finished
            ? BettingR.color.core_text_primary
            : correct
            ? BettingR.color.betting_lottery_details_scheme_content_won_zone_1
            : BettingR.color.core_text_tertiary);
  }
}
