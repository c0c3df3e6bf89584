/*
 * Describes one share-buy list query: either the recommended list or a specific lottery and play
 * type, plus sort order, sort direction and filter selections keyed by filter key. Static
 * factories take the sort and filter defaults from the share-buy config in BaseDataManager, so
 * that data must be loaded before they run. When parceled, the lottery and play type ride in a
 * nested Bundle, and ArrayWrapper filter values are flattened to arrays on write and rewrapped on
 * read.
 */
package com.bratavik.lottery.sharebuy.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.models.BasicData;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareBuyQueryParams implements Parcelable {
    // 是否为推荐列表
    private final Boolean recommend;
    // 彩种类型，recommend为false时有效
    private final LotteryType lotteryType;
    // 玩法类型，recommend为false时有效
    private final IPlayTypeConfig playType;
    // 排序类型
    private final Integer orderType;
    // 是否反转
    private final Boolean reverse;
    // 筛选参数
    private LinkedHashMap<String, Object> filterValues = new LinkedHashMap<>();

    private static final String KEY_LOTTERY_TYPE = "KEY_LOTTERY_TYPE";
    private static final String KEY_PLAY_TYPE = "KEY_PLAY_TYPE";

    /**
     * 构造函数
     * @param recommend 是否为推荐列表
     * @param lotteryType 彩种类型
     * @param playType 玩法类型
     * @param orderType 排序类型
     * @param reverse 是否反转
     * @param filter 筛选参数
     */
    public ShareBuyQueryParams(Boolean recommend, LotteryType lotteryType, IPlayTypeConfig playType, Integer orderType,
                               Boolean reverse, LinkedHashMap<String, Object> filter) {
        this.recommend = recommend;
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.orderType = orderType;
        this.reverse = reverse;
        this.filterValues = filter;
    }

    /**
     * 是否为推荐列表
     */
    public Boolean isRecommend() {
        return recommend;
    }

    /**
     * 获取彩种类型
     */
    public LotteryType getLotteryType() {
        return lotteryType;
    }

    /**
     * 获取玩法类型
     */
    public IPlayTypeConfig getPlayType() {
        return playType;
    }

    /**
     * 获取排序类型
     */
    public int getOrderType() {
        return orderType;
    }

    /**
     * 是否反转
     */
    public boolean isReverse() {
        return reverse;
    }

    /**
     * 获取筛选参数
     */
    public LinkedHashMap<String, Object> getFilterValues() {
        return filterValues;
    }

    protected ShareBuyQueryParams(Parcel in) {
        this.recommend = (in.readInt() == 1);

        // The class loader lets the Bundle rebuild the Parcelable lottery and play type objects.
        // The Bundle must be read right after the recommend flag because writeToParcel writes it
        // there.
        Bundle bundle = in.readBundle(ShareBuyQueryParams.class.getClassLoader());
        lotteryType = bundle.getParcelable(KEY_LOTTERY_TYPE);
        playType = bundle.getParcelable(KEY_PLAY_TYPE);

        orderType = in.readInt();
        reverse = (in.readInt() == 1);
        // Entries go into the map made by the field initialiser, since this constructor never
        // assigns filterValues. Multiple-choice values travel as arrays and become ArrayWrappers again.
        in.readMap(filterValues, ShareBuyQueryParams.class.getClassLoader());
        for (Map.Entry<String, Object> entry : filterValues.entrySet()) {
            if (entry.getValue() instanceof Object[]) {
                entry.setValue(ArrayWrapper.of((Object[]) entry.getValue()));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // recommend, orderType and reverse are unboxed here, so they must be non-null when
        // parceling. lotteryType and playType may be null, as in the default recommended query.
        dest.writeInt(this.recommend ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOTTERY_TYPE, lotteryType);
        bundle.putParcelable(KEY_PLAY_TYPE, playType);
        dest.writeBundle(bundle);
        dest.writeInt(this.orderType);
        dest.writeInt(this.reverse ? 1 : 0);
        // Parcel.writeValue takes no ArrayWrapper, so multiple-choice values are written as arrays.
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : filterValues.entrySet()) {
            // The copy keeps key order and leaves filterValues itself unchanged. For example, a
            // multiple-choice entry holding indexes 0 and 2 is written as a two-element array.
            values.put(entry.getKey(), entry.getValue() instanceof ArrayWrapper ? ((ArrayWrapper<?>) entry.getValue()).toArray() : entry.getValue());
        }
        dest.writeMap(values);
    }

    public static final Parcelable.Creator<ShareBuyQueryParams> CREATOR = new Parcelable.Creator<ShareBuyQueryParams>() {
        @Override
        public ShareBuyQueryParams createFromParcel(Parcel source) {
            return new ShareBuyQueryParams(source);
        }

        @Override
        public ShareBuyQueryParams[] newArray(int size) {
            return new ShareBuyQueryParams[size];
        }
    };

    /**
     * 构造 ShareBuyQueryParams 对象
     * @param type 彩种类型
     * @param playType 玩法类型
     */
    public static ShareBuyQueryParams buildShareBuyQueryParams(LotteryType type, IPlayTypeConfig playType) {
        // A null lottery type means no specific lottery, so the recommended default query is
        // returned and playType is ignored.
        if (type == null) {
            return getDefaultShareBuyQueryParams();
        }

        return new ShareBuyQueryParams(false, type, playType, getDefaultOrderType(), getDefaultReverse(),
                getDefaultFilterValues());
    }

    /**
     * 获取默认的 ShareBuyQueryParams 对象
     */
    public static ShareBuyQueryParams getDefaultShareBuyQueryParams() {
        return new ShareBuyQueryParams(true, null, null, getDefaultOrderType(), getDefaultReverse(), getDefaultFilterValues());
    }

    /**
     * 获取默认排序类型
     */
    public static Integer getDefaultOrderType() {
        // The first configured order type is the default, so the config's order-type list must not
        // be empty.
        return BaseDataManager.getInstance().getData().getShareBuyConfig().getOrderTypes().get(0).getCode();
    }

    /**
     * 获取默认是否反转
     */
    public static Boolean getDefaultReverse() {
        return true;
    }

    /**
     * 获取默认的筛选参数
     */
    public static LinkedHashMap<String, Object> getDefaultFilterValues() {
        // Builds one entry per configured filter, keyed by filter key in config order. A
        // single-choice filter maps to its default index and a multiple-choice filter to an
        // ArrayWrapper of its default index. Each call returns a new map.
        BasicData.ShareBuyConfig shareBuyConfig = BaseDataManager.getInstance().getData().getShareBuyConfig();
        int repeat = shareBuyConfig.getFilter().size();
        LinkedHashMap<String, Object> filterValues = new LinkedHashMap<>();

        for (int i = 0; i < repeat; i++) {
            if (!shareBuyConfig.getFilter().get(i).isMultipleChoice()) {
                filterValues.put(shareBuyConfig.getFilter().get(i).getKey(), shareBuyConfig.getFilter().get(i).getDefaultIndex());
            } else {
                ArrayWrapper<Integer> temp = ArrayWrapper.of(shareBuyConfig.getFilter().get(i).getDefaultIndex());
                filterValues.put(shareBuyConfig.getFilter().get(i).getKey(), ArrayWrapper.of(temp.toArray()));
            }
        }
        return filterValues;
    }
}
