/*
 * Hosts the notice screen as tabs, one NoticeListFragment per news category, taken from the shared
 * query-filter configuration in BaseDataManager. restoreState checks that configuration, stores
 * the category list and reads the optional preselected code. onViewCreated then binds an indicator
 * and a ViewPager to a pager adapter and picks the starting tab through findPageIndex. When the
 * configuration is missing, the fragment finishes and categories stays null, which onViewCreated
 * uses to skip building the pager.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.CategoryConfig;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorFragmentPagerAdapter;
import com.bratavik.lottery.core.widgets.indicator.IndicatorViewPager;
import com.bratavik.lottery.member.R;

public class NoticeMainFragment extends BaseLotteryFragment {

    /**
     * The key differs from NoticeListFragment's "CODE", so the two fragments' saved values never
     * share a name.
     */
    private static final String KEY_CODE = "NoticeMainFragment_CODE";

    private Integer code;

    private CategoryConfig categories;

    /**
     * 创建{@link com.bratavik.lottery.member.views.NoticeMainFragment}需要的{@link Bundle}。
     *
     * @param code       默认展示的公告分类。
     * @return 返回{@link com.bratavik.lottery.member.views.NoticeMainFragment}需要的{@link Bundle}。
     */
    public static Bundle createArguments(Integer code) {
        Bundle bundle = new Bundle();
        if (code != null) {
            bundle.putInt(KEY_CODE, code);
        }
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (code != null) {
            outState.putInt(KEY_CODE, code);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // A missing news config, missing categories or an empty category list all count as
        // missing. In each case the screen finishes with an error naming the announcement config
        // and returns before categories or code are set.
        if (BaseDataManager.getInstance().getData().getQueryFilter().getNews() == null ||
                BaseDataManager.getInstance().getData().getQueryFilter().getNews().getCategories() == null ||
                    ArrayWrapper.isNullOrEmpty(BaseDataManager.getInstance().getData().getQueryFilter().getNews().getCategories())) {
            finish();
            showMessage(String.format(getString(R.string.core_err_config_null), getString(R.string.core_announcement)));
            return;
        }
        categories = BaseDataManager.getInstance().getData().getQueryFilter().getNews();
        // Saved state takes precedence over the arguments. An absent code stays null, which makes
        // findPageIndex fall back to the configured default tab.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null) {
            if (bundle.containsKey(KEY_CODE)) {
                code = bundle.getInt(KEY_CODE);
            }
        }
    }

    /**
     * 创建视图。
     *
     * @param inflater           同{@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}。
     * @param container          同{@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}。
     * @param savedInstanceState 同{@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}。
     * @return 返回创建的视图。
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_notice_main, container, false);
    }

    /**
     * {@inheritDoc}
     *
     * @param view               {@inheritDoc}
     * @param savedInstanceState {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // categories is null only when restoreState bailed out on a missing configuration, so no
        // pager is built for a fragment that is already finishing.
        if (categories == null) {
            return;
        }
        FixedIndicatorView indicatorView = (FixedIndicatorView) view.findViewById(R.id.member_notify_main_pager_indicator);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.member_notify_main_pager);
        final Integer index = categories.getDefaultIndex();
        // getChildFragmentManager nests the per-tab list fragments inside this fragment rather
        // than in the activity.
        final NoticePagerAdapter adapter = new NoticePagerAdapter(getChildFragmentManager(), categories.getCategories());
        IndicatorViewPager binder = new IndicatorViewPager(indicatorView, viewPager);
        binder.setAdapter(adapter);
        binder.setCurrentItem(findPageIndex(index), true);
    }

    /**
     * With no requested code, the configured default index is used, or 0 if that is null.
     * Otherwise the first category whose code matches wins: for codes [3, 5, 8], code 5 gives page
     * 1 and code 9 falls through to page 0.
     */
    private int findPageIndex(Integer defaultIndex) {
        if (code == null) {
            return defaultIndex != null ? defaultIndex : 0;
        }
        for (int i = 0; i < categories.getCategories().size(); i++) {
            if (categories.getCategories().get(i).getCode() == code) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps each position to the category at that index. getItem creates a list fragment from that
     * category's code and name, and the same name labels the tab.
     */
    private class NoticePagerAdapter extends IndicatorFragmentPagerAdapter {

        private final ArrayWrapper<CodeNamePair> categories;

        private NoticePagerAdapter(FragmentManager fragmentManager, ArrayWrapper<CodeNamePair> categories) {
            super(fragmentManager, getActivity());
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return this.categories.size();
        }

        /**
         * {@inheritDoc}
         *
         * @param position 同{@link IndicatorFragmentPagerAdapter#getItem(int)}。
         * @return 同{@link IndicatorFragmentPagerAdapter#getItem(int)}。
         */
        @Override
        public Fragment getItem(int position) {
            CodeNamePair item = categories.get(position);
            // The name doubles as the list's title, so an empty tab's tip names that category.
            return NoticeListFragment.newInstance(item.getCode(), item.getName());

        }

        @Override
        protected CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }
}
