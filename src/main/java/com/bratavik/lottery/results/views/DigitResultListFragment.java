/*
 * Shows a paged list of digit-lottery draw results for one lottery type, given as an int id.
 * restoreState reads the id from the "TYPE" key, in saved state or else in the arguments set by
 * newInstance, and resolves it to lotteryType. The paging request, the row styling in the holder,
 * click enabling and click handling all read that field, so they rely on restoreState having run
 * first. Each row shows the issue text and a ball row from BallViewFactory. A tap on a row that
 * has a detail URL opens a draw-detail screen through the IntentFactory found in ServiceLocator.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.binding.ResultListItemBinding;
import com.bratavik.lottery.results.builders.BallViewFactory;
import com.bratavik.lottery.results.models.DigitResultItem;
import com.bratavik.lottery.results.requests.DigitResultListRequest;

public class DigitResultListFragment extends
		PagedListFragment2<DigitResultListFragment.DigitResultViewHolder, DigitResultItem, PagedResults<DigitResultItem>> {

	private LotteryType lotteryType;

	public static DigitResultListFragment newInstance(int type) {

		DigitResultListFragment digitResultList = new DigitResultListFragment();
		digitResultList.setArguments(createArgs(type));
		return digitResultList;
	}

	public static Bundle createArgs(int type) {
		Bundle args = new Bundle();
		args.putInt("TYPE", type);
		return args;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the same "TYPE" key that createArgs uses, so restoreState reads a saved bundle
		// and the arguments the same way.
		outState.putInt("TYPE", lotteryType.getId());

	}

	@Override
	protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
		super.restoreState(savedInstanceState, arguments);
		// Saved state takes precedence over arguments. If neither bundle has the key, type stays
		// -1.
		if (savedInstanceState == null) {
			savedInstanceState = arguments;
		}
		int type = -1;
		if (savedInstanceState != null && savedInstanceState.containsKey("TYPE"))
			type = savedInstanceState.getInt("TYPE");
		lotteryType = LotteryType.getLotteryType(type);
		// When the id does not resolve to a LotteryType, the screen closes through finish, because
		// every later step dereferences lotteryType.
		if (lotteryType == null) {
			finish();
		}
	}

	@Override
	public DigitResultViewHolder createViewHolder(ViewGroup parent) {

		return new DigitResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(
				ResultResources.Layout.result_list_item, parent, false));
	}

	@Override
	protected CharSequence getEmptyTips() {
		return "暂无数据";
	}

	@Override
	protected boolean isItemClickEnabled() {
		// Quick lotteries get no row clicks. Their holders also get the normal item background in
		// the holder constructor.
		return !lotteryType.isQuick();
	}

	@Override
	public void bind(DigitResultViewHolder holder, DigitResultItem item, int index) {
		if (item == null) {
			return;
		}

		// Holders are recycled, so the result container is cleared before the new balls go in. The
		// issue text is placed in the lottery view, and the issue view is hidden.
		holder.getBinding().issue.setVisibility(View.GONE);
		holder.getBinding().lottery.setText(item.getIssueText());
		holder.getBinding().result.removeAllViews();

		// An item with a null or empty digit array leaves the result area blank.
		if (!ArrayWrapper.isNullOrEmpty(item.getDigitReuslts())) {
			// Each ball is square, with both sides equal to the core_spacing_large dimension in
			// pixels.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(
					ResultResources.Dimen.core_spacing_large), getResources().getDimensionPixelOffset(
					ResultResources.Dimen.core_spacing_large));
			// The first row gets 5 px margins on the left and right. Later rows get only 10 px on
			// the right. The same index == 0 test is also passed to createDigitRow as its last
			// argument.
			if (index == 0) {
				param.setMargins(5, 0, 5, 0);
			} else {
				param.setMargins(0, 0, 10, 0);
			}

			View resultRow = BallViewFactory.createDigitRow(getActivity(), lotteryType, item.getDigitReuslts(), param,
					index == 0);
			holder.getBinding().result.addView(resultRow);
		}

	}

	@Override
	protected void onItemClick(DigitResultItem item, int index) {
		// An item without a detail URL does nothing when tapped.
		if (item == null || TextUtils.isEmpty(item.getDetailUrl())) {
			return;
		}

		startActivity(ServiceLocator.get(IntentFactory.class).openDrawDetails(lotteryType, item.getDetailUrl()));

	}

	@Override
	protected PagingLotteryRequest<DigitResultItem, DigitResultListRequest> createPagingRequest() {
		return DigitResultListRequest.create().setLotteryType(lotteryType.getId());
	}

	/**
	 * This is an inner, non-static class because its constructor reads the enclosing fragment's
	 * lotteryType and activity.
	 */
	public class DigitResultViewHolder extends ViewHolder<View> {
		private final ResultListItemBinding binding;

		public DigitResultViewHolder(View view) {
			super(view);
			if (lotteryType.isQuick()) {
				view.setBackgroundColor(ContextCompat.getColor(getActivity(), ResultResources.Color.core_item_bg_normal));
			}
			binding = ResultListItemBinding.bind(view);
		}

		public ResultListItemBinding getBinding() {
			return binding;
		}
	}

}
