/*
 * Lists store goods of one type and runs the purchase flow for them. The type selects the prize or
 * the prop request and the wording used in dialogs. A buy click goes to confirmBuy, which saves
 * the chosen goods in fields, then opens either a phone-number exchange dialog (for a calls prize)
 * or a buy confirmation. The dialog results come back through onEvent, keyed by dialog tag, and
 * lead to checkPayPassword. That method then asks for a pay password or buys at once. Login
 * screens return through onActivityResult to resume the flow. Each purchase runs in
 * buySubscription and posts StatusEvents, which open and close the loading dialog.
 */
package com.bratavik.lottery.guess.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.BaseItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.betting.dialog.GuessExchangeDialogFragment;
import com.bratavik.lottery.guess.betting.dialog.GuessTipsDialogFragment;
import com.bratavik.lottery.guess.defines.GoodType;
import com.bratavik.lottery.guess.defines.GuessConstant;
import com.bratavik.lottery.guess.helper.GuessDialogHelper;
import com.bratavik.lottery.guess.models.GuessStoreGoodsInfo;
import com.bratavik.lottery.guess.models.GuessStoreRecords;
import com.bratavik.lottery.guess.requests.GuessBuyPrizeRequest;
import com.bratavik.lottery.guess.requests.GuessBuyPropRequest;
import com.bratavik.lottery.guess.requests.GuessStorePrizeRequest;
import com.bratavik.lottery.guess.requests.GuessStorePropRequest;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 商城商品列表
 */
public class StoreListFragment extends BaseItemView {

    private static final String TYPE_ARG = "GuessStoreListFragment_TYPE";

    /**
     * These two codes both start the login screen but resume different steps. REQUEST_LOGIN
     * re-enters checkPayPassword, and REQUEST_RECHARGE reopens the exchange dialog through
     * showConfirmDialog.
     */
    private static final int REQUEST_LOGIN = nextRequestCode();

    private static final int REQUEST_RECHARGE = nextRequestCode();

    /**
     * This holds at most one purchase request. Setting a new one unsubscribes the previous one, so
     * a second purchase drops the first one's callbacks. onDestroyView clears it.
     */
    private final SerialSubscription buySubscription = new SerialSubscription();

    /**
     * This is compared with GuessConstant.StoreTypePrize to choose the data request, the dialog
     * wording, the pay-password status checked and whether buyPrize or buyProp runs.
     */
    private int type = 0;

    /**
     * This holds the dialog opened by the latest enabling StatusEvent. It is set back to null when
     * a disabling event arrives.
     */
    private Dialog progressDialog;

    //购买信息记录：道具id，道具名称，说明，是否是话费，话费充值号码，截止时间文本
    private int prizeId;
    private String goodsName;
    private String explain;
    private boolean isCallsGood;
    /**
     * confirmBuy resets this to null, and only the exchange dialog result sets it. It is sent only
     * when isCallsGood is true.
     */
    private String phoneNumber;
    private String deadlineText;

    @Override
    protected ObservableListAdapter createAdapter() {
        // createStoreListAdapter builds the StoreListAdapter used for the rows.
        return createStoreListAdapter();
    }

    public static StoreListFragment newInstance(int type) {
        StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    protected static Bundle createArguments(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_ARG, type);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TYPE_ARG, type);
    }

    /**
     * 从参数恢复类型
     *
     * @param savedInstanceState 保存状态
     * @param arguments          参数
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        if (arguments != null) {
            // A missing key falls back to GuessConstant.StoreTypeProp. Null arguments leave type
            // at 0.
            type = arguments.getInt(TYPE_ARG, GuessConstant.StoreTypeProp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_store_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoRefreshOnLayout();
        // The dataStore subscription below updates this header from each emitted GuessStoreRecords
        // until the view is destroyed.
        TextView headerDateView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_store_header_date);

        ((rx.Observable<GuessStoreRecords>) dataStore.asObservable()).compose(this.<GuessStoreRecords>bindUntilDestroyView())
                .subscribe(items -> showDeadline(headerDateView, items));

        // The StatusEvents posted by buyPrize, buyProp and their terminate hooks arrive here and
        // open or close the loading dialog.
        getEventSubject().ofType(StatusEvent.class).compose(this.<StatusEvent>bindUntilDestroyView())
                .subscribe(event -> showLoading(event));
    }

    private void showDeadline(TextView textView, GuessStoreRecords items) {
        // An empty or null deadline hides the header. Otherwise the header shows the deadline
        // text.
        deadlineText = items.getDeadlineText();
        if (TextUtils.isEmpty(deadlineText)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(deadlineText);
        }
    }

    private void showLoading(StatusEvent event) {
        if (event.isEnabled()) {
            progressDialog = LoadingDialogs.show(getActivity());
            // The dialog is not cancelable, so only a later disabling StatusEvent closes it.
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            // The reference is cleared even when the dialog was not showing or dismiss threw, so
            // the next enabling event starts fresh.
            progressDialog = null;
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Results are routed by the dialog's tag. Each branch acts only on its expected event
        // class and dismisses the dialog first, and unknown tags go to the base class. A normal
        // purchase runs TAG_BUY_PRIZE, then checkPayPassword, then TAG_PAY_PWD_PRIZE with the
        // password, then buyPrize or buyProp. A calls prize runs TAG_EXCHANGE_TYPE instead of
        // TAG_BUY_PRIZE.
        if (GuessDialogHelper.TAG_PAY_PWD_PRIZE.equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                GuessTipsDialogFragment.PayPasswordResult payResult = (GuessTipsDialogFragment.PayPasswordResult) event;
                dialog.dismiss();
                // The store type decides which request runs. The password comes from the dialog,
                // and the phone number is sent only for a calls prize.
                if (type == GuessConstant.StoreTypePrize) {
                    //购买奖品
                    buyPrize(prizeId, payResult.getValue(), isCallsGood ? phoneNumber : null);
                } else {
                    //购买道具
                    buyProp(prizeId, payResult.getValue());
                }
            }
        } else if (GuessDialogHelper.TAG_BUY_PRIZE.equals(dialog.getTag())) {
            // Here PayPasswordResult only signals confirmation; its value is not read.
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                dialog.dismiss();
                checkPayPassword();
            }
        } else if (GuessDialogHelper.TAG_SUCCEED_BUY_PRIZE_STORE.equals(dialog.getTag())) {
            //确认购买
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                dialog.dismiss();
                Intent intent = ServiceLocator.get(IntentFactory.class).openMyPrizes();
                startActivity(intent);
            }
        } else if (GuessDialogHelper.TAG_SUCCEED_BUY_PROP.equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                dialog.dismiss();
                // After the prop purchase success dialog is confirmed, the fragment closes through
                // finish().
                finish();
            }
        } else if (GuessDialogHelper.TAG_RECHARGE_CASH.equals(dialog.getTag())) {
            //去充值
            if (GuessTipsDialogFragment.PayPasswordResult.class.isInstance(event)) {
                dialog.dismiss();
                Intent intent = ServiceLocator.get(IntentFactory.class).openRecharge();
                startActivity(intent);

            }
        } else if (GuessDialogHelper.TAG_EXCHANGE_TYPE.equals(dialog.getTag())) {
            //充值号码
            if (GuessExchangeDialogFragment.ExchangeText.class.isInstance(event)) {
                dialog.dismiss();
                GuessExchangeDialogFragment.ExchangeText text = (GuessExchangeDialogFragment.ExchangeText) event;
                phoneNumber = text.getText();
                checkPayPassword();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    /**
     * This overwrites all the per-purchase fields that later steps read. phoneNumber is cleared so
     * that a number entered for an earlier calls prize is never reused.
     */
    private void confirmBuy(int prizeId, String prizeText, Integer goodsType, String payText, String explain) {
        this.prizeId = prizeId;
        this.goodsName = prizeText;
        this.explain = explain;
        phoneNumber = null;
        // This local type shadows the field, so the store type is read as this.type in the lines
        // below.
        GoodType type = GoodType.getGoodType(goodsType);
        //判断是否为话费奖品
        isCallsGood = this.type == GuessConstant.StoreTypePrize
                && type != null
                && GoodType.Calls.equals(type);

        if(isCallsGood){
            showConfirmDialog(goodsName, explain);
        }else{
            // The prize store asks to confirm an exchange and the prop store asks to confirm a
            // purchase. The prize name is appended to either prompt.
            GuessDialogHelper.showBuyPrizeDialog(this,
                    this.type == GuessConstant.StoreTypePrize ? "是否确认兑换" + prizeText : "是否确认购买" + prizeText,
                    payText, explain);
        }
    }

    private void showConfirmDialog(String prizeText, String explain){
        //判断是否登录
        if (!UserLoginManager.getInstance().isLoggedIn()) {
            //跳转到登录
            Intent intent = ServiceLocator.get(IntentFactory.class).openLogin();
            // Using REQUEST_RECHARGE makes onActivityResult reopen this dialog with the saved
            // goodsName and explain once the user is logged in.
            startActivityForResult(intent, REQUEST_RECHARGE);
        } else {
            // The goods name is wrapped in a font tag, so the dialog is expected to render HTML.
            // The user's full phone number is passed to the dialog as well.
            String payText = "是否确认兑换" + String.format("<font color='#e9a528'>%s</font>", prizeText);
            GuessDialogHelper.showExchangeDialog(this, payText, explain,
                    UserLoginManager.getInstance().getUserInfo().getPhoneNumberFull(),
                    getString(GuessResourceIds.StringRes.guess_top_up_tips));
        }
    }

    //查询支付密码
    private void checkPayPassword(){
        // needCheck is true only in the prize store. It chooses both the pay-password status to
        // test and which purchase request runs.
        boolean needCheck = type == GuessConstant.StoreTypePrize;
        final UserInfo user = UserLoginManager.getInstance().getUserInfo();
        if(user == null){
            Intent intent = ServiceLocator.get(IntentFactory.class).openLogin();
            // Either branch of the conditional passes REQUEST_LOGIN, so a successful login
            // re-enters this method.
            startActivityForResult(intent, needCheck ? REQUEST_LOGIN : REQUEST_LOGIN);
        }else {
            // The prize store asks for a password when the virtual-payment status is set, and the
            // prop store when the cash-payment status is set. Otherwise the purchase is sent with
            // a null password.
            if(needCheck ? user.getPayPasswordStatus().isVirtualPayment() : user.getPayPasswordStatus().isCashPayment()){
                GuessDialogHelper.showPayPasswordDialog(this, GuessDialogHelper.TAG_PAY_PWD_PRIZE);
            }else if(needCheck){
                //兑换奖品
                buyPrize(prizeId, null, isCallsGood ? phoneNumber : null);
            }else{
                //购买道具
                buyProp(prizeId, null);
            }
        }
    }

    /**
     * 兑换奖品
     */
    private void buyPrize(int prizeId, String payPwd, String phoneNumber) {
        // The loading dialog opens before the request starts. doOnTerminate closes it on both
        // success and error.
        getEventSubject().onNext(StatusEvent.of(true));
        buySubscription.set(GuessBuyPrizeRequest.create().setPrizeId(prizeId)
                .setPayPassword(payPwd).setPhoneNumber(phoneNumber)
                .asSimpleObservable()
                .doOnTerminate(() -> dismissPrizeLoading())
                .subscribe(response -> onExchangeSucceed(response),
                        error -> onExchangeError(error)));
    }

    private void dismissPrizeLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onExchangeSucceed(LotteryResponse response) {
        // Only a response reporting success shows the success dialog and reloads. Any other
        // response does nothing.
        if (response.isSuccess()) {
            //兑换成功
            GuessDialogHelper.showExchangeSucceedDialog(this, goodsName + "兑换成功");
            // The list is reloaded so its contents reflect the completed exchange.
            refresh();
        }
    }

    private void onExchangeError(Throwable error) {
        // Only a LotteryResponseError shows a warning, using the server message. Other errors show
        // nothing.
        if (LotteryResponseError.class.isInstance(error)) {
            LotteryResponseError lotteryExcetion = (LotteryResponseError) error;
            int errorCode = lotteryExcetion.getResultCode();
            GuessDialogHelper.showWarningDialog(this, lotteryExcetion.getMessage());
        }
    }

    /**
     * 购买道具
     */
    private void buyProp(int prizeId, String payPwd) {
        getEventSubject().onNext(StatusEvent.of(true));
        buySubscription.set(GuessBuyPropRequest.create().setPropId(prizeId)
                .setPayPassword(payPwd)
                .asSimpleObservable()
                .doOnTerminate(() -> dismissPropLoading())
                .subscribe(response -> onBuyPropSuccess(response), error -> onBuyPropError(error)));
    }

    private void dismissPropLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    /**
     * Unlike the prize path, this shows success without checking response.isSuccess().
     */
    private void onBuyPropSuccess(LotteryResponse response) {
        GuessDialogHelper.showBuyPropSucceedDialog(this, goodsName + "购买成功");
    }

    private void onBuyPropError(Throwable error) {
        if (LotteryResponseError.class.isInstance(error)) {
            LotteryResponseError lotteryExcetion = (LotteryResponseError) error;
            int errorCode = lotteryExcetion.getResultCode();
            // Result code 202 opens the recharge dialog, whose confirmation opens the recharge
            // screen through onEvent. Any other code shows the server message.
            if (errorCode != 202) {
                GuessDialogHelper.showWarningDialog(this, lotteryExcetion.getMessage());
            } else {
                GuessDialogHelper.showRechargeCashDialog(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flow resumes only if the user is logged in now. resultCode is not examined.
        if (requestCode == REQUEST_LOGIN) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                //登录后继续校验支付密码
                checkPayPassword();
            }
        } else if (requestCode == REQUEST_RECHARGE) {
            if (UserLoginManager.getInstance().isLoggedIn()) {
                //登录后继续显示兑换确认对话框
                showConfirmDialog(goodsName, explain);
            }
         }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroyView() {
        // Setting an empty subscription unsubscribes any purchase still pending, so its callbacks
        // cannot open dialogs after the view is gone.
        buySubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    protected PagedRequest<GuessStoreRecords> createDataSource() {
        // Any type other than the prize type loads props. This depends on type having been
        // restored before the base class asks for the data source.
        return this.type == GuessConstant.StoreTypePrize ? GuessStorePrizeRequest.create() : GuessStorePropRequest.create();
    }

    protected StoreListAdapter createStoreListAdapter() {
        return new StoreListAdapter();
    }

    public class StoreListAdapter extends ObservableListAdapter<StoreListAdapter.StoreListViewHolder, GuessStoreGoodsInfo> {

        @Override
        public StoreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(GuessResourceIds.LayoutRes.lottery_guess_store_list_item,
                    parent,
                    false);
            return new StoreListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StoreListViewHolder holder, int position) {
            final GuessStoreGoodsInfo item = getItem(position);
            holder.titleView.setText(item.getName());
            // The present text is preferred, and the tips are used only when it is empty. Either
            // one is parsed as HTML.
            holder.tipsView.setText(RichTextUtil.fromHtml(TextUtils.isEmpty(item.getPresentText()) ? item.getTips() : item.getPresentText()));
            holder.buyView.setText(item.getPrizeText());
            // A null disable flag leaves the button enabled.
            holder.buyView.setEnabled(item.getDisable() == null ? true : !item.getDisable());
            ImageLoaders.load(holder.iconView, item.getPhotoUrl());
            //购买事件
            holder.buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyClick(item, v);
                }
            });
        }

        private void onBuyClick(GuessStoreGoodsInfo item, View view) {
            // The present text shown on the row is also passed as the dialog's pay text.
            confirmBuy(item.getGoodsId(), item.getName(), item.getGoodType(), item.getPresentText(), item.getExplain());
        }


        public final class StoreListViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;

            private TextView buyView;

            private TextView tipsView;

            private ImageView iconView;

            public StoreListViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_store_list_item_title);
                buyView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_store_list_item_buy);
                tipsView = (TextView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_store_list_item_tips);
                iconView = (ImageView) view.findViewById(GuessResourceIds.IdRes.lottery_guess_store_list_item_icon);
            }

        }

    }

    /**
     * Unlike PrizeDetailFragment, this list draws the divider between rows as well as before the
     * first row and after the last.
     */
    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), GuessResourceIds.DrawableRes.lottery_guess_divider);
    }
}
