/*
 * Runs a two-page filter screen inside a SingleFragmentActivity. newIntent packs the available and
 * selected option lists into the arguments. A FragmentPagerAdapter hands the current lists to one
 * RecommendFilterFragment per tab. RecommendOptionLists and RecommendItemLists events on the event
 * subject then overwrite the selected lists held here. The OK button checks that four of the six
 * selections are non-empty and returns all six as the activity result, which the caller decodes
 * with parseResult into a FilterResult; the class also acts as a ViewFactory supplying the back
 * and OK buttons.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.RecommendFilterMainBinding;
import com.bratavik.lottery.recommend.databinding.RecommendFilterTabItemBinding;
import com.bratavik.lottery.recommend.params.RecommendItemLists;
import com.bratavik.lottery.recommend.params.RecommendOptionLists;

import java.util.ArrayList;

public class RecommendFilterFragment2 extends BaseLotteryFragment implements ViewFactory {

    /**
     * Every key below starts with the simple class name plus an underscore. The same keys serve
     * the arguments, the saved state read in restoreState and the result extras, so parseResult
     * reads back exactly what buildResultIntent writes.
     */
    protected static final String KEY_PREFIX = RecommendFilterFragment2.class.getSimpleName() + "_";

    /**
     * Each option group has a pair of keys: one for the full list of choices and one, ending in
     * _SELECTED, for the chosen subset.
     */
    private static final String KEY_PAY = KEY_PREFIX + "PAY";
    private static final String KEY_PAY_SELECTED = KEY_PREFIX + "PAY_SELECTED";
    private static final String KEY_MATCH = KEY_PREFIX + "MATCH";
    private static final String KEY_MATCH_SELECTED = KEY_PREFIX + "MATCH_SELECTED";
    private static final String KEY_CONTENT = KEY_PREFIX + "CONTENT";
    private static final String KEY_CONTENT_SELECTED = KEY_PREFIX + "CONTENT_SELECTED";
    private static final String KEY_EXPERT_LEVEL = KEY_PREFIX + "EXPERT_LEVEL";
    private static final String KEY_EXPERT_LEVEL_SELECTED = KEY_PREFIX + "EXPERT_LEVEL_SELECTED";
    private static final String KEY_EXPERT_RECORD = KEY_PREFIX + "EXPERT_RECORD";
    private static final String KEY_EXPERT_RECORD_SELECTED = KEY_PREFIX + "EXPERT_RECORD_SELECTED";
    private static final String KEY_EXPERT_TAG = KEY_PREFIX + "EXPERT_TAG";
    private static final String KEY_EXPERT_TAG_SELECTED = KEY_PREFIX + "EXPERT_TAG_SELECTED";

    private RecommendFilterMainBinding filterBinding;

    /**
     * Page titles in adapter order: index 0 is the recommend filter page and index 1 the expert
     * filter page. Their count also sets the pager size and the offscreen page limit.
     */
    private final String[] tabTitles = {"推荐筛选", "专家筛选"};

    private final int tabCount = tabTitles.length;

    /**
     * Full option lists handed to the pages; in this class they are only assigned in restoreState.
     */
    private ArrayList<String> pays;

    private ArrayList<String> matches;

    private ArrayList<String> contents;

    private ArrayList<String> expertLevels;

    private ArrayList<String> expertRecords;

    private ArrayList<String> expertTags;

    /**
     * Current selections: the pages replace them through events, and onConfirmClick validates and
     * returns them.
     */
    private ArrayList<String> selectedPays;

    /**
     * Holds the selected matches: it is filled from getSelectedMatches and stored under
     * KEY_MATCH_SELECTED.
     */
    private ArrayList<String> selectedRecommendTypes;

    private ArrayList<String> selectedContents;

    private ArrayList<String> selectedExpertLevels;

    private ArrayList<String> selectedExpertRecords;

    private ArrayList<String> selectedExpertTags;


    /**
     * Builds the launch intent for the host activity titled 筛选 (filter). The twelve lists go into
     * the fragment arguments as available/selected pairs per group.
     */
    public static Intent newIntent(ArrayList<String> pays, ArrayList<String> selectedPays,
                                   ArrayList<String> matches, ArrayList<String> selectedMatches,
                                   ArrayList<String> contents, ArrayList<String> selectedContents,
                                   ArrayList<String> expertLevels, ArrayList<String> selectedExpertLevels,
                                   ArrayList<String> expertRecords, ArrayList<String> selectedExpertRecords,
                                   ArrayList<String> expertTags, ArrayList<String> selectedExpertTags) {
        final Bundle args = new Bundle();
        args.putStringArrayList(KEY_PAY, pays);
        args.putStringArrayList(KEY_PAY_SELECTED, selectedPays);
        args.putStringArrayList(KEY_MATCH, matches);
        args.putStringArrayList(KEY_MATCH_SELECTED, selectedMatches);
        args.putStringArrayList(KEY_CONTENT, contents);
        args.putStringArrayList(KEY_CONTENT_SELECTED, selectedContents);
        args.putStringArrayList(KEY_EXPERT_LEVEL, expertLevels);
        args.putStringArrayList(KEY_EXPERT_LEVEL_SELECTED, selectedExpertLevels);
        args.putStringArrayList(KEY_EXPERT_RECORD, expertRecords);
        args.putStringArrayList(KEY_EXPERT_RECORD_SELECTED, selectedExpertRecords);
        args.putStringArrayList(KEY_EXPERT_TAG, expertTags);
        args.putStringArrayList(KEY_EXPERT_TAG_SELECTED, selectedExpertTags);
        return SingleFragmentActivity.newIntent("筛选", RecommendFilterFragment2.class, args);
    }


    /**
     * Reads the twelve lists back only from saved state, using the same keys newIntent writes into
     * the arguments. When there is no saved state, as on first creation, it stops after the
     * superclass call and the fields keep their current values.
     */
    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        pays = savedInstanceState.getStringArrayList(KEY_PAY);
        selectedPays = savedInstanceState.getStringArrayList(KEY_PAY_SELECTED);
        matches = savedInstanceState.getStringArrayList(KEY_MATCH);
        selectedRecommendTypes = savedInstanceState.getStringArrayList(KEY_MATCH_SELECTED);
        contents = savedInstanceState.getStringArrayList(KEY_CONTENT);
        selectedContents = savedInstanceState.getStringArrayList(KEY_CONTENT_SELECTED);
        expertLevels = savedInstanceState.getStringArrayList(KEY_EXPERT_LEVEL);
        selectedExpertLevels = savedInstanceState.getStringArrayList(KEY_EXPERT_LEVEL_SELECTED);
        expertRecords = savedInstanceState.getStringArrayList(KEY_EXPERT_RECORD);
        selectedExpertRecords = savedInstanceState.getStringArrayList(KEY_EXPERT_RECORD_SELECTED);
        expertTags = savedInstanceState.getStringArrayList(KEY_EXPERT_TAG);
        selectedExpertTags = savedInstanceState.getStringArrayList(KEY_EXPERT_TAG_SELECTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.recommend_filter_main, container, false);
        filterBinding = RecommendFilterMainBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager makes the pages children of this fragment.
        RecommendFilterPagerAdapter adapter = new RecommendFilterPagerAdapter(getChildFragmentManager());
        filterBinding.viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below can give each tab
        // a custom view showing that page's title.
        filterBinding.tabLayout.setupWithViewPager(filterBinding.viewPager);
        for (int i = 0; i < filterBinding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = filterBinding.tabLayout.getTabAt(i);
            if (tab != null) {
                // attachToRoot is false: the tab layout only supplies layout parameters, and
                // setCustomView does the attaching.
                View tabItem = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_filter_tab_item, filterBinding.tabLayout, false);
                final RecommendFilterTabItemBinding binding = RecommendFilterTabItemBinding.bind(tabItem);
                binding.tabText.setText(adapter.getPageTitle(i));
                tab.setCustomView(tabItem);
            }
        }

        // A limit equal to the page count keeps both page views alive while switching tabs.
        filterBinding.viewPager.setOffscreenPageLimit(tabCount);
        filterBinding.viewPager.setCurrentItem(0);

        // Both subscriptions end when the view is destroyed. Option events update the pay, match
        // and content selections; item events update the expert level, record and tag selections.
        getEventSubject().ofType(RecommendOptionLists.class).compose(bindUntilDestroyView()).subscribe(this::onOptionsChanged);
        getEventSubject().ofType(RecommendItemLists.class).compose(bindUntilDestroyView()).subscribe(this::onItemsChanged);
    }

    /**
     * The three lists are replaced rather than merged, so each event is taken as the complete
     * current selection for those groups.
     */
    private void onOptionsChanged(RecommendOptionLists params) {
        this.selectedPays = params.getSelectedPays();
        this.selectedRecommendTypes = params.getSelectedMatches();
        this.selectedContents = params.getSelectedContents();
    }

    /**
     * Same replace-not-merge rule for the three expert selections.
     */
    private void onItemsChanged(RecommendItemLists params) {
        this.selectedExpertLevels = params.getSelectedExpertLevels();
        this.selectedExpertRecords = params.getSelectedExpertRecords();
        this.selectedExpertTags = params.getSelectedExpertTags();
    }

    /**
     * Back-button action: it finishes without calling setResult first, unlike onConfirmClick.
     */
    private void finishPage() {
        finish();
    }

    @Override
    public View createContentView(Context context) {
        // Supplies the back button view; tapping it calls finishPage.
        return PopupMenus.createBackButton(context, this::finishPage);
    }

    @Override
    public View createPlaceholderView(Context context) {
        // Supplies the OK button labelled with core_ok; tapping it runs the checks in
        // onConfirmClick.
        View view = PopupMenus.createCharacterButton(context, context.getString(R.string.core_ok));
        view.setOnClickListener(this::onConfirmClick);
        return view;
    }

    /**
     * Checks pay methods, then contents, then matches, then expert levels, and stops at the first
     * null or empty list with a message. Expert records and tags are not checked, so they may be
     * returned empty or null. Example: pays [a] with empty contents shows the "choose at least one
     * recommend type" message, and the screen stays open.
     */
    private void onConfirmClick(View view) {
        if (ListUtil.isEmpty(selectedPays)) {
            showMessage("请至少选择1种付费方式");
            return;
        }
        if (ListUtil.isEmpty(selectedContents)) {
            showMessage("请至少选择1种推荐类型");
            return;
        }
        if (ListUtil.isEmpty(selectedRecommendTypes)) {
            showMessage("请至少选择1个赛事");
            return;
        }
        if (ListUtil.isEmpty(selectedExpertLevels)) {
            showMessage("请至少选择1个专家等级");
            return;
        }
        // The result is set before finishing so the caller receives RESULT_OK together with the
        // extras.
        getActivity().setResult(Activity.RESULT_OK, buildResultIntent());
        finish();
    }

    /**
     * Only the six selected lists are returned; the full option lists are not.
     */
    private Intent buildResultIntent() {
        final Intent intent = new Intent();
        intent.putExtra(KEY_PAY_SELECTED, selectedPays);
        intent.putExtra(KEY_MATCH_SELECTED, selectedRecommendTypes);
        intent.putExtra(KEY_CONTENT_SELECTED, selectedContents);
        intent.putExtra(KEY_EXPERT_LEVEL_SELECTED, selectedExpertLevels);
        intent.putExtra(KEY_EXPERT_RECORD_SELECTED, selectedExpertRecords);
        intent.putExtra(KEY_EXPERT_TAG_SELECTED, selectedExpertTags);
        return intent;
    }


    /**
     * Reads the extras written by buildResultIntent; the MATCH selection becomes recommendTypes.
     * The intent must not be null, and an absent extra comes back as a null list in the result.
     */
    public static FilterResult parseResult(Intent intent) {
        return FilterResult.of(
                intent.getStringArrayListExtra(KEY_PAY_SELECTED),
                intent.getStringArrayListExtra(KEY_MATCH_SELECTED),
                intent.getStringArrayListExtra(KEY_CONTENT_SELECTED),
                intent.getStringArrayListExtra(KEY_EXPERT_LEVEL_SELECTED),
                intent.getStringArrayListExtra(KEY_EXPERT_RECORD_SELECTED),
                intent.getStringArrayListExtra(KEY_EXPERT_TAG_SELECTED)
        );
    }

    /**
     * An inner class so getItem can read the enclosing fragment's current lists.
     */
    private class RecommendFilterPagerAdapter extends FragmentPagerAdapter {

        private RecommendFilterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the page's fragment is not already in the
         * child fragment manager. A page therefore receives the lists as they were at that moment,
         * along with its position (0 or 1).
         */
        @Override
        public Fragment getItem(int position) {
            return RecommendFilterFragment.newInstance(position,
                    pays, selectedPays,
                    matches, selectedRecommendTypes,
                    contents, selectedContents,
                    expertLevels, selectedExpertLevels,
                    expertRecords, selectedExpertRecords,
                    expertTags, selectedExpertTags
            );
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        /**
         * position stays within 0..1 because getCount returns tabCount.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * The fields are final and keep the passed lists without copying. Any of them may be null when
     * the matching extra was absent.
     */
    public static class FilterResult {
        private final ArrayList<String> pays;
        private final ArrayList<String> recommendTypes;
        private final ArrayList<String> contents;
        private final ArrayList<String> expertLevels;
        private final ArrayList<String> expertRecords;
        private final ArrayList<String> expertTags;

        /**
         * Static factory equal to the constructor; its argument order matches the one used by
         * parseResult.
         */
        public static FilterResult of(ArrayList<String> pays,
                                      ArrayList<String> recommendTypes,
                                      ArrayList<String> contents,
                                      ArrayList<String> expertLevels,
                                      ArrayList<String> expertRecords,
                                      ArrayList<String> expertTags) {
            return new FilterResult(pays, recommendTypes, contents, expertLevels, expertRecords, expertTags);
        }

        public FilterResult(ArrayList<String> pays,
                            ArrayList<String> recommendTypes,
                            ArrayList<String> contents,
                            ArrayList<String> expertLevels,
                            ArrayList<String> expertRecords,
                            ArrayList<String> expertTags) {
            this.pays = pays;
            this.recommendTypes = recommendTypes;
            this.contents = contents;
            this.expertLevels = expertLevels;
            this.expertRecords = expertRecords;
            this.expertTags = expertTags;
        }

        public ArrayList<String> getPays() {
            return pays;
        }

        public ArrayList<String> getContents() {
            return contents;
        }

        /**
         * Returns the list read from KEY_MATCH_SELECTED, that is, the selected matches.
         */
        public ArrayList<String> getRecommendTypes() {
            return recommendTypes;
        }

        public ArrayList<String> getExpertLevels() {
            return expertLevels;
        }

        public ArrayList<String> getExpertRecords() {
            return expertRecords;
        }

        public ArrayList<String> getExpertTags() {
            return expertTags;
        }
    }
}
