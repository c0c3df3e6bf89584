/*
 * Compound row with a title, an optional content line and an info text, inflated into itself and
 * set up from XML attributes or setters. Construction inflates the layout and caches the three
 * text views and the inner root, which carries both the background and the click listener;
 * attributes then style the title and info. Setting or clearing a click listener swaps the root's
 * background between a pressable item drawable and the flat region colour. The outer view mirrors
 * its children's pressed state, so the whole row reacts to touches on the root.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.AppResources.ColorRes;
import com.bratavik.lottery.core.AppResources.DimenRes;
import com.bratavik.lottery.core.AppResources.DrawableIds;
import com.bratavik.lottery.core.AppResources.Id;
import com.bratavik.lottery.core.AppResources.Layout;
import com.bratavik.lottery.core.AppResources.StyleableRes;

public class InfoDisplayRegionView extends RelativeLayout {

    private TextView  titleView;

    private TextView  contentView;

    private TextView  infoView;

    /**
     * Inner layout root that holds the background and receives clicks; distinct from the view
     * returned by getRootView().
     */
    private View      rootView;

    public InfoDisplayRegionView(Context context) {
        super(context);
        initView(context, null);
    }

    public InfoDisplayRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public InfoDisplayRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Shared by all constructors; attrs is null from the code-only constructor, and then only the
     * layout and background are set up.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(Layout.core_region_info_display_view, this);
        rootView = findViewById(Id.core_region_info_display_view_root);
        titleView = (TextView) findViewById(Id.core_region_info_display_view_title);
        contentView = (TextView) findViewById(Id.core_region_info_display_view_content);
        infoView = (TextView) findViewById(Id.core_region_info_display_view_info);
        // Lets this view's drawable state follow its children, so the root's pressed state shows
        // on the whole row.
        setAddStatesFromChildren(true);

        // Uses the flat background unless the view was declared clickable; a clickable view keeps
        // whatever background the layout gives the root until setClickable or setOnClickListener
        // runs.
        if (!isClickable()) {
            rootView.setBackgroundColor(getResources().getColor(ColorRes.core_region_bg));
        }

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.core_region_info_display_view);

            // Falls back to the primary text colour when the attribute is absent.
            titleView.setTextColor(a.getColor(StyleableRes.core_region_info_display_view_titleColor, context.getResources()
                    .getColor(ColorRes.core_text_primary)));

            titleView.setText(a.getString(StyleableRes.core_region_info_display_view_displayTitle));

            if (a.hasValue(StyleableRes.core_region_info_display_view_titleIcon)) {
                Drawable drawable = a.getDrawable(StyleableRes.core_region_info_display_view_titleIcon);
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // Applied in raw pixels as read from the dimension, and only when the attribute is
            // present; otherwise the layout's size stays.
            if (a.hasValue(StyleableRes.core_region_info_display_view_titleSize)) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(StyleableRes.core_region_info_display_view_titleSize, getResources()
                        .getDimensionPixelSize(DimenRes.core_text_large)));
            }

            infoView.setTextColor(a.getColor(StyleableRes.core_region_info_display_view_infoColor, context.getResources()
                    .getColor(ColorRes.core_text_secondary)));

            infoView.setText(a.getString(StyleableRes.core_region_info_display_view_displayInfo));

            // Returns the typed array to the shared pool; it must not be read after this.
            a.recycle();
        }

    }

    public void setTitleIcon(Drawable drawable) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitle(CharSequence value) {
        titleView.setText(value);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleTextSize(int unit, float size) {
        titleView.setTextSize(unit, size);
    }

    public void setContent(CharSequence value) {
        contentView.setText(value);
        // Null or empty content removes the line from layout, so the row collapses to title and
        // info.
        contentView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    public void setInfoColor(int color) {
        infoView.setTextColor(color);
    }

    public void setInfoTextSize(int unit, float size) {
        infoView.setTextSize(unit, size);
    }

    /**
     * Takes drawable resource ids; 0 means no drawable on that side.
     */
    public void setInfoDrawables(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        infoView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setInfo(CharSequence value) {
        infoView.setText(value);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Passing null restores the flat background. The listener is attached to the inner root
        // rather than to this view.
        setClickable(l != null);
        rootView.setOnClickListener(l);
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the root's background changes here: true gives the pressable item drawable, false
        // the flat region colour.
        if (clickable) {
            rootView.setBackgroundResource(DrawableIds.core_item_bg);
        } else {
            rootView.setBackgroundColor(getResources().getColor(ColorRes.core_region_bg));
        }
    }
}
