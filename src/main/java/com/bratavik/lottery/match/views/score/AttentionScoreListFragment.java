/*
 * Shows the live-score list of matches the user follows for the current lottery type, as the
 * Attention column of ScoreListFragment. Both the first and the paging request carry the followed
 * schedule ids from AttentionMatchManager, and each refreshed result prunes followed ids that no
 * longer come back before the base class handles it. Two subscriptions made in onViewCreated keep
 * the list in step: column changes reload only when needed, and attention changes either reload on
 * additions or cut removed matches out of the loaded groups in place. Each group header has a
 * delete button that opens a confirm dialog holding the group index; onEvent then cancels every
 * match of that group and drops the group from the adapter.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.GroupedExpandableFragment.GroupViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.AttentionMatchScoreRequest;
import com.bratavik.lottery.match.score.AttentionMatchManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 关注直播赛事列表
 * 
 */
public class AttentionScoreListFragment extends ScoreListFragment {
    /**
     * Tag under which the delete confirm dialog is shown; onEvent acts only on dialogs carrying
     * this tag, so other dialogs reporting to this fragment are ignored.
     */
    private static final String DELETE_ATTENTION_TAG = "DELETE_ATTENTION";

    /**
     * Bundle key for the group index that bindGroup and configurePinnedHeader put in the confirm
     * dialog's arguments and that onEvent reads back.
     */
    private static final String DIALOG_ARGUMENTS_KEY = "DIALOG_ARGUMENTS";

    /**
     * View id resources reused as keys for View.setTag(int, Object), which requires an application
     * resource id as key; each group row's arrow and delete views are stored on its title under
     * these keys.
     */
    private final static int arrowViewTagId = MatchResources.id.match_expandable_list_arrow;

    private final static int deleteViewTagId = MatchResources.id.match_expandable_list_delete;

    /**
     * 用于标记是否真正的载入过数据
     */
    private boolean attentionLoaded = false;

    /**
     * Group rows come from createGroupHolder, which also stores the arrow and delete views this
     * list needs.
     */
    @Override
    public ViewHolder createGroupViewHolder(ViewGroup parent) {
        return createGroupHolder(parent);
    }

    /**
     * Every refreshed result goes through removeUnattentedMatches, which calls the base
     * implementation itself after pruning followed ids.
     */
    @Override
    protected void onDataRefreshed(LiveScoreData data) {
        removeUnattentedMatches(data);
    }

    /**
     * The first and the paging request are built the same way, so every page asks for the
     * currently followed schedule ids.
     */
    @Override
    protected LotteryRequest createRequest() {
        return createAttentionRequest();
    }

    @Override
    protected BasePagingLotteryRequest createPagingRequest() {
        return createAttentionRequest();
    }

    public static AttentionScoreListFragment newInstance() {
        return new AttentionScoreListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 在将其第一次请求的延后至这个时候，确保看到这个列表的时候，第一次会进行请求
        presenter.getColumnTypes().replayLast().compose(this.<ScoreColumnType> bindUntilDestroyView()).subscribe(new Action1<ScoreColumnType>() {
            @Override
            public void call(ScoreColumnType s) {
                // 第一次获取自己时才加载，或者是关注的赛事再别的query的情况下，被删除了，那就需要重新刷新列表，否则不需要重新刷新列表
                int size = AttentionMatchManager.getInstance().getAttention(presenter.getLotteryTypes().get()).size();
                // Acts only when the Attention column is current and either nothing has been
                // loaded yet, nothing is followed, or the followed ids differ from those
                // getScheduleIds reports; otherwise returning to this column keeps the loaded list
                // without a request.
                if (s.equals(getColumnType()) && (!attentionLoaded || size <= 0 || !ListUtil.isEquals(getScheduleIds(), AttentionMatchManager.getInstance().getAttention(presenter.getLotteryTypes().get())))) {

                    // attentionLoaded is left false here, so following a match later and coming
                    // back to the column still passes the check above.
                    if (size == 0) {
                        resetAdapter();
                        refreshData();
                        showLoadingState();
                        // 没有关注，也没有数据那就不进行网络请求了
                    } else {
                        // Set before reload so later column switches with unchanged ids skip the
                        // request.
                        attentionLoaded = true;
                        reload();
                    }
                }
            }
        });

        // 观察改变的事件
        AttentionMatchManager.getInstance().getChanges().compose(this.<AttentionMatchManager.AttentionChange> bindUntilDestroyView()).subscribe(new Action1<AttentionMatchManager.AttentionChange>() {
            @Override
            public void call(AttentionMatchManager.AttentionChange s) {
                // Changes are applied only while the Attention column is current and the change is
                // for the lottery type shown; others are ignored here and caught by the id
                // comparison above when the column is shown again.
                if (presenter.getColumnTypes().get().equals(getColumnType()) && s.getScoreLotteryType().equals(presenter.getLotteryTypes().get())) {
                    if (s.isAdded()) {
                        // An addition changes the ids the request carries, so the list is fetched
                        // again.
                        reload();
                    } else {
                        // 没有移除的赛事，只刷新列表
                        if (s.getMatchIds() == null || s.getMatchIds().length == 0) {
                            refreshData();
                            return;
                        }
                        // 移除操作没有改变参数，在这里就没有重新请求
                        boolean changed = false;
                        List<ExpandableData<Group, ScoreInfo>> needsToBeRemoved = new ArrayList<>();

                        // Example: groups A{1,2} and B{3} with removed ids {2,3}: A keeps match 1,
                        // B is emptied and queued for removal, and changed becomes true, so only
                        // group A remains after the removeAll below.
                        for (ExpandableData<Group, ScoreInfo> data : getExpandableData()) {
                            for (final Integer id : s.getMatchIds()) {
                                ScoreInfo info = ListUtil.first(data.getItems(), new Func1<ScoreInfo, Boolean>() {
                                    @Override
                                    public Boolean call(ScoreInfo o) {
                                        return o.getScheduleId() == id;
                                    }
                                });
                                if (info != null) {
                                    data.getItems().remove(info);
                                    if (data.getItems().size() == 0) { // 如果是空了，则移除
                                        // 不能在来源集合中进行移除，会报并发修改
                                        needsToBeRemoved.add(data);
                                    }
                                    changed = true;
                                }
                            }
                        }

                        if (needsToBeRemoved.size() > 0) {
                            getExpandableData().removeAll(needsToBeRemoved);
                        }

                        // Once the last group has been removed, the adapter is reset as in the
                        // no-attention case of the column subscription.
                        if (getExpandableData().size() == 0) {
                            resetAdapter();
                        }

                        // refreshData runs only when at least one shown match had a removed id;
                        // removing matches that are not in the list leaves the view untouched.
                        if (changed) {
                            refreshData();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Reacts only to button clicks on the delete confirm dialog, recognised by its tag.
        if (DELETE_ATTENTION_TAG.equals(dialog.getTag()) && BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
            BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
            // 得到组索引
            final int groupIndex = dialog.getArguments().getInt(DIALOG_ARGUMENTS_KEY);
            // Only the button whose id is Integer.MAX_VALUE cancels the follow; any other button
            // does nothing here.
            if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {
                // 取消关注
                dialog.dismiss();
                // 获取关注的所有列表
                int childCount = adapter.getChildrenCount(groupIndex);
                List<Integer> removeIds = new ArrayList<>();
                // Collects the schedule ids of every match in the group, last child first; an
                // empty group makes no cancel call and stays in place.
                for (int i = childCount - 1; i >= 0; i--) {
                    removeIds.add(adapter.getChild(groupIndex, i).getScheduleId());
                }
                if (!removeIds.isEmpty()) {
                    // 取消
                    AttentionMatchManager.getInstance().cancelAttention(getActivity(), presenter.getLotteryTypes().get(), removeIds.toArray(new Integer[removeIds.size()]), new Action0() {
                        @Override
                        public void call() {
                            adapter.removeGroup(groupIndex);
                        }
                    });
                }

            }
        }
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.Attention;
    }

    /**
     * Uses the current lottery type's id and its followed schedule ids; scheme amounts are asked
     * for only when schemeAmountEnabled is set and a user is logged in.
     */
    protected AttentionMatchScoreRequest createAttentionRequest() {
        return AttentionMatchScoreRequest.create().setLotteryType(presenter.getLotteryTypes().get().getId()).setScheduleIds(AttentionMatchManager.getInstance().getAttention(presenter.getLotteryTypes().get()))
                .setHasSchemeAmount(schemeAmountEnabled && UserLoginManager.getInstance().isLoggedIn()).setCompanyKey(getCompanyKey());
    }

    /**
     * Drops from AttentionMatchManager every followed id of the current lottery type that no
     * response record carries, then hands the data to the base onDataRefreshed. Example: followed
     * ids [5, 7, 9] and records with schedule ids 5 and 9 give a removal list of [7]; the list is
     * built walking the followed ids from last to first.
     */
    protected void removeUnattentedMatches(LiveScoreData data) {
        List<Integer> attentions = AttentionMatchManager.getInstance().getAttention(presenter.getLotteryTypes().get());
        // 去掉返回数据中已不存在的关注赛事
        int i = attentions.size();
        List<Integer> needsToBeRemoved = new ArrayList<>();
        for (int k = i - 1; k >= 0; k--) {
            boolean foundIt = false;
            int size = data.getRecords().size();
            for (int m = 0; m < size; m++) {
                if (attentions.get(k) == data.getRecords().get(m).getScheduleId()) {
                    foundIt = true;
                    break;
                }
            }
            if (!foundIt) {
                needsToBeRemoved.add(attentions.get(k));
            }
        }
        // removeAttention is called only when at least one id is missing, and always before the
        // base class processes the data.
        if (!needsToBeRemoved.isEmpty()) {
            AttentionMatchManager.getInstance().removeAttention(presenter.getLotteryTypes().get(), needsToBeRemoved.toArray(new Integer[needsToBeRemoved.size()]));
        }
        super.onDataRefreshed(data);
    }

    @Override
    public GroupViewHolder<View> createGroupHolder(ViewGroup parent) {
        // Inflated against parent without attaching; the holder wraps the whole row and exposes
        // the title as its text view.
        final View groupView = LayoutInflater.from(parent.getContext()).inflate(MatchResources.layout.match_expandable_list_group, parent, false);
        View arrowView = groupView.findViewById(MatchResources.id.match_expandable_list_arrow);
        View deleteView = groupView.findViewById(MatchResources.id.match_expandable_list_delete);
        TextView groupTitle = (TextView) groupView.findViewById(MatchResources.id.match_expandable_list_group_title);
        // Arrow and delete views are stored as tags on the title view, because the holder only
        // exposes the title view to bindGroup.
        groupTitle.setTag(arrowViewTagId, arrowView);
        groupTitle.setTag(deleteViewTagId, deleteView);
        return GroupViewHolder.of(groupView, groupTitle);
    }

    @Override
    public void bindGroup(GroupViewHolder<View> holder, final Group group, final int groupIndex, boolean expand) {
        // Works only with holders built by createGroupHolder, since the arrow and delete views are
        // read from tags that only it sets on the title.
        TextView tv = holder.getTextView();
        tv.setText(group.getTitle());
        final ImageView arrowView = (ImageView) tv.getTag(arrowViewTagId);
        ImageView deleteView = (ImageView) tv.getTag(deleteViewTagId);
        // A new listener is set on each bind, so the captured group and groupIndex are those of
        // the latest bind for this row.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group title is cut at its last space. Example: "Premier League 12" becomes
                // "Premier League". A title with no space is kept whole.
                final DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder().setMessage(
                        "将删除" + group.getTitle().substring(0, group.getTitle().lastIndexOf(" ") > 0 ? group.getTitle().lastIndexOf(" ") : group.getTitle().length()) + "的关注赛事?").addOkButton().addCancelButton().create();
                // Keeps any arguments the builder already set and adds the group index, which
                // onEvent reads back under DIALOG_ARGUMENTS_KEY.
                Bundle arguments = dialog.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putInt(DIALOG_ARGUMENTS_KEY, groupIndex);
                dialog.setArguments(arguments);
                dialog.setTargetFragment(AttentionScoreListFragment.this, 0);
                // Without a fragment manager the dialog is not shown and the click has no effect.
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), DELETE_ATTENTION_TAG);
                }
            }
        });
        // The arrow icon follows the expanded state passed in by the caller.
        if (expand) {
            arrowView.setImageResource(MatchResources.drawable.core_rotate_arrow_up);
        } else {
            arrowView.setImageResource(MatchResources.drawable.core_rotate_arrow);
        }
    }

    @Override
    public View createPinnedHeaderView() {
        // Inflating with a null root drops the layout's own root params, so AbsListView params are
        // set explicitly: full width, height wrapping the content.
        View groupView = LayoutInflater.from(getActivity()).inflate(MatchResources.layout.match_expandable_list_group, null);
        groupView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return groupView;
    }

    @Override
    public void configurePinnedHeader(View header, final int groupIndex) {
        // With no group at this index the header is left with its previous content.
        final Group group = getGroupAt(groupIndex);
        if (group == null) {
            return;
        }
        // Views are found by id here rather than through tags, because the pinned header comes
        // from createPinnedHeaderView and never passes through createGroupHolder.
        final TextView tv = (TextView) header.findViewById(MatchResources.id.match_expandable_list_group_title);
        tv.setText(group.getTitle());
        final ImageView arrowView = (ImageView) header.findViewById(MatchResources.id.match_expandable_list_arrow);
        final ImageView deleteView = (ImageView) header.findViewById(MatchResources.id.match_expandable_list_delete);
        // Same confirm dialog as in bindGroup, so deleting from the pinned header goes through the
        // same onEvent path.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder().setMessage(
                        "将删除" + group.getTitle().substring(0, group.getTitle().lastIndexOf(" ") > 0 ? group.getTitle().lastIndexOf(" ") : group.getTitle().length()) + "的关注赛事?").addOkButton().addCancelButton().create();
                Bundle arguments = dialog.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putInt(DIALOG_ARGUMENTS_KEY, groupIndex);
                dialog.setArguments(arguments);
                dialog.setTargetFragment(AttentionScoreListFragment.this, 0);
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(), DELETE_ATTENTION_TAG);
                }
            }
        });

        // The arrow icon comes from the group's own expanded flag, as no expand argument is passed
        // here.
        if (group.isExpand()) {
            arrowView.setImageResource(MatchResources.drawable.core_rotate_arrow_up);
        } else {
            arrowView.setImageResource(MatchResources.drawable.core_rotate_arrow);
        }
    }
}
