/*
 * Builds the views that show a draw's winning result. buildResultView chooses by lottery type. It
 * makes one highlighted text for traditional sports, a row of colored ball views for digit games,
 * or one secondary text when isJj holds. The remaining methods are the text-view and color helpers
 * it relies on, plus a lookup of a ball drawable by zone number.
 */
package com.bratavik.lottery.results.builders;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultResources;

import rx.functions.Func2;

public final class ResultBallViews {

    /**
     * Returns a horizontal LinearLayout, left empty when the type matches none of the three
     * checks. ballWidth, ballHeight and ballTextSize are all in pixels, since the text size is set
     * with COMPLEX_UNIT_PX.
     */
    public static View buildResultView(final Context context, LotteryType lotteryType, String results, float ballTextSize, final int ballWidth, final int ballHeight) {

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        Func2<Boolean, Integer, LinearLayout.LayoutParams> layoutParamsBuilder = new Func2<Boolean, Integer, LinearLayout.LayoutParams>() {

            // Every ball gets the same size and is vertically centered. Each ball except the one
            // flagged first gets a left gap, given in dp and converted to pixels.
            public LinearLayout.LayoutParams call(Boolean firstOfZone, Integer leftMargin) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ballWidth, ballHeight);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                if (!firstOfZone) {
                    layoutParams.setMargins(DensityUtil.dip2px(context, leftMargin), 0, 0, 0);
                }

                return layoutParams;
            }
        };

        if (lotteryType.isTraditionSports()) {
            layout.addView(createRemarkableTextView(context, results, context.getResources().getDimension(ResultResources.Dimen.core_text_medium)));
        } else if (lotteryType.isDigit()) {
            // Zones are split on '+' and balls on ','. Only the first two zones are drawn. For
            // "01,05+09", zone 1 gives 01 and 05, zone 2 gives 09, and only 01 lacks the 4 dp gap.
            String[] zones = results.split("\\+");
            for (int i = 0; i < zones.length && i <= 1; i++) {
                String[] balls = zones[i].split(",");
                for (int j = 0; j < balls.length; j++) {
                    TextView ballText = createBallTextView(context, balls[j], ballTextSize);
                    ballText.setBackgroundResource(ResultResources.Drawable.results_oval_bg);
                    // Zone numbers start at 1 to match getZoneBorderColor. There, 1 selects the
                    // zone-1 color and any other value the zone-2 color.
                    ballText.setTextColor(getZoneBorderColor(context, i + 1));
                    layout.addView(ballText, layoutParamsBuilder.call(i == 0 && j == 0, 4));
                }
            }
        } else if (lotteryType.isJj()) {
            layout.addView(createSecondaryTextView(context, results, ballTextSize));
        }

        return layout;
    }

    public static int getZoneBorderColor(Context context, int zone) {
        return context.getResources().getColor(zone == 1 ? ResultResources.Color.results_ball_zone_1_border : ResultResources.Color.results_ball_zone_2_border);
    }

    public static TextView createSecondaryTextView(Context context, CharSequence text, float textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(context.getResources().getColor(ResultResources.Color.core_text_secondary));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static TextView createBallTextView(Context context, CharSequence text, float textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static TextView createRemarkableTextView(Context context, CharSequence text, float textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(ResultResources.Color.core_text_remarkable));
        return textView;
    }

    /**
     * Resolves the drawable by name at runtime, so zone 2 looks up results_ball_zone_2.
     * getIdentifier returns 0 when no such drawable exists.
     */
    public static int getBallZoneDrawableId(Context context, int zone) {
        return context.getResources().getIdentifier("results_ball_zone_" + zone, "drawable", context.getPackageName());
    }

}
