/*
 * Displays the logged-in user's real name and ID number, refreshed from UserLoginManager's
 * user-info changes for as long as the view exists.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.IdCardBinding;

public class UserIdCardFragment extends BaseLotteryFragment implements ActivityCallbacks {
    private IdCardBinding binding;

    public static UserIdCardFragment newInstance() {
        return new UserIdCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_user_idcard, container, false);
        binding = IdCardBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindUntilDestroyView ties the subscription to the view's lifetime, so updates stop
        // reaching the binding once the view is destroyed.
        UserLoginManager.getInstance().getUserInfoChanges().compose(bindUntilDestroyView()).subscribe(userInfo -> showUserInfo(userInfo));
    }

    private void showUserInfo(final UserInfo userInfo) {
        // A null user info finishes the screen rather than leaving the name and ID fields empty.
        if(userInfo == null) {
            finish();
            return;
        }
        binding.textRealName.setText(userInfo.getRealName());
        binding.textIdentity.setText(userInfo.getIdNumber());
    }

}
