/*
 * Hosts two tabs in a child container: a followed-recommendation list built as a
 * DividerListFragment for the current user, and FollowExpertFragment, with the expert tab selected
 * by default. Radio buttons pick the tab, and showTab replaces the child fragment each time, using
 * arguments chosen per tab. It acts as a Predicate for its children and is ready when it has no
 * parent Predicate or its parent is ready. A BooleanParams value of true on the event subject
 * hides the tab bar, and the bar is always hidden in the recommend-app flavour.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.RecommendMineFollowMainBinding;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.params.BooleanParams;

import java.util.HashMap;
import java.util.Map;

public class MineFollowMainFragment extends BaseLotteryFragment implements ActivityCallbacks, Predicate {
    private RecommendMineFollowMainBinding binding;
    private Predicate parentProvider;
    /**
     * Maps each tab's view id to its radio button; filled in onViewCreated before the first
     * selectTab.
     */
    private Map<Integer, RadioButton> radioButtons = new HashMap<>();
    /**
     * The tab shown when a view is created. onSaveInstanceState does not write it, so it lives
     * only in this instance.
     */
    private int selectedTabId = R.id.recommend_follow_main_category_tab_expert;

    public static MineFollowMainFragment newInstance() {
        return new MineFollowMainFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_mine_follow_main, container, false);
        binding = RecommendMineFollowMainBinding.bind(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentProvider = TypeUtil.getInstance(Predicate.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        parentProvider = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recommendTab.setOnClickListener(v -> onRecommendTabClick(v));
        binding.expertTab.setOnClickListener(v -> onExpertTabClick(v));
        radioButtons.put(R.id.recommend_follow_main_category_tab_recommend, binding.recommendTab);
        radioButtons.put(R.id.recommend_follow_main_category_tab_expert, binding.expertTab);
        // Creates the child fragment for the current tab each time a view is created.
        selectTab(selectedTabId);
        binding.categoryTabContainer.setVisibility(AppEnvironment.isRecommendApp() ? View.GONE : View.VISIBLE);
        // bindUntilDestroyView ends the subscription with the view, so binding is not used after
        // the view is gone.
        getEventSubject().ofType(BooleanParams.class).compose(bindUntilDestroyView())
                .subscribe(info -> updateEntryVisibility(info));
    }

    private void onRecommendTabClick(View v) {
        selectTab(v.getId());
    }

    private void onExpertTabClick(View v) {
        selectTab(v.getId());
    }

    private void updateEntryVisibility(BooleanParams info) {
        // Read as (value non-null and true) or recommend app. For example, value false outside the
        // recommend app gives VISIBLE, and value null inside it gives GONE.
        binding.categoryTabContainer.setVisibility(info.getValue() != null && info.getValue()
                || AppEnvironment.isRecommendApp() ? View.GONE : View.VISIBLE);
    }

    private void selectTab(int tabId) {
        showTab(tabId, null);
    }

    private void showTab(int tabId, Bundle arguments) {
        // Checks only the button whose id equals tabId and unchecks the rest; null entries are
        // skipped.
        for (RadioButton radioButton : radioButtons.values()) {
            if (radioButton == null) {
                continue;
            }
            selectedTabId = tabId;
            radioButton.setChecked(radioButton.getId() == tabId);
        }
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace keeps a single child. RECOMMEND gets arguments built now with the current user
        // id, EXPERT gets its stored arguments (null), and any other id gets the arguments passed
        // in.
        transaction.replace(R.id.recommend_follow_main_content_container
                , Fragment.instantiate(getActivity(), TabType.fragmentClassForTabId(tabId)
                                .getName()
                        , TabType.RECOMMEND.getTabId() == tabId ? buildRecommendArguments() :
                                TabType.EXPERT.getTabId() == tabId ? TabType
                                .EXPERT.getArguments() : arguments));
        // Allowed to commit after the state is saved, in which case this transaction may not be
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isReady() {
        // Children with this fragment as parent, such as FollowExpertFragment through its
        // parentProvider, call this to decide whether they may refresh.
        return parentProvider == null || parentProvider.isReady();
    }

    private static Bundle buildRecommendArguments() {
        // The user id is null when no user info is available.
        Integer userId = UserLoginManager.getInstance().getUserInfo() != null ? UserLoginManager.getInstance()
                .getUserInfo().getUserId() : null;
        return DividerListFragment.buildArguments(RecommendType.FOLLOW.getId(), userId, null);
    }

    public static final class TabType {
        public static final TabType RECOMMEND;
        public static final TabType EXPERT;

        static {
            // The user id is read once, when the class initialises, so RECOMMEND's arguments may be
            // stale. showTab builds fresh arguments with the current user id for each RECOMMEND fragment.
            RECOMMEND = new TabType(R.id.recommend_follow_main_category_tab_recommend, DividerListFragment.class,
                    buildRecommendArguments());
            EXPERT = new TabType(R.id.recommend_follow_main_category_tab_expert, FollowExpertFragment.class);
        }

        private final int tabId;
        private final Class<? extends Fragment> fragmentClass;
        private final Bundle arguments;

        /**
         * Declared after the static block, so both constants are already assigned when this array
         * is built; moving it above the block would fill it with nulls.
         */
        public static final TabType[] VALUES = {RECOMMEND, EXPERT};

        public TabType(int id, Class<? extends Fragment> fragment) {
            this(id, fragment, null);
        }

        public TabType(int id, Class<? extends Fragment> fragment, Bundle args) {
            tabId = id;
            fragmentClass = fragment;
            arguments = args;
        }

        public static Class<? extends Fragment> fragmentClassForTabId(int tabId) {
            for (TabType info : VALUES) {
                if (info.getTabId() == tabId) {
                    return info.getFragmentClass();
                }
            }
            // Returns null for an id that matches no tab.
            return null;
        }

        public int getTabId() {
            return tabId;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        public Bundle getArguments() {
            return arguments;
        }
    }
}
