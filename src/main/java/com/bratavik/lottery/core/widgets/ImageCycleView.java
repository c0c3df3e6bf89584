/*
 * Shows a list of ads in a ViewPager, with one dot per ad, and advances to the next page on a
 * timer. setImageResources copies the list, rebuilds the dots and installs a fresh adapter.
 * startImageCycle posts the turn runnable, which reschedules itself while cycling is set. A turn
 * is skipped while a finger is down or when fewer than two ads exist. The page-change listener
 * added in the constructor keeps the white dot on the selected page.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.databinding.ImageCycleViewBinding;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.popup.ImageLoaders;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad carousel: a pager of ad images (each view tagged with its AdInfo) with a row of dots,
 * turned every interval while cycling and held still while touched.
 */
public class ImageCycleView extends LinearLayout {

    /** Called with the position and the image view (tagged with its AdInfo) of a tapped ad. */
    public interface OnItemClickListener {
        void onItemClick(int position, View imageView);
    }

    private final ImageCycleViewBinding binding;
    private final List<AdInfo> ads = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Delay in ms between turns. At 0 or less, startImageCycle schedules nothing.
     */
    private int interval;
    private boolean cycling;
    private boolean touching;

    /**
     * Advances one page with wrap-around: with 3 ads, page 2 goes to (2 + 1) % 3 = 0. It
     * reschedules even after a skipped turn, so a touch only delays the cycle and does not end it.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (ads.size() > 1 && !touching) {
                ViewPager pager = binding.viewPager;
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size());
            }
            if (cycling) {
                postDelayed(this, interval);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ImageCycleViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    public void setImageResources(List<AdInfo> adList, OnItemClickListener listener, int interval) {
        setImageResources(adList, listener, interval, Gravity.CENTER);
    }

    /** Shows the ads, interval in ms between turns, gravity placing the dots. */
    public void setImageResources(List<AdInfo> adList, OnItemClickListener listener, int interval, int gravity) {
        // The caller's list is copied, so later changes to it reach the pager only through another
        // call. A null list is treated as empty.
        this.ads.clear();
        if (adList != null) {
            this.ads.addAll(adList);
        }
        this.listener = listener;
        this.interval = interval;
        LinearLayout dots = binding.indicatorContainer;
        dots.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dots.setGravity(gravity);
        dots.removeAllViews();
        // Dots are 8 dp square with a 4 dp margin on each side. At density 2.0 that gives 16 px
        // dots with 8 px on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ads.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, params);
        }
        // A new adapter is installed on every call. The first dot is then marked directly rather
        // than waiting for a page-change callback.
        binding.viewPager.setAdapter(new AdPagerAdapter());
        markIndicator(0);
        // A running cycle is restarted so the new interval applies and the turn pending for the
        // old list is dropped.
        if (cycling) {
            startImageCycle();
        }
    }

    public void startImageCycle() {
        // Removing any pending turn first stops repeated starts from stacking runnables, which
        // would turn pages faster than the interval.
        stopImageCycle();
        cycling = true;
        if (interval > 0) {
            postDelayed(turn, interval);
        }
    }

    public void stopImageCycle() {
        cycling = false;
        // Cancels the pending turn. Clearing cycling also stops a turn that is already running
        // from posting another.
        removeCallbacks(turn);
    }

    /** True while a finger is down on the carousel. */
    public boolean isTouching() {
        return touching;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the children see the event, so touching is tracked even when the pager
        // consumes the gesture. Only DOWN and UP/CANCEL change it, so a second finger does not.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gives every dot a new oval drawable: white at position, grey elsewhere. A position outside
     * the dot range leaves all dots grey.
     */
    private void markIndicator(int position) {
        LinearLayout dots = binding.indicatorContainer;
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, v);
                }
            });
            ImageLoaders.load(image, ads.get(position).getImageUrl());
            // Glide keeps its request in the view's tag while it starts the load: the ad goes there after.
            image.setTag(ads.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are rebuilt in instantiateItem each time; a removed view is not reused.
            container.removeView((View) object);
        }
    }
}
