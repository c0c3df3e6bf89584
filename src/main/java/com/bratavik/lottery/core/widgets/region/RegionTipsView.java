/*
 * Region row with a label and a tips text, both configurable from XML or setters. applyAttributes,
 * run by the base constructor, reads the tips attributes after the base region attributes,
 * inflates the layout and then pushes any values already known into the views. The setters store a
 * value and refresh the matching view straight away.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bratavik.lottery.core.AppResources.Id;
import com.bratavik.lottery.core.AppResources.Layout;
import com.bratavik.lottery.core.AppResources.StyleableRes;

public class RegionTipsView extends RegionView {

    private TextView                   labelView;

    private TextView                   tipsView;

    private String                     tips;

    /**
     * -1 marks the colour as not given.
     */
    private int                        tipsColor = -1;


    public RegionTipsView(Context context) {
        super(context);
    }

    public RegionTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.core_region_tips);
            tips = a.getString(StyleableRes.core_region_tips_region_tips);
            // Black when the attribute is missing, so with attrs present the colour is applied
            // unless it equals -1, the int value of opaque white.
            tipsColor = a.getColor(StyleableRes.core_region_tips_region_tips_color, Color.BLACK);
            a.recycle();
        }

        // Inflation comes after attribute reading but before the update calls, since those write
        // into the views looked up here.
        LayoutInflater.from(context).inflate(Layout.core_view_region_tips, this);
        labelView = (TextView) findViewById(Id.core_view_region_tips_label_text);
        tipsView = (TextView) findViewById(Id.core_view_region_tips_text);

        if (status != null) {
            updateStatus();
        }

        if (title != null || desc != null) {
            updateText();
        }

        if (tips != null) {
            updateTips();
        }

        if (attrs != null && tipsColor != -1) {
            updateTipsColor();
        }
    }

    public void setStatus(RegionStatus status) {
        this.status = status;
        updateStatus();
    }

    /**
     * Builds the two-line label; null or empty parts are left out.
     */
    protected void updateText() {
        labelView.setText(buildDescription(getContext(), title, desc));
    }

    protected void updateTips() {
        tipsView.setText(tips);
    }

    protected void updateTipsColor() {
        tipsView.setTextColor(tipsColor);
    }

    /**
     * 设置文本
     *
     * @param title 标题
     * @param desc  描述
     */
    public void setTexts(String title, String desc) {
        this.title = title;
        this.desc = desc;
        updateText();
    }

    /**
     * Null clears the shown text.
     */
    public void setTips(String tips) {
        this.tips = tips;
        updateTips();
    }

    public void setTipsColor(int tipsColor) {
        this.tipsColor = tipsColor;
        updateTipsColor();
    }

    private void updateStatus() {
    }

}
