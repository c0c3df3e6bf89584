/*
 * A paged, grouped list of results for one lottery type, whose id arrives in the arguments or
 * saved state under "TYPE" and is resolved in restoreState. The header placeholder holds a date
 * button and a collect toggle. Each one writes a filter into a ValueSubject and calls autoRefresh,
 * and createDataSource reads those values to build the next JjResultListRequest. Each loaded page
 * passes through onResultsLoaded, which caches the match dates that the filter dialog lists and
 * writes the group title of the first visible row into the pinned bar. The collect toggle needs a
 * signed-in user, so without one it opens login and reloads on return.
 */
package com.bratavik.lottery.results.views;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.GroupView;
import com.bratavik.android.ui.widgets.adapter.BindingAdapter;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.ViewModelBindingAdapter;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.results.DataBindingVariables;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.jj.JjResultItemViewModel;
import com.bratavik.lottery.results.models.JjResultData;
import com.bratavik.lottery.results.models.JjResultItem;
import com.bratavik.lottery.results.requests.JjResultListRequest;

import java.util.ArrayList;

import rx.functions.Action2;

public class JjResultListFragment extends GroupView implements ViewFactory {
    /**
     * The dialog is shown under this tag, and onEvent uses it to tell the filter dialog's events
     * apart from all others.
     */
    private static final String FILTER_DIALOG_TAG = "DIALOG_TAG_FILTER";

    /**
     * Lets onActivityResult tell the login round trip apart from other results.
     */
    private static final int REQUEST_CODE_LOGIN = nextRequestCode();

    private LotteryType lotteryType;

    /**
     * Favorites-only filter, set from the collect toggle and read by createDataSource.
     */
    private ValueSubject<Boolean> favoritedOnly = ValueSubject.create();

    /**
     * The date picked in the filter dialog. While it yields null, createDataSource sends a null
     * date code.
     */
    private ValueSubject<CodeNamePair> selectedMatchDate = ValueSubject.create();

    /**
     * Match dates from the latest response that carried any. A response without dates leaves the
     * previous list in place, and the field is null before the first such load.
     */
    private ArrayList<CodeNamePair> matchDates;

    /**
     * Set in bindSuspendBarView. Until then it is null, and onResultsLoaded skips the title
     * update.
     */
    private TextView groupTitleView;

    @Override
    protected ObservableListAdapter createAdapter() {
        return createResultAdapter();
    }

    @Override
    protected void showRefreshResult(PageData data) {
        onResultsLoaded((JjResultData) data);
    }

    /**
     * The arguments store the id under "TYPE", the same key that restoreState and
     * onSaveInstanceState use.
     */
    public static JjResultListFragment newInstance(int lotteryTypeId) {
        JjResultListFragment f = new JjResultListFragment();
        f.setArguments(createArguments(lotteryTypeId));
        return f;
    }

    public static Bundle createArguments(int lotteryTypeId) {
        Bundle arguments = new Bundle();
        arguments.putInt("TYPE", lotteryTypeId);
        return arguments;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the resolved type back so that a restored instance reads the same id from its
        // saved state.
        outState.putInt("TYPE", lotteryType.getId());
    }

    @Override
    protected void restoreState(Bundle state, Bundle defaultState) {
        super.restoreState(state, defaultState);

        // Saved state takes priority over the default bundle. For example, with state null and
        // defaultState {"TYPE": 5}, the lookup is getLotteryType(5).
        final Bundle restoredState = state != null ? state : defaultState;
        // A missing bundle or key gives -1, which goes to getLotteryType like any other id.
        final int type = restoredState != null && restoredState.containsKey("TYPE") ? restoredState.getInt("TYPE") : -1;
        this.lotteryType = LotteryType.getLotteryType(type);

        // When no type matches the id, the fragment closes itself.
        if (this.lotteryType == null) {
            finish();
        }
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), ResultResources.Drawable.core_list_wide_separator);
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), ResultResources.Drawable.core_list_separator);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load through the base class's refresh-on-layout hook.
        autoRefreshOnLayout();
    }

    protected void onResultsLoaded(JjResultData data) {
        // Calls super directly: this.showRefreshResult forwards back here and would recurse.
        super.showRefreshResult(data);
        // Replaces the cached dates only when the response has some, so the filter dialog keeps
        // its last known options.
        if (data != null && !ArrayWrapper.isNullOrEmpty(data.getMatchDates())) {
            this.matchDates = data.getMatchDates().toList();
        }
        // Example: the first visible position is 3 and there are 10 records, so the title is taken
        // from record 3. A position of -1 (nothing visible) or one at or past the record count
        // leaves the title unchanged.
        final int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (groupTitleView != null && firstVisibleItem >= 0
                && data != null && !ArrayWrapper.isNullOrEmpty(data.getRecords()) && firstVisibleItem < data.getRecords().size()) {
            groupTitleView.setText(data.getRecords().get(firstVisibleItem).getGroupTitle());
        }
    }

    @Override
    protected PagedRequest<JjResultData> createDataSource() {
        return JjResultListRequest.create()
                .setLotteryType(lotteryType.getId())
                .setMyFavorited(favoritedOnly.get())
                .setMatchDateCode(selectedMatchDate.get() == null ? null : selectedMatchDate.get().getCode());
    }

    /**
     * Used by createAdapter to supply the list adapter.
     */
    protected BindingAdapter<JjResultItem> createResultAdapter() {
        // No click listener is passed, so bind never invokes one.
        return new JjResultAdapter(null);
    }

    /**
     * Groups items by title and wraps each item in a JjResultItemViewModel. After base binding it
     * can pass each bound row and its item to an optional callback.
     */
    class JjResultAdapter extends ViewModelBindingAdapter<JjResultItem, JjResultItemViewModel> {
        private final Action2<ViewDataBinding, JjResultItem> itemClickListener;

        public JjResultAdapter(Action2<ViewDataBinding, JjResultItem> itemClickListener) {
            super(ResultResources.Layout.result_jj_item, DataBindingVariables.VIEW_MODEL);
            this.itemClickListener = itemClickListener;
        }

        @Override
        protected String getGroupId(JjResultItem e) {
            // Items with equal titles land in the same group, and that title is also what
            // onResultsLoaded shows in the pinned bar.
            return e.getGroupTitle();
        }

        @Override
        protected JjResultItemViewModel toViewModel(JjResultItem item) {
            // Gives each item a new view model that carries the fragment, the activity and the
            // sport type of the current lottery type.
            return new JjResultItemViewModel(JjResultListFragment.this, item, getActivity(), lotteryType.getSportType());
        }

        @Override
        protected void bind(ViewDataBinding dataBinding, int groupPosition, int childPosition) {
            // Base binding runs first, so the callback sees a row that already holds its view
            // model.
            super.bind(dataBinding, groupPosition, childPosition);
            final JjResultItem item = getChild(groupPosition, childPosition);
            if (itemClickListener != null) {
                itemClickListener.call(dataBinding, item);
            }
        }
    }

    private void closeSelf() {
        finish();
    }

    @Override
    public View createContentView(Context context) {
        // The content view is a back button that finishes this fragment.
        return PopupMenus.createBackButton(context, this::closeSelf);
    }

    /**
     * Builds one option per cached date. The option key is the date code and its label is the date
     * name.
     */
    private void showFilterDialog() {
        ArrayList<KeyValueInfo> options = new ArrayList<>();
        KeyValueInfo selectedOption = null;

        if (!ListUtil.isEmpty(matchDates)) {
            // On the first open, the first date becomes the selection without a reload, so that
            // the dialog has a checked option.
            if (selectedMatchDate.get() == null) {
                selectedMatchDate.set(matchDates.get(0));
            }
            for (CodeNamePair date : matchDates) {
                final KeyValueInfo option = new KeyValueInfo(date.getCode(), date.getName());
                options.add(option);
                // Uses equals, so the selected date must compare equal to one of the cached
                // entries for any option to be checked.
                if (date.equals(selectedMatchDate.get())) {
                    selectedOption = option;
                }
            }
        }

        // With no cached dates, the dialog still opens, with no options and no selection.
        final DialogFragment dialog = SingleSelectionSlidingPopupDialogFragment.Builder.create(DirectionType.Bottom,
                null, options, selectedOption).create();
        // Makes this fragment the dialog's target. Events that reach onEvent are then matched by
        // FILTER_DIALOG_TAG.
        dialog.setTargetFragment(this, 0);
        // Showing is skipped when the fragment has no fragment manager.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), FILTER_DIALOG_TAG);
        }
    }

    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event) {
        // Events from the filter dialog never reach super; those that are not selections are
        // dropped.
        if (FILTER_DIALOG_TAG.equals(fragment.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SelectedOption.class.isInstance(event)) {
                final SingleSelectionSlidingPopupDialogFragment.SelectedOption option = (SingleSelectionSlidingPopupDialogFragment.SelectedOption) event;
                fragment.dismiss();
                if (!ListUtil.isEmpty(matchDates)) {
                    for (CodeNamePair date : matchDates) {
                        // The key is the date code the option was built with in showFilterDialog.
                        // Each date whose code matches becomes the selection and triggers a
                        // reload.
                        if ((Integer) option.getOption().getKey() == date.getCode()) {
                            selectedMatchDate.set(date);
                            autoRefresh();
                        }
                    }
                }
            }
        } else {
            super.onEvent(fragment, event);
        }
    }

    @Override
    public View createPlaceholderView(Context context) {
        // Inflates the list header and wires the date button to the filter dialog and the collect
        // view to the favorites toggle.
        final View view = View.inflate(context, ResultResources.Layout.result_jj_header, null);
        final ImageButton imgBtnDate = (ImageButton) view.findViewById(ResultResources.Id.result_header_date);
        final View checkView = view.findViewById(ResultResources.Id.result_header_collect);
        imgBtnDate.setOnClickListener(this::onDateClick);
        checkView.setOnClickListener(this::onCollectClick);
        return view;
    }

    private void onDateClick(View view) {
        showFilterDialog();
    }

    private void onCollectClick(View view) {
        // When signed in, flips the view's selected state, copies it into favoritedOnly and
        // reloads. When not signed in, the toggle and the filter stay as they were.
        if (UserLoginManager.getInstance().isLoggedIn()) {
            view.setSelected(!view.isSelected());
            favoritedOnly.set(view.isSelected());
            autoRefresh();
        } else {
            // Favorites need a signed-in user; the list reloads after returning from login.
            final IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
            final Intent intent = intentFactory.openLogin();
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After login, it reloads only if the user is now signed in. The collect toggle is not
        // changed here.
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                autoRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void bindSuspendBarView(View suspendBarView, int position) {
        super.bindSuspendBarView(suspendBarView, position);
        // Looks up the title view again on every bar bind, so onResultsLoaded writes to the bar
        // view that was bound last.
        groupTitleView = (TextView) suspendBarView.findViewById(UiResources.Id.bratavik_ui_recycler_group_title);
    }
}
