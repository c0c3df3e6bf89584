package com.bratavik.android.ui.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Makes the cells of a laid-out GridLayout share its width evenly: each child gets one column's
 * width less its own side margins (called once the grid has its width).
 */
public final class GridLayoutHelper {

    public static void adjustGridMargins(GridLayout grid) {
        int columns = Math.max(grid.getColumnCount(), 1);
        int cell = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / columns;
        if (cell <= 0) {
            return;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            params.width = cell - params.leftMargin - params.rightMargin;
            child.setLayoutParams(params);
        }
    }

    /**
     * The same, with spacing pixels between cells (half of it on each side of a cell) and between
     * rows.
     */
    public static void adjustGridMargins(GridLayout grid, int spacing) {
        int columns = Math.max(grid.getColumnCount(), 1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            params.leftMargin = spacing / 2;
            params.rightMargin = spacing - spacing / 2;
            params.topMargin = i < columns ? 0 : spacing;
            child.setLayoutParams(params);
        }
        adjustGridMargins(grid);
    }

    private GridLayoutHelper() {
    }
}
