/*
 * Builds colored, spannable text for the rows of a betting scheme and its score items, then puts
 * that text into the given views. Each bind method starts from an empty builder, appends optional
 * title labels with the title color, and appends the bet entries separated by single spaces. Each
 * entry is colored on its own: one color while the scheme has no result yet, otherwise a won or
 * not-won color taken from the entry. The method that shows one list wraps it by measuring the
 * text with the view's paint against the usable screen width. The methods that show two lists are
 * driven by the lottery type, which picks the labels.
 */
package com.bratavik.lottery.match.analysis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.models.SchemeScoreBettingContent;
import com.bratavik.lottery.match.models.SchemeScoreInfo;
import com.bratavik.lottery.match.models.ScoreInfo;

/**
 * Helpers that build colored text for scheme score items.
 */
public class SchemeScoreSpans {

    /**
     * Converted from dp to pixels once, when the class is first loaded, using the application
     * context from AppEnvironment.
     */
    private static int ITEM_SIZE_LARGE_PX = DensityUtil.dip2px(AppEnvironment.getContext(), 32.0F);

    private static int ITEM_SIZE_SMALL_PX = DensityUtil.dip2px(AppEnvironment.getContext(), 30.0F);

    /**
     * Produces the match number, a blank line, then the match name. Only the name gets a span,
     * colored from the item's color string, and Color.BLACK is passed to the parser along with
     * that string.
     */
    public static void bindMatchTitle(Context context, CheckedTextView textView, ScoreInfo item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(item.getMatchNo());
        sb.append('\n').append('\n');
        int start = sb.length();
        sb.append(item.getMatchName());
        int end = sb.length();
        sb.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(item.getMatchColor(), Color.BLACK)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);
    }

    private static final int MAX_CONTENT_LINES = 10;

    private static View createDividerView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(MatchResources.color.core_border));
        return view;
    }

    /**
     * The dimension is already resolved to pixels, so COMPLEX_UNIT_PX keeps setTextSize from
     * scaling it a second time. The 1.1 value is a line-spacing multiplier with no extra added
     * spacing.
     */
    private static TextView createContentTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.dimen.core_text_extra_small));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLineSpacing(0, (float) 1.1);
        return textView;
    }

    /**
     * Always shows the colored title label. When the scheme or its content list is null, that
     * label is the whole text. Otherwise every entry is appended and colored, and a newline goes
     * in before any entry that would push the current visual line past the usable width.
     */
    public static void bindSchemeBetText(Activity activity, TextView textView, SchemeScoreInfo item) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        int titleStart = content.length();
        content.append("投注：");
        int titleEnd = content.length();
        content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_title)),
                titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (item.getSchemeInfo() == null || item.getSchemeInfo().getContents() == null) {
            textView.setText(content);
            return;
        }
        // Usable width is the screen width minus the list margin and the content padding on both
        // sides. For example, 1080 - 2*16 - 2*12 = 1024 px.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int marginSide = activity.getResources().getDimensionPixelSize(MatchResources.dimen.match_score_scheme_score_list_margin);
        int paddingSide = activity.getResources().getDimensionPixelSize(MatchResources.dimen.match_score_scheme_score_jj_content_sides_padding);
        int maxWidth = metrics.widthPixels - (marginSide * 2) - (paddingSide * 2);

        // Mirrors the text of the current visual line, starting with the title, so that
        // measureText sees what would share one line. The result depends on the view's paint, so
        // its text size must already be set.
        StringBuilder line = new StringBuilder(); /* 一行内容, 用于计算换行 */
        line.append("投注：");

        int index = 0;
        for (SchemeScoreBettingContent c : item.getSchemeInfo().getContents()) {
            if (index > 0) {
                line.append(" ");
            }
            line.append(c.getContent());
            // Worked case with maxWidth 100: "title A" measures 60 and fits, and "title A B"
            // measures 90 and fits. "title A B C" measures 110, so a newline is appended and the
            // line buffer is cleared.
            float width = textView.getPaint().measureText(line.toString());
            if (width > maxWidth) {
                content.append('\n');
                line.delete(0, line.length());
            }

            // No space is added after a break, so a wrapped line never starts with a blank. On the
            // first entry no space is added either.
            if (index > 0 && line.length() > 0) {
                content.append(" ");
            }
            // After a break the buffer is reseeded with this entry alone, so the next measurement
            // starts from the new line. If the first entry overflows next to the title, the break
            // falls right after the title.
            if (line.length() == 0) {
                line.append(c.getContent());
            }
            int valStart = content.length();
            content.append(c.getContent());
            int valEnd = content.length();

            // Spans cover only the entry text, never the separating spaces or newlines.
            if (!item.getSchemeInfo().isHaveResult()) {
                content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_no_result)),
                        valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (c.isWon()) {
                    content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_won)),
                            valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_no_won)),
                            valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            ++index;
        }
        textView.setText(content);
    }

    /**
     * Returns without touching the view when it is null or the scheme has no first list, so the
     * view keeps whatever text it had. Toto6 labels the lists home and away, and Goal4 labels them
     * half and full. The second label begins with a newline, so each list gets its own line. Any
     * other lottery type gets no labels, and the two lists are appended one after the other.
     */
    public static void bindSchemeContents(Activity activity, TextView view, LotteryType lotteryType, SchemeScoreInfo item) {
        if (view == null) {
            return;
        }
        if (item.getSchemeInfo() == null || item.getSchemeInfo().getContents() == null) {
            return;
        }

        // The view is tagged with the schedule id before the text is built.
        view.setTag(item.getScheduleId());
        SpannableStringBuilder content = new SpannableStringBuilder();

        String title = null;
        if (lotteryType.equals(LotteryType.Toto6)) {
            title = "主：";
        } else if (lotteryType.equals(LotteryType.Goal4)) {
            title = "半：";
        }
        appendContentSpans(activity, content, title, item.getSchemeInfo().getContents(), item.getSchemeInfo().isHaveResult());

        if (lotteryType.equals(LotteryType.Toto6)) {
            title = "\n客：";
        } else if (lotteryType.equals(LotteryType.Goal4)) {
            title = "\n全：";
        }
        appendContentSpans(activity, content, title, item.getSchemeInfo().getContents2(), item.getSchemeInfo().isHaveResult());
        view.setText(content);
    }

    /**
     * Does nothing for a null or empty list; the title is skipped as well, so an empty second list
     * leaves no dangling label. With a null title, only the entries are appended. Entries are
     * joined by single uncolored spaces.
     */
    public static void appendContentSpans(Context context, SpannableStringBuilder ssb, String titleText, ArrayWrapper<SchemeScoreBettingContent> contents,
            boolean haveResult) {
        if (ArrayWrapper.isNullOrEmpty(contents)) {
            return;
        }
        if (titleText != null) {
            int start = ssb.length();
            ssb.append(titleText);
            int end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(MatchResources.color.match_score_scheme_score_content_title)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int index = 0;
        for (SchemeScoreBettingContent c : contents) {
            if (index > 0) {
                ssb.append(" ");
            }
            int valStart = ssb.length();
            ssb.append(c.getContent());
            int valEnd = ssb.length();

            if (!haveResult) {
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(MatchResources.color.match_score_scheme_score_content_no_result)),
                        valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (c.isWon()) {
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(MatchResources.color.match_score_scheme_score_content_won)),
                            valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(MatchResources.color.match_score_scheme_score_content_no_won)),
                            valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            ++index;
        }
    }

    /**
     * Shows one list only: the first list when isHome is true, the second otherwise. The label is
     * chosen by lottery type as in bindSchemeContents.
     */
    public static void bindSchemeContentsForSide(Activity activity, TextView view, LotteryType lotteryType, SchemeScoreInfo item, boolean isHome) {
        if (view == null) {
            return;
        }
        view.setTag(item.getScheduleId());
        SpannableStringBuilder content = new SpannableStringBuilder();

        String title = null;
        if (lotteryType.equals(LotteryType.Toto6)) {
            title = isHome ? "主：" : "客：";
        } else if (lotteryType.equals(LotteryType.Goal4)) {
            title = isHome ? "半：" : "全：";
        }
        // The label is appended before the data checks, so a side with no data still shows its
        // label.
        if (title != null) {
            int start = content.length();
            content.append(title);
            int end = content.length();
            content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_title)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null first list ends the method on both sides. A null second list matters only for the
        // away side.
        if (item.getSchemeInfo() == null || item.getSchemeInfo().getContents() == null
                || (!isHome && item.getSchemeInfo().getContents2() == null)) {
            view.setText(content);
            return;
        }
        int index = 0;
        for (SchemeScoreBettingContent c : (isHome ? item.getSchemeInfo().getContents() : item.getSchemeInfo().getContents2())) {
            if (index > 0) {
                content.append(" ");
            }
            int valStart = content.length();
            content.append(c.getContent());
            int valEnd = content.length();
            if (!item.getSchemeInfo().isHaveResult()) {
                content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_no_result)),
                        valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (c.isWon()) {
                    content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_won)),
                            valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(MatchResources.color.match_score_scheme_score_content_no_won)),
                            valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            ++index;
        }
        view.setText(content);
    }

}
