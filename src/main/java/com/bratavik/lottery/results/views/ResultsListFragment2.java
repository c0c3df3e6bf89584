/*
 * Lists the latest draw result of each lottery, one row per lottery, and opens that lottery's
 * result screen when a row is tapped. Because shouldAutoLoad returns true, onViewCreated calls
 * reload() each time the view is created. The request comes from createRequest. Arriving data goes
 * through onDataReceived, which drops items whose lottery type id LotteryType.getLotteryType
 * cannot resolve before handing the rest to the base class; toItems applies the same filter again.
 * Rows come from newViewHolder and are filled by bindItemView. bindItemView draws the result balls
 * into the row's remark container, using the padding computed in onViewCreated.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.ItemListFragment;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.builders.ResultBallViews;
import com.bratavik.lottery.results.models.ResultsListItem;
import com.bratavik.lottery.results.requests.ResultsListRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ResultsListFragment2 extends ItemListFragment<ResultsListItem[], ResultsListItem, ResultsListFragment2.ResultItemHolder> {
    /**
     * Padding in pixels, passed twice to ResultBallViews.buildResultView. It is 20dp converted for
     * the screen density in onViewCreated, and it stays 0 until the view exists.
     */
    private int padding;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Turns the array into a list and removes unsupported lottery types through
     * filterSupportedItems.
     */
    @Override
    protected List<ResultsListItem> toItems(ResultsListItem[] items) {
        return filterSupportedItems(items);
    }

    @Override
    public void bind(ResultItemHolder viewHolder, ResultsListItem item, int position) {
        bindItemView(viewHolder, item, position);
    }

    @Override
    protected void onItemClick(ResultsListItem item, int position) {
        openDetail(item, position);
    }

    @Override
    public ResultItemHolder createViewHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    @Override
    protected void onDataReceived(ResultsListItem[] items) {
        // Filters first, then hands only the supported items to the base onDataReceived.
        setFilteredItems(items);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResultResources.Layout.results_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before reload() is called, so rows bound after the data arrives get the converted
        // value and not 0.
        padding = DensityUtil.dip2px(getContext(),20);
        if (shouldAutoLoad())
            reload();
    }

    @Override
    protected LotteryRequest<ResultsListItem[]> createRequest() {
        return ResultsListRequest.create();
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    /**
     * Removes items through the iterator, because removing from the list inside a for-each would
     * throw ConcurrentModificationException. For example, items whose type ids resolve to
     * SuperLotto, null and Fc3D give a two-item list. If ListUtil.toList returns null, the method
     * returns null.
     */
    protected List<ResultsListItem> filterSupportedItems(ResultsListItem[] items) {
        List<ResultsListItem> list = ListUtil.toList(items);
        if (list != null) {
            for (Iterator<ResultsListItem> iterator = list.iterator(); iterator.hasNext(); ) {
                ResultsListItem item = iterator.next();
                if (LotteryType.getLotteryType(item.getLotteryType()) == null) {
                    iterator.remove();
                }
            }
        }
        return list;
    }
    @Override
    protected CharSequence getEmptyTips() {

        return "暂无开奖结果";
    }
    @Override
    protected boolean shouldAutoLoad() {
        return true;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onDestroy() {
        // Unsubscribes only while the composite is still active. Calling unsubscribe again would
        // have no effect.
        if (subscriptions != null && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();

        super.onDestroy();
    }

    /**
     * Copies the supported items into a new array, so a null input reaches the base onDataReceived
     * as an empty array and not as null. For example, three items with one unknown type id become
     * a two-element array.
     */
    protected void setFilteredItems(ResultsListItem[] items) {
        List<ResultsListItem> filteredItems = new ArrayList<>();
        if (items != null) {

            for (ResultsListItem item : items) {
                if (LotteryType.getLotteryType(item.getLotteryType()) != null)
                    filteredItems.add(item);
            }
        }

        super.onDataReceived(filteredItems.toArray(new ResultsListItem[filteredItems.size()]));
    }


    public static Fragment newInstance() {
        return new ResultsListFragment2();
    }

    /**
     * Null items and unknown types return at once, leaving the recycled row's old content in
     * place. Otherwise the remark container is cleared first, because the FrameLayout would stack
     * a new ball view on top of the one from the row's previous item.
     */
    public void bindItemView(ResultItemHolder holder, ResultsListItem item, int position) {
        if (item == null) {
            return;
        }
        LotteryType lotteryType = LotteryType.getLotteryType(item.getLotteryType());
        if (lotteryType == null)
            return;

        holder.getRemark().removeAllViews();
        int lotteryTypeId = item.getLotteryType();
        //bind lottery logo and name
        holder.getLogo().setImageDrawable(LotteryType.getLotteryLogo(lotteryTypeId));
        holder.getName().setText(LotteryType.getName(lotteryTypeId));

        //bind issue
        holder.getIssue().setText(item.getIssueText());
        // Builds the ball view from the item's remark text. getDimension returns the small text
        // size already in pixels, as a float.
        holder.getRemark().addView(ResultBallViews.buildResultView(getContext(), LotteryType.getLotteryType(lotteryTypeId), item.getRemark(), getContext().getResources().getDimension(ResultResources.Dimen.core_text_small),padding,padding));
    }

    public ResultItemHolder newViewHolder(ViewGroup parent) {
        return new ResultItemHolder(LayoutInflater.from(parent.getContext()).inflate(ResultResources.Layout.results_main_item_base, parent, false));
    }


    /**
     * Ignores null items and unresolvable types. Otherwise it gets the IntentFactory from
     * ServiceLocator, asks it for the result intent of this lottery type id, and starts that
     * intent.
     */
    protected void openDetail(ResultsListItem item, int position) {
        if (item == null) {
            return;
        }
        LotteryType lotteryType = LotteryType.getLotteryType(item.getLotteryType());
        if (lotteryType == null)
            return;


        startActivity(ServiceLocator.get(IntentFactory.class).openLotteryResult(item.getLotteryType()));

    }


    /**
     * Looks up the logo, name, issue and remark views of the row layout once by id, so binding a
     * recycled row needs no further findViewById calls.
     */
    protected static class ResultItemHolder extends ViewHolder<View> {


        private final ImageView logo;
        private final TextView nameView;
        private final TextView issueView;
        private final FrameLayout remarkContainer;

        public ResultItemHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(ResultResources.Id.result_base_award_img);
            nameView = (TextView) itemView.findViewById(ResultResources.Id.result_base_award_lottery_name);
            remarkContainer = (FrameLayout) itemView.findViewById(ResultResources.Id.result_base_award_remark);
            issueView = (TextView) itemView.findViewById(ResultResources.Id.result_base_award_time);

        }

        public ImageView getLogo() {
            return logo;
        }

        public TextView getName() {
            return nameView;
        }

        public TextView getIssue() {
            return issueView;
        }

        public FrameLayout getRemark() {
            return remarkContainer;
        }
    }
}
