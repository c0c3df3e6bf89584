/*
 * Applies live match updates to in-memory ScoreInfo lists, records which fields changed, and
 * raises goal or red-card alerts (sound, vibration, custom toast) according to
 * AttentionMatchManager settings. applyGroupChanges feeds each group into applyScoreChanges, which
 * updates items, caches the change types for 15 seconds under the schedule id, and then calls
 * remindScoreChange or remindRedCardChange. applyMatchChanges does the same updates but alerts
 * inline, with no attention filter and no cache. Two MediaPlayers are static, shared state: they
 * are created on first use and live until releasePlayers. The bind methods then render time,
 * scores, words, handicap and half score from the updated data, and refreshLiveTimes rebinds the
 * clock of in-play rows.
 */
package com.bratavik.lottery.match.analysis;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.toolkit.utils.CacheUtils;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.ViewUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.cache.MemoryCache;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.score.AttentionMatchManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

public final class MatchScoreNotifier {
    /**
     * The pattern "#" prints no fraction digits, so values are rounded to a whole number.
     */
    public static final DecimalFormat integerFormat = new DecimalFormat("#");
    /**
     * How long changeCache keeps a match's list of change types after an update.
     */
    private static final int CHANGE_TIMEOUT_SECONDS = 15;
    /**
     * Players are created on first use by the getters below and set back to null by
     * releasePlayers.
     */
    private static MediaPlayer goalPlayer;
    private static MediaPlayer redCardPlayer;

    /**
     * A plus sign is added only for positive input; negatives keep the minus sign from the format.
     * For example, 0.75 gives "+1" and -1.25 gives "-1".
     */
    public static String formatSigned(float f) {
        String s = integerFormat.format(f);
        return f > 0.0F ? "+" + s : s;
    }

    /**
     * Returns 0 when there is no start time. Minutes come from integer division, so partial
     * minutes are dropped: 30 min 40 s gives 30 in the first half, while 3 min gives 49 in the
     * second half.
     */
    public static long calculateElapsedMinutes(Date start, int state) {
        if (start == null) {
            return 0L;
        } else {
            // Server time from the session is preferred, so the clock does not depend on the
            // device time; the device clock is used only when the session or its server time is
            // missing.
            Date now = AppEnvironment.getSession() != null && AppEnvironment.getSession().getServerTime() != null ? AppEnvironment.getSession().getServerTime() : new Date(System.currentTimeMillis());
            long result = (now.getTime() - start.getTime()) / 60000L;
            // the second half is counted from minute 46
            if (state == FootballMatchState.SecondHalf.getId()) {
                result += 46L;
            }

            return result;
        }
    }

    /**
     * Every group is processed with no early exit, so all groups are updated even after one
     * reports a change. The result is true if any group changed.
     */
    public static boolean applyGroupChanges(Context context, ScoreLotteryType lotteryType, final List<FootballMatchChange> changes, List<ExpandableData<Group, ScoreInfo>> groups, MemoryCache<Integer, List<MatchChangeType>> changeCache) {
        boolean result = false;
        Iterator iterator = groups.iterator();

        while (iterator.hasNext()) {
            ExpandableData group = (ExpandableData) iterator.next();
            if (applyScoreChanges(context, lotteryType, changes, group.getItems(), changeCache)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns false for null or empty changes. For each change, the first item with the same
     * schedule id is updated; changes with no matching item are skipped. The nested while(true)
     * loops run a single pass and return once the iterator is exhausted.
     */
    public static <T extends ScoreInfo> boolean applyScoreChanges(Context context, ScoreLotteryType lotteryType, final List<FootballMatchChange> changes, List<T> dataSet, MemoryCache<Integer, List<MatchChangeType>> changeCache) {
        boolean result = false;
        if (changes != null && changes.size() != 0) {
            Iterator iterator = changes.iterator();

            while (true) {
                while (true) {
                    while (iterator.hasNext()) {
                        FootballMatchChange item = (FootballMatchChange) iterator.next();
                        // A separate final reference is needed for the anonymous matcher, because
                        // item may be reassigned to a swapped copy further down.
                        final FootballMatchChange changeCopy=item;
                        ScoreInfo data = ListUtil.first(dataSet, new Func1<T, Boolean>() {
                            // Matches an item to the current change by schedule id; call below
                            // delegates here.
                            public Boolean matchesSchedule(T data) {
                                return data.getScheduleId() == changeCopy.getScheduleId();
                            }

                            @Override
                            public Boolean call(T scoreInfo) {
                                return matchesSchedule(scoreInfo);
                            }
                        });
                        if (data != null) {
                            List<MatchChangeType> changeTypes = new ArrayList();
                            // State is compared before the swap, because the swapped object
                            // receives only scores and red cards.
                            if (data.getState() != item.getState()) {
                                data.setState(item.getState());
                                changeTypes.add(MatchChangeType.State);
                            }

                            // home and guest are swapped for this match
                            if (data.isTurned()) {
                                // Mirrors the change onto the item's side order. For example, a
                                // change with home 2 and guest 1 is compared on a turned item as
                                // home 1 and guest 2.
                                FootballMatchChange swappedChange = new FootballMatchChange();
                                swappedChange.sethScore(item.getgScore());
                                swappedChange.setgScore(item.gethScore());
                                swappedChange.sethRedCard(item.getgRedCard());
                                swappedChange.setgRedCard(item.gethRedCard());
                                item = swappedChange;
                            }

                            if (data.gethScore() != item.gethScore()) {
                                data.sethScore(item.gethScore());
                                changeTypes.add(MatchChangeType.HomeScore);
                            }

                            if (data.getgScore() != item.getgScore()) {
                                data.setgScore(item.getgScore());
                                changeTypes.add(MatchChangeType.GuestScore);
                            }

                            if (data.gethRedCard() != item.gethRedCard()) {
                                data.sethRedCard(item.gethRedCard());
                                changeTypes.add(MatchChangeType.HomeRedCard);
                            }

                            if (data.getgRedCard() != item.getgRedCard()) {
                                data.setgRedCard(item.getgRedCard());
                                changeTypes.add(MatchChangeType.GuestRedCard);
                            }

                            // The start time is copied only when the change carries one that
                            // differs by milliseconds. It is not recorded as a change type, so on
                            // its own it neither sets the result nor triggers an alert.
                            if (item.getActualStartTime() != null && (data.getActualStartTime() == null || data.getActualStartTime().getTime() != item.getActualStartTime().getTime())) {
                                data.setActualStartTime(item.getActualStartTime());
                            }

                            // Only when at least one field changed is the list cached for 15
                            // seconds and the result set. A score change takes precedence: if a
                            // score and a red card change together, only the goal alert fires. A
                            // change of state alone is cached but raises no alert.
                            if (changeTypes.size() > 0) {
                                changeCache.put(Integer.valueOf(data.getScheduleId()), changeTypes, CHANGE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                                result = true;
                                if (!changeTypes.contains(MatchChangeType.HomeScore) && !changeTypes.contains(MatchChangeType.GuestScore)) {
                                    if (changeTypes.contains(MatchChangeType.HomeRedCard) || changeTypes.contains(MatchChangeType.GuestRedCard)) {
                                        remindRedCardChange(context, lotteryType, data, changeTypes);
                                    }
                                } else {
                                    remindScoreChange(context, lotteryType, data, changeTypes);
                                }
                            }
                        }
                    }

                    return result;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Updates fields in the same way as applyScoreChanges but takes no lottery type and writes no
     * cache. Alerts go to every matched item, without the attention filter, using the remind types
     * for goals and the popup remind types for red cards.
     */
    public static boolean applyMatchChanges(Context context, List<FootballMatchChange> changes, List<ScoreInfo> infos) {
        if (changes != null && changes.size() != 0) {
            boolean result = false;
            Iterator iterator = changes.iterator();

            while (true) {
                while (true) {
                    while (iterator.hasNext()) {
                        FootballMatchChange scoreChange = (FootballMatchChange) iterator.next();
                        final FootballMatchChange scoreChangeCopy = scoreChange;
                        // The lambda captures a final copy, since scoreChange may be replaced by
                        // its swapped version below.
                        ScoreInfo scoreInfo = ListUtil.first(infos, (info) ->{return isSameSchedule(scoreChangeCopy, info);});
                        if (scoreInfo != null) {
                            List<MatchChangeType> changeTypes = new ArrayList();
                            if (scoreInfo.getState() != scoreChange.getState()) {
                                scoreInfo.setState(scoreChange.getState());
                                changeTypes.add(MatchChangeType.State);
                            }

                            // home and guest are swapped for this match
                            if (scoreInfo.isTurned()) {
                                FootballMatchChange changeCopy = new FootballMatchChange();
                                changeCopy.sethScore(scoreChange.getgScore());
                                changeCopy.setgScore(scoreChange.gethScore());
                                changeCopy.sethRedCard(scoreChange.getgRedCard());
                                changeCopy.setgRedCard(scoreChange.gethRedCard());
                                scoreChange = changeCopy;
                            }

                            if (scoreInfo.gethScore() != scoreChange.gethScore()) {
                                scoreInfo.sethScore(scoreChange.gethScore());
                                changeTypes.add(MatchChangeType.HomeScore);
                            }

                            if (scoreInfo.getgScore() != scoreChange.getgScore()) {
                                scoreInfo.setgScore(scoreChange.getgScore());
                                changeTypes.add(MatchChangeType.GuestScore);
                            }

                            if (scoreInfo.gethRedCard() != scoreChange.gethRedCard()) {
                                scoreInfo.sethRedCard(scoreChange.gethRedCard());
                                changeTypes.add(MatchChangeType.HomeRedCard);
                            }

                            if (scoreInfo.getgRedCard() != scoreChange.getgRedCard()) {
                                scoreInfo.setgRedCard(scoreChange.getgRedCard());
                                changeTypes.add(MatchChangeType.GuestRedCard);
                            }

                            if (scoreChange.getActualStartTime() != null && (scoreInfo.getActualStartTime() == null || scoreInfo.getActualStartTime().getTime() != scoreChange.getActualStartTime().getTime())) {
                                scoreInfo.setActualStartTime(scoreChange.getActualStartTime());
                            }

                            if (changeTypes.size() > 0) {
                                result = true;
                                // Same precedence as in applyScoreChanges: a score change
                                // suppresses the red-card alert.
                                if (!changeTypes.contains(MatchChangeType.HomeScore) && !changeTypes.contains(MatchChangeType.GuestScore)) {
                                    if (changeTypes.contains(MatchChangeType.HomeRedCard) || changeTypes.contains(MatchChangeType.GuestRedCard)) {
                                        // The sound starts only if it is not already playing, so
                                        // quick repeats do not restart it; seekTo(0) rewinds a
                                        // player that finished earlier.
                                        if (AttentionMatchManager.getInstance().getSettings().getPopupRemindTypes().contains(MatchScoreRemindType.Sound) && !getRedCardPlayer(context).isPlaying()) {
                                            getRedCardPlayer(context).seekTo(0);
                                            getRedCardPlayer(context).start();
                                        }

                                        if (AttentionMatchManager.getInstance().getSettings().getPopupRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                                            // A 200 ms vibration through the application context,
                                            // not the caller's context.
                                            CacheUtils.vibrate(AppEnvironment.getContext(), 200L);
                                        }

                                        if (AttentionMatchManager.getInstance().getSettings().getPopupRemindTypes().contains(MatchScoreRemindType.Popups)) {
                                            showRedCardToast(context, scoreInfo, changeTypes);
                                        }
                                    }
                                } else {
                                    if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound) && !getGoalPlayer(context).isPlaying()) {
                                        getGoalPlayer(context).seekTo(0);
                                        getGoalPlayer(context).start();
                                    }

                                    if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                                        CacheUtils.vibrate(AppEnvironment.getContext(), 200L);
                                    }

                                    if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Popups)) {
                                        showGoalToast(context, scoreInfo, changeTypes);
                                    }
                                }
                            }
                        }
                    }

                    return result;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Match criterion for applyMatchChanges: equal schedule ids.
     */
    private static Boolean isSameSchedule(FootballMatchChange change, ScoreInfo info) {
        return info.getScheduleId()==change.getScheduleId();
    }

    /**
     * The context is used only on the first call; later calls return the same player until
     * releasePlayers clears it.
     */
    private static MediaPlayer getGoalPlayer(Context context) {
        if (goalPlayer == null) {
            goalPlayer = MediaPlayer.create(context, MatchResources.raw.match_score_football_goal);
        }

        return goalPlayer;
    }

    private static MediaPlayer getRedCardPlayer(Context context) {
        if (redCardPlayer == null) {
            redCardPlayer = MediaPlayer.create(context, MatchResources.raw.match_score_football_red_card);
        }

        return redCardPlayer;
    }

    /**
     * Releases both players and sets them to null, so the next alert builds fresh ones.
     */
    public static void releasePlayers() {
        if (goalPlayer != null) {
            goalPlayer.release();
            goalPlayer = null;
        }

        if (redCardPlayer != null) {
            redCardPlayer.release();
            redCardPlayer = null;
        }

    }

    /**
     * In Attention mode, only matches in the attention set for this lottery type alert; in any
     * other mode every match does. Sound, vibration and popup then fire independently, each
     * depending on whether it is present in the goal remind types.
     */
    public static void remindScoreChange(Context context, ScoreLotteryType lotteryType, ScoreInfo data, List<MatchChangeType> changeTypes) {
        if (!AttentionMatchManager.getInstance().getSettings().getRemindMatchType().equals(RemindMatchType.Attention) || AttentionMatchManager.getInstance().getAttention(lotteryType).contains(data.getScheduleId())) {
            if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound) && !getGoalPlayer(context).isPlaying()) {
                getGoalPlayer(context).seekTo(0);
                getGoalPlayer(context).start();
            }

            if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                CacheUtils.vibrate(AppEnvironment.getContext(), 200L);
            }

            if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Popups)) {
                showGoalToast(context, data, changeTypes);
            }
        }

    }

    /**
     * Uses the same attention filter as goals, but reads the popup remind types list rather than
     * the goal list to decide sound, vibration and toast.
     */
    public static void remindRedCardChange(Context context, ScoreLotteryType lotteryType, ScoreInfo data, List<MatchChangeType> changeTypes) {
        if (!AttentionMatchManager.getInstance().getSettings().getRemindMatchType().equals(RemindMatchType.Attention) || AttentionMatchManager.getInstance().getAttention(lotteryType).contains(data.getScheduleId())) {
            if (AttentionMatchManager.getInstance().getSettings().getPopupRemindTypes().contains(MatchScoreRemindType.Sound) && !getRedCardPlayer(context).isPlaying()) {
                getRedCardPlayer(context).seekTo(0);
                getRedCardPlayer(context).start();
            }

            if (AttentionMatchManager.getInstance().getSettings().getPopupRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                CacheUtils.vibrate(AppEnvironment.getContext(), 200L);
            }

            if (AttentionMatchManager.getInstance().getSettings().getPopupRemindTypes().contains(MatchScoreRemindType.Popups)) {
                showRedCardToast(context, data, changeTypes);
            }
        }

    }

    /**
     * Shows a long toast with a custom view. Gravity 81 is bottom with horizontal centering, raised
     * 18 dp.
     */
    protected static void showGoalToast(Context context, ScoreInfo data, List<MatchChangeType> changeTypes) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(LayoutInflater.from(context).inflate(MatchResources.layout.match_score_match_change_toast, (ViewGroup) null));
        toast.setGravity(81, 0, DensityUtil.dip2px(context, 18.0F));
        ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_no, TextView.class).setText(data.getMatchNo());
        ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_name, TextView.class).setText(data.getMatchName());
        // Shows the elapsed minute with an apostrophe, for example "23'", using the same
        // calculation as the list rows.
        ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_time, TextView.class).setText(String.format("%d'", new Object[]{Long.valueOf(calculateElapsedMinutes(data.getActualStartTime(), data.getState()))}));
        TextView tvHomeTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_team, TextView.class);
        TextView tvGuestTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_team, TextView.class);
        tvHomeTeam.setText(data.getHomeTeam());
        tvGuestTeam.setText(data.getGuestTeam());
        TextView tvHomeScore = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_score, TextView.class);
        TextView tvGuestScore = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_score, TextView.class);
        tvHomeScore.setText(String.valueOf(data.gethScore()));
        tvGuestScore.setText(String.valueOf(data.getgScore()));
        // The side whose score changed has both its score and its team name drawn in the goal
        // color, and the other side stays primary. For example, [HomeScore] highlights only home.
        tvHomeScore.setTextColor(context.getResources().getColor(changeTypes.contains(MatchChangeType.HomeScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        tvGuestScore.setTextColor(context.getResources().getColor(changeTypes.contains(MatchChangeType.GuestScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        tvHomeTeam.setTextColor(context.getResources().getColor(changeTypes.contains(MatchChangeType.HomeScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        tvGuestTeam.setTextColor(context.getResources().getColor(changeTypes.contains(MatchChangeType.GuestScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        toast.show();
    }

    protected static void showRedCardToast(Context context, ScoreInfo data, List<MatchChangeType> changeTypes) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(LayoutInflater.from(context).inflate(MatchResources.layout.match_score_match_red_card_toast, (ViewGroup) null));
        // Same placement as the goal toast but raised 58 dp instead of 18.
        toast.setGravity(81, 0, DensityUtil.dip2px(context, 58.0F));
        ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_no, TextView.class).setText(data.getMatchNo());
        ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_name, TextView.class).setText(data.getMatchName());
        ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_time, TextView.class).setText(String.format("%d'", new Object[]{Long.valueOf(calculateElapsedMinutes(data.getActualStartTime(), data.getState()))}));
        ImageView tvHomeRedCard = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_red_card, ImageView.class);
        ImageView tvGuestRedCard = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_red_card, ImageView.class);
        // An icon shows only for a side with at least one red card.
        tvHomeRedCard.setVisibility(data.gethRedCard() <= 0 ? View.GONE : View.VISIBLE);
        tvGuestRedCard.setVisibility(data.getgRedCard() <= 0 ? View.GONE : View.VISIBLE);
        TextView tvHomeTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_team, TextView.class);
        TextView tvGuestTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_team, TextView.class);
        tvHomeTeam.setText(data.getHomeTeam());
        tvGuestTeam.setText(data.getGuestTeam());
        // Team names are highlighted by red-card change type, reusing the goal color.
        tvHomeTeam.setTextColor(context.getResources().getColor(changeTypes.contains(MatchChangeType.HomeRedCard) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        tvGuestTeam.setTextColor(context.getResources().getColor(changeTypes.contains(MatchChangeType.GuestRedCard) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        toast.show();
    }

    /**
     * The first half shows minutes capped at "45+", and the second half caps at "90+"; for
     * example, 47 in the first half gives "45+'". Other states show their name. An unknown state
     * id makes getMatchState return null, and then the view is left untouched.
     */
    public static void bindMatchTime(Context context, TextView tvView, ScoreInfo infoData, ScoreLotteryType lotteryType, boolean cutToThreeLetters, boolean isSampleTime) {
        long minutes = calculateElapsedMinutes(infoData.getActualStartTime(), infoData.getState());
        FootballMatchState state = FootballMatchState.getMatchState(infoData.getState());
        if (state != null) {
            switch(state) {
                case FirstHalf:
                    tvView.setText(String.format("%s'", new Object[]{minutes > 45L ? "45+" : String.valueOf(minutes)}));
                    break;
                case SecondHalf:
                    tvView.setText(String.format("%s'", new Object[]{minutes > 90L ? "90+" : String.valueOf(minutes)}));
                    break;
                default:
                    tvView.setText(state.getName());
            }

            // Color is chosen in this order: not started gives primary, in progress gives
            // remarkable3, half-time gives remarkable2, and anything else gives core remarkable3.
            tvView.setTextColor(FootballMatchState.matchNotStarted(infoData.getState()) ? context.getResources().getColor(MatchResources.color.core_text_primary) : (FootballMatchState.matchProgress(infoData.getState()) ? context.getResources().getColor(MatchResources.color.match_text_remarkable3) : (infoData.getState() == FootballMatchState.Half.getId() ? context.getResources().getColor(MatchResources.color.match_text_remarkable2) : context.getResources().getColor(MatchResources.color.core_text_remarkable3))));
            // Runs after the text is set, because it reads the text back to place its span.
            highlightMinute(context, tvView, tvView.getText().toString(), isSampleTime);
        }
    }

    /**
     * Before kickoff both score views get the empty placeholder. Otherwise each side's score is
     * bound, and changeTypes may be null, meaning no highlight.
     */
    public static void bindScores(Context context, TextView tvHomeScore, TextView tvGuestScore, View viewIndicator, ScoreInfo infoData, List<MatchChangeType> changeTypes) {
        if (FootballMatchState.matchNotStarted(infoData.getState())) {
            ScoreItemBinder.bindEmptyOdds(context, tvHomeScore);
            ScoreItemBinder.bindEmptyOdds(context, tvGuestScore);
        } else {
            boolean isEnd = infoData.getState() == FootballMatchState.End.getId();
            boolean isHalf = infoData.getState() == FootballMatchState.Half.getId();
            boolean highlightHomeScore = changeTypes != null && changeTypes.contains(MatchChangeType.HomeScore);
            boolean highLightGuestScore = changeTypes != null && changeTypes.contains(MatchChangeType.GuestScore);
            bindScoreText(context, tvHomeScore, viewIndicator, String.valueOf(infoData.gethScore()), highlightHomeScore, isEnd, isHalf);
            bindScoreText(context, tvGuestScore, viewIndicator, String.valueOf(infoData.getgScore()), highLightGuestScore, isEnd, isHalf);
            // Both bindScoreText calls set the same indicator, and the guest call runs last. For a
            // home-only goal, the guest call resets the indicator to its no-indicator background,
            // so this line restores the highlight.
            if (highlightHomeScore) {
                viewIndicator.setBackgroundColor(context.getResources().getColor(MatchResources.color.match_text_remarkable));
            }
        }

    }

    /**
     * The base color depends on the state (ended, half-time, otherwise). A changed score then
     * overrides that color with core_text_remarkable and highlights the indicator. An unchanged
     * score resets the indicator background.
     */
    private static void bindScoreText(Context context, TextView tvView, View indicatorView, String text, boolean isChanged, boolean isEnd, boolean isHalf) {
        tvView.setText(text);
        if (isEnd) {
            tvView.setTextColor(context.getResources().getColor(MatchResources.color.core_text_remarkable));
        } else if (isHalf) {
            tvView.setTextColor(context.getResources().getColor(MatchResources.color.match_text_remarkable2));
        } else {
            tvView.setTextColor(context.getResources().getColor(MatchResources.color.match_text_remarkable3));
        }

        if (isChanged) {
            tvView.setTextColor(context.getResources().getColor(MatchResources.color.core_text_remarkable));
            indicatorView.setBackgroundColor(context.getResources().getColor(MatchResources.color.match_text_remarkable));
        } else {
            indicatorView.setBackgroundResource(MatchResources.drawable.core_item_no_indicator_bg);
        }

    }

    public static void bindWords(Context context, TextView tvWords, ScoreInfo data) {
        // An empty value leaves the view's current text in place.
        if (!TextUtils.isEmpty(data.getWords())) {
            tvWords.setText(data.getWords());
        }

        // Visible only before kickoff.
        tvWords.setVisibility(FootballMatchState.matchNotStarted(data.getState()) ? View.VISIBLE : View.GONE);
    }

    public static void bindHandicap(TextView tvHandicap, ScoreInfo viewData) {
        if (tvHandicap != null) {
            // A null rf clears the text; otherwise the signed whole number follows the prefix, for
            // example rf -1 gives "让:-1".
            tvHandicap.setText(viewData.getRf() == null ? null : ("让:" + formatSigned(viewData.getRf().floatValue())));
        }
    }

    public static void bindHalfScore(TextView tvScore, ScoreInfo viewData, boolean showPrefix) {
        // Shows "--" while matchSecondHalfNotStarted holds; otherwise home-guest half scores, for
        // example "半:1-0" with the prefix.
        tvScore.setText((showPrefix ? "半:" : "") + (FootballMatchState.matchSecondHalfNotStarted(viewData.getState()) ? "--" : (String.valueOf(viewData.gethHScore()) + "-" + String.valueOf(viewData.getgHScore()))));
    }

    /**
     * Rebinds the clock only for rows in the first or second half, since only those show a running
     * minute. Null holders or data are skipped. The weak keys let view holders that are no longer
     * used drop out of the map.
     */
    public static void refreshLiveTimes(Context context, ScoreLotteryType lotteryType, boolean isSampleTime, WeakHashMap<ScoreItemBinder.ScoreMatchViewHolder, ScoreInfo> itemMaps) {
        Iterator iterator = itemMaps.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ScoreItemBinder.ScoreMatchViewHolder holder = (ScoreItemBinder.ScoreMatchViewHolder) entry.getKey();
            ScoreInfo data = (ScoreInfo) entry.getValue();
            if (holder != null && data != null && (data.getState() == FootballMatchState.FirstHalf.getId() || data.getState() == FootballMatchState.SecondHalf.getId())) {
                // The fifth argument is true for traditional or BJDC lottery types.
                bindMatchTime(context, holder.getStateView(), data, lotteryType, ScoreLotteryType.isTradition(lotteryType) || ScoreLotteryType.isBjdc(lotteryType), isSampleTime);
            }
        }

    }

    // colors the minute mark and everything after it white
    private static void highlightMinute(Context context, TextView tvView, String text, boolean isSampleMode) {
        // Text that is empty or has no apostrophe, such as a state name, is left as is; sample
        // mode returns before any span is applied. For example, "45+'" gets the color span from
        // index 3 to 4.
        if (!TextUtils.isEmpty(text)) {
            if (text.indexOf("'") != -1) {
                if (isSampleMode) {
                    return;
                }

                int end = text.indexOf("'");
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(text);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(MatchResources.color.core_white)), end, text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvView.setText(style);
            }

        }
    }
}
