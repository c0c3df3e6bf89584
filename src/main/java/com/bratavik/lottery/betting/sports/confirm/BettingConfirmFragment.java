/*
 * Base of a sports betting confirmation screen: it restores the lottery's configuration and the
 * chosen matches, lists each match with its picked options, and turns the selection plus a pass
 * mode into a unit count, a rough prize estimate and a scheme to submit. restoreState must resolve
 * the configs first, and onViewCreated skips all of its wiring when any lookup failed. Inside
 * onViewCreated, selection changes feed passModeSubject and updateUnits, priceSubject changes
 * reset the estimate and, after a 500 ms quiet period, request a new one, and prizeRoughSubject
 * drives the estimate text. Subclasses supply play types, option views and mode flags, and
 * isSingle replaces pass types with per-option multiples.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.events.HeaderButtonEvent;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.utils.BettingUtils;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.OddsFormats;
import com.bratavik.lottery.betting.sports.R;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.requests.PrizeRoughEstimateRequest;
import com.bratavik.lottery.betting.sports.utils.SportsUnitsCountUtil;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.ItemEnumerator;
import com.bratavik.lottery.core.callbacks.PairEnumerator;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.KeyboardHelper;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.widgets.ResizeLayout;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 体育彩票投注确认界面的基类
 */
public abstract class BettingConfirmFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
        extends BasePrizeFragment
        implements ViewHolderAdapter.ItemBinder<BettingConfirmFragment.BettingOptionHolder, SportsBettingSalesDataItem>,
                   ViewHolderAdapter.ViewHolderFactory {

    /**
     * Tag for the warning logged when the rough prize request fails with an error that is not a
     * LotteryRequestError.
     */
    private static final String LOG_TAG = BettingConfirmFragment.class.getSimpleName();

    /**
     * 玩法配置列表
     */
    protected ArrayWrapper<BasicData.SportsPlayTypeConfig> playTypes;

    /**
     * 奖金优化的基础数据
     */
    protected BasicData.BonusOptimizeConfig bonusOptimizeConfig;

    /**
     * Shared "not set" sentinel: the start value of lastMatchCount, lastDanCount and focusedIndex,
     * and the value getPassAmountMax returns when no pass limit is found.
     */
    protected static final int NONE = -1;

    /**
     * 过关方式的键。
     */
    private static final String PASS_MODE_KEY = "PASS_MODE";

    /**
     * The same key is read from either the saved state or the arguments in restoreState, and
     * written back in onSaveInstanceState, so the match list survives recreation under one name.
     */
    public static final String MATCH_SELECTED_LIST_KEY = "MATCH_SELECTED_LIST";

    /**
     * 删除按钮上保存条目视图的标签键
     */
    private static final int TAG_REMOVE_ID = R.id.betting_sports_option_view_remove;

    /**
     * Three density-independent pixels converted to pixels once, when the class loads, using the
     * application context.
     */
    private static final int SPACING_PX = DensityUtil.dip2px(AppEnvironment.getContext(), 3);

    /**
     * onActivityResult only acts on a result that carries this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_BONUS_OPTIMIZE = 99;

    /**
     * No decimals, so a handicap of -1.0 prints as "-1"; buildRfText uses it for every lottery
     * type except Jclq.
     */
    private static final DecimalFormat ROUNDED_FORMAT = new DecimalFormat("#");

    /**
     * Always one decimal, so 4 prints as "4.0" and -3.5 as "-3.5"; buildRfText uses it only for
     * Jclq.
     */
    private static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#0.0");

    /**
     * Filled by updateEndSaleTime with the earliest end-of-sale time among the selected matches.
     */
    private TextView endSaleTimeView;

    /**
     * Built in onCreate but attached to the list only in the login-info subscriber, after the tips
     * bar has been sized or hidden.
     */
    private DataListAdapter<BettingOptionHolder, SportsBettingSalesDataItem> matchAdapter;

    /**
     * All match rows handed in by the caller; looked up by match id for end-of-sale times and for
     * the bonus optimize arguments.
     */
    private ArrayList<SportsBettingSalesDataItem> selectedMatches;

    /**
     * Starts empty so onDestroyView can always unsubscribe, even when onViewCreated returned
     * before building its subscriptions.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * Click subscriptions of the pass type buttons from the latest grid build.
     */
    private CompositeSubscription passTypeSubscription = new CompositeSubscription();

    /**
     * Restored from the bundle in restoreState; read by unit counting, scheme building and row
     * binding, and changed by the remove buttons, dan toggles and multiple inputs.
     */
    protected S selection;

    /**
     * 竞彩配置
     */
    protected BasicData.SportsLotteryConfig sportsLotteryConfig;
    /**
     * 当前彩种的投注配置
     */
    protected BasicData.SportsBettingConfig sportsBettingConfig;

    /**
     * 赔率变化的提示
     */
    public static final String ODDS_CHANGE_TIPS =
            "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面投注奖金和让球、让分、大小分仅供参考，实际以出票成功时为准。";

    /**
     * 北单赔率变化的提示
     */
    public static final String BD_ODDS_CHANGE_TIPS =
            "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面SP值仅供参考，奖金以体彩公布的开奖SP值计算。";


    /**
     * Match count seen at the previous selection emission; NONE before the first one, so the first
     * emission always sets a default pass mode.
     */
    private int lastMatchCount = NONE;

    /**
     * Dan count at the previous selection emission; a rise above it makes the selection subscriber
     * drop pass types that can no longer hold every dan.
     */
    private int lastDanCount = NONE;

    /**
     * Current pass mode, or null when fewer matches than the category minimum are selected; read
     * by unit counting, the pass type grids and the estimate request.
     */
    protected ValueSubject<PassModeSelected> passModeSubject = ValueSubject.create();

    /**
     * Latest rough estimate; set to null while a new request is pending, which also stops the
     * multiple subscriber from redrawing stale text.
     */
    private ValueSubject<PrizeRoughInfo> prizeRoughSubject = ValueSubject.create();

    /**
     * Accumulator for countMultiple, reset to 0 at the start of each call because the enumeration
     * callback adds to it.
     */
    private int totalMultiple;

    /**
     * Keyboard container currently shown, so opening another keyboard can hide this one.
     */
    private View lastKeyboard;

    /**
     * Set by restoreState when a play type of the category is missing from the server config;
     * onViewCreated then skips all setup.
     */
    private boolean configError = false;

    /**
     * The first non-zero debounced unit count is dropped once, because onViewCreated already sends
     * a request directly on a fresh start.
     */
    private boolean skipFirstUnits = true;

    /**
     * List position whose multiple keyboard is open, or -1 when none; paired with focusedOption to
     * pick one keyboard among several per row.
     */
    private int focusedIndex = NONE;

    /**
     * Option whose keyboard is open within the focused row; compared by reference, not by value.
     */
    private MixOption focusedOption = null;

    /**
     * When true, the next keyboard digit replaces the whole text instead of being appended;
     * toggleKeyboard sets it, and a backspace down to one character or less sets it again.
     */
    private boolean replaceFlag = true;

    /**
     * Multiple field that keyboard digits write into; reassigned on click and when the focused row
     * is bound again.
     */
    private TextView currentMultipleView;

    /**
     * The single-mode multiple field that applies one value to every option; a per-option multiple
     * change clears it.
     */
    private EditText multipleEditText;

    private GridLayout multiplePassTypesGrid;

    private View normalPassTypeView;

    private GridLayout normalPassTypesGrid;

    /**
     * Read from resources once at class load, in pixels.
     */
    protected static int OPTION_HEIGHT = AppEnvironment.getContext().getResources()
                                                       .getDimensionPixelSize(
                                                               R.dimen.betting_sports_option_height);

    protected static int OPTION_STROKE_WIDTH =
            AppEnvironment.getContext().getResources()
                          .getDimensionPixelSize(R.dimen.betting_sports_option_stroke_width);

    /**
     * Delegates to createOptionHolder, which picks the row layout from isSingleMode.
     */
    @Override
    public ViewHolder createViewHolder(final ViewGroup parent) {
        return createOptionHolder(parent);
    }

    /**
     * The base class calls this to get the content it submits; here it is always the sports
     * scheme.
     */
    @Override
    protected SchemeCreateRequest.BaseSchemeContent buildSchemeContent() {
        return buildSportsSchemeContent();
    }

    /**
     * Writes both values under the keys restoreState reads, so after recreation they come from the
     * saved state instead of the original arguments.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList(MATCH_SELECTED_LIST_KEY,
                                        null == selectedMatches ? null : selectedMatches);
        outState.putParcelable(BaseSportsOptionFragment.SELECTION_KEY, null != selection ? selection : null);
    }

    /**
     * Each failed lookup shows a message, finishes and returns, leaving sportsLotteryConfig,
     * sportsBettingConfig or configError in a state that makes onViewCreated return early.
     */
    @Override
    protected void restoreState(final Bundle savedInstanceState, final Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // May be null; onViewCreated then hides the bonus optimize button.
        bonusOptimizeConfig = BaseDataManager.getInstance().getData().getBettingConfig().getBonusOptimize();

        sportsLotteryConfig = BaseDataManager.getInstance().getData().getBettingConfig().getSports();
        if (null == sportsLotteryConfig) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // Picks the first betting config whose lottery type equals the current lottery type's id;
        // null means this lottery is not configured.
        this.sportsBettingConfig = sportsLotteryConfig.getLotteries()
                                                      .firstMatch(new Func1<BasicData.SportsBettingConfig, Boolean>() {
                                                          @Override
                                                          public Boolean call(final BasicData.SportsBettingConfig config) {
                                                              return config.getLotteryType() ==
                                                                     getCurrentLotteryType()
                                                                             .getId();
                                                          }
                                                      });

        if (null == sportsBettingConfig) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // 解析玩法
        playTypes = sportsBettingConfig.getPlayTypes();

        // Null and empty lists are treated alike.
        if (ArrayWrapper.isNullOrEmpty(playTypes)) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // 判断服务器返回的配置是否包含比赛玩法
        for (final ISportsPlayType playType : getBettingCategory().getPlayTypes()) {
            if (!playTypes.anyMatch(new Func1<BasicData.SportsPlayTypeConfig, Boolean>() {
                @Override
                public Boolean call(BasicData.SportsPlayTypeConfig config) {
                    return config.getPlayType() == playType.getId();
                }
            })) {
                configError = true;
                showMessage(getString(R.string.betting_error_betting_config_not_found));
                finish();
                return;
            }
        }

        // Saved state wins over the arguments, so choices made on this screen, such as removed
        // matches, survive recreation.
        Bundle state = savedInstanceState;
        if (state == null) {
            state = arguments;
        }
        selectedMatches = state.getParcelableArrayList(MATCH_SELECTED_LIST_KEY);
        // 选择状态
        selection = (S) state.getParcelable(BaseSportsOptionFragment.SELECTION_KEY);

        // An empty match list also finishes the screen; nothing follows this check, so no return
        // is needed.
        if (null == selectedMatches || selectedMatches.isEmpty()) {
            showMessage(R.string.betting_sports_error_dialog_match_type_selected_null);
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter wraps selectedMatches as it stands at this point, with this fragment as both
        // the row binder and the holder factory.
        matchAdapter = DataListAdapter.create(this, this, selectedMatches);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Not attached to the container; the fragment machinery adds the returned view.
        return inflater.inflate(R.layout.betting_sports_jj_betting_confirm, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Mirrors the failure paths of restoreState, so no view is touched while the screen is
        // finishing.
        if (null == sportsLotteryConfig
            || null == sportsBettingConfig
            || configError
            || null == selectedMatches
            || selectedMatches.isEmpty()) {
            return;
        }
        final PublishSubject<BusEvent> subject = getEventSubject();

        endSaleTimeView = (TextView) view.findViewById(R.id.betting_sports_betting_confirm_end_sale_time);
        final View tipsContainer = view.findViewById(R.id.betting_sports_betting_confirm_tips_container);
        final TextView tipsView = (TextView) view.findViewById(R.id.betting_sports_betting_confirm_tips);
        final View tipsClose = view.findViewById(R.id.betting_sports_betting_confirm_tips_close);

        final ListView scheme = (ListView) view.findViewById(R.id.betting_sports_match_selected_list);

        View passModeRow = view.findViewById(R.id.betting_sports_betting_choose);

        final View passModeRowSeparator = view.findViewById(R.id.betting_sports_betting_choose_separator);

        View bonusView = view.findViewById(R.id.betting_sports_button_bonus_optimize);

        final LinearLayout schemeToolbar = (LinearLayout) view.findViewById(R.id.betting_sports_summary_container);

        final TextView passModeTextView = (TextView) view.findViewById(R.id.betting_sports_button_pass_mode);

        final View passModeButton = view.findViewById(R.id.betting_sports_pass_mode_click);

        final TextView prizeRoughInfoView = (TextView) view.findViewById(R.id.betting_sports_prize_rough_estimate_info);

        final TextView tvBettingTips = (TextView) view.findViewById(R.id.betting_sports_betting_tips);

        final View passModeContainer = view.findViewById(R.id.betting_sports_pass_mode_container);

        final View passModeSeparator = view.findViewById(R.id.betting_sports_pass_mode_separator);

        // The betting tips view doubles as the place for server tips returned with the rough
        // estimate.
        final TextView tvErrorMessage = tvBettingTips;

        // This local reads a different view id than the multipleEditText field assigned below; the
        // multiple-mode soft input handler uses this local.
        final EditText multipleEditText =
                (EditText) view.findViewById(R.id.betting_edit_text_multiple);

        final TextView prizeRoughEstimateInfoView = prizeRoughInfoView;

        final ResizeLayout confirmLayout = (ResizeLayout) view.findViewById(R.id.betting_confirm_root);

        //过关方式
        multiplePassTypesGrid =
                (GridLayout) view.findViewById(R.id.betting_sports_dialog_pass_mode_multiple_pass_types);

        //普通过关View
        normalPassTypeView = view.findViewById(R.id.betting_sports_normal_pass_type);

        normalPassTypesGrid = (GridLayout) view.findViewById(R.id.betting_sports_dialog_pass_mode_normal_pass_types);

        final View passModeCover = view.findViewById(R.id.betting_sports_pass_mode_cover);

        final View singleBettingView = view.findViewById(R.id.betting_sports_betting_choose_single);

        this.multipleEditText = (EditText) view.findViewById(R.id.betting_sports_edit_text_multiple_single);

        // Every subscription made for this view goes into one composite, stored in
        // viewSubscription so onDestroyView releases them together.
        final CompositeSubscription subscription = new CompositeSubscription();
        viewSubscription = subscription;

        final boolean showBonusOptimize = supportsBonusOptimize();

        // The bonus button needs subclass support, a bonus config and no store review in progress;
        // without it, the toolbar content is centred vertically instead.
        if (showBonusOptimize && bonusOptimizeConfig != null && !AppEnvironment.isStoreReviewNow()) {
            bonusView.setVisibility(View.VISIBLE);
        }
        else {
            bonusView.setVisibility(View.GONE);
            schemeToolbar.setGravity(Gravity.CENTER_VERTICAL);
        }

        // Single mode has no pass types, so the pass mode row and its separator are hidden and the
        // single betting row is shown.
        passModeRowSeparator.setVisibility(isSingle() ? View.GONE : View.VISIBLE);

        passModeRow.setVisibility(isSingle() ? View.GONE : View.VISIBLE);

        singleBettingView.setVisibility(isSingle() ? View.VISIBLE : View.GONE);

        subscription.add(UserLoginManager.getInstance()
                                         .getUserInfoChanges()
                                         .subscribe(new Action1<UserInfo>() {
                                             @Override
                                             public void call(final UserInfo userInfo) {
                                                 // A null user or a null flag counts as not allowed
                                                 // to bet, and then no odds tips are shown.
                                                 boolean canBet = userInfo != null &&
                                                                  userInfo.getIsCanBet() != null &&
                                                                  userInfo.getIsCanBet();
                                                 String strError = null;
                                                 // Jczq and Jclq use the configured odds tips,
                                                 // falling back to ODDS_CHANGE_TIPS when empty; Bjdc
                                                 // does the same with the BD texts; any other lottery
                                                 // type gets no tips.
                                                 if (getCurrentLotteryType().equals(LotteryType.Jczq)
                                                     || getCurrentLotteryType().equals(LotteryType.Jclq)) {
                                                     final String tips = BaseDataManager.getInstance()
                                                                                        .getData()
                                                                                        .getBettingConfig()
                                                                                        .getOddsChangeTips();
                                                     if (canBet) {
                                                         strError = TextUtils.isEmpty(tips) ?
                                                                    ODDS_CHANGE_TIPS :
                                                                    tips;
                                                     }
                                                 }
                                                 else if (getCurrentLotteryType().equals(LotteryType.Bjdc)) {
                                                     final String tips = BaseDataManager.getInstance()
                                                                                        .getData()
                                                                                        .getBettingConfig()
                                                                                        .getBdOddsChangeTips();
                                                     if (canBet) {
                                                         strError = TextUtils.isEmpty(tips) ? BD_ODDS_CHANGE_TIPS
                                                                                            : tips;
                                                     }
                                                 }
                                                 if (!TextUtils.isEmpty(strError)) {
                                                     tipsView.setText(strError);
                                                     // Closing the tips hides them and removes the top
                                                     // padding the list received for them.
                                                     RxView.clicks(tipsClose)
                                                           .compose(BettingConfirmFragment.this.<Void>bindUntilDestroyView())
                                                           .subscribe(view1 -> hideTips(tipsContainer, scheme, view1));
                                                     // One-shot listener: once the tips bar is laid out,
                                                     // its height becomes the list's top padding, so the
                                                     // first row starts below the tips, and only then is
                                                     // the adapter attached.
                                                     tipsContainer.addOnLayoutChangeListener(
                                                             new View.OnLayoutChangeListener() {
                                                                 @Override
                                                                 public void onLayoutChange(final View v,
                                                                                            final int left,
                                                                        final int top, final int right, final int bottom,
                                                                        final int oldLeft, final int oldTop,
                                                                        final int oldRight, final int oldBottom) {
                                                                     tipsContainer.removeOnLayoutChangeListener(this);
                                                                     final int height = v.getHeight();
                                                                     tipsContainer.setVisibility(View.VISIBLE);
                                                                     scheme.setPadding(0, height, 0, 0);
                                                                     scheme.setAdapter(matchAdapter);
                                                                 }
                                                             });
                                                     tipsContainer.setVisibility(View.VISIBLE);

                                                 }
                                                 else {
                                                     // Without tips the adapter is attached at once and
                                                     // no padding is needed.
                                                     scheme.setAdapter(matchAdapter);
                                                     tipsContainer.setVisibility(View.GONE);
                                                 }
                                             }

                                             private void hideTips(final View tipsContainer, final ListView scheme,
                                                                   final Void avoid) {
                                                 tipsContainer.setVisibility(View.GONE);
                                                 scheme.setPadding(0, 0, 0, 0);
                                             }
                                         }));

        // In single mode, showing the soft keyboard selects the whole multiple so typing replaces
        // it, and hiding it drops focus.
        if (isSingle()) {
            if (null != confirmLayout) {
                confirmLayout.setOnSoftInputStateChangedListener(new ResizeLayout.OnSoftInputStateChangedListener() {

                    @Override
                    public void onSoftInputStateChanged(final boolean visible) {
                        if (visible) {
                            BettingConfirmFragment.this.multipleEditText.selectAll();
                        }
                        else {
                            BettingConfirmFragment.this.multipleEditText.clearFocus();
                        }
                    }
                });
                confirmLayout.requestFocusFromTouch();
            }
            // The config value is a character count, not a maximum: a length of 3 allows multiples
            // up to 999.
            this.multipleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxMultiple())});
            this.multipleEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {
                    // A parsed 0 leaves the options unchanged, so clearing the field does not
                    // reset them.
                    final int multiple = BettingUtils.parseIntSafe(s.toString());
                    if (multiple == 0) {
                        return;
                    }
                    // Applies the typed multiple to every option of every selected match.
                    selection.enumerate(new PairEnumerator<Integer, SI>() {
                        @Override
                        public boolean onEnumerate(final Integer key, final SI value) {
                            return applyMultiple(value);
                        }

                        public boolean applyMultiple(final SI value) {
                            for (Option option : value.getOptions()) {
                                option.setMultiple(multiple);
                            }
                            return false;
                        }
                    });
                    // Rows are redrawn to show the new multiples, and units are recounted because
                    // in single mode the unit count is the sum of option multiples.
                    notifyAdapter();
                    updateUnits();
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                }

            });
        }
        else {
            // In pass-type mode, opening the soft keyboard also closes the pass mode panel.
            if (null != confirmLayout) {
                final BettingConfirmFragment self = this;
                confirmLayout.setOnSoftInputStateChangedListener(
                        isShowing -> self.onSoftInputChanged(multipleEditText,
                                                             passModeContainer,
                                                             passModeSeparator,
                                                             passModeCover,
                                                             passModeTextView,
                                                             isShowing));
                confirmLayout.requestFocusFromTouch();
            }
        }

        // The right header button opens a text page titled with the lottery name followed by "提示",
        // with getPageTitle as its content.
        subscription.add(subject.ofType(HeaderButtonEvent.class)
                                .subscribe(new Action1<HeaderButtonEvent>() {
                                    @Override
                                    public void call(final HeaderButtonEvent event) {
                                        handleHeaderButton(event);
                                    }

                                    public void handleHeaderButton(final HeaderButtonEvent event) {
                                        if (event.getType().equals(PageHeaderButtonType.Right)) {
                                            startActivity(ServiceLocator.get(IntentFactory.class).openTextPage(
                                                    getCurrentLotteryType().getName() + "提示",
                                                    getPageTitle()));
                                        }
                                    }
                                }));

        subscription.add(RxView.clicks(bonusView).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void avoid) {
                onBonusClick(avoid);
            }

            public void onBonusClick(final Void avoid) {
                startBonusOptimize();
            }
        }));

        // While the pass mode panel is open the button reads "收起"; otherwise it lists the chosen
        // pass types, and a null pass mode clears it.
        subscription.add(passModeSubject.subscribe(new Action1<PassModeSelected>() {
            @Override
            public void call(final PassModeSelected selected) {
                showPassModeText(selected);
            }

            public void showPassModeText(final PassModeSelected selected) {
                if (null == selected) {
                    passModeTextView.setText(null);
                    return;
                }

                if (passModeContainer.getVisibility() == View.VISIBLE) {
                    passModeTextView.setText("收起");
                }
                else {
                    passModeTextView.setText(describePassMode(selected).toString());
                }
            }
        }));

        // Redraws the estimate from the cached prizeRoughSubject value through formatPrize; the
        // multiple is not passed in. Nothing is drawn while the unit count is 0 or an estimate is
        // pending.
        subscription.add(multipleSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(final Integer multiple) {
                showPrizeEstimate(multiple);
            }

            public void showPrizeEstimate(final Integer multiple) {
                if (priceSubject.get() == 0 || null == prizeRoughSubject.get()) {
                    return;
                }

                final String prizeRoughEstimate = formatPrize(prizeRoughSubject.get());
                // remarkableColor & 0xFFFFFF drops the alpha byte, and %06X prints the rest as
                // uppercase hex. Example: 0xFFE84C3D is printed as "E84C3D".
                final String prizeRoughEstimateInfo =
                        String.format(getString(R.string.betting_sports_prize_rough_estimate_info),
                                      String.format("<font color='#%1$06X'>%2$s</font>",
                                                    remarkableColor & 0xFFFFFF,
                                                    prizeRoughEstimate));
                prizeRoughEstimateInfoView.setText(Html.fromHtml(prizeRoughEstimateInfo));
            }
        }));

        // Runs on every unit change: zero units store a zero estimate without any request;
        // otherwise the cached estimate is cleared and the calculating text shown until the
        // request answers.
        subscription.add(priceSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(final Integer units) {
                resetPrizeRough(units);
            }

            public void resetPrizeRough(final Integer units) {
                if (0 == units) {
                    prizeRoughSubject.set(new PrizeRoughInfo(0.0F, 0.0F));
                    return;
                }

                prizeRoughSubject.set(null);
                prizeRoughEstimateInfoView.setText(
                        String.format(getString(R.string.betting_sports_prize_rough_estimate_info),
                                      getString(R.string.core_calculate)));
            }
        }));

        // Setting a new request here unsubscribes the previous one, so only the latest request can
        // update the screen.
        final SerialSubscription prizeRoughSubscription = new SerialSubscription();
        subscription.add(prizeRoughSubscription);

        // The request is built from the current pass mode and selection; the units value only
        // triggers it.
        final Action1<Integer> prizeRoughRequestAction = new Action1<Integer>() {
            @Override
            public void call(final Integer units) {
                requestPrizeRough(units);
            }

            public void requestPrizeRough(final Integer units) {

                prizeRoughSubscription.set(createPrizeRoughRequest().asBodyObservable()
                                                                    .subscribe(new Action1<PrizeRoughInfo>() {
                                                                        @Override
                                                                        public void call(
                                                                                final PrizeRoughInfo estimate) {
                                                                            applyPrizeRough(estimate);
                                                                        }

                                                                        public void applyPrizeRough(
                                                                                final PrizeRoughInfo estimate) {
                                                                            prizeRoughSubject.set(estimate);
                                                                            showTips(estimate);
                                                                        }

                                                                        public void showTips(
                                                                                final PrizeRoughInfo estimate) {
                                                                            // Server tips sent with the estimate replace the
                                                                            // betting tips text; without tips that view is
                                                                            // hidden.
                                                                            if (!TextUtils.isEmpty(estimate.getTips())) {
                                                                                tvErrorMessage.setText(RichTextUtil.toCharSequence(
                                                                                        estimate.getTips()));
                                                                                tvErrorMessage.setVisibility(View.VISIBLE);
                                                                            }
                                                                            else {
                                                                                tvErrorMessage.setVisibility(View.GONE);
                                                                            }
                                                                        }
                                                                    }, new Action1<Throwable>() {
                                                                        @Override
                                                                        public void call(final Throwable error) {
                                                                            showPrizeRoughError(error);
                                                                        }

                                                                        public void showPrizeRoughError(
                                                                                final Throwable error) {
                                                                            tvErrorMessage.setVisibility(View.GONE);

                                                                            final String errorMessage;
                                                                            // A LotteryRequestError's own message is shown as
                                                                            // is; any other failure shows a generic text and is
                                                                            // logged.
                                                                            if (LotteryRequestError.class.isInstance(
                                                                                    error)) {
                                                                                errorMessage = error.getMessage();
                                                                            }
                                                                            else {
                                                                                errorMessage = getString(
                                                                                        R.string.betting_sports_error_prize_rough_estimate_failed);
                                                                                Log.w(LOG_TAG,
                                                                                      errorMessage,
                                                                                      error);
                                                                            }

                                                                            prizeRoughEstimateInfoView.setText(
                                                                                    String.format(getString(
                                                                                            R.string.betting_sports_prize_rough_estimate_info),
                                                                                                  errorMessage));
                                                                        }
                                                                    }));
            }
        };

        // throttleWithTimeout emits a value only after 500 ms without a newer one, on the main
        // thread: unit counts 4 then 6 within 300 ms lead to one request, for 6.
        subscription.add(priceSubject
                                 .throttleWithTimeout(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                 .subscribe(new Action1<Integer>() {
                                     @Override
                                     public void call(final Integer units) {
                                         handleUnitsDebounced(units);
                                     }

                                     public void handleUnitsDebounced(final Integer units) {
                                         // Zero units are fully handled by the immediate
                                         // priceSubject subscriber, so no request is sent.
                                         if (units == 0) {
                                             return;
                                         }

                                         if (skipFirstUnits) {
                                             skipFirstUnits = false;
                                             return;
                                         }

                                         prizeRoughRequestAction.call(units);
                                     }
                                 }));

        // A null estimate is ignored here because the calculating text is already on screen.
        subscription.add(prizeRoughSubject.subscribe(new Action1<PrizeRoughInfo>() {
            @Override
            public void call(final PrizeRoughInfo estimate) {
                showPrizeRough(estimate);
            }

            public void showPrizeRough(final PrizeRoughInfo estimate) {
                if (null == estimate) {
                    return;
                }

                final String prizeRoughEstimate = formatPrize(estimate);
                final String prizeRoughEstimateInfo =
                        String.format(getString(R.string.betting_sports_prize_rough_estimate_info),
                                      String.format("<font color='#%1$06X'>%2$s</font>",
                                                    remarkableColor & 0xFFFFFF,
                                                    prizeRoughEstimate));
                prizeRoughEstimateInfoView.setText(Html.fromHtml(prizeRoughEstimateInfo));
            }
        }));

        // Each selection change maps match id to its selected item; pass mode rules are applied
        // first, then the counts are remembered and units recounted.
        subscription.add(this.selection.schemeContentObservable().subscribe(new Action1<TreeMap>() {
            @Override
            public void call(final TreeMap treeMap) {
                onMatchSelectionChanged(treeMap);
            }

            public void onMatchSelectionChanged(final TreeMap<Integer, SI> selectedMatches) {
                if (!isSingle()) {
                    // Below the category's minimum match count there is no valid pass mode, so the
                    // null makes countUnits return 0.
                    if (selectedMatches.size() < getBettingCategory().getMinSelectMatchBettingAmount()) {
                        passModeSubject.set(null);
                    }
                    else {
                        final int passAmountMax = getPassAmountMax();
                        // A changed match count, or the first emission, resets to the one default
                        // pass type that multipleSinglePassTypes picks from the lottery type,
                        // match count and pass limit.
                        if (lastMatchCount == NONE || lastMatchCount != selectedMatches.size()) {
                            passModeSubject.set(new PassModeSelected(PassCategory.Multiple,
                                                                     PassType.multipleSinglePassTypes(getCurrentLotteryType(),
                                                                                                      selectedMatches.size(),
                                                                                                      passAmountMax)));
                        }
                        else {
                            // Same match count but more dans: a normal pass mode is replaced by
                            // the default, and in multiple mode every pass type spanning fewer
                            // matches than the dan count is dropped. With 3 dans, 2串1 (2 matches)
                            // is removed while 3串1 stays.
                            if (selection.getDanCount() > lastDanCount) {
                                // 选择了胆，要过滤掉不能选择的串式
                                if (passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
                                    passModeSubject.set(new PassModeSelected(PassCategory.Multiple,
                                                                             PassType.multipleSinglePassTypes(
                                                                                     getCurrentLotteryType(),
                                                                                     selectedMatches.size(),
                                                                                     passAmountMax)));
                                }
                                else {
                                    final List<PassType> passTypes = passModeSubject.get().getPassTypes();
                                    final List<PassType> removeList = new ArrayList<>();
                                    for (PassType passType : passTypes) {
                                        if (passType.getMatchCount() < selection.getDanCount()) {
                                            removeList.add(passType);
                                        }
                                    }
                                    if (removeList.size() > 0) {
                                        // The list inside the current pass mode is edited in
                                        // place; if nothing is left, the default pass type is
                                        // added back so the mode is never empty.
                                        passTypes.removeAll(removeList);
                                        if (passTypes.size() == 0) {
                                            passTypes.add(PassType.multipleSinglePassTypes(getCurrentLotteryType(),
                                                                                           selectedMatches.size(),
                                                                                           passAmountMax));
                                        }
                                        passModeSubject.set(new PassModeSelected(PassCategory.Multiple, passTypes));
                                    }
                                }
                            }
                        }
                    }
                }
                // Recorded after the rules above, so the next emission compares against this one.
                lastMatchCount = selectedMatches.size();
                lastDanCount = selection.getDanCount();
                updateUnits();
            }
        }));

        // Final copies for the click lambdas below.
        final View panel = passModeContainer;
        final View separator = passModeSeparator;
        final View cover = passModeCover;
        final TextView textView = passModeTextView;
        final BettingConfirmFragment self = this;
        passModeButton.setOnClickListener(clickedView -> self.onPassModeClick(panel,
                                                                              separator,
                                                                              cover,
                                                                              textView,
                                                                              subscription,
                                                                              clickedView));
        passModeCover.setOnClickListener(clickedView -> self.onPassModeCoverClick(panel,
                                                                                   separator,
                                                                                   cover,
                                                                                   textView,
                                                                                   clickedView));
        // On a fresh start the estimate is requested at once; skipFirstUnits then drops the first
        // debounced non-zero count that follows.
        if (savedInstanceState == null) {
            prizeRoughRequestAction.call(priceSubject.get());
        }
        updateEndSaleTime();
    }

    /**
     * Same role as the single-mode listener, but opening the keyboard also folds away the pass
     * mode panel.
     */
    private void onSoftInputChanged(final EditText multipleEditText,
                                    final View passModeContainer,
                                    final View passModeSeparator,
        final View passModeCover,
        final TextView passModeTextView,
        final boolean visible) {
        if (visible) {
            multipleEditText.selectAll();
            hidePassModeViews(passModeContainer, passModeSeparator, passModeCover, passModeTextView);
        }
        else {
            multipleEditText.clearFocus();
        }
    }

    /**
     * Toggles the pass mode panel; opening it needs at least the category's minimum number of
     * selected matches and rebuilds both pass type grids.
     */
    private void onPassModeClick(final View passModeContainer,
                                 final View passModeSeparator,
                                 final View passModeCover,
        final TextView passModeTextView,
        final CompositeSubscription subscription,
        final View clickedView) {
        if (passModeContainer.getVisibility() == View.VISIBLE) {
            hidePassModeViews(passModeContainer, passModeSeparator, passModeCover, passModeTextView);
        }
        else {
            if (selection.getCount() < getBettingCategory().getMinSelectMatchBettingAmount()) {
                showMessage(String.format(getString(R.string.betting_sports_error_selected_match_not_enough),
                                          getBettingCategory().getMinSelectMatchBettingAmount()));
                return;
            }

            passModeContainer.setVisibility(View.VISIBLE);
            passModeSeparator.setVisibility(View.VISIBLE);
            passModeCover.setVisibility(View.VISIBLE);
            passModeTextView.setText("收起");

            final int passAmountMax = getPassAmountMax();
            final List<PassType> multiplePassTypes = PassType.multiplePassTypes(getCurrentLotteryType(), selection.getCount(),
                                                                                getDanLimit(), passAmountMax);
            // 选中场次不超过最大过关数时才显示普通过关方式
            List<PassType> normalPassTypes = null;
            // Normal pass types are offered only when the match count fits within the pass limit
            // and the subclass allows them. With the limit unknown (NONE, -1), 3 matches give 3 <=
            // -1, which is false, so only multiple pass types appear.
            if (selection.getCount() <= passAmountMax && isNormalPassAllowed()) {
                normalPassTypes = PassType.normalPassTypes(getCurrentLotteryType(), selection.getCount(), getDanLimit(),
                                                           passAmountMax);
            }
            // Both grids are rebuilt each time the panel opens. The button click subscriptions of
            // the previous build are released, and the current ones are released in onDestroyView.
            bindPassTypeGrids(subscription, multiplePassTypes, normalPassTypes);
        }
    }

    private void onPassModeCoverClick(final View passModeContainer,
                                      final View passModeSeparator,
        final View passModeCover,
        final TextView passModeTextView,
        final View clickedView) {
        hidePassModeViews(passModeContainer, passModeSeparator, passModeCover, passModeTextView);
    }

    /**
     * Closing the panel puts the pass mode description back on the button in place of "收起".
     */
    private void hidePassModeViews(final View passModeContainer,
                                   final View passModeSeparator,
        final View passModeCover,
        final TextView passModeTextView) {
        passModeContainer.setVisibility(View.GONE);
        passModeSeparator.setVisibility(View.GONE);
        passModeCover.setVisibility(View.GONE);
        passModeTextView.setText(passModeSubject.get() == null ? null : describePassMode(passModeSubject.get()).toString());
    }

    /**
     * The two maps collect the buttons by pass type, so each click handler can change checked
     * states in both grids.
     */
    private void bindPassTypeGrids(final CompositeSubscription subscription,
                                   final List<PassType> multiplePassTypes,
                                   final List<PassType> normalPassTypes) {
        final Map<PassType, CheckedTextView> multiplePassTypeMap = new HashMap<>();
        final Map<PassType, CheckedTextView> normalPassTypeMap = new HashMap<>();

        // The previous build's click subscriptions are dropped before the new ones are added.
        subscription.remove(passTypeSubscription);
        passTypeSubscription = new CompositeSubscription();
        subscription.add(passTypeSubscription);

        multiplePassTypesGrid.removeAllViews();
        // The grids' margins are adjusted only after the new buttons have been laid out.
        multiplePassTypesGrid.getViewTreeObserver()
                             .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                 private boolean laidOut = false;

                                 @Override
                                 public void onGlobalLayout() {
                                     // The listener removes itself, and this flag keeps the
                                     // margin adjustment to the first layout only.
                                     if (laidOut) {
                                         return;
                                     }

                                     laidOut = true;
                                     multiplePassTypesGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                     GridLayoutHelper.adjustGridMargins(multiplePassTypesGrid);
                                 }
                             });
        final BettingConfirmFragment self = this;
        addPassTypeButtons(passTypeSubscription, multiplePassTypesGrid, PassCategory.Multiple, multiplePassTypes,
                           (passType, checkedTextView) -> putMultipleView(multiplePassTypeMap, passType, checkedTextView),
                           passType -> self.selectMultiplePassType(multiplePassTypeMap, normalPassTypeMap, passType));
        // The normal section and its title are shown only when there is at least one normal pass
        // type.
        if (normalPassTypes != null && normalPassTypes.size() > 0) {
            normalPassTypeView.setVisibility(View.VISIBLE);
            normalPassTypesGrid.setVisibility(View.VISIBLE);

            normalPassTypesGrid.removeAllViews();
            normalPassTypesGrid.getViewTreeObserver()
                               .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                   private boolean laidOut = false;

                                   @Override
                                   public void onGlobalLayout() {
                                       if (laidOut) {
                                           return;
                                       }

                                       laidOut = true;
                                       normalPassTypesGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                       GridLayoutHelper.adjustGridMargins(normalPassTypesGrid);
                                   }
                               });
            addPassTypeButtons(passTypeSubscription, normalPassTypesGrid, PassCategory.Normal, normalPassTypes,
                               (passType, checkedTextView) -> putNormalView(normalPassTypeMap, passType,
                                                                            checkedTextView),
                               passType -> self.selectNormalPassType(normalPassTypeMap, multiplePassTypeMap, passType));
        }
        else {
            normalPassTypeView.setVisibility(View.GONE);
            normalPassTypesGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Records the button for its pass type; a later button for an equal pass type replaces the
     * earlier one.
     */
    private static void putMultipleView(final Map<PassType, CheckedTextView> map, final PassType passType,
                                        final CheckedTextView textView) {
        final CheckedTextView oldView = map.put(passType, textView);
    }

    /**
     * In multiple mode a click toggles that pass type in or out, but the last one cannot be
     * removed. Coming from normal mode, the single normal choice is unchecked and replaced by the
     * clicked type. The list is changed in place and then published as a new pass mode.
     */
    private void selectMultiplePassType(final Map<PassType, CheckedTextView> multiplePassTypeMap,
        final Map<PassType, CheckedTextView> normalPassTypeMap,
        final PassType passType) {

        final List<PassType> passTypeList = passModeSubject.get().getPassTypes();
        if (passModeSubject.get().getCategory().equals(PassCategory.Multiple)) {
            if (passTypeList.contains(passType)) {
                if (passTypeList.size() <= 1) {
                    showMessage("至少选择一种过关方式");
                    // Keeps the button checked, since the last remaining pass type stays selected.
                    multiplePassTypeMap.get(passType).setChecked(true);
                    return;
                }
                passTypeList.remove(passType);
                multiplePassTypeMap.get(passType).setChecked(false);
            }
            else {
                passTypeList.add(passType);
                multiplePassTypeMap.get(passType).setChecked(true);
            }
        }
        else {
            if (passTypeList.size() > 0) {
                // Normal mode holds at most one pass type, so only the first entry is unchecked.
                normalPassTypeMap.get(passTypeList.get(0)).setChecked(false);
                passTypeList.clear();
            }
            passTypeList.add(passType);
            multiplePassTypeMap.get(passType).setChecked(true);
        }
        onPassModeSelected(new PassModeSelected(PassCategory.Multiple, passTypeList));
    }

    private static void putNormalView(final Map<PassType, CheckedTextView> map, final PassType passType,
                                      final CheckedTextView textView) {
        final CheckedTextView oldView = map.put(passType, textView);
    }

    /**
     * Normal mode keeps one pass type: clicking another replaces it, and clicking the only
     * selected one shows a message and keeps it. Coming from multiple mode, every multiple button
     * is unchecked and the clicked type becomes the sole choice.
     */
    private void selectNormalPassType(final Map<PassType, CheckedTextView> normalPassTypeMap,
        final Map<PassType, CheckedTextView> multiplePassTypeMap,
        final PassType passType) {
        final List<PassType> passTypeList = passModeSubject.get().getPassTypes();
        if (passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
            if (passTypeList.contains(passType)) {
                if (passTypeList.size() <= 1) {
                    showMessage("至少选择一种过关方式");
                    normalPassTypeMap.get(passType).setChecked(true);
                    return;
                }
                passTypeList.remove(passType);
                normalPassTypeMap.get(passType).setChecked(false);
            }
            else {
                if (passTypeList.size() > 0) {
                    normalPassTypeMap.get(passTypeList.get(0)).setChecked(false);
                    passTypeList.clear();
                }
                passTypeList.add(passType);
                normalPassTypeMap.get(passType).setChecked(true);
            }
        }
        else {
            // Every pass type picked in multiple mode is unchecked, because normal mode replaces
            // them all.
            for (PassType item : passTypeList) {
                multiplePassTypeMap.get(item).setChecked(false);
            }
            passTypeList.clear();
            passTypeList.add(passType);
            normalPassTypeMap.get(passType).setChecked(true);
        }
        onPassModeSelected(new PassModeSelected(PassCategory.Normal, passTypeList));
    }

    /**
     * Buttons fill the grid row by row: with 3 columns, items 0 to 2 go to row 0 and item 3 starts
     * row 1 at column 0. A pass type for one match is labelled "单场"; any other reads matches, "串",
     * units, such as "3串4".
     */
    private void addPassTypeButtons(final CompositeSubscription subscription,
                                    final GridLayout grid,
        final PassCategory passCategory,
        final List<PassType> passTypes,
        final Action2<PassType, CheckedTextView> onBind,
        final Action1<PassType> onClick) {

        final int passTypeCount = passTypes.size();
        for (int i = 0, row = 0, column = 0; i < passTypeCount; i++) {
            final PassType passType = passTypes.get(i);
            final CheckedTextView button = (CheckedTextView) LayoutInflater.from(getActivity())
                                                                           .inflate(R.layout.core_dialog_optional_item,
                                                                                    grid,
                                                                                    false);
            button.setText(passType.getMatchCount() == 1 ? "单场" :
                           String.format(Locale.getDefault(),
                                         "%d串%d",
                                         passType.getMatchCount(),
                                         passType.getUnits()));

            // Checked only when the grid's category is the current one and the current list
            // contains this pass type.
            if (passCategory.equals(passModeSubject.get().getCategory()) &&
                passModeSubject.get().getPassTypes().contains(passType)) {
                button.setChecked(true);
            }

            // A pass type spanning fewer matches than there are dans is disabled; with 2 dans,
            // "单场" is greyed out.
            button.setEnabled(passType.getMatchCount() >= selection.getDanCount());
            if (null != onBind) {
                onBind.call(passType, button);
            }

            // Subscriptions go into the given composite, which bindPassTypeGrids replaces on every
            // rebuild.
            subscription.add(RxView.clicks(button).subscribe(view -> notifyPassTypeClick(onClick, passType, view)));

            final GridLayout.LayoutParams params =
                    new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            params.setGravity(Gravity.FILL);
            grid.addView(button, params);

            if (column == grid.getColumnCount() - 1) {
                row++;
                column = 0;
            }
            else {
                column++;
            }
        }
    }

    private static void notifyPassTypeClick(final Action1<PassType> onClick, final PassType passType,
                                            final Void aVoid) {
        if (null != onClick) {
            onClick.call(passType);
        }
    }

    /**
     * Choosing a normal pass mode clears every dan and redraws the rows before the new mode is
     * published and units recounted.
     */
    private void onPassModeSelected(final PassModeSelected passModeSelected) {
        if (passModeSelected.getCategory().equals(PassCategory.Normal) && selection.getDanCount() > 0) {
            selection.enumerate((Integer key, SI value) -> clearDan(key, value));
            notifyAdapter();
        }

        passModeSubject.set(passModeSelected);
        updateUnits();

    }

    private static boolean clearDan(final Integer matchId, final BaseHasDanSelectionItem item) {
        item.setDan(false);
        return false;
    }

    /**
     * Joins the pass types with " , ": a single-match type reads "单场", others read matches, "串",
     * units, for example "2串1 , 3串1".
     */
    private StringBuilder describePassMode(final PassModeSelected passModeSelected) {

        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < passModeSelected.getPassTypeCount(); ++i) {
            PassType passType = passModeSelected.getPassType(i);
            if (sb.length() > 0) {
                sb.append(" , ");
            }
            if (passType.getMatchCount() == 1) {
                sb.append("单场");
            }
            else {
                sb.append(passType.getMatchCount());
                sb.append("串");
                sb.append(passType.getUnits());
            }
        }
        return sb;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Releases every subscription made in onViewCreated, including the current pass type
        // button subscriptions, before the view is destroyed.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Finds the earliest end-of-sale time among the matches still selected: ends at 20:00 and
     * 19:30 show 19:30. With no match found, the formatted text gets an empty time.
     */
    protected void updateEndSaleTime() {
        int[] selectMatch = MixSelectionHelper.collectSelectedIds(selection);
        Date shortTime = null;

        for (int id : selectMatch) {
            for (SportsBettingSalesDataItem item : selectedMatches) {
                if (item.getMatchId() == id) {
                    if (shortTime == null) {
                        shortTime = item.getEndSaleTime();
                    }
                    else if (item.getEndSaleTime().getTime() < shortTime.getTime()) {
                        shortTime = item.getEndSaleTime();
                    }
                }
            }
        }

        endSaleTimeView.setText(String.format(getString(R.string.betting_end_sale_time),
                                              (shortTime == null ? "" :
                                               AppEnvironment.createDateFormat("yyyy-MM-dd HH:mm")
                                                             .format(shortTime))));
    }

    /**
     * 获取该玩法的最大过关数
     *
     * @return 最大过关数，未找到时返回 -1
     */
    protected int getPassAmountMax() {
        if (getBettingCategory().getPlayTypes().size() == 1) {
            // 过滤出属于该玩法
            final BasicData.SportsPlayTypeConfig config = playTypes.firstMatch(new Func1<BasicData.SportsPlayTypeConfig, Boolean>() {
                @Override
                public Boolean call(BasicData.SportsPlayTypeConfig config) {
                    return config.getPlayType() == getBettingCategory().getPlayTypes().get(0).getId();
                }
            });
            if (null != config) {
                return config.getPassAmountMax();
            }
        }

        return NONE;
    }

    protected void notifyAdapter() {
        // Rebinds the visible rows from the current selection.
        matchAdapter.refresh();
    }

    /**
     * 创建奖金预估请求
     *
     * @return 请求对象
     */
    private PrizeRoughEstimateRequest createPrizeRoughRequest() {

        // The request carries the lottery id, play type id, pass type strings and per-match
        // contents, the same parts used for the submitted scheme.
        final PrizeRoughEstimateRequest request = PrizeRoughEstimateRequest.create();

        final PrizeRoughEstimateRequest.Params params =
                new PrizeRoughEstimateRequest.Params(getCurrentLotteryType().getId(),
                                                     getPlayType().getId(),
                                                     getPassTypeStrings(),
                        buildSportsContents());

        return request.setParams(params);
    }

    /**
     * 获取过关配置字符串
     *
     * @return 过关数组
     */
    private String[] getPassTypeStrings() {
        // Single mode always sends the one-match pass type P1_1; otherwise the current pass mode's
        // strings, or null when there is none.
        if (isSingle()) {
            return new String[]{PassType.P1_1.toString()};
        }

        return null == passModeSubject.get() ? null : passModeSubject.get().getPassTypeStringAry();
    }

    /**
     * 创建方案内容
     *
     * @return 方案内容对象
     */
    protected SchemeCreateRequest.SportsSchemeContent buildSportsSchemeContent() {
        // Cost and multiple come from the base class's subjects; the last field is left null.
        return new SchemeCreateRequest.SportsSchemeContent(getCurrentLotteryType().getId(),
                                                           getPlayType().getId(),
                                                           costSubject.get(),
                                                           getBettingCategory().getId(),
                                                           multipleSubject.get(),
                                                           getPassTypeStrings(),
                buildSportsContents(),
                                                           null);
    }

    /**
     * 构建投注内容
     *
     * @return 投注内容
     */
    protected ArrayWrapper<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // One entry per selected match, in the order collectSelectedIds returns them.
        final int[] selectMatches = MixSelectionHelper.collectSelectedIds(selection);

        final SchemeCreateRequest.SportsContent[] sportsContents = new SchemeCreateRequest.SportsContent[selectMatches
                .length];

        for (int i = 0; i < selectMatches.length; ++i) {
            final int matchId = selectMatches[i];

            // Option ids are joined with commas: picks 0 and 2 give "0,2", sent together with the
            // match's dan flag.
            final StringBuilder sb = new StringBuilder();
            for (Option option : selection.getOptions(matchId)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(option.getId());
            }
            sportsContents[i] = new SchemeCreateRequest.SportsContent(matchId, sb.toString(),
                                                                      selection.isDan(matchId));
        }

        return ArrayWrapper.of(sportsContents);
    }

    /**
     * 更新投注注数
     */
    protected void updateUnits() {
        // If the count is unchanged, provides() is called after set, pushing the current value to
        // subscribers again so the estimate logic still runs.
        final int units = countUnits();
        final boolean notify = units == priceSubject.get();

        priceSubject.set(units);

        if (notify) {
            priceSubject.provides();
        }
    }

    /**
     * 计算注数
     */
    protected int countUnits() {
        // Single mode counts units as the sum of option multiples; otherwise, with no pass mode
        // there are no units.
        if (isSingle()) {
            return countMultiple();
        }

        if (null == passModeSubject.get()) {
            return 0;
        }

        // The arrays hold one slot per selected match, filled in enumeration order by the counter
        // below, and are handed with the pass types to SportsUnitsCountUtil.
        final int[] optionCounts = new int[selection.getCount()];
        final boolean[] dans = new boolean[selection.getCount()];

        selection.enumerate(new PairEnumerator<Integer, SI>() {
            int index = 0;

            @Override
            public boolean onEnumerate(final Integer key, final SI value) {
                return collectUnitInfo(key, value);
            }

            public boolean collectUnitInfo(final Integer key, final SI value) {
                optionCounts[index] = value.getOptionCount();
                dans[index] = value.isDan();
                index++;
                return false;
            }
        });
        return SportsUnitsCountUtil.countUnits(optionCounts, dans, passModeSubject.get().getPassTypes());
    }

    /**
     * Sums every option's multiple across all matches: two options at 2 and 3 give 5.
     */
    protected int countMultiple() {
        totalMultiple = 0;

        selection.enumerate(new PairEnumerator<Integer, SI>() {
            @Override
            public boolean onEnumerate(final Integer key, final SI value) {
                return sumMultiples(key, value);
            }

            public boolean sumMultiples(final Integer key, final SI value) {
                for (final Option option : value.getOptions()) {
                    totalMultiple += option.getMultiple();
                }
                return false;
            }
        });

        return totalMultiple;
    }

    @Override
    protected int getBetCount() {
        // Units times multiple times 2: 6 units at multiple 3 give 36.
        return this.priceSubject.get() * this.multipleSubject.get() * 2;
    }

    @Override
    protected int getMaxMultiple() {
        // A character length used by the LengthFilters, not a numeric maximum.
        return sportsLotteryConfig.getMultipleLengthMax();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == REQUEST_CODE_BONUS_OPTIMIZE && Activity.RESULT_OK == resultCode) {
            // The return page travels as an ordinal index, defaulting to 0 when the extra is
            // absent.
            SubmitFragment.NextPage returnPage = SubmitFragment.NextPage.values()[data.getIntExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, 0)];
            onSubmitResult(returnPage);
        }
    }

    @Override
    protected void clearBetting() {
        selection.clear();
    }

    /**
     * Before returning, every dan is cleared and the selection is put into an OK result for the
     * calling activity.
     */
    @Override
    protected void hideProgress() {
        // 返回前清除所有胆码
        if (selection.getDanCount() > 0) {
            selection.enumerate(new ItemEnumerator<Integer>() {

                @Override
                public boolean onEnumerate(final Integer matchId) {
                    return clearDanFlag(matchId);
                }

                public boolean clearDanFlag(final Integer matchId) {
                    selection.setDan(matchId, false);
                    return false;
                }
            });
        }
        Intent data = new Intent();
        data.putExtra(BaseSportsOptionFragment.SELECTION_KEY, selection);

        getActivity().setResult(Activity.RESULT_OK, data);
    }

    /**
     * 获取指定比赛
     */
    protected SportsBettingSalesDataItem findMatchItem(final int matchId) {
        SportsBettingSalesDataItem match = null;

        for (final SportsBettingSalesDataItem item : matchAdapter.getItems()) {
            if (item.getMatchId() == matchId) {
                match = item;
                break;
            }
        }

        return match;
    }

    /**
     * 获取投注选择
     *
     * @return 构建投注选择
     */
    protected ArrayList<BettingOption> buildBettingOptions(int[] selects) {

        final ArrayList<BettingOption> bettingOptions = new ArrayList<>();
        for (int matchId : selects) {
            final BettingOption bettingOption = new BettingOption();

            for (final Option option : selection.getOptions(matchId)) {
                bettingOption.add(getPlayType().getId(), option.getId());
            }

            bettingOption.setDan(selection.isDan(matchId));
            bettingOptions.add(bettingOption);
        }

        return bettingOptions;
    }

    /**
     * 启动奖金优化界面
     */
    private void startBonusOptimize() {
        if (selection.isEmpty()) {
            showMessage(R.string.betting_err_selected_null_tips);
            return;
        }

        if (passModeSubject.get() == null) {
            showMessage(R.string.betting_err_pass_mode_null_tips);
            return;
        }

        // The message is built up front from the config limits, so every rejection below shows the
        // same text.
        final StringBuilder message = new StringBuilder();
        message.append("只支持2串1 - 8串1的复式倍投方案");

        if (bonusOptimizeConfig.getMultipleMin() > 1) {
            message.append("，奖金优化的倍数不能小于").append(bonusOptimizeConfig.getMultipleMin());
        }

        message.append("，最高支持").append(bonusOptimizeConfig.getUnitsMax()).append("注");

        if (passModeSubject.get().getPassTypeCount() > 1) {
            showMessage(message.toString());
            return;
        }

        final PassType passType = passModeSubject.get().getPassTypes().get(0);
        if (passType.getUnits() != 1 || passType.getMatchCount() < 2 || passType.getMatchCount() > 8) {
            showMessage(message.toString());
            return;
        }

        if (priceSubject.get() <= 1 || priceSubject.get() > bonusOptimizeConfig.getUnitsMax()
            || multipleSubject.get() < bonusOptimizeConfig.getMultipleMin()) {
            showMessage(message.toString());
            return;
        }

        // 收集所有选中的比赛
        final int[] selects = MixSelectionHelper.collectSelectedIds(selection);
        // Matches are collected in selection order, each matched by id against selectedMatches.
        ArrayList<SportsBettingSalesDataItem> selectionMatches = new ArrayList<SportsBettingSalesDataItem>();
        for (int id : selects) {
            for (SportsBettingSalesDataItem match : selectedMatches) {
                if (match.getMatchId() == id) {
                    selectionMatches.add(match);
                    break;
                }
            }
        }

        // These keys are read by the bonus optimize page; a change here must be matched there.
        final Bundle arguments = new Bundle();
        arguments.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_LOTTERY_TYPE", getCurrentLotteryType());
        arguments.putBoolean("ClassicBettingBonusOptimizeFragment_Argument_IS_MIX", isMix());
        arguments.putParcelableArray("ClassicBettingBonusOptimizeFragment_Argument_PLAY_TYPES",
                                     (Parcelable[]) getBettingCategory().getPlayTypes().toArray());
        arguments.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_UNITS", priceSubject.get());
        arguments.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_MULTIPLE", multipleSubject.get());
        arguments.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_COST", costSubject.get());
        arguments.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_PASS_TYPE",
                                passModeSubject.get().getPassTypes().get(0));
        arguments.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_CONTENT", buildSportsSchemeContent());
        arguments.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_MATCH_SELECTED_LIST",
                                         selectionMatches);
        arguments.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_BETTING_LIST",
                                         buildBettingOptions(selects));

        // The page title joins a string resource with the lottery name; the result returns through
        // onActivityResult with REQUEST_CODE_BONUS_OPTIMIZE.
        startPageForResult(getString(R.string.betting_sports_betting_bonus_optimize) +
                           getCurrentLotteryType().getName(),
                           false,
                           true,
                           true,
                           ClassicBettingBonusOptimizeFragment.class,
                           arguments,
                           REQUEST_CODE_BONUS_OPTIMIZE);
    }

    /**
     * 根据玩法和选项创建投注选项
     */
    protected abstract O createOption(ISportsPlayType playType, ISportsOption option);

    /**
     * 获取玩法组
     */
    protected abstract ISportsPlayType[] getPlayTypes();

    /**
     * 是否混合投注
     */
    protected abstract boolean isMix();

    /**
     * 选项的高度。
     */
    protected abstract int getOptionHeight();

    /**
     * 提示页面的内容
     */
    protected abstract CharSequence getPageTitle();

    /**
     * 受支持的胆上限。
     */
    protected Integer getDanLimit() {
        // Null means no dan limit is given to the pass type lists; subclasses override this to set
        // one.
        return null;
    }

    /**
     * 是否允许选择普通过关方式。
     */
    protected boolean isNormalPassAllowed() {
        // Subclasses return false to limit the pass mode panel to multiple pass types.
        return true;
    }

    /**
     * 是否单式投注
     */
    protected abstract boolean isSingle();

    /**
     * 是否支持奖金优化
     */
    protected abstract boolean supportsBonusOptimize();


    /**
     * 创建比赛条目的视图持有者
     */
    public BettingOptionHolder createOptionHolder(final ViewGroup parent) {

        if (isSingleMode()) {
            return createSimpleOptionHolder(parent);
        }
        final int headerHeight = DensityUtil.dip2px(getActivity(), 22);
        getOptionHeight();

        final RelativeLayout container = new RelativeLayout(getActivity());
        container.setBackgroundColor(getActivity().getResources()
                                                  .getColor(R.color.betting_sports_options_bg));
        //设置container 保持一个上下边距6dp,10dp
        container.setPadding(0,
                             DensityUtil.dip2px(getActivity(), 6),
                             0,
                             DensityUtil.dip2px(getActivity(), 10));

        final LinearLayout left = new LinearLayout(getActivity());
        left.setOrientation(LinearLayout.VERTICAL);
        left.setId(R.id.betting_sports_option_view_left);

        final RelativeLayout.LayoutParams leftParams;
        // Layout params a create method already attached are reused when they have the right type;
        // otherwise defaults are made, so overriding create methods can set their own.
        if (null == left.getLayoutParams() || !(left.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            leftParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 54),
                                                         ViewGroup.LayoutParams.MATCH_PARENT);
        }
        else {
            leftParams = (RelativeLayout.LayoutParams) left.getLayoutParams();
        }
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);

        final View remove = createRemoveButton();
        remove.setId(R.id.betting_sports_option_view_remove);

        final LinearLayout.LayoutParams leftItemParams;
        if (null == remove.getLayoutParams() ||
            !(remove.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            leftItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        }
        else {
            leftItemParams = (LinearLayout.LayoutParams) remove.getLayoutParams();
        }
        left.addView(remove, leftItemParams);

        final View matchInfoView = createMatchInfoView();
        matchInfoView.setId(R.id.betting_sports_option_view_match_info);

        final LinearLayout.LayoutParams matchInfoParams;
        if (null == matchInfoView.getLayoutParams() ||
            !(matchInfoView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            matchInfoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            matchInfoParams = (LinearLayout.LayoutParams) matchInfoView.getLayoutParams();
        }

        left.addView(matchInfoView, matchInfoParams);

        container.addView(left, leftParams);

        final View team = createTeamView();
        team.setId(R.id.betting_sports_option_view_team);

        final RelativeLayout.LayoutParams teamParams;
        if (null == team.getLayoutParams() ||
            !(team.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            teamParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        }
        else {
            teamParams = (RelativeLayout.LayoutParams) team.getLayoutParams();
        }
        teamParams.addRule(RelativeLayout.RIGHT_OF, R.id.betting_sports_option_view_left);
        container.addView(team, teamParams);

        final View optionContent = createOptionContentView();
        optionContent.setId(R.id.betting_sports_option_view_option);

        final RelativeLayout.LayoutParams containerContentParams;
        if (null == optionContent.getLayoutParams() ||
            !(optionContent.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            containerContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            containerContentParams = (RelativeLayout.LayoutParams) optionContent.getLayoutParams();
        }
        containerContentParams.addRule(RelativeLayout.RIGHT_OF, R.id.betting_sports_option_view_left);
        containerContentParams.addRule(RelativeLayout.BELOW, R.id.betting_sports_option_view_team);
        // The 15 is raw pixels, since setMargins takes pixels.
        containerContentParams.setMargins(0, 0, 15, 0);
        container.addView(optionContent, containerContentParams);

        // The remove button keeps the whole row under TAG_REMOVE_ID, so its click animates the row
        // rather than just the button.
        remove.setTag(TAG_REMOVE_ID, container);
        return new BettingOptionHolder(container, remove, matchInfoView, team, optionContent);
    }

    /**
     * Vertical row: a 22 dp title line holding the remove button, match number and a plain team
     * text, then the option content with 8 dp side and 6 dp top margins.
     */
    public BettingOptionHolder createSimpleOptionHolder(final ViewGroup parent) {
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(getActivity().getResources()
                                                  .getColor(R.color.betting_sports_options_bg));
        container.setPadding(0,
                             DensityUtil.dip2px(getActivity(), 6),
                             0,
                             DensityUtil.dip2px(getActivity(), 10));

        final LinearLayout containerTitle = new LinearLayout(getActivity());
        containerTitle.setOrientation(LinearLayout.HORIZONTAL);
        containerTitle.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(containerTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                        DensityUtil.dip2px(getActivity(), 22)));

        final View remove = createRemoveButton();
        remove.setId(R.id.betting_sports_option_view_remove);
        containerTitle.addView(remove,
                               new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 54),
                                                             ViewGroup.LayoutParams.MATCH_PARENT));

        final View matchInfoView = createMatchInfoView();
        matchInfoView.setId(R.id.betting_sports_option_view_match_info);
        containerTitle.addView(matchInfoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                            ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView team = new TextView(getActivity());
        team.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                         getActivity().getResources().getDimension(R.dimen.core_text_small));
        team.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
        team.setId(R.id.betting_sports_option_view_team);
        final LinearLayout.LayoutParams teamParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
        teamParams.setMargins(DensityUtil.dip2px(getActivity(), 16),
                              0,
                              DensityUtil.dip2px(getActivity(), 16),
                              0);
        containerTitle.addView(team, teamParams);


        final View optionContent = createOptionContentView();
        optionContent.setId(R.id.betting_sports_option_view_option);
        final LinearLayout.LayoutParams containerContentParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        containerContentParams.setMargins(DensityUtil.dip2px(getActivity(), 8),
                                          DensityUtil.dip2px(getActivity(), 6),
                                          DensityUtil.dip2px(getActivity(), 8),
                                          0);
        container.addView(optionContent, containerContentParams);

        remove.setTag(TAG_REMOVE_ID, container);
        return new BettingOptionHolder(container, remove, matchInfoView, team, optionContent);
    }


    /**
     * 选择删除比赛的的按钮
     */
    protected View createRemoveButton() {
        final RelativeLayout container = new RelativeLayout(getActivity());

        final View icon = LayoutInflater.from(getActivity()).inflate(R.layout.core_close, null, false);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(icon, params);

        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View itemView) {
                final View view = (View) itemView.getTag(TAG_REMOVE_ID);
                final Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                                                                         R.anim.betting_right_to_left_animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {}

                    @Override
                    public void onAnimationRepeat(final Animation animation) {}

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        // The match id comes from the tag bindMatchId sets on this remove view.
                        final Integer matchId = (Integer) itemView.getTag(R.id.betting_sports_option_match_id_tags);
                        selection.remove(matchId);

                        matchAdapter.removeItem(findMatchItem(matchId));

                        // 判断剩余比赛场次是否少于最少选择场次
                        int selectionAmountMin = getBettingCategory().getMinSelectMatchBettingAmount();
                        // When fewer matches than the category minimum remain, the screen reports
                        // it and ends betting instead of updating the end time.
                        if (selection.getCount() < selectionAmountMin) {
                            showMessage(String.format(getString(
                                    R.string.betting_sports_error_betting_selected_match_not_enough),
                                                      selectionAmountMin));
                            onBettingComplete();
                            return;
                        }

                        updateEndSaleTime();
                    }
                });

                view.startAnimation(animation);
            }
        });

        return container;
    }

    /**
     * 创建比赛信息
     */
    protected TextView createMatchInfoView() {
        final TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setLineSpacing(0.0f, 1.1f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                         getActivity().getResources().getDimension(R.dimen.core_text_extra_small));
        view.setTextColor(getActivity().getResources().getColor(R.color.core_text_tertiary));
        return view;
    }

    /**
     * Reuses the shared team layout with its go-in view hidden; a TeamViewHolder tag lets
     * bindTeams reach both team names without lookups.
     */
    protected View createTeamView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.betting_sports_team_view,
                                                                     null,
                                                                     false);
        final TextView team1 = (TextView) view.findViewById(R.id.betting_sports_team_1);
        final TextView team2 = (TextView) view.findViewById(R.id.betting_sports_team_2);
        view.findViewById(R.id.betting_sports_go_in).setVisibility(View.GONE);

        view.setTag(new TeamViewHolder(team1, team2));
        return view;
    }

    /**
     * 切换选项并更新胆码状态。
     */
    protected void updateDanStatus(final View optionView) {

        final Integer matchId = (Integer) optionView.getTag(R.id.betting_sports_option_match_id_tags);
        // Option count before the toggle, used to spot the change from 0 to some options.
        final int hasOptions = selection.getOptionCount(matchId);

        SportsOptionViews.toggleOption(optionView, selection);
        if (!selection.contain(matchId) || (selection.getOptionCount(matchId) == 0 && selection.isDan(matchId))) {
            selection.setDan(matchId, false);
            notifyAdapter();
        }
        else if (hasOptions == 0 && selection.getOptionCount(matchId) > 0) {
            notifyAdapter();
        }
    }

    protected abstract View createOptionContentView();

    protected abstract void bindOptionView(final View view, final SportsBettingSalesDataItem item, final int position);

    protected void toggleDan(final View view) {

        // The toggle logic itself lives in SportsOptionViews, which updates the selection
        // directly.
        SportsOptionViews.toggleDanOption(view, selection);
    }

    /**
     * The match id is tagged first, since the remove button's click reads it back.
     */
    @Override
    public void bind(final BettingOptionHolder holder, final SportsBettingSalesDataItem item, final int position) {

        bindMatchId(holder.getRemoveView(), item, position);
        bindMatchNo(holder.getMatchInfoView(), item, position);
        bindTeams(holder.getTeamView(), item, position);
        bindOptionView(holder.getOptionView(), item, position);
    }

    protected void bindMatchId(final View view, final SportsBettingSalesDataItem item, final int position) {

        view.setTag(R.id.betting_sports_option_match_id_tags, item.getMatchId());
    }

    /**
     * Views that are not TextViews keep their own content.
     */
    protected void bindMatchNo(final View view, final SportsBettingSalesDataItem item, final int position) {

        if (!(view instanceof TextView)) {
            return;
        }

        ((TextView) view).setText(item.getMatchNo());
    }

    /**
     * In single-mode rows the team view is a plain TextView: a mixed screen shows "Home(+1) VS
     * Guest" with a coloured handicap, others "Home VS Guest". Pass-type rows use the
     * TeamViewHolder tag instead.
     */
    protected void bindTeams(final View view, final SportsBettingSalesDataItem item, final int position) {

        if (isSingleMode()) {

            if (isMix()) {
                SpannableStringBuilder spannableStringBuilder = buildRfText(item.getRf(), item.getHomeTeam());
                spannableStringBuilder.append(" VS ");
                spannableStringBuilder.append(item.getGuestTeam());
                ((TextView) view).setText(spannableStringBuilder);
            }
            else {
                ((TextView) view).setText(String.format("%s VS %s", item.getHomeTeam(), item.getGuestTeam()));
            }

            return;
        }

        TeamViewHolder holder = (TeamViewHolder) view.getTag();
        holder.getTeam1View().setText(item.getHomeTeam());
        holder.getTeam2View().setText(item.getGuestTeam());
    }

    protected void bindOptions(final SportsBettingOptionView view, final SportsBettingSalesDataItem item,
                               final int position) {

        // Dan and option states are redrawn from the selection for this match id.
        SportsOptionViews.updateDanOptionState(selection, view, item.getMatchId(), null);
    }

    /**
     * Rows from this layout have no remove button; the team pair lives on the match view's tag.
     */
    protected BettingOptionHolder createSingleListItemHolder() {
        final View view = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.betting_sports_betting_confirm_single_list_item,
                                                 null,
                                                 false);

        final View matchInfo = view.findViewById(R.id.betting_sports_option_view_match_info);

        final View multiTeamView = view.findViewById(R.id.betting_sports_option_view_match);

        final TextView team1 = (TextView) view.findViewById(R.id.betting_sports_team_1);
        final TextView team2 = (TextView) view.findViewById(R.id.betting_sports_team_2);

        multiTeamView.setTag(new TeamViewHolder(team1, team2));

        final View optionsContainer = view.findViewById(R.id.betting_sports_match_options_container);
        return new BettingOptionHolder(view, null, matchInfo, multiTeamView, optionsContainer);
    }

    /**
     * Appends the handicap in brackets after the team name and colours only the number. For Jclq,
     * 3.5 becomes "Home(+3.5)" in the above colour; elsewhere -1 becomes "Home(-1)" in the below
     * colour, and 0 prints "0" in the normal colour.
     */
    private SpannableStringBuilder buildRfText(float rf, final String team) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        final DecimalFormat format = getCurrentLotteryType() == LotteryType.Jclq ? ONE_DECIMAL_FORMAT : ROUNDED_FORMAT;
        final String textBegin = format.format(rf);
        final String text;
        final int color;

        // Only positive values get an explicit "+"; the format already prints the minus sign.
        if (rf > 0) {
            text = "+" + textBegin;
            color = ContextCompat.getColor(getActivity(), R.color.betting_sports_option_rf_text_above);
        }
        else if (rf < 0) {
            text = textBegin;
            color = ContextCompat.getColor(getActivity(), R.color.betting_sports_option_rf_text_below);
        }
        else {
            text = textBegin;
            color = ContextCompat.getColor(getActivity(), R.color.betting_sports_option_rf_text_normal);
        }

        spannableStringBuilder.append(team);
        spannableStringBuilder.append("(");
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                                       start,
                                       spannableStringBuilder.length(),
                                       Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(")");
        return spannableStringBuilder;
    }

    /**
     * Team 1 gets the handicap text, and the option content is rebuilt from getMixOptions through
     * bindMixOptions.
     */
    protected void bindSingleItem(BettingOptionHolder optionHolder, SportsBettingSalesDataItem item, int position) {
        ((TextView) optionHolder.getMatchInfoView()).setText(item.getMatchNo());

        TeamViewHolder holder = (TeamViewHolder) optionHolder.getTeamView().getTag();
        holder.getTeam1View().setText(buildRfText(item.getRf(), item.getHomeTeam()));
        holder.getTeam2View().setText(item.getGuestTeam());
        bindMixOptions(optionHolder.getOptionView(), item, position);
    }

    protected abstract List<MixOption> getMixOptions(final int matchId);

    /**
     * Views are reused, so old option rows are cleared first. Options whose play type is not in
     * getPlayTypes are skipped. Rows follow the play type order, then ascending option id within
     * each play type.
     */
    protected void bindMixOptions(final View view, final SportsBettingSalesDataItem item, final int position) {

        final LinearLayout optionsViewContainer = (LinearLayout) view;
        optionsViewContainer.removeAllViews();

        final List<MixOption> options = getMixOptions(item.getMatchId());
        if (null == options) {
            return;
        }

        // Keyed by the play type's position in getPlayTypes, not by its id, so walking positions 0
        // upward gives the play type order.
        final Map<Integer, List<MixOption>> mappedByPlayType = new HashMap<>();

        for (final MixOption option : options) {
            Integer index = null;
            for (int i = 0; i < getPlayTypes().length; ++i) {
                if (getPlayTypes()[i].getId() == option.getPlayType()) {
                    index = i;
                    break;
                }
            }

            if (null == index) {
                continue;
            }

            final List<MixOption> optionList;
            if (mappedByPlayType.containsKey(index)) {
                optionList = mappedByPlayType.get(index);
            }
            else {
                optionList = new ArrayList<>();
                mappedByPlayType.put(index, optionList);
            }

            optionList.add(option);
        }

        for (int i = 0; i < getPlayTypes().length; ++i) {
            if (!mappedByPlayType.containsKey(i)) {
                continue;
            }

            final List<MixOption> optionList = mappedByPlayType.get(i);
            Collections.sort(optionList, new Comparator<MixOption>() {
                @Override
                public int compare(final MixOption option1, final MixOption option2) {
                    return compareById(option1, option2);
                }

                public int compareById(final MixOption option1, final MixOption option2) {
                    // Orders by ascending option id: ids 3, 0, 1 become 0, 1, 3.
                    return option1.getId() == option2.getId() ? 0 : (option1.getId() > option2.getId() ? 1 : -1);
                }
            });

            for (final MixOption option : optionList) {
                final View optionView = createMixOptionView(option, item, position);

                final LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                      ViewGroup.LayoutParams.WRAP_CONTENT);
                optionsViewContainer.addView(optionView, params);
            }
        }
    }

    /**
     * Builds one option row with its own multiple field and keyboard; keyboard digits go to
     * currentMultipleView, and the keyboard's close action toggles this row's keyboard.
     */
    protected View createMixOptionView(final MixOption option, final SportsBettingSalesDataItem item,
                                       final int position) {
        final View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.betting_sports_betting_confirm_single_options_item,
                                                           null,
                                                           false);

        final View remove = view.findViewById(R.id.betting_sports_option_view_remove);

        final TextView playType = (TextView) view.findViewById(R.id.betting_sports_option_view_play_type);
        final TextView optionView = (TextView) view.findViewById(R.id.betting_sports_option_view_option);
        final TextView bonus = (TextView) view.findViewById(R.id.betting_sports_option_view_bonus);
        final TextView multiple = (TextView) view.findViewById(R.id.betting_sports_option_view_multiple);
        final LinearLayout keyboardContainer =
                (LinearLayout) view.findViewById(R.id.betting_sports_match_options_keyboard_container);

        final View keyboard = KeyboardHelper.createKeyboard(getActivity(), new Action1<String>() {
            @Override
            public void call(final String input) {
                applyInput(input);
            }

            public void applyInput(final String input) {
                BettingConfirmFragment.this.currentMultipleView.setText(computeKeyboardInput(input,
                                                                                            BettingConfirmFragment.this.currentMultipleView
                                                                                                    .getText()
                                                                                                    .toString()));
            }
        }, new Action0() {
            @Override
            public void call() {
                toggleKeyboard(multiple, position);
            }
        });
        keyboardContainer.addView(keyboard);

        // Rows are rebuilt on every bind, so the open keyboard is restored from the focusedIndex
        // and focusedOption pair.
        updateKeyboardVisibility(keyboardContainer, position, option);

        // A rebuilt focused row gets a new multiple view, so keyboard input must point at it
        // again.
        if (position == focusedIndex && option == focusedOption) {
            currentMultipleView = multiple;
        }

        // Removing one option slides its row out first. Afterwards: no match left ends betting
        // with a minimum of 1; a match with no options left loses its whole list row; otherwise
        // only this option row is hidden.
        remove.setTag(view);
        remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View itemView) {
                final View view = (View) itemView.getTag();
                final Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                                                                         R.anim.betting_right_to_left_animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {}

                    @Override
                    public void onAnimationRepeat(final Animation animation) {}

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        CacheCleaner.clean();
                        selection.remove(item.getMatchId(), (O) option);
                        if (selection.getCount() == 0) {
                            // 已没有任何选中的比赛
                            int selectionAmountMin = 1;
                            showMessage(String.format(
                                    getString(R.string.betting_sports_error_betting_selected_match_not_enough),
                                    selectionAmountMin));
                            onBettingComplete();
                            return;
                        }
                        if (selection.getOptionCount(item.getMatchId()) == 0) {
                            matchAdapter.removeItem(findMatchItem(item.getMatchId()));
                        }
                        else {
                            ((View) itemView.getTag()).setVisibility(View.GONE);
                        }
                    }
                });
                view.startAnimation(animation);
            }
        });

        //获取某一种玩法的赔率
        final Float odds = getOddsValue(option.getPlayType(), option.getId(), item);

        playType.setText(getPlayTypeName(option.getPlayType(), item));
        optionView.setText(getBettingCategory().getOptionName(option.getPlayType(),
                                                                            option.getId()) +
                           (null == odds ? "" : "(" + OddsFormats.ODDS_FORMAT.format(odds) + ")"));
        // Estimate is odds times 2 times multiple: odds 1.85 at multiple 3 give 11.1 before
        // MONEY_FORMAT.
        bonus.setText(Html.fromHtml(formatPrizeEstimate(odds, option.getMultiple())));
        multiple.setText(String.valueOf(option.getMultiple()));

        multiple.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxMultiple())});
        // toggleKeyboard reads the keyboard container and the option back from these tags.
        multiple.setTag(R.id.betting_sports_match_options_keyboard, keyboardContainer);
        multiple.setTag(R.id.betting_sports_match_options_keyboard_option, option);

        multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                currentMultipleView = multiple;
                toggleKeyboard(clickedView, position);
            }
        });

        multiple.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

            @Override
            public void afterTextChanged(final Editable s) {
                // A parsed 0 resets the text to "1", which runs this watcher again with 1, so an
                // option multiple never drops to 0.
                final int value = BettingUtils.parseIntSafe(s.toString());
                if (value == 0) {
                    multiple.setText("1");
                    return;
                }
                option.setMultiple(value);
                // Publishing the scheme content runs the selection subscriber, which recounts
                // units.
                selection.providesSchemeContent();

                bonus.setText(Html.fromHtml(formatPrizeEstimate(odds, value)));
                // Clearing the shared single-mode field keeps it from showing a value that no
                // longer applies to every option; if the empty text parses to 0, that field's
                // watcher returns without touching the options.
                multipleEditText.setText(null);
            }
        });
        return view;
    }

    /**
     * An empty input is a backspace: it drops the last character and, when one character or less
     * was left, empties the text and sets replaceFlag. A digit replaces the text when replaceFlag
     * is set, else it is appended, and the flag is then cleared. With the flag clear, "12" plus
     * "5" gives "125"; backspace on "1" gives "" and sets the flag.
     */
    private String computeKeyboardInput(final String newInput, final String oldText) {
        String inputText;
        inputText = TextUtils.isEmpty(oldText) ? "" : oldText;
        if (TextUtils.isEmpty(newInput)) {
            replaceFlag = inputText.length() <= 1;
            final String newText;
            if (inputText.length() > 1) {
                newText = inputText.substring(0, inputText.length() - 1);
            }
            else {
                newText = "";
            }
            inputText = newText;
        }
        else {
            final String newText;
            if (replaceFlag) {
                newText = newInput;
            }
            else {
                final StringBuilder sb = new StringBuilder(inputText);
                sb.append(newInput);
                newText = sb.toString();
            }
            replaceFlag = false;
            inputText = newText;
        }
        return inputText;
    }

    /**
     * Clicking the open keyboard's own field closes it; any other field opens its keyboard and
     * hides the previous one if still visible. replaceFlag is set so the first digit replaces the
     * old multiple.
     */
    private void toggleKeyboard(final View itemView, final int position) {
        replaceFlag = true;

        final View tagContainer = (View) itemView.getTag(R.id.betting_sports_match_options_keyboard);
        final MixOption option =
                (MixOption) itemView.getTag(R.id.betting_sports_match_options_keyboard_option);

        final int index = position;
        if (focusedIndex == index) {
            if (option == focusedOption) {
                focusedIndex = -1;
                focusedOption = null;
                lastKeyboard = null;
                KeyboardHelper.hideWithAnimation(getActivity(), tagContainer);
            } else {
                focusedOption = option;

                final View oldKeyboard = lastKeyboard;

                focusedIndex = index;
                lastKeyboard = tagContainer;

                KeyboardHelper.showWithAnimation(getActivity(), tagContainer);
                if (null != oldKeyboard && oldKeyboard.getVisibility() == View.VISIBLE) {
                    KeyboardHelper.hideWithAnimation(getActivity(), oldKeyboard);
                }
            }
        } else {
            final View oldKeyboard = lastKeyboard;

            focusedOption = option;
            focusedIndex = index;
            lastKeyboard = tagContainer;

            KeyboardHelper.showWithAnimation(getActivity(), tagContainer);
            if (null != oldKeyboard && oldKeyboard.getVisibility() == View.VISIBLE) {
                KeyboardHelper.hideWithAnimation(getActivity(), oldKeyboard);
            }
        }
    }

    /**
     * The focused pair's container is shown at once and recorded as lastKeyboard; every other
     * container is hidden with animation.
     */
    private void updateKeyboardVisibility(final View keyboardContainer, final int position, final MixOption option) {
        final int index = position;
        final boolean show = index == focusedIndex && option == focusedOption;
        if (show) {
            lastKeyboard = keyboardContainer;
            keyboardContainer.setVisibility(View.VISIBLE);
        }
        else {
            KeyboardHelper.hideWithAnimation(getActivity(), keyboardContainer);
        }
    }

    /**
     * Fills the single-item estimate string with the amount coloured in remarkableColor, or "无赔率"
     * when the odds are missing.
     */
    private String formatPrizeEstimate(final Float odds, final int multiple) {
        final String estimateText = odds == null ? "无赔率" :
                                    AppConstants.MONEY_FORMAT.format(odds * 2.0F * multiple) +
                                    "元";

        return String
                .format(getString(R.string.betting_sports_single_item_prize_rough_estimate_info), String
                        .format("<font color='#%1$06X'>%2$s</font>", remarkableColor & 0xFFFFFF, estimateText));
    }

    protected abstract ISportsBettingCategory getBettingCategory();

    /**
     * Short name of the matching play type of this category, or null when none matches.
     */
    protected CharSequence getPlayTypeName(final int playType, final SportsBettingSalesDataItem item) {
        for (final ISportsPlayType p : getBettingCategory().getPlayTypes()) {
            if (p.getId() == playType) {
                return p.getShortName();
            }
        }
        return null;
    }

    /**
     * Uses the first odds entry for the play type and the option id as an index: with 3 odds,
     * option 2 reads odds[2], while option 3 gives null.
     */
    protected Float getOddsValue(final int playType, final int option, final SportsBettingSalesDataItem item) {
        final OddsInfo oddsInfo = item.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(final OddsInfo oddsInfo1) {
                return oddsInfo1.getPlayType() == playType;
            }
        });

        if (null != oddsInfo && null != oddsInfo.getOdds()) {
            if (oddsInfo.getOdds().length >= option + 1) {
                return oddsInfo.getOdds()[option];
            }
        }
        return null;
    }

    /**
     * removeView is null for holders made by createSingleListItemHolder.
     */
    public static class BettingOptionHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        /**
         * Null for holders made by createSingleListItemHolder.
         */
        private final View removeView;

        private final View matchInfoView;

        private final View teamView;

        private final View optionView;

        public BettingOptionHolder(final View view, final View removeView, final View matchInfoView,
                                   final View teamView, final View optionView) {
            super(view);
            this.removeView = removeView;
            this.matchInfoView = matchInfoView;
            this.teamView = teamView;
            this.optionView = optionView;
        }

        public View getRemoveView() {
            return removeView;
        }

        public View getMatchInfoView() {
            return matchInfoView;
        }

        public View getTeamView() {
            return teamView;
        }

        public View getOptionView() {
            return optionView;
        }
    }

    /**
     * 主客队视图的持有者。
     */
    protected static class TeamViewHolder {

        private final TextView team1View;

        private final TextView team2View;

        public TeamViewHolder(final TextView team1View, final TextView team2View) {

            this.team1View = team1View;
            this.team2View = team2View;
        }

        public TextView getTeam1View() {
            return team1View;
        }

        public TextView getTeam2View() {
            return team2View;
        }
    }


    /**
     * Picks the row layout and team text style, while isSingle picks the unit counting and pass
     * mode behaviour.
     */
    protected abstract boolean isSingleMode();
}
