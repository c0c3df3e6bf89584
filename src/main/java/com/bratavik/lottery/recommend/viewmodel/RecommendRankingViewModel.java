/*
 * Maps one RecommendRankingInfo to bindable fields for a ranking row, building the title
 * differently for the HOT type than for the other types. Text pieces are joined into an HTML
 * string and parsed by RichTextUtil. The recommendation count becomes both display text and a
 * visibility flag, and the follow state becomes an icon resource. canFollow depends on the
 * logged-in user and the poster. Profile taps open the poster's home page, and follow taps call
 * the caller's Action0 with no arguments. The fields are private and exposed only through getters.
 */
package com.bratavik.lottery.recommend.viewmodel;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;

import rx.functions.Action0;

public class RecommendRankingViewModel extends BaseLoadingPresenter {

    private final ConfigurableField<Spanned> titleText;

    private final ConfigurableField<String> posterName;

    private final ConfigurableField<String> recommendCountText;

    private final ConfigurableField<String> posterAvatar;

    private final ConfigurableField<String> idText;

    private final ConfigurableField<Spanned> hotWordText;

    private final ConfigurableField<Boolean> hasRecommendations;

    private final ConfigurableField<Boolean> canFollow;

    private final ConfigurableField<Integer> followIcon;

    private final LifecycleField<View.OnClickListener> profileClickListener;

    private final LifecycleField<View.OnClickListener> followClickListener;

    public RecommendRankingViewModel(final PresenterView presenter, final RecommendRankingInfo info, final RecommendRankingType type, final Action0 followClickAction) {
        super(presenter);

        String title = "";
        if (!TextUtils.isEmpty(info.getLastTenStatusText())) {
            title = info.getLastTenStatusText() + "\u3000";
        }
        // HOT puts getWordText2 in the title and moves getWordText into hotWordText; other types
        // put getWordText in the title and leave hotWordText null.
        if (!RecommendRankingType.HOT.equals(type)) {
            if (!TextUtils.isEmpty(info.getWordText())) {
                title += info.getWordText();
            }
        } else {
            if (!TextUtils.isEmpty(info.getWordText2())) {
                title += info.getWordText2();
            }
        }
        if (!TextUtils.isEmpty(info.getNumericText())) {
            title += ":" + info.getNumericText();
        }

        titleText = ConfigurableField.of(RichTextUtil.fromHtml(title));
        posterName = ConfigurableField.of(info.getPoster() == null ? null : info.getPoster().getName());
        // A null, zero or negative count yields null text, matching a false hasRecommendations.
        recommendCountText = ConfigurableField.of(info.getRecommendCounts() == null || info.getRecommendCounts() <= 0 ? null : String.valueOf(info.getRecommendCounts()));
        posterAvatar = ConfigurableField.of(info.getPoster() == null ? null : info.getPoster().getAvatar());
        idText = ConfigurableField.of(String.valueOf(info.getId()));
        hotWordText = ConfigurableField.of(RecommendRankingType.HOT.equals(type) ? RichTextUtil.fromHtml(info.getWordText()) : null);
        // canFollow is false only when a user is logged in, the poster exists, and the two user
        // ids compare equal; with no logged-in user it is true.
        canFollow = ConfigurableField.of(UserLoginManager.getInstance().getUserInfo() == null || info == null || info.getPoster() == null || (UserLoginManager.getInstance().getUserInfo().getUserId()) != (info.getPoster().getUserId()));
        // A null isConcern shows the add-follow icon, the same as false.
        followIcon = ConfigurableField.of(info.isConcern() != null && info.isConcern() ? R2.drawable.recommend_ic_followed: R2.drawable.recommend_ic_add_follow);
        hasRecommendations = ConfigurableField.of(info.getRecommendCounts() != null && info.getRecommendCounts() > 0);

        // Profile taps start the activity through the presenter.
        profileClickListener = LifecycleField.of((view) -> openProfile(info ,presenter, view));
        // followClickAction receives neither the item nor the view, so the caller must already
        // know which row it was created for.
        followClickListener = LifecycleField.of((view) -> onFollowClicked(followClickAction, view));
    }

    private static void openProfile(RecommendRankingInfo rankingInfo, PresenterView presenter, View v) {
        // Without a poster there is no user id to open, so the tap is ignored.
        if (rankingInfo == null || rankingInfo.getPoster() == null ) {
            return;
        }
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = intentFactory.openUserHome(rankingInfo.getPoster().getUserId());
        presenter.startActivity(intent);
    }

    private static void onFollowClicked(Action0 followClickAction, View v) {
        followClickAction.call();
    }

    public ConfigurableField<Integer> getFollowIcon() {
        return followIcon;
    }

    public ConfigurableField<Spanned> getHotWordText() {
        return hotWordText;
    }

    public ConfigurableField<Boolean> getHasRecommendations() {
        return hasRecommendations;
    }

    public ConfigurableField<Boolean> getCanFollow() {
        return canFollow;
    }

    public ConfigurableField<String> getIdText() {
        return idText;
    }

    public ConfigurableField<String> getPosterName() {
        return posterName;
    }

    public ConfigurableField<String> getPosterAvatar() {
        return posterAvatar;
    }

    public ConfigurableField<String> getRecommendCountText() {
        return recommendCountText;
    }

    public ConfigurableField<Spanned> getTitleText() {
        return titleText;
    }

    public LifecycleField<View.OnClickListener> getProfileClickListener() {
        return profileClickListener;
    }

    public LifecycleField<View.OnClickListener> getFollowClickListener() {
        return followClickListener;
    }

}
