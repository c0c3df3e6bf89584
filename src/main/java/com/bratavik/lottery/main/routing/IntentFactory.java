/*
 * Builds the Intents, and a few Fragments, that the app opens for each navigation target declared
 * by NavigationIntents. Most targets wrap a fragment class in SingleFragmentActivity.newIntent
 * with a title and an argument bundle from that fragment's own factory. Other targets call an
 * activity's static factory. Several methods choose between screens using AppEnvironment flags
 * (phone-account mode, recommend app) or the current state of BaseDataManager and
 * UserLoginManager, which they read afresh on each call because the class keeps no fields. Web
 * targets mostly go through openWebPage, and subclasses must supply buildIntent, which openMain
 * falls back to.
 */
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
 * Maps each navigation target of NavigationIntents to a concrete Intent or Fragment. Subclasses
 * supply buildIntent.
 */
public abstract class IntentFactory extends NavigationIntents {

    /**
     * Type 0 and 1 select the drawing variant used by openDrawing and openDrawingRecords.
     */
    private static Intent drawingIntentOfType(int type) {
        // openDrawing passes 0 and openDrawingRecords passes 1; the same activity builds both
        // variants.
        return DrawingAndRefundActivity.newDrawingIntent(type);
    }

    /**
     * Chooses the home screen from the configured main URL, which stays null when either the data
     * or its app config is missing.
     */
    @Override
    public Intent openMain() {
        String url = null;
        if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null) {
            url = BaseDataManager.getInstance().getData().getAppConfig().getAppMainUrl();
        }
        // A null or empty URL hands off to the subclass's buildIntent with no tab and no lottery
        // type; any other value opens MainWebActivity.
        return TextUtils.isEmpty(url) ? buildIntent(null, null) : createActivityIntent(MainWebActivity.class);
    }

    @Override
    public Intent openBettingRecords() {
        return OrdersActivity.createBettingIntent();
    }

    @Override
    public Intent openChaseRecords() {
        return OrdersActivity.createChaseIntent();
    }

    @Override
    public Intent openDrawing() {
        return drawingIntentOfType(0);
    }

    @Override
    public Intent openDrawingRecords() {
        return drawingIntentOfType(1);
    }

    /**
     * Refund counterpart of drawingIntentOfType: openRefund passes 0 and openRefundRecords passes
     * 1 to the same activity factory.
     */
    private Intent refundIntentOfType(int type) {
        return DrawingAndRefundActivity.newRefundIntent(type);
    }

    @Override
    public Intent openRefund() {
        return refundIntentOfType(0);
    }

    @Override
    public Intent openRefundRecords() {
        return refundIntentOfType(1);
    }

    /**
     * Phone-account mode uses the second-generation fragment with a fixed title; the other mode
     * uses the older fragment with an empty title.
     */
    @Override
    public Intent openRetrieveUsername() {
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("找回账户", RetrieveUsernameFragment2.class, null);
        } else {
            return SingleFragmentActivity.newIntent("", RetrieveUsernameFragment.class, null);
        }
    }

    @Override
    public Intent openRetrievePassword() {
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("找回密码", RetrievePasswordFragment2.class, null);
        } else {
            return SingleFragmentActivity.newIntent("", RetrievePasswordFragment.class, null);
        }
    }

    /**
     * The same phone value goes to whichever success fragment is picked, each through its own
     * argument builder.
     */
    @Override
    public Intent openRetrieveSuccess(String phone) {
        if (AppEnvironment.isPhoneAccountMode()) {
            // In phone-account mode the title comes from a string resource rather than a literal.
            return SingleFragmentActivity.newIntent(getString(R.string.core_retrieve_title_username), RetrieveUsernameSuccessFragment.class, RetrieveUsernameSuccessFragment.newArguments(phone));
        } else {
            return SingleFragmentActivity.newIntent("", RetrieveSuccessFragment.class, RetrieveSuccessFragment.createArguments(phone));
        }

    }

    /**
     * isCardBound is forwarded unchanged to the chosen fragment's arguments, so a null Boolean
     * reaches that fragment as null.
     */
    @Override
    public Intent openResetPassword(Boolean isCardBound) {
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("找回密码", SetNewPasswordFragment.class, SetNewPasswordFragment.newArguments(isCardBound));
        } else {
            return SingleFragmentActivity.newIntent("", ResetPasswordFragment.class, ResetPasswordFragment.createArguments(isCardBound));
        }
    }

    @Override
    public Intent openRetrievePayPassword() {
        // The intent is kept in a local so the extra below can be added once for both branches.
        Intent intent;
        if (AppEnvironment.isPhoneAccountMode()) {
            intent = SingleFragmentActivity.newIntent("找回支付密码", RetrievePasswordFragment2.class, RetrievePasswordFragment2.createArguments(true));
        } else {
            intent = SingleFragmentActivity.newIntent("", RetrievePasswordFragment.class, RetrievePasswordFragment2.createArguments(true));
        }
        // Both branches get this extra. It is the only intent built in this class that carries it.
        intent.putExtra("__LOGGED_REQUIRED__", true);
        return intent;
    }

    @Override
    public Intent openChaseDetails(int chaseId, String lotteryName) {
        // The fragment's own factory builds this intent from the chase id and the lottery name,
        // without going through SingleFragmentActivity here.
        return ChaseDetailsFragment.createIntent(chaseId, lotteryName);
    }

    @Override
    public Intent openPushSettings() {
        return SingleFragmentActivity.newIntent(getString(R.string.core_push_setting), PushSettingFragment.class, null);
    }

    @Override
    public Intent openPushItemSettings(CharSequence title, String selector) {
        // Title and selector go straight to the fragment's static intent factory.
        return PushItemSettingFragment.newIntent(title, selector);
    }

    @Override
    public Intent openHelpAndFeedback(int index) {
        // index is packed into HelpAndFeedbackFragment's arguments; the title is always the
        // help-and-feedback resource.
        return SingleFragmentActivity.newIntent(getString(R.string.core_help_and_feedback), HelpAndFeedbackFragment.class, HelpAndFeedbackFragment.createArguments(index));
    }

    /**
     * Formats articleId into the ARTICLE_SHOW_V2 template and opens it with no loading, no title
     * tracking and no zoom. A null or empty title falls back to the article-detail string
     * resource.
     */
    @Override
    public Intent openArticle(CharSequence title, int articleId) {
        return openWebPage(TextUtils.isEmpty(title) ? getString(R.string.member_article_detail_title) : title.toString(),
                String.format(AppConstants.WebUrls.ARTICLE_SHOW_V2, articleId), false, false, false);
    }

    @Override
    public Intent openNoticeDetail(int type) {
        // Uses the ARTICLE_SHOW template with type as its argument and a fixed title, with the
        // same all-false web options as openArticle.
        return openWebPage("资讯详情", String.format(AppConstants.WebUrls.ARTICLE_SHOW, type), false, false, false);
    }


    /**
     * Shared web route for articles, notices and recommend details. A null Boolean counts as
     * false, so (title, url, null, true, null) gives loading false, title tracking true and zoom
     * false.
     */
    @Override
    public Intent openWebPage(CharSequence title, String url, Boolean showLoading, Boolean handleChromeTitle, Boolean enableZoom) {
        boolean loading = showLoading != null && showLoading;
        boolean updateTitle = handleChromeTitle != null && handleChromeTitle;
        return HeaderWebFragment.createIntentWithOptions(title, url, loading, updateTitle, enableZoom != null && enableZoom);
    }


    @Override
    public Intent openSportMatch(SportType sportType, int scheduleId, String url) {
        // Delegates with a null defaultCode.
        return openSportMatchDetail(sportType, scheduleId, url, null);
    }

    /**
     * Unlike openWebPage, the web branch here builds a WebFragment intent with a null title
     * instead of a HeaderWebFragment one.
     */
    @Override
    public Intent openSportMatchDetail(SportType sportType, int scheduleId, String url, Integer defaultCode) {
        // Native analysis only when url is null or empty. Otherwise the web page opens with
        // loading shown, so scheduleId and defaultCode are dropped.
        return TextUtils.isEmpty(url) ? AnalysisActivity.createIntent(sportType, scheduleId, defaultCode) : WebFragment.createIntentWithOptions(null, url, true, false, false);

    }

    @Override
    public Intent openSchemeScore(int index) {
        // index is handed straight to SchemeScoreActivity.
        return SchemeScoreActivity.newIntent(index);
    }

    /**
     * Both branches use the same recharge title resource; only the hosted fragment differs.
     */
    @Override
    public Intent openRecharge() {
        // Each link in the config chain is checked, and the recharge URL must also be non-empty.
        // Otherwise the native screen is used.
        if (BaseDataManager.getInstance() != null && BaseDataManager.getInstance().getData() != null
                && BaseDataManager.getInstance().getData().getRechargeConfig() != null
                && !TextUtils.isEmpty(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeUrl())) {
            // SimpleWebFragment receives the configured recharge URL, read a second time from the
            // same chain.
            return SingleFragmentActivity.newIntent(getString(R.string.core_recharge_title), SimpleWebFragment.class, SimpleWebFragment.newArguments(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeUrl()));
        } else {
            // No usable recharge URL configured, so the native RechargeFragment2 opens with no
            // arguments.
            return SingleFragmentActivity.newIntent(getString(R.string.core_recharge_title), RechargeFragment2.class, null);
        }


    }

    @Override
    public Intent openAuthentication() {
        // With no logged-in user this falls through to openLogin instead of a bind screen.
        UserInfo user = UserLoginManager.getInstance().getUserInfo();
        if (user == null) {
            return openLogin();
        } else if (!TextUtils.isEmpty(user.getIdNumber())) {
            return SingleFragmentActivity.newIntent(getString(R.string.core_personal_identification), UserIdCardFragment.class, null);
        } else {
            // Here the id number is null or empty. Phone and id both null give 1, phone set with
            // id null gives 2, and an empty (non-null) id string gives 3 whatever the phone is.
            int what = user.getPhoneNumber() == null && user.getIdNumber() == null ? 1 : user.getIdNumber() == null ? 2 : 3;
            return openUserInfoBind(getString(R.string.core_personal_identification), what);
        }
    }


    @Override
    public Intent openUserInfoBind(String name, Integer type) {
        // type, which may be null, goes into UserInfoBindFragment's arguments; name becomes the
        // activity title.
        return SingleFragmentActivity.newIntent(name, UserInfoBindFragment.class, UserInfoBindFragment.createArguments(type));
    }

    @Override
    public Intent openShareBuy(LotteryType type, IPlayTypeConfig config) {
        // The lottery type and play-type config are forwarded untouched to ShareBuyMainActivity.
        return ShareBuyMainActivity.newIntent(type, config);
    }

    @Override
    public Intent openAccountRecords() {
        return SingleFragmentActivity.newIntent("账户明细", AccountRecordsFragment.class, null);
    }

    @Override
    public Intent openRegister() {
        // Phone-account mode registers through RegisterByPhoneFragment; the other mode uses
        // RegisterByPhoneFragment2, each with its own fixed title.
        if (AppEnvironment.isPhoneAccountMode()) {
            return SingleFragmentActivity.newIntent("手机注册", RegisterByPhoneFragment.class, null);
        } else {
            return SingleFragmentActivity.newIntent("账户注册", RegisterByPhoneFragment2.class, null);
        }
    }

    @Override
    public Intent openProfile() {
        return SingleFragmentActivity.newIntent("个人资料", MineFilesFragment.class, null);
    }

    @Override
    public Intent openMessages() {
        return SingleFragmentActivity.newIntent("站内短信", MessageListFragment.class, null);
    }

    @Override
    public Intent openPhoneService() {

        return SingleFragmentActivity.newIntent("手机服务", PhoneServiceFragment.class, null);
    }

    @Override
    public Intent openScoreRemindSettings() {
        // Opens a dedicated activity, not a SingleFragmentActivity host, through the inherited
        // createActivityIntent.
        return createActivityIntent(ScoreRemindSettingActivity.class);
    }

    @Override
    public Intent openRecommendDetail(int recommendId, String url) {
        // An empty or null url gives the native detail for recommendId. Otherwise the url opens as a
        // plain web page, and recommendId is unused.
        return TextUtils.isEmpty(url) ? SingleFragmentActivity.newIntent("推荐详情", RecommendDetailFragment2.class, RecommendDetailFragment2.newArguments(recommendId)) : openWebPage("推荐详情", url, false, false, false);
    }

    /**
     * In the recommend app this defers to the inherited openRecommendRanking. Otherwise the title
     * is the name of the matching RecommendRankingType, or null when rankingType matches none.
     */
    @Override
    public Intent openRankingPage(int rankingType) {
        if (AppEnvironment.isRecommendApp()) {
            return openRecommendRanking(rankingType);
        } else {
            RecommendRankingType type = RecommendRankingType.getRecommendRankingType(rankingType);
            return SingleFragmentActivity.newIntent(type != null ? type.getName() : null, RecommendRankingFragment2.class, RecommendRankingFragment2.newArguments(rankingType));
        }
    }

    /**
     * Both branches use the title-less newIntent overload and the same
     * UserHomeFragment.createArguments(userId); only the hosted class differs, the recommend app
     * using the class from the mine package.
     */
    @Override
    public Intent openUserHome(int userId) {
        if (AppEnvironment.isRecommendApp()) {
            return SingleFragmentActivity.newIntent(com.bratavik.lottery.recommend.views.mine.UserHomeFragment.class, UserHomeFragment.createArguments(userId));
        } else {
            return SingleFragmentActivity.newIntent(UserHomeFragment.class, UserHomeFragment.createArguments(userId));
        }

    }

    @Override
    public Intent openMyRecommend(Integer type) {
        // Same title and type in both modes; only the fragment class changes.
        if (AppEnvironment.isRecommendApp()) {
            return SingleFragmentActivity.newIntent("我的推荐", MyRecommendFragment.class, MyRecommendFragment.createArguments(type));
        } else {
            return SingleFragmentActivity.newIntent("我的推荐", MineMainFragment.class, MineMainFragment.createArguments(type));
        }
    }

    @Override
    public Intent openPublishRecommend() {
        return SingleFragmentActivity.newIntent("推荐赛事", RecommendMatchFragment.class, null);
    }

    @Override
    public Intent openSecurityCenter() {
        return SingleFragmentActivity.newIntent(getString(R.string.core_security_center), SecurityCenterFragment.class, null);
    }

    @Override
    public Intent openBankCards() {
        return SingleFragmentActivity.newIntent(getString(R.string.core_binding_bank_card), BankCardListFragment.class, null);
    }

    @Override
    public Intent openPushDebugInfo() {
        return SingleFragmentActivity.newIntent("推送调试信息", PushDebugInfoFragment.class, null);
    }

    /**
     * type must not be null, because its name builds the title, which is used both for the host
     * and inside ShareWebFragment's arguments along with url.
     */
    @Override
    public Intent openDrawDetails(LotteryType type, String url) {
        return SingleFragmentActivity.newIntent(type.getName() + "开奖详情", ShareWebFragment.class, ShareWebFragment.createArguments(type.getName() + "开奖详情", url));
    }

    @Override
    public Intent openMyPrizes() {
        // The three booleans are forwarded to SingleFragmentActivity.newIntent unchanged.
        // openDiamondRecords is the only caller here that passes true for the last one.
        return SingleFragmentActivity.newIntent("我的奖品", false, true, false, GuessBeanDetailFragment.class, GuessBeanDetailFragment.createPrizeArguments());
    }

    @Override
    public Intent openBeanRecords() {
        // Same flag pattern as openMyPrizes, but GuessBeanDetailFragment gets no arguments here,
        // which leaves it in the bean-record view rather than the prize view.
        return SingleFragmentActivity.newIntent("彩豆明细", false, true, false, GuessBeanDetailFragment.class, null);
    }

    @Override
    public Intent openGuessStore(int storeType) {
        // storeType picks what StoreFragment shows, through its argument builder.
        return SingleFragmentActivity.newIntent("道具/奖品", false, true, false, StoreFragment.class, StoreFragment.createArguments(storeType));
    }

    @Override
    public Intent openMyGuesses(Integer type) {
        // type, which may be null, goes to GuessBettingDetailActivity's own factory.
        return GuessBettingDetailActivity.createIntent(type);
    }

    @Override
    public Intent openDiamondRecords() {
        // This is the one guess screen that sets the third flag to true.
        return SingleFragmentActivity.newIntent("钻石明细", false, true, true, GuessDiamondDetailFragment.class, null);
    }

    @Override
    public Intent openGiftDiamonds() {
        return SingleFragmentActivity.newIntent("赠送好友", false, true, false, GiftOfDiamondFragment.class, null);
    }

    @Override
    public Intent openPrizeShare(CharSequence title, String url) {
        // The sign-in fragment builds its own intent from title and url instead of going through
        // openWebPage.
        return GuessSignInFragment.newIntent(title, url);
    }

    @Override
    public Intent openImages(String[] images, int defaultIndex) {
        // The image array and starting index are forwarded as-is to the image viewer.
        return ImageDisplayActivity.newIntent(images, defaultIndex);
    }

    @Override
    public Intent openArticles(String title) {
        // A null or empty title falls back to the announcement resource, the same fallback
        // openNotices uses.
        return SingleFragmentActivity.newIntent(TextUtils.isEmpty(title) ? getString(R.string.core_announcement) : title, ArticleTabFragment.class, null);
    }

    @Override
    public Intent openNotices(String title) {
        // No arguments are passed, so NoticeMainFragment runs with its defaults, unlike openNews.
        return SingleFragmentActivity.newIntent(TextUtils.isEmpty(title) ? getString(R.string.core_announcement) : title, NoticeMainFragment.class, null);

    }

    @Override
    public Intent openExpertRecommend() {
        return SingleFragmentActivity.newIntent(getString(R.string.main_betting_expert_title), RecommendListFragment.class, null);

    }

    @Override
    public Intent openSportProbability(int lotteryType, int playType) {
        // Both ints are passed straight to the activity factory.
        return JjSportProbabilityActivity.createIntent(lotteryType, playType);
    }

    @Override
    public Intent openWallet() {
        return SingleFragmentActivity.newIntent("钱包", WalletFragment.class, null);

    }

    @Override
    public Fragment getDiamondDetailFragment() {
        // Returns a new instance on every call; callers own the fragment and must add it
        // themselves.
        return new GuessDiamondDetailFragment();
    }

    /**
     * The lottery score centre (the Score tab of the lottery apps): a lottery-type picker over the
     * score columns.
     */
    @Override
    public Fragment getScoreCentreFragment() {
        // A new ScoreMainFragment is created on each call.
        return new ScoreMainFragment();
    }

    @Override
    public Fragment getGiftFragment() {
        // A new GiftOfDiamondFragment is created on each call, like getDiamondDetailFragment.
        return new GiftOfDiamondFragment();
    }

    @Override
    public Intent openColumnistAuthors() {
        return SingleFragmentActivity.newIntent("专栏作者", InformationAuthorListFragment.class, null);
    }

    /**
     * Returns null, so a caller of openCoupon gets no Intent and must not start it.
     */
    @Override
    public Intent openCoupon() {
        return null;
    }

    @Override
    public Intent openColumnistHome(Integer authorId) {
        // The empty title leaves the header to the columnist page; authorId, possibly null, goes
        // into its arguments.
        return SingleFragmentActivity.newIntent("", InformationColumnistHomePageFragment.class, InformationColumnistHomePageFragment.createArguments(authorId));
    }

    @Override
    public Intent openNews(Integer code) {
        // Reuses NoticeMainFragment under a fixed title, passing code as an argument, where
        // openNotices passes none.
        return SingleFragmentActivity.newIntent("新闻资讯", NoticeMainFragment.class, NoticeMainFragment.createArguments(code));
    }

    /**
     * Fallback hook for openMain, called there with both arguments null when no main URL is
     * configured.
     */
    protected abstract Intent buildIntent(Integer tabItem, Integer lotteryType);
}
