/*
 * Shows the guess feature's pop-up dialogs on behalf of a fragment. Every show method builds a
 * DialogFragment (a tips dialog, or the exchange dialog for exchange input) and makes the calling
 * fragment its target with request code 0. It then adds the dialog under one of the tag constants
 * in a transaction committed with commitAllowingStateLoss. If the fragment has no FragmentManager,
 * as when it is detached, nothing is shown and no error is raised. showPayOrPasswordDialog chooses
 * between login, password and confirmation according to the logged-in user's state.
 */
package com.bratavik.lottery.guess.helper;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.betting.dialog.GuessExchangeDialogFragment;
import com.bratavik.lottery.guess.betting.dialog.GuessTipsDialogFragment;

import java.util.Locale;

public class GuessDialogHelper {

    /**
     * Tags under which each dialog is added to the fragment manager. Every show method uses a
     * fixed tag except showPayPasswordDialog, which takes its tag from the caller.
     */
    public static final String TAG_PAY_CONFIRM = "DialogTypePayConfirm";
    public static final String TAG_BUY_PRIZE = "DialogTypeBuyPrize";
    public static final String TAG_PAY_PWD_BETTING = "DialogTypePayPwdForBetting";
    public static final String TAG_PAY_PWD_PRIZE = "DialogTypePayPwdForPrize";
    public static final String TAG_WARNING = "DialogTypeWarning";
    public static final String TAG_SUCCEED_BUY_PRIZE_STORE = "DialogTypeSucceedBuyPrizeFromStore";
    public static final String TAG_SUCCEED_BUY_PRIZE_MAIN = "DialogTypeSucceedBuyPrizeFromMain";
    public static final String TAG_SUCCEED_BETTING = "DialogTypeSucceedBetting";
    public static final String TAG_SUCCEED_BUY_PROP = "DialogTypeSucceedBuyProp";
    public static final String TAG_RECHARGE_CASH = "DialogTypeRechargeCash";
    public static final String TAG_RECHARGE_BEAN = "DialogTypeRechargeBean";
    public static final String TAG_EXCHANGE_TYPE = "DIALOG_TAG_EXCHANGE_TYPE";

    public static void showPayOrPasswordDialog(Fragment fragment, int cost, int requestCode) {
        // With no logged-in user, opens the login screen and reports back through requestCode.
        // When the pay-password status reports virtual payment, shows the password dialog tagged
        // for betting. Otherwise asks the user to confirm spending cost beans.
        final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo == null) {
            fragment.startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), requestCode);
        } else if (userInfo.getPayPasswordStatus().isVirtualPayment()) {
            GuessDialogHelper.showPayPasswordDialog(fragment, TAG_PAY_PWD_BETTING);
        } else {
            GuessDialogHelper.showPayConfirmDialog(fragment, cost);
        }
    }

    public static void showPayPasswordDialog(Fragment fragment, String tag) {
        // Built from an empty tips builder, so no text or labels are set here; the caller chooses
        // the tag.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.empty().create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showPayConfirmDialog(Fragment fragment, int buyBeanNum) {
        // Asks whether to confirm the guess and shows the stake formatted with the default locale,
        // so 50 becomes "投入50彩豆". The two labels are 取消 and 确认.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_confirm_btn,
                "是否确认竞猜",
                String.format(Locale.getDefault(), "投入%d彩豆", buyBeanNum),
                "取消",
                "确认",
                null
        ).create();
        // Setting the target before adding links the dialog to the calling fragment from its first
        // display. Every dialog here shares request code 0, so the distinct tags are what tell
        // them apart.
        dialog.setTargetFragment(fragment, 0);
        // Skips silently when the fragment is detached and has no manager. commitAllowingStateLoss
        // lets the add go through after onSaveInstanceState instead of throwing, though the dialog
        // may then be lost on restore.
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_PAY_CONFIRM);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showWarningDialog(Fragment fragment, String text) {
        // Shows the caller's text as the only message with a single 确认 label; the second text and
        // the first label are null.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_confirm_btn,
                text,
                null,
                null,
                "确认",
                null
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_WARNING);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showRechargeBeanDialog(Fragment fragment) {
        // Shown when beans run short. The fixed message says the purchase failed for lack of bean
        // balance, with the labels 再看看 and 获取彩豆.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_confirm_btn,
                "购买失败，您的彩豆余额不足",
                null,
                "再看看",
                "获取彩豆",
                null
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_RECHARGE_BEAN);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showBettingSucceedDialog(Fragment fragment, String text) {
        // Success dialog after betting, using the success icon; its labels offer to keep guessing
        // or to open my guesses.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_success_btn,
                text,
                null,
                "继续竞猜",
                "我的竞猜",
                null
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_SUCCEED_BETTING);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showBuyPrizeDialog(Fragment fragment, String description, String desc, String title) {
        // The only dialog that passes a title as the last builder argument; description and desc
        // fill the two text slots.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_confirm_btn,
                description,
                desc,
                "取消",
                "确认",
                title
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_BUY_PRIZE);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showRechargeCashDialog(Fragment fragment) {
        // Same layout as showRechargeBeanDialog, but for a short cash balance, offering 充值 to top
        // up.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_confirm_btn,
                "购买失败，您的现金余额不足",
                null,
                "再看看",
                "充值",
                null
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_RECHARGE_CASH);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showExchangeSucceedDialog(Fragment fragment, String text) {
        // Success after an exchange in the prize store, tagged TAG_SUCCEED_BUY_PRIZE_STORE; its
        // labels offer to keep exchanging or to view my prizes.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_success_btn,
                text,
                null,
                "继续兑换",
                "我的奖品",
                null
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_SUCCEED_BUY_PRIZE_STORE);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showBuyPrizeSucceedDialog(Fragment fragment, String text) {
        // Success after buying a prize from the main screen. It has a single 我知道了 acknowledgement
        // label, and its own tag keeps it apart from the store version.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_success_btn,
                text,
                null,
                null,
                "我知道了",
                null
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_SUCCEED_BUY_PRIZE_MAIN);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showBuyPropSucceedDialog(Fragment fragment, String text) {
        // Success after buying a prop, with labels to keep buying or to enter guessing.
        DialogFragment dialog = GuessTipsDialogFragment.GuessTipsBuilder.of(
                GuessResourceIds.MipmapRes.lottery_guess_success_btn,
                text,
                null,
                "继续购买",
                "进入竞猜",
                null
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_SUCCEED_BUY_PROP);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showExchangeDialog(Fragment fragment, String contentText, String tipsText, String editText, String hintText) {
        // Uses the exchange dialog's own builder. editText prefills the input field and hintText is its hint.
        DialogFragment dialog = GuessExchangeDialogFragment.ExchangeArgsBuilder.createDefault(
                contentText,
                tipsText,
                editText,
                hintText
        ).create();
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            final FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, TAG_EXCHANGE_TYPE);
            transaction.commitAllowingStateLoss();
        }
    }
}
