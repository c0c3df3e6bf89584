/*
 * Shows a fixed help screen for when the network cannot be reached. It inflates a tips layout and
 * fills its container in code with bold headings and line-spaced body paragraphs. The settings
 * button opens the system settings screen.
 */
package com.bratavik.android.ui.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.UiResources;

public class NetworkErrorFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(UiResources.Layouts.bratavik_ui_network_connection_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = (LinearLayout) view.findViewById(UiResources.Ids.bratavik_ui_network_connection_tips);
        Button btnSetting = (Button) view.findViewById(UiResources.Ids.bratavik_ui_setting);

        // Views are appended in order, so the order of these addView calls is the order the tips
        // appear on screen.
        container.addView(createBodyText("无法连接网络可能由于信号弱、不稳定或安全软件禁止访问造成。"));
        container.addView(createTitleText("如您的设备未启动移动网络或WIFI网络，建议您："));
        // Html.fromHtml turns the <br> tag into a line break, so both bullets sit on separate
        // lines inside one TextView.
        container.addView(createBodyText(Html.fromHtml("● 在设备的“设置”-“WLAN”选择一个可用的网络。<br>"
                + "● 在设备的“设置”-“移动网络”，打开“启动数据流量”。")));
        container.addView(createTitleText("如您已链接到WIFI网络："));
        container.addView(createBodyText(Html.fromHtml("● 请确认您所连接的WIFI是否已接入互联网。<br>"
                + "● 请确认您的设备是否被允许访问该热点。")));
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtil.StartSystemSetting(getActivity());
            }
        });
    }

    /**
     * Body paragraphs use a 1.5 line-spacing multiplier with no extra spacing. Both helpers build
     * views from getActivity(), so they need the fragment attached.
     */
    private TextView createBodyText(CharSequence text) {
        TextView bodyText = new TextView(getActivity());
        bodyText.setText(text);
        bodyText.setLineSpacing(0, 1.5f);
        return bodyText;
    }

    private TextView createTitleText(CharSequence text) {
        TextView titleText = new TextView(getActivity());
        titleText.setText(text);
        titleText.setLineSpacing(0, 1.3f);
        // Fake bold is drawn by the paint, so the heading looks bold without a separate bold
        // typeface.
        titleText.getPaint().setFakeBoldText(true);
        return titleText;
    }
}
