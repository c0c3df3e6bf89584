/*
 * Base screen for digit-lottery betting that restores the selected play category, sales data, miss
 * data, selected entry position and content entries, then wires the layout's buttons to a shared
 * event bus. restoreState must run before onViewCreated: it finds the digit betting config for
 * this lottery type and finishes the screen when it is missing, and onViewCreated then skips all
 * wiring. The category and position are held in ValueSubjects whose changes update the view, clear
 * contents, toggle the confirm and edit buttons and post events. Subclasses supply the categories,
 * the default category and the options fragment that bindCategory places in the options container.
 * Other code reads the sales, miss, contents and position state through the data source getters at
 * the end.
 */
package com.bratavik.lottery.betting.digit.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.datasource.ContentDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.utils.BettingUtils;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.binding.Bindings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 数字彩竞猜界面
 */
public abstract class DigitBettingFragment2<T extends IDigitBettingCategory> extends BettingCategoryFragment<T> implements
    ContentDataSource, BettingDataSource {
  /**
   * Sentinel meaning no content entry is selected; while the position holds it the confirm button
   * shows instead of the edit button.
   */
  public static final int NO_POSITION = -1;

  /**
   * Holds the category id both in the launch arguments and in saved state, so restoreState can
   * read it from either bundle.
   */
  private static final String KEY_CATEGORY = "BETTING_CATEGORY";
  public static final String KEY_SALES_DATA = "SALES_DATA";
  public static final String KEY_MISS_DATA = "MISS_DATA";
  public static final String KEY_CONTENTS = "CONTENTS";
  private static final String KEY_POSITION = "POSITION";
  /**
   * Tag compared in onEvent to pick out results from the category filter dialog.
   */
  private static final String KEY_FILTER_DIALOG_TAG = "DIALOG_TAG_BETTING_CATEGORY_FILTER";

  /**
   * Current play category, created in restoreState from the saved or launch id, or from
   * getDefaultCategory when none is found.
   */
  protected ValueSubject<T> category;

  /**
   * Null until restoreState runs; then holds NO_POSITION or the index set by a
   * PositionSelectedEvent.
   */
  private ValueSubject<Integer> position;
  /**
   * Config entry whose lottery type matches this screen; it stays null when restoreState bails
   * out, and onViewCreated checks that.
   */
  private BasicData.DigitBettingConfig digitConfig;
  /**
   * Starts empty so onDestroyView can unsubscribe even when onViewCreated returned early; replaced
   * by the composite built in onViewCreated.
   */
  private Subscription subscriptions = Subscriptions.empty();
  /**
   * Sales and miss subjects are handed out by the data source getters and may hold null after a
   * restore with nothing saved.
   */
  private final ValueSubject<SalesData> salesData = ValueSubject.create();
  private final ValueSubject<ArrayWrapper<MissItem>> missData = ValueSubject.create();
  /**
   * Entry list shared by reference through getContentEntries; it is cleared on a category switch
   * when the config does not allow multiple play types.
   */
  private List<ContentEntry> contents = new LinkedList<>();


  /**
   * Returns null for a null category, otherwise a bundle holding only the id; for example 3 gives
   * a bundle whose category key holds 3.
   */
  protected static Bundle createArguments(Integer category) {
    if (category == null) {
      return null;
    }

    final Bundle args = new Bundle();
    args.putInt(KEY_CATEGORY, category);
    return args;
  }

  /**
   * Saves each part only when its holder is non-null, so a screen that finished early still saves
   * without reading unset state.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (category != null) {
      outState.putInt(KEY_CATEGORY, category.get().getId());
    }

    if (salesData != null) {
      outState.putParcelable(KEY_SALES_DATA, salesData.get());
    }

    if (missData != null) {
      ArrayWrapper<MissItem> missItems = missData.get();
      if (missItems != null) {
        // The miss wrapper is copied into an ArrayList because putParcelableArrayList takes an
        // ArrayList.
        outState.putParcelableArrayList(KEY_MISS_DATA, new ArrayList<>(missItems.toList()));
      }
    }

    if (position != null) {
      outState.putInt(KEY_POSITION, position.get());
    }

    if (contents != null) {
      outState.putParcelableArrayList(KEY_CONTENTS, new ArrayList<>(contents));
    }

  }

  /**
   * Runs before onViewCreated and fills the config, position, sales, miss, contents and category
   * state that the view wiring reads.
   */
  @Override
  protected void restoreState(Bundle savedInstanceState, Bundle args) {
    super.restoreState(savedInstanceState, args);

    // Every step of the config chain is checked; finishing and returning here leaves digitConfig
    // null, and onViewCreated relies on that.
    if (BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getBettingConfig() == null
        || BaseDataManager.getInstance().getData().getBettingConfig().getDigit() == null
        || BaseDataManager.getInstance().getData().getBettingConfig().getDigit().getLotteries() == null) {
      finish();
      return;
    }

    // firstMatch keeps the first lottery config whose type equals this screen's lottery type id.
    digitConfig = BaseDataManager.getInstance().getData().getBettingConfig().getDigit().getLotteries()
      .firstMatch(new Func1<BasicData.DigitBettingConfig, Boolean>() {
        @Override
        public Boolean call(BasicData.DigitBettingConfig config) {
          return config.getLotteryType() == DigitBettingFragment2.this.getLotteryType().getId();
        }
      });

    if (digitConfig == null) {
      showMessage(getString(R.string.betting_error_betting_config_not_found));
      finish();
      return;
    }

    SalesData restoredSalesData = null;
    ArrayWrapper<MissItem> restoredMissItems = null;
    // With saved state, an existing position subject is reused, not replaced, and a missing key
    // gives NO_POSITION.
    if (savedInstanceState != null) {
      restoredSalesData = savedInstanceState.getParcelable(KEY_SALES_DATA);

      ArrayList<MissItem> missItems = savedInstanceState.getParcelableArrayList(KEY_MISS_DATA);
      if (missItems != null) {
        // Rebuilds the array-backed wrapper from the list, using the parcel CREATOR to make an
        // array of exactly the list's size.
        restoredMissItems = ArrayWrapper.of(missItems.toArray(MissItem.CREATOR.newArray(missItems.size())));
      }

      if (position == null) {
        position = ValueSubject.create();
      }
      position.set(savedInstanceState.getInt(KEY_POSITION, NO_POSITION));

      ArrayList<ContentEntry> savedContents = savedInstanceState.getParcelableArrayList(KEY_CONTENTS);
      // Saved entries are appended to the existing list instead of replacing it, so holders of the
      // list reference see them.
      contents.addAll(savedContents);
    } else {
      // A fresh start has no selected entry.
      position = ValueSubject.create(NO_POSITION);
    }
    // Set even when null, so observers of these subjects receive the restored value or null.
    salesData.set(restoredSalesData);
    missData.set(restoredMissItems);

    T category = null;

    // Saved state wins over arguments because it holds the category the user last chose, which can
    // differ from the one the screen was launched with.
    Bundle myArgs = savedInstanceState != null ? savedInstanceState : args;

    if (myArgs != null) {
      category = BettingUtils.findCategory(getCategories(), myArgs.getInt(KEY_CATEGORY));
    }

    // Falls back to the default whenever findCategory gave null; a bundle without the key makes
    // getInt return 0, which is looked up like any other id.
    this.category = ValueSubject.create(category == null ? getDefaultCategory() : category);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view.
    return inflater.inflate(R.layout.betting_digit, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // No config means restoreState finished the screen, so nothing is bound.
    if (digitConfig == null) {
      return;
    }

    final PublishSubject<BusEvent> eventSubject = getEventSubject();
    // Local summary holder filled by KeySummaryEvents for the current category and rendered into
    // the summary text.
    final ValueSubject<Summary> summarySubject = ValueSubject.create();

    LinearLayout categoryContainer = (LinearLayout) view.findViewById(R.id.betting_category_container);
    final TextView contentsSummary = (TextView) view.findViewById(R.id.betting_digit_contents_summary);
    view.findViewById(R.id.betting_options_share_buy);
    view.findViewById(R.id.betting_options_share_buy_separator);
    final View clearContents = view.findViewById(R.id.betting_options_clear);
    final View clearContentsSeparator = view.findViewById(R.id.betting_options_clear_separator);
    final View chase = view.findViewById(R.id.betting_digit_options_chase);
    final View chaseSeparator = view.findViewById(R.id.betting_digit_options_chase_separator);
    final View filter = view.findViewById(R.id.betting_digit_options_filter);
    final View filterSeparator = view.findViewById(R.id.betting_digit_options_filter_separator);
    final View contentsList = view.findViewById(R.id.betting_digit_options_list);
    final View confirm = view.findViewById(R.id.betting_options_confirm);
    final View edit = view.findViewById(R.id.betting_options_edit);
    final TextView contentsCount = (TextView) view.findViewById(R.id.betting_digit_options_contents_count);

    // Kept in the field so onDestroyView releases every subscription added below.
    final CompositeSubscription subscriptions = new CompositeSubscription();
    this.subscriptions = subscriptions;

    clearContents.setVisibility(View.VISIBLE);
    clearContentsSeparator.setVisibility(View.VISIBLE);
    // The clear button posts the shared Singleton event on the bus.
    subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(clearContents).subscribe(new Action1<Void>() {
      @Override
      public void call(Void avoid) {
        eventSubject.onNext(Singleton.getInstance());
      }
    }));

    // Chase is offered only when the subclass enables it and isStoreReviewNow returns false.
    if (isChaseEnabled() && !AppEnvironment.isStoreReviewNow()) {
      chase.setVisibility(View.VISIBLE);
      chaseSeparator.setVisibility(View.VISIBLE);
      subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(chase).subscribe(new Action1<Void>() {
        @Override
        public void call(Void avoid) {
          eventSubject.onNext(ChaseEvent.create(category.get()));
        }
      }));
    }

    if (isFilterEnabled()) {
      filter.setVisibility(View.VISIBLE);
      filterSeparator.setVisibility(View.VISIBLE);
      subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(filter).subscribe(new Action1<Void>() {
        @Override
        public void call(Void avoid) {
          eventSubject.onNext(FilterEvent.create(category.get()));
        }
      }));
    }

    // When an entry is selected, the position is reset to NO_POSITION and the Singleton event is
    // posted before ShowOptionsEvent, so subscribers see the reset first.
    subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(contentsList).subscribe(new Action1<Void>() {
      @Override
      public void call(Void avoid) {
        if (position.get() != DigitBettingFragment2.NO_POSITION) {
          position.set(DigitBettingFragment2.NO_POSITION);
          eventSubject.onNext(Singleton.getInstance());
        }

        eventSubject.onNext(ShowOptionsEvent.create());
      }
    }));

    // distinctUntilChanged skips repeats; the badge hides at zero, so a count of 2 shows "2" and a
    // later 0 hides it.
    subscriptions.add(eventSubject.ofType(ContentsCountEvent.class).map(
      new Func1<ContentsCountEvent, Integer>() {
        @Override
        public Integer call(ContentsCountEvent event) {
          return event.getCount();
        }
      }).distinctUntilChanged().subscribe(new Action1<Integer>() {
      @Override
      public void call(Integer count) {
        contentsCount.setText(String.valueOf(count));
        contentsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
      }
    }));

    // Confirm and edit post the same event with the current position and category; the position
    // subscriber below shows only one of the two at a time.
    subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(confirm).subscribe(new Action1<Void>() {
      @Override
      public void call(Void avoid) {
        eventSubject.onNext(PositionCategoryEvent.create(position.get(), category.get()));
      }
    }));

    subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(edit).subscribe(new Action1<Void>() {
      @Override
      public void call(Void avoid) {
        eventSubject.onNext(PositionCategoryEvent.create(position.get(), category.get()));
      }
    }));

    subscriptions.add(category.replayLast().subscribe(new Action1<T>() {
      // Starts at the current category, so a first emission of that same category does not clear
      // restored contents.
      private T last = DigitBettingFragment2.this.category.get();

      @Override
      public void call(T category) {
        eventSubject.onNext(CategoryChangedEvent.create(category));
        updateView(getLotteryType(), category);

        // With a single play type, switching from category A to B with three entries clears them
        // and posts count 0; a repeat of A keeps all three and posts 3.
        if (!digitConfig.isMultiplePlayType()) {
          if (!category.equals(last)) {
            contents.clear();
          }
          eventSubject.onNext(ContentsCountEvent.create(contents.size()));
        }
        last = category;
      }
    }));

    // region 刷新总结与确认按钮
    subscriptions.add(eventSubject.ofType(KeySummaryEvent.class)
      .filter(new Func1<KeySummaryEvent, Boolean>() {
        @Override
        public Boolean call(KeySummaryEvent event) {
          return category.get().equals(event.getKey());
        }
      })
      .subscribe(new Action1<KeySummaryEvent>() {
        @Override
        public void call(KeySummaryEvent event) {
          summarySubject.set(event.getSummary());
        }
      }));

    // The summary text is bound to the formatted form of each summary the holder receives.
    subscriptions.add(Bindings.bind(contentsSummary).text.bind(
      summarySubject.map(new Func1<Summary, CharSequence>() {
        @Override
        public CharSequence call(Summary summary) {
          return formatSummary(summary);
        }
      })));

    // NO_POSITION shows confirm and hides edit; any selected index does the reverse.
    subscriptions.add(position
      .replayLast()
      .subscribe(new Action1<Integer>() {
        @Override
        public void call(Integer selected) {
          if (selected == NO_POSITION) {
            confirm.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
          } else {
            confirm.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
          }
        }
      }));
    // endregion

    subscriptions.add(eventSubject.ofType(PositionSelectedEvent.class)
      .subscribe(new Action1<PositionSelectedEvent>() {
        @Override
        public void call(PositionSelectedEvent event) {
          position.set(event.getPosition());
        }
      }));

    // Tabs are hidden when isNotNewApp returns true or when there are fewer than two categories.
    if (AppEnvironment.isNotNewApp()) {
      categoryContainer.setVisibility(View.GONE);
    } else {
      if (ArrayWrapper.isNullOrEmpty(getCategories()) || getCategories().size() <= 1) {
        categoryContainer.setVisibility(View.GONE);
      } else {
        // A tab click sets the category subject, which runs the category subscriber above.
        CategoryTabs.buildTabs(getActivity(), categoryContainer, 4.3F, getCategories().toList(), category
          .get(), new Func1<T, CharSequence>() {
          @Override
          public CharSequence call(T category) {
            return category.getName();
          }
        }, new Action2<View, T>() {
          @Override
          public void call(View button, T category) {
            DigitBettingFragment2.this.category.set(category);
          }
        });
      }
    }

    // Opens the category popup anchored to the event's view; this subscription ends through
    // bindToLifecycle rather than the composite.
    eventSubject.ofType(BettingCategoryFragment.ConfirmViewEvent.class).compose(bindToLifecycle()).subscribe(new Action1<BettingCategoryFragment.ConfirmViewEvent>() {
      @Override
      public void call(BettingCategoryFragment.ConfirmViewEvent event) {
        DigitBettingFragment2.this.showCategoryFilter(event);
      }
    });
    // commitAllowingStateLoss keeps the commit from throwing if state was already saved.
    IssueInfoFragment issueInfoFragment = IssueInfoFragment.newInstance();
    getChildFragmentManager().beginTransaction().replace(R.id.betting_digit_issue_info_container, issueInfoFragment).commitAllowingStateLoss();

  }

  /**
   * Latest popup built by showCategoryFilter; onOptionSelected dismisses it.
   */
  PopupWindow popupWindow;

  /**
   * Builds one option per category keyed by its id and marks the current category as selected;
   * picking one calls onOptionSelected.
   */
  private void showCategoryFilter(BettingCategoryFragment.ConfirmViewEvent event) {
    ArrayList<OptionInfo> options = new ArrayList<>();
    for (T ca : getCategories()) {
      options.add(new OptionInfo(ca.getId(), ca.getName()));
    }
    popupWindow = OptionPopupHelper.createPopup(getActivity(), options, new OptionInfo(category.get().getId(), category.get().getName()), 2, new Action1<OptionInfo>() {
      @Override
      public void call(OptionInfo optionInfo) {
        DigitBettingFragment2.this.onOptionSelected(optionInfo);
      }
    });
    PopupAnchor.show(popupWindow, event.getView());
  }

  /**
   * Dismisses the popup if it is still showing, then looks up the category by the option key,
   * which is the Integer id set in showCategoryFilter.
   */
  private void onOptionSelected(final OptionInfo optionInfo) {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    final ArrayWrapper<T> categories = getCategories();
    category.set(BettingUtils.findCategory(categories, (Integer) optionInfo.getKey()));

  }

  /**
   * Subscriptions are released before the superclass tears the view down.
   */
  @Override
  public void onDestroyView() {
    subscriptions.unsubscribe();
    super.onDestroyView();
  }

  @Override
  public void onEvent(DialogFragment dialog, BaseDialogFragment.Event evt) {
    final String tag = dialog.getTag();
    // Only an ActionSheetResult from the filter dialog changes the category. Other events from that
    // dialog are ignored, and events from other dialogs go to super.
    if (KEY_FILTER_DIALOG_TAG.equals(tag)) {
      if (ActionSheetResult.class.isInstance(evt)) {
        ActionSheetResult listDialogResult = (ActionSheetResult) evt;
        dialog.dismiss();
        category.set(BettingUtils.findCategory(getCategories(), (Integer) listDialogResult.getItem().getKey()));
      }
    } else {
      super.onEvent(dialog, evt);
    }
  }

  /**
   * 显示玩法类型选项Fragment<br>
   * 子类覆写该方法注入指定玩法类型的选项输入Fragment
   */
  protected abstract Fragment createOptionsFragment(T category);

  /**
   * A null options fragment leaves the container and selection unchanged; otherwise the fragment
   * replaces the options container before selectCategory runs.
   */
  @Override
  protected void bindCategory(LotteryType lotteryType, T category) {
    final Fragment optionsFragment = createOptionsFragment(category);
    if (optionsFragment == null) {
      return;
    }

    final FragmentManager manager = getChildFragmentManager();
    manager.beginTransaction().replace(R.id.betting_options_container, optionsFragment).commitAllowingStateLoss();

    selectCategory(getLotteryType(), category);
  }

  /**
   * Reads the config from the first play type of the current category; null when there is no
   * category or it has no play types.
   */
  protected IPlayTypeConfig getPlayTypeConfig() {
    IPlayTypeConfig playTypeConfig = null;
    if (category.get() != null && !ArrayWrapper.isNullOrEmpty(category.get().getPlayTypes())) {
      playTypeConfig = category.get().getPlayTypes().get(0).getPlayTypeConfig();
    }
    return playTypeConfig;
  }

  protected abstract T getDefaultCategory();

  protected abstract ArrayWrapper<T> getCategories();

  protected abstract boolean isShareEnabled();

  protected abstract boolean isChaseEnabled();

  protected abstract boolean isFilterEnabled();

  /**
   * Units and amount always appear; a prize range with non-zero units adds the prize left after
   * the amount. Example: units 2, amount 4, min and max 10 gives 2, 4, 6; min 5 and max 10 gives
   * 2, 4, 1, 6. The result is parsed as HTML so the font colours render.
   */
  private CharSequence formatSummary(Summary summary) {
    if (summary == null) {
      return "";
    }

    CharSequence s;
    if (summary.getPrizeRange() != null && summary.getUnits() != 0) {
      if (summary.getPrizeRange().getMin().equals(summary.getPrizeRange().getMax())) {
        s = getString(R.string.betting_digit_summary2, formatHighlightedCount(summary.getUnits()), formatHighlightedCount(summary.getAmount(false)),
          formatHighlightedCount(summary.getPrizeRange().getMax() - summary.getAmount(false)));
      } else {
        s = getString(R.string.betting_digit_summary3, formatHighlightedCount(summary.getUnits()),
          formatHighlightedCount(summary.getAmount(false)), formatHighlightedCount(summary.getPrizeRange().getMin() - summary.getAmount(false)),
          formatHighlightedCount(summary.getPrizeRange().getMax() - summary.getAmount(false)));
      }
    } else {
      s = getString(R.string.betting_digit_summary, formatHighlightedCount(summary.getUnits()), formatHighlightedCount(summary.getAmount(false)));
    }

    return Html.fromHtml(s.toString());
  }

  private String formatHighlightedCount(int count) {
    // The colour is masked with 0x00ffffff to drop the alpha byte so %06X prints only RGB. Example:
    // 0xFFE84C3D gives E84C3D, so 5 becomes <font color='#E84C3D'>5</font>. Counts above 0 use the
    // remarkable colour, others the tertiary one.
    return String.format("<font color='#%1$06X'>%2$d</font>", Integer.valueOf(getActivity().getResources().getColor(
      count > 0 ? R.color.betting_digit_text_remarkable : R.color.core_text_tertiary) & 0x00ffffff), Integer
      .valueOf(count));
  }

  /**
   * Base for bus events carrying a non-null category; subclasses add no data and differ only by
   * type, which ofType subscribers match.
   */
  public static abstract class CategoryEvent<T extends IDigitBettingCategory> implements BusEvent {
    @NonNull
    private final T category;

    protected CategoryEvent(@NonNull T category) {
      this.category = category;
    }

    @NonNull
    public T getCategory() {
      return category;
    }
  }

  /**
   * Posted by the category subscriber for each category it receives.
   */
  public static class CategoryChangedEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {
    public static <T extends IDigitBettingCategory> CategoryChangedEvent<T> create(@NonNull T category) {
      return new CategoryChangedEvent<T>(category);
    }

    private CategoryChangedEvent(@NonNull T category) {
      super(category);
    }
  }

  /**
   * Posted when the chase button is clicked.
   */
  public static class ChaseEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {
    public static <T extends IDigitBettingCategory> ChaseEvent<T> create(@NonNull T category) {
      return new ChaseEvent<T>(category);
    }

    private ChaseEvent(@NonNull T category) {
      super(category);
    }
  }

  /**
   * Posted when the filter button is clicked.
   */
  public static class FilterEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {
    public static <T extends IDigitBettingCategory> FilterEvent<T> create(@NonNull T category) {
      return new FilterEvent<T>(category);
    }

    private FilterEvent(@NonNull T category) {
      super(category);
    }
  }

  /**
   * The key is compared with the current category by equals; a null summary makes formatSummary
   * return an empty string.
   */
  public static class KeySummaryEvent<KEY> implements BusEvent {
    private final KEY key;
    private final Summary summary;

    public static <KEY> KeySummaryEvent create(@NonNull KEY key, @Nullable Summary summary) {
      return new KeySummaryEvent<KEY>(key, summary);
    }

    protected KeySummaryEvent(@NonNull KEY key, @Nullable Summary summary) {
      this.key = key;
      this.summary = summary;
    }

    public KEY getKey() {
      return key;
    }

    public Summary getSummary() {
      return summary;
    }
  }

  /**
   * The position may be NO_POSITION when no entry is selected.
   */
  public static class PositionCategoryEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {
    private final int position;

    public static <T extends IDigitBettingCategory> PositionCategoryEvent create(int position, @NonNull T category) {
      return new PositionCategoryEvent<T>(position, category);
    }

    private PositionCategoryEvent(int position, @NonNull T category) {
      super(category);
      this.position = position;
    }

    public int getPosition() {
      return position;
    }
  }

  /**
   * Drives the contents badge; equal consecutive counts are ignored by its subscriber.
   */
  public static class ContentsCountEvent implements BusEvent {
    private final int count;

    public static ContentsCountEvent create(int count) {
      return new ContentsCountEvent(count);
    }

    private ContentsCountEvent(int count) {
      this.count = count;
    }

    public int getCount() {
      return count;
    }
  }

  /**
   * Carries no data; only its type is used by subscribers.
   */
  public static class ShowOptionsEvent implements BusEvent {
    public static ShowOptionsEvent create() {
      return new ShowOptionsEvent();
    }

    private ShowOptionsEvent() {

    }
  }

  /**
   * Posted from elsewhere to set the selected position.
   */
  public static class PositionSelectedEvent implements BusEvent {
    private final int position;

    public static PositionSelectedEvent create(int position) {
      return new PositionSelectedEvent(position);
    }

    private PositionSelectedEvent(int position) {
      this.position = position;
    }

    public int getPosition() {
      return position;
    }
  }

  /**
   * Returns the same lottery type used to look up the digit config.
   */
  @Override
  public LotteryType getCurrentLotteryType() {
    return getLotteryType();
  }

  /**
   * Returns the live subject itself, so subscribers see later restores.
   */
  @Override
  public ValueSubject<SalesData> getSalesDataObservable() {
    return salesData;
  }

  @Override
  public ValueSubject<ArrayWrapper<MissItem>> getMissItemsObservable() {
    return missData;
  }


  /**
   * Returns the shared list, so changes made through it show up in saved state and the count.
   */
  @Override
  public List<ContentEntry> getContentEntries() {
    return contents;
  }

  @Override
  public ValueSubject<Integer> getPositionObservable() {
    // Returns the selected-position subject.
    return position;
  }

}
