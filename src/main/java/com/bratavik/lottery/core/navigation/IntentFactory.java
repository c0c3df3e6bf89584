package com.bratavik.lottery.core.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.defines.SportType;

/**
 * Central factory for navigation targets. Each open method returns an Intent and each get method
 * returns a Fragment. Callers decide how to start or embed the result; nothing here launches
 * anything.
 */
public interface IntentFactory {

    Intent openAccount();

    Intent openBankList();

    Intent openBetRecord();

    Intent openDeposit();

    Intent openWithdraw();

    Intent openMessages();

    Intent openSettings();

    Intent openHelp();

    Intent openAbout();

    Intent openOrderDetail();

    Intent openTicket();

    Intent openResult();

    Intent openWallet();

    Intent openProfile();

    Intent openCoupon();

    Intent openNotice();


    /**
     * This returns a Fragment, not an Intent, so the caller must host it inside its own activity.
     */
    Fragment getHomeFragment();

    Fragment getTabFragment();

    Intent openSearch();

    Intent openHome();

    Intent openRangePage(int type, int seconds);

    /**
     * Boxed Integer and Boolean parameters here and in later methods accept null. This interface
     * does not fix how an implementation treats null.
     */
    Intent openRangeSelect(int category, Integer findID, Integer targetID);

    Intent openNamedPage(int sportType, String position);

    Intent openLotteryHome(LotteryType name);

    Intent openPlayType(LotteryType name, IPlayTypeConfig style);

    Intent openLotteryIssue(LotteryType name, Integer method);

    Intent openLotteryNamed(LotteryType screenName, String textWriter);

    Intent openSportMatch(SportType screenWriterLevel, int noticeContent, String activityName);

    Intent openSportMatchDetail(SportType screenSize, int type, String stickerMode, Integer todayDate);

    Intent openFlagPage(Boolean id);

    Intent openTitledPage(CharSequence email, int phone);

    Intent openTextPage(CharSequence userEmail, CharSequence phoneNumber);

    Intent openTitledUrl(CharSequence code, String time);

    Intent openWebPage(CharSequence screenWidth, String numberFlag, Boolean isWriterMode, Boolean boardName, Boolean title);

    Intent openIdPage(Integer siteId);

    Intent openNamePage(String id);

    Intent openNameIdPage(String id, Integer minutes);

    Intent openMultiPage(String[] titles, int index);

    Intent openBackPage();

    Intent openIndexPage(int codeSize);

    Intent openIndexNamed(int type, String siteId);

    Intent openTitledBrowse(CharSequence title, String md5);

    Intent openIdDetail(Integer writers);

    Intent openNameDetail(String detail);

    Intent openCartPage();

    Intent openCartTitled(CharSequence name, String writerString);

    Intent openCartId(Integer id);

    Intent openCartName(String name);

    Intent openCartIndex(int id);

    Intent openDrawPage();

    Intent openDrawTitled(CharSequence name, String writerString);

    Intent openDrawId(Integer id);

    Intent openDrawIndex(int id);

    Intent openEntryPage();

    Intent openEntryId(Integer id);

    Intent openEntryIndex(int id);

    Intent openFilterPage();

    Intent openFilterId(Integer id);

    Intent openFilterIndex(int id);

    Intent openGuidePage();

    Intent openGuideIndex(int id);

    Intent openHistoryPage();

    Intent openHistoryIndex(int id);

    Intent openInfoPage();

    Intent openInfoIndex(int id);

    Intent openJoinPage();

    Intent openKeyPage();

    Intent openLoginPage();

    Intent openMorePage();

    Intent openNewsPage();

    Intent openOfferPage();

    Intent openPayPage();

    Intent openQueryPage();

    Intent openRankPage();

    Intent openScorePage();

    Intent openTrendPage();

    Intent openUpdatePage();

    Intent openVipPage();

    Intent openWinPage();

    Intent openXPage();

    Intent openYPage();

    Intent openZPage();

    Fragment getGiftFragment();

    Intent openAboutPage();

    /**
     * No screen of this app shows paid promotions, so the route to it opens nothing.
     */
    default Intent openRecommendPaidPromotion() {
        return null;
    }
}
