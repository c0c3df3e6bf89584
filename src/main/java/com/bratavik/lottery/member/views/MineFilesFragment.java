/*
 * Shows the member's profile page with an avatar that can be changed. The inflated layout is bound
 * once, and an AvatarSettingsDialog created from this fragment serves as its view model. Activity
 * results and dialog events go to that dialog first and reach super only when it returns false. A
 * new bitmap reported through onAvatarReady goes straight into the bound avatar image.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.AvatarSettingsDialog;
import com.bratavik.lottery.member.binding.MineFilesBinding;

public class MineFilesFragment extends BaseLotteryFragment implements ActivityCallbacks, AvatarSettingsDialog.AvatarReadyListener {

    private AvatarSettingsDialog avatarSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_mine_files, container, false);
        // The binding is kept so that onViewCreated can attach the view model and onAvatarReady
        // can update the image.
        binding = MineFilesBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatarSettings = AvatarSettingsDialog.create(this, this);
        binding.setViewModel(avatarSettings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // avatarSettings is created in onViewCreated, so this relies on results arriving only
        // after the view exists.
        if(avatarSettings.onActivityResult(requestCode, resultCode, data))
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(DialogFragment f, BaseDialogFragment.Event event) {
        if(avatarSettings.onDialogResult(f, event))
            return;

        super.onEvent(f, event);
    }

    @Override
    public void onAvatarReady(Bitmap bitmap) {
        binding.avatar.setImageBitmap(bitmap);
    }

    private MineFilesBinding binding;
}
