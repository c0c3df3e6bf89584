/*
 * Shows the teams of one ranking bet issue in a two-column grid, keeps the ids of the teams the
 * user checks, and passes the matching team objects plus the chosen issue to a confirm screen.
 * Each sales data value from dataCache resets the issue list, the selected issue and the header
 * text, while toItems turns that data's teams into grid rows. Picking another issue through the
 * header dropdown, the option popup or the action sheet clears the picks and calls reload, and
 * createRequest builds the request from selectedIssue. Singleton events clear the picks,
 * RankFactory events start confirmation, and the confirm screen's result (request code 100)
 * replaces the picked ids.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.sports.jc.rank.ResourceIds;
import com.bratavik.lottery.betting.sports.jc.rank.events.RankFactory;
import com.bratavik.lottery.betting.sports.jc.rank.models.BettingSalesData;
import com.bratavik.lottery.betting.sports.jc.rank.models.BettingTeamInfo;
import com.bratavik.lottery.betting.sports.jc.rank.models.IssueInfo;
import com.bratavik.lottery.betting.sports.jc.rank.requests.BettingSalesDataRequest;
import com.bratavik.lottery.betting.sports.jc.rank.widgets.JcRankOptionView;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.ItemGridFragment;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 竞彩冠亚军投注选项。
 */
public class JcRankOptionsFragment extends ItemGridFragment<BettingSalesData, BettingTeamInfo, JcRankOptionsFragment.TeamViewHolder> {

    //region Fields
    public static final String SELECTION_KEY = "SELECTION";

    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * The issue whose teams are listed and sent to confirmation; null when the sales data has no
     * current issue, which blocks confirming.
     */
    private ValueSubject<IssueInfo> selectedIssue = ValueSubject.create();

    /**
     * Issues on sale from the last sales data; the dropdown, the option popup and the action sheet
     * handler all look up issues here.
     */
    private ArrayWrapper<IssueInfo> issueList;

    /**
     * Kept so that clicks on a dropdown row or on the backdrop can dismiss the popup they live in.
     */
    private PopupWindow issuePopup;

    /**
     * Ids of checked teams in the order they were picked; row clicks add and remove ids, and
     * bindTeamItem reads it so recycled rows show the right check state.
     */
    private ArrayList<String> selectedTeamIds = new ArrayList<String>();

    //endregion

    @Override
    protected List<BettingTeamInfo> toItems(BettingSalesData data) {
        return JcRankOptionsFragment.this.extractTeams(data);
    }

    @Override
    public void bind(TeamViewHolder holder, BettingTeamInfo item, int position) {
        bindTeamItem(holder, item, position);
    }

    @Override
    public TeamViewHolder createViewHolder(ViewGroup parent) {
        return createTeamViewHolder(parent);
    }

    public static JcRankOptionsFragment newInstance() {
        return new JcRankOptionsFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is written for a null or empty list, so restoreState then reads null and keeps
        // the fresh empty list of the new instance.
        if (this.selectedTeamIds == null || this.selectedTeamIds.size() <= 0) {
            return;
        }

        outState.putStringArrayList(SELECTION_KEY, this.selectedTeamIds);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        if (savedInstanceState == null) {
            return;
        }

        // An empty selection is not saved, so keep the current list in that case
        ArrayList<String> savedIds = savedInstanceState.getStringArrayList(SELECTION_KEY);
        if (savedIds != null) {
            this.selectedTeamIds = savedIds;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(ResourceIds.layout.betting_sports_jc_rank_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> subject = getEventSubject();

        GridView grid = (GridView) view.findViewById(ResourceIds.id.core_list_content);

        final View issuesInfoContainer = view.findViewById(ResourceIds.id.betting_sports_jc_rank_options_issues_info_container);
        final TextView issuesInfo = (TextView) view.findViewById(ResourceIds.id.betting_sports_jc_rank_options_issues_info);

        CompositeSubscription subscription = new CompositeSubscription();
        this.viewSubscription = subscription;

        // Two columns stretched to fill the width, with 6dp gaps between cells and 6dp padding
        // round the grid; dip2px turns dp into pixels for the screen.
        grid.setNumColumns(2);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        grid.setHorizontalSpacing(DensityUtil.dip2px(JcRankOptionsFragment.this.getActivity(), 6));
        grid.setVerticalSpacing(DensityUtil.dip2px(JcRankOptionsFragment.this.getActivity(), 6));
        int dp6 = DensityUtil.dip2px(JcRankOptionsFragment.this.getActivity(), 6);
        grid.setPadding(dp6, dp6, dp6, dp6);

        // Each value replaces issueList and sets selectedIssue to the data's current issue, so
        // after a reload the selection follows whatever current issue the response reports.
        subscription.add(this.dataCache.values().subscribe(new Action1<BettingSalesData>() {
            @Override
            public void call(BettingSalesData bettingSalesData) {
                onSalesData(bettingSalesData);
            }

            public void onSalesData(BettingSalesData salesData) {
                IssueInfo initIssue = salesData == null ? null : salesData.getCurrentIssue();
                JcRankOptionsFragment.this.issueList = salesData != null ? salesData.getSalesIssues() : null;
                JcRankOptionsFragment.this.selectedIssue.set(initIssue);

                if (initIssue != null) {
                    issuesInfo.setText(initIssue.getName());
                    // The dropdown arrow only shows when at least two issues are on sale; with one
                    // issue the right drawable is set to 0, which removes it.
                    issuesInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            !ArrayWrapper.isNullOrEmpty(JcRankOptionsFragment.this.issueList) && JcRankOptionsFragment.this.issueList.size() >= 2 ?
                                    ResourceIds.drawable.core_rotate_arrow : 0, 0);
                }

                // The header is hidden only when the data itself is null; data without a current
                // issue keeps it visible with its previous text.
                issuesInfoContainer.setVisibility(salesData == null ? View.GONE : View.VISIBLE);
            }
        }));

        // Index 2 is the right-hand compound drawable; its width becomes the right padding of
        // every dropdown row. The header text must already carry a right drawable at this point.
        final int dropIconWidth = issuesInfo.getCompoundDrawables()[2].getIntrinsicWidth();

        subscription.add(RxView.clicks(issuesInfoContainer).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onDropdownClick(aVoid);
            }

            public void onDropdownClick(Void aVoid) {
                // With no issues loaded, a header click does nothing.
                if (ArrayWrapper.isNullOrEmpty(JcRankOptionsFragment.this.issueList)) {
                    return;
                }

                // The arrow points up while the dropdown is open; the dismiss listener puts the
                // down arrow back.
                issuesInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.drawable.core_rotate_arrow_up, 0);

                // The popup matches the header's measured width, wraps its height, and is
                // focusable so it takes key and touch input while shown.
                JcRankOptionsFragment.this.issuePopup = new PopupWindow(
                        JcRankOptionsFragment.this.buildIssueDropdown(0, 0, dropIconWidth, 0),
                        issuesInfoContainer.getMeasuredWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                JcRankOptionsFragment.this.issuePopup.setTouchable(true);
                JcRankOptionsFragment.this.issuePopup.setOutsideTouchable(true);
                // A background drawable is set because PopupWindow needs one for outside touches
                // to dismiss it on older platforms.
                JcRankOptionsFragment.this.issuePopup.setBackgroundDrawable(new BitmapDrawable());
                JcRankOptionsFragment.this.issuePopup.showAsDropDown(issuesInfoContainer, 0, 0);
                JcRankOptionsFragment.this.issuePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        issuesInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.drawable.core_rotate_arrow, 0);
                    }
                });
            }
        }));

        // A ResultViewEvent opens the option popup anchored to the event's view;
        // bindUntilDestroyView ties this subscription to the view's lifetime instead of
        // viewSubscription.
        subject.ofType(BettingCategoryFragment.ResultViewEvent.class)
                .compose(this.<BettingCategoryFragment.ResultViewEvent>bindUntilDestroyView())
                .subscribe(this::showIssuePicker);

        if (subject != null) {
            subscription.add(
                    subject.ofType(RankFactory.class)
                            .subscribe(new Action1<RankFactory>() {
                                @Override
                                public void call(RankFactory event) {
                                    onRankEvent(event);
                                }

                                public void onRankEvent(RankFactory event) {
                                    // Checks run in order: an issue must be selected, at least one
                                    // id must be picked, and the picked ids must still match
                                    // loaded teams.
                                    if (selectedIssue.get() == null) {
                                        JcRankOptionsFragment.this.showMessage("没有可投注的期号");
                                        return;
                                    }

                                    if (JcRankOptionsFragment.this.selectedTeamIds == null || JcRankOptionsFragment.this.selectedTeamIds.size() == 0) {
                                        JcRankOptionsFragment.this.showMessage("您还没有选择任何队伍");
                                        return;
                                    }

                                    // Can come back empty when the picked ids are not among the
                                    // current grid items, for example after the data was replaced.
                                    ArrayList<BettingTeamInfo> list = getSelectedTeams();
                                    if (list == null || list.size() == 0) {
                                        JcRankOptionsFragment.this.showMessage("没有找到选择到的队伍，请刷新重试");
                                        return;
                                    }

                                    Bundle bundle = new Bundle();
                                    // Request code 100 below matches the check in
                                    // onActivityResult, which reads the returned ids from the same
                                    // SELECTION_KEY.
                                    bundle.putParcelableArrayList(SELECTION_KEY, list);
                                    bundle.putParcelable(JcRankBettingConfirmFragment.currentIssueKey, selectedIssue.get());

                                    Intent intent = BettingConfirmActivity.createIntent(getLotteryType(), JcRankBettingConfirmFragment.class, bundle);
                                    JcRankOptionsFragment.this.startActivityForResult(intent, 100);
                                }
                            })
            );
        }

        if (subject != null) {
            subscription.add(
                    subject.ofType(Singleton.class)
                            .subscribe(new Action1<Singleton>() {
                                           @Override
                                           public void call(Singleton singleton) {
                                               onSingletonEvent(singleton);
                                           }

                                           public void onSingletonEvent(Singleton event) {
                                               // Forgets every pick first, then calls clearData.
                                               JcRankOptionsFragment.this.selectedTeamIds.clear();
                                               JcRankOptionsFragment.this.clearData();
                                           }
                                       }
                            )
            );
        }
    }

    /**
     * Popup made by showIssuePicker; kept so onIssueSelected can dismiss it after a choice.
     */
    private PopupWindow optionsPopup;

    private void showIssuePicker(BettingCategoryFragment.ResultViewEvent event) {
        if (ArrayWrapper.isNullOrEmpty(this.issueList)) {
            return;
        }

        ArrayList<OptionInfo> options = new ArrayList<>();
        // Each option's key is the boxed issue id, which onIssueSelected casts back to Integer to
        // find the issue.
        for (IssueInfo row : this.issueList) {
            options.add(new OptionInfo(Integer.valueOf(row.getId()), row.getName()));
        }

        // The current issue, if any, is passed as the preselected option; the lambda routes the
        // user's choice to onIssueSelected.
        this.optionsPopup = OptionPopupHelper.createPopup(this.getActivity(), options,
                this.selectedIssue.get() == null ? null : new OptionInfo(Integer.valueOf(this.selectedIssue.get().getId()), this.selectedIssue.get().getName()),
                2,
                (option) -> this.onIssueSelected(option));

        PopupAnchor.show(this.optionsPopup, event.getView());
    }

    private void onIssueSelected(OptionInfo option) {
        if (this.optionsPopup != null && this.optionsPopup.isShowing()) {
            this.optionsPopup.dismiss();
        }

        // Only a different issue triggers a change: with issue 5 selected, choosing 5 just closes
        // the popup, while choosing 7 sets issue 7, clears the picks and reloads the teams for 7.
        int key = (Integer) option.getKey();
        IssueInfo matched = null;
        if (!ArrayWrapper.isNullOrEmpty(this.issueList)) {
            matched = this.issueList.firstMatch(issueInfo -> hasIssueId(key, issueInfo));
        }
        if (matched != null &&
                (this.selectedIssue.get() == null || this.selectedIssue.get().getId() != matched.getId())) {
            this.selectedIssue.set(matched);
            this.selectedTeamIds.clear();
            this.reload();
        }
    }

    /**
     * Returns a boxed Boolean because firstMatch takes it as a predicate over the issue list.
     */
    private static Boolean hasIssueId(int key, IssueInfo issueInfo) {
        return issueInfo.getId() == key;
    }

    @Override
    public void onDestroyView() {
        this.viewSubscription.unsubscribe();

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the confirm screen replaces the picks with the ids it returns under
        // SELECTION_KEY, then calls clearData.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            this.selectedTeamIds = data.getStringArrayListExtra(SELECTION_KEY);
            this.clearData();
        }
    }

    @Override
    public void onEvent(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
        // Only the action sheet with ISSUE_FILTER_DIALOG_TAG is handled here, using the same rule
        // as onIssueSelected; other dialogs and event types go to super.
        if (ISSUE_FILTER_DIALOG_TAG.equals(dialogFragment.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult data = (ActionSheetResult) event;
                dialogFragment.dismiss();

                int key = (Integer) data.getItem().getKey();
                IssueInfo matched = null;
                if (!ArrayWrapper.isNullOrEmpty(this.issueList)) {
                    matched = this.issueList.firstMatch(issueInfo -> hasIssueIdMatch(key, issueInfo));
                }

                if (matched != null &&
                        (this.selectedIssue.get() == null ||
                                this.selectedIssue.get().getId() != matched.getId())) {
                    this.selectedIssue.set(matched);
                    this.selectedTeamIds.clear();
                    this.reload();
                }
            }
        } else {
            super.onEvent(dialogFragment, event);
        }
    }

    private static Boolean hasIssueIdMatch(int key, IssueInfo issueInfo) {
        return issueInfo.getId() == key;
    }

    private static final String ISSUE_FILTER_DIALOG_TAG = "DIALOG_TAG_ISSUE_FILTER";

    /**
     * Builds the dropdown as a vertical list of 35dp rows, one per issue, with the selected issue
     * in the highlighted text color. The caller checks issueList for emptiness before calling,
     * since the loop reads its size directly.
     */
    private View buildIssueDropdown(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LinearLayout result = new LinearLayout(getActivity());
        result.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < this.issueList.size(); i++) {
            final IssueInfo issue = this.issueList.get(i);

            TextView text = new TextView(getActivity());

            if (this.selectedIssue.get() != null && issue.getId() == this.selectedIssue.get().getId()) {
                text.setTextColor(getActivity().getResources().getColor(ResourceIds.color.core_text_remarkable));
            } else {
                text.setTextColor(getActivity().getResources().getColor(ResourceIds.color.core_text_primary));
            }
            text.setText(issue.getName());
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(ResourceIds.dimen.core_text_medium));
            text.setBackgroundResource(ResourceIds.drawable.core_drop_down_item_bg);

            text.setGravity(Gravity.CENTER);
            text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row for the issue already selected just closes the popup; any other row
                    // sets it, clears the picks and reloads.
                    if (selectedIssue.get() == null || selectedIssue.get().getId() != issue.getId()) {
                        selectedIssue.set(issue);
                        selectedTeamIds.clear();
                        JcRankOptionsFragment.this.reload();
                    }
                    if (JcRankOptionsFragment.this.issuePopup != null && JcRankOptionsFragment.this.issuePopup.isShowing()) {
                        JcRankOptionsFragment.this.issuePopup.dismiss();
                    }
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 35));
            // Every row after the first is pulled up by one pixel so the borders of neighbouring
            // row backgrounds overlap instead of doubling.
            if (i > 0) {
                params.setMargins(0, -1, 0, 0);
            }

            result.addView(text, params);
        }

        // Translucent area below the items; tapping it closes the popup
        View view = new View(getActivity());
        view.setBackgroundDrawable(new ColorDrawable(0x6A000000));
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        viewParams.weight = 1;
        result.addView(view, viewParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JcRankOptionsFragment.this.issuePopup != null && JcRankOptionsFragment.this.issuePopup.isShowing()) {
                    JcRankOptionsFragment.this.issuePopup.dismiss();
                }
            }
        });

        return result;
    }

    /**
     * Maps picked ids to the loaded team objects in pick order, skipping ids with no match; for
     * picks [a, c] and items [a, b] it returns [a]. Returns null when there are no picks or no
     * items.
     */
    private ArrayList<BettingTeamInfo> getSelectedTeams() {
        if (this.selectedTeamIds == null || this.selectedTeamIds.size() == 0) {
            return null;
        }

        final List<BettingTeamInfo> list = this.getItems();

        if (list == null || list.size() == 0) {
            return null;
        }

        ArrayList<BettingTeamInfo> result = new ArrayList<BettingTeamInfo>();

        for (final String id : this.selectedTeamIds) {
            BettingTeamInfo row = ListUtil.first(list, new Func1<BettingTeamInfo, Boolean>() {
                @Override
                public Boolean call(BettingTeamInfo bettingTeamInfo) {
                    return bettingTeamInfo.getId().equals(id);
                }
            });

            if (row != null) {
                result.add(row);
            }
        }

        return result;
    }

    protected LotteryType getLotteryType() {
        return LotteryType.JcRank;
    }

    protected List<BettingTeamInfo> extractTeams(BettingSalesData data) {
        // Gives null rather than an empty list when the data has no teams; data itself must not be
        // null.
        return ArrayWrapper.isNullOrEmpty(data.getTeams()) == true ? null : data.getTeams().toList();
    }

    @Override
    protected LotteryRequest<BettingSalesData> createRequest() {
        // With no selected issue the request is built with a null id.
        return BettingSalesDataRequest.create()
                .setId(this.selectedIssue.get() == null ? null : Integer.valueOf(this.selectedIssue.get().getId()));
    }

    public void bindTeamItem(TeamViewHolder holder, BettingTeamInfo item, int position) {
        holder.setTeamId(item.getId());
        // The view gets the selected issue's play type (or null), the team's display values, a
        // null disable flag read as false, and whether the team id is in the picks.
        holder.view.bind(
                this.selectedIssue.get() == null ? null : Integer.valueOf(this.selectedIssue.get().getPlayType()),
                item.getLogo(),
                item.getName(),
                item.getOdds(),
                item.getDisable() == null ? false : item.getDisable(),
                selectedTeamIds == null ? false : selectedTeamIds.contains(item.getId())
        );
    }

    public TeamViewHolder createTeamViewHolder(ViewGroup parent) {
        return new TeamViewHolder(new JcRankOptionView(
                this.getActivity()));
    }

    /**
     * Binds one grid cell to a team id; bindTeamItem resets teamId on each bind, so a recycled
     * holder updates the picks for the team it now shows.
     */
    public class TeamViewHolder extends ViewHolderAdapter.SimpleViewHolder<JcRankOptionView> {
        private String teamId;

        public TeamViewHolder(final JcRankOptionView view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamViewHolder.this.view.toggle();
                    if (TeamViewHolder.this.view.isChecked()) {
                        // The contains check keeps each id in the list at most once, even if a
                        // click arrives when the id is already there.
                        if (!selectedTeamIds.contains(teamId)) {
                            selectedTeamIds.add(teamId);
                        }
                    } else {
                        selectedTeamIds.remove(teamId);
                    }
                }
            });
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无投注数据";
    }
}
