/*
 * Shows a URL full-screen inside a frameless dialog by hosting a GuessWebFragment as a child
 * fragment. The URL goes from newInstance into the fragment arguments, is read back in onCreate,
 * and is handed to the child web fragment in onViewCreated. The dialog registers itself as the
 * child's back listener, so a back action inside the web content closes the whole dialog.
 */
package com.bratavik.lottery.guess.betting.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bratavik.lottery.guess.GuessResourceIds.IdRes;
import com.bratavik.lottery.guess.GuessResourceIds.LayoutRes;
import com.bratavik.lottery.guess.GuessResourceIds.style;
import com.bratavik.lottery.guess.views.GuessWebFragment;

public class GuessCheckInDialogFragment extends DialogFragment implements GuessWebFragment.BackListener {

    /**
     * Argument key shared by newInstance and onCreate; both sides must use this same key for the
     * URL to arrive.
     */
    private static final String ARG_URL = "GuessCheckInDialogFragment_url";
    private String url;

    public static GuessCheckInDialogFragment newInstance(String url) {
        GuessCheckInDialogFragment fragment = new GuessCheckInDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(new Bundle(bundle));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, style.core_dialog);
        Bundle bundle = getArguments();
        // With no arguments or an empty Bundle, url stays null and the child web fragment is built
        // with a null URL.
        if (bundle != null && !bundle.isEmpty()) {
            url = bundle.getString(ARG_URL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, once the dialog window has been set up, so the window fills the
        // screen on both axes.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.lottery_guess_check_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GuessWebFragment fragment = (GuessWebFragment) Fragment.instantiate(getActivity(), GuessWebFragment.class.getName(), GuessWebFragment.newArguments(url));
        fragment.setBackListener(this);

        // commitAllowingStateLoss does not throw if the host state has already been saved. replace
        // swaps out any fragment already in the container, such as one added by an earlier view
        // creation.
        getChildFragmentManager().beginTransaction().replace(IdRes.lottery_guess_check_in_webView, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBack() {
        dismiss();
    }
}
