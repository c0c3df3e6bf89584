/*
 * Maps this module's layout resources to their binding classes for the data binding library. A
 * layout id is first turned into a small case number through LAYOUT_ID_MAP, then getDataBinder
 * checks the view's tag against the one expected string for that layout and builds the matching
 * binding. getLayoutId runs the reverse path from tag string to layout id, convertBrIdToString
 * names the two variable ids, and collectDependencies lists the mappers of the modules this one
 * builds on.
 */
package com.bratavik.lottery.recommend;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.recommend.databinding.AppUserMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.AuthBindingImpl;
import com.bratavik.lottery.recommend.databinding.ContentDetailBindingImpl;
import com.bratavik.lottery.recommend.databinding.FollowExpertItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.MyRecommendBinding;
import com.bratavik.lottery.recommend.databinding.RecommendAppItemBinding;
import com.bratavik.lottery.recommend.databinding.RecommendFilterMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendFilterPageBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendFilterPageItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendFilterTabItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendFragmentBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendItemBinding2;
import com.bratavik.lottery.recommend.databinding.RecommendMainFragmentBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendMatchFilterBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendMineFollowMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendMineMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendPayDialogBinding2;
import com.bratavik.lottery.recommend.databinding.RecommendPublishBinding;
import com.bratavik.lottery.recommend.databinding.RecommendRankingListItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendRankingMainImpl;
import com.bratavik.lottery.recommend.databinding.RecommendRecyclerMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendUserDataBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendUserDataMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecyclerItemBinding;
import com.bratavik.lottery.recommend.databinding.UserMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 marks a
	 * layout this module does not own; each layout needs its own number, and the switch in
	 * getDataBinder must have a case for it.
	 */
	private static final int LAYOUT_APP_MY_RECOMMEND = 1;

	private static final int LAYOUT_APP_RANKING_ITEM = 2;

	private static final int LAYOUT_APP_RECYCLER_ITEM = 3;

	private static final int LAYOUT_APP_USER_MAIN = 4;

	private static final int LAYOUT_AUTHENTICATION = 5;

	private static final int LAYOUT_CONTENT_DETAIL = 6;

	private static final int LAYOUT_EXPERT_ITEM = 7;

	private static final int LAYOUT_FILTER_MAIN = 8;

	private static final int LAYOUT_FILTER_PAGE = 9;

	private static final int LAYOUT_FILTER_PAGE_ITEM = 10;

	private static final int LAYOUT_FILTER_TAB_ITEM = 11;

	private static final int LAYOUT_FOLLOW_EXPERT_ITEM = 12;

	private static final int LAYOUT_FRAGMENT = 13;

	private static final int LAYOUT_MAIN_FRAGMENT = 14;

	private static final int LAYOUT_MATCH_CONTENT = 15;

	private static final int LAYOUT_MATCH_FILTER = 16;

	private static final int LAYOUT_MINE_FOLLOW_MAIN = 17;

	private static final int LAYOUT_MINE_MAIN = 18;

	private static final int LAYOUT_PAY_DIALOG = 19;

	private static final int LAYOUT_RANKING_LIST_ITEM = 20;

	private static final int LAYOUT_RANKING_MAIN = 21;

	private static final int LAYOUT_RECYCLER_ITEM = 22;

	private static final int LAYOUT_RECYCLER_MAIN = 23;

	private static final int LAYOUT_USER_DATA = 24;

	private static final int LAYOUT_USER_DATA_MAIN = 25;

	private static final int LAYOUT_USER_MAIN = 26;

	/**
	 * Filled once in the static block when the class is initialised; its 26 entries match the 26
	 * case numbers, and each R2 layout id must be distinct, since a repeated key would let the
	 * later put overwrite the earlier entry.
	 */
	private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(26);

	static {
		// Keys are the module's R2 layout ids and values the case numbers above; the put order
		// does not matter, only that each pair is present.
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_app_my_recommend, LAYOUT_APP_MY_RECOMMEND);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_app_ranking_item, LAYOUT_APP_RANKING_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_app_recycler_item, LAYOUT_APP_RECYCLER_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_app_user_main, LAYOUT_APP_USER_MAIN);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_authentication, LAYOUT_AUTHENTICATION);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_content_detail, LAYOUT_CONTENT_DETAIL);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_expert_item, LAYOUT_EXPERT_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_filter_main, LAYOUT_FILTER_MAIN);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_filter_page, LAYOUT_FILTER_PAGE);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_filter_page_item, LAYOUT_FILTER_PAGE_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_filter_tab_item, LAYOUT_FILTER_TAB_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_follow_expert_item, LAYOUT_FOLLOW_EXPERT_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_fragment, LAYOUT_FRAGMENT);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_main_fragment, LAYOUT_MAIN_FRAGMENT);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_match_content, LAYOUT_MATCH_CONTENT);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_match_filter, LAYOUT_MATCH_FILTER);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_mine_follow_main, LAYOUT_MINE_FOLLOW_MAIN);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_mine_main, LAYOUT_MINE_MAIN);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_pay_dialog, LAYOUT_PAY_DIALOG);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_ranking_list_item, LAYOUT_RANKING_LIST_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_ranking_main, LAYOUT_RANKING_MAIN);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_recycler_item, LAYOUT_RECYCLER_ITEM);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_recycler_main, LAYOUT_RECYCLER_MAIN);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_user_data, LAYOUT_USER_DATA);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_user_data_main, LAYOUT_USER_DATA_MAIN);
		LAYOUT_ID_MAP.put(R2.RecommendLayouts.recommend_user_main, LAYOUT_USER_MAIN);
	}

	@Override
	public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
		// For example, R2.RecommendLayouts.recommend_pay_dialog yields 19, which selects the
		// LAYOUT_PAY_DIALOG case; a layout id from another module yields 0.
		final int id = LAYOUT_ID_MAP.get(layoutId);
		// Only a positive case number means this mapper owns the layout; anything else skips
		// straight to the null at the end.
		if (id > 0) {
			// The view's tag names the layout variant it was inflated from, and the switch
			// compares it as a string.
			final Object tag = view.getTag();
			// A missing tag fails at once with a RuntimeException instead of returning null,
			// because the layout id already showed the view belongs to this module.
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			// Binding class names do not always follow the layout names, for example
			// recommend_match_content is served by RecommendPublishBinding and
			// recommend_expert_item by RecommendItemBinding2, so this switch is the one place that
			// ties a layout to its binding class.
			switch(id) {
				// Every case follows the same rule: only the exact tag string ending in _0 for
				// that layout is accepted, and any other tag throws IllegalArgumentException
				// quoting the received value.
				case LAYOUT_APP_MY_RECOMMEND: {
					if ("layout/recommend_app_my_recommend_0".equals(tag)) {
						return new MyRecommendBinding(component, view);
					}
					// Reached when the view carries the tag of some other layout, for example one
					// inflated from recommend_app_ranking_item but passed with this layout's id.
					throw new IllegalArgumentException("The tag for recommend_app_my_recommend is invalid. Received: " + tag);
				}
				case LAYOUT_APP_RANKING_ITEM: {
					if ("layout/recommend_app_ranking_item_0".equals(tag)) {
						return new RecommendItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_app_ranking_item is invalid. Received: " + tag);
				}
				case LAYOUT_APP_RECYCLER_ITEM: {
					if ("layout/recommend_app_recycler_item_0".equals(tag)) {
						return new RecommendAppItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_app_recycler_item is invalid. Received: " + tag);
				}
				case LAYOUT_APP_USER_MAIN: {
					if ("layout/recommend_app_user_main_0".equals(tag)) {
						return new AppUserMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_app_user_main is invalid. Received: " + tag);
				}
				case LAYOUT_AUTHENTICATION: {
					if ("layout/recommend_authentication_0".equals(tag)) {
						return new AuthBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_authentication is invalid. Received: " + tag);
				}
				case LAYOUT_CONTENT_DETAIL: {
					if ("layout/recommend_content_detail_0".equals(tag)) {
						return new ContentDetailBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_content_detail is invalid. Received: " + tag);
				}
				case LAYOUT_EXPERT_ITEM: {
					if ("layout/recommend_expert_item_0".equals(tag)) {
						return new RecommendItemBinding2(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_expert_item is invalid. Received: " + tag);
				}
				case LAYOUT_FILTER_MAIN: {
					if ("layout/recommend_filter_main_0".equals(tag)) {
						return new RecommendFilterMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_filter_main is invalid. Received: " + tag);
				}
				case LAYOUT_FILTER_PAGE: {
					if ("layout/recommend_filter_page_0".equals(tag)) {
						return new RecommendFilterPageBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_filter_page is invalid. Received: " + tag);
				}
				case LAYOUT_FILTER_PAGE_ITEM: {
					if ("layout/recommend_filter_page_item_0".equals(tag)) {
						return new RecommendFilterPageItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_filter_page_item is invalid. Received: " + tag);
				}
				case LAYOUT_FILTER_TAB_ITEM: {
					if ("layout/recommend_filter_tab_item_0".equals(tag)) {
						return new RecommendFilterTabItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_filter_tab_item is invalid. Received: " + tag);
				}
				case LAYOUT_FOLLOW_EXPERT_ITEM: {
					if ("layout/recommend_follow_expert_item_0".equals(tag)) {
						return new FollowExpertItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_follow_expert_item is invalid. Received: " + tag);
				}
				// recommend_fragment and recommend_main_fragment are separate keys with separate
				// tags, so a view from one passed under the other's id throws.
				case LAYOUT_FRAGMENT: {
					if ("layout/recommend_fragment_0".equals(tag)) {
						return new RecommendFragmentBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_fragment is invalid. Received: " + tag);
				}
				case LAYOUT_MAIN_FRAGMENT: {
					if ("layout/recommend_main_fragment_0".equals(tag)) {
						return new RecommendMainFragmentBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_main_fragment is invalid. Received: " + tag);
				}
				case LAYOUT_MATCH_CONTENT: {
					if ("layout/recommend_match_content_0".equals(tag)) {
						return new RecommendPublishBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_match_content is invalid. Received: " + tag);
				}
				case LAYOUT_MATCH_FILTER: {
					if ("layout/recommend_match_filter_0".equals(tag)) {
						return new RecommendMatchFilterBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_match_filter is invalid. Received: " + tag);
				}
				case LAYOUT_MINE_FOLLOW_MAIN: {
					if ("layout/recommend_mine_follow_main_0".equals(tag)) {
						return new RecommendMineFollowMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_mine_follow_main is invalid. Received: " + tag);
				}
				case LAYOUT_MINE_MAIN: {
					if ("layout/recommend_mine_main_0".equals(tag)) {
						return new RecommendMineMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_mine_main is invalid. Received: " + tag);
				}
				case LAYOUT_PAY_DIALOG: {
					if ("layout/recommend_pay_dialog_0".equals(tag)) {
						return new RecommendPayDialogBinding2(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_pay_dialog is invalid. Received: " + tag);
				}
				case LAYOUT_RANKING_LIST_ITEM: {
					if ("layout/recommend_ranking_list_item_0".equals(tag)) {
						return new RecommendRankingListItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_ranking_list_item is invalid. Received: " + tag);
				}
				case LAYOUT_RANKING_MAIN: {
					if ("layout/recommend_ranking_main_0".equals(tag)) {
						return new RecommendRankingMainImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_ranking_main is invalid. Received: " + tag);
				}
				// recommend_recycler_item and recommend_app_recycler_item are different layouts
				// bound by RecyclerItemBinding and RecommendAppItemBinding; their tags differ only
				// by the app_ part, and an exact match is required.
				case LAYOUT_RECYCLER_ITEM: {
					if ("layout/recommend_recycler_item_0".equals(tag)) {
						return new RecyclerItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_recycler_item is invalid. Received: " + tag);
				}
				case LAYOUT_RECYCLER_MAIN: {
					if ("layout/recommend_recycler_main_0".equals(tag)) {
						return new RecommendRecyclerMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_recycler_main is invalid. Received: " + tag);
				}
				case LAYOUT_USER_DATA: {
					if ("layout/recommend_user_data_0".equals(tag)) {
						return new RecommendUserDataBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_user_data is invalid. Received: " + tag);
				}
				case LAYOUT_USER_DATA_MAIN: {
					if ("layout/recommend_user_data_main_0".equals(tag)) {
						return new RecommendUserDataMainBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for recommend_user_data_main is invalid. Received: " + tag);
				}
				case LAYOUT_USER_MAIN: {
					if ("layout/recommend_user_main_0".equals(tag)) {
						return new UserMainBindingImpl(component, view);
					}
					// As in the other cases, a tag that names a different layout ends here rather
					// than falling back to another binding.
					throw new IllegalArgumentException("The tag for recommend_user_main is invalid. Received: " + tag);
				}
			}
		}
		// Reached for layouts this module does not own, that is every id for which LAYOUT_ID_MAP
		// returned 0.
		return null;
	}

	/**
	 * Multi-root variant: a null or empty array returns null, and for an owned layout it only
	 * throws when the first view has no tag; every other path returns null, so no binding is built
	 * here.
	 */
	@Override
	public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
		if(views == null || views.length == 0) {
			return null;
		}
		// Same lookup as the single-view overload, with 0 meaning the layout is not this module's.
		int id = LAYOUT_ID_MAP.get(layoutId);
		if (id > 0) {
			// Only the first view's tag is read; the rest of the array is not examined.
			final Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(final String tag) {
		// A null tag returns 0, the same value as an unknown tag.
		if (tag == null) {
			return 0;
		}
		// InnerLayoutIds is loaded on first use here; for example "layout/recommend_user_main_0"
		// gives R2.RecommendLayouts.recommend_user_main, which LAYOUT_ID_MAP turns into case 26.
		Integer tmpVal = InnerLayoutIds.sKeys.get(tag);
		// An unknown tag gives a null Integer, so this check keeps the unboxing from throwing and
		// returns 0 instead.
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(final int localId) {
		// Ids 0 and 1 give "_all" and "viewModel", matching BindingConstants.ALL and VIEW_MODEL;
		// any other id gives null.
		String tmpVal = InnerBrLookup.sKeys.get(localId);
		return tmpVal;
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// A new list on each call, holding the library's base adapter mapper followed by the core
		// lottery module's mapper, so layouts and variable ids those modules own are resolved by
		// their mappers rather than this one.
		final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
		result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
		return result;
	}

	/**
	 * Nested holder, so the table is built only when convertBrIdToString first touches it; its
	 * keys are the variable ids in BindingConstants.
	 */
	private static class InnerBrLookup {
		static final SparseArray<String> sKeys = new SparseArray<String>(3);

		static {
			// Key 0, named _all, is the library's id for all variables at once; key 1 is
			// viewModel, the variable AppRankingItemBinding declares with @Bindable.
			sKeys.put(0, "_all");
			sKeys.put(1, "viewModel");
		}
	}

	/**
	 * Reverse of LAYOUT_ID_MAP keyed by tag string: every tag accepted in getDataBinder appears
	 * here with the layout id that leads back to its case, so adding a layout means updating both
	 * maps, the constants and the switch together.
	 */
	private static class InnerLayoutIds {
		/**
		 * Lookups are by exact string, so any difference in case or suffix gives no match and
		 * getLayoutId returns 0.
		 */
		static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

		static {
			sKeys.put("layout/recommend_app_my_recommend_0", R2.RecommendLayouts.recommend_app_my_recommend);
			sKeys.put("layout/recommend_app_ranking_item_0", R2.RecommendLayouts.recommend_app_ranking_item);
			sKeys.put("layout/recommend_app_recycler_item_0", R2.RecommendLayouts.recommend_app_recycler_item);
			sKeys.put("layout/recommend_app_user_main_0", R2.RecommendLayouts.recommend_app_user_main);
			sKeys.put("layout/recommend_authentication_0", R2.RecommendLayouts.recommend_authentication);
			sKeys.put("layout/recommend_content_detail_0", R2.RecommendLayouts.recommend_content_detail);
			sKeys.put("layout/recommend_expert_item_0", R2.RecommendLayouts.recommend_expert_item);
			sKeys.put("layout/recommend_filter_main_0", R2.RecommendLayouts.recommend_filter_main);
			sKeys.put("layout/recommend_filter_page_0", R2.RecommendLayouts.recommend_filter_page);
			sKeys.put("layout/recommend_filter_page_item_0", R2.RecommendLayouts.recommend_filter_page_item);
			sKeys.put("layout/recommend_filter_tab_item_0", R2.RecommendLayouts.recommend_filter_tab_item);
			sKeys.put("layout/recommend_follow_expert_item_0", R2.RecommendLayouts.recommend_follow_expert_item);
			sKeys.put("layout/recommend_fragment_0", R2.RecommendLayouts.recommend_fragment);
			sKeys.put("layout/recommend_main_fragment_0", R2.RecommendLayouts.recommend_main_fragment);
			sKeys.put("layout/recommend_match_content_0", R2.RecommendLayouts.recommend_match_content);
			sKeys.put("layout/recommend_match_filter_0", R2.RecommendLayouts.recommend_match_filter);
			sKeys.put("layout/recommend_mine_follow_main_0", R2.RecommendLayouts.recommend_mine_follow_main);
			sKeys.put("layout/recommend_mine_main_0", R2.RecommendLayouts.recommend_mine_main);
			sKeys.put("layout/recommend_pay_dialog_0", R2.RecommendLayouts.recommend_pay_dialog);
			sKeys.put("layout/recommend_ranking_list_item_0", R2.RecommendLayouts.recommend_ranking_list_item);
			sKeys.put("layout/recommend_ranking_main_0", R2.RecommendLayouts.recommend_ranking_main);
			sKeys.put("layout/recommend_recycler_item_0", R2.RecommendLayouts.recommend_recycler_item);
			sKeys.put("layout/recommend_recycler_main_0", R2.RecommendLayouts.recommend_recycler_main);
			sKeys.put("layout/recommend_user_data_0", R2.RecommendLayouts.recommend_user_data);
			sKeys.put("layout/recommend_user_data_main_0", R2.RecommendLayouts.recommend_user_data_main);
			sKeys.put("layout/recommend_user_main_0", R2.RecommendLayouts.recommend_user_main);
		}
	}
}
