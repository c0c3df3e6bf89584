/*
 * Base row for settings-style regions: holds a position status (top, center, bottom or single), a
 * title and a description, reads them from XML, and offers a helper that formats title and
 * description into one styled two-line text. Each constructor calls the overridable
 * applyAttributes, which subclasses use to inflate their layout and bind views after calling
 * super.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppResources.ColorRes;
import com.bratavik.lottery.core.AppResources.DimenRes;
import com.bratavik.lottery.core.AppResources.StyleableRes;

public class RegionView extends RelativeLayout {

    public enum RegionStatus {
        /**
         * 区域样式-顶部
         */
        Top,

        /**
         * 区域样式-中部
         */
        Center,

        /**
         * 区域样式-底部
         */
        Bottom,

        /**
         * 区域样式-独立
         */
        Single
    }

    /**
     * Null when built without attrs; otherwise set from the attribute.
     */
    protected RegionStatus             status;
    protected String                   title;
    protected String                   desc;
    private Object                     tag;

    public RegionView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public RegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public RegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Runs inside the constructor, before any subclass field initialisers, so an override must not
     * rely on them, and subclass fields with initialisers are reset after it returns.
     */
    protected void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.core_region);
            // The int is an index into the enum: 0 or absent gives Top, 3 gives Single; a value
            // outside 0 to 3 throws.
            status = RegionStatus.values()[a.getInt(StyleableRes.core_region_region_status, 0)];
            title = a.getString(StyleableRes.core_region_region_title);
            desc = a.getString(StyleableRes.core_region_region_desc);
            a.recycle();
        }
    }

    public static CharSequence buildDescription(Context context, String title, String desc) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }

        if (!TextUtils.isEmpty(desc)) {
            builder.append('\n');
            // Example: title "Bet" and desc "2 picks" give "Bet\n2 picks", with both styles
            // spanning index 4 to 11. With an empty title the text starts with the newline.
            int startIndex = builder.length();
            builder.append(desc);
            int endIndex = builder.length();
            // The true flag makes AbsoluteSizeSpan read its size as dip, so the small text
            // dimension's pixel size is converted to dip first.
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(context, context.getResources()
                    .getDimensionPixelSize(DimenRes.core_text_small)), true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(ColorRes.core_text_secondary)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        // Kept in a local field as well as the View's own tag; getTag returns the local copy.
        this.tag = tag;
        super.setTag(tag);
    }

}
