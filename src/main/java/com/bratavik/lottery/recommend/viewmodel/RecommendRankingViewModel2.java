/*
 * Turns one RecommendRankingInfo into the public fields a ranking-list row binds to, all computed
 * once in the constructor. The ranking type decides which word text joins the status line and
 * whether a separate word line is shown. Two click listeners are exposed. One opens the poster's
 * user home through IntentFactory; the other runs the Action0 supplied by the caller.
 */
package com.bratavik.lottery.recommend.viewmodel;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.BasePresenter;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;

import rx.functions.Action0;

public class RecommendRankingViewModel2 extends BasePresenter {

    public final ConfigurableField<Spanned> statusText;
    public final ConfigurableField<String> posterName;
    public final ConfigurableField<String> recommendCountText;
    public final ConfigurableField<String> posterAvatar;
    public final ConfigurableField<String> idText;
    public final ConfigurableField<Spanned> wordText;
    public final ConfigurableField<Boolean> isNotSelfPoster;
    public final ConfigurableField<Integer> followIconRes;
    public final ConfigurableField<Boolean> hasRecommendations;
    public final LifecycleField<View.OnClickListener> onPosterClick;
    public final LifecycleField<View.OnClickListener> onActionClick;

    public RecommendRankingViewModel2(final PresenterView view, final RecommendRankingInfo rankingItem, final RecommendRankingType rankingType, final Action0 action) {
        super(view);
        // The status line is built in order: last-ten text followed by a wide space, then a word
        // text, then ":" and the numeric text. For example, last-ten "A", word "B" and numeric "3"
        // give A, a wide space, then "B:3". If last-ten is empty, its separator is dropped too,
        // giving just "B:3".
        String statusText = TextUtils.isEmpty(rankingItem.getLastTenStatusText()) ? "" : rankingItem.getLastTenStatusText() + "　";
        // Non-HOT rankings put getWordText into the status line. HOT rankings put getWordText2
        // there and show getWordText on its own through wordText, which is null for every other
        // type.
        if (!RecommendRankingType.HOT.equals(rankingType)) {
            if (!TextUtils.isEmpty(rankingItem.getWordText())) {
                statusText += rankingItem.getWordText();
            }
        } else {
            if (!TextUtils.isEmpty(rankingItem.getWordText2())) {
                statusText += rankingItem.getWordText2();
            }
        }
        if (!TextUtils.isEmpty(rankingItem.getNumericText())) {
            statusText = statusText + ":" + rankingItem.getNumericText();
        }
        // HTML parsing runs only after the whole string is joined, so markup from any of the
        // pieces renders together.
        this.statusText = ConfigurableField.of(RichTextUtil.fromHtml(statusText));

        this.posterName = ConfigurableField.of(
                rankingItem.getPoster() == null ? null : rankingItem.getPoster().getName());
        // A null, zero or negative count gives null text rather than "0", which matches
        // hasRecommendations being false in those same cases.
        this.recommendCountText = ConfigurableField.of(
                rankingItem.getRecommendCounts() == null || rankingItem.getRecommendCounts() <= 0 ? null : String.valueOf(rankingItem.getRecommendCounts())
        );
        this.posterAvatar = ConfigurableField.of(
                rankingItem.getPoster() == null ? null : rankingItem.getPoster().getAvatar());
        this.idText = ConfigurableField.of(
                String.valueOf(rankingItem.getId()));
        this.wordText = ConfigurableField.of(
                !RecommendRankingType.HOT.equals(rankingType) ? null : RichTextUtil.fromHtml(rankingItem.getWordText())
        );
        // This is true when no user is logged in, when the item or its poster is missing, or when
        // the logged-in user id differs from the poster's id. It is false only for the user's own
        // entry.
        this.isNotSelfPoster = ConfigurableField.of(
                UserLoginManager.getInstance().getUserInfo() == null || rankingItem == null || rankingItem.getPoster() == null || UserLoginManager.getInstance().getUserInfo().getUserId() != rankingItem.getPoster().getUserId()
        );
        // A null concern flag is treated like a poster not followed and gets the follow icon.
        this.followIconRes = ConfigurableField.of(
                rankingItem.isConcern() != null && rankingItem.isConcern() ? R.mipmap.recommend_app_icon_unfollow : R.mipmap.recommend_app_icon_follow
        );
        this.hasRecommendations = ConfigurableField.of(
                rankingItem.getRecommendCounts() != null && rankingItem.getRecommendCounts() > 0
        );

        // view1 is the clicked view, while the captured PresenterView is what starts the activity.
        this.onPosterClick = LifecycleField.of((View.OnClickListener) view1 -> openPosterProfile(rankingItem, view, view1));
        this.onActionClick = LifecycleField.of((View.OnClickListener) view1 -> runAction(action, view1));
    }

    private static void openPosterProfile(final RecommendRankingInfo rankingItem, final PresenterView view, final View view1) {
        if (rankingItem == null || rankingItem.getPoster() == null) return;
        // 跳转推荐榜帖主详情
        final Intent intent = ServiceLocator.get(IntentFactory.class).openUserHome(
                rankingItem.getPoster().getUserId());
        view.startActivity(intent);
    }

    /**
     * The clicked view is not used, and the callback runs on every click with no login or poster
     * check.
     */
    private static void runAction(final Action0 action, final View view1) {
        action.call();
    }
}
