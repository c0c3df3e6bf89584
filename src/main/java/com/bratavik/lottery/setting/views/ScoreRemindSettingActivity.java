/*
 * Edits the score-reminder settings held in AttentionMatchManager's MatchScoreSettings, writing
 * each change straight into that shared object as the user clicks, with no separate save step. Two
 * range checkboxes act as a single-choice group mapped by position to RemindMatchType values.
 * Three further checkbox groups, each bound by bindCheckBoxGroup, map by position to
 * MatchScoreRemindType values and replace their stored list on every click. Range clicks are
 * observed through RxView in a CompositeSubscription released in onDestroy.
 */
package com.bratavik.lottery.setting.views;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.score.AttentionMatchManager;
import com.bratavik.lottery.match.score.MatchScoreSettings;
import com.bratavik.lottery.setting.SettingResources.Id;
import com.bratavik.lottery.setting.SettingResources.Layout;
import com.bratavik.lottery.setting.SettingResources.Strings;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ScoreRemindSettingActivity extends BaseActivity {
	/**
	 * Position i pairs with RemindMatchType.values()[i], so reordering these ids or the enum
	 * constants changes what each box means.
	 */
	private final int rangeIds[] = { Id.setting_score_remind_setting_range_all_match,
			Id.setting_score_remind_setting_range_attention_match };
	/**
	 * In each group below, position i pairs with MatchScoreRemindType.values()[i]; the basketball
	 * array has two ids, so it covers only the first two constants.
	 */
	private final int footballScoreIds[] = { Id.setting_score_remind_setting_football_scores_sound,
			Id.setting_score_remind_setting_football_scores_vibration,
			Id.setting_score_remind_setting_football_scores_popup };
	private final int redCardIds[] = { Id.setting_score_remind_setting_football_red_card_sound,
			Id.setting_score_remind_setting_football_red_card_vibration,
			Id.setting_score_remind_setting_football_red_card_popup };
	private final int basketballScoreIds[] = { Id.setting_score_remind_setting_basketball_scores_sound,
			Id.setting_score_remind_setting_basketball_scores_vibration };

	private Subscription subscription = Subscriptions.empty();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.setting_activity_score_remind_setting);

		CompositeSubscription subscriptions = new CompositeSubscription();
		subscription = subscriptions;

		View backView = findViewById(Id.core_header_button_left);
		((TextView) findViewById(Id.bratavik_ui_page_header_title))
				.setText(getString(Strings.setting_score_remind_setting));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final MatchScoreSettings settings = AttentionMatchManager.getInstance().getSettings();

		final List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
		for (int i = 0; i < rangeIds.length; i++) {
			final CheckBox checkBox = (CheckBox) findViewById(rangeIds[i]);
			// For example, the second box starts checked only when the current type equals
			// RemindMatchType.values()[1].
			checkBox.setChecked(settings.getRemindMatchType() == RemindMatchType.values()[i]);

			final int index = i;
			subscriptions.add(RxView.clicks(checkBox).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
					// After setting the type, every box is re-checked so that exactly the clicked
					// one stays checked, even when the click has just unchecked it.
					settings.setRemindMatchType(RemindMatchType.values()[index]);

					// checkBoxes is filled as this loop runs, but clicks only arrive after
					// onCreate, by which time it holds both boxes.
					for (int i = 0; i < checkBoxes.size(); i++) {
						checkBoxes.get(i).setChecked(i == index);
					}
				}
			}));

			checkBoxes.add(checkBox);
		}

		bindCheckBoxGroup(footballScoreIds, new Func1<MatchScoreRemindType, Boolean>() {
			@Override
			public Boolean call(MatchScoreRemindType matchScoreRemindType) {
				return settings.getRemindTypes() != null &&
						settings.getRemindTypes().contains(matchScoreRemindType);
			}
		}, new Action1<List<MatchScoreRemindType>>() {
			@Override
			public void call(List<MatchScoreRemindType> matchScoreRemindType) {
				settings.setRemindTypes(matchScoreRemindType);
			}
		});

		bindCheckBoxGroup(redCardIds, new Func1<MatchScoreRemindType, Boolean>() {
			@Override
			public Boolean call(MatchScoreRemindType matchScoreRemindType) {
				return settings.getPopupRemindTypes() != null &&
						settings.getPopupRemindTypes().contains(matchScoreRemindType);
			}
		}, new Action1<List<MatchScoreRemindType>>() {
			@Override
			public void call(List<MatchScoreRemindType> matchScoreRemindType) {
				settings.setPopupRemindTypes(matchScoreRemindType);
			}
		});

		bindCheckBoxGroup(basketballScoreIds, new Func1<MatchScoreRemindType, Boolean>() {
			@Override
			public Boolean call(MatchScoreRemindType matchScoreRemindType) {
				return settings.getSoundOnlyRemindTypes() != null &&
						settings.getSoundOnlyRemindTypes().contains(matchScoreRemindType);
			}
		}, new Action1<List<MatchScoreRemindType>>() {
			@Override
			public void call(List<MatchScoreRemindType> matchScoreRemindType) {
				settings.setSoundOnlyRemindTypes(matchScoreRemindType);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the range-click subscriptions.
		subscription.unsubscribe();
	}

	private void bindCheckBoxGroup(
			final int ids[],
			Func1<MatchScoreRemindType, Boolean> getter,
			final Action1<List<MatchScoreRemindType>> setter
	) {
		for (int i = 0; i < ids.length; i++) {
			CheckBox checkBox = (CheckBox) findViewById(ids[i]);
			if (checkBox != null) {
				// The getter sets the initial state; ids with no matching view are skipped here
				// and when collecting.
				checkBox.setChecked(getter.call(MatchScoreRemindType.values()[i]));
				checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each click rebuilds the whole list from the current state of every box
						// in the group, so if football sound and popup are checked the stored list
						// is values()[0] and values()[2].
						List<MatchScoreRemindType> types = new ArrayList<MatchScoreRemindType>();
						for (int i = 0; i < ids.length; i++) {
							CheckBox checkBox = (CheckBox) findViewById(ids[i]);
							if (checkBox != null && checkBox.isChecked()) {
								types.add(MatchScoreRemindType.values()[i]);
							}
						}

						setter.call(types);
					}
				});
			}
		}
	}
}
