/*
 * Shows a paged list of sport-lottery draw results for one lottery type. The type's int id is read
 * from "TYPE" in saved state, or else from the arguments set by newInstance. restoreState resolves
 * it to lotteryType, which the paging request, row binding and click handling all read. Each row
 * shows the issue text and a row of award texts from BallViewFactory. Every row is clickable, and
 * a row with a detail URL opens a draw-detail screen through the IntentFactory in ServiceLocator.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.binding.ResultListItemBinding;
import com.bratavik.lottery.results.builders.BallViewFactory;
import com.bratavik.lottery.results.models.ZcResultItem;
import com.bratavik.lottery.results.requests.ZcResultListRequest;

public class ZcResultListFragment extends
		PagedListFragment2<ZcResultListFragment.ZcResultViewHolder, ZcResultItem, PagedResults<ZcResultItem>> {

	private LotteryType lotteryType;

	public ZcResultListFragment() {

	}

	public static ZcResultListFragment newInstance(int type) {

		ZcResultListFragment zcResultFragment = new ZcResultListFragment();
		zcResultFragment.setArguments(createArgs(type));
		return zcResultFragment;
	}

	public static Bundle createArgs(int type) {
		Bundle args = new Bundle();
		args.putInt("TYPE", type);
		return args;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the same key that createArgs uses, so restoreState reads a saved bundle and the
		// arguments the same way.
		outState.putInt("TYPE", lotteryType.getId());

	}

	@Override
	protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
		super.restoreState(savedInstanceState, arguments);
		// Saved state wins. Arguments are used on first creation.
		if (savedInstanceState == null) {
			savedInstanceState = arguments;
		}
		// type stays -1 when neither bundle has the key. Any id that resolves to null closes the
		// screen through finish, before the methods that dereference lotteryType run.
		int type = -1;
		if (savedInstanceState != null && savedInstanceState.containsKey("TYPE"))
			type = savedInstanceState.getInt("TYPE");
		lotteryType = LotteryType.getLotteryType(type);
		if (lotteryType == null) {
			finish();
		}
	}

	@Override
	public ZcResultViewHolder createViewHolder(ViewGroup parent) {

		return new ZcResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(
				ResultResources.Layout.result_list_item, parent, false));
	}

	@Override
	protected CharSequence getEmptyTips() {
		return "暂无数据";
	}

	@Override
	protected boolean isItemClickEnabled() {
		// Clicks are enabled for every lottery type. onItemClick ignores items without a detail
		// URL.
		return true;
	}

	@Override
	public void bind(ZcResultViewHolder holder, ZcResultItem item, int index) {
		if (item == null) {
			return;
		}
		// Holders are recycled, so the issue view is hidden again and the result container is
		// cleared before new cells are added.
		holder.getBinding().issue.setVisibility(View.GONE);
		holder.getBinding().lottery.setText(item.getIssueText());

		holder.getBinding().result.removeAllViews();

		// An item with null or empty award results leaves the result area blank.
		if (!ArrayWrapper.isNullOrEmpty(item.getAwardResults())) {
			// Each cell is 16 dp wide, converted to pixels, and core_spacing_large tall.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 16.0F),
					getResources().getDimensionPixelOffset(ResultResources.Dimen.core_spacing_large));

			// Unlike the digit list, every row uses 5 px left and right margins. index == 0 is
			// still passed to createTextRow as its last argument.
			param.setMargins(5, 0, 5, 0);
			View resultRow = BallViewFactory.createTextRow(getActivity(), lotteryType, item.getAwardResults(), param,
					index == 0);
			holder.getBinding().result.addView(resultRow);
		}

	}

	@Override
	protected void onItemClick(ZcResultItem item, int index) {
		// Items without a detail URL do nothing on tap.
		if (item == null || TextUtils.isEmpty(item.getDetailUrl())) {
			return;
		}

		startActivity(ServiceLocator.get(IntentFactory.class).openDrawDetails(lotteryType, item.getDetailUrl()));
	}

	@Override
	protected PagingLotteryRequest<ZcResultItem, ZcResultListRequest> createPagingRequest() {
		// Each page request is limited to this lottery type's id.
		return ZcResultListRequest.create().setLotteryType(lotteryType.getId());
	}

	/**
	 * A static class because it needs nothing from the enclosing fragment. It only wraps the row's
	 * binding.
	 */
	public static class ZcResultViewHolder extends ViewHolder<View> {
		private final ResultListItemBinding binding;

		public ZcResultViewHolder(View view) {
			super(view);
			binding = ResultListItemBinding.bind(view);
		}

		public ResultListItemBinding getBinding() {
			return binding;
		}
	}

}
