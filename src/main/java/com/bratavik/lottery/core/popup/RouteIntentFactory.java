/*
 * Turns a route into an Intent that starts the app. A route is a JSON object whose "targetName"
 * picks a screen and whose other keys carry that screen's arguments. createIntentFromRoute parses
 * the text into a map. createLaunchIntent then picks the main-screen intent when the app is in the
 * foreground, or the package intent otherwise. fillRouteExtras adds to it either a tab selection
 * or a nested page intent built by createPageIntent. The typed getters each read one key and
 * return null when the key is missing or holds the wrong type, and callers then skip the page or
 * pass the null on. The only shared state is the request-code counter used for pending intents.
 */
package com.bratavik.lottery.core.popup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class RouteIntentFactory {
    private static final String LOG_TAG = "h";
    /**
     * Incremented on each createPendingIntent call, so every PendingIntent gets its own request
     * code. Android treats PendingIntents with equal request codes and equal intents (extras
     * aside) as one, so a reused code would let FLAG_UPDATE_CURRENT overwrite the extras of an
     * earlier one. The counter wraps to negative values after Integer.MAX_VALUE.
     */
    private static int requestCode;

    /**
     * Values of the route's "targetName" key. fillRouteExtras and createPageIntent switch on these
     * exact, case-sensitive strings.
     */
    public static final String ARTICLE_DETAIL = "ArticleDetail";
    public static final String AUTHENTICATION = "Authentication";
    public static final String AUTHOR_HOMEPAGE = "AuthorHomepage";
    public static final String BINDING_BANK_CARD = "BindingBankCard";
    public static final String CHASE_DETAIL = "ChaseDetail";
    public static final String DEBUG_LINK_SETTING = "DebugLinkSetting";
    public static final String DEBUG_PUSH_INFO = "DebugPushInfo";
    public static final String DRAWING_RECORD = "DrawingRecord";
    public static final String EXPERT_PAGE = "ExpertPage";
    public static final String GUESS_MAIN = "GuessMain";
    public static final String GUESS_MATCH = "GuessMatch";
    public static final String GUESS_PLAY_HELP = "GuessPlayHelp";
    public static final String GUESS_POINTS_RECORDS = "GuessPointsRecords";
    public static final String GUESS_PRIZES = "GuessPrizes";
    public static final String GUESS_PROPS = "GuessProps";
    public static final String HELP = "Help";
    public static final String LIVE_SCORE = "LiveScore";
    public static final String LOTTERY_MAIN = "LotteryMain";
    public static final String LOTTERY_PLAY_HELP = "LotteryPlayHelp";
    public static final String LOTTERY_RESULT = "LotteryResult";
    public static final String MAIN_MENU = "MainMenu";
    public static final String MATCH_ANALYSIS = "MatchAnalysis";
    public static final String MESSAGES = "Messages";
    public static final String MESSAGE_DETAILS = "MessageDetails";
    public static final String MINE = "Mine";
    public static final String MINE_DIAMOND = "MineDiamond";
    public static final String MINE_GUESS = "MineGuess";
    public static final String MINE_GUESS_PRIZES = "MineGuessPrizes";
    public static final String MINE_RECOMMEND = "MineRecommend";
    public static final String MY_CHASE = "MyChase";
    public static final String MY_FUND_DETAILS = "MyFundDetails";
    public static final String MY_ORDERS = "MyOrders";
    public static final String MY_PROFILES = "MyProfiles";
    public static final String NEWS = "News";
    public static final String NOTICE = "Notice";
    public static final String NOTICE_DETAIL = "NoticeDetail";
    public static final String ORDER_DETAIL = "OrderDetail";
    public static final String PHONE_SERVICE = "PhoneService";
    public static final String PUBLISH_RECOMMEND = "PublishRecommend";
    public static final String RECHARGE = "Recharge";
    public static final String RECOMMEND_MAIN = "RecommendMain";
    public static final String RECOMMEND_PAID_PROMOTION = "RecommendPaidPromotion";
    public static final String RECOMMEND_RANKING = "RecommendRanking";
    public static final String REFUND_RECORD = "RefundRecord";
    public static final String SECURITY_CENTER = "SecurityCenter";
    public static final String SETTING = "Setting";
    public static final String SIGN_IN = "SignIn";
    public static final String SIGN_UP = "SignUp";
    public static final String SUGGESTION = "Suggestion";
    public static final String URL = "URL";
    public static final String USER_PROFILES = "UserProfiles";

    /**
     * A route that fails to parse yields a null map, so every getter returns null and the
     * resulting intent carries no routing extras.
     */
    public static Intent createIntentFromRoute(Context context, String route) {
        return createIntent(context, parseRouteParams(route));
    }

    /**
     * Reads targetName and currentUserId from the map itself. Call createLaunchIntent directly
     * when those values come from elsewhere.
     */
    public static Intent createIntent(Context context, Map<String, Object> routeParams) {
        String targetName = getTargetNameParam(routeParams);
        return createLaunchIntent(context, routeParams, targetName, getCurrentUserIdParam(routeParams));
    }

    public static PendingIntent createPendingIntent(Context context, Map<String, Object> routeParams, String targetName, Integer currentUserId) {
        return PendingIntent.getActivity(context, requestCode++, createLaunchIntent(context, routeParams, targetName, currentUserId), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The foreground test uses AppEnvironment's context, not the given one. A running app gets the
     * main-screen intent with routing extras. Otherwise the intent SystemUtil.getIntent builds for
     * this package is used.
     */
    public static Intent createLaunchIntent(Context context, Map<String, Object> routeParams, String targetName, Integer currentUserId) {
        Intent intent;
        if (AppUtil.isAppOnForeground(AppEnvironment.getContext())) {
            intent = ServiceLocator.get(IntentFactory.class).openMain();
            fillRouteExtras(intent, routeParams, targetName, currentUserId);
        } else {
            intent = createAppIntent(context, routeParams, targetName, currentUserId);
        }
        // A null intent is passed back without flags. NEW_TASK is needed when starting from a
        // non-activity context such as a pending intent, and CLEAR_TASK then wipes the app's
        // existing task so the target opens on a fresh stack.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    public static Intent createAppIntent(Context context, Map<String, Object> routeParams, String targetName, Integer currentUserId) {
        // The package name comes from the application context while the given context builds the
        // intent. fillRouteExtras tolerates a null result.
        Intent intent = SystemUtil.getIntent(context, AppEnvironment.getContext().getPackageName());
        fillRouteExtras(intent, routeParams, targetName, currentUserId);
        return intent;
    }

    /**
     * Adds routing extras to an intent the caller already holds, taking targetName and
     * currentUserId from the map.
     */
    public static void putRouteExtras(Intent intent, Map<String, Object> routeParams) {
        fillRouteExtras(intent, routeParams, getTargetNameParam(routeParams), getCurrentUserIdParam(routeParams));
    }

    /**
     * Two layouts of extras exist. When isNotNewApp() is true, tab targets become a KEY_TAB_ITEM
     * extra (plus LOTTERY_TYPE or TYPE where relevant), other targets become a nested INTENT extra
     * with USER_ID, and an empty targetName adds nothing. Otherwise only LotteryMain and MainMenu
     * are special; every other name, empty included, goes through createPageIntent, which returns
     * null for an empty name.
     */
    private static void fillRouteExtras(Intent intent, Map<String, Object> routeParams, String targetName, Integer currentUserId) {
        if (intent == null) {
            return;
        }
        if (AppEnvironment.isNotNewApp()) {
            if (!TextUtils.isEmpty(targetName)) {
                int channelId;
                // Maps tab targets to a local index 0 to 6 and every other name to -1. Only the
                // second switch reads the index.
                switch (targetName) {
                    case RECOMMEND_MAIN:
                        channelId = 0;
                        break;
                    case LOTTERY_MAIN:
                        channelId = 1;
                        break;
                    case LIVE_SCORE:
                        channelId = 2;
                        break;
                    case MINE:
                        channelId = 3;
                        break;
                    case GUESS_MAIN:
                        channelId = 4;
                        break;
                    case LOTTERY_RESULT:
                        channelId = 5;
                        break;
                    case RECOMMEND_RANKING:
                        channelId = 6;
                        break;
                    default:
                        channelId = -1;
                        break;
                }
                // Each handled tab case returns early, so no page intent is nested as well. Only
                // the break in case 6 and the default reach createPageIntent below.
                switch (channelId) {
                    case 0:
                        intent.putExtra(AppConstants.ExtraKeys.KEY_TAB_ITEM, ChannelType.Recommend.getId());
                        return;
                    case 1: {
                        // lotteryType is optional. For example,
                        // {"targetName":"LotteryMain","lotteryType":5} sets the Lottery tab and
                        // LOTTERY_TYPE 5, while a route without the key sets only the tab.
                        Integer lotteryType = getLotteryTypeParam(routeParams);
                        intent.putExtra(AppConstants.ExtraKeys.KEY_TAB_ITEM, ChannelType.Lottery.getId());
                        if (lotteryType != null) {
                            intent.putExtra(AppConstants.ExtraKeys.LOTTERY_TYPE, lotteryType);
                        }
                        return;
                    }
                    case 2: {
                        Integer liveLotteryType = getLotteryTypeParam(routeParams);
                        intent.putExtra(AppConstants.ExtraKeys.KEY_TAB_ITEM, ChannelType.Score.getId());
                        if (liveLotteryType != null) {
                            intent.putExtra(AppConstants.ExtraKeys.LOTTERY_TYPE, liveLotteryType);
                        }
                        return;
                    }
                    case 3:
                        intent.putExtra(AppConstants.ExtraKeys.KEY_TAB_ITEM, ChannelType.Mine.getId());
                        return;
                    case 4:
                        intent.putExtra(AppConstants.ExtraKeys.KEY_TAB_ITEM, ChannelType.Guess.getId());
                        return;
                    case 5:
                        // The Result tab applies only in the alternate edition. In other editions
                        // control drops into case 6.
                        if (AppEnvironment.isAlternateEdition()) {
                            intent.putExtra(AppConstants.ExtraKeys.KEY_TAB_ITEM, ChannelType.Result.getId());
                            return;
                        }
                        // without the result tab this falls through to the ranking check
                    case 6:
                        // In the recommend app, Ranking is a tab, and a missing "type" returns
                        // with no routing extras at all instead of falling back to a page intent.
                        // Outside the recommend app the break sends LotteryResult and
                        // RecommendRanking to createPageIntent. For example, a LotteryResult route
                        // in neither edition nests openLotteryResult.
                        if (AppEnvironment.isRecommendApp()) {
                            Integer type = getTypeParam(routeParams);
                            if (type == null) {
                                return;
                            }
                            intent.putExtra(AppConstants.ExtraKeys.KEY_TAB_ITEM, ChannelType.Ranking.getId());
                            intent.putExtra(AppConstants.ExtraKeys.TYPE, type);
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // If createPageIntent returns null (unmatched name or missing required argument),
                // the intent keeps no routing extras. currentUserId is stored even when it is
                // null.
                Intent pageIntent = createPageIntent(routeParams, targetName);
                if (pageIntent != null) {
                    intent.putExtra(AppConstants.ExtraKeys.INTENT, pageIntent);
                    intent.putExtra(AppConstants.ExtraKeys.USER_ID, currentUserId);
                }
            }
        } else if (TextUtils.equals(targetName, LOTTERY_MAIN)) {
            Integer lotteryType = getLotteryTypeParam(routeParams);
            if (lotteryType != null) {
                intent.putExtra(AppConstants.ExtraKeys.LOTTERY_TYPE, lotteryType.intValue());
            }
        } else if (TextUtils.equals(targetName, MAIN_MENU)) {
            // MainMenu is signalled by KEY set to 1, and no page intent is built.
            intent.putExtra(AppConstants.ExtraKeys.KEY, 1);
        } else {
            Intent pageIntent = createPageIntent(routeParams, targetName);
            if (pageIntent != null) {
                intent.putExtra(AppConstants.ExtraKeys.INTENT, pageIntent);
                intent.putExtra(AppConstants.ExtraKeys.USER_ID, currentUserId);
            }
        }
    }

    /**
     * Builds the screen intent for a target through the IntentFactory obtained from
     * ServiceLocator. Returns null for an empty or unmatched name and whenever a required argument
     * is missing. Optional arguments that are absent are passed on as null.
     */
    public static Intent createPageIntent(Map<String, Object> routeParams, String targetName) {
        if (TextUtils.isEmpty(targetName)) {
            return null;
        }
        switch (targetName) {
            case LOTTERY_MAIN:
                return ServiceLocator.get(IntentFactory.class).openLotteryMain(getLotteryTypeParam(routeParams));
            case MINE:
                return ServiceLocator.get(IntentFactory.class).openMine();
            case GUESS_MAIN:
                return ServiceLocator.get(IntentFactory.class).openGuessMain();
            case LOTTERY_PLAY_HELP:
                // When LotteryType.getLotteryType finds no type for the given value, no help page
                // is built. The lookup is repeated for the actual call.
                if (LotteryType.getLotteryType(getLotteryTypeParam(routeParams)) == null) {
                    return null;
                }
                return ServiceLocator.get(IntentFactory.class).openPlayHelp(LotteryType.getLotteryType(getLotteryTypeParam(routeParams)));
            case LIVE_SCORE: {
                Integer lotteryType = getLotteryTypeParam(routeParams);
                // Both the resolved lottery type and "type" may be null here, and the live-score
                // screen receives them as they are.
                return ServiceLocator.get(IntentFactory.class).openLiveScore(LotteryType.getLotteryType(lotteryType), getTypeParam(routeParams));
            }
            case MATCH_ANALYSIS: {
                // Needs a resolvable lottery type and a scheduleId. "code" supplies the optional
                // complexType and "matchInfoUrl" an optional string. For example, a known
                // lotteryType with scheduleId 1200 opens match 1200 under that LotteryType's sport
                // type.
                LotteryType lt = LotteryType.getLotteryType(getLotteryTypeParam(routeParams));
                Integer scheduleId = getScheduleIdParam(routeParams);
                if (lt == null || scheduleId == null) {
                    return null;
                }
                Integer complexType = getCodeParam(routeParams);
                return ServiceLocator.get(IntentFactory.class).openSportMatchDetail(lt.getSportType(), scheduleId.intValue(), getStringParam(routeParams, "matchInfoUrl"), complexType);
            }
            case LOTTERY_RESULT: {
                Integer lotteryType = getLotteryTypeParam(routeParams);
                getIssueIdParam(routeParams);
                return ServiceLocator.get(IntentFactory.class).openLotteryResult(lotteryType);
            }
            case NOTICE:
                return ServiceLocator.get(IntentFactory.class).openNotices(null);
            case NOTICE_DETAIL: {
                Integer noticeId = getNoticeIdParam(routeParams);
                if (noticeId == null) {
                    return null;
                }
                return ServiceLocator.get(IntentFactory.class).openNoticeDetail(noticeId.intValue());
            }
            case URL: {
                // Reads the "urlString" key, not "link". Without it no intent is made.
                String link = getUrlStringParam(routeParams);
                if (TextUtils.isEmpty(link)) {
                    return null;
                }
                Boolean useBrowser = getUseBrowserParam(routeParams);
                // Only useBrowser set to true hands the address to an external ACTION_VIEW
                // handler. Absent or false opens the in-app web page, with isPageNoHeader and
                // isHasBack passed as possibly null Booleans.
                if (useBrowser == null || !useBrowser.booleanValue()) {
                    return ServiceLocator.get(IntentFactory.class).openWebPage(getTitleParam(routeParams), link, getIsPageNoHeaderParam(routeParams), getIsHasBackParam(routeParams), false);
                }
                return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            case MY_ORDERS:
                return ServiceLocator.get(IntentFactory.class).openBettingRecords();
            case ORDER_DETAIL: {
                Integer orderId = getOrderIdParam(routeParams);
                if (orderId == null) {
                    return null;
                }
                return ServiceLocator.get(IntentFactory.class).openSchemeDetails(orderId.intValue());
            }
            case MY_CHASE:
                return ServiceLocator.get(IntentFactory.class).openChaseRecords();
            case CHASE_DETAIL: {
                // chaseId is required, while lotteryName is optional and may be null.
                Integer chaseId = getChaseIdParam(routeParams);
                if (chaseId != null) {
                    return ServiceLocator.get(IntentFactory.class).openChaseDetails(chaseId.intValue(), getLotteryNameParam(routeParams));
                }
                return null;
            }
            case MY_FUND_DETAILS:
                return ServiceLocator.get(IntentFactory.class).openAccountRecords();
            case RECHARGE:
                return ServiceLocator.get(IntentFactory.class).openRecharge();
            case SIGN_UP:
                return ServiceLocator.get(IntentFactory.class).openRegister();
            case SIGN_IN:
                return ServiceLocator.get(IntentFactory.class).openLogin();
            // Setting opens the same screen as Mine.
            case SETTING:
                return ServiceLocator.get(IntentFactory.class).openMine();
            case SUGGESTION:
                return ServiceLocator.get(IntentFactory.class).openHelpAndFeedback(2);
            case MY_PROFILES:
                return ServiceLocator.get(IntentFactory.class).openProfile();
            case MESSAGES:
                return ServiceLocator.get(IntentFactory.class).openMessages();
            case PHONE_SERVICE:
                return ServiceLocator.get(IntentFactory.class).openPhoneService();
            case DRAWING_RECORD:
                return ServiceLocator.get(IntentFactory.class).openDrawing();
            case REFUND_RECORD:
                return ServiceLocator.get(IntentFactory.class).openRefund();
            case SECURITY_CENTER:
                return ServiceLocator.get(IntentFactory.class).openSecurityCenter();
            case AUTHENTICATION:
                return ServiceLocator.get(IntentFactory.class).openAuthentication();
            case BINDING_BANK_CARD:
                return ServiceLocator.get(IntentFactory.class).openBankCards();
            case HELP:
                return ServiceLocator.get(IntentFactory.class).openHelpCenter();
            case RECOMMEND_MAIN:
                return ServiceLocator.get(IntentFactory.class).openRecommendMain();
            case PUBLISH_RECOMMEND:
                return ServiceLocator.get(IntentFactory.class).openPublishRecommend();
            case RECOMMEND_RANKING: {
                // "type" is required for the ranking page, unlike MineRecommend below, which
                // passes it on even when null.
                Integer rankingType = getTypeParam(routeParams);
                if (rankingType == null) {
                    return null;
                }
                return ServiceLocator.get(IntentFactory.class).openRecommendRanking(rankingType.intValue());
            }
            case MINE_RECOMMEND: {
                Integer type = getTypeParam(routeParams);
                return ServiceLocator.get(IntentFactory.class).openMyRecommend(type);
            }
            case USER_PROFILES: {
                // UserProfiles and ExpertPage both read the "userId" key and open the same user
                // home screen.
                Integer userId = getUserIdParam(routeParams);
                if (userId == null) {
                    return null;
                }
                return ServiceLocator.get(IntentFactory.class).openUserHome(userId.intValue());
            }
            case EXPERT_PAGE: {
                Integer expertId = getUserIdParam(routeParams);
                if (expertId == null) {
                    return null;
                }
                return ServiceLocator.get(IntentFactory.class).openUserHome(expertId.intValue());
            }
            case MINE_DIAMOND:
                return ServiceLocator.get(IntentFactory.class).openDiamondRecords();
            case GUESS_PROPS:
                // GuessProps and GuessPrizes open the same store screen and differ only in the
                // argument 0 or 1.
                return ServiceLocator.get(IntentFactory.class).openGuessStore(0);
            case GUESS_PRIZES:
                return ServiceLocator.get(IntentFactory.class).openGuessStore(1);
            case GUESS_POINTS_RECORDS:
                return ServiceLocator.get(IntentFactory.class).openBeanRecords();
            case MINE_GUESS_PRIZES:
                return ServiceLocator.get(IntentFactory.class).openMyPrizes();
            case GUESS_MATCH:
                // GuessMatch has no page here, so under either layout fillRouteExtras adds no
                // extras for it.
                return null;
            case MINE_GUESS:
                return ServiceLocator.get(IntentFactory.class).openMyGuesses(null);
            case ARTICLE_DETAIL: {
                Integer articleId = getArticleIdParam(routeParams);
                if (articleId == null) {
                    return null;
                }
                // An empty title is turned into null, so the article screen gets either a real
                // title or none.
                return ServiceLocator.get(IntentFactory.class).openArticle(!TextUtils.isEmpty(getTitleParam(routeParams)) ? getTitleParam(routeParams) : null, articleId.intValue());
            }
            case GUESS_PLAY_HELP:
                // Uses a fixed title and the web address constant from AppConstants, ignoring
                // every route argument.
                return ServiceLocator.get(IntentFactory.class).openTitledUrl("玩法说明", AppConstants.WebUrls.GUESS_REGULAR);
            case RECOMMEND_PAID_PROMOTION:
                return ServiceLocator.get(IntentFactory.class).openRecommendPaidPromotion();
            case DEBUG_LINK_SETTING:
                return ServiceLocator.get(IntentFactory.class).openDebugSettings();
            case DEBUG_PUSH_INFO:
                return ServiceLocator.get(IntentFactory.class).openPushDebugInfo();
            case AUTHOR_HOMEPAGE: {
                // authorId, and "code" for News below, are optional and passed on as null when
                // absent.
                Integer authorId = getAuthorIdParam(routeParams);
                return ServiceLocator.get(IntentFactory.class).openColumnistHome(authorId);
            }
            case NEWS: {
                Integer code = getCodeParam(routeParams);
                return ServiceLocator.get(IntentFactory.class).openNews(code);
            }
            // Any name not matched above yields null.
            default:
                return null;
        }
    }

    /**
     * Any parse failure is logged and returns null, which every getter accepts. getIntParam
     * expects numbers in this map as Double, which is how Gson stores untyped JSON numbers.
     */
    public static Map<String, Object> parseRouteParams(String route) {
        try {
            return JsonUtil2.fromJson(route, new TypeToken<Map<String, Object>>() {} .getType());
        } catch (Exception e) {
            Log.e(LOG_TAG, "解析Route错误");
            return null;
        }
    }

    /**
     * Returns null for a null or empty map, a missing key, a key mapped to null, or a non-String
     * value, whose ClassCastException is caught and logged.
     */
    private static String getStringParam(Map<String, Object> params, String paramName) {
        if (params == null || params.isEmpty() || !params.containsKey(paramName)) {
            return null;
        }
        try {
            return (String) params.get(paramName);
        } catch (Exception e) {
            Log.e(LOG_TAG, String.format("取%s错误", paramName));
            return null;
        }
    }

    /**
     * Expects a Double. intValue truncates toward zero and clamps out-of-range values, so 7.9
     * gives 7 and 3e10 gives Integer.MAX_VALUE. A number sent as the string "7" fails the cast and
     * yields null, and a key holding null fails the unboxing and also yields null.
     */
    private static Integer getIntParam(Map<String, Object> params, String paramName) {
        if (params == null || params.isEmpty() || !params.containsKey(paramName)) {
            return null;
        }
        try {
            return ((Double) params.get(paramName)).intValue();
        } catch (Exception e) {
            Log.e(LOG_TAG, String.format("取%s错误", paramName));
            return null;
        }
    }

    /**
     * Only a JSON boolean counts. The string "true" fails the cast and yields null, which
     * createPageIntent treats like false for useBrowser.
     */
    private static Boolean getBooleanParam(Map<String, Object> params, String paramName) {
        if (params == null || params.isEmpty() || !params.containsKey(paramName)) {
            return null;
        }
        try {
            return (Boolean) params.get(paramName);
        } catch (Exception e) {
            Log.e(LOG_TAG, String.format("取%s错误", paramName));
            return null;
        }
    }

    /**
     * Each getter below binds one fixed JSON key to the matching typed reader, so a key spelled
     * differently in a route is simply seen as absent.
     */
    private static Integer getTypeParam(Map<String, Object> params) {
        return getIntParam(params, "type");
    }

    /**
     * Public so other code can read the lottery type from a route map. LotteryMain, LiveScore,
     * LotteryPlayHelp, MatchAnalysis and LotteryResult all use it.
     */
    public static Integer getLotteryTypeParam(Map<String, Object> params) {
        return getIntParam(params, "lotteryType");
    }

    private static String getLotteryNameParam(Map<String, Object> params) {
        return getStringParam(params, "lotteryName");
    }

    private static Integer getSchemeIdParam(Map<String, Object> params) {
        return getIntParam(params, "schemeId");
    }

    private static Integer getChaseIdParam(Map<String, Object> params) {
        return getIntParam(params, "chaseId");
    }

    private static String getLinkParam(Map<String, Object> params) {
        return getStringParam(params, "link");
    }

    private static Integer getScheduleIdParam(Map<String, Object> params) {
        return getIntParam(params, "scheduleId");
    }

    private static String getUrlStringParam(Map<String, Object> params) {
        return getStringParam(params, "urlString");
    }

    private static Boolean getUseBrowserParam(Map<String, Object> params) {
        return getBooleanParam(params, "useBrowser");
    }

    private static Integer getIssueIdParam(Map<String, Object> params) {
        return getIntParam(params, "issueId");
    }

    private static Integer getNoticeIdParam(Map<String, Object> params) {
        return getIntParam(params, "noticeId");
    }

    private static Integer getOrderIdParam(Map<String, Object> params) {
        return getIntParam(params, "orderId");
    }

    /**
     * Read only by createIntent and putRouteExtras. createPendingIntent takes the user id as an
     * argument instead.
     */
    private static Integer getCurrentUserIdParam(Map<String, Object> params) {
        return getIntParam(params, "currentUserId");
    }

    private static Integer getUserIdParam(Map<String, Object> params) {
        return getIntParam(params, "userId");
    }

    public static Integer getTopicTypeParam(Map<String, Object> params) {
        return getIntParam(params, "topicType");
    }

    private static Integer getTopicIdParam(Map<String, Object> params) {
        return getIntParam(params, "topicId");
    }

    private static String getTitleParam(Map<String, Object> params) {
        return getStringParam(params, "title");
    }

    private static Integer getIdParam(Map<String, Object> params) {
        return getIntParam(params, "id");
    }

    /**
     * A missing targetName gives null, which fillRouteExtras and createPageIntent treat as an
     * empty name.
     */
    public static String getTargetNameParam(Map<String, Object> params) {
        return getStringParam(params, "targetName");
    }

    private static Integer getArticleIdParam(Map<String, Object> params) {
        return getIntParam(params, "articleId");
    }

    /**
     * "code" serves two targets, as MatchAnalysis's complexType and as the News argument.
     */
    protected static Integer getCodeParam(Map<String, Object> params) {
        return getIntParam(params, "code");
    }

    private static Integer getUserTypeParam(Map<String, Object> params) {
        return getIntParam(params, "userType");
    }

    private static Boolean getIsPageNoHeaderParam(Map<String, Object> params) {
        return getBooleanParam(params, "isPageNoHeader");
    }

    private static Boolean getIsHasBackParam(Map<String, Object> params) {
        return getBooleanParam(params, "isHasBack");
    }

    private static Integer getAuthorIdParam(Map<String, Object> params) {
        return getIntParam(params, "authorId");
    }
}
