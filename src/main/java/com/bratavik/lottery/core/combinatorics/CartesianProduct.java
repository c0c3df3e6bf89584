/*
 * Enumerates the Cartesian product of a ragged matrix as index tuples: for each way of choosing
 * one column per row, the consumer gets an array whose entry i is the column chosen in row i.
 * ProductIterator walks the rows depth-first, reusing one indices array and handing the consumer a
 * copy at the last row. A row with no columns normally suppresses every tuple. With the emptyRow
 * flag it contributes UNSET instead and enumeration continues past it. ArrayMatrix and IntMatrix
 * adapt 2D arrays, reporting 0 columns for null or out-of-range rows.
 */
package com.bratavik.lottery.core.combinatorics;

public class CartesianProduct {

    /**
     * Index recorded for a row with no columns when empty rows are allowed; it is also written
     * into rows not yet filled.
     */
    public static final int UNSET = -1;

    public interface ProductCallback {
        void onRecursive(int[] indices);
    }

    public interface Matrix2 {
        int rowCount();

        int columnCount(int rowIndex);
    }

    /**
     * 笛卡尔积,迭代器模式
     *
     * @param matrix 数据
     */
    public static void iterate(final Matrix2 matrix, final ProductCallback consumer) {
        iterate(matrix, consumer, false);
    }

    /**
     * 笛卡尔积,迭代器模式: 如果有组为空,emptyRow为true时记为UNSET并跳过
     *
     * @param matrix 数据
     */
    public static void iterate(final Matrix2 matrix, final ProductCallback consumer, boolean emptyRow) {
        // A null matrix or consumer yields no callbacks at all, as does a matrix with zero rows.
        if (null != matrix && null != consumer) {
            new ProductIterator(matrix, consumer, emptyRow).start();
        }
    }

    public static class ArrayMatrix<T> implements Matrix2 {

        private T[][] data;

        public ArrayMatrix(T[][] data) {
            this.data = data;
        }

        public void setData(T[][] data) {
            this.data = data;
        }

        @Override
        public int rowCount() {
            return data != null ? data.length : 0;
        }

        @Override
        public int columnCount(int rowIndex) {
            return data != null && rowIndex >= 0 && rowIndex < data.length && data[rowIndex] != null ? data[rowIndex].length : 0;
        }

        /**
         * Returns null rather than throwing for a null array or any out-of-range position.
         */
        public T get(int rowIndex, int columnIndex) {
            return data != null && rowIndex >= 0 && rowIndex < data.length && data[rowIndex] != null
                    && columnIndex >= 0 && columnIndex < data[rowIndex].length
                    ? data[rowIndex][columnIndex] : null;
        }
    }

    public static class IntMatrix implements Matrix2 {

        private final int[][] data;

        public IntMatrix(int[][] data) {
            super();

            this.data = data;
        }

        @Override
        public int rowCount() {
            return data != null ? data.length : 0;
        }

        @Override
        public int columnCount(int rowIndex) {
            return data != null && rowIndex >= 0 && rowIndex < data.length && data[rowIndex] != null
                    ? data[rowIndex].length : 0;
        }

        /**
         * Null or out-of-range positions give 0, which cannot be told apart from a stored 0.
         */
        public int get(int rowIndex, int columnIndex) {
            return data != null && rowIndex >= 0 && rowIndex < data.length && data[rowIndex] != null
                    && columnIndex >= 0 && columnIndex < data[rowIndex].length
                    ? data[rowIndex][columnIndex] : 0;
        }
    }

    private interface IndexCallback {
        void accept(int[] indices, int row);
    }

    private final static class ProductIterator {

        private final Matrix2 matrix;
        private final ProductCallback consumer;
        private final int rows;
        private final boolean allowEmpty;

        private final IndexCallback emitRow;
        private final IndexCallback recurse;

        private ProductIterator(Matrix2 matrix, ProductCallback consumer, boolean emptyRow) {
            this.matrix = matrix;
            this.consumer = consumer;
            // The row count is read once here, so rows added to the matrix during iteration are
            // not visited.
            this.rows = matrix != null ? matrix.rowCount() : 0;
            this.allowEmpty = emptyRow;

            this.emitRow = new IndexCallback() {
                @Override
                public void accept(int[] indices, int row) {
                    // The clone matters because the same indices array keeps being overwritten by
                    // later iterations; a consumer that stored it would otherwise see it change.
                    ProductIterator.this.consumer.onRecursive(indices.clone());
                }
            };
            this.recurse = new IndexCallback() {
                @Override
                public void accept(int[] indices, int row) {
                    fill(indices, row);
                }
            };
        }

        public void start() {
            fill(new int[rows], 0);
        }

        private void fill(int[] indices, int row) {
            if (row >= rows)
                return;

            // The last row emits instead of recursing. Example: column counts {2, 3} give six
            // callbacks, [0,0], [0,1], [0,2], [1,0], [1,1], [1,2].
            IndexCallback next = row == rows - 1 ? emitRow : recurse;
            int columnCount = matrix.columnCount(row);

            if (columnCount > 0) {
                for (int column = 0; column < columnCount; column++) {
                    indices[row] = column;

                    int row2 = row + 1;
                    for (int i = row2; i < rows; ++i) {
                        indices[i] = UNSET;
                    }

                    next.accept(indices, row2);
                }
            } else if (allowEmpty) {
                // With emptyRow true, column counts {2, 0} give two callbacks, [0, UNSET] and [1,
                // UNSET].
                indices[row] = UNSET;

                next.accept(indices, row + 1);
            }
        }
    }

}
