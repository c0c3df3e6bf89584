/*
 * Holds app-wide constant values: directory names, the text encoding, the date-time pattern that
 * the JSON date adapter in AppEnvironment also uses, paging and timeout defaults, a money
 * formatter, and nested groups for web page addresses, a recruit key and keys for values passed
 * between screens. The WebUrls addresses are built once, when that nested class is first loaded,
 * by putting the value of Secrecy.getInstance().getApiUrl() in front of a page path. Several of
 * them contain String.format placeholders (%d, %s) that callers fill in. Some also append the
 * client type or app type from AppEnvironment, so the application context must be set before
 * WebUrls is first touched, because AppEnvironment.getAppInfo throws without it.
 */
package com.bratavik.lottery.core;

import java.text.DecimalFormat;

/**
 * 应用常量。
 * </p>
 */
public final class AppConstants {

    /**
     * Starts and ends with a slash, so paths can be joined by plain concatenation, e.g. ROOT_DIR +
     * DOWNLOAD_DIR gives the download folder under this root with no extra separator.
     */
    public static final String ROOT_DIR = "/ExampleCo/";
    /**
     * 文件下载目录
     */

    public static final String DOWNLOAD_DIR = "Download/";
    /**
     * Kept as a charset name String rather than a Charset object, for APIs that take the encoding
     * by name.
     */
    public static final String CHARSET = "UTF-8";
    /**
     * 日期时间格式
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final int DEFAULT_TIMEOUT = 60;

    public static final String LOGIN_ACTION = "exampleco.login";

    public static final int DEFAULT_PAGE_SIZE = 30;

    /**
     * Private so the class cannot be instantiated; every member is a static constant or a nested
     * constant holder.
     */
    private AppConstants() {
    }

    /**
     * The pattern "0.00" always prints exactly two decimals and at least one integer digit: 5
     * becomes "5.00", 0.5 becomes "0.50", and 1234.567 becomes "1234.57" under DecimalFormat's
     * default HALF_EVEN rounding.
     */
    public static final DecimalFormat MONEY_FORMAT = new DecimalFormat("0.00");

    /**
     * 路由地址常量
     */
    public static final class WebUrls {
        /**
         * 免责声明
         */
        public static final String DECLARE_PAGE = Secrecy.getInstance().getApiUrl() + "WebPage/Declare.html";
        /**
         * 帮助中心
         */
        public static final String HELP_CENTER = Secrecy.getInstance().getApiUrl() + "WebPage/HelpCenter.html";
        /**
         * 购彩成长等级规则说明
         */
        public static final String MEDAL_RECORD_DESC = Secrecy.getInstance().getApiUrl() + "WebPage/MedalRecordDesc.html";
        /**
         * 共享购买佣金规则说明
         */
        public static final String SHARE_BUY_COMMISSION_DESC = Secrecy.getInstance().getApiUrl() + "WebPage/ShareBuyCommissionDesc.html";
        /**
         * 公告新闻
         */
        public static final String ARTICLE_SHOW = Secrecy.getInstance().getApiUrl() + "aspx/ArticleShow.aspx?articleid=%d&version=1";
        /**
         * 玩法说明
         */
        public static final String PLAY_HELP = Secrecy.getInstance().getApiUrl() + "PlayHelp/%d.html";
        /**
         * 站内信
         */
        public static final String PRIVATE_MESSAGES = Secrecy.getInstance().getApiUrl() + "PrivateMessages.aspx?id=%d";
        /**
         * 关于
         */
        public static final String ABOUT = Secrecy.getInstance().getApiUrl() + "WebPage/about.html";
        /**
         * 推荐详情页
         */
        public static final String RECOMMEND_DETAIL = Secrecy.getInstance().getApiUrl() + "aspx/RecommendDetail.aspx?id=%d&n=1";
        /**
         * 推荐方案规则
         */
        public static final String RECOMMEND_REGULAR = Secrecy.getInstance().getApiUrl() + "WebPage/RecommendRegular.html";
        /**
         * 走势
         */
        public static final String CHART_LIST = Secrecy.getInstance().getApiUrl() + "aspx/ChartList.aspx";
        /**
         * 公告详情页
         */
        public static final String ARTICLE_SHOW_V2 = Secrecy.getInstance().getApiUrl() + "aspx/ArticleShow.aspx?articleid=%d&version=2";
        /**
         * 竞彩规则说明页
         */
        public static final String GUESS_REGULAR = Secrecy.getInstance().getApiUrl() + "HtmlView/GuessRegular.html";
        /**
         * 奖金优化说明
         */
        public static final String BONUS_OPTIMIZE = Secrecy.getInstance().getApiUrl() + "WebPage/BonusOptimize.html";
        /**
         * 彩种说明页
         */
        public static final String LOTTERY_DETAIL = Secrecy.getInstance().getApiUrl() + "aspx/LotteryDetail.aspx?lotteryid=%d&apptype=" + AppEnvironment.getAppInfo().getClientType();
        /**
         * 帮助反馈
         */
        public static final String HELP_FEEDBACK = Secrecy.getInstance().getApiUrl() + "aspx/HelpFeedback.aspx?itemType=" + AppEnvironment.getAppType() + "&t=%d";
        /**
         * 评价
         */
        public static final String SUGGESTION_GRADE = Secrecy.getInstance().getApiUrl() + "aspx/suggestionGrade.aspx?tcId=%d";
        /**
         * 查找专家
         */
        public static final String EXPERT_SEARCH = Secrecy.getInstance().getApiUrl() + "aspx/ExpertSearch.aspx?itemType=" + AppEnvironment.getAppType();
        /**
         * 推荐文章列表（带日期）
         */
        public static final String RECOMMEND_ART_LIST = Secrecy.getInstance().getApiUrl() + "aspx/RecommendArtList.aspx?date=%s&&match=%s";
        /**
         * 推荐文章列表（带日期和用户ID）
         */
        public static final String RECOMMEND_ART_LIST_BY_USER = Secrecy.getInstance().getApiUrl() + "aspx/RecommendArtList.aspx?date=%s&user=%d&&match=%s";
        /**
         * 足球关于
         */
        public static final String WIN007_ABOUT = Secrecy.getInstance().getApiUrl() + "HtmlView/win007/about.html?v=%s";
        /**
         * 足球客服服务
         */
        public static final String WIN007_CUSTOMER_SERVICES = Secrecy.getInstance().getApiUrl() + "HtmlView/win007/CustomerServices.html?apptype=" + AppEnvironment.getAppInfo().getClientType();
        /**
         * 足球免责声明
         */
        public static final String WIN007_DECLARE = Secrecy.getInstance().getApiUrl() + "HtmlView/win007/Declare.html";

        /**
         * 推荐关于
         */
        public static final String TJ_ABOUT = Secrecy.getInstance().getApiUrl() + "WebPage/tjabout.html?v=%s";
        /**
         *推荐 常见问题
         */
        public static final String TJ_APP = Secrecy.getInstance().getApiUrl() + "WebPage/tjapp.html";
        /**
         *资讯 关于
         */
        public static final String ZX_ABOUT = Secrecy.getInstance().getApiUrl() + "WebPage/zxabout.html?v=%s";
        /**
         *资讯 常见问题
         */
        public static final String ZX_APP = Secrecy.getInstance().getApiUrl() + "WebPage/zxapp.html";
    }

    /**
     * Holds the single recruit key, kept in its own nested class so it is referenced as
     * RecruitConstants.RECRUIT.
     */
    public static final class RecruitConstants {
        public static final String RECRUIT = "recruit";
    }


    /**
     * 扩展键。
     */
    public static final class ExtraKeys {
        /**
         * 彩种Key
         */
        public static final String LOTTERY_TYPE = "LOTTERY_TYPE";

        /**
         * 类型Key
         */
        public static final String TYPE = "TYPE";

        /**
         * 键值对的键。
         */
        public static final String KEY = "KEY";

        /**
         * TabItem的key
         */
        public static final String KEY_TAB_ITEM = "KEY_TAB_ITEM";

        /**
         * 方案ID
         */
        public static final String SCHEME_ID = "SCHEME_ID";

        /**
         * Fragment参数
         */
        public static final String FRAGMENT_ARGS = "FRAGMENT_ARGS";
        /**
         * Intent
         */
        public static final String INTENT = "INTENT";
        /**
         * USER_ID
         */
        public static final String USER_ID = "USER_ID";
        /**
         * ISSUE_ID
         */
        public static final String ISSUE_ID = "ISSUE_ID";
        /**
         * USER_NAME
         */
        public static final String USER_NAME = "USER_NAME";
    }
}
