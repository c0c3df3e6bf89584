/*
 * Renders each entry of a paged scheme-content list as a white block: a title strip, a horizontal
 * separator and a multi-line content text. createPagingRequest supplies the request for the
 * inherited schemeId. createViewHolder builds a row's views once per holder, and bind fills them
 * for each item, passing the content text to buildContentText. That builder wraps lines by
 * measuring text against the static screenInnerWidth, so onViewCreated must set that width before
 * any item is bound. Until then the width is zero and every segment would wrap. Because the field
 * is static, all instances share the last value set.
 */
package com.bratavik.lottery.betting.views;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.betting.utils.TableStyles;
import com.bratavik.lottery.betting.models.SchemeContentDetailsJj;
import com.bratavik.lottery.betting.models.SchemeContentDetailsJjContent;
import com.bratavik.lottery.betting.models.SchemeContentDetailsJjItem;
import com.bratavik.lottery.betting.requests.SchemeContentDetailsJjRequest;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.widgets.FixedWidthBackgroundSpan;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;

public class SchemeContentDetailsJjFragment
        extends SchemeContentDetailsFragment<SchemeContentDetailsJjFragment.JjItemHolder, SchemeContentDetailsJjItem, SchemeContentDetailsJj>
{
    // 左右的留白距离。
    private static final int leftPadding = DensityUtil.dip2px(AppEnvironment.getContext(), 12);

    /**
     * Used with leftPadding as the title strip's horizontal padding. Both are converted from dp to
     * pixels once, when the class loads, through the application context.
     */
    private static final int rightPadding = DensityUtil.dip2px(AppEnvironment.getContext(), 6);

    // 屏幕去掉左右留白后可用于内容的宽度。
    private static int screenInnerWidth;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Window width in pixels minus the content cell's horizontal padding on both sides. For
        // example, a 1080px screen with 24px padding leaves 1032px for measured content.
        screenInnerWidth = outMetrics.widthPixels;
        screenInnerWidth -= TableStyles.paddingHorizontal * 2;
    }

    @Override
    protected BasePagingLotteryRequest<SchemeContentDetailsJj, ?> createPagingRequest()
    {
        // schemeId comes from the base fragment, so each page requested belongs to that one
        // scheme.
        return SchemeContentDetailsJjRequest.create().setSchemeId(schemeId);
    }

    @Override
    public JjItemHolder createViewHolder(@SuppressWarnings("unused") ViewGroup parent)
    {
        LinearLayout rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        // 标题。
        LinearLayout titleLayout = new LinearLayout(getActivity());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundColor(
                getActivity().getResources().getColor(BettingR.color.betting_lottery_details_scheme_content_table_title_bg));
        titleLayout.setPadding(leftPadding, 0, rightPadding, 0);
        TextView rowNoView = TableStyles.createCell(getActivity(), null);
        rowNoView.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 makes the row number absorb all spare width, which pushes info,
        // the fixed "，" label and the state to the right edge, in that order.
        titleLayout.addView(rowNoView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView infoView = TableStyles.createCell(getActivity(), null);
        titleLayout.addView(infoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView stateLabel = TableStyles.createCell(getActivity(), "，");
        titleLayout.addView(stateLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView stateView = TableStyles.createCell(getActivity(), null);
        titleLayout.addView(stateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 分割线。
        rootLayout.addView(TableStyles.createSeparator(getActivity()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));

        // 内容行。
        TextView contentView = TableStyles.createCell(getActivity(), null);
        // The same horizontal padding is subtracted from screenInnerWidth in onViewCreated, so the
        // measured line budget matches the space the text really gets.
        contentView.setPadding(TableStyles.paddingHorizontal, TableStyles.paddingVertical, TableStyles.paddingHorizontal,
                TableStyles.paddingVertical);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setLineSpacing(0f, 1.2f);
        rootLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The constructor arguments follow this order, and bind reaches the views through the
        // holder's getters without looking them up again.
        return new JjItemHolder(rootLayout, rowNoView, infoView, stateView, contentView);
    }

    @Override
    public void bind(JjItemHolder holder, SchemeContentDetailsJjItem item, @SuppressWarnings("unused") int position)
    {
        holder.getRowNoView().setText(item.getRowNo());
        holder.getInfoView().setText(item.getInfo());
        holder.getStateView().setText(item.getStateText());
        // getWon is a nullable Boolean. Null counts as not won, so only an explicit true switches
        // the state text to the remarkable colour.
        holder.getStateView().setTextColor(getActivity().getResources().getColor(item.getWon() != null && item.getWon()
                ? BettingR.color.core_text_remarkable : BettingR.color.core_text_primary));
        // The content view's own paint is passed in, so widths are measured with the same font and
        // size that will draw the text.
        holder.getContentView().setText(buildContentText(item, holder.getContentView().getPaint()));
    }

    /**
     * 创建内容文本。
     *
     * @param item 竞彩的列表项。
     *
     * @return 内容文本。
     */

    private CharSequence buildContentText(final SchemeContentDetailsJjItem item, final TextPaint paint)
    {
        // Each content becomes one paragraph: an optional match number plus two spaces, then its
        // comma-separated options joined with "+", each option coloured by its result state.
        // Paragraphs are separated by newlines.
        final SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        // 列表的头部显示场次号和内容。

        int headContentWidth = 0;

        for (int i = 0; i < item.getContents().size(); i++)
        {
            SchemeContentDetailsJjContent content = item.getContents().get(i);

            if (i > 0)
            {
                contentBuilder.append("\n");
            }
            if (!TextUtils.isEmpty(content.getMatchNo()))
            {
                // 场次号作为每段的开头。
                contentBuilder.append(content.getMatchNo()).append("  ");
            }

            // Only the first paragraph's head is measured, while the builder holds just that match
            // number and two spaces. Its width is reused as the indent and the budget offset for
            // every later line. Adding 0.5 before ceil rounds up with a margin: 37.2 becomes 38
            // and 37.6 becomes 39. An empty head still gives 1, so this block runs only once.
            if (headContentWidth == 0)
            {
                // 要把计算后的值转秤整型比较好。
                double f = paint.measureText(contentBuilder, 0, contentBuilder.length()) + 0.5d;
                headContentWidth = (int) Math.ceil(f);
            }

            // 下一行可用宽度。
            int availableInnerWidth = screenInnerWidth - headContentWidth;

            // An empty content string still yields one empty segment, because split returns a
            // one-element array for it.
            final String[] strArray = content.getContent().split(",");
            for (int j = 0; j < strArray.length; j++)
            {
                String text = strArray[j];
                // A "$" anywhere in a segment marks it active. Every "$" is stripped before
                // display and only affects the colour chosen.
                boolean actived = text.contains("$");

                if (actived)
                {
                    text = text.replaceAll("\\$", "");
                }

                // 如果剩余的宽度已经小于最短值，则退行。也就是没有机会添加。标准 是可用的宽度 减去添加文本的宽度大于0。
                int start = contentBuilder.length();

                contentBuilder.append(text);

                // The colour span covers only the option text, not the "+" appended after it.
                contentBuilder.setSpan(
                        new ForegroundColorSpan(TableStyles.getStateColor(getActivity(), content.isHasResults(),
                                actived)), start, contentBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (j != strArray.length - 1)
                {
                    contentBuilder.append("+");
                }

                // 包括+号的宽度。
                // 要把计算后的值转秤整型比较好。
                double f = paint.measureText(contentBuilder, start, contentBuilder.length()) + 0.5d;
                // The cost includes the trailing "+", so a separator never runs past the line
                // budget on its own.
                int availableCost = (int) Math.ceil(f);

                // Trace with screenInnerWidth 300 and head 60: the budget starts at 240. Options
                // costing 100 leave 140, then 40. A third costing 100 gives 40 - 100 < 0, so it
                // wraps, the budget resets to 240 and drops to 140 after the subtraction below.
                if (availableInnerWidth - availableCost < 0)
                {
                    // 换行，用空格 填充。
                    contentBuilder.insert(start, " ");

                    // The space gets a FixedWidthBackgroundSpan sized to headContentWidth, the
                    // width the head takes on the first line. The newline then inserted at the
                    // same index pushes the space, its span and the option's exclusive colour span
                    // one place right, giving newline, indent, option.
                    contentBuilder.setSpan(new FixedWidthBackgroundSpan(headContentWidth), start,
                            start + " ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 在空格前插入换行符。
                    contentBuilder.insert(start, "\n");

                    // 换行，重置长度。
                    availableInnerWidth = screenInnerWidth - headContentWidth;
                }

                // 算上+号 宽度。
                availableInnerWidth -= availableCost;
            }
        }

        // The builder itself is returned with its spans intact and used directly as the TextView's
        // text.
        return contentBuilder;
    }

    /**
     * Holds direct references to the row's four text views; createViewHolder fills them once and
     * bind reads them on every bind.
     */
    public static class JjItemHolder extends ViewHolder<View>
    {
        private final TextView rowNoView;
        private final TextView infoView;
        private final TextView stateView;
        private final TextView contentView;

        public JjItemHolder(View itemView, TextView rowNoView, TextView infoView, TextView stateView,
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
         * 获取表示信息的视图。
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
