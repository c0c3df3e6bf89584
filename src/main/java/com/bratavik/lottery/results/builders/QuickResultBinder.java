/*
 * Creates and fills list rows for quick-draw results. create inflates the row layout and caches
 * its views in a QuickResultViewHolder, and bind copies one QuickResultInfo into them. On every
 * bind the result balls, dice or cards are rebuilt through BallViewFactory.createResultRow and
 * centred in the results frame. The sum and pattern fields are shown only when they have text.
 */
package com.bratavik.lottery.results.builders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.QuickResultInfo;

import rx.subjects.PublishSubject;

public final class QuickResultBinder {

    private static final String DETAILS_NAME_KEY = "RESULTS_DETAILS_ITEM_NAME";
    private static final String DETAILS_VALUE_KEY = "RESULTS_DETAILS_ITEM_VALUE";

    public static QuickResultViewHolder create(Context context) {
        View convertView = View.inflate(context, ResultResources.Layout.results_quick_item, null);
        QuickResultViewHolder viewHolder = new QuickResultViewHolder(convertView);
        viewHolder.issueView = (TextView) convertView.findViewById(ResultResources.Id.results_issue);
        viewHolder.awardTimeView = (TextView) convertView.findViewById(ResultResources.Id.results_award_time);
        viewHolder.resultsLayout = (FrameLayout) convertView.findViewById(ResultResources.Id.results_results);
        viewHolder.sumView = (TextView) convertView.findViewById(ResultResources.Id.results_sum);
        viewHolder.patternView = (TextView) convertView.findViewById(ResultResources.Id.results_pattern);
        return viewHolder;
    }

    private static int getSeparatorColor(Context context) {
        return context.getResources().getColor(ResultResources.Color.core_separator);
    }

    public static void bind(final Context context, LotteryType lotteryType, final QuickResultViewHolder viewHolder,
                            final QuickResultInfo item, PublishSubject<BusEvent> eventSubject) {
        // Each ball, die or card image gets a 24 by 24 cell through DensityUtil.dip2px.
        int height = DensityUtil.dip2px(context, 24);
        int width = DensityUtil.dip2px(context, 24);

        viewHolder.issueView.setText(item.getIssueText());
        viewHolder.awardTimeView.setText(item.getAwardTimeText());
        // Old result views are removed first, since a reused holder still has the previous row's
        // balls.
        viewHolder.resultsLayout.removeAllViews();

        FrameLayout.LayoutParams resultsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // HappyPoker3 rank text uses the medium size and other types use the small one.
        // getDimension returns pixels, which matches the pixel text size createResultRow applies.
        float textSize = context.getResources().getDimension(
                lotteryType == LotteryType.HappyPoker3 ? ResultResources.Dimen.core_text_medium
                        : ResultResources.Dimen.core_text_small);
        // The result string is parsed by lottery type, so lotteryType must match the format of
        // item.getResults().
        View rowView = BallViewFactory.createResultRow(context, lotteryType, item.getResults(), textSize, width, height);
        viewHolder.resultsLayout.addView(rowView, resultsParams);

        String sum = item.getSum();
        String pattern = item.getPattern();
        // A null or empty sum or pattern hides its view. A value sets the text and makes the view
        // visible again, which a recycled row needs.
        if (sum == null || sum.length() == 0) {
            viewHolder.sumView.setVisibility(View.GONE);
        } else {
            viewHolder.sumView.setText(sum);
            viewHolder.sumView.setVisibility(View.VISIBLE);
        }
        if (pattern == null || pattern.length() == 0) {
            viewHolder.patternView.setVisibility(View.GONE);
        } else {
            viewHolder.patternView.setText(pattern);
            viewHolder.patternView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the row's views for bind; the fields stay null until create fills them.
     */
    public static class QuickResultViewHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        public QuickResultViewHolder(View view) {
            super(view);
        }

        private TextView issueView;
        private TextView awardTimeView;
        private FrameLayout resultsLayout;
        private TextView sumView;
        private TextView patternView;

    }
}
