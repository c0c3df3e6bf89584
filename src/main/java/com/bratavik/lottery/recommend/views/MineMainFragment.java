/*
 * Hosts the user's own recommendation area: a collapsing app bar with a statistics header above a
 * tab pager. onViewCreated works out whether the user is an expert and picks the first tab from
 * the requested type id. It loads statistics only for experts and builds MineMainPagerAdapter,
 * whose tab list drops PUBLISH for logged-in non-experts. The edit button and the login result
 * both lead to the publish screen or to an authentication dialog. That dialog's Integer.MAX_VALUE
 * button opens AuthenticationFragment through onEvent. mSubscription is passed to addSubscription
 * and holds the statistics request.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.pager.CoreFragmentPagerAdapter;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.databinding.RecommendMineMainBinding;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.models.WinData;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.SerialSubscription;

public class MineMainFragment extends BaseLotteryFragment implements ActivityCallbacks, ViewFactory, Predicate {
    private static final String AUTH_DIALOG_TAG = "DIALOG_TAG_AUTH";
    private static final String BUNDLE_TYPE = "TYPE";
    /**
     * Builds a bundle under BUNDLE_TYPE, the key restoreState reads; type is a MineMainType id.
     */
    public static Bundle createArguments(Integer type) {
        Bundle bundle = new Bundle();
        // A null type writes no key, so restoreState leaves mTypeId unchanged.
        if (type != null) bundle.putInt(BUNDLE_TYPE, type);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the requested id rather than the resolved mType, so a restored fragment repeats
        // the expert check in onViewCreated.
        outState.putInt(BUNDLE_TYPE, mTypeId);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle defaultState) {
        super.restoreState(savedInstanceState, defaultState);
        // Saved state takes precedence over the fragment arguments. If neither holds the key, mTypeId
        // keeps its initial 0, which is looked up like any other id.
        Bundle b = (savedInstanceState != null) ? savedInstanceState : defaultState;
        if (b != null && b.containsKey(BUNDLE_TYPE)) {
            // containsKey was checked just before, so the BUY default only applies if the stored
            // value is not an int.
            mTypeId = b.getInt(BUNDLE_TYPE, MineMainType.BUY.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R2.RecommendLayouts.recommend_mine_main, container, false);
        mBinding = RecommendMineMainBinding.bind(v);
        return v;
    }

    private RecommendMineMainBinding mBinding;
    /**
     * Setting a new subscription on a SerialSubscription unsubscribes the previous one, so only
     * the latest statistics request stays active.
     */
    private SerialSubscription mSubscription = new SerialSubscription();
    private MineMainPagerAdapter mPagerAdapter;

    private int mTypeId = 0;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.addSubscription(mSubscription);

        // Counts as expert only when user info exists and isExpert() is Boolean.TRUE; a null
        // Boolean means not an expert.
        boolean isExpert = UserLoginManager.getInstance().getUserInfo() != null &&
                Boolean.TRUE.equals(UserLoginManager.getInstance().getUserInfo().isExpert());
        MineMainType mainType = MineMainType.getMineMainType(mTypeId);
        // An unknown id falls back to PUBLISH for experts and BUY otherwise. A non-expert asking
        // for PUBLISH gets BUY, since PUBLISH cannot be opened for them.
        if (mainType == null) {
            mainType = isExpert ? MineMainType.PUBLISH : MineMainType.BUY;
        } else if (!isExpert && mainType.equals(MineMainType.PUBLISH)) {
            mainType = MineMainType.BUY;
        }
        mType = mainType;

        // For non-experts the statistics header keeps whatever visibility the layout gives it.
        if (isExpert) {
            loadStatistics();
        }
        // Uses the child fragment manager so the page fragments belong to this fragment.
        mPagerAdapter = new MineMainPagerAdapter(getChildFragmentManager());
        mBinding.viewPager.setAdapter(mPagerAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        // Custom tab views must be set after setupWithViewPager, which is what creates the tabs.
        for (int pos = 0; pos < mBinding.tabLayout.getTabCount(); pos++) {
            TabLayout.Tab tab = mBinding.tabLayout.getTabAt(pos);
            if (tab != null) {
                tab.setCustomView(mPagerAdapter.createTabView(pos));
            }
        }
        // Without the PUBLISH tab the pages shift by one
        mBinding.viewPager.setCurrentItem(mPagerAdapter.mTypes.indexOf(mType), false);

        // Tracks the collapse state that isReady reports.
        mBinding.appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

    /**
     * Overwritten in onViewCreated, so PUBLISH only holds before the view exists.
     */
    private MineMainType mType = MineMainType.PUBLISH;

    private boolean mAppBarExpanded = true;

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of 0 means fully expanded and a negative offset means partly collapsed, so
        // mAppBarExpanded is true only at full expansion.
        mAppBarExpanded = offset >= 0;
    }

    @Override
    public boolean isReady() {
        return mAppBarExpanded;
    }

    private void loadStatistics() {
        // getUserInfo() is non-null here because the only caller runs after the expert check.
        // Failures are reported through ErrorHandler with a fixed message.
        mSubscription.set(RecommendStatisticsRequest.create()
                .setFrom(1)
                .setUserId(UserLoginManager.getInstance().getUserInfo().getUserId())
                .asBodyObservable()
                .subscribe(this::onStatisticsLoaded, ErrorHandler.createWithMessage(
                        getActivity(), "获取数据统计失败")));
    }

    private void onStatisticsLoaded(RecommendStatistics statistics) {
        showStatistics(statistics);
    }

    private void showStatistics(RecommendStatistics statistics) {
        // A null statistics object or empty win info hides the whole data layout, even when moon
        // info is present.
        if (statistics == null || ArrayWrapper.isNullOrEmpty(statistics.getWinInfo())) {
            mBinding.dataLayout.setVisibility(View.GONE);
            return;
        }

        mBinding.dataLayout.setVisibility(View.VISIBLE);

        // Moon info is rendered as HTML. When it is empty, the text and its separator are hidden
        // together.
        if (TextUtils.isEmpty(statistics.getMoonInfo())) {
            mBinding.infoText.setVisibility(View.GONE);
            mBinding.separatorView.setVisibility(View.GONE);
        } else {
            mBinding.infoText.setText(RichTextUtil.fromHtml(statistics.getMoonInfo()));
            mBinding.infoText.setVisibility(View.VISIBLE);
            mBinding.separatorView.setVisibility(View.VISIBLE);
        }

        // Clears earlier entries so that a repeated load does not add duplicates.
        mBinding.dataContainer.removeAllViews();
        for (int i = 0; i < statistics.getWinInfo().size(); i++) {
            final WinData data = statistics.getWinInfo().get(i);
            // A null entry is skipped, but i still advances, so weight and margin choices follow
            // the original list positions.
            if (data == null) continue;
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(
                    R2.RecommendLayouts.recommend_statistics_data, null);
            RecommendActionHelper.showRichText(getActivity(), textView, data.getNameText(),
                    TextUtils.isEmpty(data.getDataText()) ? (data.getData() == 0f ? "0%" : data.getData() + "%") : data.getDataText(), false);
            LinearLayout.LayoutParams lp = null;
            // The first entry takes the remaining width with weight 1; the others wrap their
            // content.
            if (i == 0) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // The right margin is small for the first and last entries and medium between them.
            // With three entries, i=0 and i=2 get small and i=1 gets medium.
            lp.setMargins(0, 0, (i == 0 || i == statistics.getWinInfo().size() - 1) ?
                    getResources().getDimensionPixelOffset(R2.dimen.core_spacing_extra_small) :
                    getResources().getDimensionPixelOffset(R2.dimen.core_spacing_medium), 0);
            mBinding.dataContainer.addView(textView, lp);
        }
        mBinding.dataContainer.setVisibility(View.VISIBLE);
    }

    private void closeSelf() {
        this.finish();
    }

    @Override
    public View createContentView(Context context) {
        // A back button that finishes this fragment.
        return PopupMenus.createBackButton(context, this::closeSelf);
    }

    @Override
    public View createPlaceholderView(Context context) {
        // Only experts get the edit button; returning null leaves no placeholder view.
        if (UserLoginManager.getInstance().getUserInfo() != null &&
                Boolean.TRUE.equals(UserLoginManager.getInstance().getUserInfo().isExpert())) {
            ImageButton button = (ImageButton) PopupMenus.createImageButton(context);
            button.setImageResource(R2.drawable.recommend_ic_edit);
            button.setOnClickListener(this::onAuthClick);
            return button;
        }
        return null;
    }

    /**
     * Drawn from nextRequestCode once, when the class loads, and matched in onActivityResult.
     */
    private static final int authRequestCode = nextRequestCode();

    private void onAuthClick(View view) {
        // Not logged in leads to login for a result, handled in onActivityResult. An expert goes
        // to the publish screen, and anyone else gets the authentication dialog.
        if (UserLoginManager.getInstance().getUserInfo() == null) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class)
                    .openLogin(), authRequestCode);
        } else if (UserLoginManager.getInstance().getUserInfo().isExpert() != null &&
                UserLoginManager.getInstance().getUserInfo().isExpert()) {
            startActivity(ServiceLocator.get(IntentFactory.class).openPublishRecommend());
        } else {
            showAuthDialog();
        }
    }

    private void showAuthDialog() {
        // The button ids identify the clicks in onEvent: MIN_VALUE is the close button and
        // MAX_VALUE is the authenticate button.
        DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage(getString(R2.string.recommend_auth_tips))
                .addButtonWithStyle(Integer.MIN_VALUE, getString(R2.string.recommend_button_close),
                        false, R2.color.core_text_secondary)
                .addButtonWithStyle(Integer.MAX_VALUE, getString(R2.string.recommend_button_auth),
                        false, R2.color.core_text_blue)
                .create();
        // Sets this fragment as the dialog's target fragment; request code 0 is not checked
        // anywhere here.
        dialog.setTargetFragment(this, 0);
        // Without a fragment manager the dialog is not shown at all. commitAllowingStateLoss lets
        // the add go through even after state has been saved.
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, AUTH_DIALOG_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onEvent(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
        // Only the authentication dialog is handled here; its close button produces no action, and
        // events from other dialogs go to super.
        if (AUTH_DIALOG_TAG.equals(dialogFragment.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {
                    dialogFragment.dismiss();
                    // The dialog is dismissed before the authentication page starts.
                    startPage(R2.string.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            super.onEvent(dialogFragment, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, and the next step depends only on the login state. If the user is
        // still logged out, nothing happens.
        if (authRequestCode == requestCode) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                if (UserLoginManager.getInstance().getUserInfo().isExpert() != null &&
                        UserLoginManager.getInstance().getUserInfo().isExpert()) {
                    startActivity(ServiceLocator.get(IntentFactory.class).openPublishRecommend());
                } else {
                    showAuthDialog();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class MineMainPagerAdapter extends CoreFragmentPagerAdapter {

        public MineMainPagerAdapter(FragmentManager fm) {
            super(fm);
            // Builds tabs in enum order, and a tab's index in mTypes is its page position. PUBLISH
            // is dropped only when user info exists and the user is not an expert, so a logged-out
            // user keeps every type.
            for (MineMainType mainType : MineMainType.values()) {
                if (UserLoginManager.getInstance().getUserInfo() != null &&
                        !Boolean.TRUE.equals(UserLoginManager.getInstance().getUserInfo().isExpert())
                        && mainType.equals(MineMainType.PUBLISH)) continue;
                mTypes.add(mainType);
            }
        }

        /**
         * Field initializers run before the constructor body, so mTypes is already non-null when
         * the constructor loop fills it.
         */
        private final List<MineMainType> mTypes = new ArrayList<>();

        public MineMainType getTypeAt(int position) {
            // Positions outside the list give null rather than throwing.
            return ((position >= 0 && position < mTypes.size()) ? mTypes.get(position) : null);
        }

        @Override
        public Fragment getItem(int position) {
            MineMainType type = getTypeAt(position);
            if (type == null) return null;
            else if (type.equals(MineMainType.FOLLOW)) {
                return MineFollowMainFragment.newInstance();
            } else {
                // Calls getUserInfo().getUserId() directly, so a non-FOLLOW page can only be
                // created while user info exists.
                return DividerListFragment.newInstance(type.getId(),
                        UserLoginManager.getInstance().getUserInfo().getUserId(), null);
            }
        }

        @Override
        public int getCount() {
            return mTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            MineMainType type = getTypeAt(position);
            return type != null ? type.getName() : null;
        }

        /**
         * Returns null for invalid positions. The view is inflated without a parent and shows the
         * same title as getPageTitle.
         */
        public View createTabView(int position) {
            if (getTypeAt(position) == null) return null;
            View view = LayoutInflater.from(getActivity()).inflate(R2.RecommendLayouts
                    .core_tab_layout_item_tab, null);
            ((TextView) view.findViewById(R2.id.core_tab_layout_item_tab_title))
                    .setText(getPageTitle(position));
            return view;
        }
    }
}
