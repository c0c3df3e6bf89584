/*
 * Hosts a tabbed pager of score columns for one selected lottery type and serves as the
 * ScoreSelectionView that child pages read through getLotteryTypes, getColumnTypes and
 * getSchemeAmounts. Three ValueSubjects hold the lottery type, the selected column and the scheme
 * amount. Page changes write the column subject, which is forwarded as a MatchColumnTypeEvent on
 * the event subject. The lottery type comes from saved state or arguments in restoreState and
 * changes through the action-sheet dialog in onEvent. It drives the attention badge, the initial
 * tab and page refreshes. Every view subscription sits in one CompositeSubscription released in
 * onDestroyView.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorFragmentPagerAdapter;
import com.bratavik.lottery.core.widgets.indicator.IndicatorViewPager;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysisapi.ScoreSelectionView;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.model.MatchColumnTypeEvent;
import com.bratavik.lottery.match.score.AttentionMatchManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ScoreFragment extends BaseScoreMainFragment implements ScoreSelectionView {
  private static final String SCORE_LOTTERY_TYPE_KEY   = "SCORE_LOTTERY_TYPE";
  /**
   * Bundle key for the lottery type id, shared by createArguments, onSaveInstanceState and
   * restoreState.
   */
  private static      String lotteryTypeKey           = SCORE_LOTTERY_TYPE_KEY;
  /**
   * Its ordinal is the tab selected when no column index was saved or passed in.
   */
  private final ScoreColumnType defaultColumnType = ScoreColumnType.Live;
  private Subscription refreshSubscription = Subscriptions.empty();
  private ValueSubject<ScoreLotteryType> lotteryTypeSubject;
  private ValueSubject<ScoreColumnType>  columnTypeSubject;
  private ValueSubject<Integer>          schemeAmountSubject;
  private ScorePagerAdapter              pagerAdapter;
  /**
   * Held 1-based: a stored "TYPE" of 2 selects pager tab 1 in onLotteryTypeSelected.
   */
  private Integer                        selectedColumnIndex;

  /**
   * Defaults are Jczq, the Live column and a scheme amount with no value; restoreState may replace
   * the lottery type subject.
   */
  public ScoreFragment() {
    this.lotteryTypeSubject = ValueSubject.create(ScoreLotteryType.Jczq);
    this.columnTypeSubject = ValueSubject.create(defaultColumnType);
    this.schemeAmountSubject = ValueSubject.create();
  }

  public static ScoreFragment newInstance() {
    return new ScoreFragment();
  }

  /**
   * The column index is optional; leaving it null omits the "TYPE" key, so the default column is
   * used.
   */
  public static Bundle createArguments(int typeId, Integer columnIndex) {
    Bundle bundle = new Bundle();
    bundle.putInt(lotteryTypeKey, typeId);
    if (columnIndex != null) {
      bundle.putInt("TYPE", columnIndex);
    }
    return bundle;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    ScoreLotteryType lotteryType = this.lotteryTypeSubject.get();
    // Stores the numeric id, which restoreState maps back through getScoreLotteryType.
    outState.putInt(lotteryTypeKey, lotteryType.getId());

    if (this.selectedColumnIndex != null) {
      outState.putInt("TYPE", this.selectedColumnIndex);
    }
  }

  @Override
  protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
    super.restoreState(savedInstanceState, arguments);

    // Without saved state the creation arguments are read instead, so createArguments values apply
    // on first creation and saved values take over after recreation.
    if (savedInstanceState == null) {
      savedInstanceState = arguments;
    }

    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(lotteryTypeKey)) {
        // Replaces the subject instance rather than setting a value, so subscribers of the
        // previous subject never see this type.
        this.lotteryTypeSubject = ValueSubject.create(
            ScoreLotteryType.getScoreLotteryType(savedInstanceState.getInt(lotteryTypeKey)));

      }

      if (savedInstanceState.containsKey("TYPE")) {
        this.selectedColumnIndex = savedInstanceState.getInt("TYPE");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(MatchResources.layout.match_main_score, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final PublishSubject subject = getEventSubject();
    FixedIndicatorView indicatorView = (FixedIndicatorView) view.findViewById(MatchResources.id.match_activity_score_pager_indicator);
    final ViewPager pagerView = (ViewPager) view.findViewById(MatchResources.id.match_score_pager);
    final TextView attentionAmountView = (TextView) view.findViewById(MatchResources.id.match_attention_amount);
    final TextView schemeAmountView = (TextView) view.findViewById(MatchResources.id.match_scheme_amount);

    final CompositeSubscription subscription = new CompositeSubscription();

    this.refreshSubscription = subscription;

    // The adapter reads the lottery type from this shared subject whenever it builds a page.
    this.pagerAdapter = new ScorePagerAdapter(getChildFragmentManager(), this.lotteryTypeSubject);

    final IndicatorViewPager indicatorController = new IndicatorViewPager(indicatorView, pagerView);
    indicatorController.setAdapter(this.pagerAdapter);

    // Maps the new tab to its column; positions outside the column list give null and are ignored.
    indicatorController.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
      @Override
      public void onIndicatorPageChange(int preItem, int currentItem) {
        ScoreColumnType columnType = pagerAdapter.getColumnType(currentItem);
        if (columnType == null) {
          return;
        }

        columnTypeSubject.set(columnType);
      }
    });

    // Shows the attention count for the current lottery type, hiding the badge when it is 0.
    final Action0 updateAttentionBadge = new Action0() {
      @Override
      public void call() {
        int attentionAmount = AttentionMatchManager.getInstance().getAttention(lotteryTypeSubject.get()).size();
        attentionAmountView.setText(String.valueOf(attentionAmount));

        if (attentionAmount > 0) {
          attentionAmountView.setVisibility(View.VISIBLE);
        } else {
          attentionAmountView.setVisibility(View.GONE);
        }
      }
    };

    // replayLast runs this at once with the current type. It updates the badge and jumps without
    // animation to the saved tab or to Live's ordinal.
    subscription.add(this.lotteryTypeSubject
        .replayLast()
        .subscribe(new Action1<ScoreLotteryType>() {
          @Override
          public void call(ScoreLotteryType scoreLotteryType) {
            onLotteryTypeSelected(scoreLotteryType);
          }

          public void onLotteryTypeSelected(ScoreLotteryType scoreLotteryType) {
            updateAttentionBadge.call();
            indicatorController.setCurrentItem(selectedColumnIndex != null ? selectedColumnIndex - 1 : defaultColumnType.ordinal(), false);
          }
        }));

    // Each column selection, including the replayed current one, is forwarded as a
    // MatchColumnTypeEvent when an event subject exists.
    subscription.add(this.columnTypeSubject
        .replayLast()
        .subscribe(new Action1<ScoreColumnType>() {
          @Override
          public void call(ScoreColumnType scoreColumnType) {
            onColumnTypeSelected(scoreColumnType);
          }

          public void onColumnTypeSelected(ScoreColumnType scoreColumnType) {
            if (subject != null) {
              subject.onNext(MatchColumnTypeEvent.of(scoreColumnType));
            }
          }
        }));

    // Tab width is screen width divided by the page count. With 4 pages on a 1080 px screen each
    // tab is 270 px, so the badge's left margin is 810 px minus 30 dp and its top margin is 2 dp.
    DisplayMetrics metrics = new DisplayMetrics();
    this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int pagerWidth = metrics.widthPixels;
    int pageCount = pagerAdapter.getCount();
    int singlePageWidth = pagerWidth / pageCount;

    //把关注数量标签置于第三个标签右上角
    RelativeLayout.LayoutParams params;
    // Existing RelativeLayout params are reused; otherwise a square of the superscript size is
    // created.
    if (attentionAmountView.getLayoutParams() == null || !(attentionAmountView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {

      int superscriptSize = this.getResources().getDimensionPixelSize(MatchResources.dimen.core_category_option_superscript_size);
      params = new RelativeLayout.LayoutParams(superscriptSize, superscriptSize);
    } else {
      params = (RelativeLayout.LayoutParams) attentionAmountView.getLayoutParams();
    }
    params.setMargins(3 * singlePageWidth - DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 2), 0, 0);
    attentionAmountView.setLayoutParams(params);

    // Only attention changes for the current lottery type update the badge.
    subscription.add(AttentionMatchManager.getInstance().getChanges().subscribe(new Action1<AttentionMatchManager.AttentionChange>() {
      @Override
      public void call(AttentionMatchManager.AttentionChange change) {
        onAttentionChanged(change);
      }

      public void onAttentionChanged(AttentionMatchManager.AttentionChange change) {
        if (!change.getScoreLotteryType().equals(lotteryTypeSubject.get())) {
          return;
        }

        updateAttentionBadge.call();
      }
    }));

    // A null or non-positive amount hides the view; a positive one shows its number.
    subscription.add(this.schemeAmountSubject.subscribe(new Action1<Integer>() {
      @Override
      public void call(Integer integer) {
        onSchemeAmountChanged(integer);
      }

      public void onSchemeAmountChanged(Integer schemeAmount) {
        if (schemeAmount == null) {
          schemeAmountView.setVisibility(View.GONE);
        } else {
          schemeAmountView.setText(String.valueOf(schemeAmount));
          schemeAmountView.setVisibility(schemeAmount > 0 ? View.VISIBLE : View.GONE);
        }
      }
    }));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.columnTypeSubject.provides();
  }

  @Override
  public void onDestroyView() {
    // Releases every subscription added in onViewCreated.
    this.refreshSubscription.unsubscribe();
    super.onDestroyView();
  }

  @Override
  public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
    // Only dialogs tagged with the lottery-type key are handled here, and all their events are
    // consumed. Other dialogs go to super. Picking the type already shown does nothing. A new type
    // stops the refresh timer, updates the subject, which refreshes the badge and tab through its
    // subscription, and rebuilds the pages.
    if (SCORE_LOTTERY_TYPE_KEY.equals(dialog.getTag())) {
      if (ActionSheetResult.class.isInstance(event)) {
        dialog.dismiss();

        ActionSheetResult result = (ActionSheetResult) event;
        ScoreLotteryType lotteryType = (ScoreLotteryType) result.getItem().getKey();

        if (this.lotteryTypeSubject.get().equals(lotteryType)) {
          return;
        }

        this.switchRefreshTimer(false);
        this.lotteryTypeSubject.set(lotteryType);
        this.pagerAdapter.refreshPages();
      }

      return;
    }

    super.onEvent(dialog, event);
  }

  @Override
  protected ScoreLotteryType getLotteryType() {
    return lotteryTypeSubject.get();
  }

  @Override
  public ValueSubject<ScoreLotteryType> getLotteryTypes() {
    return this.lotteryTypeSubject;
  }

  @Override
  public ValueSubject<ScoreColumnType> getColumnTypes() {
    return this.columnTypeSubject;
  }

  @Override
  public ValueSubject<Integer> getSchemeAmounts() {
    return this.schemeAmountSubject;
  }

  /**
   * The column list is fixed at construction and leaves out BettingScheme while
   * AppEnvironment.isStoreReviewNow() is true; every pager position indexes into this list.
   */
  private class ScorePagerAdapter extends IndicatorFragmentPagerAdapter {

    private final ValueSubject<ScoreLotteryType> lotteryTypeSubject;
    private final List<ScoreColumnType>          columnTypes = new ArrayList<>();

    private ScorePagerAdapter(FragmentManager fm, ValueSubject<ScoreLotteryType> lotteryTypeSubject) {
      super(fm, ScoreFragment.this.getActivity());
      this.lotteryTypeSubject = lotteryTypeSubject;

      for (ScoreColumnType type : ScoreColumnType.values()) {
        if (AppEnvironment.isStoreReviewNow() && ScoreColumnType.BettingScheme.equals(type)) {
          continue;
        }
        columnTypes.add(type);
      }
    }

    /**
     * Returns null for any position outside the column list instead of throwing.
     */
    public ScoreColumnType getColumnType(int position) {
      if (position < 0 || position >= this.columnTypes.size()) {
        return null;
      }

      return this.columnTypes.get(position);
    }

    @Override
    public int getCount() {
        return columnTypes.size();
    }

    /**
     * Returns null for an unknown position or when no lottery type is set; otherwise it creates a
     * fresh fragment for the column.
     */
    @Override
    public Fragment getItem(int position) {
      ScoreColumnType columnType = getColumnType(position);
      if (columnType == null) {
        return null;
      }

      ScoreLotteryType lotteryType = lotteryTypeSubject.get();
      if (lotteryType == null) {
        return null;
      }

      switch (columnType) {
        case Live: {
          return LiveScoreFragment.newInstance();
        }
        case Result: {
          return ScoreResultFragment.newInstance();
        }
        case Attention: {
          return AttentionScoreListFragment.newInstance();
        }
        case BettingScheme: {
          return ScoreSchemeFragment.newInstance(null);
        }
      }

      return null;
    }

    @Override
    protected CharSequence getPageTitle(int position) {
      // The tab title is the column's name, or null for an out-of-range position.
      final ScoreColumnType columnType = getColumnType(position);
      return columnType != null ? columnType.getName() : null;
    }
  }
}
