package com.bratavik.lottery.main.routing;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.adapters.NavigationIntents;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.SimpleWebFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.guess.views.GiftOfDiamondFragment;
import com.bratavik.lottery.guess.views.GuessBeanDetailFragment;
import com.bratavik.lottery.guess.views.GuessBettingDetailActivity;
import com.bratavik.lottery.guess.views.GuessDiamondDetailFragment;
import com.bratavik.lottery.guess.views.GuessSignInFragment;
import com.bratavik.lottery.guess.views.StoreFragment;
import com.bratavik.lottery.main.R;
import com.bratavik.lottery.main.views.HeaderWebFragment;
import com.bratavik.lottery.main.views.JjSportProbabilityActivity;
import com.bratavik.lottery.main.views.MainWebActivity;
import com.bratavik.lottery.main.views.ScoreMainFragment;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.bratavik.lottery.match.views.score.SchemeScoreActivity;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.ImageDisplayActivity;
import com.bratavik.lottery.member.views.NoticeMainFragment;
import com.bratavik.lottery.member.views.UserIdCardFragment;
import com.bratavik.lottery.member.views.password.ResetPasswordFragment;
import com.bratavik.lottery.member.views.password.RetrievePasswordFragment;
import com.bratavik.lottery.member.views.password.RetrievePasswordFragment2;
import com.bratavik.lottery.member.views.password.RetrieveSuccessFragment;
import com.bratavik.lottery.member.views.password.RetrieveUsernameFragment;
import com.bratavik.lottery.member.views.password.RetrieveUsernameFragment2;
import com.bratavik.lottery.member.views.password.RetrieveUsernameSuccessFragment;
import com.bratavik.lottery.member.views.password.SecurityCenterFragment;
import com.bratavik.lottery.member.views.password.SetNewPasswordFragment;
import com.bratavik.lottery.member.views.orders.OrdersActivity;
import com.bratavik.lottery.recommend.views.MineMainFragment;
import com.bratavik.lottery.recommend.views.RecommendDetailFragment2;
import com.bratavik.lottery.recommend.views.RecommendListFragment;
import com.bratavik.lottery.recommend.views.RecommendMatchFragment;
import com.bratavik.lottery.recommend.views.RecommendRankingFragment2;
import com.bratavik.lottery.recommend.views.UserHomeFragment;
import com.bratavik.lottery.recommend.views.mine.MyRecommendFragment;
import com.bratavik.lottery.results.views.ShareWebFragment;
import com.bratavik.lottery.setting.views.PushItemSettingFragment;
import com.bratavik.lottery.setting.views.PushSettingFragment;
import com.bratavik.lottery.setting.views.ScoreRemindSettingActivity;
import com.bratavik.lottery.sharebuy.views.ShareBuyMainActivity;
import com.bratavik.lottery.member.views.account.AccountRecordsFragment;
import com.bratavik.lottery.member.views.profile.UserInfoBindFragment;
import com.bratavik.lottery.member.views.wallet.WalletFragment;
import com.bratavik.lottery.member.views.register.RegisterByPhoneFragment;
import com.bratavik.lottery.member.views.register.RegisterByPhoneFragment2;
import com.bratavik.lottery.member.views.MineFilesFragment;
import com.bratavik.lottery.member.views.MessageListFragment;
import com.bratavik.lottery.member.views.PhoneServiceFragment;
import com.bratavik.lottery.member.views.binding.BankCardListFragment;
import com.bratavik.lottery.member.views.information.InformationAuthorListFragment;
import com.bratavik.lottery.member.views.information.InformationColumnistHomePageFragment;
import com.bratavik.lottery.member.views.article.ArticleTabFragment;
import com.bratavik.lottery.member.views.help.HelpAndFeedbackFragment;
import com.bratavik.lottery.member.views.orders.ChaseDetailsFragment;
import com.bratavik.lottery.member.views.recharge.RechargeFragment2;
import com.bratavik.lottery.push.debug.PushDebugInfoFragment;

/**
 * Maps each navigation target of NavigationIntents to a concrete Intent or Fragment. Go by each
 * method body, not its name: several return screens unrelated to the name. Subclasses supply
 * buildIntent.
 */
public abstract class IntentFactory extends NavigationIntents {

    /**
     * Type 0 and 1 select the drawing variant used by openNewsPage and openOfferPage.
     */
    private static Intent drawingIntentOfType(int type) {
        return DrawingAndRefundActivity.newDrawingIntent(type);
    }

    @Override
    public Intent openInfoPage() {
        // Each link of the config chain may be null; any null or an empty URL falls back to
        // buildIntent(null, null). The URL itself is never passed on: MainWebActivity gets no
        // extras here.
        String url = null;
        if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null) {
            url = BaseDataManager.getInstance().getData().getAppConfig().getAppMainUrl();
        }
        return TextUtils.isEmpty(url) ? buildIntent(null, null) : createActivityIntent(MainWebActivity.class);
    }

    @Override
    public Intent openLoginPage() {
        return OrdersActivity.createBettingIntent();
    }

    @Override
    public Intent openMorePage() {
        return OrdersActivity.createChaseIntent();
    }

    @Override
    public Intent openNewsPage() {
        return drawingIntentOfType(0);
    }

    @Override
    public Intent openOfferPage() {
        return drawingIntentOfType(1);
    }

    /**
     * Same 0/1 split as drawingIntentOfType, for refunds.
     */
    private Intent refundIntentOfType(int type) {
        return DrawingAndRefundActivity.newRefundIntent(type);
    }

    @Override
    public Intent openPayPage() {
        return refundIntentOfType(0);
    }

    @Override
    public Intent openQueryPage() {
        return refundIntentOfType(1);
    }

    @Override
    public Intent openRankPage() {
        // In phone-account mode the phone variant gets a fixed title. Otherwise the title is
        // empty.
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("找回账户", RetrieveUsernameFragment2.class, null);
        } else {
            return SingleFragmentActivity.newIntent("", RetrieveUsernameFragment.class, null);
        }
    }

    @Override
    public Intent openScorePage() {
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("找回密码", RetrievePasswordFragment2.class, null);
        } else {
            return SingleFragmentActivity.newIntent("", RetrievePasswordFragment.class, null);
        }
    }

    @Override
    public Intent openNamePage(String phone) {
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent(getString2(R.string.core_retrieve_title_username), RetrieveUsernameSuccessFragment.class, RetrieveUsernameSuccessFragment.newArguments(phone));
        } else {
            return SingleFragmentActivity.newIntent("", RetrieveSuccessFragment.class, RetrieveSuccessFragment.createArguments(phone));
        }

    }

    @Override
    public Intent openFlagPage(Boolean isCardBound) {
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("找回密码", SetNewPasswordFragment.class, SetNewPasswordFragment.newArguments(isCardBound));
        } else {
            return SingleFragmentActivity.newIntent("", ResetPasswordFragment.class, ResetPasswordFragment.createArguments(isCardBound));
        }
    }

    @Override
    public Intent openTrendPage() {
        Intent intent;
        if (AppEnvironment.isPhoneAccountMode()) {
            intent = SingleFragmentActivity.newIntent("找回支付密码", RetrievePasswordFragment2.class, RetrievePasswordFragment2.createArguments(true));
        } else {
            intent = SingleFragmentActivity.newIntent("", RetrievePasswordFragment.class, RetrievePasswordFragment2.createArguments(true));
        }
        // Marks the screen as needing a logged-in user. The key must match what the hosting
        // activity reads.
        intent.putExtra("__LOGGED_REQUIRED__", true);
        return intent;
    }

    @Override
    public Intent openNamedPage(int userId, String nickname) {
        return ChaseDetailsFragment.createIntent(userId, nickname);
    }

    @Override
    public Intent openVipPage() {
        return SingleFragmentActivity.newIntent(getString2(R.string.core_push_setting), PushSettingFragment.class, null);
    }

    @Override
    public Intent openCartTitled(CharSequence title, String selector) {
        return PushItemSettingFragment.newIntent(title, selector);
    }

    @Override
    public Intent openDrawIndex(int index) {
        return SingleFragmentActivity.newIntent(getString2(R.string.core_help_and_feedback), HelpAndFeedbackFragment.class, HelpAndFeedbackFragment.createArguments(index));
    }

    @Override
    public Intent openTitledPage(CharSequence title, int articleId) {
        return openWebPage(TextUtils.isEmpty(title) ? getString2(R.string.member_article_detail_title) : title.toString(),
                String.format(AppConstants.WebUrls.ARTICLE_SHOW_V2, articleId), false, false, false);
    }

    @Override
    public Intent openEntryIndex(int type) {
        return openWebPage("资讯详情", String.format(AppConstants.WebUrls.ARTICLE_SHOW, type), false, false, false);
    }


    @Override
    public Intent openWebPage(CharSequence title, String url, Boolean showLoading, Boolean handleChromeTitle, Boolean enableZoom) {
        boolean loading = showLoading != null && showLoading;
        boolean updateTitle = handleChromeTitle != null && handleChromeTitle;
        return HeaderWebFragment.createIntentWithOptions(title, url, loading, updateTitle, enableZoom != null && enableZoom);
    }


    @Override
    public Intent openSportMatch(SportType sportType, int sportMatchId, String url) {
        // Delegates with a null newsId.
        return openSportMatchDetail(sportType, sportMatchId, url, null);
    }

    @Override
    public Intent openSportMatchDetail(SportType sportType, int sportMatchId, String url, Integer newsId) {
        // Native analysis only when url is null or empty. Otherwise the web page opens with
        // loading shown, so sportMatchId and newsId are dropped.
        return TextUtils.isEmpty(url) ? AnalysisActivity.createIntent(sportType, sportMatchId, newsId) : WebFragment.createIntentWithOptions(null, url, true, false, false);

    }

    @Override
    public Intent openFilterIndex(int index) {
        return SchemeScoreActivity.newIntent(index);
    }

    @Override
    public Intent openWinPage() {
        // Each step of the config chain is null-checked. The web page is used only for a non-empty
        // recharge URL. Otherwise the native recharge fragment opens under the same title.
        if (BaseDataManager.getInstance() != null && BaseDataManager.getInstance().getData() != null
                && BaseDataManager.getInstance().getData().getRechargeConfig() != null
                && !TextUtils.isEmpty(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeUrl())) {
            return SingleFragmentActivity.newIntent(getString2(R.string.core_recharge_title), SimpleWebFragment.class, SimpleWebFragment.newArguments(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeUrl()));
        } else {
            return SingleFragmentActivity.newIntent(getString2(R.string.core_recharge_title), RechargeFragment2.class, null);
        }


    }

    @Override
    public Intent openXPage() {
        // With no logged-in user this falls through to openBackPage instead of a bind screen.
        UserInfo user = UserLoginManager.getInstance().getUserInfo();
        if (user == null) {
            return openBackPage();
        } else if (!TextUtils.isEmpty(user.getIdNumber())) {
            return SingleFragmentActivity.newIntent(getString2(R.string.core_personal_identification), UserIdCardFragment.class, null);
        } else {
            // Reached when the ID number is null or empty. Phone and ID both null gives 1. ID null
            // with a phone gives 2. An empty, non-null ID gives 3.
            int what = user.getPhoneNumber() == null && user.getIdNumber() == null ? 1 : user.getIdNumber() == null ? 2 : 3;
            return openNameIdPage(getString2(R.string.core_personal_identification), what);
        }
    }


    @Override
    public Intent openNameIdPage(String name, Integer type) {
        return SingleFragmentActivity.newIntent(name, UserInfoBindFragment.class, UserInfoBindFragment.createArguments(type));
    }

    @Override
    public Intent openPlayType(LotteryType type, IPlayTypeConfig config) {
        return ShareBuyMainActivity.newIntent(type, config);
    }

    @Override
    public Intent openYPage() {
        return SingleFragmentActivity.newIntent("账户明细", AccountRecordsFragment.class, null);
    }

    @Override
    public Intent openZPage() {
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("手机注册", RegisterByPhoneFragment.class, null);
        } else {
            return SingleFragmentActivity.newIntent("账户注册", RegisterByPhoneFragment2.class, null);
        }
    }

    @Override
    public Intent openAccount() {
        return SingleFragmentActivity.newIntent("个人资料", MineFilesFragment.class, null);
    }

    @Override
    public Intent openBankList() {
        return SingleFragmentActivity.newIntent("站内短信", MessageListFragment.class, null);
    }

    @Override
    public Intent openBetRecord() {

        return SingleFragmentActivity.newIntent("手机服务", PhoneServiceFragment.class, null);
    }

    @Override
    public Intent openDeposit() {
        return createActivityIntent(ScoreRemindSettingActivity.class);
    }

    @Override
    public Intent openIndexNamed(int index, String url) {
        // An empty or null url gives the native detail for index. Otherwise the url opens as a
        // plain web page, and index is unused.
        return TextUtils.isEmpty(url) ? SingleFragmentActivity.newIntent("推荐详情", RecommendDetailFragment2.class, RecommendDetailFragment2.newArguments(index)) : openWebPage("推荐详情", url, false, false, false);
    }

    @Override
    public Intent openGuideIndex(int index) {
        // The recommend app uses openRecommendRanking. Otherwise the title comes from the ranking
        // type for index, and an index with no type gives a null title.
        if (AppEnvironment.isRecommendApp()) {
            return openCartIndex(index);
        } else {
            RecommendRankingType type = RecommendRankingType.getRecommendRankingType(index);
            return SingleFragmentActivity.newIntent(type != null ? type.getName() : null, RecommendRankingFragment2.class, RecommendRankingFragment2.newArguments(index));
        }
    }

    @Override
    public Intent openHistoryIndex(int index) {
        // Both branches pass the same arguments; only the hosted fragment class differs by app
        // mode.
        if (AppEnvironment.isRecommendApp()) {
            return SingleFragmentActivity.newIntent(com.bratavik.lottery.recommend.views.mine.UserHomeFragment.class, UserHomeFragment.createArguments(index));
        } else {
            return SingleFragmentActivity.newIntent(UserHomeFragment.class, UserHomeFragment.createArguments(index));
        }

    }

    @Override
    public Intent openCartId(Integer index) {
        // Same title and index in both modes; only the fragment class changes.
        if (AppEnvironment.isRecommendApp()) {
            return SingleFragmentActivity.newIntent("我的推荐", MyRecommendFragment.class, MyRecommendFragment.createArguments(index));
        } else {
            return SingleFragmentActivity.newIntent("我的推荐", MineMainFragment.class, MineMainFragment.createArguments(index));
        }
    }

    @Override
    public Intent openMessages() {
        return SingleFragmentActivity.newIntent("推荐赛事", RecommendMatchFragment.class, null);
    }

    @Override
    public Intent openSettings() {
        return SingleFragmentActivity.newIntent(getString2(R.string.core_security_center), SecurityCenterFragment.class, null);
    }

    @Override
    public Intent openHelp() {
        return SingleFragmentActivity.newIntent(getString2(R.string.core_binding_bank_card), BankCardListFragment.class, null);
    }

    @Override
    public Intent openAbout() {
        return SingleFragmentActivity.newIntent("推送调试信息", PushDebugInfoFragment.class, null);
    }

    @Override
    public Intent openLotteryNamed(LotteryType type, String url) {
        // type must be non-null. Its name builds both the activity title and the title passed to
        // the web fragment.
        return SingleFragmentActivity.newIntent(type.getName() + "开奖详情", ShareWebFragment.class, ShareWebFragment.createArguments(type.getName() + "开奖详情", url));
    }

    @Override
    public Intent openOrderDetail() {
        // The three booleans are forwarded to SingleFragmentActivity.newIntent unchanged.
        // openResult is the only caller here that passes true for the last one.
        return SingleFragmentActivity.newIntent("我的奖品", false, true, false, GuessBeanDetailFragment.class, GuessBeanDetailFragment.createPrizeArguments());
    }

    @Override
    public Intent openTicket() {
        return SingleFragmentActivity.newIntent("彩豆明细", false, true, false, GuessBeanDetailFragment.class, null);
    }

    @Override
    public Intent openInfoIndex(int storeType) {
        return SingleFragmentActivity.newIntent("道具/奖品", false, true, false, StoreFragment.class, StoreFragment.createArguments(storeType));
    }

    @Override
    public Intent openDrawId(Integer winningId) {
        return GuessBettingDetailActivity.createIntent(winningId);
    }

    @Override
    public Intent openResult() {
        return SingleFragmentActivity.newIntent("钻石明细", false, true, true, GuessDiamondDetailFragment.class, null);
    }

    @Override
    public Intent openWallet() {
        return SingleFragmentActivity.newIntent("赠送好友", false, true, false, GiftOfDiamondFragment.class, null);
    }

    @Override
    public Intent openDrawTitled(CharSequence title, String url) {
        return GuessSignInFragment.newIntent(title, url);
    }

    @Override
    public Intent openMultiPage(String[] images, int defaultIndex) {
        return ImageDisplayActivity.newIntent(images, defaultIndex);
    }

    @Override
    public Intent openNameDetail(String title) {
        // A null or empty title falls back to the announcement string. The fragment gets no
        // arguments.
        return SingleFragmentActivity.newIntent(TextUtils.isEmpty(title) ? getString2(R.string.core_announcement) : title, ArticleTabFragment.class, null);
    }

    @Override
    public Intent openCartName(String title) {
        return SingleFragmentActivity.newIntent(TextUtils.isEmpty(title) ? getString2(R.string.core_announcement) : title, NoticeMainFragment.class, null);

    }

    @Override
    public Intent openProfile() {
        return SingleFragmentActivity.newIntent(getString2(R.string.main_betting_expert_title), RecommendListFragment.class, null);

    }

    @Override
    public Intent openRangePage(int matchId, int nums) {
        return JjSportProbabilityActivity.createIntent(matchId, nums);
    }

    @Override
    public Intent openNotice() {
        return SingleFragmentActivity.newIntent("钱包", WalletFragment.class, null);

    }

    @Override
    public Fragment getHomeFragment() {
        // A new fragment instance is returned on every call; nothing is cached.
        return new GuessDiamondDetailFragment();
    }

    /**
     * The lottery score centre (the Score tab of the lottery apps): a lottery-type picker over the
     * score columns.
     */
    @Override
    public Fragment getTabFragment() {
        return new ScoreMainFragment();
    }

    @Override
    public Fragment getGiftFragment() {
        return new GiftOfDiamondFragment();
    }

    @Override
    public Intent openSearch() {
        return SingleFragmentActivity.newIntent("专栏作者", InformationAuthorListFragment.class, null);
    }

    @Override
    public Intent openCoupon() {
        // Always returns null, so callers must handle a null Intent.
        return null;
    }

    @Override
    public Intent openEntryId(Integer userId) {
        return SingleFragmentActivity.newIntent("", InformationColumnistHomePageFragment.class, InformationColumnistHomePageFragment.createArguments(userId));
    }

    @Override
    public Intent openFilterId(Integer userId) {
        return SingleFragmentActivity.newIntent("新闻资讯", NoticeMainFragment.class, NoticeMainFragment.createArguments(userId));
    }

    /**
     * Fallback hook for openInfoPage, called there with both arguments null when no main URL is
     * configured.
     */
    protected abstract Intent buildIntent(Integer externalType, Integer layer);
}
