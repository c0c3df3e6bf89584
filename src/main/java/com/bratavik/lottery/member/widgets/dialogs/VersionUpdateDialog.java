/*
 * Shows a version-update page as a full-screen dialog that hosts a web fragment. newInstance
 * stores the URL in the arguments, onCreate reads it back, and onViewCreated puts a
 * BackWebFragment for that URL into the inflated layout. The dialog registers itself as that
 * fragment's back listener, so a back action inside the page dismisses the dialog. onResume
 * stretches the dialog window to the parent size once the window exists.
 */
package com.bratavik.lottery.member.widgets.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.BackWebFragment;

/**
 * 版本升级提示信息弹窗
 */
public class VersionUpdateDialog extends DialogFragment implements BackWebFragment.BackListener {
    private static final String URL_KEY = "VersionUpdateDialogFragment_url";

    private String url;

    public static VersionUpdateDialog newInstance(String url) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle arguments = new Bundle();
        arguments.putString(URL_KEY, url);
        dialog.setArguments(new Bundle(arguments));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, MemberResources.style.core_dialog);
        Bundle bundle = getArguments();
        // If the dialog is created without arguments, url stays null and that null is what gets
        // passed on to BackWebFragment.newArguments.
        if (bundle != null && !bundle.isEmpty()) {
            url = bundle.getString(URL_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // 窗口覆盖全屏
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.layout.member_version_update, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The url used here is the one captured in onCreate, which runs before the view is
        // created.
        BackWebFragment backWebFragment = (BackWebFragment)Fragment.instantiate(getActivity(),
            BackWebFragment.class.getName(), BackWebFragment.newArguments(url));
        backWebFragment.setBackListener(this);
        // commitAllowingStateLoss lets the replace go through even after the host state has been
        // saved, at the cost of the change possibly not being restored.
        getChildFragmentManager().beginTransaction()
            .replace(MemberResources.id.member_version_update_webView, backWebFragment).commitAllowingStateLoss();

    }

    @Override
    public void onBack() {
        // dismiss the dialog when come back
        this.dismiss();
    }
}
