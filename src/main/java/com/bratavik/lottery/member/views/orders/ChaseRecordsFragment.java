/*
 * Lists the user's chase records through the base query list, using the CHASE_RECORDS filter key
 * and a ChaseRecordsRequest. Tapping a row opens ChaseDetailsFragment for a result. When that
 * screen returns RESULT_OK, which it sets after a successful cancel, the list reloads. Each row
 * shows the lottery logo or its name, the money and issue progress texts, and the chase state,
 * colored by whether the chase is still running.
 */
package com.bratavik.lottery.member.views.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.ChaseState;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.core.views.BaseQueryListFragment;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter.SimpleViewHolder;
import com.bratavik.lottery.member.MemberResources.Color;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;
import com.bratavik.lottery.member.models.ChaseRecords;
import com.bratavik.lottery.member.models.ChaseRecordsItem;
import com.bratavik.lottery.member.requests.ChaseRecordsRequest;
import com.bratavik.android.ui.paging.ActivityCallbacks;

/**
 * 追号记录列表界面。
 */
public class ChaseRecordsFragment extends BaseQueryListFragment<ChaseRecordsFragment.ChaseRecordViewHolder, ChaseRecordsItem, ChaseRecords>
        implements ActivityCallbacks {
    /**
     * Matched in onActivityResult to recognise a return from the details screen.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected BasePagingQueryLotteryRequest createQueryRequest() {
        // The request is built through a protected factory method, so a subclass can supply a
        // differently configured request.
        return createChaseRecordsRequest();
    }

    public static ChaseRecordsFragment newInstance() {
        return new ChaseRecordsFragment();
    }

    @Override
    protected BasicData.QueryFilter.Key getQueryKey() {
        return BasicData.QueryFilter.Key.CHASE_RECORDS;
    }

    protected ChaseRecordsRequest createChaseRecordsRequest() {
        return ChaseRecordsRequest.create();
    }

    @Override
    protected void onItemClick(final ChaseRecordsItem item, int position) {
        super.onItemClick(item, position);

        // Positions at or past getItemCount() do not correspond to a loaded record and are
        // ignored.
        if (position >= getItemCount()) {
            return;
        }

        // The record's name becomes the prefix of the details screen title, for example
        // "name追号详情".
        startActivityForResult(ChaseDetailsFragment.createIntent(item.getChaseId(), item.getName()), REQUEST_CODE);
    }

    @Override
    public ChaseRecordViewHolder createViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(Layout.member_chase_records_item, parent, false);

        TextView iconView = (TextView) v.findViewById(Id.member_chase_records_item_icon);
        TextView moneyStateView = (TextView) v.findViewById(Id.member_chase_records_item_money_state);
        TextView issueStateView = (TextView) v.findViewById(Id.member_chase_records_item_issue_state);
        TextView stateView = (TextView) v.findViewById(Id.member_chase_records_item_state);

        return new ChaseRecordViewHolder(v, iconView, moneyStateView, issueStateView, stateView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the details screen triggers a reload; other request codes
        // and results are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    public void bind(ChaseRecordViewHolder holder, ChaseRecordsItem item, int position) {
        // Rows are reused, so both branches reset the text and the background. With a logo, the
        // name text is cleared; without one, the name is shown and any previous logo is removed.
        Drawable lotteryLogo = LotteryType.getLotteryLogo(item.getLotteryType());
        if (lotteryLogo != null) {
            holder.getIcon().setText(null);
            holder.getIcon().setBackgroundDrawable(lotteryLogo);
        } else {
            holder.getIcon().setText(item.getName());
            holder.getIcon().setBackgroundDrawable(null);
        }
        holder.getMoneyState().setText(item.getMoneyStateText());
        holder.getIssueState().setText(item.getIssueStateText());
        // A null state shows no text, and because ChaseState.Running.equals(null) is false it
        // falls to the secondary color below.
        holder.getState().setText(item.getState() != null ? item.getState().getName() : null);

        if (ChaseState.Running.equals(item.getState())) {
            holder.getState().setTextColor(getActivity().getResources().getColor(Color.core_text_remarkable2));
        } else {
            holder.getState().setTextColor(getActivity().getResources().getColor(Color.core_text_secondary));
        }
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "还没有追号记录";
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    /**
     * Keeps the row's child views, looked up once in createViewHolder, and exposes them to bind
     * through getters.
     */
    protected static class ChaseRecordViewHolder extends SimpleViewHolder<View> {

        private final TextView icon;
        private final TextView moneyState;
        private final TextView issueState;
        private final TextView state;

        public ChaseRecordViewHolder(View v, TextView icon, TextView moneyState,
                TextView issueState, TextView state) {
            super(v);
            this.icon = icon;
            this.moneyState = moneyState;
            this.issueState = issueState;
            this.state = state;
        }

        public TextView getIcon() {
            return icon;
        }

        public TextView getMoneyState() {
            return moneyState;
        }

        public TextView getIssueState() {
            return issueState;
        }

        public TextView getState() {
            return state;
        }
    }
}
