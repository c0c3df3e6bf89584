/*
 * Builds analysis tables as child views appended to a caller-supplied vertical LinearLayout, and
 * offers small color lookups for match results and value changes. buildTable does the main work.
 * The two wrapper builders turn plain strings or CharSequences into non-highlighted TextCell rows
 * and pass them to it. It then adds an optional title and divider, followed by either a no-data
 * text or a header row and pairs of divider and data row. Each column is sized from its
 * ScoreColumnInfo: a non-null first value becomes a fixed pixel width, and otherwise the width is
 * 0 with the second value as the layout weight.
 */
package com.bratavik.lottery.match.analysis;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.MatchResultType;
import com.bratavik.lottery.match.analysisapi.ScoreColumnInfo;

import java.util.ArrayList;
import java.util.List;

public final class AnalysisTableViews {

    public static final int subclassTitleHeight;

    public static final int kindOne = 1;
    public static final int kindTwo = 2;
    public static final int kindThree = 3;
    public static final int kindSix = 6;
    public static final int kindSeven = 7;

    public static final int tableTitleRowHeight;

    public static final int tableRowHeight;

    public static final int tableContentRowHeight;

    public static final int separatorHeight;

    static {
        // These pixel sizes are read once, through AppEnvironment's context, when the class is
        // first loaded. AppEnvironment must therefore already hold a context before any member of
        // this class is touched.
        subclassTitleHeight = AppEnvironment.getContext().getResources().getDimensionPixelSize(MatchResources.dimen.match_analysis_subclass_title_height);
        tableTitleRowHeight = AppEnvironment.getContext().getResources().getDimensionPixelSize(MatchResources.dimen.match_analysis_table_title_row_height);
        tableRowHeight = AppEnvironment.getContext().getResources().getDimensionPixelSize(MatchResources.dimen.match_analysis_table_row_height);
        separatorHeight = AppEnvironment.getContext().getResources().getDimensionPixelSize(MatchResources.dimen.core_separator);
        tableContentRowHeight = AppEnvironment.getContext().getResources().getDimensionPixelSize(MatchResources.dimen.match_analysis_table_content_row_height);
    }

    /**
     * Each string becomes a non-highlighted TextCell in the same row and column order. rowDatas is
     * iterated directly, so it must be non-null here. buildTable's no-data branch is reached only
     * when buildTable itself is called with null rows.
     */
    public static View buildTableFromStrings(Context context, LinearLayout container, ScoreColumnInfo[] columns, ScoreColumnInfo[] dataColumns, ArrayWrapper<ArrayWrapper<String>> rowDatas, CharSequence title) {
        List<List<TextCell>> styledRows = new ArrayList<List<TextCell>>();
        for (ArrayWrapper<String> rowData : rowDatas) {
            List<TextCell> styledRow = new ArrayList<TextCell>();
            for (String cellData : rowData) {
                styledRow.add(new TextCell(cellData, false));
            }
            styledRows.add(styledRow);
        }
        return buildTable(context, container, columns, dataColumns, styledRows, title);
    }

    /**
     * This does the same conversion as buildTableFromStrings, but for CharSequence rows, so any
     * spans in the cell text reach the TextViews unchanged.
     */
    public static View buildTableFromCharSequences(Context context, LinearLayout container, ScoreColumnInfo[] columns, ScoreColumnInfo[] dataColumns, List<List<CharSequence>> rowDatas, CharSequence title) {
        List<List<TextCell>> styledRows = new ArrayList<List<TextCell>>();
        for (List<CharSequence> rowData :rowDatas) {
            List<TextCell> styledRow = new ArrayList<TextCell>();
            for (CharSequence cellData : rowData) {
                styledRow.add(new TextCell(cellData, false));
            }
            styledRows.add(styledRow);
        }
        return buildTable(context, container, columns, dataColumns, styledRows, title);
    }

    /**
     * Appends to the given container and returns that same container; nothing is removed first, so
     * two calls on one container stack two tables. The title and its divider are skipped when the
     * title is null or empty. A null rowDatas yields only the no-data text, while an empty list
     * still yields a header row with no data rows. The header is laid out from columns and the
     * data rows from dataColumns, so the two arrays can differ in count and sizing.
     */
    public static View buildTable(Context context, LinearLayout container, ScoreColumnInfo[] columns, ScoreColumnInfo[] dataColumns, List<List<TextCell>> rowDatas, CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            View titleView = createTitleView(context, title);
            container.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, subclassTitleHeight));
            View dividerView = createDividerView(context);
            container.addView(dividerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, separatorHeight));
        }

        if (rowDatas == null) {
            container.addView(createNoDataView(context));
        } else {
            View headerRowView = createHeaderRow(context, columns);
            container.addView(headerRowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tableTitleRowHeight));

            addDataRows(context, container, dataColumns, rowDatas);
        }
        return container;
    }

    public static TextView createTitleView(Context context, CharSequence title) {
        TextView titleTextView = new TextView(context);
        titleTextView.setText(title);
        // getDimension already returns pixels, which is why the size is set with COMPLEX_UNIT_PX.
        // The other text views in this class follow the same pattern.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.dimen.core_text_small));
        titleTextView.setTextColor(context.getResources().getColor(MatchResources.color.match_analysis_subclass_title_text));
        titleTextView.setBackgroundColor(context.getResources().getColor(MatchResources.color.match_analysis_subclass_title_bg));
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        // Only the left edge is padded, by 6dp converted to pixels.
        titleTextView.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
        return titleTextView;
    }

    public static View createHeaderRow(Context context, ScoreColumnInfo[] columns) {
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setBackgroundColor(Color.WHITE);

        // Two examples of the sizing rule: a first value of 120 gives a fixed 120px cell, and
        // columns with null first values and second values 1 and 2 split the remaining width one
        // third to two thirds. When the first value is null, the second value is unboxed into the
        // weight, so it must be non-null.
        for (ScoreColumnInfo columnInfo : columns) {
            headerRow.addView(
                    createCenteredText(context, columnInfo.getLabel()),
                    (columnInfo.getFirstValue() != null)?
                            new LinearLayout.LayoutParams(columnInfo.getFirstValue(), ViewGroup.LayoutParams.MATCH_PARENT) :
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, columnInfo.getSecondValue()));
        }
        return headerRow;
    }

    public static TextView createCenteredText(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.dimen.core_text_small));
        textView.setTextColor(context.getResources().getColor(MatchResources.color.core_text_primary));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    public static void addDataRows(Context context, LinearLayout container, ScoreColumnInfo[] dataColumns, List<List<TextCell>> rowDatas) {

        // A divider comes before every data row, including the first, which separates it from the
        // header. No divider follows the last row.
        for (List<TextCell> rowData :rowDatas) {
            container.addView(createDividerView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, separatorHeight));
            container.addView(createDataRow(context, dataColumns, rowData), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tableRowHeight));
        }
    }

    public static View createDataRow(Context context, ScoreColumnInfo[] dataColumns, List<TextCell> rowData) {
        LinearLayout rowView = new LinearLayout(context);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setBackgroundColor(Color.WHITE);

        // Cells follow dataColumns, not the row: row cell i fills column i. A row shorter than the
        // column count gets empty cells for the missing tail, and row cells beyond the last column
        // are dropped. A null row gives a whole row of empty cells.
        for (int i = 0; i < dataColumns.length; i++) {
            ScoreColumnInfo column = dataColumns[i];
            TextView cellView = createStyledCellView(context, column.getThirdValue(), (rowData == null || rowData.size() < i + 1)? null : rowData.get(i));
            cellView.setGravity(Gravity.CENTER);
            cellView.setEllipsize(TextUtils.TruncateAt.END);

            rowView.addView(cellView, (column.getFirstValue() != null)?
                    new LinearLayout.LayoutParams(column.getFirstValue(), ViewGroup.LayoutParams.MATCH_PARENT) :
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, column.getSecondValue()));
        }
        return rowView;
    }

    /**
     * Wraps plain text as a non-highlighted cell so it goes through the same styled path as table
     * cells.
     */
    public static TextView createCellView(Context context, Integer gravity, CharSequence text) {
        return createStyledCellView(context, gravity, new TextCell(text, false));
    }

    /**
     * A null cell leaves the TextView with empty text and its default size and color. Otherwise,
     * highlighted cells take the remarkable color and all others take the primary color. A null
     * gravity falls back to Gravity.CENTER.
     */
    public static TextView createStyledCellView(Context context, Integer gravity, TextCell cellData) {
        TextView cellView = new TextView(context);
        if (cellData != null) {
            cellView.setText(cellData.getText());
            cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.dimen.core_text_small));
            cellView.setTextColor(context.getResources().getColor(cellData.isHighlighted() ?
                    MatchResources.color.core_text_remarkable : MatchResources.color.core_text_primary));
        } else {
            cellView.setText(null);
        }
        cellView.setGravity(gravity != null ? gravity : Gravity.CENTER);
        cellView.setSingleLine();
        return cellView;
    }

    public static View createDividerView(Context context) {
        View dividerView = new View(context);
        // The divider has no size of its own. Callers set its height, usually separatorHeight,
        // through the layout params they pass to addView.
        dividerView.setBackgroundColor(context.getResources().getColor(MatchResources.color.core_border));
        return dividerView;
    }

    public static View createNoDataView(Context context) {
        TextView noDataTextView = createNoDataText(context);
        // The view carries its own MATCH_PARENT by 50dp layout params because buildTable adds it
        // to the container without any params.
        noDataTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
        return noDataTextView;
    }

    public static TextView createNoDataText(Context context) {
        TextView textView = new TextView(context);
        textView.setText(context.getString(MatchResources.string.match_analysis_no_data));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MatchResources.dimen.core_text_medium));
        textView.setTextColor(context.getResources().getColor(MatchResources.color.match_analysis_no_data_text));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Codes that MatchResultType.getMatchResultType maps to null, and any type other than Win,
     * Draw or Lose, fall back to the primary text color.
     */
    public static int getMatchResultColor(Context context, Integer resultType) {
        final MatchResultType matchResultType = MatchResultType.getMatchResultType(resultType);
        if (matchResultType == null) {
            return context.getResources().getColor(MatchResources.color.core_text_primary);
        }
        switch (matchResultType) {
            case Win:
                return context.getResources().getColor(MatchResources.color.match_analysis_match_result_win);
            case Draw:
                return context.getResources().getColor(MatchResources.color.match_analysis_match_result_draw);
            case Lose:
                return context.getResources().getColor(MatchResources.color.match_analysis_match_result_lose);
        }
        return context.getResources().getColor(MatchResources.color.core_text_primary);
    }

    /**
     * changeType is unboxed for the comparisons, so it must be non-null. A value of 1 selects the
     * rises color, -1 selects the reduce color, and any other value selects the primary text
     * color.
     */
    public static int getChangeColor(Context context, Integer changeType) {
        if (changeType == 1) {
            return context.getResources().getColor(MatchResources.color.match_analysis_data_rises);
        } else if (changeType == -1) {
            return context.getResources().getColor(MatchResources.color.match_analysis_data_reduce);
        }
        return context.getResources().getColor(MatchResources.color.core_text_primary);
    }

    /**
     * Pairs a cell's text with a flag that createStyledCellView turns into the remarkable text
     * color.
     */
    public static class TextCell {
        private final CharSequence text;
        private final boolean highlighted;

        public TextCell(CharSequence text, boolean highlighted) {
            this.text = text;
            this.highlighted = highlighted;
        }

        public CharSequence getText() {
            return text;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }
}
