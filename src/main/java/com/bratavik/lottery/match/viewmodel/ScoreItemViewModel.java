/*
 * Turns one ScoreInfo into bindable fields for a score list row: logos, team and league names,
 * league colour, start time, score text and colour, status text and colour, red card counts and a
 * click listener, each set once in the constructor. The private helpers route the integer match
 * state to the football or basketball state checks by sport and return false or null for any other
 * sport. Score text and score colour follow different rules when AppEnvironment reports the
 * recommend app. A click opens the match detail screen through the IntentFactory obtained from
 * ServiceLocator.
 */
package com.bratavik.lottery.match.viewmodel;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.BasketballMatchState;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.models.ScoreInfo;

public class ScoreItemViewModel extends BaseLoadingPresenter {

    public final ConfigurableField<String> homeLogo; //主队logo
    public final ConfigurableField<String> guestLogo; //客队logo
    public final ConfigurableField<String> scoreText; //主客队比分
    public final ConfigurableField<String> homeTeam; //主队
    public final ConfigurableField<String> guestTeam; //客队
    public final ConfigurableField<String> matchName; //联赛名称
    public final ConfigurableField<Integer> matchColor; //联赛颜色
    public final ConfigurableField<String> startTimeText; //开赛时间
    public final ConfigurableField<String> statusText; //状态文本
    public final ConfigurableField<Integer> statusColor; //状态颜色
    public final LifecycleField<View.OnClickListener> onItemClick;
    public final ConfigurableField<Integer> scoreColor; //比分颜色
    public final ConfigurableField<String> homeRedCards; //主队红牌
    public final ConfigurableField<String> guestRedCards; //客队红牌
    public final ConfigurableField<Boolean> notStarted; //未开始

    public ScoreItemViewModel(PresenterView presenterView, final ScoreInfo scoreInfo, final SportType type) {
        super(presenterView);

        homeLogo = ConfigurableField.of(scoreInfo.getHLogoLink());
        guestLogo = ConfigurableField.of(scoreInfo.getGLogoLink());
        notStarted = ConfigurableField.of(isMatchNotStarted(scoreInfo.getState(),type));
        // The default shows home then guest score with a dash, e.g. 2 and 1 give "2 - 1"; the
        // recommend app shows "VS" before the match starts and "2 : 1" otherwise.
        String hsText = scoreInfo.gethScore() + " - " + scoreInfo.getgScore();
        if (AppEnvironment.isRecommendApp()) {//推荐app
            hsText = isMatchNotStarted(scoreInfo.getState(), type) ? "VS" : scoreInfo.gethScore() + " : " + scoreInfo.getgScore();
        }
        scoreText = ConfigurableField.of(hsText);

        // The recommend app highlights the score while the match is in progress; otherwise the
        // completed state picks remarkable5 over remarkable3.
        if (AppEnvironment.isRecommendApp()) {
            scoreColor = ConfigurableField.of(ContextCompat.getColor(presenterView.getHostActivity(),isInProgress(scoreInfo.getState(),type) ? MatchResources.color.recommend_app_text_remarkable : MatchResources.color.recommend_app_text_primary));
        } else {
            scoreColor = ConfigurableField.of(ContextCompat.getColor(presenterView.getHostActivity(), isMatchCompleted(scoreInfo.getState(), type) ? MatchResources.color.information_text_remarkable5 : MatchResources.color.information_text_remarkable3));
        }

        guestTeam = ConfigurableField.of(scoreInfo.getGuestTeam());
        homeTeam = ConfigurableField.of(scoreInfo.getHomeTeam());
        matchName = ConfigurableField.of(scoreInfo.getMatchName());
        // The league colour string must be one Color.parseColor accepts, such as #RRGGBB;
        // otherwise it throws IllegalArgumentException and the row is not built.
        matchColor = ConfigurableField.of(Color.parseColor(scoreInfo.getMatchColor()));
        // Formatted as hours and minutes with a leading space, so a 19:30 start becomes " 19:30".
        startTimeText = ConfigurableField.of(" " + AppEnvironment.createDateFormat("HH:mm").format(scoreInfo.getStartTime()));
        // Checked in order: in progress first, then the exact End state, and every other state
        // gets the secondary colour with either the fixed not-started text for the exact
        // NotStarted id or the state's own name.
        if (isInProgress(scoreInfo.getState(), type)) {
            statusColor = ConfigurableField.of(ContextCompat.getColor(presenterView.getHostActivity(), MatchResources.color.information_text_remarkable3));
            statusText = ConfigurableField.of("进行中");
        } else if (isEnded(scoreInfo.getState(),type)) {
            statusColor = ConfigurableField.of(ContextCompat.getColor(presenterView.getHostActivity(), MatchResources.color.information_text_remarkable5));
            statusText = ConfigurableField.of("完场");
        } else {
            statusColor = ConfigurableField.of(ContextCompat.getColor(presenterView.getHostActivity(), MatchResources.color.information_text_secondary));
            if (isNotStarted(scoreInfo.getState(), type)) {
                statusText = ConfigurableField.of("未开场");
            } else {
                // getStatusText returns null for a state it does not recognise, leaving the status
                // field holding null.
                statusText = ConfigurableField.of(getStatusText(scoreInfo.getState(),type));
            }
        }

        // Red card counts appear only for football and only when above zero, so 2 shows "2" and 0
        // shows an empty string.
        guestRedCards = ConfigurableField.of(type.equals(SportType.Football) && scoreInfo.getgRedCard() > 0 ? String.valueOf(scoreInfo.getgRedCard()) : "");
        homeRedCards = ConfigurableField.of(type.equals(SportType.Football) && scoreInfo.gethRedCard() > 0 ? String.valueOf(scoreInfo.gethRedCard()) : "");

        // The listener keeps presenterView, type and scoreInfo, so the click opens the match
        // captured at construction.
        onItemClick = LifecycleField.of(v -> openMatchInfo(presenterView, type, scoreInfo, v));
    }

    private static void openMatchInfo(PresenterView presenterView, SportType sportType,
                                      ScoreInfo scoreInfo, View view) {
        // The intent is built from the sport, the schedule id and the match info URL.
        presenterView.startActivity(ServiceLocator.get(IntentFactory.class).openSportMatch(sportType, scoreInfo.getScheduleId(), scoreInfo.getMatchInfoUrl()));
    }

    /**
     * This check and the next two delegate to the state enum's own test for football or basketball
     * and give false for any other sport.
     */
    private static boolean isMatchCompleted(int state, SportType type) {
        if (type.equals(SportType.Football)) {
            return FootballMatchState.matchCompleted(state);
        } else if (type.equals(SportType.Basketball)) {
            return BasketballMatchState.matchCompleted(state);
        }

        return false;
    }

    private static boolean isMatchNotStarted(int state, SportType type) {
        if (type.equals(SportType.Football)) {
            return FootballMatchState.matchNotStarted(state);
        } else if (type.equals(SportType.Basketball)) {
            return BasketballMatchState.matchNotStarted(state);
        }

        return false;
    }

    private static boolean isInProgress(int state, SportType type) {
        if (type.equals(SportType.Football)) {
            return FootballMatchState.matchProgress(state);
        } else if (type.equals(SportType.Basketball)) {
            return BasketballMatchState.matchProgress(state);
        }

        return false;
    }

    /**
     * Compares with End's id alone, whereas isMatchCompleted defers to matchCompleted; the status
     * text uses this test, the score colour uses the other.
     */
    private static boolean isEnded(int state, SportType type) {
        if (type.equals(SportType.Football)) {

            return FootballMatchState.End.getId() == state;
        } else if (type.equals(SportType.Basketball)) {

            return BasketballMatchState.End.getId() == state;
        }

        return false;
    }

    private static boolean isNotStarted(int state, SportType type) {
        if (type.equals(SportType.Football)) {

            return FootballMatchState.NotStarted.getId() == state;
        } else if (type.equals(SportType.Basketball)) {

            return BasketballMatchState.NotStarted.getId() == state;
        }

        return false;
    }

    /**
     * Looks up the state enum by id and returns its name, or null when the lookup fails or the
     * sport is neither football nor basketball.
     */
    private static String getStatusText(int state, SportType type) {
        if (type.equals(SportType.Football)) {
            FootballMatchState footballMatchState = FootballMatchState.getMatchState(state);
            if (footballMatchState != null) {
                return footballMatchState.getName();
            }
        } else if (type.equals(SportType.Basketball)) {
            BasketballMatchState basketballMatchState = BasketballMatchState.getMatchState(state);
            if (basketballMatchState != null) {
                return basketballMatchState.getName();
            }
        }

        return null;
    }
}
