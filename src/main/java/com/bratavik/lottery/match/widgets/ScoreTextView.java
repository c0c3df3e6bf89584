/*
 * Shows a score followed by a badge icon with extra text, rebuilt as one spanned string on each
 * setScore call. A blank carrying a fixed-width span sits between them and takes up the width left
 * over, which pushes the badge to the right edge; the badge rides on a second blank. Text and icon
 * sizes are converted from 13dp and 16dp to pixels once, at construction.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.widgets.FixedWidthBackgroundSpan;
import com.bratavik.lottery.core.widgets.TextBadgeSpan;
import com.bratavik.lottery.match.MatchResources;

public class ScoreTextView extends TextView {
    private static final int NO_VALUE = -1;

    private int textSize;

    private int iconSize;

    public ScoreTextView(Context context) {
        super(context);
        initSizes(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSizes(context);
    }

    private void initSizes(Context context) {
        textSize = DensityUtil.dip2px(context, 13);
        iconSize = DensityUtil.dip2px(context, 16);
    }

    public void setScore(String score, String extra, boolean isGoals) {
        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        spanBuilder.append(score);

        // Before the first measure pass the measured width is 0, so the layout params width is
        // used; MATCH_PARENT (-1) or WRAP_CONTENT (-2) leave it negative, and the spacer span is
        // then skipped.
        int totalWidth = getMeasuredWidth();
        if (totalWidth <= 0) {
            totalWidth = getLayoutParams().width;
        }

        // a blank sized to push the badge to the right edge
        int start = spanBuilder.length();
        spanBuilder.append(" ");
        final int fixedWidthSpanEnd = spanBuilder.length();
        if (totalWidth > 0) {
            // Example: a width of 300 px, score text of 40 px and an icon of 48 px give a 212 px
            // blank; the int cast drops any fraction.
            float width = totalWidth - this.getPaint().measureText(score) - iconSize;
            spanBuilder.setSpan(new FixedWidthBackgroundSpan((int) width), start, fixedWidthSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        start = spanBuilder.length();
        spanBuilder.append(" ");
        final int drawableSpanEnd = spanBuilder.length();
        final int tip = isGoals ? MatchResources.Drawable.match_score_score_goals : MatchResources.Drawable.match_score_score_normal;
        Drawable drawable = getResources().getDrawable(tip);
        // A drawable's bounds start empty, so it is sized to an iconSize square here or it would
        // draw nothing inside the span.
        drawable.setBounds(0, 0, iconSize, iconSize);
        spanBuilder.setSpan(new TextBadgeSpan(extra, textSize, NO_VALUE, drawable, true), start, drawableSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spanBuilder);
    }

}
