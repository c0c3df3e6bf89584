/*
 * Static helpers that drive the purchase of a recommendation and format its text. A verify request
 * decides what comes next: a top-up prompt, a pay-type picker, a pay-password dialog, a plain
 * confirm dialog, or opening the detail page straight away. Each dialog stores the recommendation
 * id, detail URL, list position, pay type and target type in its argument Bundle under the ARG_
 * keys. Each dialog is added under a fixed tag with the fragment as its target. The host fragment
 * must forward dialog events to onDialogResult, which dispatches on the tag and reads the
 * arguments back. It then either shows the next dialog or hands the values payRecommend takes to
 * the caller's callback. payRecommend reports success by posting RecommendQueryParams on the
 * EventBus and, for non-top purchases, opening the detail page.
 */
package com.bratavik.lottery.recommend.action;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.EventBus;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.widgets.share.PayPasswordDialog;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.defines.RecommendPayType;
import com.bratavik.lottery.recommend.defines.RecommendTargetType;
import com.bratavik.lottery.recommend.models.RecommendPayInfo;
import com.bratavik.lottery.recommend.models.RecommendVerifyInfo;
import com.bratavik.lottery.recommend.params.RecommendQueryParams;
import com.bratavik.lottery.recommend.requests.RecommendPayRequest;
import com.bratavik.lottery.recommend.requests.RecommendVerifyRequest;
import com.bratavik.lottery.recommend.requests.RecommendVerifyTopRequest;
import com.bratavik.lottery.recommend.widget.dialog.RecommendPayDialog;

import java.util.Locale;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Action6;

/**
 * Holds no instance state; every member is static, and the only state shared between calls lives
 * in the UserLoginManager singleton and in the dialog argument Bundles.
 */
public class RecommendActionHelper {

    /**
     * The ARG_ keys are written by the show*Dialog methods and read back by onDialogResult, so a
     * key renamed on one side only silently turns the read value into null.
     */
    private static final String ARG_RECOMMEND_ID = "RECOMMEND_ID";
    private static final String ARG_DETAIL_URL = "KEY_DETAIL_URL";

    private static final String ARG_PAY_TYPE = "PAY_TYPE";
    private static final String ARG_RECOMMEND_POSITION = "RECOMMEND_POSITION";
    private static final String ARG_TARGET_TYPE = "TARGET_TYPE";

    /**
     * onDialogResult tells dialogs apart only by these tags, so each tag must be unique among the
     * dialogs the host fragment shows.
     */
    private static final String PAY_CONFIRM_DIALOG_TAG = "DIALOG_PAY_CONFIRM";
    private static final String PAY_PASSWORD_DIALOG_TAG = "DIALOG_PAY_PASSWORD";

    private static final String PAY_TYPE_DIALOG_TAG = "DIALOG_TAG_PAY_TYPE";

    private static final String TOPUP_DIALOG_TAG = "DIALOG_TAG_TOPUP";

    private static final String ARG_PAY_MONEY = "PAY_MONEY";

    private static final String ARG_CHARGE_MONEY = "CHARGE_MONEY";

    /**
     * 在TextView中分两行显示标签和内容，标签使用小号字体
     *
     * @param context
     *            上下文
     * @param textView
     *            要显示的TextView
     * @param label
     *            标签
     * @param content
     *            内容，为空时显示"-"
     * @param maskLabel
     *            是否将标签设置为遮罩颜色
     */
    public static void showRichText(Context context, TextView textView, String label, String content, boolean maskLabel) {
        // The label goes on the first line and the content on the second, and spans are applied to
        // the label part only.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(label).append('\n');
        // maskEnd is the index just past the newline, so both spans cover the label and its line
        // break; for the label "Odds" it is 5.
        int maskEnd = ssb.length();
        // Null or empty content becomes "-", while any other content is parsed as HTML, so tags in
        // it are rendered rather than shown literally.
        ssb.append(TextUtils.isEmpty(content) ? "-" : RichTextUtil.fromHtml(content));

        // 设置标签的大小
        int textSize = context.getResources().getDimensionPixelSize(R2.dimen.core_text_small);
        // The result of px2dip is passed to AbsoluteSizeSpan with dip set to true, so the span
        // reads it as dip units and scales it by the display density again.
        textSize = DensityUtil.px2dip(context, textSize);
        ssb.setSpan(new AbsoluteSizeSpan(textSize, true), 0, maskEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without maskLabel the label keeps the TextView's own color and only its size changes.
        if (maskLabel) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R2.color.core_text_mask)), 0, maskEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(ssb);
    }

    /**
     * 将数组中的节点用逗号连接成一个字符串
     */

    public static String joinWithComma(String[] array) {

        // A null or empty array yields an empty string rather than null.
        if (array == null || array.length <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // Null elements are appended as the text "null", since StringBuilder.append writes that
        // for a null String.
        for (String item : array) {
            sb.append(item).append(",");
        }

        // Drops the trailing comma left by the loop, so {"1","2"} becomes "1,2," and then "1,2".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Shows the password dialog whose confirm event onDialogResult turns into onMessageConfirmed
     * with the typed password; the id is always stored, while url, payType, targetType and
     * position are stored only when non-null.
     */
    private static void showPayPasswordDialog(BaseFragment fragment, int id, String url, Integer payType,
                                              Integer targetType, Integer position, CharSequence message) {
        DialogFragment dialog = PayPasswordDialog.PayPasswordDialogBuilder.create(fragment.getActivity())
                .setMessage(message).build();
        // The bundle the builder created is reused so its own entries survive setArguments, which
        // replaces the whole argument Bundle.
        Bundle bundle = dialog.getArguments();

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt(ARG_RECOMMEND_ID, id);

        // Optional values are written only when present, so the containsKey checks in
        // onDialogResult can restore them as null.
        if (url != null) {
            bundle.putString(ARG_DETAIL_URL, url);
        }

        if (payType != null) {
            bundle.putInt(ARG_PAY_TYPE, payType);
        }

        if (targetType != null) {
            bundle.putInt(ARG_TARGET_TYPE, targetType);
        }

        if (position != null) {
            bundle.putInt(ARG_RECOMMEND_POSITION, position);
        }

        dialog.setArguments(bundle);
        // The target fragment lets the dialog deliver its events back to this fragment; the
        // request code 0 is not read anywhere in this class.
        dialog.setTargetFragment(fragment, 0);

        // When the fragment is detached its FragmentManager is null, and the dialog is then
        // silently not shown.
        if (fragment.getFragmentManager() != null) {
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, PAY_PASSWORD_DIALOG_TAG);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // onSaveInstanceState, at the cost of the dialog possibly being dropped if state is
            // restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * money and diamond go to the pay-type picker's builder; handleVerifyInfo passes the pay
     * amount and the user's diamond balance. chargeNeed and payNeed are stored for the
     * PAY_TYPE_DIALOG_TAG branch of onDialogResult, which decides the next step from them.
     */
    public static void showPayTypeDialog(BaseFragment fragment, Integer money, Integer diamond, int id, String url,
                                         Integer position, Integer chargeNeed, Integer payNeed) {

        // A new Bundle is created when the builder set no arguments, and it replaces the arguments
        // in setArguments.
        DialogFragment dialog = RecommendPayDialog.Builder.create(money, diamond).create();

        Bundle bundle = dialog.getArguments();

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt(ARG_RECOMMEND_ID, id);

        if (url != null) {
            bundle.putString(ARG_DETAIL_URL, url);
        }

        if (chargeNeed != null) {
            bundle.putInt(ARG_CHARGE_MONEY, chargeNeed);
        }

        if (payNeed != null) {
            bundle.putInt(ARG_PAY_MONEY, payNeed);
        }

        if (position != null) {
            bundle.putInt(ARG_RECOMMEND_POSITION, position);
        }

        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, 0);

        if (fragment.getFragmentManager() != null) {
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, PAY_TYPE_DIALOG_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Carries no id, so no recommendation arguments are attached; the top-up branch of
     * onDialogResult only needs the button id.
     */
    public static void showSimpleDialog(BaseFragment fragment, CharSequence message, String cancelText, String okText,
                                        String tag) {
        showTaggedDialog(fragment, message, cancelText, okText, tag, null, null, null, null, null);
    }

    /**
     * payType and targetType are stored as their integer ids, which is the form onMessageConfirmed
     * and payRecommend take.
     */
    public static void showTaggedDialog(BaseFragment fragment, CharSequence message, String cancelText, String okText,
                                        String tag, Integer id, String url, Integer position, RecommendPayType payType,
                                        RecommendTargetType targetType) {

        // Integer.MIN_VALUE 为取消按钮的ID，Integer.MAX_VALUE 为确认按钮的ID
        DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder().setMessage(message)
                .addButtonWithStyle(Integer.MIN_VALUE, cancelText, false, R2.color.core_text_secondary)
                .addButtonWithStyle(Integer.MAX_VALUE, okText, false, R2.color.core_text_blue).create();

        // Arguments are written only when an id is given, so url, position, payType and targetType
        // are ignored without one.
        if (id != null) {
            Bundle bundle = dialog.getArguments();

            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putInt(ARG_RECOMMEND_ID, id);

            if (url != null) {
                bundle.putString(ARG_DETAIL_URL, url);
            }

            if (payType != null) {
                bundle.putInt(ARG_PAY_TYPE, payType.getPayTypeId());
            }

            if (targetType != null) {
                bundle.putInt(ARG_TARGET_TYPE, targetType.getTargetType());
            }

            if (position != null) {
                bundle.putInt(ARG_RECOMMEND_POSITION, position);
            }

            dialog.setArguments(bundle);

        }

        // The caller-supplied tag decides which branch of onDialogResult handles this dialog's
        // buttons.
        dialog.setTargetFragment(fragment, 0);

        if (fragment.getFragmentManager() != null) {
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Pays with no password, pay type or target type, which handlePayResponse then treats as a
     * non-top purchase.
     */
    public static Subscription payRecommend(Context context, int id, String url, Integer position, Action0 onTerminate) {
        return payRecommend(context, id, url, position, null, null, null, onTerminate);
    }

    /**
     * onTerminate runs when the request completes or fails, and errors go to ErrorHandler rather
     * than handlePayResponse. The returned Subscription lets the caller unsubscribe, for example
     * when its screen goes away.
     */
    public static Subscription payRecommend(Context context, int id, String url, Integer position, String payPassword,
                                            Integer payType, Integer targetType, Action0 onTerminate) {
        RecommendPayRequest request = RecommendPayRequest.create();
        return request.setRecommendId(id).setPayPassword(payPassword).setPayType(payType).setTargetType(targetType)
                .asSimpleObservable().doOnTerminate(onTerminate)
                .subscribe(response -> handlePayResponse(context, targetType, position, id, url, response),
                        ErrorHandler.create(context));
    }

    private static void handlePayResponse(Context context, Integer targetType, Integer position, int id, String url,
                                          LotteryResponse<RecommendPayInfo> response) {
        // Any server message is shown whether or not the payment succeeded.
        if (!TextUtils.isEmpty(response.getMessage())) {
            AppUtil.showMessage(context, response.getMessage());
        }

        // isTop is true only when targetType maps to RecommendTargetType.TOP; a type that maps to
        // nothing counts as not top.
        boolean isTop = false;
        if (RecommendTargetType.getRecommendTargetType(targetType) != null
                && RecommendTargetType.TOP
                .equals(RecommendTargetType.getRecommendTargetType(targetType))) {
            isTop = true;
        }

        if (response.isSuccess()) {
            // The update event needs a list position, so callers that pass a null position get no
            // event, though a non-top purchase still opens the detail page.
            if (position != null) {
                EventBus.getInstance().post(
                        RecommendQueryParams.of(position, id,
                                (!isTop && response.getBody() != null) ? response.getBody().getRecommendContent() : null,
                                isTop));
            }

            // A top purchase stays on the current screen, while any other purchase opens the
            // detail page with the same id and url.
            if (!isTop) {
                context.startActivity(ServiceLocator.get(IntentFactory.class).openRecommendDetail(id, url));
            }

        }

    }

    /**
     * Runs the top-placement flow: verify, then show a top-up prompt or a payment dialog tagged
     * for onDialogResult.
     */
    public static Subscription verifyTopRecommend(Context context, BaseFragment fragment, int id, Integer position,
                                                  Action0 onTerminate) {
        RecommendVerifyTopRequest request = RecommendVerifyTopRequest.create();

        return request.setRecommendId(id).asSimpleObservable().doOnTerminate(onTerminate)
                .subscribe(response -> handleTopVerifyResponse(fragment, context, id, position, response),
                        ErrorHandler.create(context));
    }

    private static void handleTopVerifyResponse(BaseFragment fragment, Context context, int id, Integer position,
                                                LotteryResponse<RecommendVerifyInfo> response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            // Unlike handlePayResponse, this overload is called without the context.
            AppUtil.showMessage(response.getMessage());
        }

        if (response.isSuccess()) {
            RecommendVerifyInfo verifyInfo = response.getBody();

            // Returns without any dialog when there is no body or no logged-in user.
            if (verifyInfo == null || !UserLoginManager.getInstance().isLoggedIn()
                    || UserLoginManager.getInstance().getUserInfo() == null) {
                return;
            }

            // A positive charge amount takes priority, so the user is asked to top up even when a
            // pay amount is also set.
            if (verifyInfo.getChargeMoney() != null && verifyInfo.getChargeMoney() > 0) {
                showSimpleDialog(fragment, context.getString(R2.string.recommend_topup_tips),
                        context.getString(R2.string.recommend_button_close),
                        context.getString(R2.string.recommend_button_topup),
                        TOPUP_DIALOG_TAG);
            } else if (verifyInfo.getPayMoney() != null && verifyInfo.getPayMoney() > 0) {
                UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

                if (userInfo != null) {
                    // If the user's pay-password status requires a password for cash, the password
                    // dialog is used; otherwise a plain confirm dialog is used. Both carry target
                    // type TOP and no url or pay type.
                    if (userInfo.getPayPasswordStatus().isCashPayment()) {

                        showPayPasswordDialog(fragment, id, null, null,
                                (RecommendTargetType.TOP).getTargetType(), position,
                                RichTextUtil.fromHtml(String.format(TOP_CONFIRM_MESSAGE_FORMAT, verifyInfo.getPayMoney())));
                    } else {

                        showTaggedDialog(fragment,
                                RichTextUtil.fromHtml(String.format(TOP_CONFIRM_MESSAGE_FORMAT, verifyInfo.getPayMoney())),
                                context.getString(R2.string.core_cancel), context.getString(R2.string.recommend_confirm_pay),
                                PAY_CONFIRM_DIALOG_TAG, id, null, position, null, RecommendTargetType.TOP);
                    }
                } else {
                    context.startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
                }

            }

        }

    }

    /**
     * onSuccess runs only for a successful response and receives the body, which may be null,
     * together with the untouched position.
     */
    public static Subscription verifyRecommend(Context context, int id, Integer position, Action0 onTerminate,
                                               Action2<RecommendVerifyInfo, Integer> onSuccess) {
        RecommendVerifyRequest request = RecommendVerifyRequest.create();
        return request.setRecommendId(id).asSimpleObservable().doOnTerminate(onTerminate)
                .subscribe((response) -> handleVerifyResponse(onSuccess, position, response), ErrorHandler.create(context));
    }

    /**
     * Messages are shown before the success check, so failures still surface the server's text.
     */
    private static void handleVerifyResponse(Action2<RecommendVerifyInfo, Integer> onSuccess, Integer position,
                                             LotteryResponse<RecommendVerifyInfo> response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            AppUtil.showMessage(response.getMessage());
        }

        if (response.isSuccess()) {
            onSuccess.call(response.getBody(), position);
        }

    }

    /**
     * Chains verifyRecommend with handleVerifyInfo, passing the url through the lambda so the
     * dialogs can store it.
     */
    public static Subscription verifyAndShowDialog(Context context, BaseFragment fragment, int id, Integer position,
                                                   Action0 onTerminate, String url) {
        return verifyRecommend(context, id, position, onTerminate, (verifyInfo, pos) -> {
            handleVerifyInfo(fragment, id, url, context, verifyInfo, pos);
        });
    }

    private static void handleVerifyInfo(BaseFragment fragment, int id, String url, Context context,
                                         RecommendVerifyInfo verifyInfo, Integer pos) {
        // Returns quietly when there is no body or no user is logged in.
        if (verifyInfo == null || !UserLoginManager.getInstance().isLoggedIn()
                || UserLoginManager.getInstance().getUserInfo() == null) {
            return;
        }

        // Any positive charge or pay amount leads to a dialog; when both are null or zero the
        // detail page opens directly.
        if ((verifyInfo.getChargeMoney() != null && verifyInfo.getChargeMoney() > 0)
                || (verifyInfo.getPayMoney() != null && verifyInfo.getPayMoney() > 0)) {
            // A positive diamond balance always sends the user to the pay-type picker first, even
            // when a top-up is needed; for example chargeMoney 3 with 10 diamonds shows the
            // picker, not the top-up prompt.
            if (UserLoginManager.getInstance().getUserInfo().getDiamond() != null
                    && UserLoginManager.getInstance().getUserInfo().getDiamond() > 0) {
                showPayTypeDialog(fragment, verifyInfo.getPayMoney(),
                        UserLoginManager.getInstance().getUserInfo().getDiamond(), id, url, pos,
                        verifyInfo.getChargeMoney(), verifyInfo.getPayMoney());
            } else if (verifyInfo.getChargeMoney() != null && verifyInfo.getChargeMoney() > 0) {

                showSimpleDialog(fragment, context.getString(R2.string.recommend_topup_tips),
                        context.getString(R2.string.recommend_button_close),
                        context.getString(R2.string.recommend_button_topup),
                        TOPUP_DIALOG_TAG);

            } else if (verifyInfo.getPayMoney() != null && verifyInfo.getPayMoney() > 0) {
                UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

                if (userInfo != null) {
                    // Cash payment with a password stores pay type MONEY and no target type, so
                    // handlePayResponse treats the purchase as non-top.
                    if (userInfo.getPayPasswordStatus().isCashPayment()) {
                        showPayPasswordDialog(fragment, id, url, RecommendPayType.MONEY.getPayTypeId(), null, pos,
                                RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_YUAN_MESSAGE_FORMAT,
                                        verifyInfo.getPayMoney())));
                    } else {
                        showTaggedDialog(fragment,
                                RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_YUAN_MESSAGE_FORMAT,
                                        verifyInfo.getPayMoney())),
                                context.getString(R2.string.core_cancel), context.getString(R2.string.recommend_confirm_pay),
                                PAY_CONFIRM_DIALOG_TAG, id, url, pos, RecommendPayType.MONEY, null);
                    }
                } else {
                    // 还是请登录
                    context.startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
                }
            }
        } else {
            // Nothing to pay means the recommendation is already viewable, so its detail page
            // opens.
            context.startActivity(ServiceLocator.get(IntentFactory.class).openRecommendDetail(id, url));

        }

    }

    /**
     * The host must call this for every dialog event it receives; dialogs whose tag is not one of
     * the four here are passed to unhandled. onMessageConfirmed receives id, password, payType,
     * targetType, position and url in that order, and any value that is absent from the arguments
     * arrives as null.
     */
    public static void onDialogResult(BaseFragment fragment, DialogFragment dialog, BaseDialogFragment.Event event, Action6<Integer, String, Integer, Integer, Integer, String> onMessageConfirmed, Action0 unhandled) {
        if (TOPUP_DIALOG_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent e = (BaseDialogFragment.ButtonClickedEvent) event;
                // Any button closes the top-up prompt, and only the confirm button
                // (Integer.MAX_VALUE) opens the recharge screen.
                dialog.dismiss();
                if (Integer.MAX_VALUE == e.getButtonId()) {
                    dialog.dismiss();
                    fragment.startActivity(ServiceLocator.get(IntentFactory.class).openRecharge());
                }
            }
        } else if (PAY_PASSWORD_DIALOG_TAG.equals(dialog.getTag())) {
            if (PayPasswordDialog.PayPasswordConfirmAction.class.isInstance(event)) {
                PayPasswordDialog.PayPasswordConfirmAction action = (PayPasswordDialog.PayPasswordConfirmAction) event;
                dialog.dismiss();

                // Only the confirm button continues, and the dialog has already been dismissed
                // whichever button was pressed.
                if (Integer.MAX_VALUE == action.getButtonId()) {
                    Bundle bundle = dialog.getArguments();

                    // Without arguments no payment data can be recovered, so the event is dropped.
                    if (bundle == null) {
                        return;
                    }

                    Integer position = null;
                    Integer id = null;
                    Integer targetType = null;
                    Integer payType = null;
                    String url = null;

                    // Each value is read only when its key exists, because Bundle.getInt returns 0
                    // for a missing key, which would be indistinguishable from a real 0.
                    if (bundle.containsKey(ARG_RECOMMEND_POSITION)) {
                        position = bundle.getInt(ARG_RECOMMEND_POSITION);
                    }

                    if (bundle.containsKey(ARG_RECOMMEND_ID)) {
                        id = bundle.getInt(ARG_RECOMMEND_ID);
                    }

                    if (bundle.containsKey(ARG_DETAIL_URL)) {
                        url = bundle.getString(ARG_DETAIL_URL);
                    }

                    if (bundle.containsKey(ARG_PAY_TYPE)) {
                        payType = bundle.getInt(RecommendActionHelper.ARG_PAY_TYPE);
                    }

                    if (bundle.containsKey(ARG_TARGET_TYPE)) {
                        targetType = bundle.getInt(RecommendActionHelper.ARG_TARGET_TYPE);
                    }

                    // The typed password is forwarded so the caller can pass it to payRecommend
                    // along with the stored pay and target types.
                    onMessageConfirmed.call(id, action.getPassword(), payType, targetType, position, url);
                }

            }
        } else if (PAY_CONFIRM_DIALOG_TAG.equals(dialog.getTag())) {

            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent e = (BaseDialogFragment.ButtonClickedEvent) event;
                dialog.dismiss();
                // The same handling as the password dialog, except that no password exists, so
                // null is passed in its place.
                if (Integer.MAX_VALUE == e.getButtonId()) {
                    Bundle bundle = dialog.getArguments();

                    if (bundle == null) {
                        return;
                    }

                    Integer positon = null;
                    String url = null;
                    Integer id = null;
                    Integer payType = null;
                    Integer targetype = null;

                    if (bundle.containsKey(ARG_PAY_TYPE)) {
                        payType = bundle.getInt(ARG_PAY_TYPE);
                    }

                    if (bundle.containsKey(ARG_RECOMMEND_ID)) {
                        id = bundle.getInt(ARG_RECOMMEND_ID);
                    }

                    if (bundle.containsKey(ARG_TARGET_TYPE)) {
                        targetype = bundle.getInt(ARG_TARGET_TYPE);
                    }

                    if (bundle.containsKey(ARG_RECOMMEND_POSITION)) {
                        positon = bundle.getInt(ARG_RECOMMEND_POSITION);
                    }

                    if (bundle.containsKey(ARG_DETAIL_URL)) {
                        url = bundle.getString(ARG_DETAIL_URL);
                    }

                    onMessageConfirmed.call(id, null, payType, targetype, positon, url);
                }
            }
        } else if (PAY_TYPE_DIALOG_TAG.equals(dialog.getTag())) {

            // Only a PayAction, the user's choice of payment method, is handled here; other events
            // from this dialog are ignored.
            if (RecommendPayDialog.PayAction.class.isInstance(event)) {
                RecommendPayDialog.PayAction payAction = (RecommendPayDialog.PayAction) event;
                dialog.dismiss();

                Bundle bundle = dialog.getArguments();

                if (bundle == null) {
                    return;
                }

                Integer id = null;
                String url = null;
                Integer payNeed = null;
                Integer chargeNeed = null;
                Integer postion = null;

                if (bundle.containsKey(ARG_RECOMMEND_ID)) {
                    id = bundle.getInt(ARG_RECOMMEND_ID);
                }

                if (bundle.containsKey(ARG_DETAIL_URL)) {
                    url = bundle.getString(ARG_DETAIL_URL);
                }

                if (bundle.containsKey(ARG_PAY_MONEY)) {
                    payNeed = bundle.getInt(ARG_PAY_MONEY);
                }

                if (bundle.containsKey(ARG_CHARGE_MONEY)) {
                    chargeNeed = bundle.getInt(ARG_CHARGE_MONEY);
                }

                if (bundle.containsKey(ARG_RECOMMEND_POSITION)) {
                    postion = bundle.getInt(ARG_RECOMMEND_POSITION);
                }

                // The user is read once here and shared by both payment branches below; a null
                // user leads to the login screen.
                UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

                // For cash, a needed top-up again takes priority over paying, and when neither
                // stored amount is positive nothing follows.
                if (RecommendPayType.MONEY.equals(payAction.getPayType())) {

                    if (chargeNeed != null && chargeNeed > 0) {
                        showSimpleDialog(fragment, fragment.getString(R2.string.recommend_topup_tips),
                                fragment.getString(R2.string.recommend_button_close),
                                fragment.getString(R2.string.recommend_button_topup), TOPUP_DIALOG_TAG);

                    } else if (payNeed != null && payNeed > 0) {

                        if (userInfo != null) {
                            if (userInfo.getPayPasswordStatus().isCashPayment()) {
                                // showPayPasswordDialog takes an int id, so a missing id is passed
                                // as -1.
                                showPayPasswordDialog(fragment, id == null ? -1 : id, url, RecommendPayType.MONEY.getPayTypeId(),
                                        null, postion, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_YUAN_MESSAGE_FORMAT, payNeed)));
                            } else {

                                showTaggedDialog(fragment,
                                        RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_YUAN_MESSAGE_FORMAT, payNeed)),
                                        fragment.getString(R2.string.core_cancel), fragment.getString(R2.string.recommend_confirm_pay), PAY_CONFIRM_DIALOG_TAG,
                                        id, url, postion, RecommendPayType.MONEY, null);
                            }
                        } else {
                            fragment.startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
                        }
                    }
                } else {
                    // Any choice other than MONEY is treated as diamond payment, which checks the
                    // virtual-payment password status and uses the diamond message with the stored
                    // pay amount.
                    if (userInfo != null) {
                        if (userInfo.getPayPasswordStatus().isVirtualPayment()) {
                            showPayPasswordDialog(fragment, id == null ? -1 : id, url, RecommendPayType.DIAMOND.getPayTypeId(), null, postion,
                                    RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_DIAMOND_MESSAGE_FORMAT, payNeed)));
                        } else {
                            showTaggedDialog(fragment, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_DIAMOND_MESSAGE_FORMAT, payNeed)),
                                    fragment.getString(R2.string.core_cancel), fragment.getString(R2.string.recommend_confirm_pay), PAY_CONFIRM_DIALOG_TAG,
                                    id, url, postion, RecommendPayType.DIAMOND, null);
                        }
                    } else {
                        fragment.startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
                    }
                }

            }

        } else {
            // Lets the host handle dialogs this helper did not create.
            unhandled.call();
        }
    }

    /**
     * The amount is inserted with %d using the default locale, wrapped in a font color tag, and
     * the string is rendered by RichTextUtil.fromHtml; for 5 it asks whether to pay 5 yuan to view
     * the recommendation.
     */
    private static final String PAY_YUAN_MESSAGE_FORMAT = "是否支付<font color='#e14f13'>%d元</font>，查看该推荐";

    /**
     * Filled with the stored pay amount when diamond payment is chosen in the pay-type picker.
     */
    private static final String PAY_DIAMOND_MESSAGE_FORMAT = "是否支付<font color='#e14f13'>%d个</font>钻石，查看该推荐";

    /**
     * Uses %s rather than %d and is formatted without a locale argument in
     * handleTopVerifyResponse.
     */
    private static final String TOP_CONFIRM_MESSAGE_FORMAT = "选择置顶需要支付<font color='#e14f13'>%s元</font>,请确认";

}
