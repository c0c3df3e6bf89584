/*
 * Builds a dialog fragment that shows share targets in a grid and carries out the chosen share.
 * The builder stores the placement, the title and the share data as JSON in a Bundle. The dialog
 * rebuilds everything from these arguments when it is recreated. onCreateDialog turns the
 * handler's media types into buttons and always appends copy-link last. A tap calls share, which
 * lets a target fragment that implements ShareProvider adjust the data and supply a callback.
 * share then copies the link or passes the share to the handler.
 */
package com.bratavik.lottery.core.widgets.dialog.share;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.lottery.core.callbacks.ShareProvider;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.defines.ShareType;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.ShareHandler;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.widgets.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the share sheet: one button per share type the ShareHandler offers, plus "copy link";
 * a tap hands the share to the ShareHandler (through the target fragment's ShareProvider if any).
 */
public final class ShareDialogBuilder {
    private static final String KEY_TOP = "ShareDialogBuilder_TOP";
    private static final String KEY_TITLE = "ShareDialogBuilder_TITLE";
    private static final String KEY_SHARE_INFO = "ShareDialogBuilder_SHARE_INFO";

    /**
     * build gives this Bundle itself to the fragment; it does not copy it.
     */
    private final Bundle arguments = new Bundle();

    private ShareDialogBuilder(DirectionType direction, String title, ShareInfo shareInfo) {
        // Any direction other than Bottom places the sheet at the top.
        arguments.putBoolean(KEY_TOP, direction != DirectionType.Bottom);
        arguments.putString(KEY_TITLE, title);
        // ShareInfo is neither Parcelable nor Serializable, so it travels as a JSON string and is
        // parsed back in onCreateDialog.
        arguments.putString(KEY_SHARE_INFO, JsonUtil2.toJson(shareInfo));
    }

    public static ShareDialogBuilder create(DirectionType direction, String title, ShareInfo shareInfo) {
        return new ShareDialogBuilder(direction, title, shareInfo);
    }

    public DialogFragment build() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The share sheet.
     */
    public static class ShareDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle args = getArguments();
            // Rebuilt from the arguments each time the dialog is created, including after a
            // restore.
            final ShareInfo shareInfo = JsonUtil2.fromJson(args.getString(KEY_SHARE_INFO), ShareInfo.class);
            final List<ShareType> types = new ArrayList<>();
            // Only media types that the handler reports and that ShareType can map are shown, in
            // the handler's order. Unmapped types are dropped, and a null result leaves only
            // copy-link.
            ArrayWrapper<ShareMediaType> mediaTypes = ServiceLocator.get(ShareHandler.class).getShareMediaTypes();
            if (mediaTypes != null) {
                for (ShareMediaType mediaType : mediaTypes) {
                    ShareType type = ShareType.getShareType(mediaType);
                    if (type != null) {
                        types.add(type);
                    }
                }
            }
            types.add(ShareType.SCOPYLINK);

            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(0xFFFFFFFF);
            TextView titleView = new TextView(getActivity());
            titleView.setText(args.getString(KEY_TITLE));
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 24, 0, 24);
            content.addView(titleView);

            NoScrollGridView grid = new NoScrollGridView(getActivity());
            // Four columns. NoScrollGridView grows to show every row instead of scrolling, so 5
            // types give 2 full-height rows.
            grid.setNumColumns(4);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return types.size();
                }

                @Override
                public Object getItem(int position) {
                    return types.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses a recycled cell when the grid passes one in, resetting every property
                    // set below.
                    TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                    ShareType type = types.get(position);
                    item.setText(type.getName());
                    item.setGravity(Gravity.CENTER);
                    // The type's icon is drawn above its label as a drawable resource id.
                    item.setCompoundDrawablesWithIntrinsicBounds(0, type.getIcon(), 0, 0);
                    item.setPadding(0, 16, 0, 16);
                    return item;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> {
                share(types.get(position), shareInfo);
                // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
                // can throw after the activity has saved its state.
                dismissAllowingStateLoss();
            });
            content.addView(grid);

            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width and content height, against the top or bottom edge according to the
                // stored flag.
                window.setGravity(args.getBoolean(KEY_TOP) ? Gravity.TOP : Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private void share(ShareType type, ShareInfo shareInfo) {
            // The provider exists only when the opener set a target fragment that implements
            // ShareProvider. Otherwise the data and the default messages are used unchanged.
            Fragment target = getTargetFragment();
            ShareProvider provider = target instanceof ShareProvider ? (ShareProvider) target : null;
            ShareInfo info = provider != null ? provider.prepareShare(type, shareInfo) : shareInfo;
            // A type with no media type is not sent to the handler. Instead the target URL, as
            // returned by the provider, goes to the clipboard.
            if (type.getShareMediaType() == null) {
                SystemUtil.copyToClipboard(getActivity(), info.getTargetUrl());
                AppUtil.showMessage(getActivity(), "链接已复制");
                return;
            }
            // A provider's callback replaces the default entirely. The default only shows a
            // success, failure or cancel message.
            ShareHandler.ShareListener listener = provider != null ? provider.getShareCallback() : null;
            ServiceLocator.get(ShareHandler.class).share(getActivity(), type.getShareMediaType(), info, listener != null ? listener : new ShareHandler.ShareListener() {
                @Override
                public void onSuccess(ShareMediaType mediaType) {
                    AppUtil.showMessage("分享成功");
                }

                @Override
                public void onError(ShareMediaType mediaType, Throwable e) {
                    AppUtil.showMessage("分享失败");
                }

                @Override
                public void onCancel(ShareMediaType mediaType) {
                    AppUtil.showMessage("分享取消");
                }
            });
        }
    }
}
