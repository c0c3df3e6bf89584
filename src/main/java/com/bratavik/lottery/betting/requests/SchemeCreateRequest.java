/*
 * Describes a scheme creation request, typed to yield an Integer, whose body is one Params object
 * set through setParams and returned unchanged by buildParams. Params bundles payment settings
 * with two nested parcelables: a BaseSchemeContent subclass holding the bets and a Share holding
 * the share-buy amounts. Three content variants extend BaseSchemeContent, each writing the base
 * fields through super.writeToParcel before its own and reading them back through super(in) in the
 * same order. Every type here implements Parcelable so the whole tree can cross Android parcels,
 * and each reader must consume fields in exactly the order its writer emits them.
 */
package com.bratavik.lottery.betting.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.List;

/**
 * Class SchemeCreateRequest
 */
public class SchemeCreateRequest extends LotteryRequest<Integer> {
    public static final int API_CODE = 30201;
    /**
     * A named secrecyType value, -1, that callers can pass to Params.
     */
    public static final int SECRECY_TYPE_SERVER_HANDLE = -1;
    
    private Params params;

    public static SchemeCreateRequest create() {
        return new SchemeCreateRequest();
    }

    protected SchemeCreateRequest() {
        super(API_CODE);
    }

    public SchemeCreateRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Returns null if setParams was not called; otherwise the same Params instance, so a later
        // setCheckRepeated on it changes what this returns.
        return this.params;
    }
    
    /**
     * Class Params
     */
    public static class Params implements Parcelable {
        private final int secrecyType;
        private final String payPassword;
        /**
         * The only non-final field of Params, changed after construction through setCheckRepeated.
         */
        private boolean checkRepeated;
        private final BaseSchemeContent schemeContent;
        private final Share share;
        
        public Params(int secrecyType, String payPassword, BaseSchemeContent schemeContent, Share share) {
            // Defaults checkRepeated to true.
            this(secrecyType, payPassword, true, schemeContent, share);
        }

        public Params(int secrecyType, String payPassword, boolean checkRepeated, BaseSchemeContent schemeContent,
                Share share) {
            this.secrecyType = secrecyType;
            this.payPassword = payPassword;
            this.checkRepeated = checkRepeated;
            this.schemeContent = schemeContent;
            this.share = share;
        }
        
        public Share getShare() {
            return share;
        }
        
        public void setCheckRepeated(boolean checkRepeated) {
            this.checkRepeated = checkRepeated;
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        protected Params(Parcel in) {
            // Uses this class's loader so readParcelable can find the concrete BaseSchemeContent
            // subclass whose name writeParcelable recorded and call its CREATOR; the abstract base
            // has no CREATOR of its own.
            ClassLoader loader = Params.class.getClassLoader();
            this.secrecyType = in.readInt();
            this.payPassword = in.readString();
            // Order is secrecyType, payPassword, checkRepeated, schemeContent, share, mirroring
            // writeToParcel.
            this.checkRepeated = in.readInt() != 0;
            this.schemeContent = in.readParcelable(loader);
            this.share = in.readParcelable(loader);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.secrecyType);
            dest.writeString(this.payPassword);
            dest.writeInt(this.checkRepeated ? 1 : 0);
            // writeParcelable records the runtime class name before the fields, which lets the
            // reader rebuild a JcRank, Sports or TraditionSports content from a field declared
            // with the abstract type; a null content or share is written as null and read back as
            // null.
            dest.writeParcelable(this.schemeContent, flags);
            dest.writeParcelable(share, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Class BaseSchemeContent
     */
    public static abstract class BaseSchemeContent implements Parcelable {
        private final int lotteryType;
        private final int cost;

        /**
         * Subclasses pass lotteryType and cost here; with no CREATOR on the base, these two ints
         * are only ever read as the start of a subclass parcel.
         */
        protected BaseSchemeContent(int lotteryType, int cost) {
            this.lotteryType = lotteryType;
            this.cost = cost;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getCost() {
            return cost;
        }

        /**
         * Reads lotteryType then cost; each subclass parcel constructor calls this first so the
         * read position lines up with its own fields.
         */
        protected BaseSchemeContent(Parcel in) {
            this.lotteryType = in.readInt();
            this.cost = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Subclasses call this before writing their own fields, matching the super(in) call
            // that opens their parcel constructors.
            dest.writeInt(this.lotteryType);
            dest.writeInt(this.cost);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Class Share
     */
    public static class Share implements Parcelable {
        private final int buyCost;
        private final int guaranteeCost;
        private final int commissionRate;
        
        /**
         * Three ints stored as given with no range checks; both write and read use the order
         * buyCost, guaranteeCost, commissionRate.
         */
        public Share(int buyCost, int guaranteeCost, int commissionRate) {
            this.buyCost = buyCost;
            this.guaranteeCost = guaranteeCost;
            this.commissionRate = commissionRate;
        }
        
        public int getBuyCost() {
            return buyCost;
        }

        public int getGuaranteeCost() {
            return guaranteeCost;
        }

        public int getCommissionRate() {
            return commissionRate;
        }

        public static final Creator<Share> CREATOR = new Creator<Share>() {
            @Override
            public Share createFromParcel(Parcel source) {
                return new Share(source);
            }

            @Override
            public Share[] newArray(int size) {
                return new Share[size];
            }
        };

        protected Share(Parcel in) {
            this.buyCost = in.readInt();
            this.guaranteeCost = in.readInt();
            this.commissionRate = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.buyCost);
            dest.writeInt(this.guaranteeCost);
            dest.writeInt(this.commissionRate);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Class JcRankSchemeContent
     */
    public static class JcRankSchemeContent extends BaseSchemeContent {
        private final int issueId;
        private final int multiple;
        private final List<String> contents;

        /**
         * Argument order is issueId then multiple, while TraditionSportsSchemeContent takes
         * multiple then issueId; all are ints, so a swap compiles without error.
         */
        public JcRankSchemeContent(int lotteryType, int cost, int issueId, int multiple, List<String> contents) {
            super(lotteryType, cost);
            this.issueId = issueId;
            this.multiple = multiple;
            this.contents = contents;
        }

        public int getIssueId() {
            return issueId;
        }

        public int getMultiple() {
            return multiple;
        }

        public List<String> getContents() {
            return contents;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.issueId);
            dest.writeInt(this.multiple);
            // writeStringList accepts null and createStringArrayList then returns null, so a null
            // list survives the round trip; a non-null list comes back as a new ArrayList.
            dest.writeStringList(this.contents);
        }

        public static final Creator<JcRankSchemeContent> CREATOR = new Creator<JcRankSchemeContent>() {
            @Override
            public JcRankSchemeContent createFromParcel(Parcel source) {
                return new JcRankSchemeContent(source);
            }

            @Override
            public JcRankSchemeContent[] newArray(int size) {
                return new JcRankSchemeContent[size];
            }
        };

        protected JcRankSchemeContent(Parcel in) {
            super(in);
            this.issueId = in.readInt();
            this.multiple = in.readInt();
            this.contents = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Class BonusOptimize
     */
    public static class BonusOptimize implements Parcelable {
        private final int type;
        private final int cost;
        private final String contents;

        /**
         * Fields are stored as given and parceled in the order type, cost, contents.
         */
        public BonusOptimize(int type, int cost, String contents) {
            this.type = type;
            this.cost = cost;
            this.contents = contents;
        }
        
        public int getType() {
            return type;
        }

        public int getCost() {
            return cost;
        }

        public String getContents() {
            return contents;
        }

        public static final Creator<BonusOptimize> CREATOR = new Creator<BonusOptimize>() {
            @Override
            public BonusOptimize createFromParcel(Parcel source) {
                return new BonusOptimize(source);
            }

            @Override
            public BonusOptimize[] newArray(int size) {
                return new BonusOptimize[size];
            }
        };

        protected BonusOptimize(Parcel in) {
            this.type = in.readInt();
            this.cost = in.readInt();
            this.contents = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.cost);
            dest.writeString(this.contents);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Class SportsSchemeContent
     */
    public static class SportsSchemeContent extends BaseSchemeContent {
        private final int bettingCategory;
        private final int playType;
        private final int multiple;
        private final String[] passModes;
        private final ArrayWrapper<SportsContent> contents;
        private final BonusOptimize bonusOptimize;

        /**
         * playType comes before cost in this argument list, though the base receives lotteryType
         * and cost; all are ints, so callers must keep positions straight.
         */
        public SportsSchemeContent(int lotteryType, int playType, int cost, int bettingCategory, int multiple,
                String[] passModes, ArrayWrapper<SportsContent> contents, BonusOptimize bonusOptimize) {
            super(lotteryType, cost);
            this.bettingCategory = bettingCategory;
            this.playType = playType;
            this.multiple = multiple;
            this.passModes = passModes;
            this.contents = contents;
            this.bonusOptimize = bonusOptimize;
        }

        public int getBettingCategory() {
            return bettingCategory;
        }

        /**
         * Boxes the int field, so the result is never null.
         */
        public Integer getPlayType() {
            return playType;
        }

        public int getMultiple() {
            return multiple;
        }

        public String[] getPassModes() {
            return passModes;
        }

        public ArrayWrapper<SportsContent> getContents() {
            return contents;
        }

        public BonusOptimize getBonusOptimize() {
            return bonusOptimize;
        }

        /**
         * Reads the base fields via super(in), then bettingCategory, playType, multiple,
         * passModes, contents and bonusOptimize, the order writeToParcel uses.
         */
        public SportsSchemeContent(Parcel in) {
            super(in);
            ClassLoader loader = SportsSchemeContent.class.getClassLoader();
            this.bettingCategory = in.readInt();
            this.playType = in.readInt();
            this.multiple = in.readInt();
            this.passModes = in.createStringArray();
            // createTypedArray uses SportsContent.CREATOR directly because writeTypedArray stores
            // no class names, so every element written must be a SportsContent.
            this.contents = ArrayWrapper.of(in.createTypedArray(SportsContent.CREATOR));
            this.bonusOptimize = in.readParcelable(loader);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.bettingCategory);
            dest.writeInt(this.playType);
            dest.writeInt(this.multiple);
            // A null passModes array is written as null and comes back as null from
            // createStringArray.
            dest.writeStringArray(this.passModes);
            // contents must be non-null here, since toArray is called on it; bonusOptimize may be
            // null because writeParcelable and readParcelable carry null through.
            dest.writeTypedArray(contents.toArray(), flags);
            dest.writeParcelable(this.bonusOptimize, flags);
        }

        public static final Creator<SportsSchemeContent> CREATOR = new Creator<SportsSchemeContent>() {
            @Override
            public SportsSchemeContent createFromParcel(Parcel source) {
                return new SportsSchemeContent(source);
            }

            @Override
            public SportsSchemeContent[] newArray(int size) {
                return new SportsSchemeContent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Class SportsContent
     */
    public static class SportsContent implements Parcelable {
        private final int matchId;
        private final String content;
        /**
         * Parceled as 1 or 0 and read back as true for any non-zero int.
         */
        private final boolean dan;

        public SportsContent(int matchId, String content, boolean dan) {
            this.matchId = matchId;
            this.content = content;
            this.dan = dan;
        }

        public int getMatchId() {
            return matchId;
        }

        public String getContent() {
            return content;
        }

        public boolean isDan() {
            return this.dan;
        }

        public static final Creator<SportsContent> CREATOR = new Creator<SportsContent>() {
            @Override
            public SportsContent createFromParcel(Parcel source) {
                return new SportsContent(source);
            }

            @Override
            public SportsContent[] newArray(int size) {
                return new SportsContent[size];
            }
        };

        /**
         * Reads matchId, content, dan in the order writeToParcel writes them.
         */
        protected SportsContent(Parcel in) {
            this.matchId = in.readInt();
            this.content = in.readString();
            this.dan = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.matchId);
            dest.writeString(this.content);
            dest.writeInt(this.dan ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    
    /**
     * Class TraditionSportsSchemeContent
     */
    public static class TraditionSportsSchemeContent extends BaseSchemeContent {
        private final int multiple;
        private final int issueId;
        private final String content;

        /**
         * multiple precedes issueId here, the reverse of JcRankSchemeContent's constructor.
         */
        public TraditionSportsSchemeContent(int lotteryType, int cost, int multiple, int issueId, String content) {
            super(lotteryType, cost);
            this.multiple = multiple;
            this.issueId = issueId;
            this.content = content;
        }

        public static final Creator<TraditionSportsSchemeContent> CREATOR = new Creator<TraditionSportsSchemeContent>() {
            @Override
            public TraditionSportsSchemeContent createFromParcel(Parcel source) {
                return new TraditionSportsSchemeContent(source);
            }

            @Override
            public TraditionSportsSchemeContent[] newArray(int size) {
                return new TraditionSportsSchemeContent[size];
            }
        };

        /**
         * Reads the base fields, then multiple, issueId and content, matching writeToParcel.
         */
        public TraditionSportsSchemeContent(Parcel in) {
            super(in);
            this.multiple = in.readInt();
            this.issueId = in.readInt();
            this.content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.multiple);
            dest.writeInt(this.issueId);
            dest.writeString(this.content);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
