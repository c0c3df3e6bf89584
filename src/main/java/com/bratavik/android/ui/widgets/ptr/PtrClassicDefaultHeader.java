/*
 * Shows a title line for the pull state and, below it, the relative time of the last completed
 * refresh. As a PtrUIHandler it sets the title on reset, prepare, begin and completion. While the
 * finger moves past the refresh height, it switches the title between the pull text and the
 * release text. On completion it stores the current time in shared preferences under the chosen
 * key, and the next reset reads that time back.
 */
package com.bratavik.android.ui.widgets.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.ptr.indicator.PtrIndicator;

/**
 * The classic header: a line that tells the pull state and a line with the last update time,
 * which is kept per key in shared preferences.
 */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

    /**
     * Name of the preferences file that holds one timestamp per key.
     */
    private static final String PREFERENCES = "ptr_classic_last_update";

    private final TextView titleView;
    private final TextView lastUpdateView;
    private String lastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp of vertical padding, converted with the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleView = new TextView(context);
        lastUpdateView = new TextView(context);
        lastUpdateView.setTextSize(12);
        addView(titleView);
        addView(lastUpdateView);
        titleView.setText("下拉刷新");
    }

    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
        refreshLastUpdateTime();
    }

    /**
     * Keys the last update time by the object's class name.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Every instance of one class shares a key, so their times overwrite each other; the
        // object must not be null.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void refreshLastUpdateTime() {
        // No key, or no stored time, gives 0, which hides the line instead of showing a time
        // counted from the epoch.
        long time = TextUtils.isEmpty(lastUpdateTimeKey) ? 0 : preferences().getLong(lastUpdateTimeKey, 0);
        lastUpdateView.setVisibility(time > 0 ? VISIBLE : GONE);
        if (time > 0) {
            lastUpdateView.setText("上次更新：" + DateUtils.getRelativeTimeSpanString(time));
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The idle title follows the direction of the last pull, so after a pull up it shows the
        // load-more prompt.
        titleView.setText(frame.isRefreshFromTop() ? "下拉刷新" : "上拉加载更多");
        refreshLastUpdateTime();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        onUIReset(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        titleView.setText("加载中...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        titleView.setText("刷新完成");
        // Without a key nothing is stored. apply updates the in-memory value at once, so the reset
        // that follows in refreshComplete already shows the new time.
        if (!TextUtils.isEmpty(lastUpdateTimeKey)) {
            preferences().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only while the finger drives a pull; animated moves leave the title alone.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            titleView.setText(indicator.getCurrentPos() >= indicator.getRefreshHeight() ? "释放刷新" : "下拉刷新");
        }
    }
}
