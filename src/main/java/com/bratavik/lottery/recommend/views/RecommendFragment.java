/*
 * Hosts the recommendation screen: each time its view is created it puts a RecommendMainFragment2
 * into recommend_content and wires three buttons through RxView click streams that end when the
 * view is destroyed. The help button opens a titled web page, the mine button opens the user's
 * recommendation records, and the edit button runs the publish check. That check opens the publish
 * screen for experts and shows an authentication dialog to other users. Users without user info go
 * to login first, and the check is repeated in onActivityResult; the dialog's result comes back
 * through onEvent.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.databinding.RecommendFragmentBinding;

public class RecommendFragment extends BaseLotteryFragment {

    private RecommendFragmentBinding binding;

    private static final String TAG_AUTH_DIALOG = "DIALOG_TAG_AUTH";

    /**
     * Assigned once when the class is initialized; onActivityResult uses it to tell the login
     * result apart from other requests.
     */
    private static final int AUTH_REQUEST_CODE = nextRequestCode();

    public RecommendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.RecommendLayouts.recommend_fragment, container, false);
        binding = RecommendFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitAllowingStateLoss lets the replace go through even after the host's state has been
        // saved, at the cost of losing the transaction if that saved state is restored later.
        getChildFragmentManager().beginTransaction().replace(R2.id.recommend_content, RecommendMainFragment2.newInstance()).commitAllowingStateLoss();
        /*处理说明*/
        com.jakewharton.rxbinding.view.RxView.clicks(binding.helpButton).compose(this.bindUntilDestroyView()).subscribe(this::openDescription);
        /*处理推荐按钮点击*/
        com.jakewharton.rxbinding.view.RxView.clicks(binding.editButton).compose(this.bindUntilDestroyView()).subscribe(this::onRecommendClick);
        /*处理记录按钮*/
        com.jakewharton.rxbinding.view.RxView.clicks(binding.mineButton).compose(this.bindUntilDestroyView()).subscribe(this::openRecordPage);
    }

    private void openDescription(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openTitledUrl(getString(R2.Strings.recommend_des), AppConstants.WebUrls.RECOMMEND_REGULAR));
    }

    private void onRecommendClick(Void view) {
        // With no user info, openLogin is started for a result, and onActivityResult repeats
        // the expert check.
        if (UserLoginManager.getInstance().getUserInfo() == null) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), AUTH_REQUEST_CODE);
            return;
        }
        // isExpert returns a Boolean, and null is treated like false, so such users get the
        // authentication dialog.
        if (UserLoginManager.getInstance().getUserInfo().isExpert() != null && UserLoginManager.getInstance().getUserInfo().isExpert()) {
            startActivity(ServiceLocator.get(IntentFactory.class).openPublishRecommend());
        } else {
            RecommendActionHelper.showSimpleDialog(this, getString(R2.Strings.recommend_auth_tips),
                    getString(R2.Strings.recommend_button_close),
                    getString(R2.Strings.recommend_button_auth), TAG_AUTH_DIALOG);
        }
    }

    private void openRecordPage(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openMyRecommend(null));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AUTH_REQUEST_CODE == requestCode) {
            // resultCode is not checked, and the login state alone decides; if the user is still
            // logged out, nothing more happens.
            if (UserLoginManager.getInstance().isLoggedIn()) {
                if (UserLoginManager.getInstance().getUserInfo().isExpert() != null && UserLoginManager.getInstance().getUserInfo().isExpert()) {
                    startActivity(ServiceLocator.get(IntentFactory.class).openPublishRecommend());
                } else {
                    RecommendActionHelper.showSimpleDialog(this, getString(R2.Strings.recommend_auth_tips),
                            getString(R2.Strings.recommend_button_close),
                            getString(R2.Strings.recommend_button_auth), TAG_AUTH_DIALOG);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (TAG_AUTH_DIALOG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent clicked = (BaseDialogFragment.ButtonClickedEvent) event;
                // Only a button id equal to Integer.MAX_VALUE is acted on: the dialog is dismissed
                // and the authentication page opens. Any other click does nothing here.
                if (Integer.MAX_VALUE == clicked.getButtonId()) {
                    dialog.dismiss();
                    startPage(R2.Strings.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            // Dialogs with any other tag are passed to the base class.
            super.onEvent(dialog, event);
        }
    }
}
