/*
 * Shows the user's "mine" pages as tabs in a ViewPager under a collapsible app bar, picking the
 * tab set and the starting tab from the requested type and the user's login and expert status. For
 * experts it also loads a statistics header through a serial subscription. In the toolbar it puts
 * a back button, and for experts an edit button. Edit leads to publishing, or to login and then
 * the authentication dialog, whose button event opens the authentication page. The requested type
 * comes from the arguments or the saved state before the view is built.
 */
package com.bratavik.lottery.recommend.views.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.databinding.RecommendAppMyRecommendBinding;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;
import com.bratavik.lottery.recommend.views.AuthenticationFragment;
import com.bratavik.lottery.recommend.views.MineFollowMainFragment;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.SerialSubscription;

/**
 * Both onViewCreated and MinePagerAdapter read the login state only when they run, so the tab list
 * and start position stay fixed until the view is built again.
 */
public class MyRecommendFragment extends BaseLotteryFragment implements ActivityCallbacks, ViewFactory, Predicate {

    /**
     * Tag of the authentication dialog, so onEvent can tell its events apart from other dialogs'
     * events.
     */
    private static final String authDialogTag = "DIALOG_TAG_AUTH";
    /**
     * Taken once from the base class counter when the class loads; onActivityResult uses it to
     * recognise the return from the login screen.
     */
    private static final int authRequestCode = BaseLotteryFragment.nextRequestCode();

    private RecommendAppMyRecommendBinding binding;

    /**
     * Holds at most one statistics request: setting a new one unsubscribes the previous one.
     */
    private SerialSubscription subscription = new SerialSubscription();

    /**
     * Starts true and is updated by onAppBarOffsetChanged; isReady reports it.
     */
    private boolean expanded = true;

    /**
     * A null type leaves TYPE out, so restoreState keeps mineMainType at its default of 0.
     */
    public static Bundle createArguments(Integer type) {
        Bundle bundle = new Bundle();

        if (type != null) {
            bundle.putInt("TYPE", type.intValue());
        }

        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the requested page type, not the tab the user is on now, so a restore starts again
        // from the same requested page.
        outState.putInt("TYPE", this.mineMainType);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // Saved state wins; on first creation the arguments built by createArguments are used
        // instead.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("TYPE")) {
                // The containsKey check means a missing key leaves the field unchanged rather than
                // forcing BUY.
                this.mineMainType = savedInstanceState.getInt("TYPE", MineMainType.BUY.getId());
            }
        }
    }

    /**
     * Id of the requested MineMainType; onViewCreated maps it to a constant and falls back when no
     * constant matches it.
     */
    private int mineMainType = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R2.RecommendLayouts.recommend_app_my_recommend, container, false);

        this.binding = RecommendAppMyRecommendBinding.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.addSubscription(this.subscription);

        // 专家标记
        boolean expertFlag = false;

        // A null isExpert counts as non-expert because Boolean.TRUE.equals rejects it.
        if (
            UserLoginManager.getInstance().getUserInfo() != null
                && Boolean.TRUE.equals(UserLoginManager.getInstance().getUserInfo().isExpert())) {
            expertFlag = true;
        }

        MineMainType mine = MineMainType.getMineMainType(this.mineMainType);

        if (mine == null) {
            if (expertFlag) {
                //如果没有传入类型,则根据是否专家选择默认页
                mine = MineMainType.PUBLISH;
            } else {
                mine = MineMainType.BUY;
            }
        } else if (!expertFlag && mine.equals(MineMainType.PUBLISH)) {
            //传入发布页但用户不是专家,改为购买页
            mine = MineMainType.BUY;
        }
        // Index into the adapter's filtered list, which is not always the enum ordinal.
        int position = 0;

        if (expertFlag) {
            // 专家多了一个 MineMainType.PUBLISH 页签，非专家的位置要减一
            this.loadStatistics();

            // Experts get every constant in the adapter, so the ordinal is the tab index.
            position = mine.ordinal();
        } else {
            // Statistics load only for experts, so the header stays hidden for everyone else.
            binding.constraintLayout.setVisibility(View.GONE);

            // This offset matches the adapter only while PUBLISH is the first MineMainType
            // constant, because the adapter drops just that one entry for logged-in non-experts. Reordering
            // the enum shifts every non-expert tab.
            int index = UserLoginManager.getInstance().getUserInfo() == null ? mine.ordinal() : mine.ordinal() - 1;

            position = index;
        }

        MinePagerAdapter adapter = new MinePagerAdapter(this.getChildFragmentManager());
        binding.pager.setAdapter(adapter);

        // Creates tabs from the adapter's titles; the loop below then replaces each tab's view.
        binding.tabLayout.setupWithViewPager(this.binding.pager);

        // 设置起始点
        this.binding.pager.setCurrentItem(position, false);

        // The offset is 0 when the app bar is fully open and negative while it collapses.
        this.binding.appBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        for (int i = 0; i < this.binding.tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);

            if (tab != null) {
                View tabItem = LayoutInflater.from(this.getActivity()).inflate(R2.RecommendLayouts.recommend_app_tab_item, this.binding.tabLayout,
                    false);
                TextView textView = (TextView)tabItem.findViewById(R2.id.recommend_app_tab_item_text);
                textView.setText(adapter.getPageTitle(i));
                textView.setTextColor(ContextCompat.getColorStateList(this.getActivity(), R2.color.recommend_app_tab_item_text));
                textView.setBackgroundResource(R2.drawable.recommend_app_tab_item_bg);
                tab.setCustomView(tabItem);
            }
        }
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Only a fully open app bar counts as expanded.
        this.expanded = offset >= 0;
    }

    /**
     * Called only when expertFlag is true, which needs non-null user info, so getUserId is reached
     * with a logged-in user.
     */
    private void loadStatistics() {
        // 数据统计加载
        subscription.set(RecommendStatisticsRequest.create()
            .setFrom(1)
            .setUserId(UserLoginManager.getInstance().getUserInfo().getUserId())
            .asBodyObservable()
            .subscribe(this::showStatistics,
                ErrorHandler.createWithMessage(this.getActivity(), "获取数据统计失败")));
    }

    /**
     * A null response or an empty win list hides the header, so the code below runs only with at
     * least one win entry.
     */
    private void showStatistics(RecommendStatistics statistics) {
        if (statistics == null || ArrayWrapper.isNullOrEmpty(statistics.getWinInfo())) {
            binding.constraintLayout.setVisibility(View.GONE);
            return;
        }

        binding.constraintLayout.setVisibility(View.VISIBLE);

        // 加载统计数据
        if (TextUtils.isEmpty(statistics.getMoonInfo())) {
            binding.moonInfoText.setVisibility(View.GONE);
        } else {
            binding.moonInfoText.setText(RichTextUtil.fromHtml(statistics.getMoonInfo()));
            binding.moonInfoText.setVisibility(View.VISIBLE);
        }

        if (statistics.getWinInfo() != null) {
            // Entries 0 to 2 fill the income, hit and profit fields, so the list is expected to
            // hold at least three items; a null entry blanks both of its texts.
            binding.incomeTitleText.setText(statistics.getWinInfo().get(0) == null ? null : statistics.getWinInfo().get(0).getNameText());
            binding.incomeDataText.setText(statistics.getWinInfo().get(0) == null ? null : statistics.getWinInfo().get(0).getDataText());

            binding.hitTitleText.setText(statistics.getWinInfo().get(1) == null ? null : statistics.getWinInfo().get(1).getNameText());
            binding.hitDataText.setText(statistics.getWinInfo().get(1) == null ? null : statistics.getWinInfo().get(1).getDataText());

            binding.profitTitleText.setText(statistics.getWinInfo().get(2) == null ? null : statistics.getWinInfo().get(2).getNameText());
            binding.profitDataText.setText(statistics.getWinInfo().get(2) == null ? null : statistics.getWinInfo().get(2).getDataText());
        }
    }

    /**
     * Reports readiness only while the app bar is fully expanded.
     */
    @Override
    public boolean isReady() {
        return this.expanded;
    }

    @Override
    public View createContentView(Context context) {
        // Back button that finishes this page.
        return PopupMenus.createBackButton(context, this::finish);
    }

    @Override
    public View createPlaceholderView(Context context) {
        // Experts get the edit button; everyone else gets null and no button.
        if (
            UserLoginManager.getInstance().getUserInfo() != null
                && Boolean.TRUE.equals(UserLoginManager.getInstance().getUserInfo().isExpert())) {
            ImageButton button = (ImageButton)PopupMenus.createImageButton(context);
            button.setImageResource(R2.mipmap.recommend_app_edit);
            button.setOnClickListener(this::onEditClick);

            return button;
        } else {
            return null;
        }
    }

    /**
     * Not logged in: opens login for a result. Logged in but not an expert: offers authentication
     * in a dialog. Expert: opens the publish page.
     */
    private void onEditClick(View view) {
        if (
            UserLoginManager.getInstance().getUserInfo() == null) {
            this.startActivityForResult(ServiceLocator.getService(IntentFactory.class).openLogin(), authRequestCode);
        } else {
            if (UserLoginManager.getInstance().getUserInfo().isExpert() == null
                || !UserLoginManager.getInstance().getUserInfo().isExpert()) {
                RecommendActionHelper.showSimpleDialog(this, this.getString(R2.string.recommend_auth_tips),
                    this.getString(R2.string.recommend_button_close),
                    this.getString(R2.string.recommend_button_auth), authDialogTag);
            } else {
                this.startActivity(ServiceLocator.getService(IntentFactory.class).openPublishRecommend());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request is handled here; every other request code goes to the base class.
        if (authRequestCode == requestCode) {
            // 登录返回后
            if (UserLoginManager.getInstance().isLoggedIn()) {
                if (UserLoginManager.getInstance().getUserInfo().isExpert() == null
                    || !UserLoginManager.getInstance().getUserInfo().isExpert()) {
                    RecommendActionHelper.showSimpleDialog(this, this.getString(R2.string.recommend_auth_tips),
                        this.getString(R2.string.recommend_button_close),
                        this.getString(R2.string.recommend_button_auth), authDialogTag);
                } else {
                    this.startActivity(ServiceLocator.getService(IntentFactory.class).openPublishRecommend());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(DialogFragment from, BaseDialogFragment.Event event) {
        // Events from any other dialog go to the base class.
        if (authDialogTag.equals(from.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                // On the authentication dialog, only a click on the button with id
                // Integer.MAX_VALUE dismisses it and opens the authentication page; all other
                // events from it are ignored.
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent)event).getButtonId()) {
                    from.dismiss();
                    this.startPage(R2.string.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            super.onEvent(from, event);
        }
    }

    /**
     * Builds its page list once, in the constructor, from the login state at that moment.
     */
    private class MinePagerAdapter extends FragmentPagerAdapter {

        private final List<MineMainType> types = new ArrayList<>();

        private MinePagerAdapter(FragmentManager fm) {
            super(fm);

            // Keeps enum declaration order and leaves out PUBLISH only for a logged-in user who is
            // not an expert.
            for (MineMainType type : MineMainType.values()) {
                if (
                    UserLoginManager.getInstance().getUserInfo() == null
                        || Boolean.TRUE.equals(UserLoginManager.getInstance().getUserInfo().isExpert()) || (!type.equals(MineMainType.PUBLISH))) {
                    // 非专家取消发布页
                    this.types.add(type);
                }
            }
        }

        /**
         * Returns null for an out-of-range position, so getItem and getPageTitle return null
         * instead of throwing.
         */
        private MineMainType getTypeAt(int position) {
            if (position >= 0 && position < this.types.size()) {
                return this.types.get(position);
            }

            return null;
        }

        @Override
        public Fragment getItem(int position) {
            MineMainType type = this.getTypeAt(position);

            if (type == null) {
                return null;
            }

            // The follow type gets its own fragment; every other type gets a list fragment built
            // from the type id and the current user's id.
            if (type.equals(MineMainType.FOLLOW)) {
                return MineFollowMainFragment.newInstance();
            } else {
                return RecommendListFragment.newInstanceForMatch(type.getId(), UserLoginManager.getInstance().getUserInfo().getUserId(), null);
            }
        }

        @Override
        public int getCount() {
            // Every constant for experts and logged-out users; one fewer for logged-in
            // non-experts.
            return this.types.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            MineMainType type = this.getTypeAt(position);

            return type != null ? type.getAlias() : null;
        }
    }
}
