/*
 * Notice list embedded in the home screen, loaded through NoticeListRequest and rendered with one
 * NoticeItemViewModel per NoticeInfo. It talks to its host over the event subject. An incoming
 * ActionHolder triggers a reload and stores an action to run when the request completes. Each
 * loaded NoticeRecords is republished as a HomeDataHolder carrying its ads and entrances. Whether
 * the list auto-refreshes on its first layout depends on the parent's Cancellable.shouldStop,
 * which lets the host take over the initial load.
 */
package com.bratavik.lottery.information.phone.app.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.callbacks.Cancellable;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.information.phone.app.event.ActionHolder;
import com.bratavik.lottery.information.phone.app.event.HomeDataHolder;
import com.bratavik.lottery.information.phone.app.viewmodel.NoticeItemViewModel;
import com.bratavik.lottery.member.models.NoticeInfo;
import com.bratavik.lottery.member.models.NoticeRecords;
import com.bratavik.lottery.member.requests.NoticeListRequest;
import com.cwin28.zixun.R;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 资讯、公告列表
 */
public class NoticeListFragment extends ItemView {
    /**
     * Set from the parent fragment in onAttach and cleared in onDetach. When it is null, the list
     * auto-refreshes on its own.
     */
    private Cancellable parentCancellable;

    /**
     * Holds the latest action from an ActionHolder. It stays set, so every later completed request
     * calls it again, not only the request it arrived with.
     */
    private Action0 resumeAction;

    @Override
    protected ObservableListAdapter createAdapter() {
        return createNoticeAdapter();
    }

    @Override
    protected void showRefreshResult(PageData data) {
        // The cast relies on createDataSource producing NoticeRecords. onRecordsLoaded calls
        // super.showRefreshResult directly so that this override is not entered again.
        onRecordsLoaded(((NoticeRecords) data));
    }

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentCancellable = TypeUtil.getInstance(Cancellable.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        parentCancellable = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NoticeListFragment fragment = this;
        getEventSubject()
            .ofType(ActionHolder.class)
            .compose(bindUntilDestroyView())
            .subscribe(new Action1<ActionHolder>() {
                @Override
                public void call(ActionHolder holder) {
                    fragment.onRefreshAction(holder);
                }
            });
        // With InformationMainFragment as parent, shouldStop is true, so the list waits for the
        // host's first pull-to-refresh instead of loading by itself.
        if (parentCancellable == null || !parentCancellable.shouldStop()) {
            autoRefreshOnLayout();
        }
    }

    private void onRefreshAction(ActionHolder holder) {
        // Overwrites any earlier action before the reload starts.
        resumeAction = holder.getAction();
        onRefreshAfterLayout();
    }

    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        // Runs after the base completion handling, so the host's refresh indicator stops only once
        // the list has finished its own work.
        if (resumeAction != null) {
            resumeAction.call();
        }
    }

    protected void onRecordsLoaded(NoticeRecords records) {
        // Shows the page first and then publishes the same records' ads and entrances for the
        // host's banner and grid.
        super.showRefreshResult(records);
        // 推送消息数据
        getEventSubject().onNext(HomeDataHolder.of(records.getAds(),records.getEntrances()));
    }

    @Override
    protected boolean canRefresh() {
        // Returns false. On this screen, reloads arrive through onRefreshAction from the host's
        // pull-to-refresh or through the first-layout auto-refresh.
        return false;
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator_no_full);
    }

    @Override
    protected PagedRequest<NoticeRecords> createDataSource() {
        // Builds a new request on each call, with its code set to null.
        return NoticeListRequest.create().setCode(null);
    }

    private void openNoticeDetail(Integer noticeId) {
        final IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = intentFactory.openNoticeDetail(noticeId);
        startActivity(intent);
    }

    protected SimpleBindingAdapter<NoticeInfo> createNoticeAdapter() {
        final NoticeListFragment fragment = this;
        // Item taps pass the notice id to this action, which opens the notice detail screen
        // through the IntentFactory.
        final Action1<Integer> action = new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                fragment.openNoticeDetail(integer);
            }
        };

        // createItem wraps each NoticeInfo in a NoticeItemViewModel bound to the
        // information_list_item layout, sharing one tap action.
        return BindingRecyclerAdapter.create(R.layout.information_list_item,
            1,
            info -> fragment.createItem(action, info),
            null);

    }

    private NoticeItemViewModel createItem(Action1<Integer> action, NoticeInfo model) {
        return new NoticeItemViewModel(this, model, action);
    }
}
