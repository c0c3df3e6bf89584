/*
 * Paged list of past draws for one lottery, where tapping a row expands a child detail fragment
 * under it. Paging and plain requests both come from createListRequest, which adds issueId when
 * saved state or the initial bundle holds "ISSUE_ID". Expanded rows are tracked by adapter
 * position in expandedIds, starting with position 0. bindItem attaches or detaches the child
 * fragment for the bound position so recycled holders show the right state, and the click listener
 * toggles it, collapsing with a height animation before detaching.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.helper.HeightAnimation;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.builders.ResultListItems;
import com.bratavik.lottery.results.models.DigitResultsListData;
import com.bratavik.lottery.results.models.ResultListInfo;
import com.bratavik.lottery.results.requests.DigitResultsListRequest;

import java.util.ArrayList;

//列表外，详情也在其中
public abstract class DigitResultsListFragment extends PagedListFragment2 {

    /**
     * Null means no issue filter; it is saved and restored under "ISSUE_ID".
     */
    private Integer issueId;
    /**
     * Holds adapter positions, not issue ids; removal uses Integer.valueOf so it goes by value
     * rather than index.
     */
    private ArrayList<Integer> expandedIds = new ArrayList<>();

    @Override
    public void bind(ViewHolder holder, Object item, int position) {//绑定视图View
        // The casts require holders from createItemHolder and items of type ResultListInfo.
        bindItem((ResultListItems.ResultListHolder) holder, (ResultListInfo) item, position);
    }

    @Override
    public com.bratavik.lottery.core.widgets.holder.ViewHolder createViewHolder(ViewGroup parent) {//创建一个ViewHolder
        return createItemHolder(parent);
    }


    @Override
    protected void onDataReceived(Object data) {//显示数据结果
        // Both data paths go through onListLoaded, giving subclasses one hook to override.
        onListLoaded((DigitResultsListData) data);
    }

    @Override
    protected void applyResults(PagedResults results) {//数据请求成功返回
        onListLoaded((DigitResultsListData) results);
    }


    /**
     * The returned fragment is placed in the container with id DETAIL_ID_BASE + position under a
     * per-position tag.
     */
    protected abstract Fragment createDetailFragment(int issueId);//创建详情页

    @Override
    protected BasePagingLotteryRequest createPagingRequest() {//创建分页请求
        return createListRequest();
    }

    @Override
    protected LotteryRequest createRequest() {//创建一般请求
        return createListRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when set, so restoreState leaves issueId null if it was never restored.
        if (issueId != null) {
            outState.putInt("ISSUE_ID", issueId);
        }
    }

    @Override
    protected void restoreState(Bundle savedState, Bundle initialState) {//恢复状态
        super.restoreState(savedState, initialState);
        // Without saved state the initial bundle is used, so an "ISSUE_ID" there also sets the
        // filter.
        if (savedState == null) {
            savedState = initialState;
        }
        if (savedState != null && savedState.containsKey("ISSUE_ID")) {
            issueId = savedState.getInt("ISSUE_ID");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position 0 starts expanded, so the first row shows its detail on first bind.
        expandedIds.add(0);//arrayList 添加 0
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {//当在onCreateView中返回的view被创建的时候这个方法被调用
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {//结束了这个view的生命周期
        super.onDestroyView();
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {//事件触发
        super.onEvent(dialog, event);
    }

    /**
     * Used for the list request's lottery id and for binding each row.
     */
    protected abstract LotteryType getLotteryType();

    protected void onListLoaded(DigitResultsListData list) {
        // Calls super directly. Calling this.applyResults would re-enter onListLoaded and
        // recurse forever.
        super.applyResults(list);
    }

    protected DigitResultsListRequest createListRequest()
    {
        // issueId is passed as it stands, including null when nothing was restored.
        return DigitResultsListRequest
                .create()
                .setLotteryType(getLotteryType().getId())
                .setIssueId(issueId);
    }

    public com.bratavik.lottery.results.builders.ResultListItems.ResultListHolder createItemHolder(ViewGroup viewGroup) {
        // The parent argument is not used; the holder is built from the activity alone.
        return ResultListItems.createHolder(getActivity());
    }

    public void bindItem(final ResultListItems.ResultListHolder holder, final ResultListInfo item, final int position) {
        ResultListItems.bindResultItemCompact(getActivity(), getLotteryType(), holder, item, position);//绑定条目

        // Tag and container id are both derived from position, e.g. position 3 uses
        // PRE_DETAIL_TAG_KEY + 3 and DETAIL_ID_BASE + 3, so each position has at most one detail
        // fragment.
        final String tag = ResultListItems.PRE_DETAIL_TAG_KEY + position;
        final FragmentTransaction t = getChildFragmentManager().beginTransaction();
        if (expandedIds.contains(position)) {
            // A recycled holder may carry a container left at height 0 by a collapse.
            holder.getView2().findViewById(ResultListItems.DETAIL_ID_BASE + position).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // An existing fragment for this tag is attached instead of replaced, so each
            // position's detail is created once and then reused.
            if (getChildFragmentManager().findFragmentByTag(tag) == null) {
                t.replace(ResultListItems.DETAIL_ID_BASE + position, createDetailFragment(item.getIssueId()), tag).commitAllowingStateLoss();
            } else {
                t.attach(getChildFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();
            }

            // The tag is stored on the holder so a later collapsed bind can find the fragment this
            // holder last showed.
            holder.getView2().setTag(tag);//绑定标签
            holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow_up);
        } else {
            // Uses the holder's previous tag, which after recycling can belong to a different
            // position, and detaches that fragment.
            if (holder.getView2().getTag() != null && getChildFragmentManager().findFragmentByTag(holder.getView2().getTag().toString()) != null) {
                t.detach(getChildFragmentManager().findFragmentByTag(holder.getView2().getTag().toString())).commitAllowingStateLoss();
            }
            holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow);
        }

        // The listener is reset on every bind so it captures the current position and item.
        holder.getView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tag = ResultListItems.PRE_DETAIL_TAG_KEY + position;

                final FragmentTransaction t = getChildFragmentManager().beginTransaction();
                // Only entering fragments animate; the 0 means no exit animation, since collapse
                // uses its own height animation.
                t.setCustomAnimations(ResultResources.Anim.fragment_anim_down, 0);

                // Collapse path: the position stays in expandedIds until the animation ends.
                if (expandedIds.contains(position)) {
                    final View view = holder.getView2().findViewById(ResultListItems.DETAIL_ID_BASE + position);
                    final HeightAnimation ha = HeightAnimation.create(view);
                    // Shrinks from the current measured height to 0, e.g. 300 px down to 0, over
                    // the system's medium animation time.
                    ha.setRange(view.getMeasuredHeight(), 0);
                    ha.setDuration(getActivity().getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    ha.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Detaching after the animation keeps the detail visible while the
                            // container shrinks.
                            getChildFragmentManager().beginTransaction().detach(getChildFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();

                            // Integer.valueOf selects remove(Object); remove(position) would
                            // delete by index, e.g. remove(3) would drop the fourth entry.
                            expandedIds.remove(Integer.valueOf(position));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.startAnimation(ha);
                    holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow);
                } else {
                    // Expand path: the position is recorded first, then the fragment is created or
                    // reattached.
                    expandedIds.add(position);

                    // A previous collapse left this container at height 0, so it is reset before
                    // the detail is shown.
                    holder.getView2().findViewById(ResultListItems.DETAIL_ID_BASE + position).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    if (getChildFragmentManager().findFragmentByTag(tag) == null) {
                        t.replace(ResultListItems.DETAIL_ID_BASE + position, createDetailFragment(item.getIssueId()), tag).commitAllowingStateLoss();
                    } else {
                        t.attach(getChildFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();
                    }
                    holder.getView2().setTag(tag);

                    holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow_up);
                }
            }
        });
    }


    @Override
    protected CharSequence getEmptyTips() {//list为空显示的提示信息
        // An empty string, unlike the null returned by the detail fragment.
        return "";
    }
}
