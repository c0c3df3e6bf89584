/*
 * Enumerates the supported lottery games, each with a numeric id, an optional type id, full and
 * short display names, a logo drawable and an optional array of play-type configs. Grouping arrays
 * such as JjLottery and DigitLottery drive the is* checks, and static lookups turn a raw id into a
 * constant, a logo or a display name. The type is passed between components as a Parcelable by
 * ordinal. The nested Gson adapter reads and writes it in JSON by its numeric id.
 */
package com.bratavik.lottery.core;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.config.fc.Fc3DPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Fast3PlayTypeConfig;
import com.bratavik.lottery.core.config.tc.HappyPoker3PlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JcRankPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JclqPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JczqPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Pl3PlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Tc11X5PlayTypeConfig;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import rx.functions.Func1;

public enum LotteryType implements Parcelable {

    /**
     * AppEnvironment.isAlternateNaming() is read once, when the enum class initializes, so later
     * changes to it do not alter these names.
     */
    Jczq(10011, "竞彩足球", AppEnvironment.isAlternateNaming() ? "竞彩" : "竞足", R.drawable.core_lottery_jczq,
            JczqPlayTypeConfig.values()),
    Jclq(10012, "竞彩篮球", "篮彩", R.drawable.core_lottery_jclq, JclqPlayTypeConfig.values()),
    JcRank(10013, "竞彩冠军", null, R.drawable.core_lottery_jc_rank, JcRankPlayTypeConfig.values()),
    Bjdc(20011, "北京单场", AppEnvironment.isAlternateNaming() ? "单场" : "北单", R.drawable.core_lottery_bjdc,
            BjdcPlayTypeConfig.values()), Toto14(10031, AppEnvironment.isAlternateNaming() ? "14场胜负彩" : "14场",
            "14场", R.drawable.core_lottery_zc, null),
    Toto9(10032, "任选9场", "任选9", R.drawable.core_lottery_toto9, null),
    Goal4(10034, "四场进球", "进球彩", R.drawable.core_lottery_goal4, null),
    Toto6(10033, "六场半全场", "半全场", R.drawable.core_lottery_toto6, null),
    /**
     * Constants built with the six-argument constructor carry a typeId; those using the
     * five-argument constructor get null.
     */
    DcBall(30011, 10, "双色球", null, R.drawable.core_lottery_dc_ball,
            null),
    SuperLotto(10051, 20, "大乐透", null, R.drawable.core_lottery_super_lotto,
            null),
    SevenStar(10052, 25, "七星彩", null, R.drawable.core_lottery_seven_star,
            null), Fc3D(30012, 44, "福彩3D", null, R.drawable.core_lottery_fc3d,
    Fc3DPlayTypeConfig.values()), Pl3(10053, 26, "排列三", null, R.drawable.core_lottery_pl3,
    Pl3PlayTypeConfig.values()), Pl5(10054, 27, "排列五", null,
            R.drawable.core_lottery_pl5, null), Gd11C5(10171, 115, "广东11选5", null,
            R.drawable.core_lottery_gd11c5,
            Tc11X5PlayTypeConfig.values()), MuchHappy(10271, 119, "江西11选5", null, R.drawable.core_lottery_much_happy,
            Tc11X5PlayTypeConfig.values()),
    Fast3(10371, "快3", null, R.drawable.core_lottery_fast3,
            Fast3PlayTypeConfig.values()), HappyPoker3(10471, "快乐扑克", null, R.drawable.core_lottery_happy_poker3,
            HappyPoker3PlayTypeConfig.values());

    public static final int LotteryTypeZJDG = 100111;
    /**
     * Has no constant of its own; getLotteryLogo recognizes it by value alone.
     */
    public static final int LotteryTypeZC = 1003;
    /**
     * Membership tables for the is* checks. A constant may sit in more than one table; Gd11C5, for
     * example, is both digit and quick.
     */
    public static final LotteryType[] JjLottery = new LotteryType[]{Jczq, Jclq, JcRank, Bjdc};
    public static final LotteryType[] TraditionSportsLottery = new LotteryType[]{Toto14, Toto9, Toto6, Goal4};
    public static final LotteryType[] DigitLottery = new LotteryType[]{SuperLotto, SevenStar, Pl3, Pl5, DcBall, Fc3D, Gd11C5, MuchHappy, Fast3, HappyPoker3};
    public static final LotteryType[] QuickLottery = new LotteryType[]{Gd11C5, MuchHappy, Fast3, HappyPoker3};
    public static final LotteryType[] LotteryImplements
            = {Jczq, Jclq, JcRank, Bjdc, Toto14, Toto9, Toto6, Goal4, SuperLotto, Pl3, DcBall, Fc3D, Gd11C5,
            MuchHappy, Fast3};

    private final int id;
    private final Integer typeId;
    private final String name;
    private final String shortName;
    private final Integer logoResId;
    private final IPlayTypeConfig[] playTypes;

    LotteryType(int id, String name, String shortName, Integer logoResId, IPlayTypeConfig[] playTypes) {
        this(id, null, name, shortName, logoResId, playTypes);
    }

    LotteryType(int id, Integer typeId, String name, String shortName, Integer logoResId, IPlayTypeConfig[] playTypes) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
        this.shortName = shortName;
        this.logoResId = logoResId;
        this.playTypes = playTypes;
    }

    /**
     * Linear scan of JjLottery; the other is* methods follow the same pattern over their own
     * arrays.
     */
    public boolean isJj() {
        for (LotteryType type : JjLottery) {
            if (type.equals(this)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTraditionSports() {
        for (LotteryType type : TraditionSportsLottery) {
            if (type.equals(this)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDigit() {
        for (LotteryType type : DigitLottery) {
            if (type.equals(this)) {
                return true;
            }
        }
        return false;
    }

    public boolean isQuick() {
        for (LotteryType type : QuickLottery) {
            if (type.equals(this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by id, not by ordinal, and unboxes lotteryId for the comparison, so 10011 finds
     * Jczq. A null or unknown id gives null.
     */
    public static LotteryType getLotteryType(Integer lotteryId) {
        if (lotteryId == null) {
            return null;
        }
        for (LotteryType type : LotteryType.values()) {
            if (type.getId() == lotteryId) {
                return type;
            }
        }
        return null;
    }

    /**
     * Always yields a drawable: 1003 maps to the core_lottery_zc logo, and an unknown id maps to
     * the unrecognized logo. It needs AppEnvironment's context to resolve the resource.
     */
    public static Drawable getLotteryLogo(int lotteryId) {
        Integer logoId;
        if (lotteryId == LotteryTypeZC) {
            logoId = R.drawable.core_lottery_zc;
        } else {
            LotteryType lottery = LotteryType.getLotteryType(lotteryId);
            logoId = lottery == null ? null : lottery.getLogoResId();
        }
        if (logoId == null) {
            logoId = R.drawable.core_lottery_unrecognized;
        }
        return AppEnvironment.getContext().getResources().getDrawable(logoId);
    }

    /**
     * Only the football games and Jclq have a sport; JcRank and every number game fall to default
     * and return null.
     */
    public SportType getSportType() {
        switch (this) {
            case Jczq:
            case Bjdc:
            case Toto9:
            case Toto14:
            case Toto6:
            case Goal4:
                return SportType.Football;
            case Jclq:
                return SportType.Basketball;
            default:
                return null;
        }
    }

    /**
     * Prefers the name from the sales info held by BaseDataManager, matched by lottery id, and
     * otherwise falls back to the constant's built-in name. An id known to neither gives null.
     */
    public static String getName(final int lotteryId) {
        BasicData basicData = BaseDataManager.getInstance().getData();
        ArrayWrapper<BasicData.LotterySalesInfo> lotterySalesInfoList =
                basicData == null ? null : BaseDataManager.getInstance().getData().getLotterySalesInfos();
        if (!ArrayWrapper.isNullOrEmpty(lotterySalesInfoList)) {
            BasicData.LotterySalesInfo info = lotterySalesInfoList.firstMatch(new Func1<BasicData.LotterySalesInfo, Boolean>() {
                @Override
                public Boolean call(BasicData.LotterySalesInfo lotterySalesInfo) {
                    return lotterySalesInfo.getLotteryType() == lotteryId;
                }
            });
            if (info != null) {
                return info.getName();
            }
        }
        LotteryType lotteryType = getLotteryType(lotteryId);
        return lotteryType != null ? lotteryType.name : null;
    }

    public boolean isHaveAppend() {
        return this.equals(LotteryType.SuperLotto);
    }

    public int getId() {
        return id;
    }

    public Integer getTypeId() {
        return typeId;
    }

    /**
     * Constants without a short name, such as JcRank, show their full name instead.
     */
    public String getShortName() {
        return this.shortName == null ? this.name : this.shortName;
    }

    public String getName() {
        return name;
    }

    public Integer getLogoResId() {
        return logoResId;
    }

    public IPlayTypeConfig[] getPlayTypes() {
        return playTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so createFromParcel depends on the constants keeping the
        // same order; reordering or inserting constants changes which constant a given int means.
        dest.writeInt(ordinal());
    }

    public static final Creator<LotteryType> CREATOR = new Creator<LotteryType>() {
        public LotteryType createFromParcel(Parcel source) {
            return LotteryType.values()[source.readInt()];
        }

        public LotteryType[] newArray(int size) {
            return new LotteryType[size];
        }
    };

    public static final class LotteryTypeAdapter extends TypeAdapter<LotteryType> {

        @Override
        public void write(JsonWriter out, LotteryType value) throws IOException {
            writeValue(out, value);
        }

        @Override
        public LotteryType read(JsonReader in) throws IOException {
            return readValue(in);
        }

        /**
         * Creates a fresh adapter on each call; the adapter holds no state.
         */
        public static LotteryTypeAdapter getInstance() {
            return new LotteryTypeAdapter();
        }

        public void writeValue(JsonWriter out, LotteryType lotteryType) throws IOException {
            // A null constant is written as JSON null, and any other constant as its numeric id
            // rather than its name.
            out.value(lotteryType == null ? null : lotteryType.getId());
        }

        public LotteryType readValue(JsonReader in) throws IOException {
            // A JSON null, or an id that matches no constant, is read back as null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            int id = in.nextInt();
            for (LotteryType lotteryType : LotteryType.values()) {
                if (lotteryType.getId() == id) {
                    return lotteryType;
                }
            }
            return null;
        }
    }
}
