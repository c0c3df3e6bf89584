/*
 * Debug screen showing, for the Xinge, Mi and HMS providers, the push id, message, click and
 * pass-through statistics, with tap-to-copy of the raw values. onViewCreated fills the header and
 * adds one row per provider to the container, recording a view holder for each. refreshInfo then
 * walks those holders and reads every value straight from the provider managers. The refresh
 * button in the placeholder slot re-runs refreshInfo, so the screen only changes when that button
 * is pressed or the view is rebuilt.
 */
package com.bratavik.lottery.push.debug;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.push.hms.HmsPushManager;
import com.bratavik.android.push.mi.MiPushManager;
import com.bratavik.android.push.xinge.XingePushManager;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.defines.SystemType;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.push.R;
import com.bratavik.lottery.push.defines.PushMiddlewareType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Push调试页面
 *
 */
public class PushDebugInfoFragment extends BaseLotteryFragment implements ViewFactory {

    /**
     * Keyed by provider type and filled by addMiddlewareRow. refreshInfo iterates it, so the
     * HashMap order affects only the update order, not the row order on screen.
     */
    private Map<PushMiddlewareType, PushInfoViewHolder> viewHolders = new HashMap<>();
    /**
     * Assigned in onViewCreated before the first refreshInfo call, which writes to it without a
     * null check.
     */
    TextView lastRefreshView;

    /**
     * The pattern gives a 24-hour timestamp with seconds for the last-refresh label.
     */
    private final static SimpleDateFormat DATE_FORMAT = AppEnvironment.createDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        return inflater.inflate(R.layout.push_debug_info_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lastRefreshView = view.findViewById(R.id.push_debug_info_last_refresh_time);
        TextView systemTypeInfoView = view.findViewById(R.id.push_debug_info_system_type);
        TextView agentInfoView = view.findViewById(R.id.push_debug_info_agent);
        LinearLayout pushDebugContainer = view.findViewById(R.id.push_debug_container);

        systemTypeInfoView.setText(String.format("系统类型：%s", AppEnvironment.getSystemInfo().getSystemType().getName()));

        agentInfoView.setText(String.format("渠道：%s", AppEnvironment.getAppInfo().getAgent()));

        // Rows must exist before refreshInfo runs, because refreshInfo only updates types already
        // present in viewHolders.
        addMiddlewareRows(pushDebugContainer);

        refreshInfo();
    }

    /**
     * Xinge is always appended. Mi is inserted at index 0 on MIUI and HMS at index 0 on EMUI, so
     * the device's native provider appears first. For example, on EMUI the order is HMS, then
     * whatever the container already held, then Xinge, then Mi.
     */
    private void addMiddlewareRows(LinearLayout pushDebugContainer) {
        // 信鸽
        addMiddlewareRow(pushDebugContainer, PushMiddlewareType.XingePush, null);

        // 小米
        addMiddlewareRow(pushDebugContainer, PushMiddlewareType.MiPush,
                SystemType.MIUI.equals(AppEnvironment.getSystemInfo().getSystemType()) ? 0 : null);

        // 华为
        addMiddlewareRow(pushDebugContainer, PushMiddlewareType.HMSPush,
                SystemType.EMUI.equals(AppEnvironment.getSystemInfo().getSystemType()) ? 0 : null);
    }

    private void addMiddlewareRow(LinearLayout pushDebugContainer, PushMiddlewareType pushMiddlewareType,
                                  Integer index) {

        // The row is inflated without a parent and attached by one of the addView calls below.
        View pushTypeRow = LayoutInflater.from(getActivity()).inflate(R.layout.push_debug_info, null);

        if (index != null) {

            pushDebugContainer.addView(pushTypeRow, index);

        } else {

            pushDebugContainer.addView(pushTypeRow);
        }

        // put replaces any earlier holder for the same type, so after a second call only the
        // newest row for that type would be refreshed.
        viewHolders.put(pushMiddlewareType, new PushInfoViewHolder(
                pushTypeRow.findViewById(R.id.push_debug_info),
                pushTypeRow.findViewById(R.id.push_debug_message_info),
                pushTypeRow.findViewById(R.id.push_debug_message_clicked_info),
                pushTypeRow.findViewById(R.id.push_debug_penetrate_message_info)));
    }

    /**
     * Each view gets two values: a tag holding the raw value that the click listeners copy, and
     * text holding a readable summary. Any type other than the three providers gets null for both.
     */
    private void refreshInfo() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("最后刷新时间：").append(DATE_FORMAT.format(new Date(System.currentTimeMillis())));

        lastRefreshView.setText(stringBuilder);

        for (Map.Entry<PushMiddlewareType, PushInfoViewHolder> entry : viewHolders.entrySet()) {

            PushMiddlewareType pushType = entry.getKey();
            PushInfoViewHolder pushInfoViewHolder = entry.getValue();

            // The push id row's tag is the manager's channel id, while its text comes from the
            // static description method. HMS uses getDebugInfo here instead of describePushDevice.
            pushInfoViewHolder.getPushIdView().setTag(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.getInstance().getChannelId()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.getInstance().getChannelId()
                            : pushType.equals(PushMiddlewareType.HMSPush) ? HmsPushManager.getInstance().getChannelId() : null
            );

            pushInfoViewHolder.getPushIdView().setText(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.describePushDevice()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.describePushDevice()
                            : pushType.equals(PushMiddlewareType.HMSPush)
                            ? HmsPushManager.getDebugInfo() : null
            );

            // The tag holds the last message for copying, and the text shows the receive
            // statistics.
            pushInfoViewHolder.getMessageView().setTag(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.getInstance().getLastMessage()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.getInstance().getLastMessage()
                            : pushType.equals(PushMiddlewareType.HMSPush) ? HmsPushManager.getInstance().getLastMessage() : null
            );

            pushInfoViewHolder.getMessageView().setText(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.describeReceiveStats()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.describeReceiveStats()
                            : pushType.equals(PushMiddlewareType.HMSPush) ? HmsPushManager.getReceiveStats() : null
            );

            // The tag holds the last clicked content, and the text shows the click statistics.
            pushInfoViewHolder.getMessageClickedView().setTag(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.getInstance().getLastClickedContent()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.getInstance().getLastClickedContent()
                            : pushType.equals(PushMiddlewareType.HMSPush) ? HmsPushManager.getInstance().getLastClickedContent() : null
            );

            pushInfoViewHolder.getMessageClickedView().setText(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.describeClickStats()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.describeClickStats()
                            : pushType.equals(PushMiddlewareType.HMSPush) ? HmsPushManager.getClickStats() : null
            );

            // The tag holds the last pass-through message, and the text shows the pass-through
            // statistics.
            pushInfoViewHolder.getPenetrateView().setTag(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.getInstance().getLastPenetrateMessage()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.getInstance().getLastPenetrateMessage()
                            : pushType.equals(PushMiddlewareType.HMSPush) ? HmsPushManager.getInstance().getLastPenetrateMessage() : null
            );

            pushInfoViewHolder.getPenetrateView().setText(
                    pushType.equals(PushMiddlewareType.XingePush)
                            ? XingePushManager.describePassThroughStats()
                            : pushType.equals(PushMiddlewareType.MiPush)
                            ? MiPushManager.describePassThroughStats()
                            : pushType.equals(PushMiddlewareType.HMSPush) ? HmsPushManager.getPassThroughStats() : null
            );
        }
    }

    @Override
    public View createContentView(Context context) {
        // The content slot is a back button that closes this screen.
        return PopupMenus.createBackButton(context, this::finish);
    }

    @Override
    public View createPlaceholderView(Context context) {

        // The cast relies on createImageButton returning an ImageButton.
        ImageButton button = (ImageButton) PopupMenus.createImageButton(context);
        button.setImageResource(R.drawable.core_refresh);
        // Tapping the button re-reads every manager and restamps the last-refresh time.
        button.setOnClickListener(v -> refreshInfo());

        return button;
    }

    /**
     * This is a non-static inner class so its listeners can call the fragment's getActivity() when
     * copying.
     */
    class PushInfoViewHolder {

        private TextView pushIdView;
        private TextView messageView;
        private TextView messageClickedView;
        private TextView penetrateView;

        public PushInfoViewHolder(TextView pushIdView, TextView messageView, TextView messageClickedView,
                                  TextView penetrateView) {
            this.pushIdView = pushIdView;
            this.messageView = messageView;
            this.messageClickedView = messageClickedView;
            this.penetrateView = penetrateView;

            // The tag is converted with toString, so any object refreshInfo stored can be copied.
            // A null or empty tag makes the tap do nothing.
            this.pushIdView.setOnClickListener(v -> {

                String target = v.getTag() == null ? null : v.getTag().toString();

                if (TextUtils.isEmpty(target)) return;

                SystemUtil.copyToClipboard(getActivity(), target);

                AppUtil.showMessage("推送Id已复制到剪切板");
            });

            // One listener is shared by the other three views. The toast text starts with the
            // tapped view's hint, so each view's hint from the layout names what was copied.
            View.OnClickListener onClickListener = v -> {

                String target = v.getTag() == null ? null : v.getTag().toString();

                if (TextUtils.isEmpty(target)) return;

                SystemUtil.copyToClipboard(getActivity(), target);

                AppUtil.showMessage(((TextView) v).getHint() + "内容已复制到剪切板");
            };

            this.messageView.setOnClickListener(onClickListener);
            this.messageClickedView.setOnClickListener(onClickListener);
            this.penetrateView.setOnClickListener(onClickListener);
        }

        public TextView getPushIdView() {
            return pushIdView;
        }

        public TextView getMessageView() {
            return messageView;
        }

        public TextView getMessageClickedView() {
            return messageClickedView;
        }

        public TextView getPenetrateView() {
            return penetrateView;
        }
    }
}
