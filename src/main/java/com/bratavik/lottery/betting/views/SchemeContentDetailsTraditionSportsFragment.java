/*
 * Shows a scheme's betting content as a four-column table of row number, bet content,
 * multiple/amount and state, divided by vertical separators. onViewCreated reveals the list header
 * and fills it with column titles. createViewHolder builds each row with the same fixed widths of
 * 33, 152 and 58 dp, and the state column takes the rest, so titles and cells line up. bind fills
 * a row for each item and renders the content through buildHtmlContent, which turns brace-marked
 * and at-sign-marked parts of the text into coloured HTML. The paging request is scoped to the
 * inherited schemeId.
 */
package com.bratavik.lottery.betting.views;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.betting.utils.TableStyles;
import com.bratavik.lottery.betting.models.SchemeContentDetailsTraditionSports;
import com.bratavik.lottery.betting.models.SchemeContentDetailsTraditionSportsItem;
import com.bratavik.lottery.betting.requests.SchemeContentDetailsTraditionSportsRequest;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeContentDetailsTraditionSportsFragment
        extends SchemeContentDetailsFragment<SchemeContentDetailsTraditionSportsFragment.TraditionSportsItemHolder,
        SchemeContentDetailsTraditionSportsItem, SchemeContentDetailsTraditionSports>
{
    // 序号宽度。
    private final static int serialWidth = DensityUtil.dip2px(AppEnvironment.getContext(), 33);
    // 内容宽度。
    private final static int contentWidth = DensityUtil.dip2px(AppEnvironment.getContext(), 152);
    // 倍数宽度。
    private final static int multipleWidth = DensityUtil.dip2px(AppEnvironment.getContext(), 58);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The header container is looked up in this fragment's view by id. It is made visible
        // here, then receives the title row and a bottom separator.
        LinearLayout listHeader = (LinearLayout) view.findViewById(BettingR.id.betting_scheme_content_details_list_header);
        listHeader.setVisibility(View.VISIBLE);

        LinearLayout headerLayout = new LinearLayout(getActivity());
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundColor(
                getActivity().getResources().getColor(BettingR.color.betting_lottery_details_scheme_content_table_title_bg));
        TextView serialNo = TableStyles.createCell(getActivity(), "序号");
        // Each title uses the same width constant as its column in createViewHolder; changing one
        // without the other misaligns the table.
        headerLayout.addView(serialNo, new LinearLayout.LayoutParams(serialWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView contentText = TableStyles.createCell(getActivity(), "投注内容");
        headerLayout.addView(contentText, new LinearLayout.LayoutParams(contentWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView multipleLabel = TableStyles.createCell(getActivity(), "倍数金额");
        headerLayout.addView(multipleLabel, new LinearLayout.LayoutParams(multipleWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView stateLabel = TableStyles.createCell(getActivity(), "状态");
        // Width 0 with weight 1 lets the state column take whatever width is left after the fixed
        // columns and separators.
        headerLayout.addView(stateLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        listHeader.addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 分割线。
        listHeader.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));
    }

    @Override
    protected BasePagingLotteryRequest<SchemeContentDetailsTraditionSports, ?> createPagingRequest()
    {
        // Pages are requested for the schemeId held by the base fragment.
        return SchemeContentDetailsTraditionSportsRequest.create().setSchemeId(schemeId);
    }

    @Override
    public TraditionSportsItemHolder createViewHolder(@SuppressWarnings("unused") ViewGroup parent)
    {
        LinearLayout itemLayout = new LinearLayout(getActivity());
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Cells and separators use MATCH_PARENT height, so the vertical lines span the whole row
        // even when the content cell wraps onto several lines.
        itemLayout.setBackgroundColor(Color.WHITE);

        // 序号。
        TextView rowNoView = TableStyles.createCell(getActivity(), null);
        itemLayout.addView(rowNoView, new LinearLayout.LayoutParams(serialWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 描线。
        itemLayout.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // 内容
        TextView contentView = TableStyles.createCell(getActivity(), null);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setLineSpacing(0f, 1.2f);
        // Only horizontal padding is set, so the row height follows the wrapped content lines,
        // which stay vertically centred.
        contentView.setPadding(TableStyles.paddingHorizontal, 0, TableStyles.paddingHorizontal, 0);
        itemLayout.addView(contentView, new LinearLayout.LayoutParams(contentWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 描线。
        itemLayout.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // 金额。
        TextView amountView = TableStyles.createCell(getActivity(), null);
        itemLayout.addView(amountView, new LinearLayout.LayoutParams(multipleWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 描线。
        itemLayout.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // 状态。
        TextView stateView = TableStyles.createCell(getActivity(), null);
        itemLayout.addView(stateView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The amount view is passed into the holder's infoView slot, so getInfoView returns the
        // multiple/amount cell and bind writes item.getInfo() there.
        return new TraditionSportsItemHolder(itemLayout, rowNoView, amountView, stateView, contentView);
    }

    @Override
    public void bind(TraditionSportsItemHolder holder, SchemeContentDetailsTraditionSportsItem item,
                         @SuppressWarnings("unused") int position)
    {
        holder.getRowNoView().setText(item.getRowNo());
        holder.getContentView().setText(buildHtmlContent(item));
        holder.getInfoView().setText(item.getInfo());
        holder.getStateView().setText(item.getStateText());
        // A null won flag counts as not won; only true selects the remarkable colour.
        holder.getStateView().setTextColor(getActivity().getResources().getColor(item.getWon() != null && item.getWon()
                ? BettingR.color.core_text_remarkable : BettingR.color.core_text_primary));
    }

    /**
     * 创建HTML内容。
     *
     * @param item 数据项。
     *
     * @return 内容。
     */

    private CharSequence buildHtmlContent(final SchemeContentDetailsTraditionSportsItem item)
    {
        // The body is edited in stages: brace marks are coloured first and at-sign marks second.
        // The leftover marker characters are then stripped and newlines converted before HTML
        // parsing.
        String body = item.getContent();
        HashSet<String> markSet = new HashSet();
        // Matches a brace pair with at least one non-brace character inside, such as "{3}" in
        // "1{3}0". The set keeps each distinct mark once, so the global replace below never wraps
        // the same text twice.
        Pattern pattern = Pattern.compile("(\\{[^\\}]+\\})");
        Matcher matcher = pattern.matcher(body);

        while (matcher.find())
        {
            markSet.add(matcher.group(1));
        }

        for (String mark : markSet)
        {
            int color = TableStyles.getStateColor(getActivity(), true, true);
            // Masking with 0x00FFFFFF drops the alpha byte, so %06X prints exactly six uppercase
            // hex digits for the HTML colour. The mark keeps its braces here; they are removed
            // later.
            String replaceString = String.format("<font color='#%1$06X'>%2$s</font>", color & 0x00FFFFFF, mark);

            body = body.replace(mark, replaceString);
        }

        markSet.clear();
        // Pairs are taken left to right: in "@1@b@2@" find yields "@1@" and "@2@", and "b" is not
        // treated as a mark because the search resumes after the previous match.
        pattern = Pattern.compile("(\\@[^\\@]+\\@)");
        matcher = pattern.matcher(body);
        while (matcher.find())
        {
            markSet.add(matcher.group(1));
        }

        for (String mark : markSet)
        {
            // Same wrapping as for brace marks, but with the inactive state colour. The font tags
            // already inserted contain no "@", so they are not matched here.
            int color = TableStyles.getStateColor(getActivity(), true, false);
            final String replaceString = String.format("<font color='#%1$06X'>%2$s</font>", color & 0x00FFFFFF, mark);

            body = body.replace(mark, replaceString);
        }

        // 把剩余的关键字去掉。
        body = body.replaceAll("[@{}]", "");

        // 把剩余的\\n换成换行标签。
        body = body.replaceAll("\\\n", "<br>");

        // The returned Spanned carries the font colours as spans and goes straight to setText.
        return Html.fromHtml(body);
    }


    /**
     * 投注内容详情的视图持有者。
     */

    public static class TraditionSportsItemHolder extends ViewHolder<View>
    {
        private final TextView rowNoView;
        private final TextView infoView;
        private final TextView stateView;
        private final TextView contentView;

        public TraditionSportsItemHolder(View itemView, TextView rowNoView, TextView infoView, TextView stateView,
                                         TextView contentView)
        {
            super(itemView);
            this.rowNoView = rowNoView;
            this.infoView = infoView;
            this.stateView = stateView;
            this.contentView = contentView;
        }

        /**
         * 获取表示序号的视图。
         *
         * @return 视图。
         */

        public TextView getRowNoView()
        {
            return rowNoView;
        }

        /**
         * 获取表示倍数金额的视图。
         *
         * @return 视图。
         */

        public TextView getInfoView()
        {
            return infoView;
        }

        /**
         * 获取表示状态的视图。
         *
         * @return 视图。
         */

        public TextView getStateView()
        {
            return stateView;
        }

        /**
         * 获取表示内容的视图。
         *
         * @return 视图。
         */

        public TextView getContentView()
        {
            return contentView;
        }
    }
}
