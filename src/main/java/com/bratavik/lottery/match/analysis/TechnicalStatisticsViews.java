/*
 * Builds a white, centred vertical list of technical statistics, or the no-data view when the list
 * is null or empty. Each statistic becomes an inflated row followed by a separator. A row shows
 * the statistic's name, home and guest value texts, and two bars whose pixel widths are the home
 * and guest rates taken as percentages of a dimension width. When either value text contains an
 * asterisk, the row switches to star mode: both bar views are hidden and the first asterisk in
 * each text is drawn as a star image.
 */
package com.bratavik.lottery.match.analysis;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.models.MatchTechnicalStatisticsInfo;

import java.text.DecimalFormat;

public final class TechnicalStatisticsViews {
    private static final int ICON_SIZE = DensityUtil.dip2px(AppEnvironment.getContext(), 16);
    private static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");

    public static View createTechnicalStatisticsView(Activity activity, ArrayWrapper<MatchTechnicalStatisticsInfo> technicalStatistics) {
        if (ArrayWrapper.isNullOrEmpty(technicalStatistics)) {
            return AnalysisTableViews.createNoDataView(activity);
        }

        LinearLayout listContainer = new LinearLayout(activity);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setBackgroundColor(Color.WHITE);
        listContainer.setGravity(Gravity.CENTER);

        // Full bar length in pixels, the length that a rate of 100 maps to.
        int barWidth = activity.getResources().getDimensionPixelSize(R.dimen.match_technical_statistics_width);
        for (MatchTechnicalStatisticsInfo statistics : technicalStatistics) {
            // Each row is 38dp high, and the separator after it uses the core_separator dimension
            // as its height, including after the last row.
            listContainer.addView(createStatisticRow(activity, barWidth, statistics), new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 38)));
            listContainer.addView(CategoryTabs.createSeparator(activity), new LayoutParams(LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.core_separator)));
        }

        return listContainer;
    }

    private static View createStatisticRow(Activity activity, int barWidth, MatchTechnicalStatisticsInfo statistics) {
        View row = LayoutInflater.from(activity).inflate(R.layout.match_analysis_match_technical_statistics, null, false);
        TextView name = (TextView) row.findViewById(R.id.match_technical_statistics_name);
        TextView homeValueText = (TextView) row.findViewById(R.id.match_technical_statistics_home_data_text);
        TextView guestValueText = (TextView) row.findViewById(R.id.match_technical_statistics_guest_data_text);
        View homeValue = row.findViewById(R.id.match_technical_statistics_home_data);
        View guestValue = row.findViewById(R.id.match_technical_statistics_guest_data);
        View homeValueView = row.findViewById(R.id.match_technical_statistics_home_data_view);
        View guestValueView = row.findViewById(R.id.match_technical_statistics_guest_data_view);
        // One asterisk on either side switches both sides to star mode, so home and guest are
        // always formatted alike.
        if ((!TextUtils.isEmpty(statistics.getHomeDataText()) && statistics.getHomeDataText().contains("*"))
                || !TextUtils.isEmpty(statistics.getGuestDataText()) && statistics.getGuestDataText().contains("*")) {
            homeValueView.setVisibility(View.GONE);
            guestValueView.setVisibility(View.GONE);
            Drawable starDrawable = activity.getResources().getDrawable(R.drawable.match_technical_statistics_star);
            RelativeLayout.LayoutParams homeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The margin on the text's inner side is half the bar width minus half the star width.
            // For example, a 120px bar width and a 32px star give 60 - 16 = 44px.
            homeTextParams.setMargins(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.match_technical_statistics_width) / 2 - starDrawable.getIntrinsicWidth() / 2, 0);
            homeValueText.setLayoutParams(homeTextParams);
            // Guest text gets the same offset as a left margin, mirroring the home side.
            RelativeLayout.LayoutParams guestTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            guestTextParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.match_technical_statistics_width) / 2 - starDrawable.getIntrinsicWidth() / 2, 0, 0, 0);
            guestValueText.setLayoutParams(guestTextParams);
            homeValueText.setText(buildStarText(starDrawable, statistics.getHomeDataText()));
            guestValueText.setText(buildStarText(starDrawable, statistics.getGuestDataText()));
        } else {
            homeValueText.setText(statistics.getHomeDataText());
            guestValueText.setText(statistics.getGuestDataText());
        }


        name.setText(statistics.getName());

        RelativeLayout.LayoutParams homeValueLayoutParams = (RelativeLayout.LayoutParams) homeValue.getLayoutParams();
        RelativeLayout.LayoutParams guestValueLayoutParams = (RelativeLayout.LayoutParams) guestValue.getLayoutParams();
        // Dividing by 100.0f keeps the fraction in floating point before rounding. For example, a
        // rate of 40 with a 200px bar gives Math.round(0.4 * 200) = 80px. Rates above 100 give
        // bars longer than barWidth.
        homeValueLayoutParams.width = Math.round((statistics.getHomeRate() / 100.0f) * barWidth);
        guestValueLayoutParams.width = Math.round((statistics.getGuestRate() / 100.0f) * barWidth);
        homeValue.setLayoutParams(homeValueLayoutParams);
        guestValue.setLayoutParams(guestValueLayoutParams);
        return row;
    }

    /**
     * A null text becomes an empty string. Only the first asterisk is replaced, by an ImageSpan
     * sized to the drawable's intrinsic bounds and aligned to the bottom. For example, "**" shows
     * a star followed by a literal asterisk.
     */
    public static SpannableString buildStarText(Drawable starDrawable, String text) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(text)) {
            int index = text.indexOf("*", 0);
            if (index >= 0) {
                // Bounds must be set before the ImageSpan draws the drawable; the same drawable
                // instance is used for both the home and guest texts.
                starDrawable.setBounds(0, 0, starDrawable.getIntrinsicWidth(), starDrawable.getIntrinsicHeight());
                final ImageSpan is = new ImageSpan(starDrawable,
                        ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(is, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
