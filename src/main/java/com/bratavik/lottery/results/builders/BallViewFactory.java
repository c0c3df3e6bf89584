/*
 * Builds horizontal rows that show draw results as dice images, suit images with rank text, or
 * number balls, depending on the LotteryType. createResultRow parses a raw result string, while
 * createDigitRow and createTextRow lay out lists that are already split, with or without a
 * coloured background per item. The get* helpers turn a dice value, suit code or zone number into
 * a drawable id or a colour. applyBackground tints a view's GradientDrawable background in place.
 */
package com.bratavik.lottery.results.builders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.ResultListItem;

import rx.functions.Func2;

public final class BallViewFactory {

    /**
     * Fast3 expects comma-separated dice values such as "1,3,6". HappyPoker3 expects
     * comma-separated suit_rank pairs such as "1_5,2_9", each drawn as a suit image followed by
     * the rank text in the suit colour. Any other type expects up to two zones joined by "+", each
     * a comma-separated list of numbers drawn on an oval background.
     */
    public static View createResultRow(Context context, LotteryType lotteryType, String results, float resultsTextSize, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Each image or ball gets width-by-height params, centred vertically. The first view gets
        // no left margin, and later ones get the given margin through DensityUtil.dip2px: 3 for
        // dice, 8 for cards and 4 for balls.
        Func2<Boolean, Integer, LinearLayout.LayoutParams> paramsBuilder = (isFirst, margin) -> createRowParams(width, height, context, isFirst, margin);

        if (lotteryType == LotteryType.Fast3) {
            String[] array = results.split(",");
            View rowView;
            for (int i = 0; i < array.length; i++) {
                String item = array[i];
                rowView = new ImageView(context);
                ((ImageView) rowView).setImageResource(getDiceResId(context, item));
                layout.addView(rowView, paramsBuilder.call(i == 0, 3));
            }
        } else if (lotteryType == LotteryType.HappyPoker3) {
            String[] array = results.split(",");
            View rowView;
            TextView textView;
            for (int i = 0; i < array.length; i++) {
                String item = array[i];
                String[] entry = item.split("_");
                // Entries without an underscore-separated second part add nothing to the row.
                if (entry.length >= 2) {
                    rowView = new ImageView(context);
                    ((ImageView) rowView).setImageResource(getPokerResId(context, entry[0]));
                    layout.addView(rowView, paramsBuilder.call(i == 0, 8));

                    // The rank text follows its suit image with wrap-content width and the row's
                    // full height, not the fixed cell size.
                    textView = createText(context, entry[1], resultsTextSize);
                    textView.setTextColor(getPokerColor(context, entry[0]));
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    textParams.setMargins(DensityUtil.dip2px(context, 1), 0, 0, 0);
                    layout.addView(textView, textParams);
                }
            }
        } else {
            String[] zones = results.split("\\+");
            TextView textView;
            // Only the first two zones are drawn. For "01,05+09+12" the "12" zone is dropped,
            // which gives two zone-1 balls and one zone-2 ball.
            for (int i = 0; i < zones.length && i <= 1; i++) {
                String zoneNumbers = zones[i];
                String[] zoneArray = zoneNumbers.split(",");
                for (int j = 0; j < zoneArray.length; j++) {
                    String item = zoneArray[j];
                    textView = createText(context, item, resultsTextSize);
                    textView.setBackgroundResource(ResultResources.Drawable.results_oval_bg);
                    // Zone index i of 0 takes zone 1's border colour, and i of 1 takes zone 2's.
                    textView.setTextColor(getZoneBorderColor(context, i + 1));

                    // Only the first ball of the first zone skips the left margin, so the gap
                    // between zones equals the gap between balls.
                    layout.addView(textView, paramsBuilder.call(i == 0 && j == 0, 4));
                }
            }
        }
        return layout;
    }

    private static LinearLayout.LayoutParams createRowParams(int width, int height, Context context, Boolean isFirst, Integer margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (!isFirst) {
            params.setMargins(DensityUtil.dip2px(context, margin), 0, 0, 0);
        }
        return params;
    }

    /**
     * 创建可以取消[默认带有]背景的数字视图【默认创建带背景的视图】
     */
    public static View createDigitRow(Context context, LotteryType lotteryType, ArrayWrapper<ResultListItem.DigitItemInfo> items, LinearLayout.LayoutParams ballItemParams) {
        return createDigitRow(context, lotteryType, items, ballItemParams, true);
    }

    /**
     * 创建可以取消背景的数字视图
     *
     * @param hasBlackGround 是否创建带有背景色的视图
     */
    public static View createDigitRow(Context context, LotteryType lotteryType, ArrayWrapper<ResultListItem.DigitItemInfo> items, LinearLayout.LayoutParams ballItemParams, Boolean hasBlackGround) {
        // A null hasBlackGround counts as false throughout. Every text view made here shares the
        // one ballItemParams object. A null or empty list, or items with no strings, give an empty
        // row.
        TextView textView;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (!ArrayWrapper.isNullOrEmpty(items)) {
            for (ResultListItem.DigitItemInfo item : items) {
                if (item.getItems() != null && item.getItems().length > 0) {
                    for (String text : item.getItems()) {
                        textView = createCenteredText(context);
                        textView.setLayoutParams(ballItemParams);
                        if (LotteryType.Fast3 == lotteryType) {
                            // Fast3 strings must be integers; Integer.parseInt throws
                            // NumberFormatException otherwise, even when no background is drawn.
                            int diceNumber = Integer.parseInt(text);

                            if (hasBlackGround != null && hasBlackGround) {
                                // With a background, the dice drawable stands in for the text, and
                                // only values below 7 get one. A value such as 7 still adds a
                                // blank view, so its slot is kept.
                                if (diceNumber < 7) {
                                    textView.setBackgroundResource(getDiceResId(context, text));
                                }
                            } else {
                                // Without a background, the value shows as left-aligned medium
                                // text in the item's colour, or in core_text_remarkable when that
                                // colour is empty.
                                textView.setText(text);
                                textView.setTextColor(!TextUtils.isEmpty(item.getColor()) ? Color.parseColor(item.getColor()) : ContextCompat.getColor(context, ResultResources.Color.core_text_remarkable));
                                textView.setLayoutParams(ballItemParams);
                                textView.setGravity(Gravity.LEFT);
                                float textSize = context.getResources().getDimensionPixelSize(ResultResources.Dimen.core_text_medium);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            }
                            layout.addView(textView);
                        } else if (lotteryType == LotteryType.HappyPoker3) {
                            // Each string is a suit_rank pair. The suit image is a fixed 22
                            // square, and the rank text follows it with margins of 1 on the left
                            // and 10 on the right, using ballItemParams' height. Pairs lacking a
                            // rank add nothing.
                            String[] entry = text.split("_");
                            if (entry.length >= 2) {
                                ImageView pokerView = new ImageView(context);
                                int pokerResId = getPokerResId(context, entry[0]);
                                pokerView.setImageResource(pokerResId);
                                final int pokerSize = DensityUtil.dip2px(context, 22);
                                pokerView.setLayoutParams(new LinearLayout.LayoutParams(pokerSize, pokerSize));
                                layout.addView(pokerView);

                                textView.setTextColor(getPokerColor(context, entry[0]));
                                textView.setText(entry[1]);
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ballItemParams.height);
                                textParams.setMargins(DensityUtil.dip2px(context, 1), 0, DensityUtil.dip2px(context, 10), 0);
                                layout.addView(textView, textParams);
                            }
                        } else {
                            // With a background the text is white on a coloured disc. Without one,
                            // the item colour is parsed directly with no fallback, so it must then
                            // be a valid colour string.
                            textView.setTextColor(hasBlackGround != null && hasBlackGround ? ContextCompat.getColor(context, ResultResources.Color.core_white)
                                    : Color.parseColor(item.getColor()));
                            textView.setText(text);
                            if (hasBlackGround != null && hasBlackGround) {
                                textView.setBackgroundResource(ResultResources.Drawable.results_round_bg);
                                // A radius of half the width turns square params into a circle;
                                // for example, 48 by 48 pixels gives a radius of 24.
                                applyBackground(textView, !TextUtils.isEmpty(item.getColor()) ? Color.parseColor(item.getColor()) : ContextCompat.getColor(context, ResultResources.Color.core_text_remarkable),
                                        ballItemParams.width / 2, null);
                            } else {
                                // Resource 0 removes any background, and the text is then
                                // left-aligned at medium size.
                                textView.setBackgroundResource(0);
                                textView.setLayoutParams(ballItemParams);
                                textView.setGravity(Gravity.LEFT);
                                float textSize = context.getResources().getDimensionPixelSize(ResultResources.Dimen.core_text_medium);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            }
                            layout.addView(textView);
                        }
                    }
                }
            }
        }
        return layout;
    }

    /**
     * 【默认创建带颜色背景的视图】
     */
    public static View createTextRow(Context context, LotteryType lotteryType, ArrayWrapper<String> items, LinearLayout.LayoutParams params) {
        return createTextRow(context, lotteryType, items, params, true);
    }

    /**
     * @param lotteryType    彩种
     * @param items          彩果
     * @param hasBlackGround 是否创建带背景的item
     */
    public static View createTextRow(Context context, LotteryType lotteryType, ArrayWrapper<String> items, LinearLayout.LayoutParams params, Boolean hasBlackGround) {
        TextView textView;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Only Goal4, Toto6, Toto9 and Toto14 are laid out; any other type, like an empty list,
        // returns an empty row.
        if (!ArrayWrapper.isNullOrEmpty(items)
                && (lotteryType == LotteryType.Goal4 || lotteryType == LotteryType.Toto6 || lotteryType == LotteryType.Toto9 || lotteryType == LotteryType.Toto14)) {
            boolean isNotBlack = hasBlackGround != null && hasBlackGround;
            for (int i = 0; i < items.size(); i++) {
                textView = createCenteredText(context);
                // Text is white on results_zc_bg when hasBlackGround is true. Otherwise it is
                // core_text_remarkable at medium size with no background.
                textView.setTextColor(ContextCompat.getColor(context, isNotBlack ?
                        ResultResources.Color.core_white :
                        ResultResources.Color.core_text_remarkable));
                textView.setLayoutParams(params);
                textView.setText(items.get(i));
                if (hasBlackGround != null && hasBlackGround) {
                    textView.setBackgroundResource(ResultResources.Drawable.results_zc_bg);
                } else {
                    int textSize = context.getResources().getDimensionPixelSize(ResultResources.Dimen.core_text_medium);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                layout.addView(textView);
            }
        }
        return layout;
    }

    public static TextView createCenteredText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies the size
        // without scaling it again.
        float textSize = context.getResources().getDimensionPixelSize(ResultResources.Dimen.core_text_small);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textView;
    }

    public static TextView createText(Context context, CharSequence text, float textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static TextView createRemarkableText(Context context, CharSequence text, float textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(ResultResources.Color.core_text_remarkable));
        return textView;
    }

    public static int getZoneBorderColor(Context context, int zone) {
        // Zone 1 maps to its own border colour; any other number, 0 or 3 included, falls back to
        // zone 2's.
        return ContextCompat.getColor(context, zone == 1 ?
                ResultResources.Color.results_ball_zone_1_border :
                ResultResources.Color.results_ball_zone_2_border);
    }

    public static int getZoneBackgroundResId(Context context, int zone) {
        // Resolves the drawable by name, so zone 2 looks up results_ball_zone_2; getIdentifier
        // returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("results_ball_zone_" + zone, "drawable", context.getPackageName());
    }

    public static int getDiceResId(Context context, String item) {
        // Item "4" looks up results_dice_4 by name; an unknown value yields 0.
        return context.getResources().getIdentifier("results_dice_" + item, "drawable", context.getPackageName());
    }

    public static int getPokerColor(Context context, String type) {
        // Suit codes 1 and 3 draw in black; 2, 4 and any other or null code fall to red.
        return ContextCompat.getColor(context, "1".equals(type) || "3".equals(type) ? ResultResources.Color.results_poker_black
                : ResultResources.Color.results_poker_red);
    }

    public static int getPokerResId(Context context, String type) {
        // Codes 1 to 4 map to spade, heart, club and diamond. Any other code, null included,
        // returns 0 without a resource lookup.
        String name = null;
        if ("1".equals(type)) {
            name = "spade";
        } else if ("2".equals(type)) {
            name = "heart";
        } else if ("3".equals(type)) {
            name = "club";
        } else if ("4".equals(type)) {
            name = "diamond";
        }
        if (name == null) {
            return 0;
        } else {
            return context.getResources().getIdentifier("results_poker_" + name, "drawable", context.getPackageName());
        }
    }

    public static void applyBackground(View view, int fillColor, Integer radius, Integer strokeColor) {
        // The background must be a GradientDrawable or the cast throws ClassCastException; a view
        // with no background is left unchanged. A null radius keeps the current corners.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        if (gradientDrawable != null) {
            // mutate gives this view its own drawable state, so recolouring it does not change
            // other views that use the same resource.
            gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
            if (radius != null) {
                gradientDrawable.setCornerRadius(radius);
            }

            gradientDrawable.setColor(fillColor);

            // A stroke of dip2px(1) is drawn only when a stroke colour is given; otherwise the
            // existing stroke stays as it is.
            if (strokeColor != null) {
                gradientDrawable.setStroke(DensityUtil.dip2px(view.getContext(), 1), strokeColor != null ? strokeColor : fillColor);
            }
        }
    }
}
