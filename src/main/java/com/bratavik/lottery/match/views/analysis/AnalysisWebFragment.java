/*
 * Match-analysis column that shows a web page instead of a list. newInstance stores the URL and
 * this column's code in the arguments, and restoreState reads the code back, preferring saved
 * state over the arguments. Auto-load and pull-to-refresh are off. Each time the view is created,
 * the initial URL is loaded and a refresh-event subscription is opened. A refresh reloads the page
 * only while the selected id equals the column code, and the subscription is dropped in
 * onDestroyView.
 */
package com.bratavik.lottery.match.views.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.events.SingletonEvent;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysisapi.MatchAnalysisView;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class AnalysisWebFragment extends WebFragment {
    /**
     * One key serves both the arguments and the saved state, so restoreState reads either one the
     * same way.
     */
    private static final String ARG_COLUMN_CODE = "ANALYSIS_COLUMN_CODE";
    private int columnCode;
    private Subscription subscription = Subscriptions.empty();
    private MatchAnalysisView matchDataStore;
    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    public static AnalysisWebFragment newInstance(String url, int columnCode) {
        AnalysisWebFragment page = new AnalysisWebFragment();
        // The URL and the two flags go through WebFragment's own argument builder. The column code
        // is then added to the same Bundle.
        Bundle arguments = buildArguments(url, false, true);
        arguments.putInt(ARG_COLUMN_CODE, columnCode);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the code lets restoreState take it from saved state after the fragment is
        // recreated.
        outState.putInt(ARG_COLUMN_CODE, columnCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.layout.match_analysis_web, container, false);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Saved state takes precedence over the arguments. If both are null, columnCode keeps its
        // default of 0.
        if (savedInstanceState == null)
            savedInstanceState = arguments;
        if (savedInstanceState != null) {
            columnCode = savedInstanceState.getInt(ARG_COLUMN_CODE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        matchDataStore = TypeUtil.getInstance(MatchAnalysisView.class, activity);
    }

    @Override
    public void onDetach() {
        matchDataStore = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PublishSubject<?> eventSubject = getEventSubject();
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;
        // Without an event subject, no refresh subscription is made, and the page can then only be
        // loaded by loadInitialUrl.
        if (eventSubject != null) {
            compositeSubscription.add(eventSubject.ofType(SingletonEvent.class)
                    .subscribe((event)-> onRefreshEvent(event)));
        }
        // Runs on every view creation, whatever column is selected, because auto-load is off.
        loadInitialUrl();
    }
    private void onRefreshEvent(SingletonEvent event){
        Integer selectedCode = matchDataStore.getIdEnumerator().get() ;

        // The int columnCode is boxed for equals. For example, a selected id of 3 reloads only the
        // fragment created with code 3.
        if(selectedCode!=null &&selectedCode.equals(columnCode )) {
            reloadPage();
        }
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

}
