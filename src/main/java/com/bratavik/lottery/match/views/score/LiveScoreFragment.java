/*
 * Score list for the live column. It reloads when the presenter's selected column becomes live.
 * Its paging request carries the lottery type, the selected match names, the scheme-amount flag
 * and the chosen company key. The first selection always reloads; later selections reload only
 * when no data is loaded.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.view.View;

import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.requests.LiveScoreRequest;

public class LiveScoreFragment extends ScoreListFragment {

    @Override
    protected LotteryRequest createRequest() {
        return createPagingRequest();
    }

    public static LiveScoreFragment newInstance() {
        return new LiveScoreFragment();
    }

    /**
     * Stays false until the first reload triggered by a column change, after which repeated
     * selections keep the loaded list.
     */
    private boolean columnInitialized = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to the presenter's column stream for the life of the view; events for other
        // columns are ignored in `onColumnChanged`.
        presenter.getColumnTypes()
                .replayLast()
                .compose(this.<ScoreColumnType>bindUntilDestroyView())
                .subscribe(v -> onColumnChanged(v));
    }

    private void onColumnChanged(ScoreColumnType columnType) {
        if (!columnType.equals(getColumnType())) {
            return;
        }

        // After the first load, a reselected live column reloads only when the list is null or
        // empty. For example, switching away and back with 20 rows loaded keeps those rows.
        if (columnInitialized && getExpandableData() != null && getExpandableData().size() > 0) {
            return;
        }

        columnInitialized = true;
        reload();
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.Live;
    }

    @Override
    protected BasePagingLotteryRequest<LiveScoreData, ?> createPagingRequest() {
        // Scheme amounts are requested only when the subclass flag is on and a user is logged in.
        // The company key is whatever the reference-data picker last applied, or null if none was
        // chosen.
        return LiveScoreRequest
                .create()
                .setLotteryType(presenter.getLotteryTypes().get().getId())
                .setMatchNames(getSelectedKeys())
                .setHasSchemeAmount(schemeAmountEnabled && UserLoginManager.getInstance().isLoggedIn())
                .setCompanyKey(getCompanyKey());
    }
}
