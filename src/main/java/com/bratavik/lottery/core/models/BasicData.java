/*
 * Holds the app's basic configuration as one immutable tree: BasicData keeps one reference per
 * section, and each nested static class is a read-only value set through its constructor and read
 * back through getters. Several leaf types implement Parcelable so that filter and odds settings
 * can travel through Android Parcels, and each writes its fields in the same order its Parcel
 * constructor reads them. QueryFilter and QueryFilterItem describe selectable filters, and
 * QueryParams records the codes picked from them, keyed by each item's key. Tips and QueryParams
 * carry Gson adapters, and merge lays a newer BasicData over an older one section by section.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.defines.PayMode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Every field is final and assigned once in the constructor, so an instance never changes after it
 * is built. Getters hand out the stored references, and merge builds a fresh instance rather than
 * changing either input. Any section may be null, which merge treats as "keep the older section".
 */
public class BasicData {

    /**
     * Per-user limits. Only the two values given to the constructor are stored.
     */
    public static class UserConfig {

        /**
         * This is a boxed Integer, unlike bankMaxValue, so it can be null. Callers must check it
         * before unboxing to an int, or they get a NullPointerException.
         */
        private final Integer bioMaxLength;
        private final int bankMaxValue;

        public UserConfig(Integer bioMaxLength, int bankMaxValue) {
            this.bioMaxLength = bioMaxLength;
            this.bankMaxValue = bankMaxValue;
        }

        public Integer getBioMaxLength() {
            return bioMaxLength;
        }

        public int getBankMaxValue() {
            return bankMaxValue;
        }
    }

    /**
     * Groups the recommend settings: a flag string, an upload count, two text-length rules and the
     * filter lists. Nothing here validates the values, and each getter returns exactly what was
     * passed in.
     */
    public static class RecommendConfig {

        private final String flag;
        private final int maxNumberOfUploadImage;
        /**
         * Both tip settings use TipsConfig, so each carries its own min and max length pair.
         */
        private final TipsConfig analysisContentTips;
        private final TipsConfig uploadStandingsPhotoTips;
        private final FilterType filter;

        public RecommendConfig(String flag, int maxNumberOfUploadImage, TipsConfig analysisContentTips,
                               TipsConfig uploadStandingsPhotoTips, FilterType filter) {
            this.flag = flag;
            this.maxNumberOfUploadImage = maxNumberOfUploadImage;
            this.analysisContentTips = analysisContentTips;
            this.uploadStandingsPhotoTips = uploadStandingsPhotoTips;
            this.filter = filter;
        }

        public String getFlag() {
            return flag;
        }

        public int getMaxNumberOfUploadImage() {
            return maxNumberOfUploadImage;
        }

        public TipsConfig getAnalysisContentTips() {
            return analysisContentTips;
        }

        public TipsConfig getUploadStandingsPhotoTips() {
            return uploadStandingsPhotoTips;
        }

        public FilterType getFilter() {
            return filter;
        }
    }

    /**
     * A min and max length pair. No check is made that minLength is not above maxLength, or that
     * either value is non-negative, so consumers must handle such values themselves.
     */
    public static class TipsConfig {
        private final int minLength;
        private final int maxLength;

        public TipsConfig(int minLength, int maxLength) {
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        public int getMinLength() {
            return minLength;
        }

        public int getMaxLength() {
            return maxLength;
        }
    }

    /**
     * Five independent filter lists, each an ArrayWrapper of code and name entries. Any of them
     * may be null when not supplied, so callers should test with ArrayWrapper.isNullOrEmpty before
     * iterating.
     */
    public static class FilterType {
        private final ArrayWrapper<RecommendFilterValues> feeType;
        private final ArrayWrapper<RecommendFilterValues> contentType;
        private final ArrayWrapper<RecommendFilterValues> expertLevel;
        private final ArrayWrapper<RecommendFilterValues> tagType;
        private final ArrayWrapper<RecommendFilterValues> achievement;

        public FilterType(ArrayWrapper<RecommendFilterValues> feeType,
                          ArrayWrapper<RecommendFilterValues> contentType,
                          ArrayWrapper<RecommendFilterValues> expertLevel,
                          ArrayWrapper<RecommendFilterValues> tagType,
                          ArrayWrapper<RecommendFilterValues> achievement) {
            this.feeType = feeType;
            this.contentType = contentType;
            this.expertLevel = expertLevel;
            this.tagType = tagType;
            this.achievement = achievement;
        }

        public ArrayWrapper<RecommendFilterValues> getFeeType() {
            return feeType;
        }

        public ArrayWrapper<RecommendFilterValues> getContentType() {
            return contentType;
        }

        public ArrayWrapper<RecommendFilterValues> getExpertLevel() {
            return expertLevel;
        }

        public ArrayWrapper<RecommendFilterValues> getTagType() {
            return tagType;
        }

        public ArrayWrapper<RecommendFilterValues> getAchievement() {
            return achievement;
        }
    }


    /**
     * A code and name entry in a recommend filter list. The int code identifies the choice, and
     * the name is the label stored beside it.
     */
    public static class RecommendFilterValues {
        private final int code;

        private final String name;

        public RecommendFilterValues(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * These fields are package-private final rather than private, so other classes in this package
     * can read them directly as well as through the getters.
     */
    public static class ShareBuyConfig {
        final ArrayWrapper<ShareBuyOrderType> orderTypes;
        final ArrayWrapper<ShareBuyFilter> filter;

        public ShareBuyConfig(ArrayWrapper<ShareBuyOrderType> orderTypes, ArrayWrapper<ShareBuyFilter> filter) {
            this.orderTypes = orderTypes;
            this.filter = filter;
        }

        public ArrayWrapper<ShareBuyOrderType> getOrderTypes() {
            return orderTypes;
        }

        public ArrayWrapper<ShareBuyFilter> getFilter() {
            return filter;
        }
    }

    /**
     * An order type code with its label, both returned exactly as passed to the constructor.
     */
    public static class ShareBuyOrderType {
        private final int code;
        private final String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public ShareBuyOrderType(int code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * One share-buy filter: key identifies it, values lists the choices, and multipleChoice says
     * whether more than one may be picked. Unlike QueryFilterItem, getDefaultIndex here returns
     * the stored index with no range clamping, so a caller that indexes values with it must check
     * the bounds itself.
     */
    public static class ShareBuyFilter {

        final String key;
        final String name;
        final boolean multipleChoice;
        final int defaultIndex;
        final ArrayWrapper<ShareBuyFilterValues> values;

        public ShareBuyFilter(String key, String name, boolean multipleChoice, int defaultIndex, ArrayWrapper<ShareBuyFilterValues> values) {
            this.key = key;
            this.name = name;
            this.multipleChoice = multipleChoice;
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public boolean isMultipleChoice() {
            return multipleChoice;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public ArrayWrapper<ShareBuyFilterValues> getValues() {
            return values;
        }
    }

    /**
     * A code and name choice inside a ShareBuyFilter. The code is the value to match on.
     */
    public static class ShareBuyFilterValues {

        private final int code;
        private final String name;

        public ShareBuyFilterValues(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Match-analysis settings split by sport, plus a separate list of forecast entries. Football
     * and basketball share the same MatchAnalysisSportConfig shape.
     */
    public static class MatchAnalysisConfig {

        private final MatchAnalysisSportConfig football;
        private final MatchAnalysisSportConfig basketball;
        private final ArrayWrapper<ForecastLotteryList> forecastLotteryList;

        public MatchAnalysisConfig(MatchAnalysisSportConfig football,
                                   MatchAnalysisSportConfig basketball,
                                   ArrayWrapper<ForecastLotteryList> forecastLotteryList) {
            this.football = football;
            this.basketball = basketball;
            this.forecastLotteryList = forecastLotteryList;
        }

        public MatchAnalysisSportConfig getFootball() {
            return football;
        }

        public MatchAnalysisSportConfig getBasketball() {
            return basketball;
        }

        public ArrayWrapper<ForecastLotteryList> getForecastLotteryList() {
            return forecastLotteryList;
        }
    }

    /**
     * A per-sport bundle of three parts: the match query filters, the list of odds tabs and a name
     * and link pair.
     */
    public static class MatchAnalysisSportConfig {

        private final MatchAnalysisSportMatchFilterConfig queryFilter;
        private final ArrayWrapper<MatchAnalysisOddsConfig> odds;
        private final MatchAnalysisThirdPartyDataConfig thirdPartyData;

        public MatchAnalysisSportConfig(MatchAnalysisSportMatchFilterConfig queryFilter,
                                        ArrayWrapper<MatchAnalysisOddsConfig> odds,
                                        MatchAnalysisThirdPartyDataConfig thirdPartyData) {
            this.queryFilter = queryFilter;
            this.odds = odds;
            this.thirdPartyData = thirdPartyData;
        }

        public MatchAnalysisSportMatchFilterConfig getQueryFilter() {
            return queryFilter;
        }

        public ArrayWrapper<MatchAnalysisOddsConfig> getOdds() {
            return odds;
        }

        public MatchAnalysisThirdPartyDataConfig getThirdPartyData() {
            return thirdPartyData;
        }
    }


    /**
     * One forecast entry: a display name plus the lotteryType and playType ints that select which
     * lottery and play it refers to.
     */
    public static class ForecastLotteryList {

        private final String name;
        private final int lotteryType;
        private final int playType;

        public ForecastLotteryList(String name, int lotteryType, int playType) {
            this.name = name;
            this.lotteryType = lotteryType;
            this.playType = playType;
        }

        public String getName() {
            return name;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getPlayType() {
            return playType;
        }
    }

    /**
     * Three filter configurations of the same type, one each for history, home and guest matches.
     */
    public static class MatchAnalysisSportMatchFilterConfig {

        private final MatchAnalysisMatchFilterConfig historyMatch;
        private final MatchAnalysisMatchFilterConfig homeMatch;
        private final MatchAnalysisMatchFilterConfig guestMatch;

        public MatchAnalysisSportMatchFilterConfig(MatchAnalysisMatchFilterConfig historyMatch,
                                                   MatchAnalysisMatchFilterConfig homeMatch,
                                                   MatchAnalysisMatchFilterConfig guestMatch) {
            this.historyMatch = historyMatch;
            this.homeMatch = homeMatch;
            this.guestMatch = guestMatch;
        }

        public MatchAnalysisMatchFilterConfig getHistoryMatch() {
            return historyMatch;
        }

        public MatchAnalysisMatchFilterConfig getHomeMatch() {
            return homeMatch;
        }

        public MatchAnalysisMatchFilterConfig getGuestMatch() {
            return guestMatch;
        }
    }

    /**
     * Parcelable so that a filter pair can be passed in a Parcel. The two nested
     * MatchAnalysisQueryFilterInfo objects travel as nested Parcelables.
     */
    public static class MatchAnalysisMatchFilterConfig implements Parcelable {

        private final MatchAnalysisQueryFilterInfo matchGame;
        private final MatchAnalysisQueryFilterInfo matchTeam;

        public MatchAnalysisMatchFilterConfig(MatchAnalysisQueryFilterInfo matchGame,
                                              MatchAnalysisQueryFilterInfo matchTeam) {
            this.matchGame = matchGame;
            this.matchTeam = matchTeam;
        }

        public MatchAnalysisQueryFilterInfo getMatchGame() {
            return matchGame;
        }

        public MatchAnalysisQueryFilterInfo getMatchTeam() {
            return matchTeam;
        }

        /**
         * Zero tells Android that the flattened form holds no file descriptors. Every Parcelable
         * in this file returns the same value.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // matchGame is written before matchTeam, and the Parcel constructor reads them in that
            // same order. Changing the order on one side only would put each value into the wrong
            // field. A null field is written as a null Parcelable and read back as null.
            dest.writeParcelable(this.matchGame, flags);
            dest.writeParcelable(this.matchTeam, flags);
        }

        protected MatchAnalysisMatchFilterConfig(Parcel in) {
            // readParcelable needs a class loader that can find the nested class named in the
            // parcel. This class's own loader is used because the nested types sit beside it.
            final ClassLoader cl = MatchAnalysisMatchFilterConfig.class.getClassLoader();
            this.matchGame = in.readParcelable(cl);
            this.matchTeam = in.readParcelable(cl);
        }

        /**
         * Android finds this static CREATOR by name when unparcelling. createFromParcel delegates
         * to the protected Parcel constructor, and newArray only allocates an empty array of the
         * given size.
         */
        public static final Creator<MatchAnalysisMatchFilterConfig> CREATOR = new Creator<MatchAnalysisMatchFilterConfig>() {
            @Override
            public MatchAnalysisMatchFilterConfig createFromParcel(Parcel source) {
                return new MatchAnalysisMatchFilterConfig(source);
            }

            @Override
            public MatchAnalysisMatchFilterConfig[] newArray(int size) {
                return new MatchAnalysisMatchFilterConfig[size];
            }
        };
    }

    /**
     * One query filter: a key, a default index and its code and name values. All three survive a
     * round trip through a Parcel.
     */
    public static class MatchAnalysisQueryFilterInfo implements Parcelable {

        private final String key;
        private final int defaultIndex;
        private final ArrayWrapper<CodeNamePair> values;

        public MatchAnalysisQueryFilterInfo(String key,
                                            int defaultIndex,
                                            ArrayWrapper<CodeNamePair> values) {
            this.key = key;
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        public String getKey() {
            return key;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public ArrayWrapper<CodeNamePair> getValues() {
            return values;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeInt(this.defaultIndex);
            // The ArrayWrapper itself is not written. Its contents are turned into an array and
            // written as a typed array. When values is null, a null marker is written instead, so
            // the reader can restore null rather than an empty list.
            dest.writeTypedArray(values != null ? values.toArray() : null, flags);
        }

        protected MatchAnalysisQueryFilterInfo(Parcel in) {
            this.key = in.readString();
            this.defaultIndex = in.readInt();
            // createTypedArray returns null for the null marker, so a missing list stays null. An
            // empty list comes back as an empty array and is wrapped again, which keeps null and
            // empty distinct.
            final CodeNamePair[] values = in.createTypedArray(CodeNamePair.CREATOR);
            this.values = values != null ? ArrayWrapper.of(values) : null;
        }

        public static final Creator<MatchAnalysisQueryFilterInfo> CREATOR = new Creator<MatchAnalysisQueryFilterInfo>() {
            @Override
            public MatchAnalysisQueryFilterInfo createFromParcel(Parcel source) {
                return new MatchAnalysisQueryFilterInfo(source);
            }

            @Override
            public MatchAnalysisQueryFilterInfo[] newArray(int size) {
                return new MatchAnalysisQueryFilterInfo[size];
            }
        };
    }

    /**
     * Extends CodeNamePair, so the superclass holds code and name and the odds fields are added on
     * top. The parcel format is the superclass's fields first, then shortName, header and trend.
     */
    public static class MatchAnalysisOddsConfig extends CodeNamePair {

        private final String shortName;
        private final MatchAnalysisOddsHeaderConfig header;
        private final MatchAnalysisOddsTrendConfig trend;

        public MatchAnalysisOddsConfig(int code,
                                       String name,
                                       String shortName,
                                       MatchAnalysisOddsHeaderConfig header,
                                       MatchAnalysisOddsTrendConfig trend) {
            super(code, name);
            this.shortName = shortName;
            this.header = header;
            this.trend = trend;
        }

        public String getShortName() {
            return shortName;
        }

        public MatchAnalysisOddsHeaderConfig getHeader() {
            return header;
        }

        public MatchAnalysisOddsTrendConfig getTrend() {
            return trend;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The superclass must write first because the Parcel constructor calls super(in)
            // before it reads the fields declared here. If the two sides fell out of this order,
            // every field after the code and name would shift.
            super.writeToParcel(dest, flags);

            dest.writeString(this.shortName);
            dest.writeParcelable(this.header, flags);
            dest.writeParcelable(this.trend, flags);
        }

        protected MatchAnalysisOddsConfig(Parcel in) {
            // Java requires super(in) as the first statement, which also fixes that the
            // superclass's fields are read from the front of the parcel.
            super(in);

            // The header and trend objects are nested Parcelables, so reading them needs a loader
            // that can resolve their classes.
            final ClassLoader cl = MatchAnalysisOddsConfig.class.getClassLoader();

            this.shortName = in.readString();
            this.header = in.readParcelable(cl);
            this.trend = in.readParcelable(cl);
        }

        /**
         * Static fields are not overridden, so this declaration hides the superclass's CREATOR.
         * readParcelable looks up CREATOR on the concrete class named in the parcel, so it finds
         * this one for odds entries.
         */
        public static final Creator<MatchAnalysisOddsConfig> CREATOR = new Creator<MatchAnalysisOddsConfig>() {
            @Override
            public MatchAnalysisOddsConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsConfig(source);
            }

            @Override
            public MatchAnalysisOddsConfig[] newArray(int size) {
                return new MatchAnalysisOddsConfig[size];
            }
        };
    }

    /**
     * Holds the column layout of an odds trend table. The columns list is parcelled with the same
     * null-preserving typed-array scheme as MatchAnalysisQueryFilterInfo.
     */
    public static class MatchAnalysisOddsTrendConfig implements Parcelable {

        private final ArrayWrapper<MatchAnalysisOddsTrendColumnsConfig> columns;

        public MatchAnalysisOddsTrendConfig(ArrayWrapper<MatchAnalysisOddsTrendColumnsConfig> columns) {
            this.columns = columns;
        }

        public ArrayWrapper<MatchAnalysisOddsTrendColumnsConfig> getColumns() {
            return columns;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null columns list writes the null marker, so the reader restores null instead of
            // an empty wrapper.
            dest.writeTypedArray(columns != null ? columns.toArray() : null, flags);
        }

        protected MatchAnalysisOddsTrendConfig(Parcel in) {
            // Reading uses MatchAnalysisOddsTrendColumnsConfig.CREATOR to rebuild each element,
            // which is why the element type must itself be Parcelable.
            final MatchAnalysisOddsTrendColumnsConfig[] columns = in.createTypedArray(MatchAnalysisOddsTrendColumnsConfig.CREATOR);
            this.columns = columns != null ? ArrayWrapper.of(columns) : null;
        }

        public static final Creator<MatchAnalysisOddsTrendConfig> CREATOR = new Creator<MatchAnalysisOddsTrendConfig>() {
            @Override
            public MatchAnalysisOddsTrendConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsTrendConfig(source);
            }

            @Override
            public MatchAnalysisOddsTrendConfig[] newArray(int size) {
                return new MatchAnalysisOddsTrendConfig[size];
            }
        };
    }

    /**
     * One trend column: a label and a float weight. Nothing here normalises the weights or checks
     * that they are positive.
     */
    public static class MatchAnalysisOddsTrendColumnsConfig implements Parcelable {

        private final String name;
        private final float weight;

        public MatchAnalysisOddsTrendColumnsConfig(String name, float weight) {
            this.name = name;
            this.weight = weight;
        }

        public String getName() {
            return name;
        }

        public float getWeight() {
            return weight;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            // The name is written before the weight, and the Parcel constructor reads them in that
            // same order.
            dest.writeFloat(this.weight);
        }

        protected MatchAnalysisOddsTrendColumnsConfig(Parcel in) {
            this.name = in.readString();
            this.weight = in.readFloat();
        }

        public static final Creator<MatchAnalysisOddsTrendColumnsConfig> CREATOR = new Creator<MatchAnalysisOddsTrendColumnsConfig>() {
            @Override
            public MatchAnalysisOddsTrendColumnsConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsTrendColumnsConfig(source);
            }

            @Override
            public MatchAnalysisOddsTrendColumnsConfig[] newArray(int size) {
                return new MatchAnalysisOddsTrendColumnsConfig[size];
            }
        };
    }

    /**
     * Three header labels for an odds table. They are written and read as three strings in the
     * order name, initial, current.
     */
    public static class MatchAnalysisOddsHeaderConfig implements Parcelable {

        private final String name;
        private final String initial;
        private final String current;

        public MatchAnalysisOddsHeaderConfig(String name, String initial, String current) {
            this.name = name;
            this.initial = initial;
            this.current = current;
        }

        public String getName() {
            return name;
        }

        public String getInitial() {
            return initial;
        }

        public String getCurrent() {
            return current;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.initial);
            dest.writeString(this.current);
        }

        protected MatchAnalysisOddsHeaderConfig(Parcel in) {
            this.name = in.readString();
            this.initial = in.readString();
            this.current = in.readString();
        }

        public static final Creator<MatchAnalysisOddsHeaderConfig> CREATOR = new Creator<MatchAnalysisOddsHeaderConfig>() {
            @Override
            public MatchAnalysisOddsHeaderConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsHeaderConfig(source);
            }

            @Override
            public MatchAnalysisOddsHeaderConfig[] newArray(int size) {
                return new MatchAnalysisOddsHeaderConfig[size];
            }
        };
    }

    /**
     * Plain name and link strings with no Parcel support, so this section can only be passed
     * around as an object reference.
     */
    public static class MatchAnalysisThirdPartyDataConfig {

        private final String name;
        private final String link;

        public MatchAnalysisThirdPartyDataConfig(String name, String link) {
            this.name = name;
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Wraps a single ChangeDataLinkConfig. A null wrapper and a wrapper holding null are separate
     * cases that callers must tell apart.
     */
    public static class MatchScoreConfig {

        private final ChangeDataLinkConfig changeDataLinks;

        public MatchScoreConfig(ChangeDataLinkConfig changeDataLinks) {
            this.changeDataLinks = changeDataLinks;
        }

        public ChangeDataLinkConfig getChangeDataLinks() {
            return changeDataLinks;
        }
    }

    /**
     * One link string per sport, held as raw strings without parsing or validation.
     */
    public static class ChangeDataLinkConfig {

        private final String football;
        private final String basketball;

        public ChangeDataLinkConfig(String football, String basketball) {
            this.football = football;
            this.basketball = basketball;
        }

        public String getFootball() {
            return football;
        }

        public String getBasketball() {
            return basketball;
        }
    }

    /**
     * Top of the betting-news tree: a list with one entry per lottery type. Each entry holds
     * general details and per-betting-category details.
     */
    public static class BettingNewsConfig {

        private final ArrayWrapper<LotteryMatchNewsConfig> matchNews;

        public BettingNewsConfig(ArrayWrapper<LotteryMatchNewsConfig> matchNews) {
            this.matchNews = matchNews;
        }

        public ArrayWrapper<LotteryMatchNewsConfig> getMatchNews() {
            return matchNews;
        }
    }

    /**
     * lotteryType keys this entry. details applies to the lottery as a whole, while
     * bettingCategories narrows it by category. Nothing here stops two entries from sharing a
     * lotteryType.
     */
    public static class LotteryMatchNewsConfig {

        private final int lotteryType;
        private final ArrayWrapper<MatchNewsConfig> details;
        private final ArrayWrapper<BettingCategoryMatchNewsConfig> bettingCategories;

        public LotteryMatchNewsConfig(int lotteryType,
                                      ArrayWrapper<MatchNewsConfig> details,
                                      ArrayWrapper<BettingCategoryMatchNewsConfig> bettingCategories) {
            this.lotteryType = lotteryType;
            this.details = details;
            this.bettingCategories = bettingCategories;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public ArrayWrapper<MatchNewsConfig> getDetails() {
            return details;
        }

        public ArrayWrapper<BettingCategoryMatchNewsConfig> getBettingCategories() {
            return bettingCategories;
        }
    }

    /**
     * The same kind of details list as in LotteryMatchNewsConfig, scoped to one bettingCategory
     * code.
     */
    public static class BettingCategoryMatchNewsConfig {

        private final int bettingCategory;
        private final ArrayWrapper<MatchNewsConfig> details;

        public BettingCategoryMatchNewsConfig(int bettingCategory, ArrayWrapper<MatchNewsConfig> details) {
            this.bettingCategory = bettingCategory;
            this.details = details;
        }

        public int getBettingCategory() {
            return bettingCategory;
        }

        public ArrayWrapper<MatchNewsConfig> getDetails() {
            return details;
        }
    }

    /**
     * One news entry that pairs a name with an int amount.
     */
    public static class MatchNewsConfig {

        private final String name;
        private final int amount;

        public MatchNewsConfig(String name, int amount) {
            this.name = name;
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }
    }

    /**
     * Sale state for one lottery. hide, hideSalesData and disable are independent flags, and
     * disableDesc is text kept beside the disable flag. No rule here ties disableDesc to disable
     * being true.
     */
    public static class LotterySalesInfo {

        private final int lotteryType;
        private final int groupId;
        private final String name;
        private final String tips;
        private final boolean hide;
        private final boolean hideSalesData;
        private final boolean disable;
        private final String disableDesc;

        public LotterySalesInfo(int lotteryType,
                                int groupId,
                                String name,
                                String tips,
                                boolean hide,
                                boolean hideSalesData,
                                boolean disable,
                                String disableDesc) {
            this.lotteryType = lotteryType;
            this.groupId = groupId;
            this.name = name;
            this.tips = tips;
            this.hide = hide;
            this.hideSalesData = hideSalesData;
            this.disable = disable;
            this.disableDesc = disableDesc;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getTips() {
            return tips;
        }

        public boolean isHide() {
            return hide;
        }

        public boolean isHideSalesData() {
            return hideSalesData;
        }

        public boolean isDisable() {
            return disable;
        }

        public String getDisableDesc() {
            return disableDesc;
        }
    }

    /**
     * Betting settings. secrecyTypes lists the allowed choices, while defaultSecrecyType holds a
     * single int. Nothing here checks that the default appears among the choices, so callers that
     * match it against getSecrecyTypes should handle a miss.
     */
    public static class BettingConfig {

        private final ArrayWrapper<CodeNamePair> secrecyTypes;
        private final int defaultSecrecyType;
        private final ShareBettingConfig share;
        private final BonusOptimizeConfig bonusOptimize;
        private final SportsLotteryConfig sports;
        private final TraditionSportsLotteryConfig traditionSports;
        private final DigitLotteryConfig digit;
        /**
         * Three independent tip strings. Each getter returns its own field and does not fall back
         * to oddsChangeTips when a more specific one is null.
         */
        private final String oddsChangeTips;
        private final String bdOddsChangeTips;
        private final String jlOddsChangeTips;

        public BettingConfig(ArrayWrapper<CodeNamePair> secrecyTypes,
                             int defaultSecrecyType,
                             ShareBettingConfig share,
                             BonusOptimizeConfig bonusOptimize,
                             SportsLotteryConfig sports,
                             TraditionSportsLotteryConfig traditionSports,
                             DigitLotteryConfig digit,
                             String oddsChangeTips,
                             String bdOddsChangeTips,
                             String jlOddsChangeTips) {
            this.secrecyTypes = secrecyTypes;
            this.defaultSecrecyType = defaultSecrecyType;
            this.share = share;
            this.bonusOptimize = bonusOptimize;
            this.sports = sports;
            this.traditionSports = traditionSports;
            this.digit = digit;
            this.oddsChangeTips = oddsChangeTips;
            this.bdOddsChangeTips = bdOddsChangeTips;
            this.jlOddsChangeTips = jlOddsChangeTips;
        }

        public String getJlOddsChangeTips() {
            return jlOddsChangeTips;
        }

        public ArrayWrapper<CodeNamePair> getSecrecyTypes() {
            return secrecyTypes;
        }

        public int getDefaultSecrecyType() {
            return defaultSecrecyType;
        }

        public ShareBettingConfig getShare() {
            return share;
        }

        public BonusOptimizeConfig getBonusOptimize() {
            return bonusOptimize;
        }

        public SportsLotteryConfig getSports() {
            return sports;
        }

        public TraditionSportsLotteryConfig getTraditionSports() {
            return traditionSports;
        }

        public DigitLotteryConfig getDigit() {
            return digit;
        }

        public String getOddsChangeTips() {
            return oddsChangeTips;
        }

        public String getBdOddsChangeTips() {
            return bdOddsChangeTips;
        }
    }

    /**
     * Shared-betting limits stored as plain ints. Percent and rate values are kept as given, with
     * no scaling or range check.
     */
    public static class ShareBettingConfig {

        private final int schemeCostMin;
        private final int defaultCommissionRate;
        private final int commissionRateMax;
        private final int buyCostMinPercent;
        private final int guaranteeCostMinPercent;

        public ShareBettingConfig(int schemeCostMin,
                                  int defaultCommissionRate,
                                  int commissionRateMax,
                                  int buyCostMinPercent,
                                  int guaranteeCostMinPercent) {
            this.schemeCostMin = schemeCostMin;
            this.defaultCommissionRate = defaultCommissionRate;
            this.commissionRateMax = commissionRateMax;
            this.buyCostMinPercent = buyCostMinPercent;
            this.guaranteeCostMinPercent = guaranteeCostMinPercent;
        }

        public int getSchemeCostMin() {
            return schemeCostMin;
        }

        public int getDefaultCommissionRate() {
            return defaultCommissionRate;
        }

        public int getCommissionRateMax() {
            return commissionRateMax;
        }

        public int getBuyCostMinPercent() {
            return buyCostMinPercent;
        }

        public int getGuaranteeCostMinPercent() {
            return guaranteeCostMinPercent;
        }
    }

    /**
     * Two bonus-optimise limits, unitsMax and multipleMin, stored as given.
     */
    public static class BonusOptimizeConfig {

        private final int unitsMax;
        private final int multipleMin;

        public BonusOptimizeConfig(int unitsMax, int multipleMin) {
            this.unitsMax = unitsMax;
            this.multipleMin = multipleMin;
        }

        public int getUnitsMax() {
            return unitsMax;
        }

        public int getMultipleMin() {
            return multipleMin;
        }
    }

    /**
     * Sports lottery settings: one shared multipleLengthMax and a list of per-lottery settings,
     * each identified by its lotteryType.
     */
    public static class SportsLotteryConfig {

        private final int multipleLengthMax;
        private final ArrayWrapper<SportsBettingConfig> lotteries;

        public SportsLotteryConfig(int multipleLengthMax, ArrayWrapper<SportsBettingConfig> lotteries) {
            this.multipleLengthMax = multipleLengthMax;
            this.lotteries = lotteries;
        }

        public int getMultipleLengthMax() {
            return multipleLengthMax;
        }

        public ArrayWrapper<SportsBettingConfig> getLotteries() {
            return lotteries;
        }
    }

    /**
     * One per-lottery entry: lotteryType identifies the lottery, selectedMatchAmountMax is a count
     * limit, and playTypes lists the per-play limits.
     */
    public static class SportsBettingConfig {

        private final int lotteryType;
        private final int selectedMatchAmountMax;
        private final ArrayWrapper<SportsPlayTypeConfig> playTypes;

        public SportsBettingConfig(int lotteryType,
                                   int selectedMatchAmountMax,
                                   ArrayWrapper<SportsPlayTypeConfig> playTypes) {
            this.lotteryType = lotteryType;
            this.selectedMatchAmountMax = selectedMatchAmountMax;
            this.playTypes = playTypes;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getSelectedMatchAmountMax() {
            return selectedMatchAmountMax;
        }

        public ArrayWrapper<SportsPlayTypeConfig> getPlayTypes() {
            return playTypes;
        }
    }

    /**
     * A per-play limit pair: the playType code and its passAmountMax.
     */
    public static class SportsPlayTypeConfig {

        private final int playType;
        private final int passAmountMax;

        public SportsPlayTypeConfig(int playType, int passAmountMax) {
            this.playType = playType;
            this.passAmountMax = passAmountMax;
        }

        public int getPlayType() {
            return playType;
        }

        public int getPassAmountMax() {
            return passAmountMax;
        }
    }

    /**
     * Unlike SportsLotteryConfig, this holds only the list, and each TraditionSportsBettingConfig
     * carries its own multipleLengthMax.
     */
    public static class TraditionSportsLotteryConfig {

        private final ArrayWrapper<TraditionSportsBettingConfig> lotteries;

        public TraditionSportsLotteryConfig(ArrayWrapper<TraditionSportsBettingConfig> lotteries) {
            this.lotteries = lotteries;
        }

        public ArrayWrapper<TraditionSportsBettingConfig> getLotteries() {
            return lotteries;
        }
    }

    public static class TraditionSportsBettingConfig {

        private final int lotteryType;
        private final int multipleLengthMax;

        public TraditionSportsBettingConfig(int lotteryType, int multipleLengthMax) {
            this.lotteryType = lotteryType;
            this.multipleLengthMax = multipleLengthMax;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getMultipleLengthMax() {
            return multipleLengthMax;
        }
    }

    /**
     * Digit lottery list. Each entry carries its own limits and play types.
     */
    public static class DigitLotteryConfig {

        private final ArrayWrapper<DigitBettingConfig> lotteries;

        public DigitLotteryConfig(ArrayWrapper<DigitBettingConfig> lotteries) {
            this.lotteries = lotteries;
        }

        public ArrayWrapper<DigitBettingConfig> getLotteries() {
            return lotteries;
        }
    }

    /**
     * multiplePlayType is a flag kept beside the playTypes list. Nothing here ties its value to
     * how many play types are listed.
     */
    public static class DigitBettingConfig {

        private final int lotteryType;
        private final int multipleLengthMax;
        private final boolean multiplePlayType;
        private final ArrayWrapper<DigitPlayTypeConfig> playTypes;

        public DigitBettingConfig(int lotteryType,
                                  int multipleLengthMax,
                                  boolean multiplePlayType,
                                  ArrayWrapper<DigitPlayTypeConfig> playTypes) {

            this.lotteryType = lotteryType;
            this.multipleLengthMax = multipleLengthMax;
            this.multiplePlayType = multiplePlayType;
            this.playTypes = playTypes;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getMultipleLengthMax() {
            return multipleLengthMax;
        }

        public boolean isMultiplePlayType() {
            return multiplePlayType;
        }

        public ArrayWrapper<DigitPlayTypeConfig> getPlayTypes() {
            return playTypes;
        }
    }

    /**
     * One digit play type: its int code, a description and a compoundMode flag.
     */
    public static class DigitPlayTypeConfig {

        private final int playType;
        private final String desc;
        private final boolean compoundMode;

        public DigitPlayTypeConfig(int playType, String desc, boolean compoundMode) {
            this.playType = playType;
            this.desc = desc;
            this.compoundMode = compoundMode;
        }

        public int getPlayType() {
            return playType;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isCompoundMode() {
            return compoundMode;
        }
    }

    /**
     * Push settings. getConfigTitle is the only method beyond the getters; it looks up a push
     * item's title by key across the configs groups.
     */
    public static class PushConfig {

        private final ArrayWrapper<Integer> pushMiddlewareTypes;
        private final MQTTConfig mqttConfig;
        private final ArrayWrapper<PushConfigInfo> configs;
        private final String awardKey;
        private final String desc;

        public PushConfig(ArrayWrapper<Integer> pushMiddlewareTypes,
                          MQTTConfig mqttConfig,
                          ArrayWrapper<PushConfigInfo> configs,
                          String awardKey,
                          String desc) {
            this.pushMiddlewareTypes = pushMiddlewareTypes;
            this.mqttConfig = mqttConfig;
            this.configs = configs;
            this.awardKey = awardKey;
            this.desc = desc;
        }

        public ArrayWrapper<Integer> getPushMiddlewareTypes() {
            return pushMiddlewareTypes;
        }

        public MQTTConfig getMqttConfig() {
            return mqttConfig;
        }

        public ArrayWrapper<PushConfigInfo> getConfigs() {
            return configs;
        }

        public String getAwardKey() {
            return awardKey;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Returns the title of the first top-level item whose key equals the argument. It searches
         * groups in list order and the items within each group in order, but not subitems. For
         * example, with key "a" and groups G1 [x] and G2 [a, b], G1 gives no match and the title
         * of a is returned from G2. Returns null for a null or empty key, a null or empty configs
         * list, or no match.
         */
        public String getConfigTitle(String key) {
            if (!TextUtils.isEmpty(key)) {
                // Returning early here means the loop below never iterates a null configs list.
                if (ArrayWrapper.isNullOrEmpty(configs)) {
                    return null;
                }
                for (PushConfigInfo info : configs) {
                    // A group with no items is skipped rather than ending the search, so later
                    // groups are still checked.
                    if (ArrayWrapper.isNullOrEmpty(info.getItems())) {
                        continue;
                    }
                    for (PushItemConfig config : info.getItems()) {
                        // equals is called on the argument, which is known to be non-empty here.
                        // An item whose key is null therefore fails to match instead of throwing.
                        if (key.equals(config.getKey())) {
                            return config.getTitle();
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Connection settings held as raw strings, plus a topic list and keep-alive settings. None of
     * the strings are parsed or checked here.
     */
    public static class MQTTConfig {

        private final String url;
        private final String security;
        private final String deviceIdPrefix;
        private final String broadcastTopic;
        private final ArrayWrapper<String> topics;
        private final String apiTopic;
        private final MQTTKeepAliveConfig keepAlive;

        public MQTTConfig(String url,
                          String security,
                          String deviceIdPrefix,
                          String broadcastTopic,
                          ArrayWrapper<String> topics,
                          String apiTopic,
                          MQTTKeepAliveConfig keepAlive) {

            this.url = url;
            this.security = security;
            this.deviceIdPrefix = deviceIdPrefix;
            this.broadcastTopic = broadcastTopic;
            this.topics = topics;
            this.apiTopic = apiTopic;
            this.keepAlive = keepAlive;
        }

        public String getUrl() {
            return url;
        }

        public String getSecurity() {
            return security;
        }

        public String getDeviceIdPrefix() {
            return deviceIdPrefix;
        }

        public String getBroadcastTopic() {
            return broadcastTopic;
        }

        public ArrayWrapper<String> getTopics() {
            return topics;
        }

        public String getApiTopic() {
            return apiTopic;
        }

        public MQTTKeepAliveConfig getKeepAlive() {
            return keepAlive;
        }
    }

    /**
     * A keep-alive pair: an int interval and a topic string. This class does not fix the unit of
     * interval.
     */
    public static class MQTTKeepAliveConfig {

        private final int interval;
        private final String topic;

        public MQTTKeepAliveConfig(int interval, String topic) {
            this.interval = interval;
            this.topic = topic;
        }

        public int getInterval() {
            return interval;
        }

        public String getTopic() {
            return topic;
        }
    }

    /**
     * A quiet-period window given as separate start and end hour and minute ints, plus two texts.
     * No range checks are made, and nothing here decides how an end earlier than the start is
     * read; that is left to callers.
     */
    public static class PushNoDisturb {

        private final String title;
        private final String subtitle;
        private final int startHour;
        private final int startMinute;
        private final int endHour;
        private final int endMinute;

        public PushNoDisturb(String title,
                             String subtitle,
                             int startHour,
                             int startMinute,
                             int endHour,
                             int endMinute) {
            this.title = title;
            this.subtitle = subtitle;
            this.startHour = startHour;
            this.startMinute = startMinute;
            this.endHour = endHour;
            this.endMinute = endMinute;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getStartHour() {
            return startHour;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public int getEndHour() {
            return endHour;
        }

        public int getEndMinute() {
            return endMinute;
        }
    }

    /**
     * A titled group of push items. getConfigTitle walks these groups in order.
     */
    public static class PushConfigInfo {

        private final String title;
        private final ArrayWrapper<PushItemConfig> items;

        public PushConfigInfo(String title, ArrayWrapper<PushItemConfig> items) {
            this.title = title;
            this.items = items;
        }

        public String getTitle() {
            return title;
        }

        public ArrayWrapper<PushItemConfig> getItems() {
            return items;
        }
    }

    /**
     * Items nest through subitems, which has the same type, so the tree can go to any depth.
     * getConfigTitle looks only at the first level.
     */
    public static class PushItemConfig {

        private final String key;
        private final String title;
        private final String subtitle;
        private final ArrayWrapper<PushItemConfig> subitems;

        public PushItemConfig(String key,
                              String title,
                              String subtitle,
                              ArrayWrapper<PushItemConfig> subitems) {

            this.key = key;
            this.title = title;
            this.subtitle = subtitle;
            this.subitems = subitems;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public ArrayWrapper<PushItemConfig> getSubitems() {
            return subitems;
        }
    }

    /**
     * Share text and link, stored as given.
     */
    public static class ShareConfig {

        private final String content;
        private final String link;

        public ShareConfig(String content, String link) {
            this.content = content;
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * A mutable set of chosen filter codes, keyed by QueryFilterItem key. A single-choice key maps
     * to one Integer code, and a multiple-choice key maps to a Set of Integer codes. Each method
     * picks its cast from the item's isMultipleChoice, so a key must always be used with items of
     * the same choice mode, or a ClassCastException follows.
     */
    public static class QueryParams implements Parcelable {

        /**
         * The initial capacity of 3 only sizes the table; the map grows as more keys are added.
         */
        private final HashMap<String, Object> params = new HashMap<>(3);

        private QueryParams() {
        }

        /**
         * readMap fills the field that has already been created and must match the writeMap call
         * in writeToParcel. The class's own loader is passed so that the stored values can be
         * rebuilt.
         */
        private QueryParams(Parcel in) {
            in.readMap(params, QueryParams.class.getClassLoader());
        }

        /**
         * Used by copy. putAll copies the entries only, so for multiple-choice keys both instances
         * hold the same Set object, and an add or remove through one is seen by the other. A null
         * map gives an empty instance.
         */
        private QueryParams(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
        }

        /**
         * The constructors are private, so instances come only from create, copy and the Parcel
         * CREATOR. create starts with an empty map.
         */
        public static QueryParams create() {
            return new QueryParams();
        }

        /**
         * Returns the raw stored value: an Integer, a Set of Integer, or null when the key has no
         * selection.
         */
        public Object getValue(String key) {
            return params.get(key);
        }

        /**
         * Shared guard for add, contains and remove. It throws IllegalArgumentException for a null
         * item or for an index outside 0 to size minus 1. For example, with three values, index 3
         * fails with a message naming 3, while index 2 passes. The item's values must be non-null,
         * because size is read from them.
         */
        private void check(QueryFilterItem filterItem, int index) {
            if (filterItem == null) {
                throw new IllegalArgumentException("`filterItem` must not be null.");
            }

            if (index < 0) {
                throw new IllegalArgumentException("`index` must not less than 0.");
            }

            final int size = filterItem.getValues().size();
            if (index >= size) {
                throw new IllegalArgumentException(
                        String.format("`index` must not greater than or equal to %d.", size));
            }
        }

        /**
         * Records the code at position index of the item's values and returns this so that calls
         * can be chained. For example, on a multiple-choice item with codes 10, 20 and 30, adding
         * index 0 and then index 2 leaves the set {10, 30} under its key. On a single-choice item
         * the same two calls leave 30, because each add replaces the earlier code.
         */
        public QueryParams add(QueryFilterItem filterItem, int index) {
            check(filterItem, index);

            final int code = filterItem.getValues().get(index).getCode();
            if (filterItem.isMultipleChoice()) {
                // The Set is created on the first add for this key and stored in the map, so later
                // adds extend the same Set.
                Set<Integer> codes = (Set<Integer>) params.get(filterItem.getKey());
                if (codes == null) {
                    codes = new HashSet<>();
                    params.put(filterItem.getKey(), codes);
                }
                // A HashSet ignores a duplicate code, so adding the same index twice keeps a
                // single entry.
                codes.add(code);
            } else {
                params.put(filterItem.getKey(), code);
            }
            return this;
        }

        /**
         * Index-based form of has. It validates the index through check first, so an out-of-range
         * index throws instead of returning false.
         */
        public boolean contains(QueryFilterItem filterItem, int index) {
            check(filterItem, index);
            return has(filterItem, filterItem.getValues().get(index).getCode());
        }

        /**
         * Code-based test with no index check, so it can ask about any code. filterItem must be
         * non-null, because its key is read straight away.
         */
        public boolean has(QueryFilterItem filterItem, int code) {
            Object value = params.get(filterItem.getKey());
            if (filterItem.isMultipleChoice()) {
                Set<Integer> codes = (Set<Integer>) value;
                return codes == null ? false : codes.contains(code);
            } else {
                Integer n = (Integer) value;
                // Equivalent to n != null && n == code. The null test comes first, so the Integer
                // is never unboxed while it is null.
                return n == null || n != code ? false : true;
            }
        }

        /**
         * Drops the code at position index from the item's selection. If that code is not
         * currently selected, nothing changes, because both branches return early when the code is
         * absent.
         */
        public void remove(QueryFilterItem filterItem, int index) {
            check(filterItem, index);

            Object value = params.get(filterItem.getKey());
            final int code = filterItem.getValues().get(index).getCode();
            if (filterItem.isMultipleChoice()) {
                Set<Integer> codes = (Set<Integer>) value;
                if (codes == null) {
                    return;
                }
                codes.remove(code);
                // An emptied Set is removed together with its key. getValue and has then see no
                // selection, the same as for a key that was never added, instead of an empty Set.
                if (codes.isEmpty()) {
                    params.remove(filterItem.getKey());
                }
            } else {
                Integer n = (Integer) value;
                // For example, if 30 is stored and the code at the given index is 10, the method
                // returns here and 30 stays.
                if (n == null || n != code) {
                    return;
                }
                params.remove(filterItem.getKey());
            }
        }

        /**
         * Clears every code for the item's key in one step, whatever its choice mode. Unlike the
         * indexed remove, it does not read the item's values.
         */
        public void remove(QueryFilterItem filterItem) {
            if (filterItem == null) {
                throw new IllegalArgumentException("`filterItem` must not be null.");
            }
            params.remove(filterItem.getKey());
        }

        /**
         * Clears the selections for all keys at once.
         */
        public void clear() {
            params.clear();
        }

        /**
         * The copy has its own map, so adding or dropping a key on one instance does not affect
         * the other.
         */
        public QueryParams copy() {
            return new QueryParams(params);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeMap writes each entry with Parcel's generic value writer, and the Parcel
            // constructor's readMap must read back the same format.
            dest.writeMap(params);
        }

        public static final Creator<QueryParams> CREATOR = new Creator<QueryParams>() {
            @Override
            public QueryParams createFromParcel(Parcel source) {
                return new QueryParams(source);
            }

            @Override
            public QueryParams[] newArray(int size) {
                return new QueryParams[size];
            }
        };

        /**
         * Serializer only. It writes the params map, so a single-choice key becomes a JSON number
         * and a multiple-choice Set becomes a JSON array of numbers. No deserializer is provided.
         */
        public static final class TypeAdapter implements JsonSerializer<QueryParams> {

            public static TypeAdapter create() {
                return new TypeAdapter();
            }

            private TypeAdapter() {
            }

            @Override
            public JsonElement serialize(QueryParams src, Type typeOfSrc, JsonSerializationContext context) {
                // Delegating to the context lets Gson apply any other registered adapters while it
                // writes the map's values.
                return context.serialize(src.params);
            }
        }
    }

    /**
     * Holds the filter item lists for several record screens, looked up through the Key enum, plus
     * a news CategoryConfig that is returned on its own. getDefaultQueryParams turns a list's
     * defaults into a starting QueryParams.
     */
    public static class QueryFilter {

        /**
         * Keys are parcelled by name, so renaming a constant stops a parcel written with the old
         * name from being restored.
         */
        public enum Key implements Parcelable {

            BETTING_RECORDS, CHASE_RECORDS, ACCOUNT_DETAILS, MASSAGE;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Only the constant's name is written. CREATOR reads it back and looks the name up
                // again.
                dest.writeString(name());
            }

            public static final Creator<Key> CREATOR = new Creator<Key>() {
                @Override
                public Key createFromParcel(Parcel source) {
                    // Enum.valueOf throws IllegalArgumentException for a name that matches no
                    // constant, and NullPointerException for null.
                    return Key.valueOf(source.readString());
                }

                @Override
                public Key[] newArray(int size) {
                    return new Key[size];
                }
            };
        }

        private final ArrayWrapper<QueryFilterItem> bettingRecords;
        private final ArrayWrapper<QueryFilterItem> chaseRecords;
        private final ArrayWrapper<QueryFilterItem> accountDetails;
        private final CategoryConfig news;

        public QueryFilter(ArrayWrapper<QueryFilterItem> bettingRecords,
                           ArrayWrapper<QueryFilterItem> chaseRecords,
                           ArrayWrapper<QueryFilterItem> accountDetails,
                           CategoryConfig news) {
            this.bettingRecords = bettingRecords;
            this.chaseRecords = chaseRecords;
            this.accountDetails = accountDetails;
            this.news = news;
        }

        /**
         * Maps a key to its list. A null key, or a key with no case here such as MASSAGE, gives
         * null, as does a list that was never supplied.
         */
        public ArrayWrapper<QueryFilterItem> getQueryFilterItems(Key key) {
            if (key == null) {
                return null;
            }
            switch (key) {
                case BETTING_RECORDS:
                    return bettingRecords;
                case CHASE_RECORDS:
                    return chaseRecords;
                case ACCOUNT_DETAILS:
                    return accountDetails;
                default:
                    return null;
            }
        }

        public CategoryConfig getNews() {
            return news;
        }

        /**
         * Builds fresh params that hold each item's default choice. For example, item A (single
         * choice, codes 1 and 2, defaultIndex 1) and item B (multiple choice, codes 5 and 6,
         * defaultIndex 9) give {A: 2, B: {5}}, because B's out-of-range index falls back to 0.
         * Returns null when the key maps to no list or to an empty one.
         */
        public QueryParams getDefaultQueryParams(Key key) {
            ArrayWrapper<QueryFilterItem> items = getQueryFilterItems(key);
            if (ArrayWrapper.isNullOrEmpty(items)) {
                return null;
            }
            QueryParams params = QueryParams.create();
            for (QueryFilterItem item : items) {
                // getDefaultIndex is negative only when the item has no values, so this skips
                // those items rather than letting check throw.
                if (item.getDefaultIndex() < 0) {
                    continue;
                }
                // Each add goes through check, which passes because getDefaultIndex has already
                // clamped the index to a valid position.
                params.add(item, item.getDefaultIndex());
            }
            return params;
        }
    }

    /**
     * One query filter: a key, a label, the choice mode, a default position and the code and name
     * values. It is Parcelable so it can be passed in a Parcel.
     */
    public static class QueryFilterItem implements Parcelable {

        private final String key;
        private final String name;
        private final boolean multipleChoice;
        private final int defaultIndex;
        private final ArrayWrapper<CodeNamePair> values;

        public QueryFilterItem(String key,
                               String name,
                               boolean multipleChoice,
                               int defaultIndex,
                               ArrayWrapper<CodeNamePair> values) {
            this.key = key;
            this.name = name;
            this.multipleChoice = multipleChoice;
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public boolean isMultipleChoice() {
            return multipleChoice;
        }

        /**
         * Returns -1 when there are no values. Otherwise it returns a valid index: the stored
         * defaultIndex if it lies in 0 to size minus 1, or else 0. For example, with three values,
         * 2 stays 2 while 5 and -4 both become 0.
         */
        public int getDefaultIndex() {
            if (ArrayWrapper.isNullOrEmpty(values)) {
                return -1;
            }
            return defaultIndex < 0 || defaultIndex >= values.size() ? 0 : defaultIndex;
        }

        public ArrayWrapper<CodeNamePair> getValues() {
            return values;
        }

        /**
         * Looks up a value's display name by its code, scanning in order and returning the first
         * match. Returns null when values is null or no code matches.
         */
        public String getQueryFilterName(int code) {
            if (values == null) {
                return null;
            }
            for (CodeNamePair item : values) {
                if (item.getCode() == code) {
                    return item.getName();
                }
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.name);
            // The flag is written as 1 or 0, and the reader treats only 1 as true.
            dest.writeInt(this.multipleChoice ? 1 : 0);
            // The raw stored index is written, not the clamped result of getDefaultIndex, so the
            // clamping is applied again after the item is read back.
            dest.writeInt(this.defaultIndex);
            dest.writeTypedArray(values != null ? values.toArray() : null, flags);
        }

        protected QueryFilterItem(Parcel in) {
            this.key = in.readString();
            this.name = in.readString();
            this.multipleChoice = in.readInt() == 1;
            this.defaultIndex = in.readInt();
            // The same null-preserving typed-array scheme as in MatchAnalysisQueryFilterInfo,
            // rebuilding each element with CodeNamePair.CREATOR.
            final CodeNamePair[] values = in.createTypedArray(CodeNamePair.CREATOR);
            this.values = values != null ? ArrayWrapper.of(values) : null;
        }

        public static final Creator<QueryFilterItem> CREATOR = new Creator<QueryFilterItem>() {
            @Override
            public QueryFilterItem createFromParcel(Parcel source) {
                return new QueryFilterItem(source);
            }

            @Override
            public QueryFilterItem[] newArray(int size) {
                return new QueryFilterItem[size];
            }
        };
    }

    /**
     * One main-screen channel: an int code, a url, logo urls for the unselected and selected
     * states, and a boxed isDark flag.
     */
    public static class AppMainChannel {

        private final int code;
        private final String url;
        private final String unselectedLogoUrl;
        private final String selectedLogoUrl;
        /**
         * Boolean rather than boolean, so it may be null. getDark returns it unchanged, and
         * callers must handle null before unboxing.
         */
        private final Boolean isDark;

        public AppMainChannel(int code,
                              String url,
                              String unselectedLogoUrl,
                              String selectedLogoUrl,
                              Boolean isDark) {
            this.code = code;
            this.url = url;
            this.unselectedLogoUrl = unselectedLogoUrl;
            this.selectedLogoUrl = selectedLogoUrl;
            this.isDark = isDark;
        }

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public String getUnselectedLogoUrl() {
            return unselectedLogoUrl;
        }

        public String getSelectedLogoUrl() {
            return selectedLogoUrl;
        }

        public Boolean getDark() {
            return isDark;
        }
    }

    /**
     * defaultIndex is returned as stored. Nothing here checks that it lies within the bounds of
     * channels.
     */
    public static class AppMainChannelConfig {

        private final int defaultIndex;
        private final ArrayWrapper<AppMainChannel> channels;

        public AppMainChannelConfig(int defaultIndex, ArrayWrapper<AppMainChannel> channels) {
            this.defaultIndex = defaultIndex;
            this.channels = channels;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public ArrayWrapper<AppMainChannel> getChannels() {
            return channels;
        }
    }

    /**
     * General app settings. appMainChannel and appReviewMainChannel have the same type but are
     * kept apart and returned separately; nothing here chooses between them.
     */
    public static class AppConfig {

        private final AdsConfig ads;
        private final ArrayWrapper<String> useSystemBrowserUrls;
        private final String onlineCustomerServiceUrl;
        private final String activityWords;
        private final String signInTaskUrl;
        private final String shareforGiftUrl;
        private final String appMainUrl;

        private final AppMainChannelConfig appMainChannel;
        private final AppMainChannelConfig appReviewMainChannel;

        public AppConfig(AdsConfig ads,
                         ArrayWrapper<String> useSystemBrowserUrls,
                         String onlineCustomerServiceUrl,
                         String activityWords,
                         String signInTaskUrl,
                         String shareforGiftUrl,
                         String appMainUrl,
                         AppMainChannelConfig appMainChannel,
                         AppMainChannelConfig appReviewMainChannel) {
            this.ads = ads;
            this.useSystemBrowserUrls = useSystemBrowserUrls;
            this.onlineCustomerServiceUrl = onlineCustomerServiceUrl;
            this.activityWords = activityWords;
            this.signInTaskUrl = signInTaskUrl;
            this.shareforGiftUrl = shareforGiftUrl;
            this.appMainUrl = appMainUrl;
            this.appMainChannel = appMainChannel;
            this.appReviewMainChannel = appReviewMainChannel;
        }

        public AdsConfig getAds() {
            return ads;
        }

        public ArrayWrapper<String> getUseSystemBrowserUrls() {
            return useSystemBrowserUrls;
        }

        public String getOnlineCustomerServiceUrl() {
            return onlineCustomerServiceUrl;
        }

        public String getActivityWords() {
            return activityWords;
        }

        public String getSignInTaskUrl() {
            return signInTaskUrl;
        }

        public String getShareforGiftUrl() {
            return shareforGiftUrl;
        }

        public String getAppMainUrl() {
            return appMainUrl;
        }

        public AppMainChannelConfig getAppMainChannel() {
            return appMainChannel;
        }

        public AppMainChannelConfig getAppReviewMainChannel() {
            return appReviewMainChannel;
        }
    }

    /**
     * A recharge entry: one url string plus the list of recharge ways.
     */
    public static class RechargeConfig {

        private final String rechargeUrl;
        private final ArrayWrapper<RechargeWay> rechargeWays;

        public RechargeConfig(String rechargeUrl, ArrayWrapper<RechargeWay> rechargeWays) {
            this.rechargeUrl = rechargeUrl;
            this.rechargeWays = rechargeWays;
        }

        public String getRechargeUrl() {
            return rechargeUrl;
        }

        public ArrayWrapper<RechargeWay> getRechargeWays() {
            return rechargeWays;
        }
    }

    /**
     * One recharge way. The boxed Boolean fields may be null, while hide, disable and
     * webViewHasBackButton are primitives that always hold true or false. Callers must null-check
     * the boxed fields before unboxing them.
     */
    public static class RechargeWay {

        private final int payType;
        private final String agentKey;
        private final Boolean isDebug;
        private final Boolean isWeChatSdkPay;
        private final ArrayWrapper<PayMode> payModes;
        /**
         * defaultPayMode is stored separately from payModes. Nothing here checks that it is one of
         * them.
         */
        private final PayMode defaultPayMode;
        private final Boolean hasBank;
        private final String name;
        private final String promotionDesc;
        private final String desc;
        private final boolean hide;
        private final boolean disable;
        private final String disableDesc;
        private final String logoUrl;
        private final String link;
        private final boolean webViewHasBackButton;
        private final String tips;

        public RechargeWay(int payType,
                           String agentKey,
                           Boolean isDebug,
                           Boolean isWeChatSdkPay,
                           ArrayWrapper<PayMode> payModes,
                           PayMode defaultPayMode,
                           Boolean hasBank,
                           String name,
                           String promotionDesc,
                           String desc,
                           boolean hide,
                           boolean disable,
                           String disableDesc,
                           String logoUrl,
                           String link,
                           boolean webViewHasBackButton,
                           String tips) {

            this.payType = payType;
            this.agentKey = agentKey;
            this.isDebug = isDebug;
            this.isWeChatSdkPay = isWeChatSdkPay;
            this.payModes = payModes;
            this.defaultPayMode = defaultPayMode;
            this.hasBank = hasBank;
            this.name = name;
            this.promotionDesc = promotionDesc;
            this.desc = desc;
            this.hide = hide;
            this.disable = disable;
            this.disableDesc = disableDesc;
            this.logoUrl = logoUrl;
            this.link = link;
            this.webViewHasBackButton = webViewHasBackButton;
            this.tips = tips;
        }

        public int getPayType() {
            return payType;
        }

        public String getAgentKey() {
            return agentKey;
        }

        public Boolean getIsDebug() {
            return isDebug;
        }

        public Boolean getIsWeChatSdkPay() {
            return isWeChatSdkPay;
        }

        public ArrayWrapper<PayMode> getPayModes() {
            return payModes;
        }

        public PayMode getDefaultPayMode() {
            return defaultPayMode;
        }

        public Boolean getHasBank() {
            return hasBank;
        }

        public String getName() {
            return name;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isDisable() {
            return disable;
        }

        public boolean isHide() {
            return hide;
        }

        public String getDisableDesc() {
            return disableDesc;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getLink() {
            return link;
        }

        public boolean isWebViewHasBackButton() {
            return webViewHasBackButton;
        }

        public String getTips() {
            return tips;
        }
    }

    /**
     * A province with its list of city names.
     */
    public static class Area {

        private final String province;
        private final ArrayWrapper<String> cities;

        public Area(String province, ArrayWrapper<String> cities) {
            this.province = province;
            this.cities = cities;
        }

        public String getProvince() {
            return province;
        }

        public ArrayWrapper<String> getCities() {
            return cities;
        }
    }

    /**
     * noSubBranch is a primitive, while isRecommend is boxed and may be null. getRecommend returns
     * it unchanged.
     */
    public static class Bank {

        private final String name;
        private final boolean noSubBranch;
        private final String bankLogoUrl;
        private final Boolean isRecommend;

        public Bank(String name, boolean noSubBranch, String bankLogoUrl, Boolean isRecommend) {
            this.name = name;
            this.noSubBranch = noSubBranch;
            this.bankLogoUrl = bankLogoUrl;
            this.isRecommend = isRecommend;
        }

        public String getName() {
            return name;
        }

        public boolean isNoSubBranch() {
            return noSubBranch;
        }

        public String getBankLogoUrl() {
            return bankLogoUrl;
        }

        public Boolean getRecommend() {
            return isRecommend;
        }
    }

    /**
     * A key-to-text lookup over a map that may be null. The map is stored as passed, not copied.
     */
    public static class Tips {

        private final Map<String, String> tips;

        public Tips(Map<String, String> tips) {
            this.tips = tips;
        }

        /**
         * Returns null both when the map is null and when the key is absent, so callers cannot
         * tell the two cases apart.
         */
        public String getTips(String key) {
            if(tips == null){
                return null;
            }
            return tips.get(key);
        }

        /**
         * Extends TypeToken so that getType() returns the full HashMap<String, String> type, with
         * its type arguments kept through the subclass's generic superclass. deserialize needs
         * that type so Gson builds a map of strings. The private constructor limits creation to
         * create().
         */
        public static final class TypeAdapter extends TypeToken<HashMap<String, String>>
                implements JsonDeserializer<Tips>, JsonSerializer<Tips> {

            public static TypeAdapter create() {
                return new TypeAdapter();
            }

            private TypeAdapter() {
            }

            @Override
            public JsonElement serialize(Tips src, Type typeOfSrc, JsonSerializationContext context) {
                // Writes the bare map, so Tips appears in JSON as a plain object. deserialize
                // reads that same shape, which keeps the two directions symmetric.
                return context.serialize(src.tips);
            }

            @Override
            public Tips deserialize(JsonElement json,
                                    Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
                // An empty JSON object gives a Tips with an empty map, whose getTips returns null
                // for every key.
                final HashMap<String, String> tips = context.deserialize(json, getType());
                return new Tips(tips);
            }
        }
    }

    /**
     * Hotline text pair, stored as two strings.
     */
    public static class Hotline {

        private final String phoneNumber;
        private final String serviceHours;

        public Hotline(String phoneNumber, String serviceHours) {
            this.phoneNumber = phoneNumber;
            this.serviceHours = serviceHours;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getServiceHours() {
            return serviceHours;
        }
    }

    public static final int STRUCTURE_VERSION = 9;

    /**
     * The top-level sections. Each may be null, which merge reads as "not present in this update".
     */
    private final AppConfig appConfig;
    private final Hotline hotline;
    private final Tips tips;
    private final ArrayWrapper<String> passwordProtectionQuestions;
    private final ArrayWrapper<Area> areas;
    private final ArrayWrapper<Bank> banks;

    private final RechargeConfig rechargeConfig;
    private final QueryFilter queryFilter;
    private final ArrayWrapper<LotterySalesInfo> lotterySalesInfos;
    private final BettingNewsConfig bettingNewsConfig;
    private final BettingConfig bettingConfig;
    private final ShareConfig shareConfig;
    private final PushConfig pushConfig;
    private final MatchAnalysisConfig matchAnalysis;
    private final MatchScoreConfig matchScore;
    private final ShareBuyConfig shareBuyConfig;
    private final UserConfig user;
    private final RecommendConfig recommend;

    /**
     * Takes every section by position. merge passes the sections in this same order, so both must
     * change together if a section is added or moved.
     */
    public BasicData(AppConfig appConfig,
                     Hotline hotline,
                     Tips tips,
                     ArrayWrapper<String> passwordProtectionQuestions,
                     ArrayWrapper<Area> areas,
                     ArrayWrapper<Bank> banks,
                     RechargeConfig rechargeConfig,
                     QueryFilter queryFilter,
                     ArrayWrapper<LotterySalesInfo> lotterySalesInfos,
                     BettingNewsConfig bettingNewsConfig,
                     BettingConfig bettingConfig,
                     ShareConfig shareConfig,
                     PushConfig pushConfig,
                     MatchAnalysisConfig matchAnalysis,
                     MatchScoreConfig matchScore,
                     ShareBuyConfig shareBuyConfig,
                     UserConfig user,
                     RecommendConfig recommend) {
        this.appConfig = appConfig;
        this.hotline = hotline;
        this.tips = tips;
        this.passwordProtectionQuestions = passwordProtectionQuestions;
        this.areas = areas;
        this.banks = banks;
        this.rechargeConfig = rechargeConfig;
        this.queryFilter = queryFilter;
        this.lotterySalesInfos = lotterySalesInfos;
        this.bettingNewsConfig = bettingNewsConfig;
        this.bettingConfig = bettingConfig;
        this.shareConfig = shareConfig;
        this.pushConfig = pushConfig;
        this.matchAnalysis = matchAnalysis;
        this.matchScore = matchScore;
        this.shareBuyConfig = shareBuyConfig;
        this.user = user;
        this.recommend = recommend;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public Hotline getHotline() {
        return hotline;
    }

    public Tips getTips() {
        return tips;
    }

    public ArrayWrapper<String> getPasswordProtectionQuestions() {
        return passwordProtectionQuestions;
    }

    public ArrayWrapper<Area> getAreas() {
        return areas;
    }

    public ArrayWrapper<Bank> getBanks() {
        return banks;
    }

    public RechargeConfig getRechargeConfig() {
        return rechargeConfig;
    }

    public QueryFilter getQueryFilter() {
        return queryFilter;
    }

    public ArrayWrapper<LotterySalesInfo> getLotterySalesInfos() {
        return lotterySalesInfos;
    }

    public BettingNewsConfig getBettingNewsConfig() {
        return bettingNewsConfig;
    }

    public BettingConfig getBettingConfig() {
        return bettingConfig;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    public MatchAnalysisConfig getMatchAnalysis() {
        return matchAnalysis;
    }

    public MatchScoreConfig getMatchScore() {
        return matchScore;
    }

    public ShareBuyConfig getShareBuyConfig() {
        return shareBuyConfig;
    }

    public UserConfig getUser() {
        return user;
    }

    public RecommendConfig getRecommend() {
        return recommend;
    }

    // Non-null sections of the newer data replace those of the older one.
    public static BasicData merge(BasicData oldBasicData, BasicData newBasicData) {
        // With no older data the newer data is returned as is, which is null when both inputs are
        // null.
        if (oldBasicData == null) {
            return newBasicData;
        }
        // The older instance itself is returned. Every field is final, so sharing it does not let
        // either caller change what the other sees.
        if (newBasicData == null) {
            return oldBasicData;
        }

        // Each section is taken whole, with no merging inside it. A non-null section from the
        // newer data wins even if some of its inner lists are null, and an empty but non-null list
        // also replaces the older one. For example, if the old data has hotline H1 and tips T1 and
        // the new data has a null hotline and tips T2, the result has H1 and T2.
        return new BasicData(newBasicData.getAppConfig() != null ? newBasicData.getAppConfig() : oldBasicData.getAppConfig(),
                newBasicData.getHotline() != null ? newBasicData.getHotline() : oldBasicData.getHotline(),
                newBasicData.getTips() != null ? newBasicData.getTips() : oldBasicData.getTips(),
                newBasicData.getPasswordProtectionQuestions() != null ? newBasicData.getPasswordProtectionQuestions() : oldBasicData.getPasswordProtectionQuestions(),
                newBasicData.getAreas() != null ? newBasicData.getAreas() : oldBasicData.getAreas(),
                newBasicData.getBanks() != null ? newBasicData.getBanks() : oldBasicData.getBanks(),
                newBasicData.getRechargeConfig() != null ? newBasicData.getRechargeConfig() : oldBasicData.getRechargeConfig(),
                newBasicData.getQueryFilter() != null ? newBasicData.getQueryFilter() : oldBasicData.getQueryFilter(),
                newBasicData.getLotterySalesInfos() != null ? newBasicData.getLotterySalesInfos() : oldBasicData.getLotterySalesInfos(),
                newBasicData.getBettingNewsConfig() != null ? newBasicData.getBettingNewsConfig() : oldBasicData.getBettingNewsConfig(),
                newBasicData.getBettingConfig() != null ? newBasicData.getBettingConfig() : oldBasicData.getBettingConfig(),
                newBasicData.getShareConfig() != null ? newBasicData.getShareConfig() : oldBasicData.getShareConfig(),
                newBasicData.getPushConfig() != null ? newBasicData.getPushConfig() : oldBasicData.getPushConfig(),
                newBasicData.getMatchAnalysis() != null ? newBasicData.getMatchAnalysis() : oldBasicData.getMatchAnalysis(),
                newBasicData.getMatchScore() != null ? newBasicData.getMatchScore() : oldBasicData.getMatchScore(),
                newBasicData.getShareBuyConfig() != null ? newBasicData.getShareBuyConfig() : oldBasicData.getShareBuyConfig(),
                newBasicData.getUser() != null ? newBasicData.getUser() : oldBasicData.getUser(),
                newBasicData.getRecommend() != null ? newBasicData.getRecommend() : oldBasicData.getRecommend());
    }
}
