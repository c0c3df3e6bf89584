/*
 * Shows a match's analysis as expandable groups and also acts as the MatchDataSource that column
 * views read from. Once the view exists it subscribes to the data cache. For each data item it
 * wraps the history, home and guest match lists in ResultCache objects and publishes them on three
 * subjects, which the getters expose as primary, secondary and tertiary results. Groups come from
 * the column type enum, with one type left out depending on the build variant. Subscriptions are
 * created in onViewCreated and released in onDestroyView, so createColumnView needs onViewCreated
 * to have run first.
 */
package com.bratavik.lottery.match.views.analysis;

import android.os.Bundle;
import android.view.View;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.analysis.AnalysisTableViews;
import com.bratavik.lottery.match.analysis.MatchAnalysisViews;
import com.bratavik.lottery.match.analysisapi.MatchDataSource;
import com.bratavik.lottery.match.defines.MatchAnalysisColumnType;
import com.bratavik.lottery.match.models.MatchAnalysisData;
import com.bratavik.lottery.match.requests.MatchAnalysisDataRequest;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class MatchAnalysisFragment extends AnalysisExpandableFragment<MatchAnalysisData, MatchAnalysisColumnType> implements MatchDataSource {

    /**
     * Handed to every column view; its current subscription is released when the view is destroyed.
     */
    private final SerialSubscription serialSubscription = new SerialSubscription();

    /**
     * Holds the data cache subscription and is also passed to the column views. It is null until
     * onViewCreated and is unsubscribed in onDestroyView.
     */
    private CompositeSubscription compositeSubscription;

    /**
     * Each subject holds the latest ResultCache; all three are replaced together whenever the data
     * cache emits.
     */
    ValueSubject<ResultCache> historySubject = ValueSubject.create();
    ValueSubject<ResultCache> homeSubject = ValueSubject.create();
    ValueSubject<ResultCache> guestSubject = ValueSubject.create();

    public static MatchAnalysisFragment create() {
        return new MatchAnalysisFragment();
    }

    @Override
    protected LotteryRequest createRequest() {
        return createDataRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh composite is made for each view, because an RxJava composite that has been
        // unsubscribed at once unsubscribes anything added to it later.
        compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(dataCache.values().subscribe(new Action1<MatchAnalysisData>() {
            @Override
            public void call(MatchAnalysisData data) {
                ResultCache history = new ResultCache(data.getHistoryMatch());
                historySubject.set(history);
                ResultCache home = new ResultCache(data.getHomeMatch());
                homeSubject.set(home);
                ResultCache guest = new ResultCache(data.getGuestMatch());
                guestSubject.set(guest);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Setting an empty subscription unsubscribes whatever a column view last stored, while the
        // final field itself stays usable for the next view.
        serialSubscription.set(Subscriptions.empty());
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected Integer getColumnCode() {
        return 2;
    }

    @Override
    public List<GroupWithKey<MatchAnalysisColumnType>> getGroups() {
        // Rebuilt on every call by clearing the shared list first.
        groups.clear();
        for (MatchAnalysisColumnType type : MatchAnalysisColumnType.values()) {
            // Variant builds leave out Recommendation, other builds leave out InjurySituation, and
            // every other type is included in enum order.
            if ((!AppEnvironment.isVariantBuild() || type != MatchAnalysisColumnType.Recommendation) &&
                    (AppEnvironment.isVariantBuild() || type != MatchAnalysisColumnType.InjurySituation)) {
                groups.add(new GroupWithKey<MatchAnalysisColumnType>(type, type.getName()));
            }
        }
        return groups;
    }

    protected MatchAnalysisDataRequest createDataRequest() {
        return MatchAnalysisDataRequest.create().setSportType(matchDataStore.getSportType())
                .setScheduleId(matchDataStore.getScheduleId()).setHasMatchInfo(needsRefresh);
    }

    @Override
    public View createChildView(Object data, int groupPosition, int childPosition, boolean isLastChild) {
        return createColumnView((MatchAnalysisData) data, groupPosition, childPosition, isLastChild);
    }

    /**
     * Description: 创建数据子页view
     */
    public View createColumnView(MatchAnalysisData data, int groupPosition, int childPosition, boolean isLastChild) {
        if (groups.size() <= groupPosition) {
            return AnalysisTableViews.createNoDataView(getActivity());
        }
        MatchAnalysisColumnType groupType = groups.get(groupPosition).getKey();
        // Passes this fragment as the data source together with both subscription holders, so the
        // column views can read the subjects and have their subscriptions released with the view.
        return MatchAnalysisViews.createAnalysisColumnView(getActivity(), this, compositeSubscription, serialSubscription,
                matchDataStore.getSportType(), matchDataStore.getScheduleId(), matchDataStore.getAnalysisMatches().get(), data,
                groupType);
    }


    /**
     * Primary results are the history matches, secondary the home team's and tertiary the guest
     * team's, the same order in which onViewCreated fills the subjects.
     */
    @Override
    public ValueSubject<ResultCache> getPrimaryResults() {
        return historySubject;
    }

    @Override
    public ValueSubject<ResultCache> getSecondaryResults() {
        return homeSubject;
    }

    @Override
    public ValueSubject<ResultCache> getTertiaryResults() {
        return guestSubject;
    }

    @Override
    public BasicData.MatchAnalysisSportConfig getAnalysisSportConfig() {
        return matchDataStore.getSportConfig();
    }
}
