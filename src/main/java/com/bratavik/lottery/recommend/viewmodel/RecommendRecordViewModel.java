/*
 * Prepares everything one recommendation-record list item shows from a RecommendRecordsItem:
 * poster details, match and analysis texts, counts, icons and colours, all fixed in the
 * constructor as public fields. Whether the record carries audio (a positive voice length) drives
 * the analysis prefix, the background and the text colour together. Three click listeners lead to
 * the poster's user home, to opening the content, and to pinning. The last two require a logged-in
 * user and pass the record's list position back to caller-supplied Action2 callbacks.
 */
package com.bratavik.lottery.recommend.viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import rx.functions.Action2;

public class RecommendRecordViewModel extends BaseLoadingPresenter {
    /**
     * The record's recommend text fills the %s slot after a fixed label.
     */
    private final static String recommendPrefixFormat = "推荐 : %s";
    /**
     * Seconds, then two apostrophes, then the analysis text.
     */
    private final static String voiceDurationFormat = "%d''%s";

    public final ConfigurableField<Boolean> hasPoster;
    public final ConfigurableField<Boolean> isWon;
    public final ConfigurableField<Boolean> hasDetailText;
    public final ConfigurableField<Boolean> isFreeLimit;
    public final ConfigurableField<Boolean> isTop;
    public final ConfigurableField<Boolean> allowTop;
    public final ConfigurableField<Integer> topIconRes;

    public final ConfigurableField<String> posterAvatar;
    public final ConfigurableField<String> posterName;
    public final ConfigurableField<String> posterLevel;
    public final ConfigurableField<Spanned> lastTenStatusText;
    public final ConfigurableField<Spanned> profitText;
    public final ConfigurableField<Spanned> satisfactionText;

    public final ConfigurableField<String> matchDateText;
    public final ConfigurableField<String> matchName;
    public final ConfigurableField<String> matchNum;
    public final ConfigurableField<Spanned> versusText;
    public final ConfigurableField<Spanned> analysisText;
    public final ConfigurableField<Spanned> recommendText;
    public final ConfigurableField<Spanned> viewText;

    public final ConfigurableField<String> publishDateText;
    public final ConfigurableField<String> favourableCountText;
    public final ConfigurableField<String> negativeCountText;

    public final ConfigurableField<Integer> wonIconRes;
    public final ConfigurableField<Drawable> audioBackground;
    public final ConfigurableField<Integer> textColor;

    public final LifecycleField<View.OnClickListener> onPosterClick;
    public final LifecycleField<View.OnClickListener> onContentClick;
    public final LifecycleField<View.OnClickListener> onTopClick;
    public final LifecycleField<View> badgeContainer;

    public RecommendRecordViewModel(final PresenterView view, final RecommendRecordsItem recordsItem,
                                    final Integer position,
                                    final Action2<RecommendRecordsItem, Integer> onContentClick,
                                    final Action2<Integer, Integer> onTopClick) {
        super(view);
        // A null and a zero voice length both count as no audio.
        boolean hasAudio = recordsItem.getVoiceSecond() != null && recordsItem.getVoiceSecond() > 0;

        this.hasPoster = ConfigurableField.of(recordsItem.getPoster() != null);
        // This holds the raw Boolean, which may be null; wonIconRes below treats null as not won.
        this.isWon = ConfigurableField.of(recordsItem.getIsWon());
        // The detail area applies when any one of the satisfaction, last-ten or profit texts is
        // non-empty.
        this.hasDetailText = ConfigurableField.of(
                !TextUtils.isEmpty(recordsItem.getSatificationText())
                        || !TextUtils.isEmpty(recordsItem.getLastTenStatusText())
                        || !TextUtils.isEmpty(recordsItem.getProfitText())
        );
        // Null flags become false, so the bound values are plain true or false.
        this.isFreeLimit = ConfigurableField.of(recordsItem.getIsFreeLimit() != null && recordsItem.getIsFreeLimit());
        this.isTop = ConfigurableField.of(recordsItem.isTop() != null && recordsItem.isTop());
        this.allowTop = ConfigurableField.of(recordsItem.getAllowTop() != null && recordsItem.getAllowTop());
        // This reads isFreeLimit, which was just assigned, so it must stay after that line. A
        // free-limit record gets the limit-free icon; any other record gets the set-top icon.
        this.topIconRes = ConfigurableField.of(this.isFreeLimit.getCurrentValue() ? R.mipmap.recommend_limit_free_icon : R.mipmap.recommend_list_item_set_top);


        // A missing poster gives empty strings for avatar, name and level rather than null.
        this.posterAvatar = ConfigurableField.of(
                recordsItem.getPoster() == null ? "" : recordsItem.getPoster().getAvatar());
        this.posterName = ConfigurableField.of(
                recordsItem.getPoster() == null ? "" : recordsItem.getPoster().getName());
        this.posterLevel = ConfigurableField.of(
                recordsItem.getPoster() == null ? "" : recordsItem.getPoster().getMasterLevel());
        this.lastTenStatusText = ConfigurableField.of(
                RichTextUtil.fromHtml(recordsItem.getLastTenStatusText()));
        this.profitText = ConfigurableField.of(
                RichTextUtil.fromHtml(recordsItem.getProfitText()));
        this.satisfactionText = ConfigurableField.of(
                RichTextUtil.fromHtml(recordsItem.getSatificationText()));

        // Missing recommend info gives empty strings for the plain match fields and null for the
        // Spanned fields below.
        this.matchDateText = ConfigurableField.of(
                recordsItem.getRecommendInfo() == null ? "" : recordsItem.getRecommendInfo().getMatchDateText());
        this.matchName = ConfigurableField.of(
                recordsItem.getRecommendInfo() == null ? "" : recordsItem.getRecommendInfo().getMatchName());
        this.matchNum = ConfigurableField.of(
                recordsItem.getRecommendInfo() == null ? "" : recordsItem.getRecommendInfo().getMatchNum());
        this.versusText = ConfigurableField.of(
                recordsItem.getRecommendInfo() == null ? null : RichTextUtil.fromHtml(recordsItem.getRecommendInfo().getVersusText())
        );
        // With audio, the seconds are put in front of the analysis before HTML parsing, so 8
        // seconds and "Y" become "8''Y". Without audio, the analysis is parsed as it is.
        this.analysisText = ConfigurableField.of(
                recordsItem.getRecommendInfo() == null ? null : hasAudio ? RichTextUtil.fromHtml(String.format(voiceDurationFormat, recordsItem.getVoiceSecond(), recordsItem.getRecommendInfo().getAnalysisText())) : RichTextUtil.fromHtml(recordsItem.getRecommendInfo().getAnalysisText())
        );
        // The label is added before HTML parsing, so markup inside the recommend text is still
        // rendered.
        this.recommendText = ConfigurableField.of(RichTextUtil.fromHtml(String.format(recommendPrefixFormat, recordsItem.getRecommendText())));
        this.viewText = ConfigurableField.of(RichTextUtil.fromHtml(recordsItem.getViewText()));

        this.publishDateText = ConfigurableField.of(recordsItem.getPublishDateText());
        this.favourableCountText = ConfigurableField.of(
                String.valueOf(recordsItem.getFavourableCount()));
        this.negativeCountText = ConfigurableField.of(
                String.valueOf(recordsItem.getNegativeCount()));

        this.wonIconRes = ConfigurableField.of(
                recordsItem.getIsWon() != null && recordsItem.getIsWon() ? R.mipmap.recommend_ic_won : R.mipmap.recommend_ic_not_won);
        // The drawable and colours are resolved once from the host activity. Audio records get the
        // audio background and the remarkable3 colour; the others get no background and the mask
        // colour.
        this.audioBackground = ConfigurableField.of(hasAudio ? ContextCompat.getDrawable(view.getHostActivity(), R.drawable.recommend_record_audio_bg) : null);
        this.textColor = ConfigurableField.of(hasAudio ? ContextCompat.getColor(view.getHostActivity(), R.color.core_text_remarkable3) : ContextCompat.getColor(view.getHostActivity(), R.color.core_text_mask));

        this.onPosterClick = LifecycleField.of((View.OnClickListener) v -> openPosterProfile(recordsItem, view, v));
        // position is captured at construction, so the callbacks receive that value however the
        // list changes afterwards.
        this.onContentClick = LifecycleField.of((View.OnClickListener) v -> handleContentClick(view, recordsItem, onContentClick, position, v));
        this.onTopClick = LifecycleField.of((View.OnClickListener) v -> handleTopClick(view, recordsItem, onTopClick, position, v));
        // TagsUtils receives null when the poster is missing or its badges are missing or empty,
        // and the badges as a list otherwise. The resulting view is built now for the host
        // activity.
        this.badgeContainer = LifecycleField.of(TagsUtils.getTagContainer(view.getHostActivity(), (recordsItem == null || recordsItem.getPoster() == null || ArrayWrapper.isNullOrEmpty(recordsItem.getPoster().getBadges())) ? null : recordsItem.getPoster().getBadges().toList()));
    }

    private static void openPosterProfile(final RecommendRecordsItem recordsItem, final PresenterView view, final View v) {
        if (recordsItem == null || recordsItem.getPoster() == null) return;
        final Intent intent = ServiceLocator.get(IntentFactory.class).openUserHome(
                recordsItem.getPoster().getUserId());
        view.startActivity(intent);
    }

    /**
     * Logged-out users are sent to openLogin and nothing else happens. A paid record opens its
     * detail page. An unpaid one is handed to the callback with the record and its list position.
     */
    private static void handleContentClick(final PresenterView view, final RecommendRecordsItem recordsItem, final Action2<RecommendRecordsItem, Integer> contentAction, final Integer position, final View v) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            view.startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
            return;
        }
        if (recordsItem == null || recordsItem.getRecommendInfo() == null) return;
        if (recordsItem.getIsPaid() != null && recordsItem.getIsPaid()) {
            Intent intent = ServiceLocator.get(IntentFactory.class).openRecommendDetail(recordsItem.getRecommendInfo().getId(), recordsItem.getRecommendInfo().getDetailUrl());
            view.startActivity(intent);
        } else {
            contentAction.call(recordsItem, position);
        }
    }

    /**
     * This is an instance method because it reads allowTop. After the login and null checks, it
     * hands the recommend info id and the list position to the callback only when pinning is
     * allowed. isTop is not consulted.
     */
    private void handleTopClick(final PresenterView view, final RecommendRecordsItem recordsItem, final Action2<Integer, Integer> topAction, final Integer position, final View v) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            view.startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
            return;
        }
        if (recordsItem == null || recordsItem.getRecommendInfo() == null) return;
        if (this.allowTop.getCurrentValue()) {
            topAction.call(recordsItem.getRecommendInfo().getId(), position);
        }
    }
}
