/*
 * Builds and fills rows of a draw-result list and opens or closes a row's detail area.
 * createHolder inflates a row and caches its views in a ResultListHolder. One of the two bind
 * methods then fills it from a ResultListInfo: the full one shows the result as large text, the
 * compact one as a centered ball row. Both binds tag the arrow with the holder and give the detail
 * container a position-based id. toggleDetail then updates the arrow and animates or shows the
 * static expandedDetail view shared across rows.
 */
package com.bratavik.lottery.results.builders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.helper.HeightAnimation;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.ResultListInfo;

public final class ResultListItems {

    /**
     * Added to a row position to form the detail container's view id, so position 3 gets id
     * 1000003.
     */
    public static final int DETAIL_ID_BASE = 1000000;
    public static final String PRE_DETAIL_TAG_KEY = "PRE_DETAIL_TAG";
    /**
     * Static, so a single detail view is shared by every row. toggleDetail leaves the detail alone
     * while this is null.
     */
    static View expandedDetail;

    public static ResultListHolder createHolder(Context context) {
        View item = View.inflate(context, ResultResources.Layout.results_list_item, null);

        ResultListHolder holder = new ResultListHolder(item);
        holder.issueText = (TextView) item.findViewById(ResultResources.Id.result_list_item_issue);
        holder.awardTimeText = (TextView) item.findViewById(ResultResources.Id.result_list_item_award_time);
        holder.resultContainer = (FrameLayout) item.findViewById(ResultResources.Id.result_list_item_result);
        holder.arrow = (ImageView) item.findViewById(ResultResources.Id.result_list_item_arrow);
        holder.detailContainer = (FrameLayout) item.findViewById(ResultResources.Id.result_list_detail);
        // Stores the inflated root in the holder's own field, which getView2 returns.
        holder.itemView = item;

        return holder;
    }

    public static void bindResultItem(Context context, LotteryType lotteryType, ResultListHolder holder, ResultListInfo info, int position) {

        holder.issueText.setText(info.getIssueText());
        holder.awardTimeText.setText(info.getAwardTimeText());
        // Rows are reused, so the previous result view is removed before the new one is added.
        holder.resultContainer.removeAllViews();
        holder.resultContainer.addView(BallViewFactory.createRemarkableText(context, info.getResults(), context.getResources().getDimension(ResultResources.Dimen.core_text_extra_large)));
        // The arrow carries its holder as a tag, so a handler given only the arrow can reach the
        // row's views.
        holder.arrow.setTag(holder);
        holder.detailContainer.setId(position + DETAIL_ID_BASE);
    }

    public static void bindResultItemCompact(Context context, LotteryType lotteryType, ResultListHolder holder, ResultListInfo info, int position) {

        // Balls are 24 dp squares, converted to pixels because buildResultView takes pixel sizes.
        int ballWidth = DensityUtil.dip2px(context, 24);
        int ballHeight = DensityUtil.dip2px(context, 24);

        holder.issueText.setText(info.getIssueText());
        holder.awardTimeText.setText(info.getAwardTimeText());
        holder.resultContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // HappyPoker3 results use the medium text size and every other type the small one. The row
        // keeps its wrapped size and is centered in the container.
        holder.resultContainer.addView(BallViewFactory.createResultRow(context, lotteryType, info.getResults(), context.getResources().getDimension(lotteryType == LotteryType.HappyPoker3 ? ResultResources.Dimen.core_text_medium : ResultResources.Dimen.core_text_small), ballWidth, ballHeight), params);
        holder.arrow.setTag(holder);
        holder.detailContainer.setId(position + DETAIL_ID_BASE);
    }

    /**
     * item must carry a ResultListHolder as its tag, or the cast fails. The arrow image is
     * switched first, even when expandedDetail is null.
     */
    public static void toggleDetail(final Context context, View item, final int detailHeight, final int position, final boolean isShowDetail, boolean animation) {

        ResultListHolder holder = (ResultListHolder) item.getTag();
        holder.getArrow().setImageResource(isShowDetail ? ResultResources.Drawable.core_triangle_gray_up : ResultResources.Drawable.core_triangle_gray_down);

        if (expandedDetail != null) {
            if (animation) {
                if (isShowDetail) {

                    // Animates the detail's height range from 0 to detailHeight pixels over the
                    // platform's medium animation time. The view is made visible when the
                    // animation starts.
                    HeightAnimation animation1 = HeightAnimation.create(expandedDetail);
                    animation1.setRange(0, detailHeight);
                    animation1.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            expandedDetail.setVisibility(View.VISIBLE);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                        }
                    });

                    expandedDetail.startAnimation(animation1);
                } else {
                    HeightAnimation animation1 = HeightAnimation.create(expandedDetail);
                    animation1.setRange(detailHeight, 0);
                    animation1.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        // Once shrunk, the view is hidden and its height is reset to detailHeight,
                        // so a later show starts from full height.
                        public void onAnimationEnd(Animation animation) {
                            expandedDetail.setVisibility(View.GONE);
                            expandedDetail.getLayoutParams().height = detailHeight;
                        }
                    });
                    expandedDetail.startAnimation(animation1);
                }
            } else {
                // Without animation only the visibility changes, and the height stays as it is.
                expandedDetail.setVisibility(isShowDetail ? View.VISIBLE : View.GONE);

            }


        }
    }

    public static class ResultListHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        private TextView issueText;
        private TextView awardTimeText;
        private FrameLayout resultContainer;
        private ImageView arrow;
        private View itemView;
        private FrameLayout detailContainer;

        public ResultListHolder(View holderView) {
            super(holderView);
        }

        public ImageView getArrow() {
            return arrow;
        }

        @Override
        public View getView2() {
            return itemView;
        }

        public View getDetailContainer() {
            return detailContainer;
        }
    }


}
