/*
 * Reuses all of PushSettingFragment's section-building and saving logic, changing only the row
 * layout to setting_list_item.
 */
package com.bratavik.lottery.setting.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.setting.R;

public class SimplePushSettingFragment extends PushSettingFragment {

    @Override
    protected View createItemView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.setting_list_item, container, false);
    }
}
