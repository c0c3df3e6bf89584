/*
 * Builds a row from a BaseAdapter: setAdapter asks the adapter for every item view once and lays
 * the views out with equal weight, with a thin divider view between neighbours. The divider
 * drawable and its top and bottom margins are only read inside setAdapter, so they must be set
 * before it to take effect.
 */
package com.bratavik.lottery.core.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 带有分割线的view
 * <p/>
 */
public class AutoAjustView extends LinearLayout {
    protected Drawable divider;
    protected int dividerMarginTop;
    protected int dividerMarginBottom;

    public AutoAjustView(Context context) {
        this(context, null);
    }

    /**
     * The style-taking constructors are private and skip the defaults set in the two-argument
     * constructor.
     */
    @TargetApi(11)
    private AutoAjustView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    private AutoAjustView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults are a red divider and 6 px margins, in raw pixels as LayoutParams margins are.
     */
    public AutoAjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(Color.RED);
        dividerMarginTop = 6;
        dividerMarginBottom = 6;
    }

    public void setDivider(int color) {
        setDivider(new ColorDrawable(color));
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        // invalidate only redraws; divider views already built keep the old drawable until views
        // are rebuilt by a different adapter.
        invalidate();
    }

    public void setDividerMarginBottom(int dividerMarginBottom) {
        this.dividerMarginBottom = dividerMarginBottom;
    }

    public void setDividerMarginTop(int dividerMarginTop) {
        this.dividerMarginTop = dividerMarginTop;
    }

    public BaseAdapter adapter;

    public void setAdapter(BaseAdapter adapter) {
        // A null adapter, or one equal to the current adapter, leaves the children untouched, so
        // calling again with the same adapter does not rebuild.
        if (adapter == null || adapter.equals(this.adapter)) {
            return;
        }
        this.adapter = adapter;
        this.removeAllViews();

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with weight 1 splits the leftover width equally among items in
        // LinearLayout's default horizontal orientation.
        layoutParams.weight = 1;
        int count = adapter.getCount();
        // 1 px wide and full height; for example, 3 items give item, divider, item, divider, item,
        // five children in all.
        LayoutParams dividerParams = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        dividerParams.bottomMargin = dividerMarginBottom;
        dividerParams.topMargin = dividerMarginTop;
        for (int i = 0; i < count; i++) {
            if (divider != null && i != 0) {
                View dividerView = new View(getContext());
                dividerView.setBackgroundDrawable(divider);
                dividerView.setLayoutParams(dividerParams);
                this.addView(dividerView);
            }
            // Built with no convertView and no parent, so no view is reused.
            View view = this.adapter.getView(i, null, null);
            this.addView(view, layoutParams);
        }
    }
}
