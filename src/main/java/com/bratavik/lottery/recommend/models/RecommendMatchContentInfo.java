/*
 * Groups a match with its result choices per play type, a fee list with a default index, toggle
 * items for fee, limit, top and generalize, and a maximum voice length in seconds. The nested
 * Results, Items, Fee, items, SetupItem and TopItem are inner, non-static classes. Each must
 * therefore be created through an enclosing instance, for example outer.new Fee(...), and
 * Results.Items also needs a Results instance. TopItem extends SetupItem by adding a float fee.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class RecommendMatchContentInfo {
    private ArrayWrapper<RecommendMatchContentInfo.Results> results;
    private Fee fee;
    private SetupItem feeItem;
    private SetupItem limitItem;
    private MatchInfo matchInfo;

    private TopItem generalizeItem;

    private TopItem topItem;

    private int voiceMaxSecond;

    /**
     * Parameter order differs from field order: topItem comes sixth, voiceMaxSecond seventh and
     * generalizeItem last. The two TopItem arguments therefore sit apart and are easy to swap.
     */
    public RecommendMatchContentInfo(MatchInfo matchInfo, ArrayWrapper<RecommendMatchContentInfo.Results> results, Fee fee, SetupItem feeItem, SetupItem limitItem, TopItem topItem, int voiceMaxSecond, TopItem generalizeItem) {
        this.matchInfo = matchInfo;
        this.results = results;
        this.fee = fee;
        this.feeItem = feeItem;
        this.limitItem = limitItem;
        this.topItem = topItem;
        this.voiceMaxSecond = voiceMaxSecond;
        this.generalizeItem = generalizeItem;
    }

    public ArrayWrapper<RecommendMatchContentInfo.Results> getResults() {
        return results;
    }

    public MatchInfo getMatchInfo() {
        return this.matchInfo;
    }

    public Fee getFee() {
        return this.fee;
    }

    public SetupItem getFeeItem() {
        return this.feeItem;
    }

    public SetupItem getLimitItem() {
        return limitItem;
    }

    public TopItem getGeneralizeItem() {
        return generalizeItem;
    }

    public TopItem getTopItem() {
        return topItem;
    }

    public int getVoiceMaxSecond() {
        return this.voiceMaxSecond;
    }


    /**
     * One play type with its selectable items and a float rf stored alongside them.
     */
    public class Results {

        private int playType;
        private ArrayWrapper<RecommendMatchContentInfo.Results.Items> items;
        private float rf;

        public Results(int playType, ArrayWrapper<RecommendMatchContentInfo.Results.Items> items, float rf) {
            this.playType = playType;
            this.items = items;
            this.rf = rf;
        }

        public int getPlayType() {
            return playType;
        }

        public ArrayWrapper<RecommendMatchContentInfo.Results.Items> getItems() {
            return items;
        }

        public float getRf() {
            return rf;
        }

        /**
         * A choice within a Results, with a name, an int code and an active flag. Being inner to
         * Results, it holds a reference to that Results instance.
         */
        public class Items {
            private String name;
            private int code;
            private boolean active;

            public Items(String name, int code, boolean active) {
                this.name = name;
                this.code = code;
                this.active = active;
            }

            public String getName() {
                return name;
            }

            public int getCode() {
                return code;
            }

            public boolean getActive() {
                return active;
            }
        }

    }

    /**
     * A list of fee items plus defaultIndex, both stored exactly as given.
     */
    public class Fee {
        private ArrayWrapper<Fee.items> items;
        private int defaultIndex;

        public Fee(ArrayWrapper<Fee.items> items, int defaultIndex) {
            this.items = items;
            this.defaultIndex = defaultIndex;
        }

        public ArrayWrapper<Fee.items> getItems() {
            return items;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        /**
         * Lower-case inner class that pairs a fee name with an int code; the rest of the file
         * refers to it as Fee.items.
         */
        public class items {
            private String name;
            private int code;

            public items(String name, int code) {
                this.name = name;
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public int getCode() {
                return code;
            }
        }
    }


    /**
     * A text toggle with separate selected and active flags; neither flag can change after
     * construction.
     */
    public class SetupItem {
        private String text;
        private boolean isSelected;
        private boolean active;

        public SetupItem(String text, boolean isSelected, boolean active) {
            this.text = text;
            this.isSelected = isSelected;
            this.active = active;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isActive() {
            return active;
        }
    }

    /**
     * The constructor takes fee before active, unlike SetupItem, and passes text, isSelected and
     * active up to it.
     */
    public class TopItem extends SetupItem {
        private float fee;

        public TopItem(String text, boolean isSelected, float fee, boolean active) {
            super(text, isSelected, active);
            this.fee = fee;
        }

        public float getFee() {
            return fee;
        }
    }
}
