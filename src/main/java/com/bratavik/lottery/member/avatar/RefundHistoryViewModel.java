/*
 * Backs one row of the refund history list. The constructor turns each item field into
 * label-plus-value text, colours the amount and state values, and sets canCancel; values are set
 * only there and are not updated later. The cancel listener sends no request itself: it posts the
 * item's order id, wrapped in IntHolder, to the view's event subject for whatever is listening
 * there. The getters expose the fields for data binding.
 */
package com.bratavik.lottery.member.avatar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.member.models.RefundHistoryItem;
import com.bratavik.lottery.member.params.IntHolder;
import com.bratavik.lottery.member.MemberResources;

/**
 * 退款记录ViewModel
 */
public class RefundHistoryViewModel extends BaseLoadingPresenter {
    /**
     * Each field holds a plain label followed by an HTML-parsed value built by buildLabelText.
     */
    private final ConfigurableField<SpannableStringBuilder> applyTime;
    private final ConfigurableField<SpannableStringBuilder> refundAmount;
    private final ConfigurableField<SpannableStringBuilder> rechargeOrderId;
    private final ConfigurableField<SpannableStringBuilder> orderState;

    private final ConfigurableField<Boolean> canCancel;

    private final LifecycleField<View.OnClickListener> cancelClick;

    public RefundHistoryViewModel(PresenterView presenterView, RefundHistoryItem item) {
        super(presenterView);
        applyTime = ConfigurableField.empty();
        refundAmount = ConfigurableField.empty();
        rechargeOrderId = ConfigurableField.empty();
        orderState = ConfigurableField.empty();
        canCancel = ConfigurableField.empty();
        // A null colour leaves the value uncoloured.
        applyTime.setValue(buildLabelText(presenterView.getHostActivity(), "申请时间：", item.getApplyTimeText(), null));
        // String.valueOf turns the numeric order id into text, so this value is never empty.
        rechargeOrderId.setValue(buildLabelText(presenterView.getHostActivity(), "充值单号：", String.valueOf(item.getRechargeOrderId()), null));
        // If money is 50, the text reads "退款金额：50元" and only "50元" is coloured.
        refundAmount.setValue(buildLabelText(presenterView.getHostActivity(), "退款金额：", String.format("%s元", String.valueOf(item.getMoney())), MemberResources.ColorResources.core_text_remarkable3));
        orderState.setValue(buildLabelText(presenterView.getHostActivity(), "订单状态：", item.getStateText(), MemberResources.ColorResources.core_text_remarkable4));
        canCancel.setValue(item.isCanCancel());
        // The listener captures presenterView and item, so a click on any row posts that row's own
        // order id.
        cancelClick = LifecycleField.of(view -> postCancelRequest(presenterView, item, view));
    }

    /**
     * Posts getOrderId(), not the recharge order id shown in the row, as an IntHolder event.
     */
    private static void postCancelRequest(PresenterView presenterView, RefundHistoryItem item, View view) {
        presenterView.getEventSubject().onNext(IntHolder.of(item.getOrderId()));
    }

    /**
     * Appends the label as plain text, then the value parsed as HTML, and colours only the value's
     * range. With label "订单状态：" (5 chars) and value "处理中", start is 5, end is 8 and the span
     * covers 5..8. Null or empty text adds nothing, so start equals end and no span is set.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the colour.
     */
    public SpannableStringBuilder buildLabelText(Context context, String label, String text, Integer resId){
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(label);
        int start = spannable.length();
        spannable.append(TextUtils.isEmpty(text) ? "" : RichTextUtil.fromHtml(text));
        int end = spannable.length();
        // resId is a colour resource, resolved against the context with ContextCompat.getColor.
        if(resId != null && start != end) spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, resId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public LifecycleField<View.OnClickListener> getCancelClick() {
        return cancelClick;
    }

    public ConfigurableField<SpannableStringBuilder> getApplyTime() {
        return applyTime;
    }

    public ConfigurableField<SpannableStringBuilder> getRefundAmount() {
        return refundAmount;
    }

    public ConfigurableField<SpannableStringBuilder> getRechargeOrderId() {
        return rechargeOrderId;
    }

    public ConfigurableField<SpannableStringBuilder> getOrderState() {
        return orderState;
    }

    public ConfigurableField<Boolean> getCanCancel() {
        return canCancel;
    }
}
