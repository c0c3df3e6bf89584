/*
 * Resolves this package's three layouts to binding objects and back. A layout resource id is first
 * translated through LAYOUT_IDS into a local constant from 1 to 3. The root view's tag must then
 * match that layout's exact tag string before the matching binding class is built. getLayoutId
 * does the reverse lookup from tag to layout id, and convertBrIdToString turns the BR ids into
 * names. collectDependencies hands out the mappers of five other packages.
 */
package com.bratavik.lottery.guess;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.guess.binding.GiftOfDiamondBindingImpl;
import com.bratavik.lottery.guess.binding.GuessDiamodDetailBindingImpl;
import com.bratavik.lottery.guess.binding.GuessDiamondDetailItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	
	
	private static final int LAYOUT_GIFT_OF_DIAMOND = 1;
	
	private static final int LAYOUT_GUESS_DIAMOD_DETAIL = 2;
	
	private static final int LAYOUT_GUESS_DIAMOND_DETAIL_ITEM = 3;
	
	/**
	 * Maps layout resource ids to the local constants. SparseIntArray.get returns 0 for a missing
	 * key, which is why 0 is never used as a constant.
	 */
	private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);
	
	static {
		LAYOUT_IDS.put(GuessResourceIds.LayoutRes.lottery_gift_of_diamond,
				LAYOUT_GIFT_OF_DIAMOND);
		LAYOUT_IDS.put(GuessResourceIds.LayoutRes.lottery_guess_diamod_detail,
				LAYOUT_GUESS_DIAMOD_DETAIL);
		LAYOUT_IDS.put(
				GuessResourceIds.LayoutRes.lottery_guess_diamond_detail_item,
				LAYOUT_GUESS_DIAMOND_DETAIL_ITEM);
	}
	
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component,
			View view, int layoutId) {
		// An unknown layout reads back 0, skips the whole block and falls through to return null.
		int localizedLayoutId = LAYOUT_IDS.get(layoutId);
		if (localizedLayoutId > 0) {
			// A known layout must carry a tag; a view without one fails before any binding class
			// is chosen.
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch (localizedLayoutId) {
			case LAYOUT_GIFT_OF_DIAMOND: {
				// The tag must equal this string exactly. Any other tag on a known layout is an
				// error rather than a null result.
				if ("layout/lottery_gift_of_diamond_0".equals(tag)) {
					return new GiftOfDiamondBindingImpl(component, view);
				}
				throw new IllegalArgumentException(
						"The tag for lottery_gift_of_diamond is invalid. Received: "
								+ tag);
			}
			case LAYOUT_GUESS_DIAMOD_DETAIL: {
				if ("layout/lottery_guess_diamod_detail_0".equals(tag)) {
					return new GuessDiamodDetailBindingImpl(component, view);
				}
				throw new IllegalArgumentException(
						"The tag for lottery_guess_diamod_detail is invalid. Received: "
								+ tag);
			}
			case LAYOUT_GUESS_DIAMOND_DETAIL_ITEM: {
				if ("layout/lottery_guess_diamond_detail_item_0".equals(tag)) {
					return new GuessDiamondDetailItemBindingImpl(component,
							view);
				}
				throw new IllegalArgumentException(
						"The tag for lottery_guess_diamond_detail_item is invalid. Received: "
								+ tag);
			}
			}
		}
		return null;
	}
	
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component,
			View[] views, int layoutId) {
		// Null or empty arrays return null. For a known layout the first view still must have a
		// tag, but every path of this method returns null.
		if (views == null || views.length == 0) {
			return null;
		}
		final int local = LAYOUT_IDS.get(layoutId);
		if (local > 0) {
			if (views[0].getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}
	
	@Override
	public int getLayoutId(String tag) {
		// Null and unknown tags both yield 0, the same value getDataBinder's lookup uses for "not
		// mine".
		if (tag == null) {
			return 0;
		}
		final Integer tmpVal = LayoutIdMap.LAYOUT_IDS_BY_TAG.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}
	
	@Override
	public String convertBrIdToString(int id) {
		// SparseArray.get gives null for any id other than 0 and 1.
		return ViewNameMap.VIEW_NAMES.get(id);
	}
	
	@Override
	public List<DataBinderMapper> collectDependencies() {
		// Capacity 5 matches the five mappers added below.
		final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
		result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
		result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
		result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
		result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
		return result;
	}
	
	/**
	 * Holder class: by the JVM's class-initialization rules, its static map is built on first use
	 * in getLayoutId, not when the outer class loads.
	 */
	private static class LayoutIdMap {
		
		static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG;
		
		static {
			LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(3);
			LAYOUT_IDS_BY_TAG.put("layout/lottery_gift_of_diamond_0",
					GuessResourceIds.LayoutRes.lottery_gift_of_diamond);
			LAYOUT_IDS_BY_TAG.put("layout/lottery_guess_diamod_detail_0",
					GuessResourceIds.LayoutRes.lottery_guess_diamod_detail);
			LAYOUT_IDS_BY_TAG
					.put("layout/lottery_guess_diamond_detail_item_0",
							GuessResourceIds.LayoutRes.lottery_guess_diamond_detail_item);
		}
	}
	
	private static class ViewNameMap {
		
		/**
		 * Ids 0 and 1 match BR.ALL and BR.VIEW_MODEL.
		 */
		static final SparseArray<String> VIEW_NAMES;
		
		static {
			VIEW_NAMES = new SparseArray<String>(3);
			VIEW_NAMES.put(0, "_all");
			VIEW_NAMES.put(1, "viewModel");
		}
	}
}
