/*
 * Immutable description of whether and how a scheme's content may be shown. When show is false,
 * hiddenDesc gives the reason. afterUpload is set only for unpaid, user-uploaded schemes and may
 * be null.
 */
package com.bratavik.lottery.betting.models;

/**
 * 表示方案内容。
 */
public class LotteryDetailsSchemeContent {

    /**
     * Primitive flags default to false if a caller passes false, and no null state exists for
     * them.
     */
    private final boolean show;
    private final String hiddenDesc;
    private final boolean single;
    private final boolean selfUpload;
    /**
     * Nullable, so check it before reading its unit limits.
     */
    private final LotteryDetailsAfterUpload afterUpload;
    private final String content;

    /**
     * Three adjacent booleans make swapped arguments compile silently; keep this order.
     */
    public LotteryDetailsSchemeContent(boolean show, String hiddenDesc, boolean single, boolean selfUpload,
            LotteryDetailsAfterUpload afterUpload, String content) {
        this.show = show;
        this.hiddenDesc = hiddenDesc;
        this.single = single;
        this.selfUpload = selfUpload;
        this.afterUpload = afterUpload;
        this.content = content;
    }

    /**
     * 获取该属性为true表示可以显示方案内容。
     */
    public boolean isShow() {
        return show;
    }

    /**
     * 获取show=false的时候来说明隐藏的理由。
     */
    public String getHiddenDesc() {
        return hiddenDesc;
    }

    /**
     * 获取该属性为true表示是单份方案。
     */
    public boolean isSingle() {
        return single;
    }

    /**
     * 获取bool值表示是否由于上传等原因而处于未投注状态,该属性仅对发起人有效。
     */
    public boolean isSelfUpload() {
        return selfUpload;
    }

    /**
     * 获取如果方案未支付,且由用户上传,则该对象为用来标识上传方案的信息。Nullable。
     */
    public LotteryDetailsAfterUpload getAfterUpload() {
        return afterUpload;
    }

    /**
     * 获取方案内容。
     */
    public String getContent() {
        return content;
    }
}
