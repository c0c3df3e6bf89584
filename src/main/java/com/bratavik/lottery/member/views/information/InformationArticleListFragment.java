/*
 * Shows a paged list of articles, limited to one author when an author id is supplied. The id is
 * kept in the argument bundle and saved state under one key, and createDataSource passes it to
 * InformationArticleListRequest. After each refresh the page is shown through the base class, and
 * a ShareArgs built from the records is pushed onto the event subject. Each ActionWrapper received
 * on that subject stores its action and starts a refresh after layout; the stored action runs once
 * the request completes. The automatic first refresh is skipped when the parent's Cancellable
 * reports it should stop.
 */
package com.bratavik.lottery.member.views.information;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.callbacks.Cancellable;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.member.BindingModes;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.InformationArticleViewModel;
import com.bratavik.lottery.member.models.InformationArticleInfo;
import com.bratavik.lottery.member.models.InformationArticleRecords;
import com.bratavik.lottery.member.params.ActionWrapper;
import com.bratavik.lottery.member.params.ShareArgs;
import com.bratavik.lottery.member.requests.InformationArticleListRequest;

import rx.functions.Action0;

public class InformationArticleListFragment extends ItemView {

    /**
     * One key is used for both the arguments and the saved state, so restoreState can read
     * whichever bundle it gets.
     */
    private static final String ARG_AUTHOR_ID = "InformationArticleListFragment_authorId";

    /**
     * Null means the list is not limited to an author; it is only set when a bundle actually holds
     * the key.
     */
    private Integer authorId;

    /**
     * Found through the parent fragment on attach and cleared on detach; while it is null,
     * onViewCreated refreshes without asking it.
     */
    private Cancellable cancellable;

    /**
     * Never cleared once set, so the latest action runs again after every later completed request,
     * not only the next one.
     */
    private Action0 pendingAction;

    public static InformationArticleListFragment newInstance(Integer authorId) {
        InformationArticleListFragment fragment = new InformationArticleListFragment();
        fragment.setArguments(createArguments(authorId));
        return fragment;
    }

    /**
     * The key is left out for a null id, so restoreState leaves authorId null; createArguments(7)
     * gives a bundle whose key maps to 7.
     */
    public static Bundle createArguments(Integer authorId) {
        Bundle bundle = new Bundle();
        if (authorId != null) {
            bundle.putInt(ARG_AUTHOR_ID, authorId);
        }
        return bundle;
    }

    @Override
    protected void restoreState(Bundle state, Bundle arguments) {
        super.restoreState(state, arguments);
        // Saved state wins over the original arguments, and onSaveInstanceState writes the same
        // key, so a recreated fragment keeps the id it last saved.
        Bundle args = state != null ? state : arguments;
        if (args != null && args.containsKey(ARG_AUTHOR_ID)) {
            authorId = args.getInt(ARG_AUTHOR_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (authorId != null) {
            outState.putInt(ARG_AUTHOR_ID, authorId);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cancellable = TypeUtil.getInstance(Cancellable.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        cancellable = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getEventSubject().ofType(ActionWrapper.class)
                .compose(this.<ActionWrapper>bindUntilDestroyView())
                .subscribe(this::onArticleListLoaded);
        // A null cancellable counts as permission to refresh.
        if (cancellable == null || !cancellable.shouldStop()){
            autoRefreshOnLayout();
        }
    }

    private void onArticleListLoaded(ActionWrapper actionWrapper) {
        pendingAction = actionWrapper.getAction();
        // The action is not run here; it waits in pendingAction until onRequestCompleted, so it
        // follows the reload it triggered.
        onRefreshAfterLayout();
    }

    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        if (pendingAction != null) {
            pendingAction.call();
        }
    }

    @Override
    protected ObservableListAdapter createAdapter() {
        return createItemAdapter();
    }

    @Override
    protected void showRefreshResult(PageData pageData) {
        // Hands the page to the typed overload below.
        onRecordsLoaded((InformationArticleRecords) pageData);
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    protected void onRecordsLoaded(InformationArticleRecords records) {
        // The base display runs first, then entrances, share info and author info go out as one
        // ShareArgs for any ShareArgs subscriber on the event subject.
        super.showRefreshResult(records);
        getEventSubject().onNext(ShareArgs.of(records.getEntrances(), records.getShareInfo(), records.getAuthorInfo()));
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator_no_full);
    }

    @Override
    protected PagedRequest<InformationArticleRecords> createDataSource() {
        // A null authorId is passed on as is, asking for the list with no author limit.
        return InformationArticleListRequest.create().setAuthorId(authorId);
    }

    protected SimpleBindingAdapter<InformationArticleInfo> createItemAdapter() {
        return BindingRecyclerAdapter.create(R.layout.information_article_list_item,
                BindingModes.MODE_ALTERNATE,
                this::createItem,
                null);
    }

    private InformationArticleViewModel createItem(InformationArticleInfo articleInfo) {
        // The third argument is true only when the list is not limited to one author.
        return new InformationArticleViewModel(this, articleInfo, authorId == null);
    }
}
