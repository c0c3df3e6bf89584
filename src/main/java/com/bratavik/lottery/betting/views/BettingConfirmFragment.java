/*
 * Base screen for confirming a bet and submitting it. restoreState loads the betting and share
 * configs from BaseDataManager and closes the screen when either is missing. onViewCreated ties
 * the multiple input to multipleSubject, recomputes costSubject from getBetCount whenever the
 * multiple changes, and turns self-buy and share-buy clicks into submitBuy calls. submitBuy
 * validates the bet and posts a SubmitEvent on the event bus. The first such event adds a
 * SubmitFragment child, waits for that child's ResumeEvent, then posts the event again so the
 * child receives it. The child's NavigationEvent leads to onSubmitResult, and every subscription
 * lives in one composite released in onDestroyView.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.listeners.BettingCompleteListener;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.utils.BettingUtils;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.BuyType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.views.ResumeAwareFragment;
import com.bratavik.lottery.core.widgets.ResizeLayout;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 确认投注信息并提交投注的界面基类。
 */
public abstract class BettingConfirmFragment extends BaseLotteryFragment implements BettingCompleteListener {

    private static final String TAG_PREFIX = "BettingConfirmFragment.";

    protected static final int REQUEST_CODE = 1;

    /**
     * Tag under which the SubmitFragment child is added; it is used both to detect an existing
     * child and to recognise that child's resume event.
     */
    public static final String SUBMIT_TAG = TAG_PREFIX + "SUBMIT";

    /**
     * Filled in by restoreState; submitBuy reads shareBettingConfig to enforce the minimum cost
     * for shared schemes.
     */
    protected BasicData.BettingConfig bettingConfig;
    protected BasicData.ShareBettingConfig shareBettingConfig;

    private Subscription subscription = Subscriptions.empty();

    protected ValueSubject<Integer> priceSubject = ValueSubject.create(0);

    /**
     * 记录当前选定的倍数
     */
    protected ValueSubject<Integer> multipleSubject = ValueSubject.create(1);
    /**
     * 记录当前选定的价格
     */
    protected ValueSubject<Integer> costSubject = ValueSubject.create(0);

    /**
     * Shows an error and finishes when the base data, its betting config or the config's share
     * part is missing, so the rest of the screen can assume both configs are set.
     */
    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);
        if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getBettingConfig() != null) {
            bettingConfig = BaseDataManager.getInstance().getData().getBettingConfig();
            shareBettingConfig = bettingConfig.getShare();
            if (shareBettingConfig == null) {
                showMessage(getString(R.string.betting_error_betting_config_not_found));
                finish();
            }
        } else {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> eventSubject = getEventSubject();

        final EditText multipleEdit = (EditText) view.findViewById(R.id.betting_edit_text_multiple);
        View selfBuyView = view.findViewById(R.id.betting_self_buy);
        View shareBuyView = view.findViewById(R.id.betting_share_buy);

        final CompositeSubscription composite = new CompositeSubscription();
        subscription = composite;

        // The whole multiple-input setup is skipped for layouts that have no multiple field,
        // leaving multipleSubject at its initial value of 1.
        if (multipleEdit != null) {
            // 投注界面倍数控件的函数
            ResizeLayout resizeLayout = (ResizeLayout) view.findViewById(R.id.betting_confirm_root);
            if (resizeLayout != null) {
                resizeLayout.setOnSoftInputStateChangedListener(new ResizeLayout.OnSoftInputStateChangedListener() {
                    @Override
                    public void onSoftInputStateChanged(boolean visible) {
                        // Selecting all the text when the keyboard opens lets the next keystrokes
                        // replace the old multiple; clearing focus when the keyboard closes ends
                        // editing.
                        if (visible) {
                            multipleEdit.selectAll();
                        } else {
                            multipleEdit.clearFocus();
                        }
                    }
                });
                // Moves focus to the root layout so the multiple field does not start out focused.
                resizeLayout.requestFocusFromTouch();
            }
            // The value from getMaxMultiple limits the number of characters, not the number
            // itself; for example, 3 allows up to 999.
            multipleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxMultiple())});
            multipleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int v = BettingUtils.parseIntSafe(s.toString());
                    // Any text that parses to 0 is replaced with "1". That setText fires this
                    // watcher again with "1", which then publishes a multiple of 1.
                    if (v == 0) {
                        multipleEdit.setText("1");
                        multipleEdit.selectAll();
                    } else {
                        // 更新显示的金额
                        multipleSubject.set(v);
                    }
                }
            });
        }

        if (selfBuyView != null) {
            composite.add(com.jakewharton.rxbinding.view.RxView.clicks(selfBuyView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    submitBuy(BuyType.Self);
                }
            }));

            // In store-review mode the self-buy button is hidden, though its click binding is
            // still registered.
            if (AppEnvironment.isStoreReviewNow()) {
                selfBuyView.setVisibility(View.GONE);
            }
        }

        if (shareBuyView != null) {
            composite.add(com.jakewharton.rxbinding.view.RxView.clicks(shareBuyView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    submitBuy(BuyType.Share);
                }
            }));
        }

        // 发布新的金额
        composite.add(
                multipleSubject.subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Every new multiple republishes the cost from the subclass's getBetCount,
                        // which submitBuy later checks against zero and the share minimum.
                        costSubject.set(getBetCount());
                    }
                })
        );

        // 监听提交页面返回的操作事件
        composite.add(
                eventSubject.ofType(SubmitFragment.NavigationEvent.class)
                        .subscribe(new Action1<SubmitFragment.NavigationEvent>() {
                            @Override
                            public void call(SubmitFragment.NavigationEvent navigation) {
                                onSubmitResult(navigation.getPage());
                            }
                        })
        );

        // 监听提交投注的事件
        final SerialSubscription submitSubscription = new SerialSubscription();
        composite.add(submitSubscription);
        submitSubscription.set(eventSubject.ofType(SubmitFragment.SubmitEvent.class).subscribe(new Action1<SubmitFragment.SubmitEvent>() {
            @Override
            public void call(final SubmitFragment.SubmitEvent event) {

                // 提交页面已存在时不再处理
                if (getChildFragmentManager().findFragmentByTag(SUBMIT_TAG) != null) {
                    submitSubscription.unsubscribe();
                    return;
                }

                // One resume listener is created per handled submit and added to the composite so
                // onDestroyView also releases it.
                final SerialSubscription resumeSubscription = new SerialSubscription();
                composite.add(resumeSubscription);
                // 等提交页面恢复后再转发提交事件
                resumeSubscription.set(eventSubject.ofType(ResumeAwareFragment.ResumeEvent.class)
                        .subscribe(new Action1<ResumeAwareFragment.ResumeEvent>() {
                            @Override
                            public void call(ResumeAwareFragment.ResumeEvent resume) {
                                // Resume events from other fragments are ignored; only the
                                // SubmitFragment added under SUBMIT_TAG triggers the re-post.
                                if (!SUBMIT_TAG.equals(resume.getFragment().getTag())) {
                                    return;
                                }
                                // Posts the original event again once the child is active to
                                // receive it. No loop is possible, because submitSubscription has
                                // already been unsubscribed.
                                eventSubject.onNext(event);
                                resumeSubscription.unsubscribe();
                            }
                        }));

                // commitAllowingStateLoss lets the child be added even if the state has already
                // been saved.
                getChildFragmentManager().beginTransaction().add(SubmitFragment.newInstance(), SUBMIT_TAG).commitAllowingStateLoss();
                submitSubscription.unsubscribe();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * 检查当前玩法是否正在暂停销售
     */
    protected boolean isSalesDisabled() {
        if (BaseDataManager.getInstance().getData() == null) {
            return false;
        }
        ArrayWrapper<BasicData.LotterySalesInfo> salesInfo = BaseDataManager.getInstance().getData().getLotterySalesInfos();
        if (salesInfo == null) {
            return false;
        }
        BasicData.LotterySalesInfo currentSalesInfo = salesInfo.firstMatch(new Func1<BasicData.LotterySalesInfo, Boolean>() {
            @Override
            public Boolean call(BasicData.LotterySalesInfo info) {
                // Matches the current type's own id exactly, without the traditional-sports
                // mapping used by the category screen's isSalesHidden.
                return info.getLotteryType() == getCurrentLotteryType().getId();
            }
        });
        // A missing base data, sales list or matching entry counts as not disabled.
        return currentSalesInfo != null && currentSalesInfo.isDisable();
    }

    /**
     * 提交订单。
     *
     * @param type 自购订单还是合买分享订单。
     */
    protected void submitBuy(BuyType type) {
        // The checks run in order: sales suspended, zero cost, then the subclass hook canSubmit.
        // The scheme content is built only after all three pass.
        if (isSalesDisabled()) {
            showMessage(R.string.betting_suspended_sales_tips);
            return;
        }
        if (costSubject.get() == 0) {
            showMessage(R.string.betting_err_cost_0);
            return;
        }

        if (!canSubmit()) {
            return;
        }
        SchemeCreateRequest.BaseSchemeContent content = buildSchemeContent();

        switch (type) {
            case Self:
                getEventSubject().onNext(SubmitFragment.SubmitEvent.newSelfEvent(content.getCost(), content, false));
                break;
            case Share:
                // Shared schemes must reach the configured minimum cost; for example, with a
                // minimum of 10 and a cost of 6, the formatted message shows 10 and nothing is
                // posted.
                if (costSubject.get() < shareBettingConfig.getSchemeCostMin()) {
                    showMessage(String.format(getString(R.string.betting_err_share_buy_cost_not_enough), shareBettingConfig.getSchemeCostMin()));
                } else {
                    getEventSubject().onNext(SubmitFragment.SubmitEvent.newShareEvent(content.getCost(), content, false));
                }
                break;
        }
    }

    /**
     * 提交完成后的后续处理：清除投注、关闭当前界面并按需跳转。
     */
    protected void onSubmitResult(SubmitFragment.NextPage next) {
        // The bet is cleared and the screen closed before any follow-up screen opens; any page
        // other than the two record pages simply closes the screen.
        clearBetting();
        hideProgress();
        finish();

        if (next.equals(SubmitFragment.NextPage.BettingRecords)) {
            startActivity(ServiceLocator.get(IntentFactory.class).openBettingRecords());
        } else if (next.equals(SubmitFragment.NextPage.ChaseRecords)) {
            startActivity(ServiceLocator.get(IntentFactory.class).openChaseRecords());
        }
    }

    protected abstract LotteryType getCurrentLotteryType();

    protected abstract SchemeCreateRequest.BaseSchemeContent buildSchemeContent();

    protected abstract void clearBetting();

    /**
     * Called when betting finishes through the listener; it hides progress and closes the screen
     * without clearing the bet.
     */
    @Override
    public void onBettingComplete() {
        hideProgress();
        finish();
    }

    /**
     * Used as the maximum number of characters in the multiple field.
     */
    protected abstract int getMaxMultiple();

    /**
     * Its result becomes the published cost each time the multiple changes.
     */
    protected abstract int getBetCount();

    /**
     * 子类覆写这个方法，进行手动验证，true表示验证成功，否则，不能提交订单。
     * 在执行{@link #submitBuy(BuyType)}时执行。
     */
    protected boolean canSubmit() {
        return true;
    }

    protected abstract void hideProgress();
}
