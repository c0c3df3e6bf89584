/*
 * Lists recommended matches grouped under titled headers with a pinned header, but only after a
 * verification request succeeds. onViewCreated sends that request, and since shouldLoadOnCreate
 * returns false, only a successful response starts loadData; a failure or error closes the page.
 * Each page of MatchInfoRecords passes through loadRecords, which shows the groups and replaces
 * matchNames, the names the filter screen offers. The filter button opens MatchFilterFragment; its
 * result replaces selectedNames and reloads, and createPagingRequest turns selectedNames into the
 * request's name filter. Tapping a match opens its detail page, and an OK result from there loads
 * the data again.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.GroupedExpandableFragment;
import com.bratavik.lottery.core.widgets.holder.ExpandableViewHolderAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.imageviews.NetworkImageView;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.R2.Drawable2;
import com.bratavik.lottery.recommend.models.MatchInfo;
import com.bratavik.lottery.recommend.models.MatchInfoRecords;
import com.bratavik.lottery.recommend.requests.RecommendMatchListRequest;
import com.bratavik.lottery.recommend.requests.RecommendVerifyPublishRequest;

import java.util.ArrayList;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RecommendMatchFragment extends GroupedExpandableFragment implements ActivityCallbacks, ViewFactory {

    /**
     * Separate request codes let onActivityResult tell the filter result apart from the detail
     * result.
     */
    private static final int REQUEST_FILTER = nextRequestCode();
    private static final int REQUEST_DETAIL = nextRequestCode();
    /**
     * All match names reported by the most recently loaded records, replaced rather than merged on
     * each load.
     */
    private ArrayList<String> matchNames = new ArrayList<>();

    /**
     * Null until the filter screen returns a result. While it is null no filter is sent, and the
     * filter screen starts with every name selected.
     */
    private ArrayList<String> selectedNames;

    public static RecommendMatchFragment newInstance() {
        RecommendMatchFragment fragment = new RecommendMatchFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting the serial subscription replaces any earlier verification call. onDestroyView
        // clears it so these callbacks stop once the view is gone.
        verifySubscription.set(RecommendVerifyPublishRequest.create().asSimpleObservable()
                .subscribe(this::onVerifyResult, this::onVerifyError));
    }

    /**
     * Any server message is shown either way; success starts the first load and failure closes the
     * page.
     */
    private void onVerifyResult(LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        if (response.isSuccess()) {
            loadData();
        } else {
            finish();
        }
    }

    private void onVerifyError(Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            showMessage(throwable.getMessage());
        }
        finish();
    }

    @Override
    public View createPinnedHeaderView() {
        // Layout params are set by hand because the view is inflated without a parent.
        View view = LayoutInflater.from(getActivity()).inflate(R2.RecommendLayouts.recommend_group_header, null);
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
        ));
        return view;
    }

    @Override
    public void configurePinnedHeader(View view, int position) {
        // A position with no group leaves the header text as it was.
        Group group = getGroup(position);
        if (group == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R2.id.lottery_recommend_group_header_txt);
        textView.setText(RichTextUtil.fromHtml(group.getTitle()));
    }

    // No filter is sent while all match names are selected.
    private String[] getSelectedNamesArray() {
        // The size comparison stands for the all-selected case. With 5 names and 5 selected the
        // request gets null, while 3 selected gives a 3-element array.
        if (ListUtil.isEmpty(matchNames) || ListUtil.isEmpty(selectedNames) || matchNames.size() == selectedNames.size()) {
            return null;
        }
        return selectedNames.toArray(new String[selectedNames.size()]);
    }

    @Override
    public GroupViewHolder<View> createGroupViewHolder(ViewGroup parent) {
        View groupView = LayoutInflater.from(parent.getContext()).inflate(R2.RecommendLayouts.recommend_group_header, parent, false);
        TextView textView = (TextView) groupView.findViewById(R2.id.lottery_recommend_group_header_txt);
        View separator = groupView.findViewById(R2.id.lottery_recommend_group_header_separator);
        // In-list group rows hide the separator of the shared header layout; the pinned header
        // does not hide it.
        separator.setVisibility(View.GONE);
        return GroupViewHolder.of(groupView, textView);
    }

    @Override
    public void bindGroup(GroupViewHolder holder, Group group, int groupPosition, boolean isExpanded) {
        holder.getTextView().setText(RichTextUtil.fromHtml(group.getTitle()));
    }

    @Override
    public String getGroupTitle(Object item) {
        return groupTitleOf((MatchInfo) item);
    }

    /**
     * Both data paths go through loadRecords, so matchNames follows whatever is shown.
     */
    @Override
    protected void showResults(PagedResults results) {
        loadRecords((MatchInfoRecords) results);
    }

    @Override
    protected void onDataReceived(Object data) {
        loadRecords((MatchInfoRecords) data);
    }

    @Override
    public void bindChild(ViewHolder holder, Object item, int groupPosition, int childPosition, boolean isLastChild) {
        bindMatchItem((MatchItemHolder) holder, (MatchInfo) item, groupPosition, childPosition, isLastChild);
    }

    @Override
    protected BasePagingLotteryRequest<MatchInfoRecords, ?> createPagingRequest() {
        // The request is built anew for each page request, so it picks up the latest
        // selectedNames.
        return RecommendMatchListRequest.create().setMatchNames(getSelectedNamesArray());
    }

    @Override
    public ViewHolder createChildViewHolder(ViewGroup parent) {
        return createMatchHolder(parent);
    }

    /**
     * The click listener is set again on every bind, so a recycled row opens the match it now
     * shows.
     */
    public void bindMatchItem(MatchItemHolder holder, MatchInfo data, int groupPosition, int childPosition, boolean isLastChild) {
        if (data == null) {
            return;
        }

        holder.getRootView().setOnClickListener(view -> onMatchClicked(data, view));
        // The default image is set before the URL, so it is in place when the logo load starts.
        holder.getHomeLogo().setDefaultImageResId(Drawable2.recommend_team_foot_h);
        holder.getHomeLogo().setImageUrl(data.getHomeLogo(), RequestManager.getInstance().getImageLoader());
        holder.getHomeName().setText(data.getHomeName());
        holder.getMatchName().setText(data.getMatchName());
        holder.getMatchNo().setText(data.getMatchNo());
        holder.getMatchDateText().setText(data.getMatchDateText());

        holder.getGuestLogo().setDefaultImageResId(Drawable2.recommend_team_foot_g);
        holder.getGuestLogo().setImageUrl(data.getGuestLogo(), RequestManager.getInstance().getImageLoader());
        holder.getGuestName().setText(data.getGuestName());

    }

    private void onMatchClicked(final MatchInfo match, final View view) {
        // The detail page is opened with REQUEST_DETAIL; an OK result from it reloads the list.
        startPageForResult(R2.Strings.recommend_content_title, RecommendMatchContentFragment.class, RecommendMatchContentFragment.createArguments(match.getMatchId()), REQUEST_DETAIL);
    }

    public MatchItemHolder createMatchHolder(ViewGroup parent) {
        return new MatchItemHolder(LayoutInflater.from(parent.getContext()).inflate(R2.RecommendLayouts.recommend_match_list_info, parent, false));
    }

    public String groupTitleOf(MatchInfo item) {
        return item.getGroupTitle();
    }

    protected void loadRecords(final MatchInfoRecords data) {
        // This calls super.showResults rather than showResults, which is overridden to route back
        // here and would recurse.
        super.showResults(data);
        matchNames.clear();
        // Records with no names leave matchNames empty, and openFilter then does nothing.
        for (String matchName : data.getMatchNames()) {
            matchNames.add(matchName);
        }
    }

    private final SerialSubscription verifySubscription = new SerialSubscription();

    @Override
    public void onDestroyView() {
        // Swapping in an empty subscription unsubscribes a verification call that is still
        // running.
        verifySubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    private void openFilter() {
        // The filter needs names to offer, so it does not open until a load has produced some.
        if (matchNames == null || matchNames.isEmpty()) {
            return;
        }
        // The current selectedNames is passed as the default selection; while it is null,
        // MatchFilterFragment checks every name.
        startPageForResult(getString(R2.Strings.recommend_match_filter), false, true, true, MatchFilterFragment.class, MatchFilterFragment.createArgs(matchNames, selectedNames), REQUEST_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILTER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The returned list becomes the filter, and reload restarts paging with it.
                selectedNames = data.getStringArrayListExtra(MatchFilterFragment.EXTRA_LIST);
                reload();
            }
        } else if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            loadData();
        } else {
            // Any other code, and a detail result that is not OK, goes to the base class; a filter
            // result that is not OK is dropped.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void close() {
        finish();
    }

    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, this::close);
    }

    @Override
    public View createPlaceholderView(Context context) {
        // The filter icon in the title bar opens the filter screen through openFilter.
        ImageButton imageButton = (ImageButton) PopupMenus.createImageButton(context);
        imageButton.setImageResource(Drawable2.core_icon_filter);
        imageButton.setOnClickListener(this::onFilterClicked);
        return imageButton;
    }

    private void onFilterClicked(View view) {
        openFilter();
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无推荐赛事";
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return false;
    }

    /**
     * Caches a child row's views once per inflated row. The ranking texts in the item layout are
     * hidden because this list never fills them.
     */
    protected static class MatchItemHolder extends ExpandableViewHolderAdapter.ExpandableSimpleViewHolder<View> {

        private final View rootView;
        private final TextView homeName, matchName, matchDateText, matchNo, guestName;
        private final NetworkImageView homeLogo, guestLogo;

        public MatchItemHolder(View view) {
            super(view);
            rootView = view;
            view.findViewById(R2.id.recommend_match_item_homeRankingText).setVisibility(View.GONE);
            view.findViewById(R2.id.recommend_match_item_guestRankingText).setVisibility(View.GONE);
            homeLogo = (NetworkImageView) view.findViewById(R2.id.recommend_match_item_homeLogo);
            homeName = (TextView) view.findViewById(R2.id.recommend_match_item_homeName);
            matchName = (TextView) view.findViewById(R2.id.recommend_match_item_matchName);
            matchNo = (TextView) view.findViewById(R2.id.recommend_match_item_matchNo);
            matchDateText = (TextView) view.findViewById(R2.id.recommend_match_item_matchDateText);
            guestLogo = (NetworkImageView) view.findViewById(R2.id.recommend_match_item_guestLogo);
            guestName = (TextView) view.findViewById(R2.id.recommend_match_item_guestName);
        }

        public NetworkImageView getHomeLogo() {
            return homeLogo;
        }

        public NetworkImageView getGuestLogo() {
            return guestLogo;
        }

        public TextView getHomeName() {
            return homeName;
        }

        public TextView getGuestName() {
            return guestName;
        }

        public TextView getMatchDateText() {
            return matchDateText;
        }

        public TextView getMatchNo() {
            return matchNo;
        }

        public TextView getMatchName() {
            return matchName;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
