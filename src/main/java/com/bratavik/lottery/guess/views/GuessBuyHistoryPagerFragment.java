/*
 * Lists one tab of guess purchase records, requested page by page and filtered by lottery type and
 * by the tab index used as status. type and position arrive through the arguments, are read back
 * in restoreState and feed createDataSource when refresh runs after the view is created. The inner
 * adapter draws each record as a summary row. At most one row at a time is expanded, tracked by
 * selectedPosition. Expanding a row builds a nested view per match, with one horizontal row of
 * odds buttons per guess item.
 */
package com.bratavik.lottery.guess.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.defines.GuessConstant;
import com.bratavik.lottery.guess.models.GuessMyGuessItem;
import com.bratavik.lottery.guess.requests.GuessMyGuessRequest;

import java.util.List;
import java.util.Locale;

public class GuessBuyHistoryPagerFragment extends BaseItemView {

    private static final String KEY_TYPE = "GuessBuyHistoryPagerFragment_TYPE";
    private static final String KEY_POSITION = "GuessBuyHistoryPagerFragment_POSITION";
    private int type = GuessConstant.LOTTERY_TYPE_FOOTBALL;
    /**
     * Tab index from the parent pager, also sent to the server as the request status.
     */
    private int position;


    public static GuessBuyHistoryPagerFragment newInstance(int type, int position) {
        GuessBuyHistoryPagerFragment fragment = new GuessBuyHistoryPagerFragment();
        fragment.setArguments(createArguments(type, position));
        return fragment;
    }

    protected static Bundle createArguments(int type, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_POSITION, position);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that createArguments uses.
        outState.putInt(KEY_POSITION, position);
        outState.putInt(KEY_TYPE, type);
    }

    /**
     * Only the arguments are read here. When they are null, type and position keep their current
     * values.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        if (arguments != null) {
            type = arguments.getInt(KEY_TYPE, GuessConstant.LOTTERY_TYPE_FOOTBALL);
            position = arguments.getInt(KEY_POSITION, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the list once the view exists. type and position must already hold their argument
        // values here, because createDataSource reads them.
        refresh();
    }

    @Override
    protected ObservableListAdapter createAdapter() {
        return createMyGuessAdapter();
    }

    @Override
    protected PagedRequest<PagedResults<GuessMyGuessItem>> createDataSource() {
        // Example: position 2 of a football history builds a request for the football type with
        // status 2.
        return GuessMyGuessRequest.create().setLotteryType(type)
                .setStatus(position);
    }

    @Override
    protected Drawable getFirstDivider() {
        // No divider above the first row. The two methods below put one between rows and one after
        // the last.
        return null;
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }

    /**
     * A protected factory, so a subclass can supply its own adapter; createAdapter goes through
     * it.
     */
    protected GuessMyGuessAdapter createMyGuessAdapter(){
        return new GuessMyGuessAdapter();
    }

    public class GuessMyGuessAdapter extends ObservableListAdapter<GuessMyGuessAdapter.GuessMyGuessViewHolder, GuessMyGuessItem> {

        /**
         * Adapter position of the one expanded row, or -1 when every row is collapsed.
         */
        private int selectedPosition = -1;


        @Override
        public GuessMyGuessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(GuessResourceIds.LayoutRes.lottery_guess_my_guest_content, parent, false);
            return new GuessMyGuessViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GuessMyGuessViewHolder holder, int position) {
            GuessMyGuessItem item = getItem(position);
            boolean isExpand = selectedPosition == position;
            // The tag carries this row's adapter position to toggleContent. Each toggle rebinds
            // all rows, so the tags stay current.
            holder.contentClick.setTag(position);
            holder.contentClick.setOnClickListener(this::onContentClick);
            holder.buyTimeText.setText(item.getBuyTimeText());
            // A null HTML string is replaced by an empty one before conversion, so fromHtml never
            // receives null. The same applies to the buy text below.
            holder.wonText.setText(RichTextUtil.fromHtml(item.getWonText() == null ? "" : item.getWonText()));
            holder.passModeText.setText(item.getPassModeText());
            holder.buyText.setText(RichTextUtil.fromHtml(item.getBuyText() == null ? "" : item.getBuyText()));
            // Collapsed rows show the label followed by the summary text. Expanded rows show only
            // the label, because the full content appears in contentDetail below.
            String contentSummary = isExpand ? "竞猜内容：" : "竞猜内容：" + item.getContetText();
            holder.contentText.setText(contentSummary);
            holder.expandText.setText(isExpand ? "隐藏" : "详情");
            Drawable drawable = ContextCompat.getDrawable(getActivity(), isExpand ?
                    GuessResourceIds.MipmapRes.lottery_guess_content_up :
                    GuessResourceIds.MipmapRes.lottery_guess_content_down);
            holder.expandText.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    drawable,
                    null);
            holder.contentDetail.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            //展开内容
            if (holder.contentDetail.getVisibility() == View.VISIBLE) {
                // Holders are recycled, so views from an earlier bind are cleared first. Without
                // this step, every rebind of an expanded row would append another copy of its
                // matches.
                holder.contentDetail.removeAllViewsInLayout();
                // Builds one match view per content entry, so getContent() must be non-null for
                // any row that gets expanded.
                for (int i = 0; i < item.getContent().size(); i++) {
                    View view = createContentView(item.getContent().get(i), holder.contentDetail);
                    holder.contentDetail.addView(view);
                }
            }
        }

        private void onContentClick(View v) {
            toggleContent(v);
        }


        private void toggleContent(View view) {
            int position = (int) view.getTag();
            // Clicking the expanded row collapses it, and clicking another row moves the expansion
            // there. Example: with selectedPosition 2, a click on row 2 gives -1, while a click on
            // row 4 gives 4 and closes row 2.
            selectedPosition = selectedPosition == position ? -1 : position;
            // Rebinds every row, because both the previously expanded row and the newly expanded
            // one change.
            notifyDataSetChanged();
        }

        private View createContentView(GuessMyGuessItem.Content contentItem, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(GuessResourceIds.LayoutRes.lottery_guess_my_guess_content_item, parent, false);

            TextView resultText = view.findViewById(GuessResourceIds.IdRes.lottery_guess_dialog_result_title);
            LinearLayout linearLayout = view.findViewById(GuessResourceIds.IdRes.lottery_guess_my_guess_item_container);
            // The header reads home team, versus text and guest team, joined by single spaces.
            resultText.setText(contentItem.getHomeTeam() + " " + contentItem.getVersusText() + " " + contentItem.getGuestTeam());
            List<GuessMyGuessItem.Content.GuessItem> list = contentItem.getGuessItem();
            for (int i = 0; i < list.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Vertical margins: middle rows get 5dp above and below, the first row 5dp below,
                // and the last row 5dp above and 10dp below. A single row matches i == 0 first and
                // gets only the 5dp bottom margin. With two rows, the first gets 5dp below and the
                // second gets 5dp above and 10dp below.
                if (i != 0 && i != (list.size() - 1)) {
                    layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 5);
                    layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 5);
                } else {
                    if (i == 0) {
                        layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 5);
                    } else {
                        layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 5);
                        layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 10);
                    }
                }
                linearLayout.addView(createItemRow(list.get(i).getItems()), layoutParams);
            }
            return view;
        }

        private TextView createItemButton(GuessMyGuessItem.Content.GuessItem.Items item) {
            TextView textView = new TextView(getActivity());
            // A fixed 100dp by 28dp size and a single line keep every button the same size
            // whatever its text.
            int width = DensityUtil.dip2px(getActivity(), 100);
            int height = DensityUtil.dip2px(getActivity(), 28);
            textView.setWidth(width);
            textView.setHeight(height);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setTextSize(12);
            textView.setBackgroundResource(GuessResourceIds.MipmapRes.lottery_guess_betting_result_btn_bg);

            // isWon is a nullable Boolean. Null and false both give gray and only true gives
            // yellow; the null check avoids unboxing null.
            if (item.isWon() == null){
                textView.setTextColor(ContextCompat.getColor(getActivity(),GuessResourceIds.ColorRes.color_guess_text_gray));
            }else {
                textView.setTextColor(ContextCompat.getColor(getActivity(), item.isWon() ? GuessResourceIds.ColorRes.color_guess_text_yellow : GuessResourceIds.ColorRes.color_guess_text_gray));
            }
            // Shows the name, a space, then the odds with two decimals, so odds of 1.5 show as
            // 1.50.
            textView.setText(String.format(Locale.getDefault(),"%1s %2$.2f",item.getName(),item.getOdds()));

            return textView;
        }

        private LinearLayout createItemRow(List<GuessMyGuessItem.Content.GuessItem.Items> items) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < items.size(); i++) {
                TextView textView = createItemButton(items.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Horizontal margins mirror the vertical ones: the first button gets 5dp on the
                // right, middle buttons 5dp on each side, and the last 5dp on the left, so
                // neighbours sit 10dp apart. A lone button gets only the 5dp right margin.
                if (i != 0 && i != items.size() - 1) {
                    layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 5);
                    layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 5);
                } else {
                    if (i == 0) {
                        layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 5);
                    } else {
                        layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 5);
                    }
                }
                linearLayout.addView(textView, layoutParams);
            }
            return linearLayout;
        }

        /**
         * Looks up each child view once per inflated row, so binding does not repeat the
         * findViewById calls.
         */
        public final class GuessMyGuessViewHolder extends RecyclerView.ViewHolder {

            //投注时间
            private TextView buyTimeText;
            //中奖
            private TextView wonText;
            //串关方式
            private TextView passModeText;
            //投注
            private TextView buyText;
            //竞猜内容
            private TextView contentText;
            //详情，隐藏
            private TextView expandText;
            //详情，隐藏点击
            private LinearLayout contentClick;
            //竞猜内容详情
            private LinearLayout contentDetail;

            public GuessMyGuessViewHolder(View itemView) {
                super(itemView);
                buyTimeText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_buy_time_text);
                wonText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_won_text);
                passModeText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_pass_mode_text);
                buyText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_buy_text);
                contentText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_content_text);
                expandText = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_expand_text);
                contentClick = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_content_click);
                contentDetail = itemView.findViewById(GuessResourceIds.IdRes.lottery_guess_content_detail);
            }
        }

    }

}
