/*
 * Edits the sub-options of one push setting, which is identified by a key read from the fragment
 * arguments or the saved state. refreshSettings finds the first configured item whose key equals
 * that key. It renders that item's subitems as check boxes between two separators and records each
 * box in checkBoxes by subitem key. collectSettings later reads those boxes and compares the
 * checked keys with the user's stored subkeys for the same setting key, then builds a replacement
 * settings list. settingKey must be restored before the view is built, because both passes match
 * on it.
 */
package com.bratavik.lottery.setting.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.setting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class PushItemSettingFragment extends BasePushSettingFragment implements ActivityCallbacks {

    /**
     * One bundle key serves both the launch arguments and the saved instance state, so
     * restoreState reads settingKey from either with the same lookup.
     */
    private static final String KEY = "KEY";

    private LinearLayout container;
    /**
     * Maps each subitem key to its check box. It is filled only through registerCheckBox during
     * refreshSettings and is cleared at the start of each refresh.
     */
    private Map<String, CheckBox> checkBoxes = new HashMap<>();
    private String settingKey;

    /**
     * Builds an intent that hosts this fragment in a SingleFragmentActivity with the given title,
     * carrying settingKey in the arguments bundle.
     */
    public static Intent newIntent(CharSequence title, String settingKey) {
        return SingleFragmentActivity.newIntent(title, PushItemSettingFragment.class, createArguments(settingKey));
    }


    public static Bundle createArguments(String settingKey) {
        final Bundle args = new Bundle();
        final String value = settingKey;
        args.putString(KEY, value);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY, settingKey);

    }

    @Override
    protected void restoreState(Bundle b, Bundle arguments) {
        super.restoreState(b, arguments);
        // Saved state wins over the launch arguments. When both are null, settingKey stays null,
        // and every key match then succeeds only for keys that are also null, because
        // TextUtils.equals treats two nulls as equal.
        Bundle args = b;
        if (args == null) {
            args = arguments;
        }
        if (args != null) {
            settingKey = args.getString(KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_push_item_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a push config, the container is never looked up and no refresh runs.
        if (pushConfig == null) {
            return;
        }
        container = (LinearLayout) view.findViewById(R.id.setting_push_item_setting_container);

        refreshSettings();
    }

    /**
     * Returns null when no user is logged in or when the checked subkeys equal the stored ones;
     * otherwise it returns the full settings list with this key's entry rebuilt. Example: the
     * stored entry for key k has subkeys [a, b] and only box a is checked, so subkeys is [a]; the
     * lists differ, k's old entry is removed and PushSetting(k, [a]) is appended. With no box
     * checked, the old entry is removed and nothing is added.
     */
    @Override
    protected List<PushSetting> collectSettings() {
        if (!UserLoginManager.getInstance().isLoggedIn() || UserLoginManager.getInstance().getUserInfo() == null) {
            return null;
        }

        // Stays empty when the user has no stored entry for this key or that entry has no subkeys,
        // so any checked box makes the comparison below differ.
        List<String> realSubkeys = new ArrayList<>();
        ArrayWrapper<PushSetting> pushSettings = UserLoginManager.getInstance().getUserInfo().getPushSettings();
        if (!ArrayWrapper.isNullOrEmpty(pushSettings)) {
            PushSetting pushSetting = pushSettings.firstMatch(new Func1<PushSetting, Boolean>() {
                @Override
                public Boolean call(PushSetting pushSetting) {
                    return matchesSettingKey(pushSetting);
                }
            });
            if (pushSetting != null && !ArrayWrapper.isNullOrEmpty(pushSetting.getSubkeys())) {
                realSubkeys = pushSetting.getSubkeys().toList();
            }
        }

        List<String> subkeys = new ArrayList<>();
        // The order of subkeys follows HashMap iteration, not the on-screen order of the boxes.
        for (Map.Entry<String, CheckBox> checkBox : checkBoxes.entrySet()) {
            if (checkBox.getValue().isChecked()) {
                subkeys.add(checkBox.getKey());
            }
        }

        if (ListUtil.isEquals(realSubkeys, subkeys)) {
            return null;
        }

        List<PushSetting> newSettings;
        if (ArrayWrapper.isNullOrEmpty(pushSettings)) {
            newSettings = new ArrayList<>();
        } else {
            newSettings = pushSettings.toList();
        }
        // Entries for other keys are carried over; only entries whose key matches settingKey are
        // removed before the new one is appended.
        ListUtil.remove(newSettings, pushSetting -> matchesRemovedKey(pushSetting));
        if (subkeys.size() > 0) {
            PushSetting pushSetting = new PushSetting(settingKey, ArrayWrapper.of(subkeys.toArray(new String[subkeys.size()])));
            newSettings.add(pushSetting);
        }
        return newSettings;
    }

    private Boolean matchesSettingKey(PushSetting pushSetting) {
        return TextUtils.equals(pushSetting.getKey(), settingKey);
    }

    private Boolean matchesRemovedKey(PushSetting pushSetting) {
        return TextUtils.equals(pushSetting.getKey(), settingKey);
    }

    /**
     * Rebuilds the views from scratch. Old rows are removed and checkBoxes is cleared before
     * re-registering, so boxes from an earlier pass are not read by collectSettings. A logged-out
     * user gets an error message and the page is finished.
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

        ArrayWrapper<BasicData.PushConfigInfo> configInfos = pushConfig.getConfigs();
        // Returning here skips both separators and leaves the container empty.
        if (ArrayWrapper.isNullOrEmpty(configInfos)) {
            return;
        }

        ArrayWrapper<PushSetting> pushSettings = UserLoginManager.getInstance().getUserInfo().getPushSettings();

        PushSetting pushSetting = null;
        if (!ArrayWrapper.isNullOrEmpty(pushSettings)) {
            pushSetting = pushSettings.firstMatch(new Func1<PushSetting, Boolean>() {
                @Override
                public Boolean call(PushSetting pushSetting) {
                    return matchesPushKey(pushSetting);
                }
            });
        }

        // The separator height comes from the core_separator dimension; a matching separator
        // closes the section after the rows.
        container.addView(CategoryTabs.createSeparator(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.core_separator)));

        // Only the first item across all config groups whose key matches settingKey is used, and
        // the flag breaks the outer loop too. A matching item without subitems still counts as
        // found but adds no rows.
        for (BasicData.PushConfigInfo configInfo : configInfos) {

            boolean isInConfig = false;
            for (BasicData.PushItemConfig pushItemConfig : configInfo.getItems()) {
                if (!TextUtils.equals(settingKey, pushItemConfig.getKey())) {
                    continue;
                }
                if (!ArrayWrapper.isNullOrEmpty(pushItemConfig.getSubitems())) {
                    // Null when there is no stored entry for this key or the entry has no subkeys.
                    List<String> configuredSubkeys = pushSetting == null || ArrayWrapper.isNullOrEmpty(pushSetting.getSubkeys()) ? null : pushSetting.getSubkeys().toList();
                    // No info-view callback is passed, so only check boxes are registered here.
                    addItemViews(container, pushItemConfig.getSubitems(), pushSettings, configuredSubkeys,
                            (key, checkBox) -> registerCheckBox(key, checkBox), null);
                }
                isInConfig = true;
                break;
            }
            if (isInConfig) {
                break;
            }
        }
        container.addView(CategoryTabs.createSeparator(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.core_separator)));
    }

    private Boolean matchesPushKey(PushSetting pushSetting) {
        return TextUtils.equals(pushSetting.getKey(), settingKey);
    }

    /**
     * The first box registered for a key wins; later boxes with the same subitem key are ignored
     * and are not read by collectSettings.
     */
    private void registerCheckBox(String key, CheckBox checkBox) {
        if (checkBoxes.containsKey(key)) {
            return;
        }

        checkBoxes.put(key, checkBox);
    }


    @Override
    protected View createItemView(ViewGroup container) {
        // The row layout is chosen by AppEnvironment.isNotNewApp.
        return LayoutInflater.from(getActivity()).inflate(AppEnvironment.isNotNewApp() ? R.layout.setting_list_item : R.layout.setting_push_setting_push_list_item, container, false);
    }


}
