/*
 * Shows the latest results for one filter type as a list, one row per lottery. It requests
 * ResultListItem[] through ResultsInfoListRequest with the filter type and keeps only items whose
 * lottery id LotteryType recognises, in both toItems and onDataReceived. Each row is bound
 * according to its ResultType: JC rows get a match card, ZC rows a text ball row, and DIGIT rows a
 * digit ball row. The filter type comes from the arguments on first creation and from saved state
 * afterwards, through restoreState. Tapping a row opens a per-lottery result list page for digit,
 * traditional sports or jj types.
 */
package com.bratavik.lottery.results.views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.ItemListFragment;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.binding.ResultInfoJcDetailBinding;
import com.bratavik.lottery.results.binding.ResultListItemBinding;
import com.bratavik.lottery.results.builders.BallViewFactory;
import com.bratavik.lottery.results.defines.ResultType;
import com.bratavik.lottery.results.models.JcResultInfo;
import com.bratavik.lottery.results.models.ResultListItem;
import com.bratavik.lottery.results.requests.ResultsInfoListRequest;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ResultsListFragment extends ItemListFragment {

    /**
     * The same key holds the filter type in both the arguments and the saved state.
     */
    private static final String TYPE = "TYPE";

    /**
     * Boxed, so it stays null until restoreState finds TYPE. It is passed unchanged into the
     * request.
     */
    private Integer filterType;

    private CompositeSubscription subscriptions = new CompositeSubscription();


    public static ResultsListFragment newInstance(int type) {
        ResultsListFragment fragment = new ResultsListFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    public static Bundle createArguments(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putInt unboxes filterType, so this relies on restoreState having set it beforehand.
        outState.putInt(TYPE, filterType);
    }

    @Override
    protected void restoreState(Bundle savedState, Bundle arguments) {
        super.restoreState(savedState, arguments);
        // Saved state wins over the arguments. If saved state exists but lacks TYPE, the arguments
        // are not consulted and filterType keeps its current value.
        Bundle bundle = savedState != null ? savedState : arguments;
        if (bundle != null) {
            if (bundle.containsKey(TYPE)) {
                this.filterType = bundle.getInt(TYPE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResultResources.Layout.results_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // shouldAutoLoad always returns true here, so every view creation starts a fresh reload.
        if (shouldAutoLoad()) {
            reload();
        }
    }

    @Override
    protected boolean shouldAutoLoad() {
        return true;
    }

    @Override
    protected LotteryRequest<ResultListItem[]> createRequest() {
        return ResultsInfoListRequest.create().setType(this.filterType);
    }

    /**
     * Keeps the original order and drops only items with unrecognised ids. For example, ids
     * [known, unknown, known] give a two-item list. A null list from toList is returned as null.
     */
    protected List<ResultListItem> filterSupportedItems(ResultListItem[] data) {
        List<ResultListItem> items = ListUtil.toList(data);
        if (items != null) {
            List<ResultListItem> supported = new ArrayList<>();
            for (ResultListItem item : items) {
                LotteryType type = LotteryType.getLotteryType(item.getLotteryType());
                if (type != null) {
                    supported.add(item);
                }
            }
            items = supported;
        }
        return items;
    }

    @Override
    public void onDestroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Same filter as filterSupportedItems, but null data becomes an empty array rather than null
     * before it reaches the superclass, which then shows the empty tips.
     */
    protected void setSupportedItems(ResultListItem[] data) {
        List<ResultListItem> items = new ArrayList<>();
        if (data != null) {
            for (ResultListItem resultListItem : data) {
                if (LotteryType.getLotteryType(resultListItem.getLotteryType()) != null) {
                    items.add(resultListItem);
                }
            }
        }
        super.onDataReceived(items.toArray(new ResultListItem[items.size()]));
    }

    @Override
    protected List toItems(Object data) {
        return filterSupportedItems((ResultListItem[]) data);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无开奖结果";
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    protected void onDataReceived(Object data) {
        setSupportedItems((ResultListItem[]) data);
    }

    @Override
    protected void onItemClick(Object item, int position) {
        this.openResultDetail((ResultListItem) item, position);
    }

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        bindResultItem((ResultItemHolder) holder, (ResultListItem) item, position);

    }

    public void bindResultItem(ResultItemHolder holder, ResultListItem item, int position) {
        // An item with an unrecognised lottery id returns before the holder is touched.
        if (item == null || LotteryType.getLotteryType(item.getLotteryType()) == null) {
            return;
        }
        LotteryType type = LotteryType.getLotteryType(item.getLotteryType());
        ResultType resultType = ResultType.getResultType(item.getType());
        holder.getBinding().lottery.setText(type.getName());
        holder.getBinding().issue.setText(item.getIssueText());
        // Holders are reused across positions, so the previous row's result views are removed
        // first; otherwise they would pile up. Result types other than the three cases below leave
        // the container empty.
        holder.getBinding().result.removeAllViews();
        switch (resultType) {
            case JC:
                if (item.getPayload1() != null) {
                    holder.getBinding().result.addView(createJcDetailView(type, item.getPayload1()));
                }

                break;
            case ZC:
                if (item.getPayload2() != null) {
                    // ZC balls are 16dp wide and core_spacing_large tall. The 5-pixel side margins
                    // are raw pixels, not dp.
                    LinearLayout.LayoutParams ballParams = new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getActivity(), 16.0F),
                            getResources().getDimensionPixelOffset(
                                    ResultResources.Dimen.core_spacing_large
                            ));
                    ballParams.setMargins(5, 0, 5, 0);
                    View resultInfoBallLayout = BallViewFactory.createTextRow(
                            getActivity(),
                            type,
                            item.getPayload2(),
                            ballParams
                    );
                    holder.getBinding().result.addView(resultInfoBallLayout);
                }
                break;
            case DIGIT:
                if (item.getPayload3() != null) {
                    // DIGIT balls are square, with core_spacing_large on both sides, and use the
                    // same raw 5-pixel margins.
                    LinearLayout.LayoutParams ballParams = new LinearLayout.LayoutParams(
                            getResources().getDimensionPixelOffset(ResultResources.Dimen.core_spacing_large),
                            getResources().getDimensionPixelOffset(ResultResources.Dimen.core_spacing_large)
                    );
                    ballParams.setMargins(5, 0, 5, 0);
                    View resultInfoBallLayout = BallViewFactory.createDigitRow(
                            getActivity(),
                            type,
                            item.getPayload3(),
                            ballParams
                    );
                    holder.getBinding().result.addView(resultInfoBallLayout);
                }
                break;
        }

    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    public ResultItemHolder newViewHolder(ViewGroup parent) {
        return new ResultItemHolder(LayoutInflater.from(parent.getContext()).inflate(
                ResultResources.Layout.result_list_item, parent, false
        ));
    }

    /**
     * The branches are checked in order: digit, then traditional sports, then jj. A type matching
     * more than one takes the first; a type matching none opens nothing.
     */
    protected void openResultDetail(ResultListItem item, int position) {
        LotteryType type = LotteryType.getLotteryType(item.getLotteryType());

        if (item == null || type == null) {
            return;
        }

        if (type.isDigit()) {
            startPage(type.getName(), DigitResultListFragment.class, DigitResultListFragment.createArgs(type.getId()));
        } else if (type.isTraditionSports()) {
            startPage(type.getName(), ZcResultListFragment.class, ZcResultListFragment.createArgs(type.getId()));
        } else if (type.isJj()) {
            startPage(type.getName(), JjResultListFragment.class, JjResultListFragment.createArguments(type.getId()));
        }

    }

    private View createJcDetailView(LotteryType type, JcResultInfo payload1) {
        // Inflated with no parent, so the root's XML layout params are dropped and addView applies
        // the container's defaults.
        View view = LayoutInflater.from(getActivity()).inflate(ResultResources.Layout.result_info_jc_detail, null, false);
        ResultInfoJcDetailBinding binding = ResultInfoJcDetailBinding.bind(view);
        binding.score.setText(payload1.getScoreText());
        binding.guestName.setText(payload1.getGuestText());
        binding.homeName.setText(payload1.getHomeText());
        BallViewFactory.applyBackground(
                binding.imgContainer,
                ContextCompat.getColor(getActivity(), ResultResources.Color.core_white),
                null, null);

        BallViewFactory.applyBackground(
                binding.layout,
                Color.parseColor(payload1.getColor()),
                null, null);
        int defaultResId;
        // Every type other than Bjdc and Jclq falls back to the Jczq icon. The same icon serves as
        // both the placeholder and the error image.
        switch (type) {
            case Bjdc:
                defaultResId = ResultResources.Drawable.results_ic_bjdc;
                break;
            case Jclq:
                defaultResId = ResultResources.Drawable.results_ic_jclq;
                break;
            default:
                defaultResId = ResultResources.Drawable.results_ic_jczq;
                break;
        }
        binding.lotteryImage.setImageUrl(payload1.getLogo(), RequestManager.getInstance().getImageLoader());
        binding.lotteryImage.setDefaultImageResId(defaultResId);
        binding.lotteryImage.setErrorImageResId(defaultResId);
        return view;
    }


    /**
     * Binds the generated view binding once, in the constructor, so bindResultItem reaches the
     * row's views without looking them up again.
     */
    public static class ResultItemHolder extends ViewHolder<View> {

        private final ResultListItemBinding binding;

        public ResultItemHolder(View itemView) {
            super(itemView);
            this.binding = ResultListItemBinding.bind(itemView);
        }

        public ResultListItemBinding getBinding() {
            return this.binding;
        }
    }
}
