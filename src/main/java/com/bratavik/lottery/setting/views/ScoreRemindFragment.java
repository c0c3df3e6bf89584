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
     * Set in onCreateView. hideLoading reads it, so it must be bound before onViewCreated runs.
     */
    private SettingWin007FragmentBinding binding;

    // 对应 getRemindTypes 的提醒方式复选框
    private CheckBox[] firstBoxes = new CheckBox[3];

    // 对应 getPopupRemindTypes 的提醒方式复选框
    private CheckBox[] secondBoxes = new CheckBox[3];

    // 对应 getSoundOnlyRemindTypes 的提醒方式复选框
    private CheckBox[] thirdBoxes = new CheckBox[2];


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(SettingResources.Layout.setting_win007_fragment, container, false);

        binding = SettingWin007FragmentBinding.bind(root);
        return root;
    }

    /**
     * Fills the three checkbox arrays from the binding. Box i stands for
     * MatchScoreRemindType.values()[i], so no array may be longer than values().
     */
    private void hideLoading() {
        // 下标与 MatchScoreRemindType.values() 的顺序一一对应
        firstBoxes[0] = binding.footballScoresSound;
        firstBoxes[1] = binding.footballScoresVibration;
        firstBoxes[2] = binding.footballScoresPopup;

        secondBoxes[0] = binding.footballRedCardSound;
        secondBoxes[1] = binding.footballRedCardVibration;
        secondBoxes[2] = binding.footballRedCardPopup;

        thirdBoxes[0] = binding.basketballScoresSound;
        thirdBoxes[1] = binding.basketballScoresVibration;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindCheckBoxGroup. Otherwise every array slot is still null and every
        // box is skipped.
        hideLoading();

        MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings();

        // 提醒模式
        binding.soundSwitch.setChecked(settings.getRemindMatchType() == RemindMatchType.Attention);
        // True stores RemindMatchType.Attention and false stores RemindMatchType.All.
        RxCompoundButton.checkedChanges(binding.soundSwitch)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(isAttention -> setAttentionRemind(settings,isAttention));

        // firstBoxes writes getRemindTypes, secondBoxes writes getPopupRemindTypes, and thirdBoxes
        // writes getSoundOnlyRemindTypes, whatever the helper names suggest.
        bindCheckBoxGroup(firstBoxes, type -> hasSecondaryType(settings, type), types -> setSecondaryTypes(settings, types));
        bindCheckBoxGroup(secondBoxes, type -> hasTertiaryType(settings, type), types -> setTertiaryTypes(settings, types));
        bindCheckBoxGroup(thirdBoxes, type -> hasPrimaryType(settings, type), types -> setPrimaryTypes(settings, types));
    }

    private static void setAttentionRemind(MatchScoreSettings settings, Boolean isAttention) {
        settings.setRemindMatchType(isAttention ? RemindMatchType.Attention : RemindMatchType.All);
    }

    /**
     * A null list counts as unchecked.
     */
    private static Boolean hasSecondaryType(MatchScoreSettings settings, MatchScoreRemindType type) {
        return settings.getRemindTypes() != null && settings.getRemindTypes().contains(type);
    }

    /**
     * Replaces the whole list rather than adding or removing one entry.
     */
    private static void setSecondaryTypes(MatchScoreSettings settings, List value) {
            settings.setRemindTypes(value);
    }

    private static Boolean hasTertiaryType(MatchScoreSettings settings, MatchScoreRemindType type) {
        return settings.getPopupRemindTypes() != null && settings.getPopupRemindTypes().contains(type);
    }

    private static void setTertiaryTypes(MatchScoreSettings settings, List value) {
            settings.setPopupRemindTypes(value);
    }

    private static Boolean hasPrimaryType(MatchScoreSettings settings, MatchScoreRemindType type) {
        return settings.getSoundOnlyRemindTypes() != null && settings.getSoundOnlyRemindTypes().contains(type);
    }

    private static void setPrimaryTypes(MatchScoreSettings settings, List value) {
            settings.setSoundOnlyRemindTypes(value);
    }

    /**
     * Null slots are skipped, but the index still advances, so the remaining boxes keep their
     * mapping to values()[i].
     */
    private void bindCheckBoxGroup(CheckBox[] checkBoxes, Func1<MatchScoreRemindType, Boolean> checkStatus, Action1<List<MatchScoreRemindType>> valueHandler) {
        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];
            if (checkBox == null) {
                continue;
            }

            checkBox.setChecked(checkStatus.call(MatchScoreRemindType.values()[i]));
            // Every click rebuilds the group's complete list from all of its boxes, not just the
            // clicked one.
            checkBox.setOnClickListener(v -> notifyCheckBoxes(checkBoxes, valueHandler, v));
        }
    }

    /**
     * Builds a new list in box order. For example, with boxes 0 and 2 checked the list is
     * [values()[0], values()[2]]. With none checked it is empty, never null.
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

    @Override
    protected View createItemView(ViewGroup container) {
        return LayoutInflater.from(getActivity())
                .inflate(SettingResources.Layout.setting_list_item, container, false);
    }
}
