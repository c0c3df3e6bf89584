/*
 * Paged table listing the single bets behind one filter result. The arguments carry the lottery
 * type as an enum ordinal, the filter type and the content; restoreState reads them back, and
 * createPagingRequest sends them as a FilterDetailsRequest. Rows are built in code as an index
 * cell, a separator and a weighted details cell, and the header in onViewCreated repeats that
 * structure so the columns line up. bindItem colors the two halves of each detail string around a
 * plus sign.
 */
package com.bratavik.lottery.betting.digit.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.FilterDetails;
import com.bratavik.lottery.betting.digit.models.FilterDetailsItem;
import com.bratavik.lottery.betting.digit.requests.FilterDetailsRequest;
import com.bratavik.lottery.betting.utils.TableStyles;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;

public class FilterDetailsFragment extends PagedListFragment2 {
    public static final String KEY_CONTENT = "CONTENT";
    public static final String KEY_FILTER_TYPE = "FILTER_TYPE";

    /**
     * Pixel sizes are computed once, when the class loads, from the application context's density.
     */
    private static final int indexColumnWidth = DensityUtil.dip2px(AppEnvironment.getContext(), 60.0f);
    public static final int verticalPadding = DensityUtil.dip2px(AppEnvironment.getContext(), 6f);
    public static final int horizontalPadding = DensityUtil.dip2px(AppEnvironment.getContext(), 10f);

    private LotteryType lotteryType;
    private FilterType filterType;
    private Content content;

    /**
     * These casts rely on holders coming from createItemHolder and on list models being
     * FilterDetailsItem.
     */
    @Override
    public void bind(ViewHolder viewHolder, Object model, int position) {
        // Both casts hold only because createViewHolder returns createItemHolder's holder.
        bindItem((FilterDetailsViewHolder) viewHolder, (FilterDetailsItem) model, position);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Delegates so that every holder is a FilterDetailsViewHolder, which bind depends on.
        return createItemHolder(parent);
    }

    @Override
    protected LotteryRequest createRequest() {
        return createPagingRequest();
    }

    public static Bundle newArguments(LotteryType lotteryType, FilterType filterType, Content content) {
        Bundle bundle = new Bundle();
        // The lottery type is stored as its ordinal, and restoreState indexes LotteryType.values()
        // with it, so the enum order must stay the same between save and restore.
        bundle.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        bundle.putParcelable(KEY_FILTER_TYPE, filterType);
        bundle.putParcelable(KEY_CONTENT, content);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putParcelable(KEY_FILTER_TYPE, filterType);
        outState.putParcelable(KEY_CONTENT, content);
    }


    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        final Bundle args = savedInstanceState == null ? arguments : savedInstanceState;

        // For example, a stored 2 yields LotteryType.values()[2]; the filter type and content come
        // from the same bundle.
        lotteryType = LotteryType.values()[args.getInt("LOTTERY_TYPE")];
        filterType = args.getParcelable(KEY_FILTER_TYPE);
        content = args.getParcelable(KEY_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_filter_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header repeats the row layout of createItemHolder: a fixed-width index column, a
        // separator, then a weighted details column. This keeps the columns aligned.
        LinearLayout listHeader = (LinearLayout) view.findViewById(R.id.betting_digit_filter_details_list_header);
        // The header row uses the title background color, while list rows use white.
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_digit_filter_details_list_title_bg));
        TextView indexView = createCellTextView();
        indexView.setText("序号");
        row.addView(indexView, new LinearLayout.LayoutParams(indexColumnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(TableStyles.separatorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView titleView = createCellTextView();
        titleView.setText("单注内容");
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        listHeader.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listHeader.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));
    }

    @Override
    protected BasePagingLotteryRequest<FilterDetails, ?> createPagingRequest() {
        // The request sends the lottery type id, the filter type's value and the content restored
        // above, so restoreState must have run first.
        return FilterDetailsRequest.create().setLotteryType(lotteryType.getId()).setFilterType(filterType.getValue()).setContent(content);
    }

    public FilterDetailsViewHolder createItemHolder(ViewGroup parent) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.core_white));

        TextView indexView = createCellTextView();
        // The index cell has a fixed width and parent height, so the separator and index stretch
        // to the height of the details cell when its text wraps.
        root.addView(indexView, new LinearLayout.LayoutParams(indexColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        root.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(TableStyles.separatorWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        TextView detailsView = createCellTextView();
        detailsView.setGravity(Gravity.CENTER_VERTICAL);
        // Only the details cell gets horizontal padding, since its text is left in a weighted
        // column that can wrap.
        detailsView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        detailsView.setLineSpacing(0, 1.1f);
        root.addView(detailsView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        return new FilterDetailsViewHolder(root, indexView, detailsView);
    }

    public void bindItem(final FilterDetailsViewHolder viewHolder, FilterDetailsItem model, int position) {
        viewHolder.getIndexView().setText(String.valueOf(model.getIndex()));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The plus is escaped because split takes a regex. At most the first two parts are shown:
        // "01 02+03 04" renders "01 02" in the first color, a plain "+", and "03 04" in the second
        // color; a third part would not appear.
        String[] details = model.getDetails().split("\\+");
        for (int i = 0; i < details.length && i <= 1; i++) {
            if(i == 1) {
                builder.append("+");
            }
            int start = builder.length();
            builder.append(details[i]);
            builder.setSpan(new ForegroundColorSpan(
                            getActivity().getResources().getColor(i == 0 ? R.color.betting_digit_two_selection_first_selection_text : R.color.betting_digit_two_selection_second_selection_text)),
                    start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.getDetailsView().setText(builder);
    }


    /**
     * Keeps direct references to the two cells so binding needs no view lookups.
     */
    public static class FilterDetailsViewHolder extends ViewHolder<View> {

        private final TextView indexView;
        private final TextView detailsView;

        public FilterDetailsViewHolder(View itemView, TextView indexView, TextView detailsView) {
            super(itemView);
            this.indexView = indexView;
            this.detailsView = detailsView;
        }

        public TextView getIndexView() {
            return indexView;
        }

        public TextView getDetailsView() {
            return detailsView;
        }
    }

    /**
     * The shared cell style, used by both the header and the rows: medium text size in pixels,
     * primary text color, centered, vertical padding only, and 1.1 line spacing.
     */
    public TextView createCellTextView() {
        TextView textView = new TextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_medium));
        textView.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
        textView.setPadding(0, verticalPadding, 0, verticalPadding);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(0, 1.1f);
        return textView;
    }

    @Override
    protected CharSequence getEmptyTips() {
        // Text shown when the list has no items.
        return "暂无记录";
    }

    @Override
    protected boolean canPullToRefresh() {
        // Pull-to-refresh is off; data comes only through the paging request.
        return false;
    }
}
