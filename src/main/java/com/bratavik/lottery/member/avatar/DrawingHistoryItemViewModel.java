/*
 * Presenter for one withdrawal-history row, filled once in the constructor from a
 * DrawingHistoryItem. Plain strings are copied as they are. The time, amount, received and state
 * lines go through buildLabel, which joins a fixed label with HTML-parsed data and may colour the
 * data part. Two boolean fields drive visibility: whether the order can be cancelled and whether a
 * received-amount text exists. The click listener hands cancellation off through the view's event
 * subject instead of acting itself.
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
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.DrawingHistoryItem;
import com.bratavik.lottery.member.params.IntHolder;

public class DrawingHistoryItemViewModel extends BaseLoadingPresenter {
    // 账户名称
    private final ConfigurableField<String> accountName = new ConfigurableField<>();

    // 账号尾号
    private final ConfigurableField<String> endNoText = new ConfigurableField<>();

    //银行logo
    private final ConfigurableField<String> bankLogoUrl = new ConfigurableField<>();

    //提款时间
    private final ConfigurableField<SpannableStringBuilder> applyTimeText = new ConfigurableField<>();
    //提款金额
    private final ConfigurableField<SpannableStringBuilder> amountText = new ConfigurableField<>();
    // 实际到账
    private final ConfigurableField<SpannableStringBuilder> realReceiveText = new ConfigurableField<>();

    // 订单状态
    private final ConfigurableField<SpannableStringBuilder> stateText = new ConfigurableField<>();

    // 是否能够取消
    private final ConfigurableField<Boolean> cancelable = new ConfigurableField<>();

    // 是否存在实际到账信息
    private final ConfigurableField<Boolean> hasRealReceive = new ConfigurableField<>();

    // 项目点击监听器
    private final LifecycleField<View.OnClickListener> clickListener;

    public DrawingHistoryItemViewModel(PresenterView view, DrawingHistoryItem item) {
        super(view);

        accountName.setValue(item.getAccountName());
        endNoText.setValue(item.getEndNoText());
        bankLogoUrl.setValue(item.getBankLogoUrl());
        // Passing null as the colour leaves the apply time in the label's default text colour.
        applyTimeText.setValue(buildLabel(view.getHostActivity(), "提款时间：", item.getApplyTimeText(), null));
        // The amount is the String.valueOf form of getMoney() with 元 appended, so a money value
        // printing as 50 becomes "50元", shown in the remarkable3 colour.
        amountText.setValue(buildLabel(view.getHostActivity(), "提款金额：", String.format("%s元", String.valueOf(item.getMoney())), MemberResources.ColorResources.core_text_remarkable3));
        realReceiveText.setValue(buildLabel(view.getHostActivity(), "实际到账：", item.getRealReceiveText(), MemberResources.ColorResources.core_text_remarkable3));
        stateText.setValue(buildLabel(view.getHostActivity(), "订单状态：", item.getStateText(), MemberResources.ColorResources.core_text_remarkable4));
        cancelable.setValue(item.isCanCancel());
        // Checked on the raw text, so both null and "" hide the received-amount line even though
        // realReceiveText still holds its label.
        hasRealReceive.setValue(!TextUtils.isEmpty(item.getRealReceiveText()));

        // A click only publishes the order id as an IntHolder on the view's event subject. The
        // subscriber cancels that order.
        clickListener = LifecycleField.of(v -> postCancelRequest(view, item, v));
    }

    /**
     * Static and works only through the view passed in, so it touches no state of this presenter;
     * the IntHolder wraps the order id for whoever subscribes to the event subject.
     */
    private static void postCancelRequest(PresenterView view, DrawingHistoryItem item, View clickView) {
        view.getEventSubject().onNext(IntHolder.of(item.getOrderId()));
    }

    /**
     * Builds "label + data" and returns it. For example, label "订单状态：" with data "处理中" and a
     * colour gives the label in the default colour and "处理中" in that colour. Null or empty data
     * gives the bare label.
     */
    private SpannableStringBuilder buildLabel(Context context, String label, String data, Integer colorResId) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(label);
        // start marks where the data begins, so the colour span covers only the data and never the
        // label.
        int start = builder.length();
        builder.append(TextUtils.isEmpty(data) ? "" : RichTextUtil.fromHtml(data));
        // The span is skipped when no colour is given or nothing was appended, which avoids a
        // zero-length span.
        if ( colorResId != null && start != builder.length() ) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    public LifecycleField<View.OnClickListener> getClickListener() {
        return clickListener;
    }

    public ConfigurableField<String> getAccountName() {
        return accountName;
    }

    public ConfigurableField<String> getEndNoText() {
        return endNoText;
    }

    public ConfigurableField<String> getBankLogoUrl() {
        return bankLogoUrl;
    }

    public ConfigurableField<SpannableStringBuilder> getApplyTimeText() {
        return applyTimeText;
    }

    public ConfigurableField<SpannableStringBuilder> getAmountText() {
        return amountText;
    }

    public ConfigurableField<SpannableStringBuilder> getRealReceiveText() {
        return realReceiveText;
    }

    public ConfigurableField<SpannableStringBuilder> getStateText() {
        return stateText;
    }

    public ConfigurableField<Boolean> getCancelable() {
        return cancelable;
    }

    public ConfigurableField<Boolean> getHasRealReceive() {
        return hasRealReceive;
    }
}
