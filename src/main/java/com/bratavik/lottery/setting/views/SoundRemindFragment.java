/*
 * Shows a single switch that turns sound reminders on or off across all three reminder-type lists
 * of the shared MatchScoreSettings. The switch starts on only when Sound is in the sound-only,
 * popup and general lists alike. Each switch change passes through setSoundEnabled to
 * applySoundRemind, which adds Sound to each list or removes it, sets the lists back and saves.
 */
package com.bratavik.lottery.setting.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.score.AttentionMatchManager;
import com.bratavik.lottery.match.score.MatchScoreSettings;
import com.bratavik.lottery.setting.SettingResources;
import com.bratavik.lottery.setting.databinding.SettingFragmentBinding;

import java.util.List;

import rx.functions.Action1;

/**
 *  声音提醒设置
 */
public class SoundRemindFragment extends PushSettingFragment {
    private SettingFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(SettingResources.Layout.setting_fragment, container, false);
        binding = SettingFragmentBinding.bind(root);
        return root;
    }

    /**
     *  声音提醒设置
     *
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings();

        // 是否有声音提醒设置
        boolean isSoundChecked = settings.getSoundOnlyRemindTypes().contains(MatchScoreRemindType.Sound) &&
                settings.getPopupRemindTypes().contains(MatchScoreRemindType.Sound) &&
                settings.getRemindTypes().contains(MatchScoreRemindType.Sound);

        // 声音是否提醒
        binding.soundSwitch.setChecked(isSoundChecked);

        // checkedChanges emits the current state on subscribe, so applySoundRemind runs and saves
        // once right away. Example: if Sound is in only two of the three lists, the switch starts
        // off, and that first emission removes Sound from those two as well.
        RxCompoundButton.checkedChanges(binding.soundSwitch)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        setSoundEnabled(enabled);
                    }
                });
    }

    private void setSoundEnabled(Boolean isSoundChecked) {
        applySoundRemind(isSoundChecked);
    }

    /**
     * 在各提醒类型中添加或移除声音提醒
     */
    private void applySoundRemind(boolean enabled) {
        // Settings are fetched again here rather than taken from onViewCreated. The lists returned
        // by the getters are edited and then passed to the setters.
        MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings();
        List<MatchScoreRemindType> soundOnlyTypes = settings.getSoundOnlyRemindTypes();
        List<MatchScoreRemindType> remindTypes = settings.getRemindTypes();
        List<MatchScoreRemindType> popupRemindTypes = settings.getPopupRemindTypes();

        if (enabled) {
            // Each add is guarded, so enabling twice never puts a second Sound entry into a list.
            if (!hasSoundType(soundOnlyTypes)) {
                soundOnlyTypes.add(MatchScoreRemindType.Sound);
            }

            if (!hasSoundType(remindTypes)) {
                remindTypes.add(MatchScoreRemindType.Sound);
            }

            if (!hasSoundType(popupRemindTypes)) {
                popupRemindTypes.add(MatchScoreRemindType.Sound);
            }
        } else {
            // Removal only runs when Sound is present, so disabling an already clean list changes
            // nothing.
            if (hasSoundType(soundOnlyTypes)) {
                soundOnlyTypes.remove(MatchScoreRemindType.Sound);
            }

            if (hasSoundType(remindTypes)) {
                remindTypes.remove(MatchScoreRemindType.Sound);
            }

            if (hasSoundType(popupRemindTypes)) {
                popupRemindTypes.remove(MatchScoreRemindType.Sound);
            }
        }

        // All three lists are written back before saveSetting(), so the saved state has Sound in either
        // every list or none.
        settings.setSoundOnlyRemindTypes(soundOnlyTypes);
        settings.setPopupRemindTypes(popupRemindTypes);
        settings.setRemindTypes(remindTypes);
        settings.saveSetting();
    }

    /**
     * Returns false for a null or empty list as well as for a list without Sound.
     */
    private boolean hasSoundType(List<MatchScoreRemindType> remindTypes) {
        return remindTypes != null && !remindTypes.isEmpty() && remindTypes.contains(MatchScoreRemindType.Sound);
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
