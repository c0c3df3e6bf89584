/*
 * Shows a web page with a back button and a share button, and shares the page's title together
 * with its URL. The title comes from the arguments built by createArguments, or from saved state
 * after recreation, and onSaveInstanceState writes it back under the same key. The two ViewFactory
 * methods supply the back and share buttons. Sharing is refused with a message while the title is
 * empty.
 */
package com.bratavik.lottery.results.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.results.R;

public class ShareWebFragment extends WebFragment implements ViewFactory {

    private static final String WEB_TITLE_KEY = "WEB_TITLE";
    private static final String SHARE_TAG = "SHARE";

    private String webTitle;

    public static Bundle createArguments(String title, String url) {
        // Starts from the base class's URL arguments and adds the title.
        Bundle arguments = newArguments(url);
        arguments.putString(WEB_TITLE_KEY, title);
        return arguments;
    }

    public static Intent createIntent(String title, String url) {
        return SingleFragmentActivity.newIntent(title, false, true, false, ShareWebFragment.class, createArguments(title, url));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(WEB_TITLE_KEY, webTitle);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Saved state takes precedence over the launch arguments; with neither, the title stays
        // null and a share tap only shows the message.
        Bundle args = savedInstanceState == null ? arguments : savedInstanceState;
        if (null != args) {
            webTitle = args.getString(WEB_TITLE_KEY);
        }
    }

    private void closeSelf() {
        finish();
    }

    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, () -> closeSelf());
    }

    @Override
    public View createPlaceholderView(Context context) {
        final ImageButton action = (ImageButton) PopupMenus.createImageButton(context);
        // The share button is hidden entirely when AppEnvironment reports sharing as disabled.
        action.setVisibility(AppEnvironment.isShareDisabled() ? View.GONE : View.VISIBLE);
        action.setImageResource(R.drawable.core_icon_share);
        action.setOnClickListener(view -> onShareClicked(view));
        return action;
    }

    private void onShareClicked(View view) {
        if (TextUtils.isEmpty(webTitle)) {
            showMessage("还未有获取到分享信息，请稍后再试");
            return;
        }
        // Both the share text and the last field are the title, a colon and the URL; for example,
        // the title Draw gives Draw: followed by the page URL.
        ShareInfo info = new ShareInfo(webTitle, webTitle + ":" + getUrl(), getUrl(), null,
                AppEnvironment.getLogoResId(), webTitle + ":" + getUrl());
        // Skips the dialog when there is no fragment manager, as when the fragment is not
        // attached.
        if (getFragmentManager() != null) {
            ShareHelper.showShareDialog(getFragmentManager(), this, info, SHARE_TAG);
        }
    }
}
