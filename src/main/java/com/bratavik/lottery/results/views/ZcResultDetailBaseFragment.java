/*
 * Detail screen for one sport-lottery issue. createRequest loads ZcResultsData for the subclass's
 * lottery type and the issue id in ARG_ISSUE_ID. onViewCreated adds the subclass header and makes
 * the detail sections visible. It then subscribes to dataCache values, which rebuild the bonus and
 * sale rows, and to ViewEvents on the event subject. A ViewEvent records the sending view and
 * reloads. That view is stored in animatingView, and its animation is cleared when data arrives or
 * the error action runs. Both subscriptions share one CompositeSubscription, which onDestroyView
 * unsubscribes and replaces so the next view can subscribe again.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.events.ViewEvent;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.ItemListFragment;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.models.ZcResultsData;
import com.bratavik.lottery.results.requests.ZcBettingSportResultsRequest;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class ZcResultDetailBaseFragment
		extends
		ItemListFragment<ZcResultsData, ZcResultsData.Matchs, com.bratavik.lottery.results.builders.MatchItemViews.MatchHolder> {
	/**
	 * createRequest reads this key with getInt, which gives 0 when the key is absent.
	 */
	public static final String ARG_ISSUE_ID = "ISSUE_ID";

	/**
	 * Holds the view from the last ViewEvent, so its animation can be stopped whether loading
	 * succeeds or fails.
	 */
	private View animatingView;
	/**
	 * An unsubscribed CompositeSubscription immediately unsubscribes anything added later, so
	 * onDestroyView swaps in a fresh one.
	 */
	protected CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * These point at the views of the row most recently inflated in showDetails. Each loop pass
	 * overwrites them.
	 */
	protected TextView awardText;
	protected TextView moneyText;
	protected TextView countText;
	protected TextView saleNameText;
	protected TextView saleValueText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final View detailHeaderView = view.findViewById(ResultResources.Id.results_detail_header);
		final View resultGroupView = view.findViewById(ResultResources.Id.results_details_group);
		final View saleGroupView = view.findViewById(ResultResources.Id.results_sale_group);
		final View verticalLine = view.findViewById(ResultResources.Id.result_line1);
		final View horizontalLine = view.findViewById(ResultResources.Id.result_line2);
		final ViewGroup detailsGroup = (ViewGroup) view.findViewById(ResultResources.Id.results_details_group);
		final ViewGroup saleGroup = (ViewGroup) view.findViewById(ResultResources.Id.results_sale_group);
		final ViewGroup headerGroup = (ViewGroup) view.findViewById(ResultResources.Id.result_header);
		// The subclass header is added before any data loads and before the header group is made
		// visible.
		headerGroup.addView(createHeaderView());
		// On a failed load, the adapter is reset and any animation on the last event view is
		// stopped.
		errorAction = new Action1() {
			@Override
			public void call(Object t) {
				resetAdapter();
				if (animatingView != null)
					animatingView.clearAnimation();
			}
		};

		subscriptions.add(dataCache.values().subscribe(new Action1() {
			@Override
			public void call(Object t) {
				showDetails((ZcResultsData) t);

			}

			public void showDetails(ZcResultsData dataResults) {
				// Bonus rows are rebuilt only when there is at least one entry. A null or empty
				// array keeps whatever rows the group already shows. A null entry still adds a
				// row, holding only its layout's own text.
				if (dataResults.getBonusDetails() != null && dataResults.getBonusDetails().length > 0) {
					detailsGroup.removeAllViews();
					final int count = dataResults.getBonusDetails().length;
					for (int i = 0; i < count; i++) {
						View childView = View.inflate(getActivity(), ResultResources.Layout.results_zc_details_item,
								null);
						awardText = (TextView) childView.findViewById(ResultResources.Id.result_award);
						moneyText = (TextView) childView.findViewById(ResultResources.Id.result_money);
						countText = (TextView) childView.findViewById(ResultResources.Id.result_count);
						final ZcResultsData.BonusDetails details = dataResults.getBonusDetails()[i];
						if (details != null) {
							awardText.setText(details.getName());
							moneyText.setText(details.getBonusText());
							countText.setText(details.getUnitsText());
						}
						detailsGroup.addView(childView);
					}
				}

				// Each sale cell has width 0 and weight 1. For example, three entries split the
				// row into equal thirds.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				if (dataResults.getSaleDetails() != null && dataResults.getSaleDetails().length > 0) {
					saleGroup.removeAllViews();
					for (ZcResultsData.SaleDetails saleDetails : dataResults.getSaleDetails()) {
						View childView = View.inflate(getActivity(), ResultResources.Layout.results_zc_sale_detail_item,
								null);
						saleNameText = (TextView) childView.findViewById(ResultResources.Id.results_sale_name);
						saleValueText = (TextView) childView.findViewById(ResultResources.Id.results_sale_value);
						if (saleDetails != null) {
							saleNameText.setText(saleDetails.getName());
							saleValueText.setText(saleDetails.getValue());
						}
						childView.setLayoutParams(layoutParams);
						saleGroup.addView(childView);
					}

					// After the last sale cell, a separator 1 px wide and full height is added, in
					// the core_separator color.
					View line = new View(getActivity());
					line.setBackgroundColor(getActivity().getResources().getColor(
							ResultResources.Color.core_separator));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1,
							LinearLayout.LayoutParams.MATCH_PARENT);
					saleGroup.addView(line, params);
				}
			}
		}));

		detailHeaderView.setVisibility(View.VISIBLE);
		resultGroupView.setVisibility(View.VISIBLE);
		saleGroupView.setVisibility(View.VISIBLE);
		headerGroup.setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.VISIBLE);
		horizontalLine.setVisibility(View.VISIBLE);

		subscriptions.add(getEventSubject().ofType(ViewEvent.class).subscribe(new Action1() {
			@Override
			public void call(Object t) {
				onViewEvent((ViewEvent) t);
			}

			// Stores the event's view so that onDataReceived or the error action can clear its
			// animation, then reloads the detail.
			public void onViewEvent(ViewEvent viewEvent) {
				animatingView = viewEvent.getView();
				reload();
			}
		}));

		// shouldAutoLoad returns true in this class, so the first load starts right after both
		// subscriptions are in place.
		if (shouldAutoLoad()) {
			reload();

		}

		errorAction = new Action1() {
			@Override
			public void call(Object t) {
				resetAdapter();
				if (animatingView != null)
					animatingView.clearAnimation();

			}
		};

		// Dividers are turned off on the core_list_content list.
		ListView listView = (ListView) view.findViewById(ResultResources.Id.core_list_content);
		listView.setDivider(null);

	}

	/**
	 * A bus event that carries a single LotteryType, fixed at construction.
	 */
	public static class LotteryTypeHolder implements BusEvent {
		private final LotteryType lotteryType;

		public static LotteryTypeHolder of(LotteryType lotteryType) {
			return new LotteryTypeHolder(lotteryType);
		}

		public LotteryTypeHolder(LotteryType lotteryType) {
			this.lotteryType = lotteryType;
		}

		public LotteryType getLotteryType() {
			return lotteryType;
		}

	}

	protected abstract LotteryType getLotteryType();

	protected abstract View createHeaderView();

	@Override
	public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
			@android.support.annotation.Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResultResources.Layout.results_zc_content, container, false);
	}

	@Override
	protected LotteryRequest<ZcResultsData> createRequest() {
		return ZcBettingSportResultsRequest.create().setLotteryType(getLotteryType().getId())
				.setIssueId(getArguments().getInt(ARG_ISSUE_ID));
	}

	@Override
	protected boolean shouldAutoLoad() {
		return true;
	}

	@Override
	protected CharSequence getEmptyTips() {
		return null;
	}

	@Override
	protected boolean canPullToRefresh() {
		// Pull-to-refresh is off. Loads come from auto load and from ViewEvents.
		return false;
	}

	@Override
	protected void onDataReceived(ZcResultsData data) {
		// Once data arrives, the view from the last ViewEvent stops animating.
		super.onDataReceived(data);
		if (animatingView != null)
			animatingView.clearAnimation();
	}

	@Override
	protected void resetAdapter() {
		super.resetAdapter();
	}

	@Override
	public void onDestroyView() {
		// Subscriptions end before the base class tears down the view, so no callback touches
		// views that are being destroyed.
		subscriptions.unsubscribe();
		subscriptions = new CompositeSubscription();
		super.onDestroyView();
	}
}
