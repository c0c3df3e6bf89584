/*
 * Shows every push config group as a titled section and turns the user's choices back into a
 * complete push settings list. refreshSettings inflates one section per group and lets
 * addItemViews fill it. Along the way, the check boxes it creates are registered in checkBoxes and
 * the InfoDisplayRegionView rows in infoViews, both keyed by item key. collectSettings reads those
 * two maps, where a row's tag holds its chosen subitem config. It builds the result from stored
 * settings that no on-screen control replaces, plus one entry per checked box and one per tagged
 * row. During store review nothing is built, so both maps stay empty.
 */
package com.bratavik.lottery.setting.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.setting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class PushSettingFragment extends BasePushSettingFragment implements ActivityCallbacks {

    private LinearLayout container;
    private Map<String, CheckBox> checkBoxes = new HashMap<>();
    /**
     * Maps each item key to its row; a non-null row tag is read as the selected subitem's
     * PushItemConfig.
     */
    private Map<String, InfoDisplayRegionView> infoViews = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_push_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (pushConfig == null) {
            return;
        }
        container = (LinearLayout) view.findViewById(R.id.setting_push_setting_container);

        TextView tips = (TextView) view.findViewById(R.id.setting_push_setting_tips);
        tips.setText(pushConfig.getDesc());

        // During store review, the container and tips are hidden and refreshSettings never runs.
        if (AppEnvironment.isStoreReviewNow()) {
            container.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
        } else {
            refreshSettings();
        }
    }

    /**
     * Returns null when the config has no groups, when no user is logged in, or when both
     * comparisons below report equal lists; otherwise it returns the whole list to store.
     */
    @Override
    protected List<PushSetting> collectSettings() {

        ArrayWrapper<BasicData.PushConfigInfo> allInfos = pushConfig.getConfigs();
        if (ArrayWrapper.isNullOrEmpty(allInfos)) {
            return null;
        }

        if (!UserLoginManager.getInstance().isLoggedIn() || UserLoginManager.getInstance().getUserInfo() == null) {
            return null;
        }

        ArrayWrapper<PushSetting> pushSettings = UserLoginManager.getInstance().getUserInfo().getPushSettings();
        List<String> realSubkeys = new ArrayList<>();
        List<String> realItemkeys = new ArrayList<>();
        List<PushSetting> newPushSettings = new ArrayList<>();
        if (!ArrayWrapper.isNullOrEmpty(pushSettings)) {
            // Sorts each stored setting. A key that matches a config item without subitems is
            // recorded in realSubkeys and left out here, because the checked boxes rebuild it
            // below.
            for (PushSetting pushSetting : pushSettings) {
                boolean shouldBeIncluded = false;
                for (BasicData.PushConfigInfo configInfo : allInfos) {
                    if (ArrayWrapper.isNullOrEmpty(configInfo.getItems())) {
                        continue;
                    }

                    for (BasicData.PushItemConfig pushItemConfig : configInfo.getItems()) {
                        if (ArrayWrapper.isNullOrEmpty(pushItemConfig.getSubitems())
                                && TextUtils.equals(pushSetting.getKey(), pushItemConfig.getKey())) {
                            realSubkeys.add(pushSetting.getKey());
                            shouldBeIncluded = true;
                            break;
                        }
                    }
                    if (shouldBeIncluded) {
                        break;
                    }
                }
                // A stored setting is kept unchanged only when it is not a plain check item and no
                // row for its key carries a selection; a tagged row replaces it further down.
                InfoDisplayRegionView row = infoViews.get(pushSetting.getKey());
                if (!shouldBeIncluded && (row == null || row.getTag() == null)) {
                    newPushSettings.add(pushSetting);
                }

            }
        }

        // 没有子项的选项已勾除
        List<String> subkeys = new ArrayList<>();
        for (Map.Entry<String, CheckBox> checkBox : checkBoxes.entrySet()) {
            if (checkBox.getValue().isChecked()) {
                subkeys.add(checkBox.getKey());
            }
        }

        // 有子项的项的某个子项已选择
        List<String> itemkeys = new ArrayList<>();
        for (Map.Entry<String, InfoDisplayRegionView> infoView : infoViews.entrySet()) {
            // Each row contributes its key joined with the selected subitem key, or the row key
            // alone when untagged; for example, row match with subitem x gives matchx.
            BasicData.PushItemConfig pushItemConfig = infoView.getValue().getTag() == null ? null : (BasicData.PushItemConfig) infoView.getValue().getTag();
            String key = infoView.getKey() + (pushItemConfig == null ? "" : pushItemConfig.getKey());
            itemkeys.add(key);
        }

        if (ListUtil.isEquals(realSubkeys, subkeys) && ListUtil.isEquals(realItemkeys, itemkeys)) {
            return null;
        }

        for (String key : subkeys) {
            // Plain check items are stored with a null subkey list.
            PushSetting pushSetting = new PushSetting(key, null);
            newPushSettings.add(pushSetting);
        }

        for (Map.Entry<String, InfoDisplayRegionView> infoView : infoViews.entrySet()) {
            BasicData.PushItemConfig pushItemConfig = infoView.getValue().getTag() == null ? null : (BasicData.PushItemConfig) infoView.getValue().getTag();
            // Untagged rows add nothing here, so such an item keeps only a stored entry retained
            // above, if any.
            if (pushItemConfig == null) {
                continue;
            }

            // A row stores exactly one subkey, the key of its selected subitem.
            PushSetting pushSetting = new PushSetting(infoView.getKey(), ArrayWrapper.of(new String[]{pushItemConfig.getKey()}));
            newPushSettings.add(pushSetting);
        }

        return newPushSettings;
    }

    /**
     * Rebuilds all sections. Both maps are cleared first, so only controls from this pass are read
     * later. A logged-out user sees an error and the page is finished.
     */
    @Override
    protected void refreshSettings() {
        if (!UserLoginManager.getInstance().isLoggedIn() || UserLoginManager.getInstance().getUserInfo() == null || UserLoginManager.getInstance().getUserInfo() == null) {
            showMessage(getString(R.string.setting_push_setting_error_config_not_found));
            finish();
            return;
        }

        container.removeAllViews();
        checkBoxes.clear();
        infoViews.clear();

        ArrayWrapper<BasicData.PushConfigInfo> configInfos = pushConfig.getConfigs();
        // With no groups the container is hidden; a later refresh that finds groups makes it
        // visible again.
        if (ArrayWrapper.isNullOrEmpty(configInfos)) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        ArrayWrapper<PushSetting> pushSettings = UserLoginManager.getInstance().getUserInfo().getPushSettings();

        int i = 0;
        for (BasicData.PushConfigInfo configInfo : configInfos) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.setting_push_setting_item, container, false);

            final TextView title = (TextView) view.findViewById(R.id.setting_push_setting_item_title);
            // Titles take the core_main color only when isNotNewApp is true; groups without a
            // title hide the title view.
            if (AppEnvironment.isNotNewApp()) {
                title.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_main));
            }

            if (!TextUtils.isEmpty(configInfo.getTitle())) {
                title.setVisibility(View.VISIBLE);
                title.setText(configInfo.getTitle());
            } else {
                title.setVisibility(View.GONE);
            }

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.setting_push_setting_item_container);
            linearLayout.removeAllViews();
            ArrayWrapper<BasicData.PushItemConfig> pushItemConfigs = configInfo.getItems();
            // The keys of all stored settings, not just this group's, are passed as the configured
            // list; the list is null when the user has none.
            List<String> subkeys = ArrayWrapper.isNullOrEmpty(pushSettings) ? null : pushSettings.map(new Func1<PushSetting, String>() {
                @Override
                public String call(PushSetting pushSetting) {
                    return pushSetting.getKey();
                }
            }, String.class).toList();

            addItemViews(linearLayout, pushItemConfigs, pushSettings, subkeys,
                    (key, checkBox) -> registerCheckBox(key, checkBox),
                    (key, infoView) -> registerInfoView(key, infoView));
            container.addView(view);

            // Every section after the first gets a top margin of core_region_spacing; the first
            // keeps the params it was inflated with.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, getActivity().getResources().getDimensionPixelSize(R.dimen.core_region_spacing), 0, 0);
                view.setLayoutParams(layoutParams);
            }

            i++;
        }
    }

    /**
     * Keeps the first box registered for a key, so a repeated item key in a later group is
     * ignored.
     */
    private void registerCheckBox(String key, CheckBox checkBox) {
        if (checkBoxes.containsKey(key)) {
            return;
        }

        checkBoxes.put(key, checkBox);
    }

    /**
     * Rows follow the same first-registration-wins rule as the check boxes.
     */
    private void registerInfoView(String key, InfoDisplayRegionView infoView) {
        if (infoViews.containsKey(key)) {
            return;
        }

        infoViews.put(key, infoView);
    }

    @Override
    protected View createItemView(ViewGroup container) {
        // Every row uses the push list item layout; SimplePushSettingFragment overrides only this
        // choice.
        return LayoutInflater.from(getActivity()).inflate(R.layout.setting_push_setting_push_list_item, container, false);
    }

}
