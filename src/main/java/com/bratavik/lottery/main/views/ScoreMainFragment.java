/*
 * Hosts the score page: a title that picks the lottery type, and a child score fragment that is
 * replaced whenever that type changes. The chosen type lives in lotteryTypeState, which
 * restoreState creates from saved state or arguments and onSaveInstanceState writes back.
 * onViewCreated connects the title to a picker popup and updates filter visibility from
 * column-type events on the shared event subject. It also turns the two filter clicks into events
 * posted to that same subject.
 */
package com.bratavik.lottery.main.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.main.AppStrings;
import com.bratavik.lottery.main.databinding.FragmentScoreBinding;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.model.MatchColumnTypeEvent;
import com.bratavik.lottery.match.model.MatchResetEvent;
import com.bratavik.lottery.match.model.MatchViewEvent;
import com.bratavik.lottery.match.views.score.ScoreFragment;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;

import rx.subjects.PublishSubject;

/********************************************************************************************************
 * 比分首页
 *******************************************************************************************************/

public class ScoreMainFragment extends BaseFragment {


    /**
     * Kept so that onLotteryTypeSelected can dismiss the popup that showLotteryPicker opened.
     */
    PopupWindow popupWindow;

    private FragmentScoreBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(AppStrings.layout.main_fragment_score, container, false);
        this.binding = FragmentScoreBinding.bind(view);
        return view;
    }

    /**
     * Current lottery type; each value it emits rebuilds the child fragment through
     * showLotteryType.
     */
    private StatefulObservable<ScoreLotteryType> lotteryTypeState;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same LOTTERY_TYPE key that restoreState reads.
        if (this.lotteryTypeState.get() != null) {
            outState.putInt("LOTTERY_TYPE", lotteryTypeState.get().getId());
        }
    }


    @Override
    protected void restoreState(Bundle savedState, Bundle arguments) {
        super.restoreState(savedState, arguments);
        // Without saved state, the fragment arguments are read with the same key, so a caller can
        // preselect a type.
        if (savedState == null) {
            savedState = arguments;
        }

        ScoreLotteryType defaultType = ScoreLotteryType.Jczq;

        // Falls back to Jczq when the key is missing or its id maps to no ScoreLotteryType; the id
        // is looked up once to test it and again to use it.
        this.lotteryTypeState = StatefulObservable.createWithValue((savedState != null
                && savedState.containsKey("LOTTERY_TYPE") && ScoreLotteryType.getScoreLotteryType(savedState.getInt("LOTTERY_TYPE")) != null) ? ScoreLotteryType.getScoreLotteryType(savedState.getInt("LOTTERY_TYPE")) : defaultType);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> eventSubject = this.getEventSubject();

        eventSubject
                .ofType(MatchColumnTypeEvent.class)
                .compose(this.<MatchColumnTypeEvent>bindUntilDestroyView())
                .subscribe(this::updateColumnVisibility);

        // Uses the state created in restoreState; each emitted type swaps in a new ScoreFragment.
        this.lotteryTypeState
                .compose(this.<ScoreLotteryType>bindUntilDestroyView())
                .subscribe(this::showLotteryType);


        RxView.clicks(binding.titleText)
                .compose(this.<Void>bindUntilDestroyView())
                .subscribe(this::showLotteryPicker);


        RxView.clicks(binding.referenceDataFilter)
                .compose(this.<Void>bindUntilDestroyView())
                .subscribe(v -> this.emitColumnEvent(eventSubject, v));

        RxView.clicks(binding.matchTypeFilter)
                .compose(this.<Void>bindUntilDestroyView())
                .subscribe(v -> emitDefaultEvent(eventSubject, v));

    }

    private void updateColumnVisibility(MatchColumnTypeEvent event) {
        final ScoreColumnType columnType = event.getColumnType();
        // The match-type filter is shown only for the Live and Result columns.
        binding.matchTypeFilter.setVisibility(ScoreColumnType.Live.equals(columnType) || ScoreColumnType.Result.equals(columnType) ? View.VISIBLE : View.GONE);
    }


    private void showLotteryType(ScoreLotteryType lotteryType) {

        this.binding.titleText.setText(lotteryType.getName());

        // A fresh child fragment, built with the type id and a null second argument, replaces the
        // old one; commitAllowingStateLoss lets the swap go ahead even after state has been saved.
        final Fragment scoreFragment = ScoreFragment.newInstance();
        scoreFragment.setArguments(ScoreFragment.createArguments(lotteryType.getId(), (Integer) null));
        getChildFragmentManager()
                .beginTransaction()
                .replace(AppStrings.id.score_main_fragment, scoreFragment)
                .commitAllowingStateLoss();
    }

    private void showLotteryPicker(Void avoid) {
        ArrayList<OptionInfo> options = new ArrayList<>();
        for (ScoreLotteryType scoreLotteryType : ScoreLotteryType.values()) {
            options.add(new OptionInfo(scoreLotteryType, scoreLotteryType.getLongName()));
        }

        // The current selection is built from lotteryTypeState's present value, so the state must
        // already hold a type.
        popupWindow = OptionPopupHelper.createPopup(this.getActivity(),
                options,
                new OptionInfo(lotteryTypeState.get(), lotteryTypeState.get().getLongName()),
                1, option -> onLotteryTypeSelected(option));

        PopupAnchor.show(popupWindow, binding.titleText);

    }

    private void onLotteryTypeSelected(OptionInfo option) {
        // Setting the state triggers showLotteryType through the subscription made in
        // onViewCreated.
        this.lotteryTypeState.set((ScoreLotteryType) option.getKey());

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void emitColumnEvent(PublishSubject<BusEvent> eventSubject, Void v) {

        // The event carries the reference-data filter view itself.
        eventSubject.onNext(MatchViewEvent.of(binding.referenceDataFilter));
    }


    private static void emitDefaultEvent(PublishSubject<BusEvent> eventSubject, Void v) {
        // The match-type filter posts a reset event, not a view event.
        eventSubject.onNext(MatchResetEvent.create());
    }


}
