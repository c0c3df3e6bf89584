/*
 * Builds a filter page of checkable option grids in one of two modes, recommendation or expert,
 * and reports the chosen options through the fragment's event subject. Option lists and their
 * selected lists arrive in a Bundle made by buildArguments, are written back under the same keys
 * by onSaveInstanceState and are read by restoreState. onViewCreated then turns each non-empty
 * option list into a titled grid. Each grid's views are kept in a per-group list so the select-all
 * and invert buttons can walk them. Every change edits the selected lists in place and then calls
 * notifyFilterChanged, which sends only the active mode's three selected lists.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.databinding.RecommendFilterPageBinding;
import com.bratavik.lottery.recommend.databinding.RecommendFilterPageItemBinding;
import com.bratavik.lottery.recommend.params.RecommendItemLists;
import com.bratavik.lottery.recommend.params.RecommendOptionLists;

import java.util.ArrayList;

public class RecommendFilterFragment extends BaseLotteryFragment {

    /**
     * Values for type: 0 shows the pay, content and match groups, and 1 shows the expert level,
     * tag and record groups; any other value builds no groups and sends no events.
     */
    private static final int TYPE_RECOMMEND = 0;
    private static final int TYPE_EXPERT = 1;

    /**
     * Prefix on every Bundle key below, taken from the simple class name, so the type key is
     * RecommendFilterFragment_TYPE; subclasses can see it.
     */
    protected static final String KEY_PREFIX = RecommendFilterFragment.class.getSimpleName() + "_";
    /**
     * Each option list has a paired selected-list key; buildArguments, onSaveInstanceState and
     * restoreState must all use the same key for a field, or that field is lost when the fragment
     * is recreated.
     */
    private static final String KEY_TYPE = KEY_PREFIX + "TYPE";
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

    private RecommendFilterPageBinding binding;
    private int type;
    /**
     * The options shown in a group and the subset currently checked; the selected lists are
     * changed in place by taps and by the bulk actions, and those same instances are what
     * notifyFilterChanged sends.
     */
    private ArrayList<String> payList;
    private ArrayList<String> paySelected;
    private ArrayList<String> matchList;
    private ArrayList<String> matchSelected;
    private ArrayList<String> contentList;
    private ArrayList<String> contentSelected;
    /**
     * Grid column count that createFilterGroup reads when it builds a group, so onViewCreated sets
     * it before each group: 4 for most groups and 2 for the expert record group.
     */
    private int columnCount = 4;

    private ArrayList<String> expertLevelList;
    private ArrayList<String> expertLevelSelected;
    private ArrayList<String> expertRecordList;
    private ArrayList<String> expertRecordSelected;
    private ArrayList<String> expertTagList;
    private ArrayList<String> expertTagSelected;

    /**
     * Option views of each group, filled by populateOptions; selectAll and toggleAll read each
     * view's tag to find its option, so a group that was never built has an empty list here and
     * those actions skip it.
     */
    private ArrayList<CheckedTextView> payViews = new ArrayList<>();
    private ArrayList<CheckedTextView> matchViews = new ArrayList<>();
    private ArrayList<CheckedTextView> contentViews = new ArrayList<>();

    private ArrayList<CheckedTextView> expertLevelViews = new ArrayList<>();
    private ArrayList<CheckedTextView> expertRecordViews = new ArrayList<>();
    private ArrayList<CheckedTextView> expertTagViews = new ArrayList<>();

    public RecommendFilterFragment() {}


    /**
     * Creates the fragment with the mode and all twelve lists stored as its arguments; pass an
     * empty option list for any group that should not appear.
     */
    public static RecommendFilterFragment newInstance(int type, ArrayList<String> payList, ArrayList<String> paySelected,
                                                      ArrayList<String> matchList, ArrayList<String> matchSelected,
                                                      ArrayList<String> contentList, ArrayList<String> contentSelected,
                                                      ArrayList<String> expertLevelList, ArrayList<String> expertLevelSelected,
                                                      ArrayList<String> expertRecordList, ArrayList<String> expertRecordSelected,
                                                      ArrayList<String> expertTagList, ArrayList<String> expertTagSelected) {
        RecommendFilterFragment fragment = new RecommendFilterFragment();
        fragment.setArguments(
                buildArguments(type, payList, paySelected, matchList, matchSelected,
                        contentList, contentSelected, expertLevelList, expertLevelSelected, expertRecordList, expertRecordSelected, expertTagList, expertTagSelected));
        return fragment;
    }

    /**
     * Puts the mode under KEY_TYPE and each of the twelve lists under its own key, the same keys
     * that onSaveInstanceState writes and restoreState reads.
     */
    protected static Bundle buildArguments(int type, ArrayList<String> payList, ArrayList<String> paySelected,
                                           ArrayList<String> matchList, ArrayList<String> matchSelected,
                                           ArrayList<String> contentList, ArrayList<String> contentSelected,
                                           ArrayList<String> expertLevelList, ArrayList<String> expertLevelSelected,
                                           ArrayList<String> expertRecordList, ArrayList<String> expertRecordSelected,
                                           ArrayList<String> expertTagList, ArrayList<String> expertTagSelected) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putStringArrayList(KEY_PAY, payList);
        bundle.putStringArrayList(KEY_PAY_SELECTED, paySelected);
        bundle.putStringArrayList(KEY_MATCH, matchList);
        bundle.putStringArrayList(KEY_MATCH_SELECTED, matchSelected);
        bundle.putStringArrayList(KEY_CONTENT, contentList);
        bundle.putStringArrayList(KEY_CONTENT_SELECTED, contentSelected);

        bundle.putStringArrayList(KEY_EXPERT_LEVEL, expertLevelList);
        bundle.putStringArrayList(KEY_EXPERT_LEVEL_SELECTED, expertLevelSelected);
        bundle.putStringArrayList(KEY_EXPERT_RECORD, expertRecordList);
        bundle.putStringArrayList(KEY_EXPERT_RECORD_SELECTED, expertRecordSelected);
        bundle.putStringArrayList(KEY_EXPERT_TAG, expertTagList);
        bundle.putStringArrayList(KEY_EXPERT_TAG_SELECTED, expertTagSelected);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current lists, including selections changed since creation, so a recreated
        // fragment shows the same checks.
        outState.putInt(KEY_TYPE, type);
        outState.putStringArrayList(KEY_PAY, payList);
        outState.putStringArrayList(KEY_PAY_SELECTED, paySelected);
        outState.putStringArrayList(KEY_MATCH, matchList);
        outState.putStringArrayList(KEY_MATCH_SELECTED, matchSelected);
        outState.putStringArrayList(KEY_CONTENT, contentList);
        outState.putStringArrayList(KEY_CONTENT_SELECTED, contentSelected);
        outState.putStringArrayList(KEY_EXPERT_LEVEL, expertLevelList);
        outState.putStringArrayList(KEY_EXPERT_LEVEL_SELECTED, expertLevelSelected);
        outState.putStringArrayList(KEY_EXPERT_RECORD, expertRecordList);
        outState.putStringArrayList(KEY_EXPERT_RECORD_SELECTED, expertRecordSelected);
        outState.putStringArrayList(KEY_EXPERT_TAG, expertTagList);
        outState.putStringArrayList(KEY_EXPERT_TAG_SELECTED, expertTagSelected);
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);
        // Every field is read from savedInstanceState under the keys shared with buildArguments;
        // when that bundle is null the fields keep their initial values, type 0 and null lists.
        if (savedInstanceState != null) {
            // A bundle without KEY_TYPE falls back to TYPE_RECOMMEND.
            type = savedInstanceState.getInt(KEY_TYPE, TYPE_RECOMMEND);
            //推荐
            payList = savedInstanceState.getStringArrayList(KEY_PAY);
            paySelected = savedInstanceState.getStringArrayList(KEY_PAY_SELECTED);
            matchList = savedInstanceState.getStringArrayList(KEY_MATCH);
            matchSelected = savedInstanceState.getStringArrayList(KEY_MATCH_SELECTED);
            contentList = savedInstanceState.getStringArrayList(KEY_CONTENT);
            contentSelected = savedInstanceState.getStringArrayList(KEY_CONTENT_SELECTED);

            //专家
            expertLevelList = savedInstanceState.getStringArrayList(KEY_EXPERT_LEVEL);
            expertLevelSelected = savedInstanceState.getStringArrayList(KEY_EXPERT_LEVEL_SELECTED);
            expertRecordList = savedInstanceState.getStringArrayList(KEY_EXPERT_RECORD);
            expertRecordSelected = savedInstanceState.getStringArrayList(KEY_EXPERT_RECORD_SELECTED);
            expertTagList = savedInstanceState.getStringArrayList(KEY_EXPERT_TAG);
            expertTagSelected = savedInstanceState.getStringArrayList(KEY_EXPERT_TAG_SELECTED);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.RecommendLayouts.recommend_filter_page, container, false);
        // The page binding is kept for onViewCreated, which adds the groups to its pageContainer
        // and wires its two bulk buttons.
        binding = RecommendFilterPageBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Groups are appended top to bottom in code order (pay, content, match, or level, tag,
        // record), and a group is skipped when its option list is empty; the second and third
        // groups each get a separator line added just before them.
        if (type == TYPE_RECOMMEND) {
            if (!ListUtil.isEmpty(payList)) {
                // columnCount must be set before createFilterGroup, because that method reads the
                // field when it sizes the grid.
                columnCount = 4;
                binding.pageContainer.addView(createFilterGroup(binding.pageContainer, "付费选择", payList, paySelected, payViews));
            }
            if (!ListUtil.isEmpty(contentList)) {
                columnCount = 4;
                binding.pageContainer.addView(createSeparatorView(), createSeparatorParams());
                binding.pageContainer.addView(createFilterGroup(binding.pageContainer, "推荐类型", contentList, contentSelected, contentViews));
            }
            if (!ListUtil.isEmpty(matchList)) {
                columnCount = 4;
                binding.pageContainer.addView(createSeparatorView(), createSeparatorParams());
                binding.pageContainer.addView(createFilterGroup(binding.pageContainer, "赛事选择", matchList, matchSelected, matchViews));
            }
        } else if (type == TYPE_EXPERT) {
            if (!ListUtil.isEmpty(expertLevelList)) {
                columnCount = 4;
                binding.pageContainer.addView(createFilterGroup(binding.pageContainer, "专家等级", expertLevelList, expertLevelSelected, expertLevelViews));
            }
            if (!ListUtil.isEmpty(expertTagList)) {
                columnCount = 4;
                binding.pageContainer.addView(createSeparatorView(), createSeparatorParams());
                binding.pageContainer.addView(createFilterGroup(binding.pageContainer, "专家称号", expertTagList, expertTagSelected, expertTagViews));
            }
            if (!ListUtil.isEmpty(expertRecordList)) {
                // The record group uses two columns, so five options fill rows 0 and 1 and leave
                // one option in row 2.
                columnCount = 2;
                binding.pageContainer.addView(createSeparatorView(), createSeparatorParams());
                binding.pageContainer.addView(createFilterGroup(binding.pageContainer, "专家战绩", expertRecordList, expertRecordSelected, expertRecordViews));
            }
        }
        // The select-all button adds every shown option of the active mode, and the invert button
        // flips each one.
        binding.selectAllView.setOnClickListener(this::onSelectAllClicked);
        binding.inverseView.setOnClickListener(this::onToggleClicked);
    }

    private void onSelectAllClicked(View view) {
        selectAll();
    }

    private void onToggleClicked(View view) {
        toggleAll();
    }

    private LinearLayout.LayoutParams createSeparatorParams() {
        // A full-width line whose height comes from the core_separator dimension, indented 15dp
        // from the left.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R2.Dimen.core_separator));
        params.leftMargin = DensityUtil.dip2px(getActivity(), 15);
        return params;
    }

    private View createSeparatorView() {
        View view = new View(getActivity());
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R2.Color.core_separator));
        return view;
    }


    /**
     * Inflates one titled group, fills its grid with option views, and refills the given list with
     * those views for the bulk actions.
     */
    private View createFilterGroup(ViewGroup container, String title, ArrayList<String> list, ArrayList<String> selected, ArrayList<CheckedTextView> views) {
        // This local binding shadows the page binding field; every call below works on the group's
        // own layout.
        View groupView = LayoutInflater.from(getActivity()).inflate(R2.RecommendLayouts.recommend_filter_page_item, container, false);
        RecommendFilterPageItemBinding binding = RecommendFilterPageItemBinding.bind(groupView);
        binding.itemTitle.setText(title);
        // Set before populateOptions, which wraps rows at container.getColumnCount().
        binding.itemGrid.setColumnCount(columnCount);
        populateOptions(binding.itemGrid, list, selected, views);
        // Margins are adjusted after the first layout pass, once the grid's children have been
        // measured; the listener is never removed and is called on later layouts too, so the
        // laidOut flag makes the adjustment run only once.
        binding.itemGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }
                laidOut = true;
                // 12dp is converted to pixels for the screen density before it is passed to
                // GridLayoutHelper.adjustGridMargins.
                GridLayoutHelper.adjustGridMargins(binding.itemGrid, DensityUtil.dip2px(getActivity(), 12f));
            }
        });
        return groupView;
    }

    private void populateOptions(GridLayout container, ArrayList<String> list, ArrayList<String> selected, ArrayList<CheckedTextView> views) {
        // Cleared first so the list holds only this grid's views, even when the view is created
        // again for the same fragment.
        views.clear();
        // x is the row and y the column, because GridLayout.LayoutParams takes the row spec first;
        // with 4 columns, options 0 to 3 fill row 0 at columns 0 to 3, and option 4 starts row 1
        // at column 0.
        int x = 0;
        int y = 0;
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            String option = list.get(i);
            CheckedTextView view = (CheckedTextView) LayoutInflater.from(getActivity()).inflate(R2.RecommendLayouts.recommend_filter_option_item, container, false);
            // The option text is stored as the tag so that selectAll and toggleAll can map a view
            // back to its option.
            view.setTag(option);
            view.setText(option);
            // A view starts checked when the selected list holds an equal string; with an empty
            // selected list every option starts unchecked.
            if (!ListUtil.isEmpty(selected) && ListUtil.contains(selected, item -> isSameText(option, item))) {
                view.setChecked(true);
            }
            views.add(view);
            // The click handler captures this group's selected list and option, so a tap changes
            // only that group.
            view.setOnClickListener((v) -> toggleOption(selected, option, view, v));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(x), GridLayout.spec(y));
            // FILL makes the option take up its whole cell.
            params.setGravity(Gravity.FILL);
            container.addView(view, params);
            // After the last column, placement moves to column 0 of the next row.
            if (y == container.getColumnCount() - 1) {
                x += 1;
                y = 0;
            } else {
                y += 1;
            }
        }
    }

    /**
     * Compares with String.equals, where target is the entry from the selected list and item is
     * the option text.
     */
    private static Boolean isSameText(String item, String target) {
        return target.equals(item);
    }

    /**
     * Flips one option: if it is already selected, its first equal entry is removed and the view
     * is unchecked; otherwise it is appended and checked. Each tap sends one event with the
     * updated lists.
     */
    private void toggleOption(ArrayList<String> selected, String current, CheckedTextView view, View v) {
        //添加选中
        if (selected.contains(current)) {
            selected.remove(current);
            view.setChecked(false);
        } else {
            selected.add(current);
            view.setChecked(true);
        }

        //发生元素改变
        notifyFilterChanged();
    }

    private void notifyFilterChanged() {
        // Sends the active mode's selected lists: pay, content, match for recommend, and level,
        // record, tag for expert; the argument order differs from the order of the groups on
        // screen.
        if (type == TYPE_RECOMMEND) {
            getEventSubject().onNext(RecommendOptionLists.of(paySelected, contentSelected, matchSelected));
        } else if (type == TYPE_EXPERT) {
            getEventSubject().onNext(RecommendItemLists.of(expertLevelSelected, expertRecordSelected, expertTagSelected));
        }
    }

    /**
     * Adds each shown option that is not already selected, so no duplicates are created, and
     * checks every view; entries in a selected list with no matching view stay as they are, and
     * one event is sent after all groups are updated.
     */
    private void selectAll() {
        if (type == TYPE_RECOMMEND) {
            for (CheckedTextView view : payViews) {
                String option = (String) view.getTag();
                if (!paySelected.contains(option)) {
                    paySelected.add(option);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : matchViews) {
                String option = (String) view.getTag();
                if (!matchSelected.contains(option)) {
                    matchSelected.add(option);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : contentViews) {
                String option = (String) view.getTag();
                if (!contentSelected.contains(option)) {
                    contentSelected.add(option);
                }
                view.setChecked(true);
            }
        } else if (type == TYPE_EXPERT) {
            for (CheckedTextView view : expertLevelViews) {
                String option = (String) view.getTag();
                if (!expertLevelSelected.contains(option)) {
                    expertLevelSelected.add(option);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : expertTagViews) {
                String option = (String) view.getTag();
                if (!expertTagSelected.contains(option)) {
                    expertTagSelected.add(option);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : expertRecordViews) {
                String option = (String) view.getTag();
                if (!expertRecordSelected.contains(option)) {
                    expertRecordSelected.add(option);
                }
                view.setChecked(true);
            }
        }
        notifyFilterChanged();
    }

    /**
     * Inverts every shown option in each group of the active mode, removing and unchecking the
     * checked ones and adding and checking the rest; for example, options A, B, C with A selected
     * end with B and C selected. Selected entries with no view are left untouched, and one event
     * follows the whole pass.
     */
    private void toggleAll() {
        if (type == TYPE_RECOMMEND) {
            //处理支付
            for (CheckedTextView view : payViews) {
                String option = (String) view.getTag();
                if (paySelected.contains(option)) {
                    paySelected.remove(option);
                    view.setChecked(false);
                } else {
                    paySelected.add(option);
                    view.setChecked(true);
                }
            }
            //处理赛事选择
            for (CheckedTextView view : matchViews) {
                String option = (String) view.getTag();
                if (matchSelected.contains(option)) {
                    matchSelected.remove(option);
                    view.setChecked(false);
                } else {
                    matchSelected.add(option);
                    view.setChecked(true);
                }
            }
            //处理内容选择
            for (CheckedTextView view : contentViews) {
                String option = (String) view.getTag();
                if (contentSelected.contains(option)) {
                    contentSelected.remove(option);
                    view.setChecked(false);
                } else {
                    contentSelected.add(option);
                    view.setChecked(true);
                }
            }
        } else if (type == TYPE_EXPERT) {

            for (CheckedTextView view : expertLevelViews) {
                String option = (String) view.getTag();
                if (expertLevelSelected.contains(option)) {
                    expertLevelSelected.remove(option);
                    view.setChecked(false);
                } else {
                    expertLevelSelected.add(option);
                    view.setChecked(true);
                }
            }
            for (CheckedTextView view : expertTagViews) {
                String option = (String) view.getTag();
                if (expertTagSelected.contains(option)) {
                    expertTagSelected.remove(option);
                    view.setChecked(false);
                } else {
                    expertTagSelected.add(option);
                    view.setChecked(true);
                }
            }
            for (CheckedTextView view : expertRecordViews) {
                String option = (String) view.getTag();
                if (expertRecordSelected.contains(option)) {
                    expertRecordSelected.remove(option);
                    view.setChecked(false);
                } else {
                    expertRecordSelected.add(option);
                    view.setChecked(true);
                }
            }
        }
        notifyFilterChanged();
    }

}
