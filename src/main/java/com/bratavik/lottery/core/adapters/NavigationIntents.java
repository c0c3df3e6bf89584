/*
 * Builds the app's navigation intents for the shared IntentFactory; the class is abstract, so a
 * subclass supplies the instance. Most pages open a web page through WebFragment with a title and
 * a URL from AppConstants.WebUrls, while others host a fragment in SingleFragmentActivity. The
 * login target depends on the app environment. Titles come either from string literals or from
 * string resources read through the app context.
 */
package com.bratavik.lottery.core.adapters;

import android.app.Activity;
import android.content.Intent;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.ui.views.NetworkErrorFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.LoginActivity;
import com.bratavik.lottery.core.views.LoginFragment;
import com.bratavik.lottery.core.views.SimpleTextFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.core.views.debug.DebugSetFragment;

public abstract class NavigationIntents implements IntentFactory {
    /**
     * Explicit intent for the given activity class. It is built from the CoreConfig context, while
     * the string lookups below use the AppEnvironment context.
     */
    protected static Intent createActivityIntent(Class<? extends Activity> activityClass) {
        return new Intent(CoreConfig.getContext(), activityClass);
    }

    protected static String getString(int resId) {
        return AppEnvironment.getContext().getResources().getString(resId);
    }

    /**
     * 内容
     *
     * @param title 标题
     * @param con   内容
     * @return Intent
     */
    @Override
    public Intent openTextPage(CharSequence title, CharSequence con) {
        return SingleFragmentActivity.newIntent(title, SimpleTextFragment.class, SimpleTextFragment.createArguments(con));
    }

    /**
     * 无网络连接页面
     *
     * @return Intent
     */
    @Override
    public Intent openNetworkError() {
        return SingleFragmentActivity.newIntent("无网络连接", NetworkErrorFragment.class, null);
    }


    /**
     * 打开浏览器
     *
     * @param url 地址
     * @return Intent
     */
    @Override
    public Intent openTitledUrl(CharSequence title, String url) {
        return WebFragment.createIntent(title, url);
    }


    /**
     * 返回登录页面
     *
     * @return Intent
     */
    @Override
    public Intent openLogin() {
        // The environment decides between a dedicated LoginActivity and LoginFragment hosted in
        // SingleFragmentActivity with an empty title.
        if (AppEnvironment.usesLoginActivity()) {
            return createActivityIntent(LoginActivity.class);
        } else {
            return SingleFragmentActivity.newIntent("", LoginFragment.class, null);
        }
    }


    /**
     * @param title
     * @param url   地址
     * @return Intent
     */
    @Override
    public Intent openTitledBrowse(CharSequence title, String url) {
        // The meaning of the three boolean flags is defined by WebFragment. This browse page
        // passes false, false, true, while openExpertSearch passes true, false, false with no
        // title.
        return WebFragment.createIntentWithOptions(title, url, false, false, true);
    }


    /**
     * 调试设置
     *
     * @return Intent
     */
    @Override
    public Intent openDebugSettings() {
        return SingleFragmentActivity.newIntent("调试配置", DebugSetFragment.class, null);
    }


    /**
     * 申明
     */
    @Override
    public Intent openDeclaration() {
        return openTitledUrl(getString(AppResources.StringIds.core_declare), AppConstants.WebUrls.DECLARE_PAGE);
    }

    /**
     * 帮助中心
     */
    @Override
    public Intent openHelpCenter() {
        // The help center URL is picked by app flavor. The recommend app is checked first, then
        // the information app, and any other app gets the general help center page; the title is
        // the same in all three cases.
        if (AppEnvironment.isRecommendApp()) {
            return openTitledUrl(getString(AppResources.StringIds.core_help_center), AppConstants.WebUrls.TJ_APP);
        } else if (AppEnvironment.isInformationApp()) {
            return openTitledUrl(getString(AppResources.StringIds.core_help_center), AppConstants.WebUrls.ZX_APP);
        } else {
            return openTitledUrl(getString(AppResources.StringIds.core_help_center), AppConstants.WebUrls.HELP_CENTER);
        }
    }

    /**
     * 跳转到指定方案的方案详情界面
     *
     * @param schemeId 方案 id
     * @return
     */
    @Override
    public Intent openSchemeDetails(int schemeId) {
        // Example: schemeId 42 gives the title "方案详情-42". LOTTERY_DETAIL must hold one integer
        // placeholder for the same id.
        return openTitledUrl(String.format("方案详情-%d", schemeId), String.format(AppConstants.WebUrls.LOTTERY_DETAIL, schemeId));
    }

    /**
     * 跳转到指定彩种的玩法介绍界面
     *
     * @param lotteryType 彩种类型
     * @return
     */
    @Override
    public Intent openPlayHelp(LotteryType lotteryType) {
        // Unlike most pages, this calls WebFragment directly rather than openTitledUrl. The title
        // is the type's name followed by the play-help suffix. PLAY_HELP is formatted with the
        // type's id, so its placeholder must match that id's type.
        return WebFragment.createIntent(lotteryType.getName() + "玩法介绍", String.format(AppConstants.WebUrls.PLAY_HELP, lotteryType.getId()));
    }

    @Override
    public Intent openAbout() {
        return openTitledUrl(getString(AppResources.StringIds.core_about), AppConstants.WebUrls.ABOUT);
    }


    @Override
    public Intent openBonusOptimizeHelp() {
        return openTitledUrl("奖金优化说明", AppConstants.WebUrls.BONUS_OPTIMIZE);
    }

    @Override
    public Intent openExpertSearch() {
        return WebFragment.createIntentWithOptions(null, AppConstants.WebUrls.EXPERT_SEARCH, true, false, false);
    }
}
