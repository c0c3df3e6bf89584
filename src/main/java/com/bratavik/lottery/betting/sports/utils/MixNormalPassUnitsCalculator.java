/*
 * Counts betting units for a mixed pass: the static calcUnits builds one calculator per PassType
 * and sums their totals. Each calculator is both the matrix and the callback for
 * CartesianProduct.iterate, which hands onRecursive one column index per row. For every entry p of
 * the pass array, Combinations.enumerate then reports row selections to the inner callback. That
 * callback multiplies the chosen cells and adds the product to the shared _units field, which
 * calcUnits resets first so each pass type is counted from zero.
 */
package com.bratavik.lottery.betting.sports.utils;

import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.core.combinatorics.CartesianProduct;
import com.bratavik.lottery.core.combinatorics.Combinations;

import java.util.List;

/**
 * 混合过关注数计算
 */
public final class MixNormalPassUnitsCalculator implements CartesianProduct.ProductCallback, CartesianProduct.Matrix2 {

    /**
     * 所有选项个数
     */
    private final int[][] _selectedCountArray;

    /**
     * Running total shared with InternalCombCallBack; calcUnits resets it before iterating.
     */
    private int _units;
    private final int[] _passArray;
    private final InternalCombCallBack _combCallBack;

    private MixNormalPassUnitsCalculator(int[][] selectedCountArray, int passArray[]) {
        if (selectedCountArray == null) {
            throw new IllegalArgumentException("selectedCountArray must be not null.");
        }
        if (passArray == null) {
            throw new IllegalArgumentException("passArray must be not null.");
        }
        this._selectedCountArray = selectedCountArray;
        this._passArray = passArray;
        this._combCallBack = new InternalCombCallBack();
    }

    private int calcUnits() {
        this._units = 0;
        CartesianProduct.iterate(this, this);
        return this._units;
    }

    /**
     * 计算混合过关方式的注数，是对普通过关方式的注数的简单相加
     *
     * @param selectedCountArray 所有选项个数
     * @param passTypes          过关方式
     */
    public static int calcUnits(int[][] selectedCountArray, List<PassType> passTypes) {
        int units = 0;
        for (PassType pt : passTypes) {
            // A new calculator per pass type, since each carries its own pass array and total.
            MixNormalPassUnitsCalculator calculator = new MixNormalPassUnitsCalculator(selectedCountArray, pt.getPassArray());
            units += calculator.calcUnits();
        }
        return units;
    }

    @Override
    public int rowCount() {
        return _selectedCountArray.length;
    }

    @Override
    public int columnCount(int row) {
        // Out-of-range or null rows report zero columns instead of throwing.
        if (row < 0 || row >= this._selectedCountArray.length) {
            return 0;
        }
        int[] row2 = this._selectedCountArray[row];
        if (row2 != null) {
            return row2.length;
        }
        return 0;
    }

    @Override
    public void onRecursive(int[] columnIndexes) {
        // The callback reads this array while enumerate runs, so it must be set before the loop.
        this._combCallBack.columnIndexArr = columnIndexes;
        for (int p : this._passArray) {
            Combinations.enumerate(columnIndexes.length, p, this._combCallBack);
        }
    }

    private class InternalCombCallBack implements Combinations.SubsetCallback {
        /**
         * 当前每行选中的列索引
         */
        private int[] columnIndexArr;

        @Override
        public void callback(boolean[] selection, int count) {
            // Product over the selected rows of the option count at that row's chosen column; e.g.
            // selecting two rows whose cells hold 2 and 3 adds 6.
            int unit = 1;
            for (int i = 0; i < selection.length; i++) {
                if (selection[i]) {
                    int columnIndex = this.columnIndexArr[i];
                    unit *= MixNormalPassUnitsCalculator.this._selectedCountArray[i][columnIndex];
                }
            }
            MixNormalPassUnitsCalculator.this._units += unit;
        }
    }
}
