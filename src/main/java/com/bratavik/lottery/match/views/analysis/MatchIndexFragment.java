/*
 * Shows a match's odds index as an expandable list, with one group per odds type and a table of
 * company rows in each group giving initial and current values. When the base fragment delivers
 * MatchIndexData, setIndexData builds a tab strip: an all tab, plus one tab for each odds type
 * that has details and a short name. selectCode then filters the data to the chosen type, rebuilds
 * the groups and hands the result back to the base class. Tapping a company row fetches its change
 * history for that odds code and company and draws it as a trend table inside the row. Only one
 * row stays open at a time.
 */
package com.bratavik.lottery.match.views.analysis;

import static com.bratavik.android.core.classes.ArrayWrapper.isNullOrEmpty;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.BasicData.MatchAnalysisOddsConfig;
import com.bratavik.lottery.core.models.BasicData.MatchAnalysisOddsTrendColumnsConfig;
import com.bratavik.lottery.core.models.BasicData.MatchAnalysisOddsTrendConfig;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysis.AnalysisTableViews;
import com.bratavik.lottery.match.models.MatchIndexChangeData;
import com.bratavik.lottery.match.models.MatchIndexChangeInfo;
import com.bratavik.lottery.match.models.MatchIndexData;
import com.bratavik.lottery.match.models.MatchIndexDetails;
import com.bratavik.lottery.match.models.MatchIndexInfo;
import com.bratavik.lottery.match.requests.MatchIndexChangeDataRequest;
import com.bratavik.lottery.match.requests.MatchIndexDataRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action3;
import rx.functions.Func2;
import rx.subscriptions.SerialSubscription;

/**
 * The inherited groups list holds one GroupWithKey per shown odds code. Every table lookup turns a
 * group position into a code through it, so buildConfigList must refill it whenever the data
 * handed to the base class changes.
 */
public class MatchIndexFragment extends AnalysisExpandableFragment<MatchIndexData, Integer> {

  /**
   * Used only when logging cell strings whose change code fails to parse.
   */
  private static final String TAG = "MatchIndexFragment";


  // region fields

  private Dialog loadingDialog;
  /**
   * Made visible by buildTabs once at least one tab can be built. It holds headerContainer, where
   * the tab views are added.
   */
  private View headerView;
  private LinearLayout headerContainer;
  /**
   * Pinned group headers are on by default. filterIndexData turns them off while one odds type is
   * selected and back on for the all tab.
   */
  private PinnedHeaderExpandableListView listView;

  private static final int PAGE_SIZE = 6;

  /**
   * Sentinel key for the all tab, shared with real odds codes in tabViews and selectedCode. A real
   * code equal to -1 would take the same map slot as the all tab.
   */
  private final int allCode = -1;

  private MatchIndexData indexData;
  /**
   * The LinkedHashMap keeps tabs in the order they were added: the all tab first, then the odds
   * types. selectTab walks it to mark exactly the tab whose key matches.
   */
  private Map<Integer, TextView> tabViews = new LinkedHashMap<>();
  /**
   * Survives data reloads, because setIndexData reselects this code after rebuilding the tabs.
   */
  private int selectedCode = allCode;
  /**
   * Reused scratch list that holds the single info shown for a selected tab. It is cleared on each
   * filter pass.
   */
  private List<MatchIndexInfo> selectedInfos = new ArrayList<>();

  /**
   * Stays null when the sport config is missing. Every builder then falls back to no tabs or a
   * no-data view.
   */
  private ArrayWrapper<MatchAnalysisOddsConfig> oddsConfigs;

  /**
   * The column widths are converted from dp to pixels once, when the class loads, using the
   * context from AppEnvironment. For example, 54 dp is the name column, which also sets the width
   * of the triangle strip.
   */
  private static final int NAME_COLUMN_WIDTH = DensityUtil
      .dip2px(AppEnvironment.getContext(), 54F);
  private static final int CHANGE_COLUMN_WIDTH = DensityUtil
      .dip2px(AppEnvironment.getContext(), 32F);
  private static final int TIME_COLUMN_WIDTH = DensityUtil
      .dip2px(AppEnvironment.getContext(), 86F);
  /**
   * Time column width used when a trend has more than two value columns, leaving more room for
   * them. TIME_COLUMN_WIDTH (86 dp) is used otherwise.
   */
  private static final int WIDE_COLUMN_WIDTH = DensityUtil
      .dip2px(AppEnvironment.getContext(), 70F);
  /**
   * Height of the strip that holds the small pointer triangle above a trend table.
   */
  private static final int TRIANGLE_HEIGHT = DensityUtil.dip2px(AppEnvironment.getContext(), 5F);
  private static final int DIVIDER_HEIGHT = DensityUtil.dip2px(AppEnvironment.getContext(), 5F);

  /**
   * The arrow and inner layout of the one row that was most recently toggled, across all tables.
   * toggleDetailRow uses them to collapse the previous row when a different one is tapped.
   */
  private ImageView expandedArrow;
  private View expandedLayout;

  // endregion

  public static MatchIndexFragment newInstance() {
    return new MatchIndexFragment();
  }

  public MatchIndexFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The inflated layout must contain core_list_content and the index header ids looked up in
    // onViewCreated.
    return inflater.inflate(MatchResources.layout.match_analysis_expandable_index, container, false);
  }

  @Override
  protected LotteryRequest<MatchIndexData> createRequest() {
    // The index request is scoped to the current match through the sport type and schedule id from
    // matchDataStore.
    return MatchIndexDataRequest.create()
        .setSportType(matchDataStore.getSportType())
        .setScheduleId(matchDataStore.getScheduleId());
  }

  @Override
  protected Integer getColumnCode() {
    // Fixed column code this fragment reports to the base class.
    return 3;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Odds configs are read here, before any data arrives, so they are in place when the tabs and
    // groups are built.
    if (matchDataStore.getSportConfig() != null) {
      oddsConfigs = matchDataStore.getSportConfig().getOdds();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // 头部容器。
    listView = (PinnedHeaderExpandableListView) view.findViewById(MatchResources.id.core_list_content);
    listView.enablePinnedHeader();
    headerContainer = (LinearLayout) view.findViewById(MatchResources.id.lottery_match_index_header_container);
    headerView = view.findViewById(MatchResources.id.lottery_match_index_header);
  }

  @Override
  public Integer getChildTypeCount() {
    // One child view type per odds config, or null when no configs are loaded.
    return isNullOrEmpty(oddsConfigs) ? null : oddsConfigs.size();
  }

  /**
   * Group and child views go through the same table builder. The position argument is what a later
   * row expansion passes to listView.setSelectedChild.
   */
  public View buildGroupView(MatchIndexData data, final int groupPosition,
                             final int childCount, boolean isExpanded) {
    return createOddsView(data, groupPosition, childCount);
  }

  public View buildChildView(MatchIndexData data, final int groupPosition,
                             final int childPosition, boolean isLastChild) {
    return createOddsView(data, groupPosition, childPosition);
  }

  @Override
  public void bindGroupHolder(GroupViewHolder holder, GroupWithKey group, int groupPosition,
                              boolean isExpanded) {
    // Group titles show only in the all view. With one type selected, the tab already names it.
    holder.getTextView().setVisibility(selectedCode == allCode ? View.VISIBLE : View.GONE);
    holder.getTextView().setText(group.getTitle());
    // An expanded group shows core_rotate_arrow and a collapsed one shows core_rotate_arrow_up.
    if (isExpanded) {
      holder.getTextView()
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.drawable.core_rotate_arrow, 0);
    } else {
      holder.getTextView()
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.drawable.core_rotate_arrow_up, 0);
    }
  }

  @Override
  public void bindGroupView(ViewHolder holder, Object group, int groupPosition, boolean isExpanded) {
    // Bridges the base class's untyped callbacks to the typed builders. The casts assume groups
    // hold GroupWithKey and the data is MatchIndexData.
    bindGroupHolder((GroupViewHolder) holder, (GroupWithKey) group, groupPosition, isExpanded);
  }

  @Override
  public View updateChildView(Object group, int groupPosition, int childCount, boolean isExpanded) {
    // childCount is passed on as the position value of the table built for this group.
    return buildGroupView((MatchIndexData) group, groupPosition, childCount, isExpanded);
  }

  @Override
  public View createChildView(Object child, int groupPosition, int index, boolean isLastChild) {
    return buildChildView((MatchIndexData) child, groupPosition, index, isLastChild);
  }

  @Override
  protected void onDataReceived(Object data) {
    // Every delivery from the request goes through setIndexData, so tabs and filtering are redone
    // before the base class sees any data.
    setIndexData((MatchIndexData) data);
  }

  protected void setIndexData(MatchIndexData data) {
    indexData = data;

    // buildTabs must run before selectCode, because selectTab marks the entries that buildTabs put
    // into tabViews.
    buildTabs();

    selectCode(this.selectedCode);
  }

  private View createOddsView(MatchIndexData data, int groupPosition,
                              int childrenPosition) {
    View view;
    // Falls back to a no-data view when configs or odds are missing, or when groupPosition has no
    // matching config slot. For example, with 2 configs, groupPosition 2 gives 2 < 3 and so the
    // no-data view.
    if (isNullOrEmpty(oddsConfigs) || data == null || isNullOrEmpty(data.getOdds())
        || oddsConfigs.size() < groupPosition + 1) {
      view = AnalysisTableViews.createNoDataView(getActivity());
    } else {
      view = buildDataTable(data, groupPosition, childrenPosition);
    }

    return view;
  }

  /**
   * True when the config's code equals the given group key.
   */
  private static Boolean isSameCode(Integer code, MatchAnalysisOddsConfig config) {
    return config.getCode() == code;
  }

  /**
   * Resolves the group position to an odds code, then to its config, then to the matching odds
   * info. If either lookup fails, the result is a no-data view instead of an empty table.
   */
  private View buildDataTable(MatchIndexData data, int groupPosition, int childrenPosition) {
    LinearLayout linearLayout = new LinearLayout(getActivity());
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setBackgroundColor(Color.WHITE);

    // 以代码作为tab的key，需要和[code]字段对应。
    Integer key = groups.get(groupPosition).getKey();
    MatchAnalysisOddsConfig config = oddsConfigs.firstMatch(x -> isSameCode(key, x));
    if (config == null) {
      return AnalysisTableViews.createNoDataView(getActivity());
    }

    // Info whose code equals the config's code. The first match wins if several share a code.
    MatchIndexInfo info = data.getOdds().firstMatch(x -> matchesInfoConfig(config, x));
    if (info == null) {
      return AnalysisTableViews.createNoDataView(getActivity());
    }

    // Each company row is appended to the white vertical layout. If the info has no details, the
    // layout stays empty.
    addDetailRows(groupPosition, childrenPosition, linearLayout, info, config);

    return linearLayout;
  }

  /**
   * True when the info and the config carry the same code.
   */
  private static Boolean matchesInfoConfig(MatchAnalysisOddsConfig config, MatchIndexInfo x) {
    return x.getCode() == config.getCode();
  }

  private void addDetailRows(final int groupPosition, final int childrenPosition,
                             LinearLayout linearLayout,
                             MatchIndexInfo matchIndexInfo, MatchAnalysisOddsConfig config) {
    // Nothing to add: the caller then returns an empty white layout.
    if (isNullOrEmpty(matchIndexInfo.getDetails())) return;

    // The toggle lambda captures this table's group and child positions, so tapping a row can
    // scroll the list back to that table once its trend opens.
    final Action3<View, ImageView, LinearLayout> toggleRow = (view, listItemIndicator, innerLayout) -> toggleDetailRow(groupPosition, childrenPosition, config, view, listItemIndicator, innerLayout);
    // Formats initial and current values, coloring them by AnalysisTableViews.getChangeColor when
    // a change code is present.
    final Func2<String, Integer, TextView> createText = (value, changeCode) -> createColoredTabText(value, changeCode);
    for (int i = 0; i < matchIndexInfo.getDetails().size(); i++) {
      MatchIndexDetails details = matchIndexInfo.getDetails().get(i);

      addDetailItem(linearLayout, details, createText, toggleRow, config);
    }
  }

  /**
   * Three cases are handled in order. If the row is open, it is closed. If it was opened before,
   * it is reopened without a request. Otherwise its change data is fetched for the odds code and
   * the company code stored in the tapped container's tag.
   */
  private void toggleDetailRow(int groupPosition, int childrenPosition, MatchAnalysisOddsConfig config, View view, ImageView listItemIndicator, LinearLayout innerLayout) {
    // 如果不是点击的下拉，那么转换另外一个的为向下。
    if (expandedLayout != null && expandedLayout != innerLayout) {
      expandedLayout.setVisibility(View.GONE);
    }
    if (expandedArrow != null && expandedArrow != listItemIndicator) {
      expandedArrow.setImageResource(MatchResources.drawable.core_rotate_arrow);
    }
    // 当前的layout
    expandedLayout = innerLayout;
    expandedArrow = listItemIndicator;

    // isShown also requires the ancestors to be visible. For a row inside the visible list, it
    // means the trend is currently open.
    if (innerLayout.isShown()) {
      innerLayout.setVisibility(View.GONE);
      listItemIndicator.setImageResource(MatchResources.drawable.core_rotate_arrow);

      return;
    }

    // The tag starts as false in addDetailItem and is set to true by showChangeData once non-empty
    // change data arrived. The cast needs that tag to be present.
    boolean isLoaded = (boolean) innerLayout.getTag();
    if (isLoaded) {
      innerLayout.setVisibility(View.VISIBLE);
      listItemIndicator.setImageResource(MatchResources.drawable.core_rotate_arrow_up);

      // Scrolls so the table holding the reopened row is selected in the list.
      listView.setSelectedChild(groupPosition, childrenPosition, true);

      return;
    }

    // The request is held in a SerialSubscription so that both dialog cancel and stream end can
    // unsubscribe it through the same onTerminate action.
    SerialSubscription subscription = new SerialSubscription();
    final Action0 onTerminate = () -> cancelRequest(subscription);

    // Cancelling the dialog runs onTerminate. This unsubscribes the request and clears
    // loadingDialog, so a cancelled fetch never fills the row.
    loadingDialog = LoadingDialogs.show(getActivity(), "正在获取变化数据...");
    loadingDialog.setCancelable(true);
    loadingDialog.setOnCancelListener(dialog -> onDialogCancel(onTerminate, dialog));

    // The data container's tag holds the company code set in addDetailItem. String.valueOf turns a
    // missing tag into the text "null".
    String companyCode = String.valueOf(view.getTag());
    // doOnTerminate runs cancelRequest when the request completes or fails, closing the dialog.
    // Load errors go to ErrorHandler's load-failure handler.
    subscription.set(MatchIndexChangeDataRequest
        .create()
        .setSportType(matchDataStore.getSportType())
        .setScheduleId(matchDataStore.getScheduleId())
        .setCode(config.getCode())
        .setCompanyCode(companyCode)
        .asBodyObservable()
        .doOnTerminate(() -> runAction(onTerminate))
        .subscribe((MatchIndexChangeData indexData) -> showChangeData(innerLayout, listItemIndicator, config, groupPosition, childrenPosition, indexData),
            ErrorHandler.createForLoadFailure(getActivity())));
  }

  /**
   * Can run twice for one request: once from dialog cancel and once from termination. The null
   * check and the reset of loadingDialog make the second run only unsubscribe again. Exceptions
   * from dismiss are swallowed.
   */
  private void cancelRequest(SerialSubscription subscription) {
    subscription.unsubscribe();

    if (loadingDialog != null && loadingDialog.isShowing()) {
      try {
        loadingDialog.dismiss();
      } catch (Exception e) {
        // ignore.
      }
    }
    loadingDialog = null;
  }

  /**
   * Adapts the dialog's cancel callback to the shared terminate action. The dialog argument is not
   * used.
   */
  private static void onDialogCancel(Action0 onTerminate, DialogInterface dialog) {
    onTerminate.call();
  }

  private static void runAction(Action0 action) {
    action.call();
  }

  /**
   * The row is marked loaded only when details came back. An empty or null response leaves the tag
   * false, so the next tap requests the data again.
   */
  private void showChangeData(LinearLayout innerLayout, ImageView listItemIndicator, MatchAnalysisOddsConfig config, int groupPosition, int childrenPosition, MatchIndexChangeData indexData) {
    if (indexData != null && !isNullOrEmpty(indexData.getDetails())) {
      innerLayout.setTag(true);
    }

    showChangeTrend(listItemIndicator, innerLayout, config.getCode(), indexData);

    // Scrolls to the table that holds the row, so the newly shown trend stays in view.
    listView.setSelectedChild(groupPosition, childrenPosition, true);
  }

  /**
   * A null change code keeps the cell's default color from createCellView.
   */
  private TextView createColoredTabText(String value, Integer changeCode) {
    TextView textView = AnalysisTableViews.createCellView(getActivity(), null, value);

    if (changeCode != null) {
      textView.setTextColor(AnalysisTableViews.getChangeColor(getActivity(), changeCode));
    }

    return textView;
  }

  /**
   * A tab is made only for odds that have details and a config with a non-empty short name. If
   * none qualify, it returns before touching the header. The header stays as it was, and the
   * previous tabs remain in tabViews.
   */
  private void buildTabs() {
    List<GroupWithKey> configs = new ArrayList<>();
    if (!isNullOrEmpty(oddsConfigs) && !isNullOrEmpty(indexData.getOdds())) {
      for (MatchIndexInfo indexInfo : indexData.getOdds()) {
        if ((isNullOrEmpty(indexInfo.getDetails()))) {
          continue;
        }

        MatchAnalysisOddsConfig config = oddsConfigs.firstMatch(x -> isTabConfigMatch(indexInfo, x));
        if (config != null && !TextUtils.isEmpty(config.getShortName())) {
          configs.add(new GroupWithKey(config.getCode(), config.getShortName()));
        }
      }
    }

    // With no qualifying odds, no all tab is built either, so selectCode has no tab to mark.
    if (configs.isEmpty()) {
      return;
    }

    headerView.setVisibility(View.VISIBLE);
    // The header and the map are cleared together, so tabViews always matches the tabs on screen
    // after a rebuild.
    headerContainer.removeAllViews();
    tabViews.clear();
    TextView textView = createTabView();
    textView.setText("全部");
    // Each tab's tag is its code, which the click handlers pass to selectCode.
    textView.setTag(allCode);
    textView.setOnClickListener(view -> onAllTabClick(view));
    tabViews.put(allCode, textView);
    headerContainer.addView(textView);
    for (GroupWithKey odds : configs) {
      TextView tabView = createTabView();
      Integer key = (Integer) odds.getKey();
      tabView.setText(odds.getTitle());
      tabView.setTag(key);
      tabView.setOnClickListener(view -> onTabClick(view));
      tabViews.put(key, tabView);
      headerContainer.addView(tabView);
    }
  }

  /**
   * True when the info and the config carry the same code.
   */
  private static Boolean isTabConfigMatch(MatchIndexInfo x, MatchAnalysisOddsConfig config) {
    return config.getCode() == x.getCode();
  }

  /**
   * The all tab's tag is allCode, so this selects the full data set.
   */
  private void onAllTabClick(View view) {
    selectCode((Integer) view.getTag());
  }

  private void onTabClick(View view) {
    selectCode((Integer) view.getTag());
  }

  /**
   * Groups are cleared even when data is null. A filter that finds nothing therefore leaves no
   * groups. Each info with details and a matching config adds one group keyed by code and titled
   * with the config's full name. The tabs use the short name instead.
   */
  private void buildConfigList(MatchIndexData data) {
    groups.clear();
    if (data != null && !isNullOrEmpty(oddsConfigs) && !isNullOrEmpty(data.getOdds())) {
      for (MatchIndexInfo indexInfo : data.getOdds()) {
        if ((isNullOrEmpty(indexInfo.getDetails()))) {
          continue;
        }

        MatchAnalysisOddsConfig config = oddsConfigs.firstMatch(x -> isGroupConfigMatch(indexInfo, x));
        if (config != null) {
          groups.add(new GroupWithKey(config.getCode(), config.getName()));
        }
      }
    }
  }

  /**
   * True when the info and the config carry the same code.
   */
  private static Boolean isGroupConfigMatch(MatchIndexInfo x, MatchAnalysisOddsConfig config) {
    return config.getCode() == x.getCode();
  }

  /**
   * Returns the full data for the all tab. For a selected code, it returns a new MatchIndexData
   * that holds only the first info with that code, keeping the match info. It returns null when
   * there is no data or the code is not found. The pinned header is disabled only when a match is
   * found.
   */
  private MatchIndexData filterIndexData() {
    if (indexData == null || isNullOrEmpty(indexData.getOdds())) {
      return null;
    }

    MatchIndexData data;

    // Group headers stay clickable only in the all view.
    listView.setHeaderGroupClickable(selectedCode == allCode);
    if (selectedCode == allCode) {
      listView.enablePinnedHeader();

      data = indexData;
    } else {
      selectedInfos.clear();
      MatchIndexInfo indexInfo = indexData.getOdds().firstMatch(x -> isSelectedInfo(x));
      if (indexInfo != null) {
        listView.disablePinnedHeader();

        selectedInfos.add(indexInfo);
        // The reused list is copied into an array for ArrayWrapper.of, so the filtered data does
        // not keep the list itself.
        ArrayWrapper<MatchIndexInfo> infos = ArrayWrapper.of(selectedInfos.toArray(new MatchIndexInfo[selectedInfos.size()]));
        data = new MatchIndexData(indexData.getMatchInfo(), infos);
      } else {
        return null;
      }
    }

    return data;
  }

  /**
   * True when the info's code equals the currently selected code.
   */
  private Boolean isSelectedInfo(MatchIndexInfo x) {
    return x.getCode() == selectedCode;
  }

  /**
   * Tabs are fixed at 56×30 dp. The selected look comes from the background drawable and the color
   * state list, which react to setSelected.
   */
  private TextView createTabView() {
    TextView textView = new TextView(getActivity());
    textView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 56F),
        DensityUtil.dip2px(getActivity(), 30F)));
    textView.setBackgroundResource(MatchResources.drawable.match_analysis_index_tab_bg);
    textView.setTextColor(ContextCompat.getColorStateList(getActivity(), MatchResources.color.match_analysis_index_tab_text));
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(14F);
    return textView;
  }

  /**
   * Stores the code first, so filterIndexData sees the new selection, then marks only the tab
   * whose key matches.
   */
  private void selectTab(int code) {
    selectedCode = code;
    for (Map.Entry<Integer, TextView> tab : tabViews.entrySet()) {
      tab.getValue().setSelected(tab.getKey() == code);
    }
  }

  /**
   * The order matters. The selection is stored, the adapter reset, the data filtered, the groups
   * rebuilt from that same filtered data, and only then is the data handed to the base class. This
   * keeps the group positions aligned with the data.
   */
  private void selectCode(int code) {
    selectTab(code);

    resetAdapter();

    MatchIndexData data = filterIndexData();

    buildConfigList(data);
    super.onDataReceived(data);
  }

  /**
   * An empty response and a missing trend config each show a message and leave the row closed.
   * Only when both are present are the arrow flipped up and the trend drawn and shown.
   */
  private void showChangeTrend(ImageView indicator,
                               LinearLayout popupLayout, int code,
                               MatchIndexChangeData indexChangeData) {

    if (indexChangeData == null || isNullOrEmpty(indexChangeData.getDetails())) {
      showMessage("没有变化数据");
      return;
    }

    if (isNullOrEmpty(oddsConfigs)) {
      showMessage(MatchResources.string.match_error_config_not_found);
      return;
    }
    // Looks up the config again by code to read its trend columns.
    MatchAnalysisOddsConfig config = oddsConfigs.firstMatch(x -> isConfigWithCode(code, x));

    if (config == null || config.getTrend() == null
        || isNullOrEmpty(config.getTrend().getColumns())) {
      showMessage(MatchResources.string.match_error_config_not_found);
      return;
    }

    indicator.setImageResource(MatchResources.drawable.core_rotate_arrow_up);
    buildTrendView(popupLayout, config.getTrend(), indexChangeData);
    popupLayout.setVisibility(View.VISIBLE);
  }

  /**
   * True when the config's code equals the given code.
   */
  private static Boolean isConfigWithCode(int code, MatchAnalysisOddsConfig x) {
    return x.getCode() == code;
  }

  /**
   * Appends the pieces to the row's inner layout without clearing it: a pointer triangle, a header
   * row, a divider and the data rows. Because the row is marked loaded after a filled response,
   * later taps reuse the layout instead of drawing it again.
   */
  private View buildTrendView(LinearLayout linearLayout, MatchAnalysisOddsTrendConfig trend, MatchIndexChangeData indexChangeData) {
    RelativeLayout container = new RelativeLayout(getActivity());

    // 指向指示器的小三角。
    ImageView triangle = new ImageView(getActivity());
    triangle.setImageResource(MatchResources.drawable.match_triangle_black_up);
    RelativeLayout.LayoutParams triangleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    triangleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    triangleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The triangle sits centered at the bottom of a strip as wide as the name column, so it points
    // up toward the company name above.
    container.addView(triangle, triangleParams);

    linearLayout.addView(container, new LinearLayout.LayoutParams(NAME_COLUMN_WIDTH, TRIANGLE_HEIGHT));

    LinearLayout headerRow = new LinearLayout(getActivity());
    headerRow.setOrientation(LinearLayout.HORIZONTAL);
    headerRow.setBackgroundResource(MatchResources.color.match_analysis_index_change_popup_window_bg_odd);

    // 添加时间选项
    int timeColumnWidth;
    // For example, three trend columns use the 70 dp time column and two columns use the 86 dp
    // one. The header and the data rows share this width so the columns line up.
    if (trend.getColumns().size() > 2) {
      timeColumnWidth = WIDE_COLUMN_WIDTH;
    } else {
      timeColumnWidth = TIME_COLUMN_WIDTH;
    }
    headerRow.addView(createHeaderText("时间"), new LinearLayout.LayoutParams(timeColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    for (MatchAnalysisOddsTrendColumnsConfig columnConfig : trend.getColumns()) {
      headerRow.addView(createDividerView(), new LinearLayout.LayoutParams(AnalysisTableViews.separatorHeight, ViewGroup.LayoutParams.MATCH_PARENT));
      // Each trend column is preceded by a divider and takes space in proportion to its configured
      // weight. The same weights are reused in the data rows.
      headerRow.addView(createHeaderText(columnConfig.getName()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, columnConfig.getWeight()));
    }
    linearLayout.addView(headerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AnalysisTableViews.tableTitleRowHeight));

    final Func2<String, Integer, TextView> createText = (value, color) -> createTrendText(value, color);

    // 分割线
    linearLayout.addView(createDividerView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AnalysisTableViews.separatorHeight));

    LinearLayout dataLayout = new LinearLayout(getActivity());
    dataLayout.setOrientation(LinearLayout.VERTICAL);
    // 添加变化的数据
    for (int timeIndex = 0; timeIndex < indexChangeData.getDetails().size(); timeIndex++) {
      MatchIndexChangeInfo info = indexChangeData.getDetails().get(timeIndex);

      LinearLayout innerRow = new LinearLayout(getActivity());
      innerRow.setOrientation(LinearLayout.HORIZONTAL);
      // Rows alternate backgrounds: index 0 takes the even color and index 1 the odd color, which
      // is also the header's color.
      if (timeIndex % 2 == 0) {
        innerRow.setBackgroundResource(MatchResources.color.match_analysis_index_change_popup_window_bg_even);
      } else {
        innerRow.setBackgroundResource(MatchResources.color.match_analysis_index_change_popup_window_bg_odd);
      }

      // 第一列是时间
      innerRow.addView(createCellText(info.getDateText()), new LinearLayout.LayoutParams(timeColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
      for (int i = 0; i < trend.getColumns().size(); i++) {
        MatchAnalysisOddsTrendColumnsConfig columnConfig = trend.getColumns().get(i);
        // A row with fewer value lists than configured columns stops early. For example, two
        // details against three columns fill only the first two columns.
        if (info.getDetails().size() < i + 1) {
          break;
        }

        innerRow.addView(createDividerView(), new LinearLayout.LayoutParams(AnalysisTableViews.separatorHeight, ViewGroup.LayoutParams.MATCH_PARENT));
        innerRow.addView(createValueRow(info.getDetails().get(i), createText), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, columnConfig.getWeight()));
      }
      // Dividers go only between rows, never above the first one.
      if (timeIndex > 0) {
        dataLayout.addView(createDividerView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AnalysisTableViews.separatorHeight));
      }
      dataLayout.addView(innerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AnalysisTableViews.tableRowHeight));
    }
    linearLayout.addView(dataLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    return linearLayout;
  }

  /**
   * Trend cells color a change code with the transparent-default flag off. So 0 falls back to the
   * popup text color, like any code other than 1 and -1.
   */
  private TextView createTrendText(String value, Integer color) {
    TextView textView = createCellText(value);
    if (color != null) {
      textView.setTextColor(getTrendColor(color, false));
    }
    return textView;
  }

  /**
   * Dividers in the trend popup use its border color instead of the default table divider color.
   */
  public View createDividerView() {
    View divider = AnalysisTableViews.createDividerView(getActivity());
    divider.setBackgroundResource(MatchResources.color.match_analysis_index_change_popup_window_border);
    return divider;
  }

  public TextView createHeaderText(CharSequence text) {
    TextView tv = AnalysisTableViews.createTitleView(getActivity(), text);
    tv.setTextColor(ContextCompat.getColor(getActivity(), MatchResources.color.match_analysis_index_change_popup_window_text));
    return tv;
  }

  public TextView createCellText(CharSequence text) {
    TextView tv = AnalysisTableViews.createCellView(getActivity(), null, text);
    tv.setTextColor(ContextCompat.getColor(getActivity(), MatchResources.color.match_analysis_index_change_popup_window_text));
    return tv;
  }

  /**
   * Maps a change code to a color: 1 is rising, -1 is falling, and anything else gets the popup
   * text color. Only when isDefaultColorTransparent is true does 0 map to the primary text color
   * instead. Both arguments are unboxed, so neither may be null; the callers check changeCode and pass
   * literal flags.
   */
  public int getTrendColor(Integer changeCode, Boolean isDefaultColorTransparent) {
    if (isDefaultColorTransparent && changeCode == 0) {
      return ContextCompat.getColor(getActivity(), MatchResources.color.core_text_primary);
    } else if (changeCode == 1) {
      return ContextCompat.getColor(getActivity(), MatchResources.color.match_analysis_data_rises);
    } else if (changeCode == -1) {
      return ContextCompat.getColor(getActivity(), MatchResources.color.match_analysis_data_reduce);
    }

    return ContextCompat.getColor(getActivity(), MatchResources.color.match_analysis_index_change_popup_window_text);
  }

  /**
   * Adds a weighted cell to the row. A non-null change code is colored with the
   * transparent-default flag on, so 0 maps to the primary text color.
   */
  private void addCell(LinearLayout linearLayout, Integer changeCode, String value, float weight) {
    TextView textView = AnalysisTableViews.createCellView(getActivity(), null, value);

    if (changeCode != null) {
      textView.setTextColor(getTrendColor(changeCode, true));
    }

    linearLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
  }

  /**
   * Splits each string into a value and an optional change code after ';'. For example, "1.95;1"
   * shows 1.95 in the rising color, and "2.10" has no code. "1.95;x" fails to parse, so it is
   * logged and shown uncolored. "1.95;" splits to a single element, and the index error is caught
   * the same way. Every value gets an equal share of the width.
   */
  private View createValueRow(ArrayWrapper<String> items, Func2<String, Integer, TextView> createText) {
    LinearLayout innerRow = new LinearLayout(getActivity());
    innerRow.setOrientation(LinearLayout.HORIZONTAL);

    if (!isNullOrEmpty(items)) {
      for (String item : items) {
        Integer changeCode;
        String value;

        // 有分号表示带颜色标识的。
        if (item.indexOf(';') > -1) {
          String[] values = item.split(";");
          value = values[0];
          try {
            changeCode = Integer.valueOf(values[1]);
          } catch (Exception e) {
            Log.e(TAG, "指数字符串：" + item + "，错误消息：" + e.getMessage());
            changeCode = null;
          }
        } else {
          value = item;
          changeCode = null;
        }

        TextView textView = createText.call(value, changeCode);
        innerRow.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
      }
    }

    return innerRow;
  }

  /**
   * Rebuilds the row from scratch. First comes the header label at weight 1.5, then either one
   * weight-3 spacer when there are no values, or one weight-1 cell per value, parsed as in
   * createValueRow. A null creator leaves the row empty.
   */
  private View fillHeaderRow(LinearLayout linearLayout, ArrayWrapper<String> items, Func2<String, Integer, TextView> create, String cellValue) {
    linearLayout.removeAllViews();

    if (create == null) {
      return linearLayout;
    }

    // The code -2 matches none of getTrendColor's cases, so the label gets the popup text color.
    addCell(linearLayout, -2, cellValue, 1.5F);
    if (isNullOrEmpty(items)) {
      // 占位
      linearLayout.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3F));
    }

    if (!isNullOrEmpty(items)) {
      for (String item : items) {
        // 是否带颜色标识
        String value;
        Integer changeCode;
        if (item.indexOf(';') > -1) {
          String[] values = item.split(";");
          value = values[0];
          try {
            changeCode = Integer.valueOf(values[1]);
          } catch (Exception e) {
            Log.e(TAG, "指数字符串：" + item + "，错误消息：" + e.getMessage());
            changeCode = null;
          }
        } else {
          value = item;
          changeCode = null;
        }

        TextView textView = create.call(value, changeCode);
        linearLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
      }
    }

    return linearLayout;
  }

  /**
   * Inflates one company row. It stores the company code on the data container for the request,
   * fills the initial and current value rows, and marks the change container not loaded. Rows with
   * average set to true get no arrow and no click handler, so they can never be expanded.
   */
  private void addDetailItem(LinearLayout linearLayout,
                             MatchIndexDetails details,
                             Func2<String, Integer, TextView> fillInitial,
                             Action3<View, ImageView, LinearLayout> onClick,
                             MatchAnalysisOddsConfig config) {
    if (details == null) return;

    View indexView = LayoutInflater.from(getActivity()).inflate(MatchResources.layout.match_index_item, null, false);
    ItemViewHolder holder = new ItemViewHolder(indexView);
    holder.getDataContainer().setTag(details.getCompanyCode());
    holder.getNameView().setText(details.getName());
    // config.getHeader() must be non-null here, since its initial and current labels head the two
    // value rows.
    fillHeaderRow(holder.getInitialContainer(), details.getInitial(), fillInitial, config.getHeader().getInitial());
    fillHeaderRow(holder.getCurrentContainer(), details.getCurrent(), fillInitial, config.getHeader().getCurrent());
    holder.getChangeContainer().setTag(false);

    if (details.getAverage() == null || !details.getAverage()) {
      holder.getChangeIndicator().setImageResource(MatchResources.mipmap.core_rotate_arrow);

      // Clicks go through invokeAction, so an exception thrown while toggling is printed instead
      // of escaping the click.
      holder.getDataContainer().setOnClickListener(view -> invokeAction(onClick, holder, view));
    }

    linearLayout.addView(indexView);
  }

  /**
   * Passes the clicked view, the arrow and the inner layout to the toggle action. The layout's tag
   * carries the loaded flag.
   */
  private static void invokeAction(Action3<View, ImageView, LinearLayout> onClick, ItemViewHolder holder, View view) {
    try {
      onClick.call(view, holder.getChangeIndicator(), holder.getChangeContainer());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a title row: the header name at the name-column width, then the initial and current
   * labels at equal weight, then a fixed-width change column, with dividers in between. It returns
   * null when the config or its header is missing.
   */
  private View buildHeaderRow(MatchAnalysisOddsConfig config) {
    if (config == null || config.getHeader() == null) {
      return null;
    }

    LinearLayout linearLayout = new LinearLayout(getActivity());
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    TextView textView;
    textView = AnalysisTableViews.createTitleView(getActivity(), config.getHeader().getName());
    linearLayout.addView(textView, new LinearLayout.LayoutParams(NAME_COLUMN_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));

    linearLayout.addView(AnalysisTableViews.createDividerView(getActivity()), new LinearLayout.LayoutParams(AnalysisTableViews.separatorHeight, ViewGroup.LayoutParams.MATCH_PARENT));
    textView = AnalysisTableViews.createTitleView(getActivity(), config.getHeader().getInitial());
    linearLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));

    linearLayout.addView(AnalysisTableViews.createDividerView(getActivity()), new LinearLayout.LayoutParams(AnalysisTableViews.separatorHeight, ViewGroup.LayoutParams.MATCH_PARENT));
    textView = AnalysisTableViews.createTitleView(getActivity(), config.getHeader().getCurrent());
    linearLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));

    linearLayout.addView(AnalysisTableViews.createDividerView(getActivity()), new LinearLayout.LayoutParams(AnalysisTableViews.separatorHeight, ViewGroup.LayoutParams.MATCH_PARENT));
    textView = AnalysisTableViews.createTitleView(getActivity(), "变化");
    linearLayout.addView(textView, new LinearLayout.LayoutParams(CHANGE_COLUMN_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));

    return linearLayout;
  }


  // region 公共类

  public static class ItemViewHolder {
    private final TextView nameView;
    private final LinearLayout initialContainer;
    private final LinearLayout currentContainer;
    private final ImageView changeIndicator;
    private final LinearLayout dataContainer;
    /**
     * The trend table for this row is drawn here. Its tag records whether change data has been
     * loaded.
     */
    private final LinearLayout changeContainer;

    private ItemViewHolder(View indexView) {
      nameView = (TextView) indexView.findViewById(MatchResources.id.match_index_item_name);
      initialContainer = (LinearLayout) indexView.findViewById(MatchResources.id.match_index_item_data_initial_container);
      currentContainer = (LinearLayout) indexView.findViewById(MatchResources.id.match_index_item_data_current_container);
      changeIndicator = (ImageView) indexView.findViewById(MatchResources.id.match_index_item_changeIndicator);
      dataContainer = (LinearLayout) indexView.findViewById(MatchResources.id.match_index_item_data_container);
      changeContainer = (LinearLayout) indexView.findViewById(MatchResources.id.match_index_item_data_change);
    }

    public TextView getNameView() {
      return nameView;
    }

    public LinearLayout getInitialContainer() {
      return initialContainer;
    }

    public LinearLayout getCurrentContainer() {
      return currentContainer;
    }

    public ImageView getChangeIndicator() {
      return changeIndicator;
    }

    public LinearLayout getDataContainer() {
      return dataContainer;
    }

    public LinearLayout getChangeContainer() {
      return changeContainer;
    }
  }

// endregion
}
