/*
 * Runs the same publish flow as RecommendFragment, using footer buttons. Each view creation puts a
 * RecommendMainFragment2 into recommend_main_content, the edit footer runs the login and expert
 * check, and the mine footer opens the user's records. Users without user info go to login for a
 * result, and the check repeats in onActivityResult. Non-experts get an authentication dialog, and
 * its handled button opens AuthenticationFragment through onEvent. As a ViewFactory the class also
 * supplies two views: a back button that finishes the page and a help button that opens the titled
 * description page.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;
import com.bratavik.lottery.recommend.databinding.RecommendMainFragmentBinding;

public class RecommendMainFragment extends BaseLotteryFragment implements ViewFactory {
    private static final String TAG_AUTH_DIALOG = "DIALOG_TAG_AUTH";
    /**
     * Taken from nextRequestCode when the class is initialized, and matched in onActivityResult to
     * find the login result.
     */
    private static final int AUTH_REQUEST_CODE = nextRequestCode();

    private RecommendMainFragmentBinding binding;

    public RecommendMainFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.RecommendLayouts.recommend_main_fragment, container, false);
        binding = RecommendMainFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is replaced on every view creation, so a recreated view gets a new child
        // fragment; commitAllowingStateLoss avoids an exception when this runs after state has
        // been saved.
        getChildFragmentManager().beginTransaction().replace(R2.id.recommend_main_content, RecommendMainFragment2.newInstance()).commitAllowingStateLoss();
        /*处理推荐按钮点击*/
        com.jakewharton.rxbinding.view.RxView.clicks(binding.editFooter).compose(this.bindUntilDestroyView()).subscribe(this::onRecommendClick);
        /*处理记录按钮*/
        com.jakewharton.rxbinding.view.RxView.clicks(binding.mineFooter).compose(this.bindUntilDestroyView()).subscribe(this::openRecordPage);
    }

    private void onRecommendClick(Void view) {
        // With no user info, openLogin is started for a result, and the check resumes in
        // onActivityResult.
        if (UserLoginManager.getInstance().getUserInfo() == null) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), AUTH_REQUEST_CODE);
            return;
        }
        // A null isExpert counts as not expert and leads to the dialog.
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
        // Only the login request is handled here; its result code is ignored, the current login
        // state decides, and a user who is still logged out sees nothing more.
        if (AUTH_REQUEST_CODE == requestCode) {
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
            // Only a ButtonClickedEvent whose id equals Integer.MAX_VALUE acts: the dialog closes
            // before the authentication page starts, and other events for this tag are ignored.
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonClickedEvent clicked = (BaseDialogFragment.ButtonClickedEvent) event;
                if (Integer.MAX_VALUE == clicked.getButtonId()) {
                    dialog.dismiss();
                    startPage(R2.Strings.recommend_authentication, AuthenticationFragment.class);
                }
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    /**
     * 关闭页面
     */
    private void closePage() {
        finish();
    }

    @Override
    public View createContentView(Context context) {
        //创建关闭页面按钮
        return PopupMenus.createBackButton(context, this::closePage);
    }

    @Override
    public View createPlaceholderView(Context context) {
        //创建说明按钮
        View button = PopupMenus.createHelpButton(context);
        // Opens the same titled web page as RecommendFragment's help button.
        button.setOnClickListener(this::openDescription);
        return button;
    }

    private void openDescription(View v) {
        // The title comes from recommend_des and the address from
        // AppConstants.WebUrls.RECOMMEND_REGULAR.
        startActivity(ServiceLocator.get(IntentFactory.class).openTitledUrl(getString(R2.Strings.recommend_des), AppConstants.WebUrls.RECOMMEND_REGULAR));
    }
}
