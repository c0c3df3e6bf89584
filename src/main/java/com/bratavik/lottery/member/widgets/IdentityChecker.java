/*
 * Gates an action behind identity verification. checkIdentity stores the requesting fragment and
 * callback, then does one of three things: shows a not-logged-in toast, asks through a confirm
 * dialog for the real name and ID number, or calls onIdentityVerified at once when both are
 * present. The dialog is added through the requester's fragment manager under a fixed tag, with
 * this fragment as its target. onEvent matches that tag and, for the handled button, opens the
 * binding screen for whatever the user still lacks, or the recharge screen when nothing is
 * missing.
 */
package com.bratavik.lottery.member.widgets;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.profile.IdentityCardBindFragment;
import com.bratavik.lottery.member.views.profile.PhoneBindFragment;
import com.bratavik.lottery.member.views.profile.UserInfoBindFragment;

public class IdentityChecker extends BaseLotteryFragment {

    /**
     * Both are kept from checkIdentity for use when the dialog reports back; onEvent does nothing
     * with the button press unless both are set.
     */
    private Fragment requester;
    private IdentityCheckCallback callback;

    private static final String DIALOG_TAG = "dialog_tag_identity_checker";

    public static IdentityChecker newInstance() {
        return new IdentityChecker();
    }

    public void checkIdentity(final Fragment requester, final IdentityCheckCallback callback) {
        this.requester = requester;
        this.callback = callback;
        final UserInfo user = UserLoginManager.getInstance().getUserInfo();
        // With no user, only a toast is shown and the callback is never called.
        if (user == null) {
            Toast.makeText(requester.getActivity(), requester.getString(MemberResources.StringResources.member_err_not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty string counts as missing, not just null.
        if (TextUtils.isEmpty(user.getRealName()) || TextUtils.isEmpty(user.getIdNumber())) {
            showIdentityDialog(requester);
            return;
        }
        callback.onIdentityVerified();
    }

    private void showIdentityDialog(final Fragment requester) {
        DialogFragment dialog = MessageDialog.ConfirmDialogBuilder.builder().setMessage(requester.getString(MemberResources.StringResources.member_identity_must)).addOkButton().addCancelButton().create();
        dialog.setTargetFragment(this, 0);
        // Without a fragment manager on the requester, no dialog is shown and the callback is
        // never called.
        if (requester.getFragmentManager() != null) {
            FragmentTransaction transaction = requester.getFragmentManager().beginTransaction();
            transaction.add(dialog, DIALOG_TAG);
            transaction.commitAllowingStateLoss();
        }

    }

    public interface IdentityCheckCallback {
        int getResultCode();

        /**
         * Called only from checkIdentity, and only when the real name and ID number are both
         * non-empty.
         */
        void onIdentityVerified();
    }

    @Override
    public void onEvent(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
        if (DIALOG_TAG.equals(dialogFragment.getTag())) {
            // Only a click event whose button id equals Integer.MAX_VALUE is acted on; other
            // events carrying this tag are not handled further here.
            if (event instanceof BaseDialogFragment.ButtonClickedEvent && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId()) {
                if (requester != null && callback != null) {
                    final UserInfo user = UserLoginManager.getInstance().getUserInfo();
                    if (user != null) {
                        // Checked in this order: no phone and an incomplete identity open the
                        // combined user info binding; an incomplete identity alone opens the ID
                        // card binding; a missing phone alone opens phone binding; otherwise
                        // recharge opens. The phone is tested for null, while the name and ID are
                        // tested for empty.
                        if (user.getPhoneNumber() == null && (TextUtils.isEmpty(user.getIdNumber()) || TextUtils.isEmpty(user.getRealName()))) {
                            startFragment(MemberResources.StringResources.member_check_identify, false, true, false, UserInfoBindFragment.class, null);
                        } else if (TextUtils.isEmpty(user.getIdNumber()) || TextUtils.isEmpty(user.getRealName())) {
                            startFragment(MemberResources.StringResources.member_check_identify, false, true, false, IdentityCardBindFragment.class, null);
                        } else if (user.getPhoneNumber() == null) {
                            startFragment(MemberResources.StringResources.member_check_identify, false, true, false, PhoneBindFragment.class, null);
                        } else {
                            startActivity(ServiceLocator.get(IntentFactory.class).openRecharge());
                        }
                    }
                }
                // Dismissed for this button even when the requester, callback or user is missing.
                dialogFragment.dismiss();
            }
        } else {
            super.onEvent(dialogFragment, event);
        }
    }
}
