/*
 * Request with API code 60104 that publishes a recommendation for a match and returns a
 * RecommendPublishInfo. Callers chain setters after create() to fill the match, option, play type,
 * fee flags, content and payment fields, then buildParams turns them into a map. The six primitive
 * fields are always sent. Boxed and string fields are sent only when set, and tjType decides
 * whether the voice fields or the text analysis go out. A non-empty pay password is encrypted
 * through Secrecy before it is added.
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendPublishInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchPublishRequest extends LotteryRequest<RecommendPublishInfo> {
    private RecommendMatchPublishRequest() {
        super(API_CODE);
    }

    public static final int API_CODE = 60104;

    public static RecommendMatchPublishRequest create() {
        return new RecommendMatchPublishRequest();
    }

    /**
     * Primitive, so it is sent as 0 if setMatchId is never called.
     */
    private int matchId;

    /**
     * 推荐选项。
     */

    private int code;

    /**
     * 玩法
     */
    private int playType;

    /**
     * 是否收费
     */
    private boolean isFee;

    /**
     * 是否设置仅对会员免费
     */
    private boolean isFreeLimit;

    /**
     * 是否置顶
     */

    private boolean isTop;

    /**
     * 是否使用推广推送
     */
    private boolean isGeneralize;
    /**
     * 收费钻石赛事
     */
    private Integer fee;

    /**
     * Boxed so that null can mean "not set"; buildParams then leaves the key out.
     */
    private Integer feeMode;

    /**
     * Sent only when tjType is not 1 and the text is non-empty.
     */
    private String analysisContent;

    /**
     * Kept here in plain text; buildParams puts only its encrypted form into the map.
     */
    private String payPassword;

    /**
     * Sent only when tjType is 1 and this is non-null.
     */
    private Integer voiceSecond;

    /**
     * Picks the content branch in buildParams: 1 sends the voice fields, and any other value,
     * including null, sends analysisContent.
     */
    private Integer tjType;

    /**
     * Sent only when tjType is 1 and the URL is non-empty.
     */
    private String voiceUrl;

    public RecommendMatchPublishRequest setGeneralize(boolean isGeneralize) {
        this.isGeneralize = isGeneralize;
        return this;
    }

    /**
     * 设置赛事id。
     * 
     * @param matchId 赛事id。
     * @return 当前对象。
     */
    public RecommendMatchPublishRequest setMatchId(int matchId) {
        this.matchId = matchId;
        return this;
    }

    /**
     * 设置推荐选项。
     * 
     * @param code 推荐选项。
     * @return 当前对象。
     */

    public RecommendMatchPublishRequest setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * 设置推荐玩法。
     * 
     * @param playType 推荐玩法。
     * @return 方法本身。
     */

    public RecommendMatchPublishRequest setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    /**
     * 收费方式。
     * 
     * @param feeMode 收费方式。
     * @return 方法本身。
     */
    public RecommendMatchPublishRequest setFeeMode(Integer feeMode) {
        this.feeMode = feeMode;
        return this;
    }

    /**
     * 分析内容。
     * 
     * @param analysisContent 分析内容。
     * @return 当前对象。
     */

    public RecommendMatchPublishRequest setAnalysisContent(String analysisContent) {
        this.analysisContent = analysisContent;
        return this;
    }

    /**
     * 是否收费。
     * 
     * @param isFee 是否收费。
     * @return 当前对象。
     */

    public RecommendMatchPublishRequest setIsFee(boolean isFee) {
        this.isFee = isFee;
        return this;
    }

    /**
     * 当是收费的时候，是否设置了仅对会员免费。
     * 
     * @param isFreeLimit 是否设置了仅对会员免费。
     * @return 当前对象。
     */
    public RecommendMatchPublishRequest setFreeLimit(boolean isFreeLimit) {
        this.isFreeLimit = isFreeLimit;
        return this;
    }

    /**
     * 是否设置置顶。
     * 
     * @param isTop 是否设置置顶。
     * @return 当前对象。
     */
    public RecommendMatchPublishRequest setTop(boolean isTop) {
        this.isTop = isTop;
        return this;
    }

    /**
     * 钱包密码。
     * 
     * @param payPassword 钱包密码。
     * @return 当前对象。
     */

    public RecommendMatchPublishRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    /**
     * 语音时长。
     * 
     * @param voiceSecond 语音时长。
     * @return 当前对象。
     */

    public RecommendMatchPublishRequest setVoiceSecond(Integer voiceSecond) {
        this.voiceSecond = voiceSecond;
        return this;
    }

    /**
     * 推荐类型，文字类型传0，语音是1。
     * 
     * @param tjType 推荐类型，文字类型传0，语音是1。
     * @return 当前对象。
     */

    public RecommendMatchPublishRequest setTjType(Integer tjType) {
        this.tjType = tjType;
        return this;
    }

    /**
     * 语音地址。
     * 
     * @param voiceUrl 语音地址。
     * @return 当前对象。
     */

    public RecommendMatchPublishRequest setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        return this;
    }

    /**
     * 设置收费赛事为多少钱。
     * 
     * @param fee 赛事收费钱数。
     * @return 当前对象。
     */
    public RecommendMatchPublishRequest setFee(Integer fee) {
        this.fee = fee;
        return this;
    }

    @Override
    protected Object buildParams() {
        // The six primitive fields go in first, so these keys appear in every map, as false or 0
        // when unset.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("matchId", matchId);
        params.put("code", code);
        params.put("playType", playType);
        params.put("isFee", isFee);
        params.put("isFreeLimit", isFreeLimit);
        params.put("isTop", isTop);

        if (feeMode != null) {
            params.put("feeMode", feeMode);
        }

        if (tjType != null) {
            params.put("tjType", tjType);
        }

        // Checking tjType != null first matters, because comparing a null Integer with 1 would
        // unbox it and throw. For example, tjType 1 with voiceSecond 30 and a URL sends both voice
        // keys and drops analysisContent even if it is set. With tjType 0 or null, only a
        // non-empty analysisContent is sent.
        if (tjType != null && tjType == 1) {
            if (voiceSecond != null) {
                params.put("voiceSecond", voiceSecond);
            }

            if (!TextUtils.isEmpty(voiceUrl)) {
                params.put("voiceUrl", voiceUrl);
            }
        } else {
            if (!TextUtils.isEmpty(analysisContent)) {
                params.put("analysisContent", analysisContent);
            }
        }

        // Added whenever it is non-null, regardless of isFee.
        if (fee != null) {
            params.put("fee", fee);
        }

        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }

        // Put unconditionally, so false is sent when setGeneralize is never called.
        params.put("isGeneralize", isGeneralize);

        return params;
    }

}
