/*
 * Creates and fills list rows for match results. create inflates the row layout once and caches
 * its text views and details container in a JjItemViewHolder, and bind copies one JjResultInfo
 * into those cached views. The details strip is a run of name/value cells separated by one-pixel
 * dividers. bind builds the strip when the holder is new or the detail count has changed;
 * otherwise it only rewrites the text of cells it built before. create must therefore run before
 * bind on the same holder.
 */
package com.bratavik.lottery.results.builders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.DetailsInfo;
import com.bratavik.lottery.results.models.JjResultInfo;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

public final class JjResultBinder {

    /**
     * Key prefixes under which bind stores each detail's name and value views; the detail index is
     * appended to each.
     */
    private static final String DETAILS_NAME_KEY = "RESULTS_DETAILS_ITEM_NAME";
    private static final String DETAILS_VALUE_KEY = "RESULTS_DETAILS_ITEM_VALUE";

    public static JjItemViewHolder create(Context context, LotteryType lotteryType) {
        View convertView = View.inflate(context, ResultResources.Layout.results_jj_item, null);
        JjItemViewHolder viewHolder = new JjItemViewHolder(convertView);
        viewHolder.dateView = (TextView) convertView.findViewById(ResultResources.Id.results_date);
        viewHolder.homeTeamView = (TextView) convertView.findViewById(ResultResources.Id.results_home_team);
        viewHolder.scoreView = (TextView) convertView.findViewById(ResultResources.Id.results_score);
        viewHolder.guestTeamView = (TextView) convertView.findViewById(ResultResources.Id.results_guest_team);
        viewHolder.halfScoreView = (TextView) convertView.findViewById(ResultResources.Id.results_half_score);
        viewHolder.detailsLayout = (LinearLayout) convertView.findViewById(ResultResources.Id.results_details);
        // For Bjdc and Jczq, the match-number view gets full width and height params with weight
        // 4, in place of the params from the layout file.
        if (lotteryType == LotteryType.Bjdc || lotteryType == LotteryType.Jczq) {
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            leftParams.weight = 4;
            viewHolder.dateView.setLayoutParams(leftParams);
        }
        return viewHolder;
    }

    private static int getSeparatorColor(Context context) {
        return context.getResources().getColor(ResultResources.Color.core_separator);
    }

    public static void bind(final Context context, final JjItemViewHolder viewHolder,
                            final JjResultInfo item, PublishSubject<BusEvent> eventSubject) {

        viewHolder.dateView.setText(item.getMatchNo());
        viewHolder.homeTeamView.setText(item.getHomeTeam());
        viewHolder.scoreView.setText(item.getScoreText());
        viewHolder.guestTeamView.setText(item.getGuestTeam());
        // The half-time score view is hidden for null or empty text and shown again otherwise,
        // because a reused holder may carry the previous row's visibility.
        if (TextUtils.isEmpty(item.getHScoreText())) {
            viewHolder.halfScoreView.setVisibility(View.GONE);
        } else {
            viewHolder.halfScoreView.setText(item.getHScoreText());
            viewHolder.halfScoreView.setVisibility(View.VISIBLE);
        }

        // detailsList must not be null, since its size is read before any check.
        ArrayWrapper<DetailsInfo> detailsList = item.getDetailsList();
        // One params object with zero width and weight 1 is shared by every cell, so the cells
        // split the strip's free width equally and each divider stays 1 pixel wide.
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailsParams.weight = 1;
        // Later binds reuse the views made here, found by index keys, for example
        // "RESULTS_DETAILS_ITEM_NAME0". The views are made again when the number of details
        // differs from the one they were made for.
        if (viewHolder.detailViews == null
                || viewHolder.detailViews.size() != detailsList.size() * 2) {//第一次绑定或明细数变化时记录子view引用, 否则不销毁, 只做更新.
            // Example: a holder built for three details has six entries. A row with two details
            // needs four, so the map and all child views are rebuilt.
            viewHolder.detailViews = new HashMap<>();
            viewHolder.detailsLayout.removeAllViews();
            int i = 0;
            for (DetailsInfo detailsInfo : detailsList) {
                // A divider goes before every cell but the first, because the layout is empty only
                // then; two details give cell, divider, cell.
                if (viewHolder.detailsLayout.getChildCount() != 0) {
                    View divider = new View(context);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    divider.setBackgroundColor(getSeparatorColor(context));
                    divider.setLayoutParams(dividerParams);
                    viewHolder.detailsLayout.addView(divider);
                }

                View detailsView = View.inflate(context, ResultResources.Layout.results_details_item, null);
                TextView nameView = (TextView) detailsView.findViewById(ResultResources.Id.results_details_item_name);
                TextView valueView = (TextView) detailsView.findViewById(ResultResources.Id.results_details_item_value);
                viewHolder.detailViews.put(DETAILS_NAME_KEY + i, nameView);
                viewHolder.detailViews.put(DETAILS_VALUE_KEY + i, valueView);
                nameView.setText(detailsInfo.getName());
                valueView.setText(detailsInfo.getValue());
                detailsView.setLayoutParams(detailsParams);
                viewHolder.detailsLayout.addView(detailsView);
                i++;
            }

        } else {
            // With the same count as before, keys for every index from 0 to size minus 1 exist, so
            // both lookups find a view.
            int i = 0;
            for (DetailsInfo detailsInfo : detailsList) {
                viewHolder.detailViews.get(DETAILS_NAME_KEY + i).setText(detailsInfo.getName());
                viewHolder.detailViews.get(DETAILS_VALUE_KEY + i).setText(detailsInfo.getValue());
                i++;
            }
        }
    }

    /**
     * Keeps the row's views so bind can update them without looking them up again.
     */
    public static class JjItemViewHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        public JjItemViewHolder(View view) {
            super(view);
        }

        private TextView dateView;
        private TextView homeTeamView;
        private TextView scoreView;
        private TextView guestTeamView;
        private TextView halfScoreView;
        private LinearLayout detailsLayout;

        /**
         * Holds two entries per detail, keyed by prefix plus index; it stays null until the first
         * bind.
         */
        private Map<String, TextView> detailViews;
    }
}
