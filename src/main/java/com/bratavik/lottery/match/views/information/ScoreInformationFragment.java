/*
 * Shows match scores with a football/basketball switch, a filter button and a child list fragment.
 * sportType is a ValueSubject, and each sport choice clears the filter and replaces the child
 * InformationScoreListFragment, whose IInformationScoreDataSource view is kept in dataSource. Each
 * sport has a refresh timer feeding a ResultSubject. MatchStateEvents start or stop the selected
 * sport's timer. Incoming changes are applied to the current list only when they belong to the
 * selected sport, and the list refreshes when something changed. The filter activity returns
 * chosen league options, whose keys rebuild the child list.
 */
package com.bratavik.lottery.match.views.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysis.BasketballScoreHelper;
import com.bratavik.lottery.match.analysis.MatchScoreNotifier;
import com.bratavik.lottery.match.analysis.ScoreItemBinder;
import com.bratavik.lottery.match.binding.InformationScoreBinding;
import com.bratavik.lottery.match.model.MatchStateEvent;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.IInformationScoreDataSource;
import com.bratavik.lottery.match.models.MatchTypeInfo;
import com.bratavik.lottery.match.requests.BasketballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.requests.FootballMatchChangeRequestRefreshTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.SerialSubscription;

public class ScoreInformationFragment extends BaseLotteryFragment {

    /**
     * Identifies the filter activity's result in onActivityResult.
     */
    private static final int REQUEST_FILTER = nextRequestCode();

    private ValueSubject<SportType> sportType = ValueSubject.create();
    private InformationScoreBinding binding;

    private IInformationScoreDataSource dataSource;

    /**
     * Each timer is created with its own SerialSubscription; both are unsubscribed in onDestroy.
     */
    private final SerialSubscription footballSubscription = new SerialSubscription();
    private final SerialSubscription basketballSubscription = new SerialSubscription();
    /**
     * Null or empty means no filter: the child list gets no options, and the filter screen
     * preselects every match type.
     */
    private ArrayList<OptionInfo> filterOptions;

    protected final ResultSubject<List<FootballMatchChange>> footballChangeSubject = ResultSubject.createReplay();
    protected final FootballMatchChangeRequestRefreshTimer footballRefreshTimer = FootballMatchChangeRequestRefreshTimer.create(footballSubscription,
            footballChangeSubject);

    protected final ResultSubject<List<BasketballMatchChange>> basketballChangeSubject = ResultSubject.createReplay();
    protected final BasketballMatchChangeRequestRefreshTimer basketballRefreshTimer = BasketballMatchChangeRequestRefreshTimer.create(basketballSubscription,
            basketballChangeSubject);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(MatchResources.layout.information_score_fragment, container, false);
        binding = InformationScoreBinding.bind(content);

        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.footballButton.setOnClickListener(this::selectFootball);
        binding.basketballButton.setOnClickListener(this::selectBasketball);
        binding.filterButton.setOnClickListener(this::openFilter);

        // Set before subscribing so that replayLast delivers Football at once and the first child
        // list is built; each new view starts on football.
        sportType.set(SportType.Football);
        sportType.replayLast().compose(bindUntilDestroyView()).subscribe(this::updateSportSelection);

        getEventSubject().ofType(MatchStateEvent.class)
                .compose(bindUntilDestroyView())
                .subscribe(this::onMatchStateEvent);

        // Both change streams stay subscribed whichever sport is shown; the handlers drop changes
        // for the sport that is not selected.
        footballChangeSubject.values().compose(bindUntilDestroyView()).subscribe(this::onFootballChanges);
        basketballChangeSubject.values().compose(bindUntilDestroyView()).subscribe(this::onBasketballChanges);
    }

    private void selectFootball(View view) {
        sportType.set(SportType.Football);
    }

    private void selectBasketball(View v) {
        sportType.set(SportType.Basketball);
    }


    private void openFilter(View v) {
        showFilterActivity();
    }

    private void updateSportSelection(SportType sportType) {
        binding.footballButton.setChecked(sportType == SportType.Football);
        binding.basketballButton.setChecked(sportType == SportType.Basketball);

        // Switching sport drops the previous filter, so the new sport's list starts unfiltered.
        filterOptions = null;
        replaceInformationFragment();
    }

    private void onMatchStateEvent(MatchStateEvent stateEvent) {
        // The list reports whether all its matches are finished; polling runs while some are not.
        updateRefreshTimers(!stateEvent.getState());
    }

    private void onFootballChanges(List<FootballMatchChange> changes) {
        if (sportType.get() != SportType.Football) {
            return;
        }

        if (dataSource == null) {
            return;
        }

        // The list is refreshed only when applying the changes reports that something changed.
        if (MatchScoreNotifier.applyMatchChanges(getActivity(), changes, dataSource.getList())) {
            dataSource.refreshList();
        }
    }

    private void onBasketballChanges(List<BasketballMatchChange> changes) {
        if (sportType.get() != SportType.Basketball) {
            return;
        }

        if (dataSource == null) {
            return;
        }

        if (BasketballScoreHelper.applyChangesAndRemind(getActivity(), changes, dataSource.getList())) {
            dataSource.refreshList();
        }
    }

    /**
     * Turns the filter into the String array the child list takes; each key is cast to String.
     * Keys 英超 and 西甲 give a two-element array, and a null or empty filter gives null.
     */
    private void replaceInformationFragment() {
        String[] options = null;
        if (!ListUtil.isEmpty(filterOptions)) {
            options = new String[filterOptions.size()];
            for (int i = 0; i < filterOptions.size(); i++) {
                options[i] = (String) filterOptions.get(i).getKey();
            }
        }
        InformationScoreListFragment fragment = InformationScoreListFragment.newInstance(sportType.get().getId(), options);
        // dataSource is taken from the new child before the transaction, so change handlers and
        // the filter screen work with the list being shown next.
        dataSource = TypeUtil.<IInformationScoreDataSource>getInstance(IInformationScoreDataSource.class, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state.
        getChildFragmentManager()
                .beginTransaction()
                .replace(binding.filterFrame.getId(), fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a confirmed result replaces the filter and rebuilds the list; a cancelled
                // filter keeps the current list.
                filterOptions = MatchFilterFragment.parseResult(data).getOptions();
                replaceInformationFragment();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showFilterActivity() {

        // Without match types from the list, the filter screen is not opened and a message is
        // shown.
        if (dataSource == null || ListUtil.isEmpty(dataSource.getMatchTypes())) {
            showMessage(MatchResources.string.match_error_match_type_null);
            return;
        }

        ArrayList<OptionInfo> options = new ArrayList<>();
        for (MatchTypeInfo typeInfo : dataSource.getMatchTypes()) {
            // Each match type becomes an option whose key and value are both its name and whose
            // count is its amount; the filter's key matching and the string keys passed to the
            // child list both depend on this.
            options.add(new OptionInfo(typeInfo.getName(), typeInfo.getName(), typeInfo.getAmount()));
        }

        ArrayList<OptionInfo> selectedOptions = new ArrayList<>();
        // With no active filter every type is preselected; otherwise the previous selection is
        // passed back.
        if (ListUtil.isEmpty(filterOptions)) {
            for (MatchTypeInfo typeInfo : dataSource.getMatchTypes()) {
                selectedOptions.add(new OptionInfo(typeInfo.getName(), typeInfo.getName(), typeInfo.getAmount()));
            }
        } else {
            Collections.addAll(selectedOptions, filterOptions.toArray(new OptionInfo[filterOptions.size()]));
        }
        // The five-league button is offered only for football; league names come from hot matches
        // when present, otherwise the filter screen keeps its defaults.
        startActivityForResult(
                MatchFilterFragment.newIntent("赛事筛选", options, selectedOptions, sportType.get().equals(SportType.Football),
                        dataSource.getHotMatches() == null ? null
                                : dataSource.getHotMatches().getNames()),
                REQUEST_FILTER);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the timers of both sports, whichever is selected at pause time.
        footballRefreshTimer.stopTimer();
        basketballRefreshTimer.stopTimer();
        ScoreItemBinder.releaseSoundPlayers();
    }

    @Override
    public void onDestroy() {
        footballSubscription.unsubscribe();
        basketballSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Only the selected sport's timer is started or stopped; the other sport's timer is not
     * touched here.
     */
    protected void updateRefreshTimers(boolean start) {
        if (sportType.get() == SportType.Football) {
            if (start) {
                footballRefreshTimer.startTimer();
            } else {
                footballRefreshTimer.stopTimer();
            }
        } else if (sportType.get() == SportType.Basketball) {
            if (start) {
                basketballRefreshTimer.startTimer();
            } else {
                basketballRefreshTimer.stopTimer();
            }
        }
    }
}
