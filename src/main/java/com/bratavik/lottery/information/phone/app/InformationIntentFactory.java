/*
 * Turns navigation requests into Intents for this app. Most destinations open MainActivity on the
 * tab named by the KEY_TAB_ITEM extra, adding LOTTERY_TYPE when a lottery is given. Betting
 * requests instead open the betting activity that matches the lottery type. A few pages open their
 * own activity or a titled web page. openBetting returns null for lottery types it can't route,
 * and openLotteryMain passes that null on.
 */
package com.bratavik.lottery.information.phone.app;

import android.content.Intent;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingActivity;
import com.bratavik.lottery.betting.digit.quick.DigitQuickBettingActivity;
import com.bratavik.lottery.betting.views.LotteryDetailsActivity;
import com.bratavik.lottery.betting.sports.jc.rank.views.JcRankBettingActivity;
import com.bratavik.lottery.betting.sports.jj.JjSportsBettingActivity;
import com.bratavik.lottery.betting.sports.tradition.views.TraditionSportsBettingActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.information.phone.app.views.MainActivity;
import com.bratavik.lottery.main.routing.IntentFactory;
import com.bratavik.lottery.results.views.ResultsPagerFragment;
import com.cwin28.zixun.R;

public class InformationIntentFactory extends IntentFactory {
    @Override
    public Intent openLotteryMain(Integer lotteryType) {
        // With no lottery the Information tab opens; with one, betting opens with no play type or
        // category, and the result may be null for types openBetting can't route.
        if (lotteryType == null) {
            return buildIntent(ChannelType.Information.getId(), null);
        } else {
            return openBetting(lotteryType, null, null);
        }
    }

    @Override
    public Intent openMine() {
        return buildIntent(ChannelType.Mine.getId(), null);
    }

    @Override
    public Intent openGuessMain() {
        return buildIntent(ChannelType.Guess.getId(), null);
    }

    @Override
    public Intent buildIntent(Integer tabItem, Integer lotteryType) {
        // Each extra is added only when its value is non-null, so MainActivity sees a missing key
        // rather than a null value.
        Intent intent = createActivityIntent(MainActivity.class);
        if (tabItem != null) {
            intent.putExtra("KEY_TAB_ITEM", tabItem);
        }
        if (lotteryType != null) {
            intent.putExtra("LOTTERY_TYPE", lotteryType);
        }
        return intent;
    }

    @Override
    public Intent openBetting(int type, Integer playType, Integer category) {
        // isQuick is tested before isDigit, so a type flagged as both goes to the quick betting
        // page.
        LotteryType lotteryType = LotteryType.getLotteryType(type);
        if (lotteryType == null) {
            return null;
        } else if (lotteryType.isQuick()) {
            return DigitQuickBettingActivity.createIntent(type, category);
        } else if (lotteryType.isDigit()) {
            return DigitGeneralBettingActivity.newIntent(type, category);
        } else {
            // Jczq, Jclq and Bjdc share the page that takes play type and category, JcRank takes
            // no arguments, and the four pool games take only the type; any other type gives null.
            switch (lotteryType) {
                case Jczq:
                case Jclq:
                case Bjdc:
                    return JjSportsBettingActivity.createIntent(type, playType, category);
                case JcRank:
                    return JcRankBettingActivity.createIntent();
                case Toto14:
                case Toto9:
                case Toto6:
                case Goal4:
                    return TraditionSportsBettingActivity.createIntent(type);
                default:
                    return null;
            }
        }
    }

    @Override
    public Intent openLiveScore(LotteryType lotteryType, Integer issueId) {
        // issueId is unused, and lotteryType must be non-null because its id fills LOTTERY_TYPE on
        // the Score tab.
        return buildIntent(ChannelType.Score.getId(), lotteryType.getId());
    }

    @Override
    public Intent openUpdatePage() {
        // The update page is the Mine tab, the same Intent that openMine builds.
        return buildIntent(ChannelType.Mine.getId(), null);
    }

    @Override
    public Intent openAboutPage() {
        // The about-page URL template is filled in with the running app's version name.
        return openTitledUrl("关于", String.format(AppConstants.WebUrls.ZX_ABOUT, AppUtil.getVersion().getName()));
    }

    @Override
    public Intent openRecommendMain() {
        return buildIntent(ChannelType.Recommend.getId(), null);
    }

    @Override
    public Intent openLotteryResult(Integer lotteryType) {
        // lotteryType is ignored; the results pager opens with no arguments.
        return SingleFragmentActivity.newIntent(getString(R.string.main_betting_result_title), ResultsPagerFragment.class, null);
    }

    @Override
    public Intent openRecommendRanking(int type) {
        // Built directly instead of through buildIntent because it adds a TYPE extra holding the
        // given type.
        Intent intent = createActivityIntent(MainActivity.class);
        intent.putExtra("KEY_TAB_ITEM", ChannelType.Ranking.getId());
        intent.putExtra("TYPE",type);
        return intent;
    }

    /**
     * The scheme-details page of this app is the native one (content, join or cancel a share-buy).
     */
    @Override
    public Intent openSchemeDetails(int schemeId) {
        return LotteryDetailsActivity.createIntent(schemeId);
    }

}
