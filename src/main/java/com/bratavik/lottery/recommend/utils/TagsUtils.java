/*
 * Turns a list of TagInfo into TextView chips laid out in a horizontal LinearLayout. The public
 * entry points either refill a given container or build a new one, and both go through addTags,
 * which styles each chip from its tag's colour. A colour that is null or that Color.parseColor
 * rejects falls back to DEFAULT_COLOR, so one bad tag never stops the row from being built.
 */
package com.bratavik.lottery.recommend.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.models.TagInfo;

import java.util.List;

/** Builds the rows of small coloured chips that show an expert's badges and standings. */
public class TagsUtils {
    private static final int DEFAULT_COLOR = 0xffe14f13;

    private TagsUtils() {
    }

    /** Replaces the container's chips by one outlined chip per tag. */
    public static void setTagContainer(Context context, LinearLayout container, List<TagInfo> tags) {
        // Clearing first means a reused container never keeps chips from an earlier bind; a null
        // or empty list leaves it empty, whereas getTagViewContainer returns null in that case.
        container.removeAllViews();
        addTags(context, container, tags, false);
    }

    /** A row of outlined chips, or null when there are no tags. */
    public static View getTagContainer(Context context, List<TagInfo> tags) {
        return getTagViewContainer(context, tags, false);
    }

    /** A row of chips (filled when solid, outlined otherwise), or null when there are no tags. */
    public static View getTagViewContainer(Context context, List<TagInfo> tags, boolean solid) {
        // Returning null instead of an empty row lets callers skip adding a view at all, so they
        // must check the result for null.
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addTags(context, container, tags, solid);
        return container;
    }

    private static void addTags(Context context, LinearLayout container, List<TagInfo> tags, boolean solid) {
        if (tags == null) {
            return;
        }
        // One dp in whole pixels, rounded once so padding, stroke, radius and margin are exact
        // multiples; at density 2.75, for example, dp is 3 and the horizontal padding is 12 px.
        int dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
        for (TagInfo tag : tags) {
            // Tags without text are skipped, but a tag with a null colour is kept and drawn in the
            // default colour.
            if (tag == null || tag.getText() == null) {
                continue;
            }
            int color = parseColor(tag.getColor());
            TextView chip = new TextView(context);
            chip.setText(tag.getText());
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            chip.setPadding(4 * dp, dp, 4 * dp, dp);
            // Solid chips get white text on a filled background; outlined chips use the tag colour
            // for text and stroke over a transparent fill, and the stroke is drawn in both modes.
            chip.setTextColor(solid ? Color.WHITE : color);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(2 * dp);
            background.setStroke(dp, color);
            background.setColor(solid ? color : Color.TRANSPARENT);
            chip.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every chip, the last one included, gets a trailing gap of 4 dp.
            params.rightMargin = 4 * dp;
            container.addView(chip, params);
        }
    }

    private static int parseColor(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, so a
            // malformed colour from the server yields the default instead of a crash.
            return color == null ? DEFAULT_COLOR : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }
}
