/*
 * Immutable holder for one goods entry of the guess store. All nine values are fixed in the
 * constructor and read back through getters, and the class has no setters. GuessStoreRecords
 * carries a page of these entries, and the prize and prop store requests both declare that record
 * type as their result.
 */
package com.bratavik.lottery.guess.models;

/**
 * 竞猜宝物品信息.
 * 
 */
public class GuessStoreGoodsInfo {

    /**
     * id.
     */
    private final int goodsId;

    /**
     * name.
     */
    private final String name;

    /**
     * 赠送文本.
     */
    private final String presentText;

    /**
     * 所需竞币文本.
     */
    private final String prizeText;

    /**
     * 提示文本.
     */
    private final String tips;

    /**
     * 图片地址.
     */
    private final String photoUrl;

    /**
     * 是否不可兑换.
     */
    private final Boolean disable;

    /**
     * 描述文字.
     */
    private final String explain;

    /**
     * 商品类型.
     */
    private final Integer goodType;

    /**
     * Stores each argument as given, with no checks. Null text fields, a null disable flag or a
     * null goodType stay null and reach callers through the getters.
     */
    public GuessStoreGoodsInfo(int goodsId, String name, String presentText, String prizeText, String tips,
            String photoUrl, Boolean disable, String explain, Integer goodType) {
        this.goodsId = goodsId;
        this.name = name;
        this.presentText = presentText;
        this.prizeText = prizeText;
        this.tips = tips;
        this.photoUrl = photoUrl;
        this.disable = disable;
        this.explain = explain;
        this.goodType = goodType;
    }

    public String getExplain() {
        return explain;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getPresentText() {
        return presentText;
    }

    public String getPrizeText() {
        return prizeText;
    }

    public String getTips() {
        return tips;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Returns a boxed Boolean that may be null. An `if (getDisable())` with no null check would
     * throw NullPointerException on unboxing.
     */
    public Boolean getDisable() {
        return disable;
    }

    public Integer getGoodType() {
        return goodType;
    }

}
