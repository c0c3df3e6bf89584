/*
 * Builds a four-column scheme table out of plain TextViews in LinearLayouts and fills its rows.
 * addTableHeader and addTableRow add the same cells, widths and separators, so header and rows
 * line up. addTableRow returns a TableRow of the four text views, which bindRow fills from a
 * SchemeContentDigitContent. Whether the lottery has play types picks the first column's label,
 * width and text. bindRow turns brace marks in the content into colored text, or for HappyPoker3
 * into inline card images and colored text.
 */
package com.bratavik.lottery.betting.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.betting.models.SchemeContentDigitContent;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.builders.BallViewFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeTableBuilder {

  /**
   * Fixed column widths, converted from dp once at class load with the application context. The
   * number column is the only one that stretches, with width 0 and weight 1.
   */
  private static final int seqWidth =
      DensityUtil.dip2px(AppEnvironment.getContext(), 36);

  private static final int playWidth =
      DensityUtil.dip2px(AppEnvironment.getContext(), 68);

  private static final int countWidth =
      DensityUtil.dip2px(AppEnvironment.getContext(), 50);

  private static final int amountWidth =
      DensityUtil.dip2px(AppEnvironment.getContext(), 50);

  /**
   * Gives the container the title background and four labelled cells split by three full-height
   * separators.
   */
  public static void addTableHeader(Context context, LinearLayout container, LotteryType lotteryType) {
    final boolean hasPlay = lotteryType != null && lotteryType.getPlayTypes() != null;
    container.setBackgroundColor(context.getResources().getColor(BettingR.color.betting_lottery_details_scheme_content_table_title_bg));

    container.addView(TableStyles.createCell(context, hasPlay ? "玩法" : "序号"),
        new LinearLayout.LayoutParams(hasPlay ? playWidth : seqWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    container.addView(TableStyles.createSeparator(context),
        new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

    container.addView(TableStyles.createCell(context, "投注号码"),
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    container.addView(TableStyles.createSeparator(context),
        new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

    container.addView(TableStyles.createCell(context, "注数"),
        new LinearLayout.LayoutParams(countWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    container.addView(TableStyles.createSeparator(context),
        new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

    container.addView(TableStyles.createCell(context, "金额"),
        new LinearLayout.LayoutParams(amountWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * Cells use MATCH_PARENT height so all four stretch to the tallest one, usually the multi-line
   * number cell, and the separators run the full row height. The zero-width weighted cell assumes
   * a horizontal container.
   */
  public static TableRow addTableRow(Context context, LinearLayout container, LotteryType lotteryType) {
    final boolean hasPlay = lotteryType != null && lotteryType.getPlayTypes() != null;

    TextView seqView = TableStyles.createCell(context, null);
    container.addView(seqView,
        new LinearLayout.LayoutParams(hasPlay ? playWidth : seqWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    container.addView(TableStyles.createSeparator(context),
        new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

    TextView dataView = TableStyles.createCell(context, null);
    // The number cell replaces createCell's centering and zero side padding: its text starts at
    // the left edge, vertically centered, with padding on all four sides.
    dataView.setGravity(Gravity.CENTER_VERTICAL);
    dataView.setPadding(TableStyles.paddingHorizontal, TableStyles.paddingVertical,
        TableStyles.paddingHorizontal, TableStyles.paddingVertical);
    dataView.setLineSpacing(0, 1.1f);
    container.addView(dataView,
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    container.addView(TableStyles.createSeparator(context),
        new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

    TextView countView = TableStyles.createCell(context, null);
    container.addView(countView,
        new LinearLayout.LayoutParams(countWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    container.addView(TableStyles.createSeparator(context),
        new LinearLayout.LayoutParams(TableStyles.separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

    TextView amountView = TableStyles.createCell(context, null);
    container.addView(amountView,
        new LinearLayout.LayoutParams(amountWidth, ViewGroup.LayoutParams.MATCH_PARENT));

    return new TableRow(container, seqView, dataView, countView, amountView);
  }

  public static void bindRow(Context context, TableRow tableRow, LotteryType lotteryType, SchemeContentDigitContent content) {
    // Poker images are drawn as 14dp squares. color1 marks single-brace text and color2 marks
    // double-brace text.
    int pokerWidth = DensityUtil.dip2px(context, 14);
    int color1 = context.getResources().getColor(BettingR.color.betting_lottery_details_scheme_content_won_zone_1);
    int color2 = context.getResources().getColor(BettingR.color.betting_lottery_details_scheme_content_won_zone_2);

    final boolean hasPlay = lotteryType != null && lotteryType.getPlayTypes() != null;

    // Uses the same play-type test as the header, so the first column shows play-type text under
    // "玩法" or the row number under "序号".
    tableRow.getTitleView().setText(hasPlay ? content.getPlayTypeText() : content.getRowNo());
    Spanned dataHtml;

    // Only HappyPoker3 content that contains an underscore takes the poker path; all other content
    // is handled as brace-marked HTML text.
    if (lotteryType == LotteryType.HappyPoker3 && content.getContent().contains("_")) {
      // Braces are kept when the content is split into notes, so each note can be checked for
      // its highlight mark.
      String contentHtml = content.getContent();
      // Notes are comma-separated and rejoined with single spaces. A note containing "{" anywhere
      // is colored as remarkable, and the others get the primary color.
      String[] notes = contentHtml.split(",");
      SpannableStringBuilder builder = new SpannableStringBuilder();
      for (int i = 0; i < notes.length; i++) {
        if (i > 0) {
          builder.append(" ");
        }
        String note = notes[i];
        boolean remarkable = note.contains("{");
        String value = note.replace("{", "").replace("}", "");
        if (value.contains("_")) {
          // parts[0] picks the card image. A non-positive resource id skips the image, and an
          // empty or missing parts[1] skips the text, so a note can show either, both or nothing.
          String[] parts = value.split("_");
          int pokerResId = BallViewFactory.getPokerResId(context, parts[0]);
          if (pokerResId > 0) {
            int start = builder.length();
            // The ImageSpan covers the "*" placeholder, so the card is drawn in its place;
            // baseline alignment keeps the card in line with the text.
            builder.append("*");
            int end = builder.length();
            Drawable pokerDrawable = context.getResources().getDrawable(pokerResId);
            pokerDrawable.setBounds(0, 0, pokerWidth, pokerWidth);
            builder.setSpan(new ImageSpan(pokerDrawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
            int start = builder.length();
            builder.append(parts[1]);
            int end = builder.length();
            builder.setSpan(
                new ForegroundColorSpan(getTextColor(context, remarkable)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        } else {
          int start = builder.length();
          builder.append(value);
          int end = builder.length();
          builder.setSpan(
              new ForegroundColorSpan(getTextColor(context, remarkable)),
              start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      dataHtml = builder;
    } else {
      String dataString = content.getContent();

      // Double-brace marks must be colored before single ones, because the single-brace pattern
      // would otherwise match "{{05}" inside "{{05}}". For "01,{02},{{05}}", this loop wraps
      // "{{05}}" in a color2 tag. The strip below then leaves "05" inside that tag, and the next
      // loop wraps "{02}" in a color1 tag.
      Matcher wonMatcher = Pattern.compile("(\\{\\{[^\\}]+\\}\\})").matcher(dataString);
      while (wonMatcher.find()) {
        String blueString = wonMatcher.group(1);
        // Masking with 0xFFFFFF drops the alpha byte, so %06X prints exactly six hex digits for
        // the font color.
        String blueHtml = String.format("<font color='#%1$06X'>%2$s</font>", color2 & 0xFFFFFF, blueString);
        // The matcher keeps scanning the string as it was before the loop, while each matched mark
        // is replaced wherever it occurs in the working copy.
        dataString = dataString.replace(blueString, blueHtml);
      }

      dataString = dataString.replace("{{", "").replace("}}", "");

      Matcher matcher = Pattern.compile("(\\{[^\\}]+\\})").matcher(dataString);
      while (matcher.find()) {
        String redString = matcher.group(1);
        String redHtml = String.format("<font color='#%1$06X'>%2$s</font>", color1 & 0xFFFFFF, redString);
        dataString = dataString.replace(redString, redHtml);
      }

      // Leftover braces, such as unmatched ones, are removed before Html.fromHtml parses the font
      // tags.
      dataString = dataString.replace("{", "").replace("}", "");
      dataHtml = Html.fromHtml(dataString);
    }
    tableRow.getContentView().setText(dataHtml);

    tableRow.getCountView().setText(String.valueOf(content.getUnits()));
    tableRow.getAmountView().setText(String.valueOf(content.getCost()));
  }

  /**
   * Picks core_text_remarkable for marked notes and core_text_primary for the rest.
   */
  private static int getTextColor(Context context, boolean remarkable) {
    return context.getResources().getColor(remarkable ? BettingR.color.core_text_remarkable : BettingR.color.core_text_primary);
  }

  /**
   * Keeps the row container as its view, plus direct references to the four cells, so bindRow can
   * set text without searching the hierarchy.
   */
  public static class TableRow extends ViewHolder<View> {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView countView;
    private final TextView amountView;

    public TableRow(View view, TextView titleView, TextView contentView, TextView countView, TextView amountView) {
      super(view);
      this.titleView = titleView;
      this.contentView = contentView;
      this.countView = countView;
      this.amountView = amountView;
    }

    public TextView getTitleView() {
      return titleView;
    }

    public TextView getContentView() {
      return contentView;
    }

    public TextView getCountView() {
      return countView;
    }

    public TextView getAmountView() {
      return amountView;
    }
  }
}
