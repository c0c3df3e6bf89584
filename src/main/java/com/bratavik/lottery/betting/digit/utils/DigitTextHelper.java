/*
 * Text helpers for digit betting: the miss value shown with an option, a spannable summary of a
 * picked entry, and zero-padded number labels. getMissText finds the miss item for a play type,
 * then the value for one index path, and returns null at each step where nothing matches.
 * buildSummaryText walks every section and option of the entry's play type and writes out the
 * options that are not in the normal state.
 */
package com.bratavik.lottery.betting.digit.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.defines.OptionState;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.MissItemValue;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

/**
 * 数字投注帮助类。
 */
public final class DigitTextHelper {

    private DigitTextHelper() {

    }

    /**
     * Both searches use firstMatch, so with duplicate play types or index paths only the first
     * match is used.
     */
    public static CharSequence getMissText(ArrayWrapper<MissItem> missItems, final int playType, final IndexPath indexPath) {

        if (missItems == null) {
            return null;
        }

        MissItem missItem = missItems.firstMatch(new Func1<MissItem, Boolean>() {

            @Override
            public Boolean call(MissItem missItem) {
                return playType == missItem.getPlayType();
            }
        });
        if (missItem == null || !ArrayWrapper.isNullOrEmpty(missItem.getDetails()) == false) {
            return null;
        }

        MissItemValue missItemValue = missItem.getDetails().firstMatch(new Func1<MissItemValue, Boolean>() {

            @Override
            public Boolean call(MissItemValue missItemValue) {
                return indexPath.equals(missItemValue.getIndexPath());
            }
        });
        // When no value exists for this index path the result is null, not an empty string.
        if (missItemValue == null) {
            return null;
        }

        return String.valueOf(missItemValue.getValue());
    }

    public static CharSequence buildSummaryText(Context context,LotteryType lotteryType, @NonNull ContentEntry entry) {

        IDigitOptions options = entry.getPlayType().getOptions();
        SpannableStringBuilder summary = new SpannableStringBuilder();

        // For these two lotteries the second section goes on its own line in its own colour; other
        // lotteries join sections with a full-width comma.
        boolean isMultiLine = lotteryType.equals(LotteryType.SuperLotto) || lotteryType.equals(LotteryType.DcBall);
        for (int line = 0; line < options.getSectionCount(); line++) {
            // Start of this section's text, recorded before the separator, so the colour span also
            // covers the newline.
            int lineSummaryStartIndex = summary.length();
            if (isMultiLine) {
                // 两个选区，另起一行。
                if (line == 1) {
                    summary.append('\n');
                }
            } else {
                // The comma is added only when earlier text exists, so an empty first section
                // leaves no leading comma.
                if (summary.length() > 0 && line > 0) {
                    summary.append('，');
                }
            }
            int optionCounter = 0;
            for (int index = 0; index < options.getOptionCount(line); index++) {
                IndexPath indexPath = IndexPath.create(line, index);
                OptionState state = entry.getContent().getState(indexPath);

                if (OptionState.NORMAL.equals(state) == false) {

                    // Spaces go only between picks within a section, never before the first one.
                    if (summary.length() > 0 && optionCounter > 0) {
                        summary.append(' ');
                    }
                    String option = options.getOption(indexPath);

                    // Required picks are wrapped in parentheses and other non-normal states are
                    // written plain; e.g. options 03, 07 and 12 in index order with 03 required
                    // give "(03) 07 12".
                    if (OptionState.REQUIRED.equals(state)) {
                        summary.append('(').append(option).append(')');
                    } else {
                        summary.append(option);
                    }

                    ++optionCounter;
                }
            }
            // 两个选区，第二区颜色不一样。
            if (isMultiLine && line == 1) {
                summary.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.betting_digit_two_selection_second_selection_text)),
                        lineSummaryStartIndex, summary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return summary;
    }

    public static String[] formatNumbers(int min, int max) {
        return formatNumbersWith(min, max, "%02d");
    }

    public static String[] formatNumbersWith(int min, int max, String format) {
        // Inclusive range: formatNumbers(1, 5) gives "01" to "05", five entries; max equal to min
        // - 1 gives an empty array, and anything lower throws NegativeArraySizeException.
        String[] numbers = new String[max - min + 1];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.format(format, min + i);
        }
        return numbers;
    }

    public static void noop() { }
}
