/*
 * Lists recommendation records page by page and drives buying, opening and top-ranking them.
 * createDataSource builds a type 6 RecommendRequest, and the current sort type is the only other
 * value it sets; picking an entry in the sort popup stores that type and refreshes. Paid rows go
 * through a verify-and-dialog step in RecommendActionHelper, free rows go straight to
 * payRecommend, and the rank action goes to verifyTopRecommend. Dialog results come back through
 * onEvent to onDialogResult, which is given payCallback to start a purchase. Each request raises a
 * busy status, passes a callback that lowers it, and is held in requestSubscription, so a new
 * action replaces the previous one.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.android.ui.widgets.holder.DataBindingViewHolder;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;
import rx.functions.Action6;
import rx.functions.Func2;
import rx.subscriptions.SerialSubscription;

public class RecommendListFragment extends ItemView implements ViewFactory {
    /**
     * Null until a sort entry is picked, so the first request is sent with a null sort type.
     */
    private Integer sortType;

    /**
     * Shared by the purchase, detail and rank requests. Setting a new subscription unsubscribes
     * the previous one.
     */
    private SerialSubscription requestSubscription = new SerialSubscription();
    private PopupWindow sortPopup;
    /**
     * Assigned in onViewCreated. onEvent hands it to onDialogResult as the way to start a
     * purchase.
     */
    private Action6<Integer, String, Integer, Integer, Integer, String> payCallback;

    @Override
    protected ObservableListAdapter createAdapter() {
        return createRecordsAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the shared subscription with the fragment before any click can start a
        // request.
        addSubscription(requestSubscription);

        payCallback = this::startPurchase;
        autoRefreshOnLayout();
    }

    /**
     * The parameter order follows the Action6 type. payRecommend takes the same values in a
     * different order (url, position, password, pay type, target type), so match them by name
     * when editing.
     */
    private void startPurchase(Integer recommendId, String payPassword, Integer payType, Integer targetType, Integer position, String url) {
        // Raises the busy status. hideProgress, passed as the final argument, is the callback that
        // lowers it.
        getEventSubject().onNext(StatusEvent.of(true));
        requestSubscription.set(RecommendActionHelper.payRecommend(getActivity(), recommendId,
                url, position, payPassword, payType, targetType, this::hideProgress));
    }

    private void hideProgress() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    @Override
    protected PagedRequest<RecommendRecords> createDataSource() {
        // Built for each page load, so it reads sortType at that moment. Every filter besides type
        // and sort is sent as null.
        return RecommendRequest.create()
                .setType(6)
                .setSortType(sortType)
                .setMatchId(null)
                .setUserId(null)
                .setTagType(null)
                .setFilterPayType(null)
                .setAchievement(null)
                .setLevels(null)
                .setContentType(null)
                .setMatchNames(null);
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
        // Text button that opens the sort menu, with core_spa_medium padding on both sides and a
        // pixel text size taken from core_text_medium.
        TextView button = (TextView) PopupMenus.createCharacterButton(context, null);
        button.setText("排序");
        button.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.core_spa_medium), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.core_spa_medium), 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.core_text_medium));
        button.setOnClickListener(this::showSortMenu);
        return button;
    }

    private void showSortMenu(View anchor) {
        // A new popup is built on every tap and kept in sortPopup so that onSortSelected can
        // dismiss it. The final true makes it focusable.
        sortPopup = new PopupWindow(PopupMenus.createMenuPopup(getActivity(),
                SortType.toKeyValues(), this::onSortSelected),
                getResources().getDimensionPixelSize(R.dimen.core_drop_down_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sortPopup.setTouchable(true);
        sortPopup.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so that touches outside
        // the popup can close it.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.showAsDropDown(anchor);
    }

    private void onSortSelected(KeyValueInfo info) {
        // Guarded because the popup may never have been built or may already be closed.
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        // The cast holds because toKeyValues stores each SortType itself as the key. sortType is
        // set before autoRefresh, so any request built afterwards reads the new value.
        sortType = ((SortType) info.getKey()).getValue();
        autoRefresh();
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_wide_separator);
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    protected SimpleBindingAdapter<RecommendRecordsItem> createRecordsAdapter() {
        // Both callbacks are made once and shared by every row's view model.
        final Action2<RecommendRecordsItem, Integer> clickCallback = this::onRecordClick;

        final Action2<Integer, Integer> rankCallback = this::onRankClick;

        // On each bind, the item and its position are turned into a RecommendRecordViewModel that
        // carries both callbacks.
        return BindingAdapter.of(R.layout.recommend_recycler_item, BR.viewModel,
                (item, position) -> this.createItem(clickCallback, rankCallback, item, position));
    }

    private void onRecordClick(RecommendRecordsItem item, Integer position) {
        // A positive pay amount takes the verify path with the fragment passed in. A null or zero
        // amount, for example 0, opens the record through the shorter payRecommend overload.
        if (item.getPayMoney() != null && item.getPayMoney() > 0) {
            getEventSubject().onNext(StatusEvent.of(true));
            requestSubscription.set(RecommendActionHelper.verifyAndShowDialog(getActivity(), this, item.getRecommendInfo().getId(), position,
                    this::hidePayProgress, item.getRecommendInfo().getDetailUrl()));
        } else {
            getEventSubject().onNext(StatusEvent.of(true));
            requestSubscription.set(RecommendActionHelper.payRecommend(getActivity(), item.getRecommendInfo().getId(), item.getRecommendInfo().getDetailUrl(),
                    position, this::hideDetailProgress));
        }
    }

    private void hidePayProgress() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void hideDetailProgress() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onRankClick(Integer recommendId, Integer position) {
        getEventSubject().onNext(StatusEvent.of(true));
        // Raises the busy status and passes hideProgressDialog as the callback that lowers it.
        requestSubscription.set(RecommendActionHelper.verifyTopRecommend(getActivity(), this, recommendId, position, this::hideProgressDialog));
    }

    private void hideProgressDialog() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private RecommendRecordViewModel createItem(Action2<RecommendRecordsItem, Integer> clickCallback,
                                                Action2<Integer, Integer> rankCallback,
                                                RecommendRecordsItem recordsItem, Integer position) {
        return new RecommendRecordViewModel(this, recordsItem, position, clickCallback, rankCallback);
    }

    private enum SortType {
        /**
         * Each constant pairs the sort value passed to setSortType with its menu label.
         * MatchStarted sends 5 and MatchPublish sends 1.
         */
        MatchStarted(5, "按开赛时间"), MatchPublish(1, "按发布时间");

        private final int value;
        private final String label;

        SortType(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public static ArrayWrapper<KeyValueInfo> toKeyValues() {
            final List<KeyValueInfo> items = new ArrayList<>();
            for (SortType item : SortType.values()) {
                // The menu lists entries in declaration order, so MatchStarted comes first.
                items.add(new KeyValueInfo(item, item.getLabel()));
            }
            return ArrayWrapper.of(items.toArray(new KeyValueInfo[items.size()]));
        }

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // onDialogResult receives payCallback for purchases and a fallback that runs the inherited
        // dialog handling.
        RecommendActionHelper.onDialogResult(this, dialog, event, payCallback, () -> superOnEvent(dialog, event));
    }

    private void superOnEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        super.onEvent(dialog, event);
    }

    /**
     * Generic adapter that inflates one fixed layout for every row and, on each bind, maps the
     * item and its position to a value set on a single binding variable.
     */
    private static class BindingAdapter<ITEM, VIEW_MODEL> extends SimpleBindingAdapter<ITEM> {
        private final int layoutResId;
        private final int bindingVariableId;
        /**
         * Called on every bind, so a rebound row gets a freshly built view model.
         */
        @NonNull
        private final Func2<ITEM, Integer, VIEW_MODEL> itemMapper;

        protected BindingAdapter(int layoutResId, int bindingVariableId, @NonNull Func2<ITEM, Integer, VIEW_MODEL> itemMapper) {
            this.layoutResId = layoutResId;
            this.bindingVariableId = bindingVariableId;
            this.itemMapper = itemMapper;
        }

        /**
         * Returns a RecommendRecordsFragment.BindingItemAdapter built from the same three
         * arguments, and createRecordsAdapter uses that returned adapter.
         */
        public static <ITEM, VIEW_MODEL> RecommendRecordsFragment.BindingItemAdapter<ITEM, VIEW_MODEL> of(int layoutResId, int bindingVariableId, @NonNull Func2<ITEM, Integer, VIEW_MODEL> itemMapper) {
            return new RecommendRecordsFragment.BindingItemAdapter<>(layoutResId, bindingVariableId, itemMapper);
        }

        @Override
        protected int getLayoutRes(int viewType) {
            // Every view type uses the same layout.
            return layoutResId;
        }

        @Override
        protected void bind(ViewDataBinding binding, int position) {
            ITEM item = getItem(position);
            binding.setVariable(bindingVariableId, itemMapper.call(item, position));
        }

        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBindingViewHolder(parent, viewType);
        }

        public DataBindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, since RecyclerView attaches the row view
            // itself.
            return new DataBindingViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutRes(viewType), parent, false));
        }
    }
}
