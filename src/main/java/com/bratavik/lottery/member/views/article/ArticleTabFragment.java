/*
 * Hosts a tabbed pager with one ArticleListFragment page per ArticleType constant. onViewCreated
 * builds the adapter on the child fragment manager and links the TabLayout to the ViewPager. It
 * then swaps each generated tab for a custom view carrying the page title, and jumps without
 * animation to the page of articleType. Page positions follow the declaration order of
 * ArticleType.values(), which lets an ordinal serve as a page index.
 */
package com.bratavik.lottery.member.views.article;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.pager.CoreFragmentPagerAdapter;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.ArticleMainBinding;
import com.bratavik.lottery.member.defines.ArticleType;

import java.util.ArrayList;
import java.util.List;

public class ArticleTabFragment extends BaseLotteryFragment {
    private ArticleMainBinding binding;
    /**
     * Decides which page shows first; its ordinal is used as the pager position.
     */
    private final ArticleType articleType = ArticleType.ALL;

    private ArticleTabAdapter tabAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_article_main, container, false);
        this.binding = ArticleMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabAdapter = new ArticleTabAdapter(getChildFragmentManager());
        this.binding.viewPager.setAdapter(tabAdapter);
        // Must run before the loop below, because the tabs it creates from the adapter titles are
        // the ones given custom views.
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabAdapter.createTabView(i));
            }
        }

        // Works because the adapter adds ArticleType.values() in order, so position i holds the
        // constant with ordinal i. Passing false skips the scroll animation.
        this.binding.viewPager.setCurrentItem(articleType.ordinal(), false);
    }

    /**
     * Non-static so createTabView can call the enclosing fragment's getActivity.
     */
    public class ArticleTabAdapter extends CoreFragmentPagerAdapter {

        private final List<ArticleType> types = new ArrayList<>();

        public ArticleTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            for (ArticleType type : ArticleType.values()) {
                types.add(type);
            }
        }

        public ArticleType getArticleType(int position) {
            // Out-of-range positions give null, which getItem, getPageTitle and createTabView each
            // turn into a null result.
            return position >= 0 && position < types.size() ? types.get(position) : null;
        }

        @Override
        public Fragment getItem(int position) {
            ArticleType articleType = getArticleType(position);
            // Each page gets a new list fragment keyed by the type's getType value, not by its
            // ordinal.
            return articleType == null ? null : ArticleListFragment.newInstance(articleType.getType());
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ArticleType articleType = getArticleType(position);
            return articleType == null ? null : articleType.getName();
        }

        public View createTabView(int position) {
            if (getArticleType(position) == null) {
                return null;
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated without a parent; the loop in onViewCreated sets the result as the tab's
            // custom view.
            View tabView = inflater.inflate(MemberResources.Layout.core_tab_layout_item_tab, null);
            TextView textView = (TextView) tabView.findViewById(MemberResources.Id.core_tab_layout_item_tab_title);
            textView.setText(getPageTitle(position));
            return tabView;
        }
    }
}
