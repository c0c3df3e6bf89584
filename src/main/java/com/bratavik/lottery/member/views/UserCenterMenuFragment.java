/*
 * Shows the user-centre menu by binding its layout to UserCenterMenuBinding and to a MemberMine
 * presenter created for this fragment in onViewCreated. The presenter also gets the first chance
 * to handle dialog events.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.avatar.MemberMine;
import com.bratavik.lottery.member.binding.UserCenterMenuBinding;
import com.bratavik.lottery.member.R;

public class UserCenterMenuFragment extends BaseLotteryFragment {
    private UserCenterMenuBinding binding;
    private MemberMine presenter;

    public static UserCenterMenuFragment newInstance() {
        return new UserCenterMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_user_center_menu, container, false);
        // The binding is created here so that onViewCreated can attach the presenter once it
        // exists.
        binding = UserCenterMenuBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = MemberMine.create(this);
        binding.setData(presenter);
    }

    @Override
    public void onEvent(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
        // A true result means the presenter consumed the dialog event; otherwise the base fragment
        // handles it.
        if (presenter.onDialogItemSelected(dialogFragment, event)) {
            return;
        }
        super.onEvent(dialogFragment, event);
    }
}
