/*
 * Shows a PopupWindow with a grid of items beside an anchor view and reports item clicks, keyed by
 * an index the caller passes to show. The popup, grid and ItemAdapter are built on the first show
 * and reused. A new index lets the Callback refill the grid through onPopupShow before display.
 * Showing the same index again toggles the popup. Clicks go from ItemAdapter to onItemClick and
 * then to Callback.onItemSelected with the current index.
 */
package com.bratavik.lottery.core.picker;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.NoScrollGridView;

public class PopupSelector<T> implements ItemAdapter.ItemClickListener<T> {

    private final Activity activity;

    /**
     * Screen size is read once here and used for popup width and placement.
     */
    private final int screenWidth;
    private final int screenHeight;

    /**
     * Index of the last popup shown, starting at 0.
     */
    private int selectedIndex;
    private PopupWindow popup;

    private Callback<T> callback;
    private ItemAdapter<T> adapter;

    private GridView gridView;

    public PopupSelector(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    private void initPopup() {
        adapter = new ItemAdapter<>(activity);
        adapter.setItemClickListener(this);
        gridView = new NoScrollGridView(activity);
        gridView.setAdapter(adapter);
        // Width is the screen width minus 10 px, so 1080 gives 1070, and the height wraps the
        // grid's content.
        popup = new PopupWindow(gridView, screenWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean dismiss() {
        boolean result = false;
        if (popup != null) {
            // The assignment makes the result true only when the popup was showing and is now
            // dismissed.
            if (result = popup.isShowing()) {
                popup.dismiss();
            }
        }
        return result;
    }

    public void show(int index, View anchor) {

        final boolean firstShow = popup == null;
        if (firstShow) {
            initPopup();
        }

        boolean canShow = false;

        // selectedIndex starts at 0, so the first show is treated as a new index and always
        // calls onPopupShow.
        if (firstShow || this.selectedIndex != index) {
            canShow = true;
            // Dismissed first so the next showAtLocation positions it for the new anchor.
            if (popup.isShowing()) {
                popup.dismiss();
            }
            if (callback != null) {
                // Runs before display so the callback can fill the adapter and configure the grid
                // while the popup is hidden.
                callback.onPopupShow(index, anchor, gridView, adapter);
            }
        } else {
            // same index: toggle the popup
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                canShow = true;
            }
        }

        if (!canShow) {
            return;
        }

        // Updated only when the popup is shown, so toggling it closed keeps the same index.
        this.selectedIndex = index;

        final int height = anchor.getHeight();
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // show above the anchor when it sits in the lower half of the screen, else below it
        if (location[1] + height / 2 > screenHeight / 2) {
            // With screenHeight 1920, an anchor at y 1200 and height 100 gives 1250 > 960, so the
            // offset is 1920 − 1200 = 720 and the popup's bottom edge meets the anchor's top.
            popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, screenHeight - location[1]);
        } else {
            // For example, an anchor at y 300 with height 100 puts the popup's top edge at 400,
            // right under the anchor.
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + height);
        }
    }

    @Override
    public void onItemClick(TextView view, T item, int position) {
        if (callback == null) {
            return;
        }
        // Passes selectedIndex so the callback knows which show call the clicked grid belongs to.
        callback.onItemSelected(selectedIndex, view, item, position);
    }

    public interface Callback<T> {

        void onPopupShow(int selectedIndex, View anchor, GridView gridView, ItemAdapter<T> adapter);

        void onItemSelected(int selectedIndex, TextView view, T item, int itemIndex);
    }
}
