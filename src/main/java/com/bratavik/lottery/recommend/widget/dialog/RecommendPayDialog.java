/*
 * A dialog fragment that lets the user pay with account money or with diamonds. Builder writes the
 * optional money and diamond counts into the arguments bundle, and onCreate reads them back.
 * onCreateView inflates and binds the layout. onViewCreated then fills both rows and grays out and
 * disables the diamond row when the diamonds do not cover the money. Clicking a pay row posts a
 * PayAction with the chosen RecommendPayType through postEvent. Clicking the icon or the outer
 * layout dismisses the dialog. onStart widens the window to the full display width.
 */
package com.bratavik.lottery.recommend.widget.dialog;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.defines.RecommendPayType;
import com.bratavik.lottery.recommend.databinding.RecommendPayDialogBinding;

public class RecommendPayDialog extends BaseDialogFragment {
    private static final String TAG = "RecommendPayDialog";
    /**
     * Argument keys are prefixed with TAG so they cannot clash with keys the base builder puts in
     * the same bundle.
     */
    private static final String ARG_MONEY = TAG + "_money";
    private static final String ARG_DIAMOND = TAG + "_diamond";

    private RecommendPayDialogBinding binding;

    /**
     * Boxed so that a value left out of the arguments stays null instead of becoming 0.
     */
    private Integer money;
    private Integer diamond;

    /**
     * HTML templates: %d takes the amount, which the font tag colours, and RichTextUtil.fromHtml
     * turns the markup into styled text.
     */
    private final String payMoneyText = "余额支付  <font color='#e14f13'>%d元</font>";
    private final String payDiamondText = "钻石抵扣  <font color='#e14f13'>%d个</font>";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R2.style.core_dialog);

        // Saved state is used only when the fragment has no arguments; when arguments exist they
        // take priority.
        Bundle arg = savedInstanceState;
        if (getArguments() != null) {
            arg = getArguments();
        }

        if (arg != null) {
            // containsKey keeps the field null when the builder left the value out.
            if (arg.containsKey(ARG_MONEY)) {
                money = arg.getInt(ARG_MONEY);
            }
            if (arg.containsKey(ARG_DIAMOND)) {
                diamond = arg.getInt(ARG_DIAMOND);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        Window window = getDialog().getWindow();
        // The width comes from the display metrics and the height matches the parent, so the
        // dialog's own layout decides where its content sits.
        window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(
                R2.layout.recommend_pay_dialog, container, false);
        // The binding is kept for onViewCreated, which runs after this method returns.
        binding = RecommendPayDialogBinding.bind(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.moneyText.setText(RichTextUtil.fromHtml(
                String.format(payMoneyText, money)));
        // The diamonds needed equal the amount of money.
        binding.diamondText.setText(RichTextUtil.fromHtml(
                String.format(payDiamondText, money)));

        // A missing value counts as none: no diamonds fall short, and no money asks for none.
        boolean diamondShort = diamond == null || money != null && diamond < money;
        // Short case example: money 10 and diamonds 6 give a gray icon, tertiary text colour and a
        // disabled row; diamonds 10 or more keep the normal icon and primary colour.
        binding.diamondText.setCompoundDrawablesWithIntrinsicBounds(
                diamondShort ?
                        R2.mipmap.recommend_ic_gray_diamonds :
                        R2.mipmap.recommend_ic_diamonds, 0, 0, 0);
        binding.diamondText.setTextColor(
                ContextCompat.getColor(getActivity(),
                        diamondShort ?
                                R2.color.core_text_tertiary :
                                R2.color.core_text_primary
                ));
        // Disabling the row also stops its click listener from firing, so no diamond PayAction can
        // be posted when diamonds are short.
        if (diamondShort) {
            binding.diamondText.setEnabled(false);
        }
        binding.iconImage.setOnClickListener(this::onCancelClick);
        // The outer payLayout also closes the dialog, so a tap on the area around the rows
        // dismisses it.
        binding.payLayout.setOnClickListener(this::onCloseClick);
        binding.diamondText.setOnClickListener(this::onDiamondPayClick);
        binding.moneyText.setOnClickListener(this::onMoneyPayClick);

    }

    private void onCancelClick(View v) {
        this.dismiss();
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void onDiamondPayClick(View v) {
        // Only posts the event; the dialog stays open, so closing it is left to whoever handles
        // the event.
        postEvent(new PayAction(RecommendPayType.DIAMOND));
    }

    private void onMoneyPayClick(View v) {
        postEvent(new PayAction(RecommendPayType.MONEY));
    }


    /**
     * Event that postEvent delivers to listeners of the dialog, carrying the payment method the
     * user picked.
     */
    public static class PayAction implements BaseDialogFragment.Event {
        private final RecommendPayType payType;

        protected PayAction(RecommendPayType payType) {
            this.payType = payType;
        }

        public RecommendPayType getPayType() {
            return payType;
        }
    }

    /**
     * Builder that fills the dialog's arguments; a null money or diamond is left out of the bundle
     * so the dialog sees it as missing.
     */
    public static final class Builder extends BaseDialogFragment.DialogBuilder {

        private Integer money;
        private Integer diamond;

        public Builder(Integer money,
                       Integer diamond) {
            this.money = money;
            this.diamond = diamond;
        }

        public static Builder create(Integer money,
                                     Integer diamond) {
            return new Builder(money, diamond);
        }

        @Override
        protected Class<RecommendPayDialog> getDialogClass() {
            return RecommendPayDialog.class;
        }

        @Override
        protected void putArguments(Bundle bundle) {
            // The base builder adds its own arguments first; the two keys here go into the same
            // bundle.
            super.putArguments(bundle);
            if (money != null) {
                bundle.putInt(ARG_MONEY, money);
            }
            if (diamond != null) {
                bundle.putInt(ARG_DIAMOND, diamond);
            }
        }

        @Override
        protected BaseDialogFragment.DialogBuilder self() {
            // Returns getThis so the base builder's chained setters keep returning this Builder.
            return getThis();
        }

        protected Builder getThis() {
            return this;
        }
    }

}
