/*
 * Turns one FollowExpertInfo into bindable fields for an expert row: the avatar, name and level
 * text from its poster, a follow-button label chosen from isConcern, and a fixed button
 * background. Two click listeners either open the poster's home page or hand the item to the
 * caller's followClickAction, which does the follow or unfollow work.
 */
package com.bratavik.lottery.recommend.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.models.FollowExpertInfo;

import rx.functions.Action1;

public class FollowExpertViewModel extends BaseLoadingPresenter {

    public final ConfigurableField<String> avatarUrl;

    public final ConfigurableField<String> nameText;

    public final ConfigurableField<String> masterLevelText;

    public final ConfigurableField<String> followButtonText;

    public final ConfigurableField<Drawable> buttonBackground;

    public final LifecycleField<View.OnClickListener> profileClickListener;

    public final LifecycleField<View.OnClickListener> followClickListener;

    public FollowExpertViewModel(PresenterView presenter, final FollowExpertInfo expertInfo, final Context context, final Action1<FollowExpertInfo> followClickAction) {
        super(presenter);

        // A missing poster gives empty strings rather than null for the three poster text fields.
        avatarUrl = ConfigurableField.of(expertInfo.getPoster() == null ? "" : expertInfo.getPoster().getAvatar());
        nameText = ConfigurableField.of(expertInfo.getPoster() == null ? "" : expertInfo.getPoster().getName());
        masterLevelText = ConfigurableField.of(expertInfo.getPoster() == null ? "" : expertInfo.getPoster().getMasterLevel());
        // A null isConcern picks the same label as false; only true shows the first label.
        followButtonText = ConfigurableField.of((expertInfo.isConcern() != null && expertInfo.isConcern()) ? "取消关注": "关注");
        // The drawable is loaded from the presenter's host activity, not from the context
        // argument.
        buttonBackground = ConfigurableField.of(ContextCompat.getDrawable(presenter.getHostActivity() ,R2.drawable.recommend_button_with_renarkable_border));

        // openProfile starts the activity through the passed context, not through the presenter.
        profileClickListener = LifecycleField.of((view) -> openProfile(expertInfo ,context,view));
        followClickListener = LifecycleField.of((view) -> onFollowClicked(followClickAction,expertInfo ,view));
    }

    private static void openProfile(FollowExpertInfo expertInfo, Context context, View view) {
        // Without a poster there is no user id to open, so the tap is ignored.
        if (expertInfo == null || expertInfo.getPoster() == null) {
            return;
        }
        // The IntentFactory is looked up from ServiceLocator at click time, not when the view
        // model is built.
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = intentFactory.openUserHome(expertInfo.getPoster().getUserId());
        context.startActivity(intent);
    }

    private static void onFollowClicked(Action1<FollowExpertInfo> followAction, FollowExpertInfo item, View v) {
        // There is no null check here, so followAction must be non-null whenever the follow button
        // can be tapped.
        followAction.call(item);
    }

}
