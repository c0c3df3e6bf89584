/*
 * Lets the user pick one of their refundable orders and submit a refund amount for it.
 * onViewCreated wires status events to a blocking progress dialog, opens an order picker when the
 * order-id row is tapped, and starts loading the orders. The loaded list is kept in orders, and
 * the chosen entry is pushed into selectedOrder. Each selected order re-binds the submit button so
 * that it is enabled only when the typed amount is valid for that order. Submitting posts
 * StatusEvent(true), sends the refund request and posts StatusEvent(false) when it ends; a
 * successful response finishes the screen.
 */
package com.bratavik.lottery.member.views.refund;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.RefundOrder;
import com.bratavik.lottery.member.requests.RefundOrderRequest;
import com.bratavik.lottery.member.requests.RefundRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RefundFragment extends BaseLotteryFragment implements ActivityCallbacks {
    /**
     * Four numbered reminder lines, put into the tips view as-is in onViewCreated.
     */
    private static final String tips = "提醒：\n" + "1、48小时内处理，7个工作日到账。\n"
            + "2、限60天内单号，每单仅退1次。\n" + "3、退款金额不能大于单号显示金额。\n" + "4、支付平台收取每笔退款不高于2%手续费。";
    /**
     * Tag the order action sheet is shown under; onEvent compares dialog tags with it so picker
     * results are handled here and other dialogs go to super.
     */
    private static final String ordersTag = "REFUND_ORDERS";
    /**
     * Holds the one order load in flight: setting a new load unsubscribes the previous one, so a
     * retry replaces rather than stacks requests. onDestroyView unsubscribes it.
     */
    private final SerialSubscription orderSubscription = new SerialSubscription();
    /**
     * Set by showLoading on an enabled status event and cleared to null on a disabled one.
     */
    private Dialog progressDialog;
    /**
     * Created in the constructor, so it exists before onViewCreated subscribes to it. showOrders
     * and onEvent set it, and submitRefund and showOrderPicker read it.
     */
    private ValueSubject<RefundOrder> selectedOrder;
    /**
     * Starts as the empty subscription so that onDestroyView can unsubscribe it even when
     * onViewCreated never replaced it.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    /**
     * null means not loaded yet or the load failed, so a tap reloads. An empty list means there is
     * nothing refundable, so a tap does nothing. Otherwise it is the picker's list.
     */
    private ArrayList<RefundOrder> orders;

    public RefundFragment() {
        this.selectedOrder = ValueSubject.create();
    }

    public static Fragment newInstance() {
        return new RefundFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_refund, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view-scoped subscription goes into this one composite, which is kept in
        // viewSubscription so that onDestroyView can drop them all at once.
        CompositeSubscription subscriptions = new CompositeSubscription();
        this.viewSubscription = subscriptions;

        final EditText moneyView = (EditText) view.findViewById(MemberResources.Id.member_refund_money);
        final TextView refundIdView = (TextView) view.findViewById(MemberResources.Id.member_refund_id);
        View refundIdContainer = view.findViewById(MemberResources.Id.member_refund_id_container);
        Button submitButton = (Button) view.findViewById(MemberResources.Id.member_refund_submit);
        final TextView tipsView = (TextView) view.findViewById(MemberResources.Id.member_refund_tips);

        tipsView.setText(tips);

        // submitRefund posts these status events, so the dialog covers the time a refund is being
        // submitted.
        subscriptions.add(getEventSubject().ofType(StatusEvent.class)
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent event) {
                        showLoading(event);
                    }
                }));

        // The order load and the refund submission both lift this state's operator. canSelectOrder
        // is false while it is pending, which keeps submit disabled during a load or a submission.
        final State.Reference loadState = State.Reference.create();
        final BooleanObservable canSelectOrder = loadState.isPending().not()
                .and(State.Reference.create().isPending().not());

        // Wrapped as an action so the picker can retry the load when orders is null.
        final Action0 loadOrders = new Action0() {
            @Override
            public void call() {
                loadRefundOrders(refundIdView, loadState);
            }
        };
        subscriptions.add(RxView.clicks(refundIdContainer)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void value) {
                        showOrderPicker(loadOrders, value);
                    }
                }));

        final Func2<RefundOrder, String, Boolean> isAmountValid = new Func2<RefundOrder, String, Boolean>() {
            @Override
            public Boolean call(RefundOrder refundOrder, String amount) {
                return isAmountValid(refundOrder, amount);
            }
        };
        // Each emitted order runs bindOrder, which ignores null and otherwise shows the order id
        // and binds the submit button's enabled state for that order.
        subscriptions.add(selectedOrder.subscribe(new Action1<RefundOrder>() {
            @Override
            public void call(RefundOrder refundOrder) {
                bindOrder(refundIdView, subscriptions, moneyView, isAmountValid, canSelectOrder, submitButton, refundOrder);
            }
        }));

        // Bindings receives the returned request subscription from this click handler.
        Func0<Subscription> submitRefund = new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return submitRefund(moneyView, loadState);
            }
        };
        subscriptions.add(Bindings.bind(submitButton).onClick(submitRefund));

        // The first order load starts as soon as the view is created; later loads only happen from
        // a tap after a failure.
        loadOrders.call();
    }

    /**
     * An enabled event shows a dialog that cannot be cancelled. A disabled event dismisses it if
     * it is showing, ignores any exception from dismiss, and always clears the field, so extra
     * disabled events do nothing.
     */
    private void showLoading(StatusEvent event) {
        if (event.isEnabled()) {
            progressDialog = LoadingDialogs.show(getActivity());
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            progressDialog = null;
        }
    }

    /**
     * Shows a querying message in the order-id view while the request runs. Lifting loadState's
     * operator marks the request as pending, and storing the subscription in orderSubscription
     * cancels any earlier load.
     */
    private void loadRefundOrders(final TextView view, State.Reference loadState) {
        view.setText("正在查询可退款的充值单号...");
        Observable<ArrayList<RefundOrder>> requestObservable = RefundOrderRequest.create()
                .asBodyObservable()
                .lift(loadState.<ArrayList<RefundOrder>>operator());
        orderSubscription.set(requestObservable.subscribe(
                new Action1<ArrayList<RefundOrder>>() {
                    @Override
                    public void call(ArrayList<RefundOrder> refundOrders) {
                        showOrders(view, refundOrders);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RefundFragment.this.showLoadError(view, throwable);
                    }
                }));
    }

    /**
     * An empty list shows a no-orders message and stores an empty list, so later taps neither
     * reload nor open the picker. Otherwise the list is kept and its first entry is selected; with
     * orders [A, B], A becomes the bound order.
     */
    private void showOrders(TextView view, ArrayList<RefundOrder> refundOrders) {
        if (refundOrders != null && refundOrders.size() == 0) {
            view.setText("没有可退款的充值单号");
            orders = new ArrayList<>();
        } else {
            this.orders = refundOrders;
            selectedOrder.set(refundOrders.get(0));
        }
    }

    /**
     * Resetting orders to null makes the next tap on the order row reload, matching the retry text
     * shown here.
     */
    private void showLoadError(TextView view, Throwable throwable) {
        view.setText("获取可退款订单失败，点击重试");
        orders = null;
        showMessage(MemberResources.Strings.core_err_load_failure);
    }

    /**
     * A null orders list reloads. A non-empty list opens the picker only if an order is selected:
     * each order becomes a KeyValueInfo keyed by its id and labelled by describeOrder, and the
     * current order is passed as the preselected entry. setTargetFragment routes the sheet's
     * result back to onEvent, and the sheet is shown only while a fragment manager exists.
     */
    private void showOrderPicker(Action0 loadData, Void value) {
        if (orders == null) {
            loadData.call();
        } else if (orders.size() > 0 && selectedOrder.get() != null) {
            ArrayList<KeyValueInfo> dataSource = new ArrayList<>();
            for (RefundOrder order : orders) {
                dataSource.add(new KeyValueInfo(order.getOrderId(), describeOrder(order)));
            }
            DialogFragment fragment = ActionSheetBuilder.create(DirectionType.Bottom,
                    "退款订单", dataSource,
                    new KeyValueInfo(selectedOrder.get().getOrderId(), selectedOrder.get().getOrderId()))
                    .create();
            fragment.setTargetFragment(RefundFragment.this, 0);
            if (getFragmentManager() != null) {
                fragment.show(getFragmentManager(), ordersTag);
            }
        }
    }

    /**
     * The && order checks empty text and a null order before any BigDecimal parse. With money
     * 50.00, "50" and "12.5" pass, and "50.01" and text that does not parse, such as ".", fail.
     */
    private static Boolean isAmountValid(RefundOrder order, String costText) {
        try {
            return !TextUtils.isEmpty(costText)
                    && order != null
                    && order.getMoney().compareTo(new BigDecimal(costText)) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Static, so it works only from its arguments. Because RxTextView.textChanges feeds
     * enableSubmit, the amount is checked again on every edit, and the button is enabled only when
     * enableButton and that check are both true.
     */
    private static void bindOrder(TextView view,
                                  CompositeSubscription subscription,
                                  EditText editCost,
                                  final Func2<RefundOrder, String, Boolean> isAmountValid,
                                  final BooleanObservable enableButton,
                                  Button submitButton,
                                  final RefundOrder order) {
        if (order == null) {
            return;
        }
        view.setText(String.valueOf(order.getOrderId()));
        BooleanObservable enableSubmit = BooleanObservable.ofMapped(RxTextView.textChanges(editCost), new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence text) {
                return isAmountValid.call(order, text.toString());
            }
        });
        subscription.add(Bindings.bind(submitButton)
                .enabled
                .bind(enableButton.and(enableSubmit)));
    }

    private Subscription submitRefund(EditText editCost, State.Reference loadState) {
        // Parsing here depends on the button being enabled only while isAmountValid accepts the
        // text.
        BigDecimal cost = new BigDecimal(editCost.getText().toString());
        // The dialog is shown before the request, and doOnTerminate hides it on either completion
        // or error.
        getEventSubject().onNext(StatusEvent.of(true));
        return RefundRequest.create()
                .setOrderId(String.valueOf(selectedOrder.get().getOrderId()))
                .setMoney(cost)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        endSubmitting();
                    }
                })
                .lift(loadState.<LotteryResponse>operator())
                .subscribe(new Action1<LotteryResponse>() {
                               @Override
                               public void call(LotteryResponse response) {
                                   onRefundResponse(response);
                               }
                           },
                        ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.Strings.member_drawback_failure)));
    }

    private void endSubmitting() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Any non-empty server message is shown whatever the outcome; only a successful response
     * finishes the screen.
     */
    private void onRefundResponse(LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        if (response.isSuccess()) {
            finish();
        }
    }

    /**
     * The label joins the order id with its money, formatted by AppConstants.MONEY_FORMAT.
     */
    private String describeOrder(RefundOrder order) {
        return "订单号：" + order.getOrderId() + "   （" + AppConstants.MONEY_FORMAT.format(order.getMoney()) + "元）";
    }

    /**
     * Only an ActionSheetResult from the sheet tagged ordersTag is handled here. The sheet is
     * dismissed, and the first order in orders whose id matches the picked key becomes the
     * selected order.
     */
    @Override
    public void onEvent(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
        if (ordersTag.equals(dialogFragment.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                final ActionSheetResult result = (ActionSheetResult) event;
                dialogFragment.dismiss();
                selectedOrder.set(ListUtil.first(orders, new Func1<RefundOrder, Boolean>() {
                    @Override
                    public Boolean call(RefundOrder order) {
                        return isSameOrder(result, order);
                    }
                }));
            }
        } else {
            super.onEvent(dialogFragment, event);
        }
    }

    /**
     * The key is cast to Integer and compared with the order id; showOrderPicker uses order ids as
     * the keys.
     */
    private static Boolean isSameOrder(ActionSheetResult result, RefundOrder order) {
        return order.getOrderId() == ((Integer) result.getItem().getKey());
    }

    /**
     * Drops the pending order load and all view subscriptions before the views go away, so no
     * callback touches destroyed views, and closes the progress dialog that they would close.
     */
    @Override
    public void onDestroyView() {
        orderSubscription.unsubscribe();
        viewSubscription.unsubscribe();
        showLoading(StatusEvent.of(false));
        super.onDestroyView();
    }
}
