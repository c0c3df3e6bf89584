/*
 * Hosts a selection fragment under a title that switches between the forecast play types listed in
 * the base data. It takes the lottery and play type from saved state or the launching intent, and
 * finishes with a message if either the type or the forecast list is unusable. The matching
 * forecast entry, or failing that the first one, seeds selectedForecast. Each value of
 * selectedForecast retitles the header and sends the lottery/play type pair on the event subject.
 * The filter button sends a BlankPair on the same subject.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.pages.JczqSelectionFragment;
import com.bratavik.lottery.betting.sports.pair.BlankPair;
import com.bratavik.lottery.betting.sports.pair.IntPair;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.views.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;

import rx.subjects.PublishSubject;

public class JjSportProbabilityActivity extends BaseActivity implements ActivityCallbacks {

	/**
	 * @param lotteryType lottery type code, see {@link LotteryType}
	 * @param playType    play type code
	 */
	public static Intent createIntent(int lotteryType, int playType) {
		// Both values travel as int extras and are saved back under the same keys on rotation.
		Intent intent = newIntent(JjSportProbabilityActivity.class);
		intent.putExtra(lotteryTypeExtra, lotteryType);
		intent.putExtra(playTypeExtra, playType);
		return intent;
	}

	private static String lotteryTypeExtra = "KEY_LOTTERY_TYPE";
	private static String playTypeExtra = "KEY_PLAY_TYPE";
	/**
	 * Current forecast entry; applyForecast is its only subscriber here, and it keeps the two int
	 * fields in step with it.
	 */
	private ValueSubject<BasicData.ForecastLotteryList> selectedForecast;
	private ArrayWrapper<BasicData.ForecastLotteryList> forecastList;
	private int lotteryType;
	private int playType;
	/**
	 * Kept so onPlayTypeSelected can dismiss the popup it opened.
	 */
	private PopupWindow popupWindow;

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		state.putInt(lotteryTypeExtra, lotteryType);
		state.putInt(playTypeExtra, playType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SportsResources.Layout.betting_sports_probability_activity);

		// -1 never maps to a lottery type, so a missing extra makes the check below finish the
		// activity.
		lotteryType = savedInstanceState != null
		  ? savedInstanceState.getInt(lotteryTypeExtra, -1)
		  : getIntent().getIntExtra(lotteryTypeExtra, -1);

		if (LotteryType.getLotteryType(lotteryType) == null) {
			showMessage(SportsResources.Strings.betting_error_probability_config_not_found);
			finish();
			return;
		}
		playType = savedInstanceState != null
		  ? savedInstanceState.getInt(playTypeExtra, 0)
		  : getIntent().getIntExtra(playTypeExtra, 0);

		if (BaseDataManager.getInstance().getData() == null
		  || BaseDataManager.getInstance().getData().getMatchAnalysis() == null
		  || ArrayWrapper.isNullOrEmpty(BaseDataManager.getInstance().getData().getMatchAnalysis().getForecastLotteryList())) {
			showMessage(SportsResources.Strings.betting_error_probability_config_not_found);
			finish();
			return;
		}

		forecastList = BaseDataManager.getInstance().getData().getMatchAnalysis().getForecastLotteryList();

		// A requested play type that matches no entry falls back to the first entry. For example,
		// play type 5 with no entry for it takes both types from entry 0.
		BasicData.ForecastLotteryList forecast = forecastList.firstMatch(this::matchesCurrentConfig);

		if (forecast == null) {
			forecast = forecastList.first();
			playType = forecast.getPlayType();
			lotteryType = forecast.getLotteryType();
		}

		selectedForecast = ValueSubject.create(forecast);

		final PublishSubject selectionSubject = getEventSubject();

		final View backButton = findViewById(SportsResources.Id.core_header_button_left);
		final TextView titleView = (TextView) findViewById(SportsResources.Id.bratavik_ui_page_header_title);
		final View filterButton = findViewById(SportsResources.Id.sports_betting_match_type_filter);

		titleView.setOnClickListener(this::showPlayTypeFilter);
		// replayLast delivers the current value at once, so the title and the initial pair are set
		// during creation.
		selectedForecast.replayLast()
		  .compose(this.<BasicData.ForecastLotteryList>bindUntilDestroyView())
		  .subscribe(o -> applyForecast(titleView, selectionSubject, o));
		backButton.setOnClickListener(this::onBackClicked);
		RxView.clicks(filterButton)
		  .compose(this.bindUntilDestroyView())
		  .subscribe((o) -> emitFilterEvent(selectionSubject, o));
		// Only on first creation; after recreation the fragment manager restores the existing
		// fragment.
		if (savedInstanceState == null) {
			JczqSelectionFragment fragment;
			// The null lottery type case already returned above, so the switch never sees null
			// here; every branch builds the same fragment.
			switch (LotteryType.getLotteryType(lotteryType)) {
				case Jczq:
					fragment = JczqSelectionFragment.newInstance(lotteryType, playType);
					break;
				default:
					fragment = JczqSelectionFragment.newInstance(lotteryType, playType);
					break;
			}
			getSupportFragmentManager().beginTransaction().replace(SportsResources.Id.sports_betting_probability_container, fragment)
			  .commitAllowingStateLoss();
		}
	}

	/**
	 * Boxed result to match the predicate type firstMatch takes; both play type and lottery type
	 * must match.
	 */
	private Boolean matchesCurrentConfig(BasicData.ForecastLotteryList f) {
		return f.getPlayType() == playType && f.getLotteryType() == lotteryType;
	}

	private void showPlayTypeFilter(View anchor) {
		ArrayList<OptionInfo> items = new ArrayList<>();

		for (BasicData.ForecastLotteryList forecast : forecastList) {
			// Each option's key is the entry's play type, which onPlayTypeSelected uses to find
			// the entry again.
			items.add(new OptionInfo(forecast.getPlayType(), forecast.getName()));
		}

		popupWindow = OptionPopupHelper.createPopup(this, items,
		  new OptionInfo(selectedForecast.get().getPlayType(), selectedForecast.get().getName()),
		  1,
		  this::onPlayTypeSelected);

		PopupAnchor.show(popupWindow, anchor);
	}

	private void onPlayTypeSelected(OptionInfo option) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The lookup goes by play type only, so the first entry with that play type is chosen
		// whatever its lottery type.
		selectedForecast.set(forecastList.firstMatch((BasicData.ForecastLotteryList t) -> matchesOption(option, t)));
	}

	private static Boolean matchesOption(OptionInfo option, BasicData.ForecastLotteryList forecast) {
		return forecast.getPlayType() == (int) option.getKey();
	}

	private void applyForecast(TextView titleView, PublishSubject selectionSubject, BasicData.ForecastLotteryList forecast) {
		titleView.setText(forecast.getName());
		// Updating the fields here keeps onSaveInstanceState saving the latest selection.
		playType = forecast.getPlayType();
		lotteryType = forecast.getLotteryType();
		selectionSubject.onNext(IntPair.of(lotteryType, playType));
	}

	private void onBackClicked(View view) {
		finish();
	}

	private static void emitFilterEvent(PublishSubject selectionSubject, Void o) {
		// The blank pair carries no data; it only signals the filter button press.
		selectionSubject.onNext(BlankPair.create());
	}
}
