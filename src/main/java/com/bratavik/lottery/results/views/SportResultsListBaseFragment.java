/*
 * Base for sport results lists whose rows expand in place to show a detail fragment. bind and each
 * row's click listener attach, replace or detach a child fragment through the child fragment
 * manager. Each fragment is tagged PRE_DETAIL_TAG_KEY plus the row position. Both bind and the
 * listener share expandedPositions. bind restores each row's expanded state from it. A click adds
 * the position at once on expand, but removes it only when the collapse animation ends. The
 * optional issueId, taken from saved state or arguments, is sent with the paging request.
 * Subclasses supply the lottery type and the detail fragment.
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
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.builders.ResultListItems;
import com.bratavik.lottery.results.models.ResultListInfo;
import com.bratavik.lottery.results.models.ZcSportResultsListData;
import com.bratavik.lottery.results.requests.SportResultsListRequest;

import java.util.ArrayList;

/**
 * Paged list of issues in which each row can expand to show a child detail fragment from
 * createDetailFragment. expandedPositions holds list positions, not issue ids.
 */
public abstract class SportResultsListBaseFragment
		extends
		PagedListFragment2<ResultListItems.ResultListHolder, ResultListInfo, ZcSportResultsListData> {

	/**
	 * Stays null until a bundle carries "ISSUE_ID". After that it is saved again and sent with
	 * every paging request.
	 */
	private Integer issueId;

	/**
	 * This list is not written to saved state. A recreated fragment therefore starts again with
	 * only position 0 expanded.
	 */
	private java.util.ArrayList<Integer> expandedPositions = new ArrayList<Integer>();

	protected abstract LotteryType getLotteryType();

	/**
	 * Called with the row's issue id when a row is shown expanded and no fragment with its tag
	 * exists in the child manager yet.
	 */
	protected abstract Fragment createDetailFragment(int issueId);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key is written only when an issue id is known. A later restore without the key
		// leaves issueId null.
		if (issueId != null)
			outState.putInt("ISSUE_ID", issueId.intValue());
	}

	@Override
	protected void restoreState(Bundle savedState, Bundle args) {
		super.restoreState(savedState, args);
		// Saved state takes precedence. Arguments are the fallback on first creation.
		if (savedState == null) {
			savedState = args;
		}
		if (savedState != null && savedState.containsKey("ISSUE_ID")) {
			issueId = savedState.getInt("ISSUE_ID");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// the first row starts expanded
		expandedPositions.add(0);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected CharSequence getEmptyTips() {
		return "";
	}

	@Override
	protected void applyResults(ZcSportResultsListData results) {
		super.applyResults(results);
	}

	@Override
	protected SportResultsListRequest createPagingRequest() {
		SportResultsListRequest request = SportResultsListRequest.create().setLotteryType(getLotteryType().getId())
				.setIssueId(issueId);

		return request;
	}

	@Override
	public void onEvent(DialogFragment src, BaseDialogFragment.Event event) {
		super.onEvent(src, event);

	}

	@Override
	public ResultListItems.ResultListHolder createViewHolder(ViewGroup parent) {
		return ResultListItems.createHolder(getActivity());
	}

	@Override
	public void bind(final ResultListItems.ResultListHolder holder, final ResultListInfo value,
			final int position) {
		ResultListItems.bindResultItem(getActivity(), getLotteryType(), holder, value, position);

		// The tag depends only on position, so each position reuses one fragment across recycles.
		// For example, rows 0 and 3 use PRE_DETAIL_TAG_KEY + "0" and PRE_DETAIL_TAG_KEY + "3".
		final String detailTag = ResultListItems.PRE_DETAIL_TAG_KEY + position;

		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

		// each row hosts its detail fragment in a container with id 1000000 + position
		if (expandedPositions.contains(position)) {
			// A recycled holder may carry a container left at height 0 by a collapse.
			holder.getView2().findViewById(ResultListItems.DETAIL_ID_BASE + position).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// An existing fragment for this tag is reattached, not recreated.
			// commitAllowingStateLoss lets the commit go through even after the host has saved its
			// state.
			if (getChildFragmentManager().findFragmentByTag(detailTag) == null)
				transaction.replace(ResultListItems.DETAIL_ID_BASE + position, createDetailFragment(value.getIssueId()),
						detailTag).commitAllowingStateLoss();
			else
				transaction.attach(getChildFragmentManager().findFragmentByTag(detailTag)).commitAllowingStateLoss();
			// The holder's view records which fragment it currently shows. A later bind of a
			// collapsed position into this same holder can then detach that fragment.
			holder.getView2().setTag(detailTag);

			holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow_up);
		} else {
			// A collapsed row detaches the fragment its holder showed last. When the holder has
			// been recycled, that fragment may belong to a different position.
			if (holder.getView2().getTag() != null) {
				String lastTag = holder.getView2().getTag().toString();
				if (getChildFragmentManager().findFragmentByTag(lastTag) != null)
					transaction.detach(getChildFragmentManager().findFragmentByTag(lastTag)).commitAllowingStateLoss();
			}

			holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow);
		}

		holder.getView2().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured from bind, so the click acts on the row this holder was
				// last bound to.
				final String currentTag = ResultListItems.PRE_DETAIL_TAG_KEY + position;
				FragmentTransaction currentTransaction = getChildFragmentManager().beginTransaction();
				// Only the expand branch commits this transaction, so these animations apply to
				// attach or replace. Collapse animates the container height itself.
				currentTransaction.setCustomAnimations(ResultResources.Anim.fragment_anim_down,
						ResultResources.Anim.fragment_anim_up);
				// Collapse animates the container from its measured height to 0 over the platform
				// medium animation time. The fragment is detached and the position removed only at
				// the end, so a bind during the animation still treats the row as expanded.
				if (expandedPositions.contains(position)) {
					final View view = holder.getView2().findViewById(position + ResultListItems.DETAIL_ID_BASE);
					HeightAnimation heightAnimator = HeightAnimation.create(view);
					heightAnimator.setRange(view.getMeasuredHeight(), 0);
					heightAnimator.setDuration(getActivity().getResources().getInteger(
							android.R.integer.config_mediumAnimTime));
					heightAnimator.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							getChildFragmentManager()
									.beginTransaction()
									.detach(getChildFragmentManager().findFragmentByTag(currentTag))
									.commitAllowingStateLoss();

							// The cast to Integer makes List.remove delete the value, not the
							// element at that index.
							expandedPositions.remove((Integer) position);

						}
					});

					view.startAnimation(heightAnimator);
					holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow);
				} else {
					// On expand, the position is recorded before the transaction so that a rebind
					// shows the row open. The height is reset to WRAP_CONTENT because an earlier
					// collapse left it at 0.
					expandedPositions.add(position);
					final View view = holder.getView2().findViewById(position + ResultListItems.DETAIL_ID_BASE);
					view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					if (getChildFragmentManager().findFragmentByTag(currentTag) == null)
						currentTransaction.replace(position + ResultListItems.DETAIL_ID_BASE,
								createDetailFragment(value.getIssueId()), currentTag).commitAllowingStateLoss();
					else
						currentTransaction.attach(getChildFragmentManager().findFragmentByTag(currentTag))
								.commitAllowingStateLoss();
					holder.getView2().setTag(currentTag);
					holder.getArrow().setImageResource(ResultResources.Drawable.core_rotate_arrow_up);
				}

			}
		});
	}

}
