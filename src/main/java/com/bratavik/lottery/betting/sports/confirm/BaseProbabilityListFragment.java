/*
 * Shows probability items for one lottery type and play type in a paged recycler list, lets the
 * user toggle matches into a selection, and passes that selection on to a betting confirm screen.
 * The paging callbacks showRefreshResult and showLoadMoreResult route into onFirstPageLoaded and
 * onNextPageLoaded. These keep probabilityItems in step with the pages and drop selected match ids
 * that no longer appear. Row presenters call back into toggleMatches and isSelected, and the
 * selection's content stream drives the hint text. Bus events either switch the lottery and play
 * type, clearing the selection and reloading, or open the filter page, whose result feeds
 * createDataSource. onViewCreated dereferences the selection that restoreState creates, so
 * restoreState has to run first.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BindingIds;
import com.bratavik.lottery.betting.sports.R;
import com.bratavik.lottery.betting.sports.binding.ProbabilityRecyclerMainBinding;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.ProbabilityData;
import com.bratavik.lottery.betting.sports.models.ProbabilityDataItem;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.pair.BlankPair;
import com.bratavik.lottery.betting.sports.pair.IntPair;
import com.bratavik.lottery.betting.sports.presenters.ProbabilityItemPresenter;
import com.bratavik.lottery.betting.sports.requests.LotteryProbabilityRequest;
import com.bratavik.lottery.betting.sports.widgets.dialogs.ProbabilityConfirmDialogFragment.ProbabilityConfirmBuilder;
import com.bratavik.lottery.betting.sports.widgets.dialogs.ProbabilityConfirmDialogFragment.ProbabilityConfirmResult;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 赛事概率列表基类
 */
public abstract class BaseProbabilityListFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends ItemView {

    /**
     * Bundle key used both in the creation arguments built by createArguments and in the saved
     * instance state, so restoreState reads either source the same way; playTypeKey below works
     * alike.
     */
    private static String lotteryTypeKey = "KEY_LOTTERY_TYPE";

    private static String playTypeKey = "KEY_PLAY_TYPE";

    /**
     * dialog key
     */
    private static final String DIALOG_TAG_CONFIRM = "DialogTypeProbabilityConfirm";

    /**
     * Fewest selected matches allowed before betting; it appears in the hint text and is checked
     * by startBetting.
     */
    private static final int MIN_MATCH_COUNT = 2;

    /**
     * Both codes come from nextRequestCode so they differ; onActivityResult handles only the
     * filter code itself and passes every other code, including the confirm code, to super.
     */
    private static final int filterRequestCode = nextRequestCode();
    private static final int confirmRequestCode = nextRequestCode();

    //region 绑定和变量

    private ProbabilityRecyclerMainBinding binding;

    /**
     * Selection keyed by match id, since its enumerate callbacks receive Integer keys compared
     * against getMatchId; restoreState creates it only while it is still null, so an existing
     * instance is kept across restores.
     */
    protected S selection;

    private int lotteryType;

    private int playType;

    /**
     * Match types taken from the latest first page; showFilterDialog builds its filter choices
     * from them and refuses to open while this is null or empty.
     */
    private ArrayWrapper<MatchTypeInfo> matchTypes;

    /**
     * Filters chosen on the filter page; while null or empty, createDataSource sends no filter
     * values.
     */
    private ArrayList<MatchFilterInfo> filterInfos;

    /**
     * Every item loaded so far across pages, used to look up selected match ids; a non-empty first
     * page replaces it and each later page appends to it.
     */
    private List<ProbabilityDataItem> probabilityItems;

    //endregion

    //region 视图和数据源初始化

    public static Bundle createArguments(int lotteryType, int playType) {
        // The two keys written here are the ones restoreState reads back when there is no saved
        // state.
        Bundle arguments = new Bundle();
        arguments.putInt(lotteryTypeKey, lotteryType);
        arguments.putInt(playTypeKey, playType);
        return arguments;
    }

    @Override
    protected ObservableListAdapter createAdapter() {
        return createItemAdapter();
    }

    @Override
    protected void showRefreshResult(PageData data) {
        // The data source created in createDataSource is a PagedRequest of ProbabilityData, which
        // is why the page can be cast here.
        onFirstPageLoaded((ProbabilityData) data);
    }

    @Override
    protected void showLoadMoreResult(PageData data) {
        onNextPageLoaded((ProbabilityData) data);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // On first creation there is no saved state, so the fragment arguments are read instead;
        // once onSaveInstanceState has run, the saved types win, which keeps a type changed by
        // onLotteryChanged.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }
        if (savedInstanceState != null) {
            lotteryType = savedInstanceState.getInt(lotteryTypeKey);
            playType = savedInstanceState.getInt(playTypeKey);
        }
        if (selection == null) {
            selection = createSelection();
        }
    }

    /**
     * 保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(lotteryTypeKey, lotteryType);
        outState.putInt(playTypeKey, playType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View itemView = inflater.inflate(R.layout.betting_sports_probability_recycler_main, container, false);
        // The binding is kept in a field because the listeners and hint updates below and
        // updateCanBet use it after this method returns.
        binding = ProbabilityRecyclerMainBinding.bind(itemView);
        return itemView;
    }

    /**
     * 在视图创建之后
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        autoRefreshOnLayout();

        // Each emission is bound to the view's lifetime, so the list visibility follows the
        // logged-in user only while the view exists.
        UserLoginManager.getInstance().getUserInfoChanges().compose(bindUntilDestroyView()).subscribe(user -> updateCanBet(user));

        // Sets the minimum-count hint before the selection stream has emitted anything.
        binding.hintText.setText(buildMinCountHint());

        binding.probabilityIcon.setOnClickListener(view1 -> onClearClicked(view1));

        binding.confirmButton.setOnClickListener(view1 -> onConfirmClicked(view1));

        binding.hintText.setOnClickListener(v -> {
            onSelectTypeClicked(v);
        });

        // Every change in the selection's scheme content recomputes the hint through
        // updateSelectedCount.
        selection.schemeContentObservable().compose(bindUntilDestroyView()).subscribe(contents -> {
            updateSelectedCount(contents);
        });

        final PublishSubject<BusEvent> events = getEventSubject();

        // In an IntPair event the first value is the lottery type and the second is the play type,
        // as onLotteryChanged reads them.
        events.ofType(IntPair.class)
                .compose(bindUntilDestroyView())
                .subscribe(pair -> onLotteryChanged(pair));

        events.ofType(BlankPair.class)
                .compose(bindUntilDestroyView())
                .subscribe(pair -> onFilterRequested(pair));

    }

    private void updateCanBet(UserInfo user) {
        // A null user or a null can-bet flag counts as not allowed, which hides the whole list
        // layout.
        boolean enabled = user != null && user.getIsCanBet() != null && user.getIsCanBet();
        binding.recyclerMainLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 清空按钮监听
     */
    private void onClearClicked(View view) {
        clearSelection();
    }

    /**
     * 确认按钮监听
     */
    private void onConfirmClicked(View view) {
        startBetting();
    }

    /**
     * 提示语点击监听
     */
    private void onSelectTypeClicked(View v) {
        showConfirmDialog();
    }

    /**
     * 更新选中计数
     */
    private void updateSelectedCount(TreeMap contents) {
        // Below the minimum it shows the at-least hint; otherwise it shows the size of the emitted
        // contents map, not selection.getCount(). Example: three keys in contents gives "已选择3场赛事".
        boolean belowMinimum = selection.getCount() < MIN_MATCH_COUNT;
        if (belowMinimum) {
            binding.hintText.setText(buildMinCountHint());
        } else {
            binding.hintText.setText(buildSelectedHint(contents.size()));
        }
    }

    /**
     * 彩种改变
     */
    private void onLotteryChanged(IntPair pair) {
        // The selection is cleared before the reload so matches picked under the previous lottery
        // or play type do not carry into the new list.
        playType = pair.getSecond();
        lotteryType = pair.getFirst();
        selection.clear();
        refreshDataAndAutoRefresh();
    }

    /**
     * 显示筛选
     */
    private void onFilterRequested(BlankPair blankPair) {
        showFilterDialog();
    }

    /**
     * 至少选择赛事的提示语
     */
    private SpannableStringBuilder buildMinCountHint() {
        // Builds "至少选择2场赛事" with only the digits coloured: start marks where the number begins,
        // and the exclusive span keeps the text appended afterwards uncoloured.
        final SpannableStringBuilder hintSs = new SpannableStringBuilder();
        hintSs.append("至少选择");
        int start = hintSs.length();
        final String count = String.format(Locale.getDefault(), "%d", MIN_MATCH_COUNT);
        hintSs.append(count);
        hintSs.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.core_text_remarkable3)), start, hintSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintSs.append("场赛事");
        return hintSs;
    }

    /**
     * 构建选中比赛 提示语
     */
    private SpannableStringBuilder buildSelectedHint(int selectedCount) {
        // Same layout as buildMinCountHint, but with the selected count in place of the minimum.
        final SpannableStringBuilder hintSs = new SpannableStringBuilder();
        hintSs.append("已选择");
        int start = hintSs.length();
        final String count = String.format(Locale.getDefault(), "%d", selectedCount);
        hintSs.append(count);
        hintSs.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.core_text_remarkable3)), start, hintSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintSs.append("场赛事");
        return hintSs;
    }

    /**
     * 显示确认的弹窗
     */
    public void showConfirmDialog() {
        // With nothing selected, an error message is shown instead of the dialog.
        if (selection.isEmpty()) {
            showMessage(getString(R.string.betting_sports_error_dialog_match_type_selected_null));
            return;
        }
        // The dialog gets the selected items sorted by match id and the options for the current
        // play type. Setting the target fragment lets its result come back through onEvent under
        // DIALOG_TAG_CONFIRM.
        final DialogFragment dialogFragment = ProbabilityConfirmBuilder.create(collectSelectedItems(), getOptions(playType).toArray()).create();
        dialogFragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            final FragmentTransaction fm = getFragmentManager().beginTransaction();
            fm.add(dialogFragment, DIALOG_TAG_CONFIRM);
            // commitAllowingStateLoss lets the dialog be added even after the host's state has
            // been saved.
            fm.commitAllowingStateLoss();
        }
    }

    /**
     * 收集选中的赛事
     *
     * @return 按matchId升序排列的列表
     */
    private ArrayList<ProbabilityDataItem> collectSelectedItems() {
        // Builds the list in selection order, then sorts it by match id, so selections 12 and 5
        // come out as 5 then 12. A selected id with no loaded item is left out.
        final ArrayList<ProbabilityDataItem> result = new ArrayList<>();
        selection.enumerate((key) -> collectMatch(result, key));
        Collections.sort(result, (left, right) -> compareByMatchId(left, right));
        return result;
    }

    /**
     * 从所有的赛事中取出已选择的赛事
     */
    private boolean collectMatch(ArrayList<ProbabilityDataItem> result, Integer key) {
        // Linear scan that adds only the first loaded item whose match id equals the key; the
        // Integer key is unboxed for the comparison.
        for (ProbabilityDataItem item : probabilityItems) {
            if (item.getMatchId() == key) {
                result.add(item);
                break;
            }
        }
        return false;
    }

    /**
     * 赛事比赛id排序
     */
    private static int compareByMatchId(ProbabilityDataItem left, ProbabilityDataItem right) {
        // Integer.compare is used so that large ids of opposite sign cannot overflow the way
        // subtraction could.
        return Integer.compare(left.getMatchId(), right.getMatchId());
    }


    private void clearSelection() {
        // The adapter is notified so that rows are rebound against the now-empty selection.
        selection.clear();
        notifyDataSetChanged();
    }

    /**
     * 开始投注
     */
    private void startBetting() {
        // Enforced here as well as in the hint, because the confirm dialog path reaches this
        // method directly.
        if (selection.getCount() < MIN_MATCH_COUNT) {
            showMessage(String.format(getString(R.string.betting_sports_error_betting_selected_match_not_enough), MIN_MATCH_COUNT));
            return;
        }

        final Bundle extras = new Bundle();
        // Passes the selection object itself plus the sorted selected items as sales items. The
        // activity gets the lottery type and the subclass's detail fragment class for the play
        // type; its result returns with confirmRequestCode.
        extras.putParcelable(BaseSportsOptionFragment.SELECTION_KEY, selection);
        extras.putParcelableArrayList(BettingConfirmFragment2.matchSelectedListKey, toSalesItems(collectSelectedItems()));
        startActivityForResult(BettingConfirmActivity.createIntent(LotteryType.getLotteryType(lotteryType), getDetailClass(playType), extras), confirmRequestCode);
    }


    /**
     * Maps each item field by field: a null rf becomes 0, the next float is fixed at 0.0f, and the
     * odds are wrapped in a single OddsInfo tagged with the current playType. The last four
     * arguments are null.
     */
    private ArrayList<SportsBettingSalesDataItem> toSalesItems(List<ProbabilityDataItem> items) {
        final ArrayList<SportsBettingSalesDataItem> salesItems = new ArrayList<>();

        for (ProbabilityDataItem item : items) {
            final SportsBettingSalesDataItem salesItem = new SportsBettingSalesDataItem(
                    item.getScheduleId(),
                    item.getMatchInfoUrl(),
                    item.getMatchId(),
                    item.getMatchDateText(),
                    item.getMatchNo(),
                    item.getMatchName(),
                    item.getMatchColor(),
                    item.getHomeTeam(),
                    item.getGuestTeam(),
                    item.getRf() == null ? 0 : item.getRf(),
                    0.0f,
                    item.getEndSaleTimeText(),
                    item.getEndSaleTime(),
                    ArrayWrapper.of(new OddsInfo[]{new OddsInfo(playType, item.getOdds(), null)}),
                    null, null, null, null);

            salesItems.add(salesItem);
        }

        return salesItems;
    }


    private void showFilterDialog() {
        // Before any first page has arrived, or when it had no match types, "没有任何赛事" (no matches)
        // is shown instead.
        if (matchTypes == null || matchTypes.size() == 0) {
            showMessage("没有任何赛事");
            return;
        }
        // allFilters lists every match type, using its name as both key and value. The filters
        // list below is the checked set: all types when nothing has been chosen yet, otherwise the
        // previous choice.
        final ArrayList<MatchFilterInfo> allFilters = new ArrayList<>();
        MatchFilterInfo filterInfo;

        for (MatchTypeInfo type : matchTypes) {
            filterInfo = new MatchFilterInfo(type.getName(), type.getName(), type.getAmount(), type.getAmountGroup());
            allFilters.add(filterInfo);
        }

        final ArrayList<MatchFilterInfo> filters = new ArrayList<>();
        if (ListUtil.isEmpty(filterInfos)) {
            for (MatchTypeInfo type : matchTypes) {
                filterInfo = new MatchFilterInfo(type.getName(), type.getName(), type.getAmount(), type.getAmountGroup());
                filters.add(filterInfo);
            }
        } else {
            Collections.addAll(filters, filterInfos.toArray(new MatchFilterInfo[filterInfos.size()]));
        }

        // The result comes back through onActivityResult under filterRequestCode.
        startPageForResult("赛事筛选", false, true, false, MatchFilterFragment.class, MatchFilterFragment.buildArguments(null, allFilters, filters), filterRequestCode);
    }

    /**
     * 加载数据
     */
    @Override
    protected void reloadData() {
        // Clears only the adapter's items; probabilityItems, matchTypes and the selection are left
        // as they are.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    protected void onNextPageLoaded(ProbabilityData data) {
        // Later pages are appended so that collectMatch and removeUnavailable also see matches
        // from those pages.
        if (!data.getRecords().isEmpty()) {
            probabilityItems.addAll(data.getRecords().toList());
        }
        super.showLoadMoreResult(data);
    }

    protected void onFirstPageLoaded(ProbabilityData data) {
        // The page is shown first. probabilityItems is replaced only when records exist, so an
        // empty first page leaves the previous list. matchTypes is always replaced, then
        // selections missing from the items are pruned.
        super.showRefreshResult(data);
        //加载数据
        if (!data.getRecords().isEmpty()) {
            probabilityItems = data.getRecords().toList();
        }
        matchTypes = data.getMatchTypes();

        removeUnavailable(probabilityItems);
    }


    /**
     * 依据数据删除无效的选中
     */
    private void removeUnavailable(List<ProbabilityDataItem> items) {
        // Keys are gathered during enumerate and removed afterwards, so the selection is not
        // changed while it is being walked.
        final List<Integer> unavailable = new ArrayList<>();
        selection.enumerate((key) -> collectUnavailable(items, unavailable, key));
        for (Integer key : unavailable) {
            selection.remove(key);
        }
    }

    /**
     * 收集无效的选中
     */
    private static boolean collectUnavailable(List items, List unavailable, Integer key) {
        // A key survives only if some item has that match id. Example: selection {5, 9} against
        // items {5, 7} marks 9 for removal.
        for (ProbabilityDataItem item : (List<ProbabilityDataItem>) items) {
            if (item.getMatchId() == key) {
                return false;
            }
        }
        unavailable.add(key);
        return false;
    }

    //endregion

    //region 对话框和分页结果

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK stores the new filters and reloads; any other result keeps the previous
        // filters and the current list.
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                filterInfos = MatchFilterFragment.parseResult(data).getMatches();
                //刷新筛选
                refreshDataAndAutoRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 对话框事件回调
     */
    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // The tag identifies the confirm dialog; events from any other dialog go to super.
        if (DIALOG_TAG_CONFIRM.equals(dialog.getTag())) {
            if (ProbabilityConfirmResult.class.isInstance(event)) {
                final ProbabilityConfirmResult result = (ProbabilityConfirmResult) event;
                // Selections missing from the items the dialog returns are dropped. If confirmed,
                // startBetting then runs, and it still shows an error when fewer than two matches
                // remain.
                removeUnavailable(result.getItems());
                notifyDataSetChanged();
                if (result.isConfirmed()) {
                    startBetting();
                }
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    //endregion

    /**
     * 创建数据请求
     */
    @Override
    protected PagedRequest<ProbabilityData> createDataSource() {
        // Each chosen filter's value is cast to String, so two chosen filters produce a String[2];
        // with none chosen, null is passed as the filter parameter.
        String[] filters = null;
        if (!ListUtil.isEmpty(filterInfos)) {
            filters = new String[filterInfos.size()];
            for (int i = 0; i < filterInfos.size(); i++) {
                filters[i] = (String) filterInfos.get(i).getValue();
            }
        }
        return LotteryProbabilityRequest.create().setParams(LotteryProbabilityRequest.Params.create(lotteryType, playType, filters));
    }

    /**
     * 获取默认分隔条
     */
    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    /**
     * 获取第一条分隔条
     */
    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_wide_separator);
    }

    /**
     * 创建具体项目适配器
     */
    protected SimpleBindingAdapter<ProbabilityDataItem> createItemAdapter() {
        // Every row presenter receives the same two callbacks, so all rows share this fragment's
        // selection: one toggles a match's options and the other reports whether a match id is
        // selected.
        final Action2<Integer, ArrayWrapper> actionSelect = (key, values) -> toggleMatches(key, values);
        final Func1<Integer, Boolean> actionRecover = key -> isSelected(key);
        return BindingRecyclerAdapter.create(R.layout.betting_sports_probability_recycler_item, BindingIds.VIEW_MODEL, item -> createItemPresenter(actionSelect, actionRecover, item), null);
    }

    /**
     * 切换选定状态
     */
    private void toggleMatches(Integer key, ArrayWrapper values) {
        // Toggles each forecast option for the match. If the count of selected matches changed and
        // now exceeds the lottery's maximum, it shows a message and toggles the same options again
        // to undo. Example: maximum 8, count 8, a new match makes 9, so it is reverted. Toggling
        // options of an already counted match leaves the count unchanged and is never blocked.
        final int count = selection.getCount();
        for (Integer value : (ArrayWrapper<Integer>) values) {
            selection.toggle(key, getOption(value, playType));
        }
        int after = selection.getCount();
        final int maxCanSelect = MixSelectionHelper.maxSelectedMatches(LotteryType.getLotteryType(lotteryType));
        if (count != after && after > maxCanSelect) {
            showMessage("至多可以选择" + maxCanSelect + "场赛事");
            for (Integer value : (ArrayWrapper<Integer>) values) {
                selection.toggle(key, getOption(value, playType));
            }
        }

    }

    private Boolean isSelected(Integer key) {
        return selection.contain(key);
    }

    /**
     * 创建列表项目ViewModel
     *
     * @param data 业务数据
     */
    private ProbabilityItemPresenter createItemPresenter(final Action2 actionSelect, final Func1 actionRecover, ProbabilityDataItem data) {
        // The fragment itself serves as the presenter view, and each row gets the options for the
        // current play type.
        return new ProbabilityItemPresenter(this, data, getOptions(playType), actionSelect, actionRecover);
    }

    /**
     * Called once from restoreState while selection is still null.
     */
    protected abstract S createSelection();

    /**
     * Supplies the option list used by the confirm dialog and indexed by each row's forecast
     * values.
     */
    protected abstract ArrayWrapper<ISportsOption> getOptions(int playType);

    /**
     * Maps a forecast index to the option toggled in the selection for the given play type.
     */
    protected abstract O getOption(int index, int playType);

    /**
     * Detail fragment class passed to BettingConfirmActivity in startBetting.
     */
    protected abstract Class<? extends BettingConfirmFragment> getDetailClass(int playType);

}
