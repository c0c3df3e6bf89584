/*
 * Immutable data for the betting main screen: a banner, a list of lottery types and a list of
 * notices. Each is returned by a getter as it was passed in, with no copying or validation. The
 * nested BannerInfo pairs the banner ads with an integer duration.
 */
package com.bratavik.lottery.main.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.AdInfo;

public class BettingMainInfo {

    private final BannerInfo banner;
    private final ArrayWrapper<LotteryTypeInfo> lotteryList;
    private final ArrayWrapper<AdInfo> notices;

    public BettingMainInfo(BannerInfo banner, ArrayWrapper<LotteryTypeInfo> lotteryList, ArrayWrapper<AdInfo> notices) {
        this.banner = banner;
        this.lotteryList = lotteryList;
        this.notices = notices;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    /**
     * The getter is spelled getLotterylist, with a lowercase l, while the field is lotteryList;
     * callers must use this spelling.
     */
    public ArrayWrapper<LotteryTypeInfo> getLotterylist() {
        return lotteryList;
    }

    public ArrayWrapper<AdInfo> getNotices() {
        return notices;
    }

    public static class BannerInfo {

        private final ArrayWrapper<AdInfo> ads;
        private final int duration;

        public BannerInfo(ArrayWrapper<AdInfo> ads, int duration) {
            this.ads = ads;
            this.duration = duration;
        }

        public ArrayWrapper<AdInfo> getAds() {
            return ads;
        }

        public int getDuration() {
            return duration;
        }
    }
}
