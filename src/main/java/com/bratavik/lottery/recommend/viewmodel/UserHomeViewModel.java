/*
 * Maps one UserHomeInfo to the fields a user home header binds to: name, avatar, level, bio, fan
 * count, badge row and follow button label. Each is set once in the constructor and read through
 * getters. The follow button's click calls the caller's Action0. The label is fixed at
 * construction and is not changed by that click within this class.
 */
package com.bratavik.lottery.recommend.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import rx.functions.Action0;

/**
 * <p>
 *     用户首页
 * </p>
 */

public class UserHomeViewModel extends BaseLoadingPresenter {

    private final ConfigurableField<String> posterName;
    private final ConfigurableField<String> fansCountText;
    private final ConfigurableField<String> posterAvatar;
    private final ConfigurableField<String> followButtonText;
    private final ConfigurableField<String> bioText;
    private final ConfigurableField<String> posterLevel;
    private final LifecycleField<View> badgeContainer;
    private final LifecycleField<View.OnClickListener> followClickListener;

    public UserHomeViewModel(final PresenterView view, final UserHomeInfo userHomeInfo, Action0 followAction) {
        super(view);
        this.posterName = ConfigurableField.of(userHomeInfo.getPoster() == null ? null : userHomeInfo.getPoster().getName());
        // A null fan count is shown as 0, so the text always contains a number after its fixed
        // prefix.
        this.fansCountText = ConfigurableField.of(String.format("粉丝：%d", userHomeInfo.getFansCount() == null ? 0 : userHomeInfo.getFansCount()));
        this.posterAvatar = ConfigurableField.of(userHomeInfo.getPoster() == null ? null : userHomeInfo.getPoster().getAvatar());
        // A null or false concern flag gives the follow label; only true gives the cancel-follow
        // label.
        this.followButtonText = ConfigurableField.of(userHomeInfo.isConcern() == null || !userHomeInfo.isConcern() ? "+ 关注" : "取消关注");
        // This is null when there is no poster or the bio is empty. Otherwise the bio follows a
        // fixed prefix.
        this.bioText = ConfigurableField.of(userHomeInfo.getPoster() == null || TextUtils.isEmpty(userHomeInfo.getPoster().getBio()) ? null : String.format("简介：%s", userHomeInfo.getPoster().getBio()));
        // A missing poster leaves the level null, like the name and avatar above.
        this.posterLevel = ConfigurableField.of(userHomeInfo.getPoster() == null ? null : userHomeInfo.getPoster().getMasterLevel());
        // TagsUtils receives null when the poster is missing or its badges are missing or empty,
        // and the badge list otherwise. The view is created now for the host activity.
        this.badgeContainer = LifecycleField.of(TagsUtils.getTagContainer(view.getHostActivity(), (userHomeInfo == null || userHomeInfo.getPoster() == null || ArrayWrapper.isNullOrEmpty(userHomeInfo.getPoster().getBadges())) ? null : userHomeInfo.getPoster().getBadges().toList()));
        // The follow click runs followAction. It passes through runActionIfHasPoster, so it fires
        // only when a poster exists.
        this.followClickListener = LifecycleField.of((View.OnClickListener) v -> runActionIfHasPoster(userHomeInfo, followAction, v));
    }

    private static void runActionIfHasPoster(final UserHomeInfo userHomeInfo, final Action0 followAction, final View v) {
        // The info captured in the constructor is checked again on each click, so a poster present
        // at that time is still required.
        if (userHomeInfo == null || userHomeInfo.getPoster() == null) return;
        followAction.call();
    }

    public ConfigurableField<String> getPosterName() {
        return posterName;
    }

    public ConfigurableField<String> getBioText() {
        return bioText;
    }

    public ConfigurableField<String> getPosterAvatar() {
        return posterAvatar;
    }

    public ConfigurableField<String> getFansCountText() {
        return fansCountText;
    }

    public ConfigurableField<String> getPosterLevel() {
        return posterLevel;
    }

    public LifecycleField<View.OnClickListener> getFollowClickListener() {
        return followClickListener;
    }

    public LifecycleField<View> getBadgeContainer() {
        return badgeContainer;
    }

    public ConfigurableField<String> getFollowButtonText() {
        return followButtonText;
    }

}
