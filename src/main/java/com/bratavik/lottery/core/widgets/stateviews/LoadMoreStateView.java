/*
 * List footer that shows one of three panels for paging: a load-more panel when ready, a spinner
 * while pending and a retry text when loading failed. All three stubs are inflated at
 * construction, and updateView only switches their visibility and the spinner animation. Tapping
 * the failed text passes the current load-more predicate to the inherited loadMoreOperate
 * callback.
 */
package com.bratavik.lottery.core.widgets.stateviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;
import com.bratavik.lottery.core.AppResources.AnimRes;
import com.bratavik.lottery.core.AppResources.Id;
import com.bratavik.lottery.core.AppResources.Layout;
import com.bratavik.lottery.core.AppResources.StringIds;

public class LoadMoreStateView extends LoadStateView {

    private ViewStub loadMoreStub;
    private ViewStub pendingStub;
    private ViewStub failedStub;
    private TextView failedView;
    private View     pendingIndicator;

    public LoadMoreStateView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, Layout.core_load_more_state, this);
        loadMoreStub = (ViewStub) findViewById(Id.core_load_more_state_stub_load_more);
        pendingStub = (ViewStub) findViewById(Id.core_load_more_state_stub_pending);
        failedStub = (ViewStub) findViewById(Id.core_load_more_state_stub_failed);

        // Inflating every stub up front lets updateView toggle them; after inflation a ViewStub
        // forwards setVisibility to the view it inflated.
        loadMoreStub.inflate();
        pendingStub.inflate();
        failedStub.inflate();


        failedView = (TextView) findViewById(Id.core_paging_load_more_failed);
        failedView.setOnClickListener(v -> onLoadMoreClick(v));
        pendingIndicator = findViewById(Id.core_pending_indicator);
    }

    private void onLoadMoreClick(View view) {
        if (loadMoreOperate != null) {
            loadMoreOperate.call(getLoadMorePredicate());
        }
    }

    @Override
    protected void updateView() {
        // Any state other than READY, PENDING or FAILED hides all three panels.
        loadMoreStub.setVisibility(State.READY.equals(getState()) ? VISIBLE : GONE);
        pendingStub.setVisibility(State.PENDING.equals(getState()) ? VISIBLE : GONE);
        failedStub.setVisibility(State.FAILED.equals(getState()) ? VISIBLE : GONE);

        if (State.PENDING.equals(getState())) {
            // Restarted each time updateView runs in PENDING; any other state stops the spin.
            pendingIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.core_indicator_ring_rotate));
        } else {
            pendingIndicator.clearAnimation();
        }
    }

    /**
     * Empty tips and errors are not shown by this footer, so both hooks ignore their input.
     */
    @Override
    protected void refreshEmptyTips() {
        // do nothing
    }

    @Override
    public void setError(Throwable error) {
        // do nothing
    }

    @Override
    public void setLoadMorePredicate(DataPredicate loadMorePredicate) {
        super.setLoadMorePredicate(loadMorePredicate);
        // The predicate's own operate tips win; a null predicate or empty tips fall back to the
        // default load-more string. Needs failedView, so it must run after initView.
        failedView.setText(loadMorePredicate == null || TextUtils.isEmpty(loadMorePredicate.getOperateTips())
                ? getContext().getString(StringIds.core_paging_load_more_operate)
                : loadMorePredicate.getOperateTips());
    }
}
