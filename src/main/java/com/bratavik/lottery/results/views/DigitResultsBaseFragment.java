/*
 * Shows the prize and sales breakdown for one digit-lottery draw. onViewCreated finds the layout's
 * groups, adds the subclass's header, and subscribes to the data holder so each DigitResultsData
 * rebuilds the bonus rows and the sale columns. A second subscription takes ViewEvents, remembers
 * the event's view and reloads; that view's animation is cleared once data loads or the error
 * action runs. createRequest builds the request from getLotteryType and the EXTRA_ISSUE_ID
 * argument, so the arguments must be set before the first load. Both subscriptions are released in
 * onDestroyView and the set is replaced, so a recreated view can subscribe again.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.events.ViewEvent;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.DigitResultsData;
import com.bratavik.lottery.results.requests.BettingDigitResultsRequest;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class DigitResultsBaseFragment extends StatefulRequestFragment<DigitResultsData> {

    /**
     * Argument key whose int value createRequest sends as the issue id; Bundle.getInt gives 0 when
     * the key is absent.
     */
    public static final String EXTRA_ISSUE_ID = "ISSUE_ID";

    /**
     * These three are reassigned for every bonus row in fillBonusDetails, so after a fill they
     * point at the last row's views.
     */
    protected TextView awardText;
    protected TextView moneyText;
    protected TextView countText;
    /**
     * Like the bonus fields, reassigned per sale item and left pointing at the last inflated item.
     */
    private TextView saleNameText;
    private TextView saleValueText;
    /**
     * View from the most recent ViewEvent; its animation is stopped in onDataLoaded and in the
     * error action, and it stays null until the first event.
     */
    private View animatedView;


    /**
     * An unsubscribed CompositeSubscription unsubscribes anything added later, which is why
     * onDestroyView swaps in a new one.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /*
    *绑定传过来的彩种**/
    public static class LotteryTypeWrapper implements BusEvent {

        /**
         * Set once in the constructor; of(type) is the same as new LotteryTypeWrapper(type).
         */
        private final LotteryType type;

        public static LotteryTypeWrapper of(LotteryType type) {
            return new LotteryTypeWrapper(type);
        }

        public LotteryTypeWrapper(LotteryType type) {
            this.type = type;
        }

        public LotteryType getType() {
            return type;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DensityUtil.dip2px(getActivity(), 20.0F);
        DensityUtil.dip2px(getActivity(), 20.0F);
        View loadingView = view.findViewById(ResultResources.Id.core_loading_state);
        ViewGroup headerGroup = (ViewGroup) view.findViewById(ResultResources.Id.result_header);
        View detailsGroup = view.findViewById(ResultResources.Id.results_details_group);
        View saleGroup = view.findViewById(ResultResources.Id.results_sale_group);
        View line1View = view.findViewById(ResultResources.Id.result_line1);
        view.findViewById(ResultResources.Id.result_line2);
        // Same views as detailsGroup and saleGroup, cast to ViewGroup and final so the data
        // callback can add rows to them.
        final ViewGroup detailsContainer = (ViewGroup) view.findViewById(ResultResources.Id.results_details_group);
        final ViewGroup saleContainer = (ViewGroup) view.findViewById(ResultResources.Id.results_sale_group);
        // The header comes from the subclass and is added once per created view, because
        // onCreateView inflates a fresh layout each time.
        headerGroup.addView(createHeaderView());
        // When this inherited action runs it calls clearData, which is empty here unless
        // overridden, and stops the pending animation.
        errorAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                clearData();
                if (animatedView != null) {
                    animatedView.clearAnimation();
                }
            }
        };
        // Every value the data holder emits is rendered here; onDataLoaded does no drawing.
        subscriptions.add(dataHolder.values().subscribe(new Action1<DigitResultsData>() {
            @Override
            public void call(DigitResultsData digitResultsData) {
                showResults(digitResultsData);
            }

            public void showResults(DigitResultsData results) {//显示结果
                DigitResultsData.BonusDetails[] bonusDetails = results.getBonusDetails();
                fillBonusDetails(detailsContainer, bonusDetails);

                DigitResultsData.SaleDetails[] saleDetails = results.getSaleDetails();

                // Width 0 with weight 1 makes the sale items share the row equally, e.g. three
                // items take a third each; all items share this one params object.
                LinearLayout.LayoutParams saleDetailsWrapper = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                saleDetailsWrapper.weight = 1.0F;

                // A null or empty sale list leaves the previous columns in place; only a non-empty
                // list clears them.
                if (saleDetails != null && saleDetails.length > 0) {
                    saleContainer.removeAllViews();
                    for (DigitResultsData.SaleDetails sale : saleDetails) {

                        View view = View.inflate(getActivity(), ResultResources.Layout.results_zc_sale_detail_item, null);

                        saleNameText = (TextView) view.findViewById(ResultResources.Id.results_sale_name);
                        saleValueText = (TextView) view.findViewById(ResultResources.Id.results_sale_value);
                        DigitResultsData.SaleDetails s = sale;
                        // A null entry still adds an item, showing the layout's default texts.
                        if (s != null) {
                            saleNameText.setText(s.getName());
                            saleValueText.setText(s.getValue());
                        }
                        view.setLayoutParams(saleDetailsWrapper);
                        saleContainer.addView(view);
                    }

                    // A separator 1 pixel wide and full height is appended after the last sale
                    // item.
                    View line = new View(getActivity());
                    line.setBackgroundColor(getActivity().getResources().getColor(ResultResources.Color.core_separator));
                    LinearLayout.LayoutParams lineWrapper = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    saleContainer.addView(line, lineWrapper);

                }
            }
        }));
        // The content groups are shown and the loading view hidden straight away, before any data
        // arrives.
        detailsGroup.setVisibility(View.VISIBLE);
        saleGroup.setVisibility(View.VISIBLE);
        headerGroup.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        line1View.setVisibility(View.VISIBLE);

        // Each ViewEvent stores its view for the later clearAnimation call and starts a new
        // request.
        subscriptions.add(getEventSubject().ofType(ViewEvent.class).subscribe(new Action1<ViewEvent>() {
            @Override
            public void call(ViewEvent viewEvent) {
                animatedView = viewEvent.getView();
                reload();
            }
        }));

        // Subclasses returning false from isLoadOnCreate load only when a ViewEvent arrives.
        if (isLoadOnCreate()) {
            reload();// 自动加载
        }
    }

    //获取奖金 详情
    protected void fillBonusDetails(ViewGroup container, DigitResultsData.BonusDetails[] bonusDetails) {
        // As with sales, null or empty details keep the existing rows; a null entry still adds a
        // row with default texts.
        if (bonusDetails != null && bonusDetails.length > 0) {
            container.removeAllViews();
            for (DigitResultsData.BonusDetails detail : bonusDetails) {
                View view = View.inflate(getActivity(), ResultResources.Layout.results_zc_details_item, null);
                awardText = (TextView) view.findViewById(ResultResources.Id.result_award);
                moneyText = (TextView) view.findViewById(ResultResources.Id.result_money);
                countText = (TextView) view.findViewById(ResultResources.Id.result_count);
                DigitResultsData.BonusDetails b = detail;
                if (b != null) {
                    awardText.setText(b.getName());
                    moneyText.setText(b.getBonusText());
                    countText.setText(b.getUnitsText());
                }
                container.addView(view);
            }
        }
    }

    //XML绑定
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(ResultResources.Layout.results_digit_content, container, false);
    }


    @Override
    protected LotteryRequest<DigitResultsData> createRequest() {
        // The lottery id comes from the subclass and the issue id from the arguments, so
        // getArguments() must not be null here.
        return BettingDigitResultsRequest.create().
                setLotteryType(getLotteryType().getId()).
                setIssueId(getArguments().getInt(EXTRA_ISSUE_ID));
    }

    @Override
    protected void onDataLoaded(DigitResultsData results) {
        // Only stops the animation; the rows are built by the data holder subscription.
        if (animatedView != null) {
            animatedView.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super releases both callbacks so they no longer touch the destroyed
        // views.
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
        super.onDestroyView();
    }

    @Override
    protected CharSequence getEmptyTips() {
        // Returns null, so this fragment supplies no empty-state text.
        return null;
    }

    @Override
    protected void clearData() {

    }

    /**
     * Read by createRequest for the lottery id.
     */
    protected abstract LotteryType getLotteryType();//获取彩种

    /**
     * Called once per onViewCreated; its result goes into the result_header group.
     */
    protected abstract View createHeaderView();//创建头部视图

    /**
     * Defaults to true, so the first request is made as soon as the view is set up.
     */
    protected boolean isLoadOnCreate() {//判断是否创建自动加载
        return true;
    }
}
