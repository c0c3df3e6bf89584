/*
 * Builds the store screen: a ViewPager of two StoreListFragment pages linked to a TabLayout, plus
 * a footer that shows the user's bean balances. The footer is filled once from the current user
 * info and again on each emission of UserLoginManager's user-info changes, until the view is
 * destroyed. The type read from saved state or arguments picks the page shown first. The
 * tabTitles, tabCount and ims arrays line up by index, so page i gets title i and icon i.
 */
package com.bratavik.lottery.guess.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.defines.GuessConstant;

/**
 * 商城
 */

public class StoreFragment extends BaseLotteryFragment {

    /**
     * This is the bundle key for the starting page index. It is written by createArguments and
     * read in onCreate.
     */
    private static final String TYPE_ARG = "GuessStoreFragment_TYPE";

    /**
     * The starting page index is 0 unless a bundle supplies TYPE_ARG, so by default the first tab
     * opens.
     */
    private int type = 0;

    private String[] tabTitles = {"道具", "奖品"};

    /**
     * This is derived from tabTitles, so the pager's page count and its titles always have the
     * same length. The ims array in onViewCreated needs at least this many entries.
     */
    private final int tabCount = tabTitles.length;

    public static StoreFragment newInstance(int type) {
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    public static Bundle createArguments(int type){
        Bundle args = new Bundle();
        args.putInt(TYPE_ARG, type);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state is used in place of the arguments. If that bundle lacks TYPE_ARG,
        // type stays 0 instead of falling back to the arguments.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if(args != null && args.containsKey(TYPE_ARG)){
            type = args.getInt(TYPE_ARG, GuessConstant.StoreTypeProp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_store_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView beanView = (TextView) view.findViewById(GuessResourceIds.IdRes.guess_store_main_bean);
        TextView exChangeBeanView = (TextView) view.findViewById(GuessResourceIds.IdRes.guess_store_main_can_exchangeBean_bean);

        //财富信息
        LinearLayout footer = (LinearLayout) view.findViewById(GuessResourceIds.IdRes.guess_store_main_footer_container);
        // The footer is filled right away from the current user info, so it is correct before any
        // change is emitted. Null user info hides the footer.
        updateBeanViews(UserLoginManager.getInstance().getUserInfo(), footer, beanView, exChangeBeanView);

        // bindUntilDestroyView ends this subscription with the view, so the lambda never writes
        // into views that have been destroyed.
        UserLoginManager.getInstance().getUserInfoChanges()
                .compose(this.<UserInfo>bindUntilDestroyView())
                .subscribe(userInfo -> refreshFooter(footer, beanView, exChangeBeanView, userInfo));

        ViewPager content = (ViewPager) view.findViewById(GuessResourceIds.IdRes.lottery_guess_store_main_content);
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        StorePagerAdapter adapter = new StorePagerAdapter(fm);

        content.setAdapter(adapter);

        TabLayout tab = (TabLayout)view.findViewById(GuessResourceIds.IdRes.lottery_guess_store_main_tab);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle. This is
        // why the loop below finds tabCount tabs to decorate.
        tab.setupWithViewPager(content);

        // These icon selectors are indexed by tab position. Adding a tab without adding an entry
        // here would make ims[i] go out of bounds.
        int[] ims = new int[]{GuessResourceIds.DrawableRes.lottery_guess_prop_icon_selector,
                GuessResourceIds.DrawableRes.lottery_guess_prize_icon_selector};


        for (int i = 0; i < tab.getTabCount(); i++) {
            TabLayout.Tab tabAt = tab.getTabAt(i);
            if (tabAt != null) {
                View customView = LayoutInflater.from(getActivity())
                        .inflate(GuessResourceIds.LayoutRes.lottery_guess_tab_item, tab, false);
                TextView textView = (TextView) customView.findViewById(GuessResourceIds.IdRes.lottery_guess_tab_item_text);
                textView.setText(adapter.getPageTitle(i));
                textView.setTextColor(ContextCompat.getColorStateList(getActivity(), GuessResourceIds.ColorRes.lottery_guess_store_txt_selector));
                Drawable drawableTop = ContextCompat.getDrawable(getActivity(), ims[i]);
                // The icon goes in the left compound slot, beside the title text.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableTop, null, null, null);
                // setCompoundDrawablePadding takes raw pixels, so this gap is 5 px and does not
                // scale with screen density.
                textView.setCompoundDrawablePadding(5);
                tabAt.setCustomView(customView);
            }
        }

        // With a limit equal to the page count (2), both pages stay alive, so switching tabs does
        // not recreate a list and reload it.
        content.setOffscreenPageLimit(tabCount);

        // type is used directly as the page index: 0 opens the first tab and 1 the second.
        // ViewPager clamps values outside that range.
        content.setCurrentItem(type);
    }

    private void refreshFooter(LinearLayout footer, TextView beanView, TextView exChangeBeanView, UserInfo userInfo){
        updateBeanViews(userInfo, footer, beanView, exChangeBeanView);
    }

    private void updateBeanViews(UserInfo userInfo, View footer, TextView beanView, TextView exChangeBeanView){
        // No user info hides the whole footer. The text views are then left as they were.
        footer.setVisibility(userInfo == null? View.GONE : View.VISIBLE);
        if(userInfo != null){
            // A null balance is shown as 0, so %d always gets a number. For example, a null bean
            // with 120 exchangeable displays 0 and 120.
            long bean = userInfo.getBean() != null? userInfo.getBean() : 0;
            long canExChangeBean = userInfo.getCanExchangeBean() != null ? userInfo.getCanExchangeBean() : 0;
            beanView.setText(RichTextUtil.fromHtml(String.format("我的彩豆：<font color='#e9a528'>%d</font>", bean)));
            exChangeBeanView.setText(RichTextUtil.fromHtml(String.format("可兑换彩豆：<font color='#e9a528'>%d</font>", canExChangeBean)));
        }
    }

    private class StorePagerAdapter extends FragmentPagerAdapter {

        private StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page position is passed as the list type. The page order must therefore match
            // the type values that StoreListFragment compares with GuessConstant.StoreTypePrize.
            return StoreListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
