/*
 * Builds option-picker popups: a grid of CheckedTextView cells, one per OptionInfo, with the
 * currently selected key shown checked. createPopup builds the grid through createGridView and can
 * add a dimmed filler below it that closes the popup when tapped. OptionAdapter pads the cell
 * count up to a full last row. Each cell stores its position in a view tag, and a click looks the
 * option up again from that tag before passing it to the listener.
 */
package com.bratavik.lottery.core.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.utils.VectorUtil;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 属性选项弹窗
 */
public class OptionPopupHelper {

    /**
     * Vertical spacing and top and bottom padding all use the separator dimension, and the grid
     * background uses the separator color.
     */
    public static View createGridView(Context context, ArrayList<? extends  OptionInfo> options, OptionInfo selected,
                                       int columns, Action1<OptionInfo> listener) {
        OptionAdapter adapter = new OptionAdapter(context, options, selected, listener, columns);
        GridView gridView = new GridView(context);
        // A transparent selector replaces the GridView's default press highlight.
        gridView.setSelector(AppResources.ColorRes.core_transparent);
        gridView.setNumColumns(columns);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setVerticalSpacing(context.getResources().getDimensionPixelSize(AppResources.DimenRes.core_separator));
        gridView.setPadding(
                0,
                context.getResources().getDimensionPixelSize(AppResources.DimenRes.core_separator),
                0,
                context.getResources().getDimensionPixelSize(
                        AppResources.DimenRes.core_separator));
        gridView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.core_separator));
        gridView.setAdapter(adapter);
        return gridView;
    }

    public static PopupWindow createPopup(final Context context, ArrayList<? extends  OptionInfo> options, OptionInfo selected, int columns,
                                          Action1<OptionInfo> listener) {
        // Defaults blur to true, so the dimmed filler is added.
        return createPopup(context, options, selected, columns, true, listener);
    }

    /**
     * 创建popup
     */
    public static PopupWindow createPopup(final Context context, ArrayList<? extends  OptionInfo> options, OptionInfo selected, int columns,
                                          final boolean blur, Action1<OptionInfo> listener) {
        View contentView = createGridView(context, options, selected, columns, listener);
        View blurTarget = null;
        // The grid and the filler share a vertical LinearLayout. The filler has zero height and
        // weight 1, so it only receives height the layout has left over after the grid.
        if (blur) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            blurTarget = new View(context);
            // A semi-transparent drawable makes the filler read as a dimmed overlay over the
            // content behind it.
            blurTarget.setBackgroundDrawable(new ColorDrawable(0x6A000000));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            lp.weight = 1;
            layout.addView(blurTarget, lp);
            contentView = layout;
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // On older Android versions a PopupWindow needs a non-null background before outside
        // touches and the back key will dismiss it, so an empty BitmapDrawable is set.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (blurTarget != null) {
            // Taps on the filler dismiss the popup, and the isShowing check skips dismissing one
            // that is already closed.
            blurTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        return popupWindow;
    }

    /**
     * Grid adapter whose count is rounded up to a multiple of columns. Cells past the real options
     * show no text, are never checked, and ignore clicks.
     */
    private static class OptionAdapter extends BaseAdapter {

        private final ArrayList<? extends  OptionInfo> options;
        private final Context context;
        private final OptionInfo selected;
        private final Action1<OptionInfo> listener;
        private final boolean singleColumn;
        private final int optionCount;
        private final int itemCount;

        public OptionAdapter(Context context, ArrayList<? extends  OptionInfo> options, OptionInfo selected, Action1<OptionInfo> listener, int columns) {
            this.context = context;
            this.options = options;
            this.selected = selected;
            this.listener = listener;
            this.singleColumn = columns == 1;
            // A null options list is treated as empty, which gives zero cells.
            this.optionCount = this.options != null ? this.options.size() : 0;
            final int remain = optionCount % columns;
            // For example, 7 options in 3 columns gives remain 1, so itemCount is 7 + 2 = 9.
            // columns must be at least 1, because zero throws ArithmeticException at the modulo.
            this.itemCount = remain == 0 ? optionCount : optionCount + (columns - remain);
        }

        /**
         * Takes an Integer so that a missing view tag (null) and padding positions both return
         * null.
         */
        public OptionInfo getOption(Integer i) {
            return i != null && i >= 0 && i < optionCount ? options.get(i) : null;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            // Returns the display text rather than the OptionInfo, and null for padding cells.
            return getText(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(AppResources.Layout.core_drop_down_filter_popup_window_item, parent, false);
                int paddingLeft = context.getResources().getDimensionPixelSize(AppResources.DimenRes.core_spacing_extra_small);
                int paddingRight = singleColumn ? context.getResources().getDimensionPixelSize(AppResources.DimenRes.core_spacing_medium) : 0;
                convertView.setPadding(paddingLeft, 0, paddingRight, 0);
                // The listener is attached only when the view is first inflated. It reads the
                // index from the tag at click time, so a recycled view reports its current
                // position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Integer index = (Integer) view.getTag(AppResources.Id.ids_index);
                        final OptionInfo option = getOption(index);
                        if (option == null) {
                            return;
                        }

                        listener.call(option);
                    }
                });
            }
            // The tag is set on every bind, not only at inflation, so recycled views stay
            // consistent with the click handler.
            convertView.setTag(AppResources.Id.ids_index, position);

            boolean checked = false;
            final OptionInfo option = getOption(position);
            // Selection is matched by calling equals on the selected option's key, not by object
            // identity.
            if (option != null && selected != null && selected.getKey().equals(option.getKey())) {
                checked = true;
            }

            final CheckedTextView itemView = (CheckedTextView) convertView.findViewById(AppResources.Id.core_drop_down_filter_popup_window_item);
            // The check icon is explicitly set to null when the cell is unchecked, so a recycled
            // view does not keep the previous cell's icon.
            Drawable drawable = checked ? VectorUtil
                    .tintDrawableColorResId(context, AppResources.DrawableIds.core_ic_drop_down_filter_popup_window_item_selected,
                            AppResources.ColorRes.core_main) : null;
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            itemView.setChecked(checked);
            itemView.setText(getText(position));
            // In a single-column grid the cell is forced to full width.
            if (singleColumn) {
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            return convertView;
        }

        public CharSequence getText(int position) {
            // String.valueOf turns a null value into the text "null". Positions outside the
            // options return null.
            return position >= 0 && position < optionCount ? String.valueOf(options.get(position).getValue()) : null;
        }
    }
}
