/*
 * Runs the confirm screen for a sports bet: it checks the sports config and the chosen matches,
 * lists each match with its picked options and odds, and lets the user choose pass modes, dan
 * marks, the multiple and bonus optimization. restoreState loads config and state first, and any
 * failed check finishes the screen, so onViewCreated returns early when a field it needs is still
 * unset. Reactive subjects link the parts: a selection change resets the pass mode in
 * onMatchSelectionChanged, a pass mode change recomputes units through refreshUnits, and each new
 * unit count in priceSubject resets the prize text and, after 500 ms without a further change,
 * sends a PrizeRoughEstimateRequest. Subclasses supply the betting category, option names, odds
 * styling and layout through the abstract methods.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.events.HeaderButtonEvent;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.OddsFormats;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.binding.JjConfirmFragmentBinding;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.requests.PrizeRoughEstimateRequest;
import com.bratavik.lottery.betting.sports.utils.SportsUnitsCountUtil;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.callbacks.PairEnumerator;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subjects.PublishSubject;
import com.bratavik.android.core.events.BusEvent;
import com.jakewharton.rxbinding.view.RxView;
import rx.subscriptions.SerialSubscription;

/**
 * O is the option type, SI the per-match item that holds the picked options and the dan flag, and
 * S the selection keyed by match id, whose schemeContentObservable emits a TreeMap of those items.
 */
public abstract class BettingConfirmFragment2<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends BasePrizeFragment {
    /**
     * Fallback tip for Jczq, shown only when the config tip is empty and the user can bet.
     */
    public static final String fullTimeOddsTip = "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面奖金和让球仅供参考，实际以出票成功时为准。";
    /**
     * Fallback tip for Jclq, used under the same conditions as fullTimeOddsTip.
     */
    public static final String pageOddsTip = "页面奖金和让分、大小分仅供参考，实际以出票成功时为准。";
    /**
     * Fallback tip for Bjdc, used under the same conditions as fullTimeOddsTip.
     */
    public static final String fullTimeSpTip = "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面SP值仅供参考，奖金以体彩公布的开奖SP值计算。";
    /**
     * Bundle key for the selected match list, read from saved state or from the fragment
     * parameters.
     */
    public static final String matchSelectedListKey = "MATCH_SELECTED_LIST";
    private static final String logTag = "g";
    /**
     * Request code for the bonus optimize page; onActivityResult handles only this code and only
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_BONUS_OPTIMIZE = 99;
    /**
     * Sentinel -1: lastMatchCount and lastDanCount hold it before the first selection event, and
     * getMaxPassAmount returns it when there is no single play type limit.
     */
    protected static final int invalidValue = -1;

    /**
     * Current pass mode; null while fewer matches than the category minimum are selected, and
     * countUnits then yields 0.
     */
    protected ValueSubject<PassModeSelected> passModeSubject = ValueSubject.create();
    /**
     * Last estimate; null means a new estimate is pending after the unit count changed, and
     * PrizeRoughInfo(0, 0) stands for an empty bet.
     */
    private ValueSubject<PrizeRoughInfo> prizeRoughSubject = ValueSubject.create();
    protected S selection;
    /**
     * Backs SelectedMatchAdapter; deleting a row removes the match here as well as from selection.
     */
    private ArrayList<SportsBettingSalesDataItem> selectedMatches;
    protected BasicData.SportsLotteryConfig lotteryConfig;
    protected BasicData.BonusOptimizeConfig bonusOptimizeConfig;
    protected BasicData.SportsBettingConfig sportsBettingConfig;
    protected ArrayWrapper<BasicData.SportsPlayTypeConfig> playTypeConfigs;
    private JjConfirmFragmentBinding binding;
    /**
     * Makes emitAfterFirst drop the first non-zero value from the throttled unit stream.
     */
    private boolean skipFirstEmit = true;
    /**
     * Match count and dan count seen by the previous onMatchSelectionChanged call, used to tell a
     * dan-only change from a change in the matches.
     */
    private int lastMatchCount = invalidValue;
    private int lastDanCount = invalidValue;
    /**
     * Set when any play type of the category has no config, so onViewCreated skips all wiring.
     */
    private boolean configMissing = false;

    /**
     * Dan limit handed to the PassType builders; null by default, and subclasses may override it.
     */
    protected Integer getDanLimit() {
        return null;
    }

    /**
     * When a subclass returns false, the normal pass grid is never built or shown.
     */
    protected boolean supportsNormalPass() {
        return true;
    }

    @Override
    protected SchemeCreateRequest.BaseSchemeContent buildSchemeContent() {
        return buildSportsSchemeContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(matchSelectedListKey, selectedMatches);
        outState.putParcelable(BaseSportsOptionFragment.SELECTION_KEY, selection);
    }

    @Override
    protected void restoreState(Bundle savedState, Bundle parameters) {
        // Checks run in order: sports config, the config for this lottery type, its play type
        // list, then one config per category play type. Each failure shows a message, calls finish
        // and returns, leaving later fields null for onViewCreated to detect.
        super.restoreState(savedState, parameters);

        lotteryConfig = BaseDataManager.getInstance().getData().getBettingConfig().getSports();
        if (this.lotteryConfig == null) {
            showMessage(getString(SportsResources.String.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // Picks the first lottery config whose type id equals the current lottery type's id.
        sportsBettingConfig = lotteryConfig.getLotteries().firstMatch(config -> isSameLotteryType(config));
        if (sportsBettingConfig == null) {
            showMessage(getString(SportsResources.String.betting_error_betting_config_not_found));
            finish();
            return;
        }

        playTypeConfigs = sportsBettingConfig.getPlayTypes();
        if (ArrayWrapper.isNullOrEmpty(playTypeConfigs)) {
            showMessage(getString(SportsResources.String.betting_error_betting_config_not_found));
            finish();
            return;
        }

        //检查玩法配置
        for (ISportsPlayType playType : getBettingCategory().getPlayTypes()) {
            if (!playTypeConfigs.anyMatch(config -> isSamePlayType(playType, config))) {
                configMissing = true;
                showMessage(getString(SportsResources.String.betting_error_betting_config_not_found));
                finish();
                return;
            }
        }

        // On first creation there is no saved state, so the launch parameters are read with the
        // same keys.
        if (savedState == null) {
            savedState = parameters;
        }

        selectedMatches = savedState.getParcelableArrayList(matchSelectedListKey);
        // Unchecked cast: the parcel must hold a selection of the subclass's S type.
        selection = (S) savedState.getParcelable(BaseSportsOptionFragment.SELECTION_KEY);
        if (selectedMatches == null || selectedMatches.isEmpty()) {
            showMessage(SportsResources.String.betting_sports_error_dialog_match_type_selected_null);
            finish();
            return;
        }
        //奖金优化的开关
        bonusOptimizeConfig = BaseDataManager.getInstance().getData().getBettingConfig().getBonusOptimize();
    }

    private Boolean isSameLotteryType(BasicData.SportsBettingConfig config) {
        return config.getLotteryType() == getCurrentLotteryType().getId();
    }

    private static Boolean isSamePlayType(ISportsPlayType playType, BasicData.SportsPlayTypeConfig config) {
        return config.getPlayType() == playType.getId();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept so every later view access goes through it.
        View view = inflater.inflate(SportsResources.Layout.betting_sports_jj_comfirm_fragment, container, false);
        binding = JjConfirmFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Matches the early returns in restoreState, so no subscription is made when the screen is
        // already finishing.
        if (lotteryConfig == null || sportsBettingConfig == null || configMissing || selectedMatches == null || selectedMatches.isEmpty()) {
            return;
        }

        PublishSubject<BusEvent> subject = getEventSubject();
        // The button is hidden when the subclass disables it, when there is no bonus config, or
        // during store review; the summary then centers vertically.
        if (!isBonusOptimizeEnabled() || bonusOptimizeConfig == null || AppEnvironment.isStoreReviewNow()) {
            binding.bonusOptimizeButton.setVisibility(View.GONE);
            binding.summaryContainer.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            binding.bonusOptimizeButton.setVisibility(View.VISIBLE);
        }

        // Each user info emission rebuilds the tips bar and sets the list adapter, so the list
        // only gets its adapter once user info arrives.
        UserLoginManager.getInstance().getUserInfoChanges().compose(bindUntilDestroyView()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                handleUserInfo(userInfo);
            }

            public void handleUserInfo(UserInfo userInfo) {
                // A null user or a null flag both count as unable to bet.
                boolean isCanBet = userInfo != null && userInfo.getIsCanBet() != null && userInfo.getIsCanBet();
                String tips = null;
                // Each supported lottery type takes its tip from config, falls back to its
                // constant when that is empty, and shows nothing when the user cannot bet; any
                // other lottery type gets no tip.
                if (getCurrentLotteryType().equals(LotteryType.Jczq)) {
                    tips = BaseDataManager.getInstance().getData().getBettingConfig().getOddsChangeTips();
                    if (!isCanBet) {
                        tips = null;
                    } else if (TextUtils.isEmpty(tips)) {
                        tips = fullTimeOddsTip;
                    }
                } else if (getCurrentLotteryType().equals(LotteryType.Jclq)) {
                    // 如果是竞彩篮球类型
                    tips = BaseDataManager.getInstance().getData().getBettingConfig().getJlOddsChangeTips();
                    if (!isCanBet) {
                        tips = null;
                    } else if (TextUtils.isEmpty(tips)) {
                        tips = pageOddsTip;
                    }
                } else if (getCurrentLotteryType().equals(LotteryType.Bjdc)) {
                    // 如果是北京单场类型
                    tips = BaseDataManager.getInstance().getData().getBettingConfig().getBdOddsChangeTips();
                    if (!isCanBet) {
                        tips = null;
                    } else if (TextUtils.isEmpty(tips)) {
                        tips = fullTimeSpTip;
                    }
                }
                // With a tip, the adapter is set only after the tips container's first layout, so
                // the list's top padding can equal the measured container height.
                if (!TextUtils.isEmpty(tips)) {
                    binding.confirmTips.setText(tips);
                    RxView.clicks(binding.confirmTipsClose).compose(bindUntilDestroyView()).subscribe(v -> hideOddsTips(v));
                    binding.confirmTipsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Removing itself makes this run once per registration.
                            binding.confirmTipsContainer.removeOnLayoutChangeListener(this);
                            int height = v.getHeight();
                            binding.confirmTipsContainer.setVisibility(View.VISIBLE);
                            // Pushes the list content down by the tips container's height.
                            binding.matchSelectedList.setPadding(0, height, 0, 0);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.matchSelectedList.setLayoutManager(layoutManager);
                            SelectedMatchAdapter adapter = new SelectedMatchAdapter();
                            binding.matchSelectedList.setAdapter(adapter);
                            // Single mode keeps at most one row swiped open at a time.
                            adapter.setMode(Attributes.Mode.Single);
                        }
                    });
                    // Tapping the tips bar opens the play help page for the current lottery type.
                    binding.confirmTipsContainer.setOnClickListener(v -> openLotteryHome(v));
                    binding.confirmTipsContainer.setVisibility(View.VISIBLE);
                } else {
                    // Without a tip the adapter is set at once and the list keeps its own padding.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    binding.matchSelectedList.setLayoutManager(layoutManager);
                    binding.matchSelectedList.setAdapter(new SelectedMatchAdapter());
                    binding.confirmTipsContainer.setVisibility(View.GONE);
                }
            }

            private void hideOddsTips(Void v) {
                binding.confirmTipsContainer.setVisibility(View.GONE);
                // Padding is reset so the list no longer leaves room for the hidden bar.
                binding.matchSelectedList.setPadding(0, 0, 0, 0);
            }

            private void openLotteryHome(View v) {
                if (getCurrentLotteryType() != null) {
                    IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
                    startActivity(intentFactory.openPlayHelp(getCurrentLotteryType()));
                }
            }

        });

        // When the soft keyboard opens, the multiple text is selected and the pass panel closes;
        // when it closes, the field loses focus.
        if (binding.resizeLayout != null) {
            binding.resizeLayout.setOnSoftInputStateChangedListener(open -> onInputFocusChanged(open));
            binding.resizeLayout.requestFocusFromTouch();
        }

        // Only the right header button reacts, opening a text page with the rules titled by the
        // lottery name.
        subject.ofType(HeaderButtonEvent.class).compose(bindUntilDestroyView()).subscribe(e -> onHeaderButtonClicked(e));

        binding.bonusOptimizeButton.setOnClickListener(v -> onOptimizeButtonClicked(v));

        // Refreshes the pass mode button text on each pass mode change.
        passModeSubject.compose(bindUntilDestroyView()).subscribe(passMode -> showPassModeText(passMode));

        // A multiple change only re-renders the stored estimate; it does not send a new request.
        multipleSubject.compose(bindUntilDestroyView()).subscribe(multiple -> showPrizeEstimate(multiple));

        // Every unit change at once resets the estimate to a zero result or to a pending
        // placeholder.
        priceSubject.compose(bindUntilDestroyView()).subscribe(units -> resetPrizeEstimate(units));

        // Setting a new request on the SerialSubscription unsubscribes the previous one, so only
        // the latest estimate response reaches showPrizeRough.
        SerialSubscription prizeRoughSubscription = new SerialSubscription();
        addSubscription(new Subscription[]{prizeRoughSubscription});
        Action1<Integer> prizeRoughUpdate = units -> refreshPrizeEstimate(prizeRoughSubscription, units);

        // throttleWithTimeout emits a value only after 500 ms with no newer one; units 4, 8 and 12
        // set within 300 ms lead to a single request made with 12.
        priceSubject.throttleWithTimeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(bindUntilDestroyView()).subscribe(units -> emitAfterFirst(prizeRoughUpdate, units));

        // Each stored estimate is drawn as colored prize text; null values are ignored there.
        prizeRoughSubject.compose(bindUntilDestroyView()).subscribe(info -> showPrizeRoughText(info));

        // Every selection change re-derives the pass mode and unit count.
        selection.schemeContentObservable().compose(bindUntilDestroyView()).subscribe(selectedContent -> onMatchSelectionChanged(selectedContent));

        binding.passModeClick.setOnClickListener(v -> onPassModeToggle(v));

        // The cover behind the open pass panel closes the panel when tapped.
        binding.passModeCover.setOnClickListener(v -> onCollapseClicked(v));

        // On a fresh view the estimate is requested at once instead of waiting for the throttled
        // stream, whose first non-zero value emitAfterFirst drops.
        if (savedInstanceState == null) {
            prizeRoughUpdate.call(priceSubject.get());
        }
        // The end of sale time is set once here; removeMatchAt refreshes it after a deletion.
        updateEndSaleTime();
    }

    private void onInputFocusChanged(boolean open) {
        if (open) {
            // Selecting all text lets typing replace the current multiple.
            binding.multipleEdit.selectAll();
            hidePassModePanel();
        } else {
            binding.multipleEdit.clearFocus();
        }
    }

    private void onHeaderButtonClicked(HeaderButtonEvent e) {
        if (e.getType().equals(PageHeaderButtonType.Right)) {
            IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
            startActivity(intentFactory.openTextPage(getCurrentLotteryType().getName() + "提示", getRulesText()));
        }
    }

    private void onOptimizeButtonClicked(View v) {
        openBonusOptimize();
    }

    private void showPassModeText(PassModeSelected passMode) {
        // While the pass panel is open the button shows the collapse label; otherwise it shows the
        // summary from describePassModes.
        if (passMode == null) {
            binding.passModeButton.setText(null);
        } else {
            if (binding.passModeInclude.passModeLayout.getVisibility() == View.VISIBLE) {
                binding.passModeButton.setText("收起");
            } else {
                binding.passModeButton.setText(describePassModes(passMode).toString());
            }
        }
    }

    private void showPrizeEstimate(Integer multiple) {
        // A null estimate means a request is still pending, so the placeholder text is kept.
        if(priceSubject.get() == 0 || prizeRoughSubject.get() == null) { // 投注内容为空，不显示奖金估算信息
            return;
        }
        // The mask drops the alpha byte, so %06X prints only RGB for the HTML font tag. For
        // example, 0xFFE53935 becomes "E53935".
        String prize = String.format("<font color='#%1$06X'>%2$s</font>", remarkableColor & 0xffffff, formatPrize(prizeRoughSubject.get()));
        // The colored HTML fragment is put into the resource format, and Html.fromHtml turns the
        // font tag into colored text.
        binding.prizeEstimateInfo.setText(Html.fromHtml(String.format(getString(SportsResources.String.betting_sports_prize_rough_estimate_info), prize)));
    }

    private void resetPrizeEstimate(Integer units) {
        // Zero units publish a zero estimate with no request. Other counts clear the estimate to
        // null and show the calculating placeholder until the throttled request answers.
        if (units == 0) {
            prizeRoughSubject.set(new PrizeRoughInfo(0, 0));
        } else {
            prizeRoughSubject.set(null);
            binding.prizeEstimateInfo.setText(String.format(getString(SportsResources.String.betting_sports_prize_rough_estimate_info), getString(SportsResources.String.core_calculate)));
        }
    }

    private void refreshPrizeEstimate(SerialSubscription subscription, Integer units) {
        // The request is built from the current pass modes and selection when it runs, not from
        // the units argument.
        subscription.set(createPrizeRoughRequest().asBodyObservable().subscribe(info -> showPrizeRough(info), e -> onPrizeEstimateError(e)));
    }

    private void showPrizeRough(PrizeRoughInfo info) {
        // The estimate is stored so a later multiple change can re-render it; server tips, when
        // present, are shown as rich text.
        prizeRoughSubject.set(info);
        if (!TextUtils.isEmpty(info.getTips())) {
            binding.bettingTips.setText(RichTextUtil.toCharSequence(info.getTips()));
            binding.bettingTips.setVisibility(View.VISIBLE);
        } else {
            binding.bettingTips.setVisibility(View.GONE);
        }
    }

    private void onPrizeEstimateError(Throwable throwable) {
        String message;
        binding.bettingTips.setVisibility(View.GONE);
        //当请求失败时,不做其他刷新处理,只更新文本显示
        if (LotteryRequestError.class.isInstance(throwable)) {
            message = throwable.getMessage();
        } else {
            message = getString(SportsResources.String.betting_sports_error_prize_rough_estimate_failed);
            Log.w(logTag, message, throwable);
        }
        binding.prizeEstimateInfo.setText(String.format(getString(SportsResources.String.betting_sports_prize_rough_estimate_info), message));
    }

    private void emitAfterFirst(Action1<Integer> action, Integer units) {
        // Zero units never reach the request and do not use up the skip flag; for the values 0, 3
        // and 5, the 0 is ignored, the 3 is dropped and the 5 sends a request.
        if (units == 0) {
            return;
        }
        if (skipFirstEmit) {
            skipFirstEmit = false;
        } else {
            action.call(units);
        }
    }

    private void showPrizeRoughText(PrizeRoughInfo info) {
        // A null estimate means a request is pending, so the placeholder stays.
        if (info == null) {
            return;
        }

        String prize = String.format("<font color='#%1$06X'>%2$s</font>", remarkableColor & 0xffffff, formatPrize(info));
        binding.prizeEstimateInfo.setText(Html.fromHtml(String.format(getString(SportsResources.String.betting_sports_prize_rough_estimate_info), prize)));
    }

    private void onMatchSelectionChanged(TreeMap<Integer, SI> map) {
        // Below the category minimum there is no pass mode. With the same match count as before
        // and more dans, a Normal mode turns into the default Multiple one, and a Multiple mode
        // loses pass types that cover fewer matches than the dan count. Any change in the match
        // count resets to the default Multiple pass type.
        if (map.size() < getBettingCategory().getMinSelectMatchBettingAmount()) {
            passModeSubject.set(null);
        } else {
            int maxLimit = getMaxPassAmount();
            if ((lastMatchCount != invalidValue) && lastMatchCount == map.size()) {
                if (selection.getDanCount() > lastDanCount) {
                    if (passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
                        PassType multipleSingleType = PassType.multipleSinglePassTypes(getCurrentLotteryType(), map.size(), maxLimit);
                        passModeSubject.set(new PassModeSelected(PassCategory.Multiple, multipleSingleType));
                    } else {
                        List<PassType> multiModes = passModeSubject.get().getPassTypes();
                        List<PassType> removeList = new ArrayList<>();
                        for (PassType multiMode : multiModes) {
                            // With 3 dans, a pass type over 2 matches is dropped because it cannot
                            // hold every dan.
                            if (multiMode.getMatchCount() < selection.getDanCount()) {
                                removeList.add(multiMode);
                            }
                        }

                        if (removeList.size() > 0) {
                            // The list inside the current mode is changed in place, then wrapped
                            // in a new PassModeSelected so subscribers are notified.
                            multiModes.removeAll(removeList);
                            // An empty list is never published; the default pass type for this
                            // match count is put back.
                            if (multiModes.size() == 0) {
                                multiModes.add(PassType.multipleSinglePassTypes(getCurrentLotteryType(), map.size(), maxLimit));
                            }
                            passModeSubject.set(new PassModeSelected(PassCategory.Multiple, multiModes));
                        }
                    }
                }
            } else {
                PassType multipleSingleType = PassType.multipleSinglePassTypes(getCurrentLotteryType(), map.size(), maxLimit);
                passModeSubject.set(new PassModeSelected(PassCategory.Multiple, multipleSingleType));
            }
        }
        // The counts are recorded on every call, even below the minimum, so the next call compares
        // against this state.
        lastMatchCount = map.size();
        lastDanCount = selection.getDanCount();
        // Units are recomputed on every selection change, whatever the branch.
        refreshUnits();
    }

    private void onPassModeToggle(View v) {
        // Opening the panel needs at least the category minimum of matches; otherwise a message
        // names the minimum and the panel stays closed.
        if (binding.passModeInclude.passModeLayout.getVisibility() == View.VISIBLE) {
            hidePassModePanel();
        } else {
            if (selection.getCount() < getBettingCategory().getMinSelectMatchBettingAmount()) {
                showMessage(String.format(getString(SportsResources.String.betting_sports_error_selected_match_not_enough), getBettingCategory().getMinSelectMatchBettingAmount()));
                return;
            }
            binding.passModeInclude.passModeLayout.setVisibility(View.VISIBLE);
            binding.passModeSeparator.setVisibility(View.VISIBLE);
            binding.passModeCover.setVisibility(View.VISIBLE);

            binding.passModeButton.setText("收起");
            // 构建过关方式
            int maxPassAmount = getMaxPassAmount();
            // Multiple pass types are always offered. Normal ones need the match count to be at
            // most the max pass amount and the subclass to allow them; with several play types the
            // max is -1, so no normal grid appears.
            List<PassType> multiModes = PassType.multiplePassTypes(getCurrentLotteryType(), selection.getCount(), getDanLimit(), maxPassAmount);
            List<PassType> multiSingleModes = null;

            if (selection.getCount() <= maxPassAmount && supportsNormalPass()) {
                multiSingleModes = PassType.normalPassTypes(getCurrentLotteryType(), selection.getCount(), getDanLimit(), maxPassAmount);
            }
            renderPassTypeGrids(multiModes, multiSingleModes);
        }
    }

    private void onCollapseClicked(View v) {
        hidePassModePanel();
    }

    private void hidePassModePanel() {
        // Closing puts the pass mode summary back on the button, or clears it when there is no
        // pass mode.
        binding.passModeInclude.passModeLayout.setVisibility(View.GONE);
        binding.passModeSeparator.setVisibility(View.GONE);
        binding.passModeCover.setVisibility(View.GONE);
        binding.passModeButton.setText(passModeSubject.get() == null ? null : describePassModes(passModeSubject.get()).toString());
    }

    private void renderPassTypeGrids(List<PassType> multipleModes, List<PassType> normalModes) {

        Map<PassType, CheckedTextView> multipleViews = new HashMap<>();
        Map<PassType, CheckedTextView> normalViews = new HashMap<>();

        // The grid is rebuilt on every open, so old buttons are cleared first.
        binding.passModeInclude.multiplePassTypes.removeAllViews();

        // The flag makes the listener act on the first global layout only. The listener then
        // removes itself, so it does not stay registered.
        binding.passModeInclude.multiplePassTypes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }
                laidOut = true;
                binding.passModeInclude.multiplePassTypes.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                GridLayoutHelper.adjustGridMargins(binding.passModeInclude.multiplePassTypes);
            }
        });

        addPassTypeButtons(binding.passModeInclude.multiplePassTypes, PassCategory.Multiple, multipleModes, (p, v) -> registerMultipleView(multipleViews, p, v), p -> onMultipleTypeClicked(multipleViews, normalViews, p));

        // The normal section and its title are shown only when at least one normal pass type
        // exists.
        if (normalModes != null && normalModes.size() > 0) {
            binding.passModeInclude.normalPassType.setVisibility(View.VISIBLE);
            binding.passModeInclude.normalPassTypes.setVisibility(View.VISIBLE);
            binding.passModeInclude.normalPassTypes.removeAllViews();

            binding.passModeInclude.normalPassTypes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (laidOut) {
                        return;
                    }
                    laidOut = true;
                    binding.passModeInclude.normalPassTypes.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    GridLayoutHelper.adjustGridMargins(binding.passModeInclude.normalPassTypes);
                }
            });

            addPassTypeButtons(binding.passModeInclude.normalPassTypes, PassCategory.Normal, normalModes, (p, v) -> registerNormalView(normalViews, p, v), p -> onNormalTypeClicked(normalViews, multipleViews, p));
        } else {
            binding.passModeInclude.normalPassType.setVisibility(View.GONE);
            binding.passModeInclude.normalPassTypes.setVisibility(View.GONE);
        }
    }

    private static void registerMultipleView(Map<PassType, CheckedTextView> views, PassType pass, CheckedTextView view) {
        views.put(pass, view);
    }

    private void onMultipleTypeClicked(Map<PassType, CheckedTextView> multipleViews, Map<PassType, CheckedTextView> normalViews, PassType pass) {
        // Within Multiple, a click adds or removes the type but never removes the last one. When
        // the current mode is Normal, that normal button is unchecked and the list is replaced by
        // this one type. The list is changed in place before being republished.
        List<PassType> currentPassTypes = passModeSubject.get().getPassTypes();
        if (passModeSubject.get().getCategory().equals(PassCategory.Multiple)) {
            if (currentPassTypes.contains(pass)) {
                if (currentPassTypes.size() <= 1) {
                    //至少选择一项
                    showMessage("至少选择一种过关方式");
                    multipleViews.get(pass).setChecked(true);
                    return;
                } else {
                    currentPassTypes.remove(pass);
                    multipleViews.get(pass).setChecked(false);
                }
            } else {
                currentPassTypes.add(pass);
                multipleViews.get(pass).setChecked(true);
            }
        } else {
            // A Normal selection built in this class holds one type, so only the first entry's
            // button needs unchecking.
            if (currentPassTypes.size() > 0) {
                normalViews.get(currentPassTypes.get(0)).setChecked(false);
                currentPassTypes.clear();
            }
            currentPassTypes.add(pass);
            multipleViews.get(pass).setChecked(true);
        }
        onPassModeSelected(new PassModeSelected(PassCategory.Multiple, currentPassTypes));
    }

    private static void registerNormalView(Map<PassType, CheckedTextView> views, PassType pass, CheckedTextView view) {
        views.put(pass, view);
    }

    private static void notifyPassTypeClicked(Action1<PassType> listener, PassType pass, View view) {
        // Does nothing when no click listener was given.
        if (null != listener) {
            listener.call(pass);
        }
    }

    private void onNormalTypeClicked(Map<PassType, CheckedTextView> normalViews, Map<PassType, CheckedTextView> multipleViews, PassType pass) {
        // Only one normal type is kept: picking another unchecks and replaces the current one, and
        // clicking the selected one shows the at-least-one message. Switching from Multiple
        // unchecks every selected multiple button first.
        List<PassType> currentPassTypes = passModeSubject.get().getPassTypes();
        if (passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
            if (currentPassTypes.contains(pass)) {
                if (currentPassTypes.size() <= 1) {
                    //至少选择一项
                    showMessage("至少选择一种过关方式");
                    normalViews.get(pass).setChecked(true);
                    return;
                } else {
                    currentPassTypes.remove(pass);
                    normalViews.get(pass).setChecked(false);
                }
            } else {
                if (currentPassTypes.size() > 0) {
                    normalViews.get(currentPassTypes.get(0)).setChecked(false);
                    currentPassTypes.clear();
                }
                currentPassTypes.add(pass);
                normalViews.get(pass).setChecked(true);
            }
        } else {
            for (PassType type : currentPassTypes) {
                multipleViews.get(type).setChecked(false);
            }
            currentPassTypes.clear();
            currentPassTypes.add(pass);
            normalViews.get(pass).setChecked(true);
        }
        onPassModeSelected(new PassModeSelected(PassCategory.Normal, currentPassTypes));
    }

    private void addPassTypeButtons(GridLayout container, PassCategory category, List<PassType> passTypes, Action2<PassType, CheckedTextView> formatListener, Action1<PassType> clickListener) {
        // Buttons fill the grid row by row; with 3 columns, 7 types land as three, three and one.
        // A one-match type is labeled as a single match and others as matches and units, for
        // example 3串4.
        int row = 0, col = 0;
        int count = passTypes.size();

        for (int i = 0; i < count; ++i) {
            PassType pass = passTypes.get(i);
            CheckedTextView view = (CheckedTextView) LayoutInflater.from(getActivity()).inflate(SportsResources.Layout.core_dialog_optional_item, container, false);
            String name = pass.getMatchCount() == 1 ? "单场" : String.format(Locale.getDefault(), "%d串%d", pass.getMatchCount(), pass.getUnits());
            view.setText(name);

            // A button starts checked only if its grid's category is the current one and the
            // current list contains the type.
            boolean checked = category.equals(passModeSubject.get().getCategory()) && passModeSubject.get().getPassTypes().contains(pass);
            if (checked) {
                view.setChecked(true);
            }

            // A type over fewer matches than the dan count is disabled; with 2 dans, the one-match
            // single type cannot be picked.
            view.setEnabled(pass.getMatchCount() >= selection.getDanCount());

            if (null != formatListener) {
                formatListener.call(pass, view);
            }

            view.setOnClickListener(v -> notifyPassTypeClicked(clickListener, pass, v));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            params.setGravity(Gravity.FILL);
            container.addView(view, params);

            // The column wraps at the grid's column count and the row advances.
            if (col == container.getColumnCount() - 1) {
                col = 0;
                ++row;
            } else {
                ++col;
            }
        }
    }

    protected void refreshList() {
        // Called after dan flags are cleared so every row's dan box is re-bound.
        binding.matchSelectedList.getAdapter().notifyDataSetChanged();
    }

    private void onPassModeSelected(PassModeSelected selected) {
        // A Normal pass mode clears every dan flag and redraws the list before the mode is
        // published and units are recomputed.
        if (selected.getCategory().equals(PassCategory.Normal) && selection.getDanCount() > 0) {
            selection.enumerate((key, item) -> clearDan(key, item));
            refreshList();
        }
        passModeSubject.set(selected);
        refreshUnits();
    }

    private static boolean clearDan(Integer matchId, BaseHasDanSelectionItem item) {
        item.setDan(false);
        return false;
    }

    private StringBuilder describePassModes(PassModeSelected passMode) {
        // Types are joined with " , "; pass types for 2 matches and 3 matches with one unit each
        // give "2串1 , 3串1", and a one-match type gives 单场.
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < passMode.getPassTypeCount(); ++i) {
            PassType pt = passMode.getPassType(i);
            if (summary.length() > 0) {
                summary.append(" , ");
            }
            if (pt.getMatchCount() == 1) {
                summary.append("单场");
            } else {
                summary.append(pt.getMatchCount());
                summary.append("串");
                summary.append(pt.getUnits());
            }
        }
        return summary;
    }

    protected void updateEndSaleTime() {
        // Finds the earliest end of sale time among the selected match ids by scanning the match
        // list for each id; with no match found, the formatted string gets an empty time.
        int[] selectedIds = MixSelectionHelper.collectSelectedIds(selection);
        Date endSaleTime = null;
        for (int id : selectedIds) {
            for (SportsBettingSalesDataItem match : selectedMatches) {
                if (match.getMatchId() == id) {
                    if (endSaleTime == null) {
                        endSaleTime = match.getEndSaleTime();
                    } else if (match.getEndSaleTime().getTime() < endSaleTime.getTime()) {
                        endSaleTime = match.getEndSaleTime();
                    }
                }
            }
        }
        binding.confirmEndSaleTime.setText(String.format(getString(SportsResources.String.betting_end_sale_time), endSaleTime == null ? "" : AppEnvironment.createDateFormat("yyyy-MM-dd HH:mm").format(endSaleTime)));
    }

    protected int getMaxPassAmount() {
        // A max pass amount exists only when the category has exactly one play type and a config
        // for it is found; otherwise -1.
        if (getBettingCategory().getPlayTypes().size() == 1) {
            BasicData.SportsPlayTypeConfig config = playTypeConfigs.firstMatch(p -> isFirstPlayType(p));
            if (config != null) {
                return config.getPassAmountMax();
            }
        }
        return invalidValue;
    }

    private Boolean isFirstPlayType(BasicData.SportsPlayTypeConfig p) {
        return p.getPlayType() == getBettingCategory().getPlayTypes().get(0).getId();
    }

    private PrizeRoughEstimateRequest createPrizeRoughRequest() {
        // The pass type strings may be null when no pass mode is set.
        return PrizeRoughEstimateRequest.create().setParams(new PrizeRoughEstimateRequest.Params(getCurrentLotteryType().getId(), getPlayType().getId(), getPassTypeStrings(), buildSportsContents()));
    }

    private String[] getPassTypeStrings() {
        return passModeSubject.get() == null ? null : passModeSubject.get().getPassTypeStringAry();
    }

    protected SchemeCreateRequest.SportsSchemeContent buildSportsSchemeContent() {
        // Gathers lottery, play type, cost, category, multiple, pass types and per-match contents
        // into one scheme; bonus optimize sends it too.
        return new SchemeCreateRequest.SportsSchemeContent(getCurrentLotteryType().getId(), getPlayType().getId(), costSubject.get(), getBettingCategory().getId(), multipleSubject.get(), getPassTypeStrings(), buildSportsContents(), null);
    }

    protected ArrayWrapper<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // One entry per selected id, in the order collectSelectedIds returns; option ids are
        // comma-joined, so options 0 and 2 become "0,2", and the dan flag is added.
        int[] selectedIds = MixSelectionHelper.collectSelectedIds(selection);
        SchemeCreateRequest.SportsContent[] sportsContentAry = new SchemeCreateRequest.SportsContent[selectedIds.length];
        for (int i = 0; i < selectedIds.length; i++) {
            int id = selectedIds[i];
            StringBuilder optionIds = new StringBuilder();
            for (O opt : selection.getOptions(id)) {
                if (optionIds.length() > 0) {
                    optionIds.append(",");
                }
                optionIds.append(opt.getId());
            }
            sportsContentAry[i] = new SchemeCreateRequest.SportsContent(id, optionIds.toString(), selection.isDan(id));
        }
        return ArrayWrapper.of(sportsContentAry);
    }

    protected void refreshUnits() {
        // Forcing the notice when the count is unchanged lets the throttled estimate request run
        // after a pass mode change that leaves the units the same.
        int currentUnits = countUnits();
        boolean identical = currentUnits == priceSubject.get();
        priceSubject.set(currentUnits);
        if (identical) {
            priceSubject.provides(); // notify even if unchanged
        }
    }

    protected int countUnits() {
        // No pass mode gives 0 units, which resetPrizeEstimate turns into a zero estimate.
        if (passModeSubject.get() == null) {
            return 0;
        }
        // The two arrays are filled in parallel in enumeration order and sized by getCount, so the
        // enumeration must visit exactly getCount items.
        final int[] optionCounts = new int[selection.getCount()];
        final boolean[] danFlags = new boolean[selection.getCount()];
        selection.enumerate(new PairEnumerator<Integer, SI>() {
            int index = 0;

            @Override
            public boolean onEnumerate(Integer key, SI item) {
                return collectItem(key, item);
            }

            public boolean collectItem(Integer key, SI item) {
                optionCounts[index] = item.getOptionCount();
                danFlags[index] = item.isDan();
                ++index;
                return false;
            }
        });
        return SportsUnitsCountUtil.countUnits(optionCounts, danFlags, passModeSubject.get().getPassTypes());
    }

    @Override
    protected int getBetCount() {
        // Product of units, multiple and 2; for example 6 units at multiple 5 give 60.
        return priceSubject.get() * multipleSubject.get() * 2;
    }

    @Override
    protected int getMaxMultiple() {
        // The upper bound for the multiple comes from the sports lottery config.
        return lotteryConfig.getMultipleLengthMax();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BONUS_OPTIMIZE && resultCode == Activity.RESULT_OK) {
            // The returned int indexes NextPage values, and 0 is used when the extra is missing.
            onSubmitResult(SubmitFragment.NextPage.values()[data.getIntExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, 0)]);
        }
    }

    @Override
    protected void clearBetting() {
        selection.clear();
    }

    @Override
    protected void hideProgress() {
        // Clears every dan flag, then returns the selection to the calling activity as an OK
        // result.
        if (selection.getDanCount() > 0) {
            selection.enumerate(key -> clearDanAt(key));
        }
        Intent data = new Intent();
        data.putExtra(BaseSportsOptionFragment.SELECTION_KEY, selection);
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    private boolean clearDanAt(Integer key) {
        selection.setDan(key, false);
        return false;
    }

    private void openBonusOptimize() {
        // Checks run in order: a non-empty selection, a pass mode, then the rules in the message.
        // Exactly one pass type with 1 unit over 2 to 8 matches, more than 1 and at most the max
        // units, and a multiple no lower than the minimum; for example one 3-match type with 1
        // unit, 8 units and multiple 2 pass when the minimum is 1 and the max is 1000.
        if (selection.isEmpty()) {
            showMessage(SportsResources.String.betting_err_selected_null_tips);
            return;
        }

        if (passModeSubject.get() == null) {
            showMessage(SportsResources.String.betting_err_pass_mode_null_tips);
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The rule message is built once and shown for every failed rule below.
        builder.append("只支持2串1 - 8串1的复式倍投方案");
        if (bonusOptimizeConfig.getMultipleMin() > 1) {
            builder.append("，奖金优化的倍数不能小于");
            builder.append(bonusOptimizeConfig.getMultipleMin());
        }
        builder.append("，最高支持").append(bonusOptimizeConfig.getUnitsMax()).append("注");

        String message = builder.toString();

        boolean severalPassTypes = passModeSubject.get().getPassTypeCount() > 1;
        if (severalPassTypes) {
            showMessage(message);
            return;
        }

        PassType pt = passModeSubject.get().getPassTypes().get(0);
        if (pt.getUnits() != 1 || pt.getMatchCount() < 2 || pt.getMatchCount() > 8) {
            showMessage(message);
            return;
        }

        if (priceSubject.get() <= 1 || priceSubject.get() > bonusOptimizeConfig.getUnitsMax() || multipleSubject.get() < bonusOptimizeConfig.getMultipleMin()) {
            showMessage(message);
            return;
        }

        int[] ids = MixSelectionHelper.collectSelectedIds(selection);
        ArrayList<SportsBettingSalesDataItem> selectedMatchItems = new ArrayList<>();
        // Keeps the order of the selected ids and takes the first match with each id.
        for (int id : ids) {
            for (SportsBettingSalesDataItem match : selectedMatches) {
                if (match.getMatchId() == id) {
                    selectedMatchItems.add(match);
                    break;
                }
            }
        }

        Bundle arguments = new Bundle();
        arguments.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_LOTTERY_TYPE", getCurrentLotteryType());
        arguments.putBoolean("ClassicBettingBonusOptimizeFragment_Argument_IS_MIX", isMixMode());
        // The cast needs every play type in the category to be Parcelable.
        arguments.putParcelableArray("ClassicBettingBonusOptimizeFragment_Argument_PLAY_TYPES", (Parcelable[]) getBettingCategory().getPlayTypes().toArray());
        arguments.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_UNITS", priceSubject.get());
        arguments.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_MULTIPLE", multipleSubject.get());
        arguments.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_COST", costSubject.get());
        arguments.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_PASS_TYPE", passModeSubject.get().getPassTypes().get(0));
        arguments.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_CONTENT", buildSportsSchemeContent());
        arguments.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_MATCH_SELECTED_LIST", selectedMatchItems);

        arguments.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_BETTING_LIST", buildBettingOptions(ids));
        // The page reports back through onActivityResult with REQUEST_CODE_BONUS_OPTIMIZE.
        startPageForResult(getString(SportsResources.String.betting_sports_betting_bonus_optimize) + getCurrentLotteryType().getName(), false, true, true, ClassicBettingBonusOptimizeFragment.class, arguments, REQUEST_CODE_BONUS_OPTIMIZE);
    }

    protected ArrayList<BettingOption> buildBettingOptions(int[] ids) {
        // One BettingOption per id, in the given order; each picked option is added under the
        // fragment's single play type id, and the dan flag is copied.
        ArrayList<BettingOption> bettingOptions = new ArrayList<>();
        for (int id : ids) {
            BettingOption option = new BettingOption();
            for (O o : selection.getOptions(id)) {
                option.add(getPlayType().getId(), o.getId());
            }
            option.setDan(selection.isDan(id));
            bettingOptions.add(option);
        }
        return bettingOptions;
    }

    private static Boolean isOddsForPlayType(int playType, OddsInfo odds) {
        return odds.getPlayType() == playType;
    }

    protected Float getOdds(int playType, int optionType, SportsBettingSalesDataItem match) {
        // Returns null when the match has no odds for the play type, the odds array is null, or
        // the option index is past its end; an array of 3 with optionType 3 gives null.
        OddsInfo odds = match.getOddsList().firstMatch(info -> isOddsForPlayType(playType, info));
        if (odds == null || odds.getOdds() == null) {
            return null;
        }
        if (odds.getOdds().length < optionType + 1) {
            return null;
        }
        return odds.getOdds()[optionType];
    }

    protected abstract void showMatchDetail(SportsBettingSalesDataItem item);

    protected abstract String getOptionName(int playType, int optionType);

    protected abstract SpannableStringBuilder buildOddsSpan(int playType, SportsBettingSalesDataItem item);

    protected abstract void styleOddsView(int playType, TextView text, SportsBettingSalesDataItem item);

    /**
     * True draws all option grids of a match in one row; false draws one labeled row per play
     * type.
     */
    protected abstract boolean isGroupedLayout();

    protected abstract CharSequence buildOptionLabel(int playType, SportsBettingSalesDataItem item);

    /**
     * Maps each play type id to the options picked for the match; buildOptionRows draws one grid
     * per entry and skips play types the match has no odds for.
     */
    protected abstract Map<Integer, ArrayList<Option>> getSelectedOptions(int matchId);

    protected abstract boolean isMixMode();

    protected abstract CharSequence getRulesText();

    protected abstract boolean isBonusOptimizeEnabled();

    protected abstract ISportsBettingCategory getBettingCategory();

    /**
     * Holds the row views looked up in the confirm item layout.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView matchNameView;
        private TextView matchNumberView;
        private TextView teamView;
        private CheckedTextView danCheckBox;
        private LinearLayout contentLayout;
        private TextView deleteView;
        private SwipeLayout swipeView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(SportsResources.Id.betting_sports_item_content);
            danCheckBox = (CheckedTextView) itemView.findViewById(SportsResources.Id.betting_sports_item_dan);
            teamView = (TextView) itemView.findViewById(SportsResources.Id.betting_sports_item_team);
            matchNameView = (TextView) itemView.findViewById(SportsResources.Id.betting_sports_item_matchName);
            matchNumberView = (TextView) itemView.findViewById(SportsResources.Id.betting_sports_item_matchNum);
            deleteView = (TextView) itemView.findViewById(SportsResources.Id.betting_sports_item_delete);
            swipeView = (SwipeLayout) itemView.findViewById(SportsResources.Id.betting_sports_item_swipe);
        }
    }

    /**
     * Shows one swipeable row per selected match, with its options and odds, a dan box and a
     * delete action; sizes are converted from dp once in the constructor.
     */
    private class SelectedMatchAdapter extends RecyclerSwipeAdapter {

        /**
         * Number of option cells per row in each option grid.
         */
        private final int columnCount = 3;
        private final int itemMargin;
        private final int itemWidth;
        private final int itemHeight;
        private final int labelWidth;

        private SelectedMatchAdapter() {
            itemMargin = DensityUtil.dip2px(getContext(), 10);
            itemWidth = DensityUtil.dip2px(getContext(), 80);
            itemHeight = DensityUtil.dip2px(getContext(), 35);
            labelWidth = DensityUtil.dip2px(getContext(), 15);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return SportsResources.Id.betting_sports_item_swipe;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero rows while the match list is null.
            return selectedMatches == null ? 0 : selectedMatches.size();
        }

        private void removeMatchAt(int position) {
            // The match is removed from the selection by its match id before its row leaves the
            // list.
            selection.remove(Integer.valueOf(selectedMatches.get(position).getMatchId()));
            selectedMatches.remove(position);

            notifyItemRemoved(position);
            // Rows from the removed position on are re-bound so their bound positions stay
            // current.
            notifyItemRangeChanged(position, getItemCount());

            mItemManger.closeAllItems();
            int minMatchSize = getBettingCategory().getMinSelectMatchBettingAmount();
            // Below the category minimum the user is told and betting ends; otherwise only the end
            // of sale time is refreshed.
            if (selection.getCount() < minMatchSize) {
                showMessage(String.format(getString(SportsResources.String.betting_sports_error_betting_selected_match_not_enough), minMatchSize));
                onBettingComplete();
            } else {
                updateEndSaleTime();
            }
        }

        private void onMatchDetail(SportsBettingSalesDataItem item) {
            mItemManger.closeAllItems();
            showMatchDetail(item);
        }

        private Map<Integer, ArrayList<Option>> sortOptionGroups(Map<Integer, ArrayList<Option>> map) {
            // Orders play type groups by the id of each group's first option, so every group must
            // hold at least one option; groups whose first ids are 2 and 0 come out with the 0
            // group first.
            if (map.isEmpty()) {
                return new LinkedHashMap<>();
            }

            List<Map.Entry<Integer, ArrayList<Option>>> entries = new ArrayList<>(map.entrySet());
            Collections.sort(entries, (lhs, rhs) -> compareByOptionId(lhs, rhs));

            LinkedHashMap<Integer, ArrayList<Option>> sorted = new LinkedHashMap<>();
            for (Map.Entry<Integer, ArrayList<Option>> entry : entries) {
                sorted.put(entry.getKey(), entry.getValue());
            }
            return sorted;
        }

        private int compareByOptionId(Map.Entry<Integer, ArrayList<Option>> lhs, Map.Entry<Integer, ArrayList<Option>> rhs) {
            return Integer.compare(lhs.getValue().get(0).getId(), rhs.getValue().get(0).getId());
        }

        private void buildOptionRows(LinearLayout container, SportsBettingSalesDataItem match) {
            // Old rows are removed since holders are reused.
            container.removeAllViews();
            // The grouped layout uses a single row with one label built with playType -1; the
            // other layout gives each play type its own labeled row. Both show a centered
            // placeholder when nothing is selected.
            if (isGroupedLayout()) {
                Map<Integer, ArrayList<Option>> selectedOptions = sortOptionGroups(getSelectedOptions(match.getMatchId()));
                if (selectedOptions.isEmpty()) {
                    TextView noSelected = new TextView(getActivity());
                    noSelected.setText("未选中任何项");
                    noSelected.setGravity(Gravity.CENTER);
                    container.addView(noSelected, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                    return;
                }
                LinearLayout optionRow = new LinearLayout(getActivity());
                optionRow.setOrientation(LinearLayout.HORIZONTAL);
                optionRow.addView(buildOptionLabelView(-1, match), new LinearLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.MATCH_PARENT));

                for (Map.Entry<Integer, ArrayList<Option>> e : selectedOptions.entrySet()) {
                    View grid = buildOptionGrid(e, match);
                    // A null grid means the match has no odds for that play type, so the group is
                    // skipped.
                    if (grid == null) {
                        continue;
                    }
                    optionRow.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                container.addView(optionRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // one row per play type
                Map<Integer, ArrayList<Option>> selectedOptions = getSelectedOptions(match.getMatchId());
                if (selectedOptions.isEmpty()) {
                    TextView noSelected = new TextView(getActivity());
                    noSelected.setText("未选中任何项");
                    noSelected.setGravity(Gravity.CENTER);
                    container.addView(noSelected, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                    return;
                }
                int index = 0;
                for (Map.Entry<Integer, ArrayList<Option>> e : selectedOptions.entrySet()) {
                    View grid = buildOptionGrid(e, match);
                    if (grid == null) {
                        continue;
                    }
                    LinearLayout optionRow = new LinearLayout(getActivity());
                    optionRow.setOrientation(LinearLayout.HORIZONTAL);
                    optionRow.addView(buildOptionLabelView(e.getKey(), match), new LinearLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.MATCH_PARENT));

                    optionRow.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every row but the last of the map gets a bottom margin; with 2 groups only
                    // the first gets one.
                    if (index < getSelectedOptions(match.getMatchId()).size() - 1) {
                        rowLayoutParams.bottomMargin = itemMargin;
                    }
                    container.addView(optionRow, rowLayoutParams);
                    ++index;
                }
            }
        }

        private View buildOptionLabelView(int playType, SportsBettingSalesDataItem match) {
            // The label is also stored as the view's tag, and the subclass styles the view for the
            // play type.
            CharSequence label = buildOptionLabel(playType, match);

            TextView text = new TextView(getActivity());
            text.setTag(label);
            text.setText(label);
            text.setTextColor(ContextCompat.getColor(getActivity(), SportsResources.Color.core_white));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(SportsResources.Dimen.core_text_extra_extra_small));
            styleOddsView(playType, text, match);

            text.setGravity(Gravity.CENTER);
            return text;
        }

        private View buildOptionGrid(Map.Entry<Integer, ArrayList<Option>> optionGroup, SportsBettingSalesDataItem match) {
            // Each option's id indexes the odds array of the group's play type; the grid has
            // columnCount columns.
            OddsInfo odds = match.getOddsList().firstMatch(info -> isEntryPlayType(optionGroup, info));
            if (odds == null) {
                return null;
            }
            GridLayout optionGrid = new GridLayout(getActivity());
            optionGrid.setColumnCount(columnCount);
            int gridRow = 0, gridCol = 0;
            for (int i = 0; i < optionGroup.getValue().size(); i++) {
                Option o = optionGroup.getValue().get(i);
                View priceView = buildPriceView(odds.getOdds()[o.getId()], getOptionName(optionGroup.getKey(), o.getId()), buildOddsSpan(optionGroup.getKey(), match));
                GridLayout.LayoutParams optionParams = new GridLayout.LayoutParams(GridLayout.spec(gridRow), GridLayout.spec(gridCol));
                optionParams.width = itemWidth;
                optionParams.height = itemHeight;
                optionParams.leftMargin = itemMargin;
                // Row count, the ceiling of options over columns; 4 options give 2 rows, so row 0
                // gets a bottom margin and row 1 does not.
                int bottomMarginSplit = optionGroup.getValue().size() % columnCount == 0 ? optionGroup.getValue().size() / columnCount : optionGroup.getValue().size() / columnCount + 1;
                if (gridRow < bottomMarginSplit - 1) {
                    optionParams.bottomMargin = itemMargin;
                }
                optionGrid.addView(priceView, optionParams);
                if (gridCol == optionGrid.getColumnCount() - 1) {
                    gridCol = 0;
                    ++gridRow;
                } else {
                    ++gridCol;
                }
            }
            return optionGrid;
        }

        private Boolean isEntryPlayType(Map.Entry<Integer, ArrayList<Option>> optionGroup, OddsInfo odds) {
            return odds.getPlayType() == optionGroup.getKey();
        }

        private View buildPriceView(float odds, String optionName, SpannableStringBuilder oddsSpan) {
            TextView text = new TextView(getActivity());
            SpannableStringBuilder span = new SpannableStringBuilder();
            // Every 让 is removed from the option name; the subclass's odds span follows, then a
            // line break and the formatted odds in the tertiary color at 12 dp.
            span.append(optionName.replace("让", ""));
            if (oddsSpan != null) {
                span.append(oddsSpan);
            }
            span.append("\n");
            int start = span.length();
            span.append(OddsFormats.ODDS_FORMAT.format(odds));
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), SportsResources.Color.core_text_tertiary)), start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 12)), start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            text.setText(span);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(SportsResources.Dimen.core_text_medium));
            text.setGravity(Gravity.CENTER);
            text.setTextColor(ContextCompat.getColor(getActivity(), SportsResources.Color.core_text_primary));
            text.setBackgroundResource(SportsResources.Drawable.core_border);
            return text;
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(SportsResources.Layout.betting_sports_comfirm_item, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItemHolder(final ItemViewHolder holder, int position) {
            // Binds match number, name in its parsed color (black if parsing fails), teams and
            // option rows, then the dan box and click handlers.
            final SportsBettingSalesDataItem match = selectedMatches.get(position);

            holder.matchNumberView.setText(match.getMatchNo());
            holder.matchNameView.setText(match.getMatchName());
            holder.matchNameView.setTextColor(ColorUtil.parseColor(match.getMatchColor(), Color.BLACK));
            String teams = match.getHomeTeam() + " VS " + match.getGuestTeam();
            holder.teamView.setText(teams);
            buildOptionRows(holder.contentLayout, match);

            //胆的状态
            updateDanState(holder.danCheckBox, match.getMatchId());
            holder.danCheckBox.setOnClickListener(v -> onDanToggled(holder, match, v));

            holder.deleteView.setOnClickListener(v -> onDeleteClicked(holder, v));
            holder.contentLayout.setOnClickListener(v -> onContentClicked(match, v));
            holder.swipeView.setShowMode(SwipeLayout.ShowMode.LayDown);
            // Registering with the item manager lets Single mode close other open rows.
            mItemManger.bindView(holder.itemView, position);
        }

        private void onDanToggled(ItemViewHolder holder, SportsBettingSalesDataItem match, View v) {
            // The box is toggled at once, and the selection is updated to match.
            holder.danCheckBox.toggle();
            selection.toggleDan(match.getMatchId());
        }

        private void onDeleteClicked(ItemViewHolder holder, View v) {
            // The position is read at click time so deletions since binding are taken into
            // account.
            removeMatchAt(holder.getAdapterPosition());
        }

        private void onContentClicked(SportsBettingSalesDataItem match, View v) {
            onMatchDetail(match);
        }

        private void updateDanState(CheckedTextView danCheckBox, int id) {
            // The box is disabled, with its checked state unchanged, when the match is not
            // selected or has no options; otherwise it is enabled and checked to match its dan
            // flag.
            if (!selection.contain(id) || selection.getOptionCount(id) == 0) {
                danCheckBox.setEnabled(false);
            } else {
                if (selection.contain(id) && selection.isDan(id)) {
                    danCheckBox.setEnabled(true);
                    danCheckBox.setChecked(true);
                } else {
                    danCheckBox.setEnabled(true);
                    danCheckBox.setChecked(false);
                }
            }
        }
    }
}
