/*
 * Navigation contract that turns an app destination into an Intent, or for a few screens a
 * Fragment, so callers can open screens without referring to the classes behind them. Each method
 * takes only what its destination needs, such as ids, lottery or sport types, titles and URLs, and
 * returns an object for the caller to start or embed. Every method but one is abstract;
 * openRecommendPaidPromotion has a default body that returns null.
 */
package com.bratavik.lottery.core.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.defines.SportType;

public interface IntentFactory {

    Intent openProfile();

    Intent openMessages();

    Intent openPhoneService();

    Intent openScoreRemindSettings();

    Intent openRecommendMain();

    Intent openPublishRecommend();

    Intent openSecurityCenter();

    Intent openBankCards();

    Intent openPushDebugInfo();

    Intent openMyPrizes();

    Intent openBeanRecords();

    Intent openDiamondRecords();

    Intent openGiftDiamonds();

    Intent openExpertRecommend();

    Intent openCoupon();

    Intent openWallet();


    /**
     * Returns a Fragment to embed rather than an Intent to start; getScoreCentreFragment and
     * getGiftFragment do the same.
     */
    Fragment getDiamondDetailFragment();

    Fragment getScoreCentreFragment();

    Intent openColumnistAuthors();

    Intent openNetworkError();

    /**
     * Both ids are plain ints here, unlike openBetting, which takes a boxed play type and
     * category.
     */
    Intent openSportProbability(int lotteryType, int playType);

    /**
     * Only lotteryType is a primitive; playType and category are boxed, so callers may pass null.
     */
    Intent openBetting(int lotteryType, Integer playType, Integer category);

    Intent openChaseDetails(int chaseId, String lotteryName);

    Intent openPlayHelp(LotteryType lotteryType);

    Intent openShareBuy(LotteryType lotteryType, IPlayTypeConfig playType);

    Intent openLiveScore(LotteryType lotteryType, Integer type);

    Intent openDrawDetails(LotteryType lotteryType, String url);

    Intent openSportMatch(SportType sportType, int scheduleId, String url);

    /**
     * Like openSportMatch but with an extra boxed code that may be null.
     */
    Intent openSportMatchDetail(SportType sportType, int scheduleId, String url, Integer defaultCode);

    /**
     * isCardBound is boxed, so null is a possible third value beside true and false.
     */
    Intent openResetPassword(Boolean isCardBound);

    Intent openArticle(CharSequence title, int articleId);

    Intent openTextPage(CharSequence title, CharSequence content);

    Intent openTitledUrl(CharSequence title, String url);

    /**
     * Three boxed Boolean flags, each of which may be null at the call site.
     */
    Intent openWebPage(CharSequence title, String url, Boolean showLoading, Boolean handleChromeTitle, Boolean enableZoom);

    Intent openLotteryMain(Integer lotteryType);

    Intent openRetrieveSuccess(String phone);

    Intent openUserInfoBind(String title, Integer bindingType);

    /**
     * defaultIndex is an int with no declared range relative to the length of images.
     */
    Intent openImages(String[] images, int defaultIndex);

    Intent openLogin();

    Intent openSchemeDetails(int schemeId);

    Intent openRecommendDetail(int recommendId, String url);

    Intent openTitledBrowse(CharSequence title, String url);

    Intent openLotteryResult(Integer lotteryType);

    Intent openArticles(String title);

    Intent openDebugSettings();

    Intent openPushItemSettings(CharSequence title, String settingKey);

    Intent openMyRecommend(Integer type);

    Intent openNotices(String title);

    Intent openRecommendRanking(int type);

    Intent openDeclaration();

    Intent openPrizeShare(CharSequence title, String url);

    Intent openMyGuesses(Integer type);

    Intent openHelpAndFeedback(int index);

    Intent openHelpCenter();

    Intent openColumnistHome(Integer authorId);

    Intent openNoticeDetail(int noticeId);

    Intent openAbout();

    Intent openNews(Integer code);

    Intent openSchemeScore(int schemeId);

    Intent openBonusOptimizeHelp();

    Intent openRankingPage(int rankingType);

    Intent openExpertSearch();

    Intent openUserHome(int userId);

    Intent openMain();

    Intent openGuessStore(int storeType);

    Intent openMine();

    Intent openGuessMain();

    Intent openBettingRecords();

    Intent openChaseRecords();

    Intent openDrawing();

    Intent openDrawingRecords();

    Intent openRefund();

    Intent openRefundRecords();

    Intent openRetrieveUsername();

    Intent openRetrievePassword();

    Intent openRetrievePayPassword();

    Intent openUpdatePage();

    Intent openPushSettings();

    Intent openRecharge();

    Intent openAuthentication();

    Intent openAccountRecords();

    Intent openRegister();

    Fragment getGiftFragment();

    Intent openAboutPage();

    /**
     * No screen of this app shows paid promotions, so the route to it opens nothing.
     */
    default Intent openRecommendPaidPromotion() {
        // Implementations that don't override this hand back null, so callers must check the
        // result before starting it.
        return null;
    }
}
