/*
 * Applies incoming basketball updates to in-memory ScoreInfo lists, records what changed and
 * alerts the user by sound or vibration; it also binds state, score and odds text into list views.
 * Each update is matched to an entry by schedule id. A difference in state, remaining time or
 * score is written into the entry and recorded as MatchChangeType values. applyChangesToList
 * stores these values in the caller's changedFlags cache; they are the same kind of list that
 * bindScores takes to highlight changed scores. A single goal-sound MediaPlayer is shared through
 * a static field: it is created on first use and freed by releaseSoundPlayer.
 */
package com.bratavik.lottery.match.analysis;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.toolkit.utils.CacheUtils;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.cache.MemoryCache;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.BasketballMatchState;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.score.AttentionMatchManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

public final class BasketballScoreHelper {
    /**
     * Both patterns always print at least one fractional digit. The plus sign for positive values
     * is added by formatSigned, not by the pattern.
     */
    public static final DecimalFormat SIGNED_FORMAT = new DecimalFormat("#.0");
    public static final DecimalFormat FORMAT = new DecimalFormat("#.0");
    private static final int DELAY_SECONDS = 5;
    /**
     * Created lazily by getSoundPlayer and shared by every caller. releaseSoundPlayer sets it back
     * to null, so the next sound creates a new player.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Every group is processed even after a change has been found, so a schedule that appears in
     * several groups is updated in each of them. The result is true when any group had a change.
     */
    public static boolean applyChangesToGroups(final Context context, ScoreLotteryType type, List<BasketballMatchChange> changes, List<ExpandableData<Group, ScoreInfo>> groupDatas, MemoryCache<Integer, List<MatchChangeType>> changedFlags) {
        boolean found = false;
        for (ExpandableData<Group, ScoreInfo> groupData : groupDatas) {
            List<ScoreInfo> items = groupData.getItems();
            if (BasketballScoreHelper.applyChangesToList(context, type, changes, items, changedFlags)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Returns false at once for a null or empty change list. For each change, the first score with
     * the same schedule id is updated in place, and changes with no matching score are ignored.
     * Only changed scores get a changedFlags entry, and only score changes, not state or time
     * changes, trigger remindScoreChange.
     */
    public static <T extends ScoreInfo> boolean applyChangesToList(final Context context, final ScoreLotteryType type, List<BasketballMatchChange> changes, List<T> scores, MemoryCache<Integer, List<MatchChangeType>> changedFlags) {
        boolean found = false;
        if (changes == null || changes.size() == 0) {
            return false;
        }

        for (final BasketballMatchChange matchChange : changes) {
            ScoreInfo score = ListUtil.first(scores, new Func1<T, Boolean>() {
                @Override
                public Boolean call(T score) {
                    return score.getScheduleId() == matchChange.getScheduleId();
                }
            });
            if (score == null) {
                continue;
            }
            List<MatchChangeType> matchChangeTypes = new ArrayList<MatchChangeType>();

            if (score.getState() != matchChange.getState()) {
                score.setState(matchChange.getState());
                matchChangeTypes.add(MatchChangeType.State);
            }

            String remainText = matchChange.getSectionRemainTimeText();
            // This is a null-aware inequality check: null to "3:20" or "3:20" to "2:58" counts as
            // a change, but null to null does not. A time change is folded into the State flag,
            // which is added only once even when the state also changed.
            if (score.getSectionRemainTimeText() == null && remainText != null
                    || score.getSectionRemainTimeText() != null && !score.getSectionRemainTimeText().equals(remainText)) {
                score.setSectionRemainTimeText(remainText);
                if (!matchChangeTypes.contains(MatchChangeType.State)) {
                    matchChangeTypes.add(MatchChangeType.State);
                }
            }

            // home and guest scores are swapped for turned matches
            BasketballMatchChange fixedChange = matchChange;
            // Only the two scores are copied into the scratch change. For example, a feed with
            // home 80 and guest 75 is compared here as home 75 and guest 80. State and time were
            // already taken from the original change above.
            if (score.isTurned()) {
                fixedChange = new BasketballMatchChange();
                fixedChange.sethScore(matchChange.getgScore());
                fixedChange.setgScore(matchChange.gethScore());
            }

            if (score.gethScore() != fixedChange.gethScore()) {
                score.sethScore(fixedChange.gethScore());
                matchChangeTypes.add(MatchChangeType.HomeScore);
            }

            if (score.getgScore() != fixedChange.getgScore()) {
                score.setgScore(fixedChange.getgScore());
                matchChangeTypes.add(MatchChangeType.GuestScore);
            }

            if (matchChangeTypes.size() > 0) {
                // The flags are keyed by schedule id and passed to the cache with DELAY_SECONDS
                // (5) in TimeUnit.SECONDS.
                changedFlags.put(score.getScheduleId(), matchChangeTypes, DELAY_SECONDS, TimeUnit.SECONDS);
                found = true;
            } else {
                // An unchanged score gets neither a flag nor a reminder.
                continue;
            }

            if (matchChangeTypes.contains(MatchChangeType.HomeScore) || matchChangeTypes.contains(MatchChangeType.GuestScore)) {
                BasketballScoreHelper.remindScoreChange(context, type, score);
            }
        }

        return found;
    }

    /**
     * Works like applyChangesToList but keeps no change flags and plays the sound and vibration
     * inline. It has no attention-list filter, so any matched score change alerts whenever the
     * remind types include sound or vibration.
     */
    public static boolean applyChangesAndRemind(final Context context, List<BasketballMatchChange> changes, List<ScoreInfo> scores) {
        if (changes == null || changes.size() == 0) {
            return false;
        }
        boolean found = false;
        for (final BasketballMatchChange matchChange : changes) {
            ScoreInfo score = ListUtil.first(scores, new Func1<ScoreInfo, Boolean>() {
                @Override
                public Boolean call(ScoreInfo score) {
                    return score.getScheduleId() == matchChange.getScheduleId();
                }
            });
            if (score == null) {
                continue;
            }
            List<MatchChangeType> matchChangeTypes = new ArrayList<MatchChangeType>();

            if (score.getState() != matchChange.getState()) {
                score.setState(matchChange.getState());
                matchChangeTypes.add(MatchChangeType.State);
            }

            String remainText = matchChange.getSectionRemainTimeText();
            if (score.getSectionRemainTimeText() == null && remainText != null
                    || score.getSectionRemainTimeText() != null && !score.getSectionRemainTimeText().equals(remainText)) {
                score.setSectionRemainTimeText(remainText);
                if (!matchChangeTypes.contains(MatchChangeType.State)) {
                    matchChangeTypes.add(MatchChangeType.State);
                }
            }

            // home and guest scores are swapped for turned matches
            BasketballMatchChange fixedChange = matchChange;
            if (score.isTurned()) {
                fixedChange = new BasketballMatchChange();
                fixedChange.sethScore(matchChange.getgScore());
                fixedChange.setgScore(matchChange.gethScore());
            }

            if (score.gethScore() != fixedChange.gethScore()) {
                score.sethScore(fixedChange.gethScore());
                matchChangeTypes.add(MatchChangeType.HomeScore);
            }

            if (score.getgScore() != fixedChange.getgScore()) {
                score.setgScore(fixedChange.getgScore());
                matchChangeTypes.add(MatchChangeType.GuestScore);
            }

            if (matchChangeTypes.size() > 0) {
                found = true;
            } else {
                continue;
            }

            if (matchChangeTypes.contains(MatchChangeType.HomeScore) || matchChangeTypes.contains(MatchChangeType.GuestScore)) {
                if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound)) {
                    // The shared player is rewound and started only when it is idle, so a burst of
                    // score changes does not restart a sound that is already playing.
                    if (!BasketballScoreHelper.getSoundPlayer(context).isPlaying()) {
                        BasketballScoreHelper.getSoundPlayer(context).seekTo(0);
                        BasketballScoreHelper.getSoundPlayer(context).start();
                    }
                }

                if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                    CacheUtils.vibrate(AppEnvironment.getContext(), 200L);
                }
            }
        }
        return found;
    }

    /**
     * MediaPlayer.create returns a player that is already prepared from the raw resource, so
     * callers can use seekTo and start directly.
     */
    private static MediaPlayer getSoundPlayer(Context context) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, MatchResources.raw.match_score_basketball_goal);
        }
        return mediaPlayer;
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public static void releaseSoundPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * When the remind match type is Attention, only schedules in the attention list for this
     * lottery type alert; otherwise every call can alert. Sound and vibration are then chosen
     * independently from the remind types, so both, one or neither may fire. Vibration uses the
     * application context and passes 200L.
     */
    public static void remindScoreChange(Context context, ScoreLotteryType scoreLotteryType, ScoreInfo scoreInfo) {
        if (AttentionMatchManager.getInstance().getSettings().getRemindMatchType().equals(RemindMatchType.Attention)) {
            if (!AttentionMatchManager.getInstance().getAttention(scoreLotteryType).contains(scoreInfo.getScheduleId())) {
                return;
            }
        }

        if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound)) {
            if (!BasketballScoreHelper.getSoundPlayer(context).isPlaying()) {
                BasketballScoreHelper.getSoundPlayer(context).seekTo(0);
                BasketballScoreHelper.getSoundPlayer(context).start();
            }
        }

        if (AttentionMatchManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
            CacheUtils.vibrate(AppEnvironment.getContext(), 200L);
        }
    }

    /**
     * An unknown state code leaves the TextView untouched, both text and color. Quarter and
     * overtime states show the state name with the remaining time on a second line, and every
     * other state shows its name alone.
     */
    public static void bindStateText(Context context, TextView stateTextView, ScoreInfo score, ScoreLotteryType scoreLotteryType, boolean closeScoreMatch) {
        BasketballMatchState matchState = BasketballMatchState.getMatchState(score.getState());
        if (matchState == null) {
            return;
        }
        switch (matchState) {
            case FirstQuarter:
            case SecondQuarter:
            case ThirdQuarter:
            case ForthQuarter:
            case OT1:
            case OT2:
            case OT3:
            case OT4:
            case OT5:
            case OT6:
            case OT7:
                Spannable matchStateRemainText = buildQuarterText(context, matchState.getName(), score.getSectionRemainTimeText());
                stateTextView.setText(matchStateRemainText);
                break;
            default:
                stateTextView.setText(matchState.getName());
                break;
        }
        // Chooses one of three colors. States for which matchNotStarted is true use the primary
        // color. States that are neither in progress nor Half use the remarkable color.
        // In-progress states and Half use match_text_remarkable2.
        stateTextView.setTextColor(BasketballMatchState.matchNotStarted(score.getState()) ?
                context.getResources().getColor(MatchResources.color.core_text_primary) : (!BasketballMatchState.matchProgress(score.getState()) && score.getState() != BasketballMatchState.Half.getId()) ?
                context.getResources().getColor(MatchResources.color.core_text_remarkable) :
                context.getResources().getColor(MatchResources.color.match_text_remarkable2));
    }

    /**
     * AbsoluteSizeSpan is created with dip set to true, so the pixel dimensions are first
     * converted back to dp and the span scales them again for the screen. The name line uses the
     * extra-extra-small size and the time line the extra-small size. When the time is empty, only
     * the name is returned.
     */
    private static SpannableStringBuilder buildQuarterText(Context context, String quarterText, String timeText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int textStart = spannableStringBuilder.length();
        spannableStringBuilder.append(quarterText);
        int textSizePx = context.getResources().getDimensionPixelSize(MatchResources.dimen.core_text_extra_extra_small);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(context, textSizePx), true), textStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(timeText)) {
            textStart = spannableStringBuilder.length();
            spannableStringBuilder.append("\n").append(timeText);
            textSizePx = context.getResources().getDimensionPixelSize(MatchResources.dimen.core_text_extra_small);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(context, textSizePx), true), textStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * A match that has not started gets the empty-odds placeholder in both score views, and
     * scoreOddsLayout keeps whatever background it had before.
     */
    public static void bindScores(Context context, TextView leftScoreTextView, TextView rightScoreTextView, View scoreOddsLayout, ScoreInfo score, List<MatchChangeType> changeTypes) {
        if (BasketballMatchState.matchNotStarted(score.getState())) {
            ScoreItemBinder.bindEmptyOdds(context, leftScoreTextView);
            ScoreItemBinder.bindEmptyOdds(context, rightScoreTextView);
            return;
        }

        boolean matchEnd = score.getState() == BasketballMatchState.End.getId();
        boolean homeScoreChanged = changeTypes != null && changeTypes.contains(MatchChangeType.HomeScore);
        boolean guestScoreChanged = changeTypes != null && changeTypes.contains(MatchChangeType.GuestScore);

        bindScoreText(context, leftScoreTextView, scoreOddsLayout, String.valueOf(score.gethScore()), homeScoreChanged, matchEnd);
        bindScoreText(context, rightScoreTextView, scoreOddsLayout, String.valueOf(score.getgScore()), guestScoreChanged, matchEnd);
        // bindScoreText for the guest score resets the shared background to the default drawable
        // when the guest score did not change, which would erase a home-score highlight, so the
        // highlight is reapplied here. For example, a changed home score with an unchanged guest
        // score still ends up highlighted.
        if (homeScoreChanged) {
            scoreOddsLayout.setBackgroundColor(context.getResources().getColor(MatchResources.color.match_text_remarkable));
        }
    }

    /**
     * The changed check runs after the end check, so a changed score always shows the remarkable
     * color whether or not the match has ended. Every call rewrites the shared scoreOddsLayout
     * background, so the last call decides it unless bindScores reapplies the highlight.
     */
    private static void bindScoreText(Context context, TextView scoreTextView, View scoreOddsLayout, String scoreText, boolean scoreChanged, boolean matchEnd) {
        scoreTextView.setText(scoreText);

        if (matchEnd) {
            scoreTextView.setTextColor(context.getResources().getColor(MatchResources.color.core_text_remarkable));
        } else {
            scoreTextView.setTextColor(context.getResources().getColor(MatchResources.color.match_text_remarkable3));
        }

        if (scoreChanged) {
            scoreTextView.setTextColor(context.getResources().getColor(MatchResources.color.core_text_remarkable));
            scoreOddsLayout.setBackgroundColor(context.getResources().getColor(MatchResources.color.match_text_remarkable));
        } else {
            scoreOddsLayout.setBackgroundResource(MatchResources.drawable.core_item_no_indicator_bg);
        }
    }

    public static void bindWords(Context context, TextView wordsTextView, ScoreInfo score) {
        wordsTextView.setText(score.getWords());
        // The text is set in every state, but the view is visible only before the match starts.
        wordsTextView.setVisibility(BasketballMatchState.matchNotStarted(score.getState()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a plus sign to positive values: 3.5 gives "+3.5" and -2 gives "-2.0". Zero gets no plus
     * sign.
     */
    public static String formatSigned(float varience) {
        String varienceText = BasketballScoreHelper.SIGNED_FORMAT.format(varience);
        if (varience > 0) {
            return "+" + varienceText;
        }
        return varienceText;
    }

    public static String formatPlain(float varience) {
        return BasketballScoreHelper.FORMAT.format(varience);
    }

    /**
     * A null view is ignored and a null handicap clears the text. Otherwise the value is shown
     * signed after a fixed prefix.
     */
    public static void bindHandicap(TextView handicapTextView, ScoreInfo score) {
        if (handicapTextView == null) {
            return;
        }
        handicapTextView.setText(score.getRf() == null ? null : "让:" + BasketballScoreHelper.formatSigned(score.getRf().floatValue()));
    }

    /**
     * Works like bindHandicap, except that the total is shown unsigned.
     */
    public static void bindTotal(TextView totalTextView, ScoreInfo score) {
        if (totalTextView == null) {
            return;
        }
        totalTextView.setText(score.getZf() == null ? null : "总:" + BasketballScoreHelper.formatPlain(score.getZf().floatValue()));
    }
}
