/*
 * Maps one RecommendRecordsItem at list position recordsIndex to bindable fields for a record row:
 * poster details, won state, match details, rich text, and a right-hand label with a background
 * showing either the recommend text, a free-limit tag or a price. Badge and standings tag views
 * are built up front by TagsUtils. Both record taps and pin-to-top taps send logged-out users to
 * login. A logged-in record tap opens the detail page for paid items or hands the item and index
 * to clickAction. A pin tap calls topAction with the recommendation id and index when allowTop
 * holds.
 */
package com.bratavik.lottery.recommend.viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import java.math.BigDecimal;
import java.util.Locale;

import rx.functions.Action2;

public class RecommendRecordsViewModel extends BaseLoadingPresenter {

    public final ConfigurableField<Boolean> hasWon;

    public final ConfigurableField<Drawable> wonIcon;

    public final ConfigurableField<Boolean> isTop;

    public final ConfigurableField<Boolean> allowTop;

    public final ConfigurableField<Boolean> hasPoster;

    public final ConfigurableField<String> posterAvatar;

    public final ConfigurableField<String> posterName;

    public final ConfigurableField<String> profitName;

    public final ConfigurableField<String> profitData;

    public final ConfigurableField<String> matchDate;

    public final ConfigurableField<String> matchName;

    public final ConfigurableField<String> matchNum;

    public final ConfigurableField<Spanned> versusText;

    public final ConfigurableField<Spanned> viewText;

    public final ConfigurableField<String> publishDate;

    public final ConfigurableField<SpannedString> rightText;

    public final ConfigurableField<Drawable> rightIcon;

    public final LifecycleField<View> badgesContainer;

    public final LifecycleField<View> standingsContainer;

    public final LifecycleField<View.OnClickListener> posterClickListener;

    public final LifecycleField<View.OnClickListener> recordClickListener;

    public final LifecycleField<View.OnClickListener> topClickListener;

    public RecommendRecordsViewModel(final PresenterView presenter, final RecommendRecordsItem recordsItem, final Integer recordsIndex, final Action2<RecommendRecordsItem, Integer> clickAction, final Action2<Integer, Integer> topAction) {
        super(presenter);
        hasPoster = ConfigurableField.of(recordsItem.getPoster() != null);
        // Nullable Boolean flags such as allowTop and isTop are read as false when null.
        allowTop = ConfigurableField.of(recordsItem.getAllowTop() != null && recordsItem.getAllowTop());
        // hasWon is true whenever isWon is known, whether true or false; wonIcon shows the not-won
        // image for both false and null.
        hasWon = ConfigurableField.of(recordsItem.getIsWon() != null);
        wonIcon = ConfigurableField.of(recordsItem.getIsWon() != null && recordsItem.getIsWon()
                ? ContextCompat.getDrawable(presenter.getHostActivity(), R2.mipmap.recommend_ic_won) : ContextCompat.getDrawable(presenter.getHostActivity() ,R2.mipmap.recommend_ic_not_won));
        isTop = ConfigurableField.of(recordsItem.isTop() != null && recordsItem.isTop());
        posterAvatar = ConfigurableField.of(recordsItem.getPoster() == null ? "" : recordsItem.getPoster().getAvatar());
        posterName = ConfigurableField.of(recordsItem.getPoster() == null ? "" : recordsItem.getPoster().getName());
        profitName = ConfigurableField.of(recordsItem.getProfitInfo() == null ? "" : recordsItem.getProfitInfo().getName());
        // Profit is rounded half up to a whole number by roundToString, so 12.5 shows "13" and
        // 12.4 shows "12".
        profitData = ConfigurableField.of(recordsItem.getProfitInfo() == null ? "" : roundToString(recordsItem.getProfitInfo().getData()));
        matchDate = ConfigurableField.of(recordsItem.getRecommendInfo() != null? recordsItem.getRecommendInfo().getMatchDateText() : "");
        matchName = ConfigurableField.of(recordsItem.getRecommendInfo() == null ? "" : recordsItem.getRecommendInfo().getMatchName());
        matchNum = ConfigurableField.of(recordsItem.getRecommendInfo() == null ? "" : recordsItem.getRecommendInfo().getMatchNum());
        // versusText is null without recommendInfo, while viewText is always parsed.
        versusText = ConfigurableField.of(recordsItem.getRecommendInfo() == null ? null : RichTextUtil.fromHtml(recordsItem.getRecommendInfo().getVersusText()));
        viewText = ConfigurableField.of(RichTextUtil.fromHtml(recordsItem.getViewText()));
        publishDate = ConfigurableField.of(recordsItem.getPublishDateText());

        // The right label is chosen in priority order: recommend text first, then the free-limit
        // flag, then the price.
        if (recordsItem.getRecommendText() != null) {
            rightText = ConfigurableField.of(new SpannedString(RichTextUtil.fromHtml(recordsItem.getRecommendText())));
            rightIcon = ConfigurableField.of(ContextCompat.getDrawable(presenter.getHostActivity() ,R2.color.core_transparent));
        } else  if (recordsItem.getIsFreeLimit()) {
            rightText = ConfigurableField.of(new SpannedString("限免"));
            rightIcon = ConfigurableField.of(ContextCompat.getDrawable(presenter.getHostActivity() ,R2.drawable.recommend_app_remark_button));
        } else {
             // A null or non-positive payMoney shows the fixed free label on the gray button; a
             // positive value such as 8 is formatted with "%d元" on the remark button.
             String payMoney = recordsItem.getPayMoney() == null || recordsItem.getPayMoney() <= 0? "免费": String.format(Locale.getDefault(), "%d元", recordsItem.getPayMoney());
            rightText = ConfigurableField.of(new SpannedString(payMoney));
            rightIcon = ConfigurableField.of(recordsItem.getPayMoney() == null || recordsItem.getPayMoney() <= 0
                    ? ContextCompat.getDrawable(presenter.getHostActivity() ,R2.drawable.recommend_app_gray_button)
                    : ContextCompat.getDrawable(presenter.getHostActivity() ,R2.drawable.recommend_app_remark_button));
        }

        // null is passed when the poster or its badges are missing; the final flag is false for
        // badges and true for standings.
        badgesContainer = LifecycleField.of(TagsUtils.getTagViewContainer(presenter.getHostActivity()
                , recordsItem.getPoster() == null || ArrayWrapper.isNullOrEmpty(recordsItem.getPoster().getBadges()) ? null : recordsItem.getPoster().getBadges().toList(),false));
        standingsContainer = LifecycleField.of(TagsUtils.getTagViewContainer(presenter.getHostActivity()
                , ArrayWrapper.isNullOrEmpty(recordsItem.getStandings()) ? null : recordsItem.getStandings().toList(), true));

        // Each listener captures the item and the index fixed at construction time.
        posterClickListener = LifecycleField.of((view) -> openProfile(recordsItem ,presenter, view));
        recordClickListener = LifecycleField.of((view) -> onRecordClicked(presenter, recordsItem, clickAction, recordsIndex, view));
        topClickListener = LifecycleField.of((view) -> onTopClicked(presenter, recordsItem, topAction ,recordsIndex, view));

    }

    private static void openProfile(RecommendRecordsItem recordsItem, PresenterView presenter, View v) {
        if (recordsItem.getPoster() == null) {
            return;
        }
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = intentFactory.openUserHome(recordsItem.getPoster().getUserId());
        presenter.startActivity(intent);
    }

    private static void onRecordClicked (PresenterView presenter, RecommendRecordsItem recordsItem, Action2<RecommendRecordsItem, Integer> clickAction, Integer recordsIndex, View v) {
        // Users who are not logged in are sent to the openLogin intent, and the click goes no
        // further.
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
            presenter.startActivity(intentFactory.openLogin());
            return;
        }
        // A logged-in user tapping a record that has no recommendInfo gets no response.
        if (recordsItem.getRecommendInfo() == null) {
            return;
        }
        // Paid items open the detail page from the recommendation id and its detail URL; false or
        // null isPaid goes to clickAction instead.
        if (recordsItem.getIsPaid() != null && recordsItem.getIsPaid()) {
            IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
            Intent intent = intentFactory.openRecommendDetail(recordsItem.getRecommendInfo().getId(), recordsItem.getRecommendInfo().getDetailUrl());
            presenter.startActivity(intent);
        } else {
            clickAction.call(recordsItem, recordsIndex);
        }
    }

    /**
     * An instance method because it reads this.allowTop; it uses the same login gate and
     * recommendInfo check as onRecordClicked.
     */
    private void onTopClicked(PresenterView presenter, RecommendRecordsItem recordsItem, Action2<Integer, Integer> topAction, Integer recordsIndex, View v) {
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
            presenter.startActivity(intentFactory.openLogin());
            return;
        }
        if (recordsItem.getRecommendInfo() == null) {
            return;
        }
        // Reads allowTop's current value at tap time; the field was built from a non-null boolean,
        // so unboxing it is safe at construction.
        if (this.allowTop.getCurrentValue()) {
            topAction.call(recordsItem.getRecommendInfo().getId(), recordsIndex);
        }
    }

    private String roundToString (float input) {
        // The float is converted exactly into a BigDecimal, then rounded to scale 0 with HALF_UP,
        // which rounds ties away from zero: 0.5 gives "1", -0.5 gives "-1".
        return new BigDecimal(input).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

}
