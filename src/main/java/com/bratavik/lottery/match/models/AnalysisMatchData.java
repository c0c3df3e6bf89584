/*
 * Groups the analysis screen's match details, a selectable settings list and video information
 * into one immutable holder built by a single constructor. Setting pairs a default value with an
 * ArrayWrapper of SettingItem entries. Each SettingItem is a code-name pair plus a URL, and it can
 * travel through an Android Parcel. VideoInfo bundles a word, a collection URL, tips and an
 * ArrayWrapper of named live-source URLs. The nested types are static, so each can be built on its
 * own before being passed in.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.CodeNamePair;

/**
 * 分析比赛数据
 */

public class AnalysisMatchData {

    private final AnalysisMatchInfo matchInfo;

    private final Setting setting;

    private final VideoInfo video;

    public AnalysisMatchData(AnalysisMatchInfo matchInfo, Setting setting, VideoInfo video) {
        this.matchInfo = matchInfo;
        this.setting = setting;
        this.video = video;
    }

    public VideoInfo getVideo() {
        return this.video;
    }

    public AnalysisMatchInfo getMatchInfo() {
        return matchInfo;
    }

    public Setting getSetting() {
        return setting;
    }

    public static class SettingItem extends CodeNamePair {

        /**
         * Android calls this creator to rebuild items from a Parcel. createFromParcel delegates to
         * the Parcel constructor, and newArray only allocates an empty array of the requested
         * size.
         */
        public static final Parcelable.Creator<SettingItem> CREATOR = new Parcelable.Creator<SettingItem>() {

            @Override
            public SettingItem createFromParcel(Parcel source) {
                return new SettingItem(source);
            }

            @Override
            public SettingItem[] newArray(int size) {
                return new SettingItem[size];
            }

        };

        private final String url;

        public SettingItem(int code, String name, String url) {
            super(code, name);
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Reads the parent's fields first and then the URL. This order must mirror writeToParcel,
         * since swapping either side would shift every value read.
         */
        protected SettingItem(Parcel in) {
            super(in);
            this.url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.url);
        }

        @Override
        public int describeContents() {
            // Returns 0, declaring no special objects such as file descriptors in the written
            // contents.
            return 0;
        }
    }

    public static class Setting {

        private final Integer defaultIndex;

        private final ArrayWrapper<SettingItem> items;

        public Setting(int defaultCode, ArrayWrapper<SettingItem> items) {
            // The int argument is boxed, so getDefaultIndex never returns null even though the
            // field is an Integer.
            this.defaultIndex = defaultCode;
            this.items = items;
        }

        public Integer getDefaultIndex() {
            return defaultIndex;
        }

        public ArrayWrapper<SettingItem> getItems() {
            return items;
        }

    }

    public static class LiveSourceInfo {

        private final String name;

        private final String url;

        public LiveSourceInfo(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

    }

    public static class VideoInfo {

        private final String word;

        private final String collectionUrl;

        private final ArrayWrapper<LiveSourceInfo> liveSource;

        private final String tips;

        public VideoInfo(String word, String collectionUrl, ArrayWrapper<LiveSourceInfo> liveSource, String tips) {
            this.word = word;
            this.collectionUrl = collectionUrl;
            this.liveSource = liveSource;
            this.tips = tips;
        }

        public String getWord() {
            return word;
        }

        public ArrayWrapper<LiveSourceInfo> getLiveSource() {
            return liveSource;
        }

        public String getCollectionUrl() {
            return this.collectionUrl;
        }

        public String getTips() {
            return this.tips;
        }

    }
}
