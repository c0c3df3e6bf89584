/*
 * Builds the custom on-screen keyboard as a six-column grid and animates the container that holds
 * it. createKeyboard adds a click listener that sends the COMFIRM key to onConfirm and every other
 * key's text to onKeyClick, plus a layout listener that centres the columns through
 * adjustGridMargins. createSimpleKeyboard makes the same grid without either listener.
 * showWithAnimation and hideWithAnimation run a HeightAnimation between 0 and one fixed height in
 * opposite directions.
 */
package com.bratavik.lottery.core.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.defines.CustomKeyboardType;
import com.bratavik.lottery.core.helper.HeightAnimation;
import com.bratavik.lottery.core.picker.KeyboardAdapter;
import com.bratavik.lottery.core.widgets.NoScrollGridView;

import rx.functions.Action0;
import rx.functions.Action1;

public final class KeyboardHelper {
    private static final int COLUMN_COUNT = 6;
    private static final int SPACING_PX = 2;
    private static final int ANIMATION_OFFSET_DP = 9;

    /**
     * 创建键盘视图，使用 CustomKeyboardType 中的字符作为键码
     *
     * @return GridView(6列，2px间隔，白色背景)
     */
    public static GridView createKeyboard(Context context, Action1<String> onKeyClick, Action0 onConfirm) {
        NoScrollGridView gridView = new NoScrollGridView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A negative top margin of 1 dp pulls the grid up over the view above it by that amount.
        params.setMargins(0, -DensityUtil.dip2px(context, 1), 0, 0);
        gridView.setLayoutParams(params);
        gridView.setAdapter(new KeyboardAdapter(context));
        gridView.setNumColumns(COLUMN_COUNT);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(android.R.color.transparent);
        gridView.setVerticalSpacing(SPACING_PX);
        gridView.setHorizontalSpacing(SPACING_PX);
        gridView.setBackgroundColor(context.getResources().getColor(AppResources.color.core_white));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is mapped to text through CustomKeyboardType, and the COMFIRM key is
                // matched by its text, so it is never passed to onKeyClick.
                if (TextUtils.equals(CustomKeyboardType.COMFIRM.getText(), CustomKeyboardType.getCustomKeyboardText(position))) {
                    onConfirm.call();
                } else {
                    onKeyClick.call(CustomKeyboardType.getCustomKeyboardText(position));
                }
            }
        });

        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Skips passes before the grid has a width; the listener stays registered and runs
                // on every later layout pass.
                if (gridView.getWidth() > 0) {
                    adjustGridMargins(gridView);
                }
            }
        });
        return gridView;
    }

    /**
     * 创建简单键盘
     *
     * @param context Context
     * @return 键盘视图
     */
    public static GridView createSimpleKeyboard(Context context) {
        NoScrollGridView gridView = new NoScrollGridView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, -DensityUtil.dip2px(context, 1), 0, 0);
        gridView.setLayoutParams(params);
        gridView.setAdapter(new KeyboardAdapter(context));
        gridView.setNumColumns(COLUMN_COUNT);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(android.R.color.transparent);
        gridView.setVerticalSpacing(SPACING_PX);
        gridView.setHorizontalSpacing(SPACING_PX);
        gridView.setBackgroundColor(context.getResources().getColor(AppResources.color.core_white));
        return gridView;
    }

    /**
     * 将各列分配后剩余的宽度平分为左右相同的边距
     *
     * @param gridView 需要调整的 GridView
     */
    public static void adjustGridMargins(GridView gridView) {
        int gridWidth = gridView.getMeasuredWidth();
        // Takes the width left after the 5 gaps of 2 px, modulo 6 columns, halved: at 1080 px,
        // (1080 - 10) % 6 = 2 gives 1 px on each side, and at 1000 px, 990 % 6 = 0 changes
        // nothing.
        int marginPx = ((gridWidth - (COLUMN_COUNT - 1) * SPACING_PX) % COLUMN_COUNT) / 2;
        // Only a positive margin replaces the layout params, and the new params keep the 1 dp
        // negative top margin. If the parent stays 1080 px, the grid then measures 1078 and (1078
        // - 10) % 6 = 0, so the next layout pass leaves it alone.
        if (marginPx > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(marginPx, -DensityUtil.dip2px(gridView.getContext(), 1), marginPx, 0);
            gridView.setLayoutParams(params);
        }
    }

    public static void showWithAnimation(Context context, View contentContainer) {
        HeightAnimation animation = HeightAnimation.create(contentContainer);
        // The end height is 9 dp plus twice the core_header dimension, truncated to int before
        // doubling; at density 2 with core_header at 48.5 px, this gives 18 + 48 * 2 = 114 px.
        animation.setRange(0, DensityUtil.dip2px(context, ANIMATION_OFFSET_DP) + ((int) context.getResources().getDimension(AppResources.dimen.core_header) * 2));
        // config_mediumAnimTime is the platform's medium animation duration in milliseconds.
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        contentContainer.startAnimation(animation);
        // Made visible right away as well, so the container shows even before onAnimationStart is
        // called.
        contentContainer.setVisibility(View.VISIBLE);
    }

    public static void hideWithAnimation(Context context, View contentContainer) {
        HeightAnimation animation = HeightAnimation.create(contentContainer);
        // Uses the same height as showWithAnimation, run from that value down to 0.
        animation.setRange(DensityUtil.dip2px(context, ANIMATION_OFFSET_DP) + ((int) context.getResources().getDimension(AppResources.dimen.core_header) * 2), 0);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is hidden only when the animation finishes; until then it stays
                // VISIBLE.
                contentContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        contentContainer.startAnimation(animation);
    }
}
