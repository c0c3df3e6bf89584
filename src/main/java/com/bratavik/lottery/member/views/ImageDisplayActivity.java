/*
 * Shows a swipeable pager of images given as URLs, starting at a chosen position, with an
 * "n/total" indicator. The URL array and start index come from the intent built by newIntent or
 * from saved state under the same keys. Each page builds its own PhotoView, shows a spinning
 * placeholder and asks the shared Volley image loader for its bitmap. Tapping any page finishes
 * the activity.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.widgets.imageviews.PhotoView;

public class ImageDisplayActivity extends BaseActivity {

    public static Intent newIntent(String[] imageUrlArray, int index) {
        Intent intent = newIntent(ImageDisplayActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, imageUrlArray);
        intent.putExtra(EXTRA_CURRENT_INDEX, index);
        return intent;
    }

    public static final String EXTRA_IMAGE_URLS = "IMAGE_URLS";
    public static final String EXTRA_CURRENT_INDEX = "CURRENT_INDEX";

    private String[] imageUrls;
    private int currentIndex;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Using the same keys as the intent extras lets onCreate read either bundle the same way.
        outState.putStringArray(EXTRA_IMAGE_URLS, imageUrls);
        outState.putInt(EXTRA_CURRENT_INDEX, currentIndex);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(MemberResources.Layout.member_image_display);

        // The activity must be started with the extras from newIntent; a missing index reads as 0
        // through Bundle.getInt's default.
        if (state == null)
            state = getIntent().getExtras();

        imageUrls = state.getStringArray(EXTRA_IMAGE_URLS);

        currentIndex = state.getInt(EXTRA_CURRENT_INDEX);

        ViewPager pager = (ViewPager) findViewById(MemberResources.Id.core_activity_image_display_pager);
        TextView indicator = (TextView) findViewById(MemberResources.Id.core_activity_image_display_indicator);

        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is built for every page the pager instantiates. destroyItem removes
                // it again, and the view itself is the page key that isViewFromObject compares.
                PhotoView view = new PhotoView(ImageDisplayActivity.this);
                view.init();
                container.addView(view);

                // The pending drawable keeps spinning until the load either delivers a bitmap or
                // fails; both outcomes clear the animation.
                view.setImageResource(MemberResources.Drawable.core_ic_state_pending);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), MemberResources.Anim.core_indicator_ring_rotate));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                // load image
                RequestManager.getInstance().getImageLoader().get(imageUrls[position], new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley can call onResponse at once with no bitmap when the image is not
                        // cached yet, so only a non-null bitmap replaces the placeholder.
                        if (response.getBitmap() != null) {
                            view.clearAnimation();
                            view.setImageBitmap(response.getBitmap());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.clearAnimation();
                        // On failure the page swaps the spinner for an error drawable and shows a
                        // short message.
                        view.setImageResource(MemberResources.Drawable.forum_pic_error);
                        showMessage("加载图片失败，请稍后再试");
                    }
                });

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Adding 1 happens before concatenation because positions start at 0: position 2
                // of 5 URLs gives 3 + "/" + 5, i.e. "3/5".
                indicator.setText(position + 1 + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setCurrentItem(currentIndex);
        // The indicator is set directly rather than waiting for onPageSelected. It reads the
        // position back from the pager, which clamps an out-of-range start index to the last valid
        // page.
        indicator.setText(pager.getCurrentItem() + 1 + "/" + imageUrls.length);
    }



}
