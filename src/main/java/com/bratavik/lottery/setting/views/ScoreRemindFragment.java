/*
 * Shows the score-reminder settings screen. It has one switch that chooses between reminders for
 * attention matches and for all matches, and three groups of checkboxes, each holding the reminder
 * types for one list in the shared MatchScoreSettings. onCreateView binds the layout, then
 * onViewCreated fills the checkbox arrays from that binding and wires each group. Within a group,
 * checkbox i stands for MatchScoreRemindType.values()[i]. Its starting state is read from the
 * matching list, and any click writes the whole group's checked types back as a new list.
 */
package com.bratavik.lottery.setting.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.score.AttentionMatchManager;
import com.bratavik.lottery.match.score.MatchScoreSettings;
import com.bratavik.lottery.setting.SettingResources;
import com.bratavik.lottery.setting.databinding.SettingWin007FragmentBinding;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 提醒模式
 */
public class ScoreRemindFragment extends PushSettingFragment {
    /**
     * Set in onCreateView. fillCheckBoxGroups reads it, so it must be bound before onViewCreated runs.
     */
    private SettingWin007FragmentBinding binding;

    // 对应 getRemindTypes 的提醒方式复选框
    private CheckBox[] footballScoreBoxes = new CheckBox[3];

    // 对应 getPopupRemindTypes 的提醒方式复选框
    private CheckBox[] redCardBoxes = new CheckBox[3];

    // 对应 getSoundOnlyRemindTypes 的提醒方式复选框
    private CheckBox[] basketballScoreBoxes = new CheckBox[2];


    /**
     * Inflates without attaching, because the fragment framework adds the returned root to the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(SettingResources.Layout.setting_win007_fragment, container, false);

        binding = SettingWin007FragmentBinding.bind(root);
        return root;
    }

    /**
     * The arrays hold 3, 3 and 2 boxes, so MatchScoreRemindType must have at least three
     * constants. The basketball group only covers the first two.
     */
    private void fillCheckBoxGroups() {
        // 下标与 MatchScoreRemindType.values() 的顺序一一对应
        footballScoreBoxes[0] = binding.footballScoresSound;
        footballScoreBoxes[1] = binding.footballScoresVibration;
        footballScoreBoxes[2] = binding.footballScoresPopup;

        redCardBoxes[0] = binding.footballRedCardSound;
        redCardBoxes[1] = binding.footballRedCardVibration;
        redCardBoxes[2] = binding.footballRedCardPopup;

        basketballScoreBoxes[0] = binding.basketballScoresSound;
        basketballScoreBoxes[1] = binding.basketballScoresVibration;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillCheckBoxGroups();

        MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings();

        // 提醒模式
        binding.soundSwitch.setChecked(settings.getRemindMatchType() == RemindMatchType.Attention);
        // RxBinding's checkedChanges emits the current checked state on subscribe, so
        // setAttentionRemind runs once right away with the value just set, and again on each later
        // toggle. bindToLifecycle ties the subscription to the fragment's lifecycle.
        RxCompoundButton.checkedChanges(binding.soundSwitch)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(isAttention -> setAttentionRemind(settings,isAttention));

        // footballScoreBoxes writes getRemindTypes, redCardBoxes writes getPopupRemindTypes, and
        // basketballScoreBoxes writes getSoundOnlyRemindTypes.
        bindCheckBoxGroup(footballScoreBoxes, type -> hasRemindType(settings, type), types -> setRemindTypes(settings, types));
        bindCheckBoxGroup(redCardBoxes, type -> hasPopupRemindType(settings, type), types -> setPopupRemindTypes(settings, types));
        bindCheckBoxGroup(basketballScoreBoxes, type -> hasSoundOnlyRemindType(settings, type), types -> setSoundOnlyRemindTypes(settings, types));
    }

    /**
     * Checked maps to RemindMatchType.Attention and unchecked to RemindMatchType.All; no other
     * value is written here.
     */
    private static void setAttentionRemind(MatchScoreSettings settings, Boolean isAttention) {
        settings.setRemindMatchType(isAttention ? RemindMatchType.Attention : RemindMatchType.All);
    }

    /**
     * A null list counts as not containing the type, so its checkbox starts unchecked. The popup
     * and sound-only checks below follow the same rule.
     */
    private static Boolean hasRemindType(MatchScoreSettings settings, MatchScoreRemindType type) {
        return settings.getRemindTypes() != null && settings.getRemindTypes().contains(type);
    }

    /**
     * Replaces the list as a whole. The value comes from notifyCheckBoxes and is empty when no box
     * in the group is checked.
     */
    private static void setRemindTypes(MatchScoreSettings settings, List value) {
            settings.setRemindTypes(value);
    }

    private static Boolean hasPopupRemindType(MatchScoreSettings settings, MatchScoreRemindType type) {
        return settings.getPopupRemindTypes() != null && settings.getPopupRemindTypes().contains(type);
    }

    private static void setPopupRemindTypes(MatchScoreSettings settings, List value) {
            settings.setPopupRemindTypes(value);
    }

    private static Boolean hasSoundOnlyRemindType(MatchScoreSettings settings, MatchScoreRemindType type) {
        return settings.getSoundOnlyRemindTypes() != null && settings.getSoundOnlyRemindTypes().contains(type);
    }

    private static void setSoundOnlyRemindTypes(MatchScoreSettings settings, List value) {
            settings.setSoundOnlyRemindTypes(value);
    }

    /**
     * Null slots are skipped but still use up their index, so positions stay aligned with the enum
     * order.
     */
    private void bindCheckBoxGroup(CheckBox[] checkBoxes, Func1<MatchScoreRemindType, Boolean> checkStatus, Action1<List<MatchScoreRemindType>> valueHandler) {
        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];
            if (checkBox == null) {
                continue;
            }

            // The starting state is set before the listener is attached, and the listener reacts
            // to clicks rather than to checked changes, so this setChecked never writes to the
            // settings.
            checkBox.setChecked(checkStatus.call(MatchScoreRemindType.values()[i]));
            checkBox.setOnClickListener(v -> notifyCheckBoxes(checkBoxes, valueHandler, v));
        }
    }

    /**
     * Rebuilds the group's selection from scratch on every click instead of toggling one type, so
     * the clicked view v is not read. Example: with footballScoresSound and footballScoresPopup
     * checked, the handler receives [values()[0], values()[2]].
     */
    private static void notifyCheckBoxes(CheckBox[] checkBoxes, Action1 valueHandler, View v) {
        List<MatchScoreRemindType> remindTypes = new ArrayList<>();

        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];

            if (checkBox == null) {
                continue;
            }

            if (checkBox.isChecked()) {
                remindTypes.add(MatchScoreRemindType.values()[i]);
            }
        }

        valueHandler.call(remindTypes);
    }

    /**
     * Inflates a list row against the container for its layout parameters without attaching it;
     * the caller adds the row.
     */
    @Override
    protected View createItemView(ViewGroup container) {
        return LayoutInflater.from(getActivity())
                .inflate(SettingResources.Layout.setting_list_item, container, false);
    }
}
