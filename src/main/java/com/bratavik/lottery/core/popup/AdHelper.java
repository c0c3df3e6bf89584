/*
 * Builds a vertical strip of ad images in a LinearLayout and opens pages when an ad is tapped.
 * showAdsWithSize rebuilds the container from scratch, each image's click passes that ad's route
 * map to openRoute, and openRoute turns the map into an Intent through RouteIntentFactory.
 */
package com.bratavik.lottery.core.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.models.AdInfo;

import java.util.Map;

public final class AdHelper {
    /**
     * Computed once at class load from the application context: 50 dp converted to pixels.
     */
    private static final int DEFAULT_AD_HEIGHT = DensityUtil.dip2px(AppEnvironment.getContext(), 50);

    public static void showAds(Context context, ArrayWrapper<AdInfo> ads, LinearLayout adsContainer) {
        showAdsWithSize(context, ads, adsContainer, DEFAULT_AD_HEIGHT, CategoryTabs.SEPARATOR_HEIGHT);
    }

    public static void showAdsWithSize(Context context, ArrayWrapper<AdInfo> ads, LinearLayout adsContainer,
                                       int height, int separatorHeight) {
        adsContainer.removeAllViews();
        // Cleared and hidden before the empty check, so a null or empty list leaves the container
        // empty and GONE.
        adsContainer.setVisibility(View.GONE);

        if (ArrayWrapper.isNullOrEmpty(ads)) {
            return;
        }

        for (int i = 0; i < ads.size(); i++) {
            final AdInfo ad = ads.get(i);
            // Separators go only between images: 3 ads give 3 images and 2 separators, 5 children
            // in all.
            if (i > 0) {
                adsContainer.addView(createAdSpacer(context),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, separatorHeight));
            }

            ImageView adImage = new ImageView(context);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaders.load(adImage, ad.getImageUrl(), AppResources.mipmap.core_list_ad_default);
            adImage.setOnClickListener(v -> onAdClick(context, ad, v));
            // An ad's own height is in dp and is converted here, while the fallback height is
            // already in pixels; for example, a height of 80 becomes about 160 px at density 2.
            adsContainer.addView(adImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ad.getHeight() == null ? height : DensityUtil.dip2px(context, ad.getHeight().floatValue())));
        }

        adsContainer.setVisibility(View.VISIBLE);
    }

    private static void onAdClick(Context context, AdInfo ad, View view) {
        openRoute(context, ad.getRouteTarget());
    }

    private static View createAdSpacer(Context context) {
        return CategoryTabs.createListSeparator(context);
    }

    /**
     * 打开路由
     *
     * @param context Context
     * @param routes  routes
     */
    public static void openRoute(Context context, Map<String, Object> routes) {
        // Returns silently when there is no map, no target name or no Intent, so a tap on an ad
        // without a route does nothing.
        if (routes == null || routes.isEmpty()) {
            return;
        }

        String routeTarget = RouteIntentFactory.getTargetNameParam(routes);
        if (TextUtils.isEmpty(routeTarget)) {
            return;
        }

        Intent intent = RouteIntentFactory.createPageIntent(routes, routeTarget);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
