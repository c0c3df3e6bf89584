/*
 * Settings screen whose layout binds to a CustomerServiceViewModel, which also gets the first
 * chance at dialog results in onEvent. Two hidden gestures are wired to the separators. Every
 * eighth tap on the top separator opens push debug info, and in debuggable builds only, every
 * third tap on the bottom separator opens debug settings.
 */
package com.bratavik.lottery.information.phone.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.information.phone.app.binding.SettingFragmentBinding;
import com.bratavik.lottery.information.phone.app.viewmodel.CustomerServiceViewModel;
import com.cwin28.zixun.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class InformationSettingFragment extends BaseLotteryFragment {

    public static InformationSettingFragment newInstance(){
        return new InformationSettingFragment();
    }

    private SettingFragmentBinding binding;
    private CustomerServiceViewModel presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.information_setting_fragment, container, false);
        binding = SettingFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view model is created each time the view is built and set as the binding's setting
        // variable.
        this.presenter = CustomerServiceViewModel.of(this);
        binding.setSetting(presenter);
        final InformationSettingFragment fragment  = this;
        // Each click is mapped to 1, and buffer(8) emits a list on every eighth click with no time
        // limit. Taps 1 to 8 open the screen once, and tap 16 opens it again.
        RxView.clicks(binding.topSeparator).map(new Func1<Void, Integer>() {
            @Override
            public Integer call(Void aVoid) {
                return 1;
            }
        }).buffer(8).observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<List<Integer>>bindToLifecycle())
                .subscribe(new Action1<List<Integer>>() {
            @Override
            public void call(List<Integer> integers) {
                onEightTaps(integers);
            }
        });
        // Only debuggable builds get the bottom-separator gesture, so in other builds those clicks
        // start nothing here.
        if (AppEnvironment.isDebuggable()) {
            RxView.clicks(binding.bottomSeparator).map(new Func1<Void, Integer>() {
                @Override
                public Integer call(Void aVoid) {
                    return 1;
                }
            }).buffer(3).observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.<List<Integer>>bindToLifecycle())
                    .subscribe(new Action1<List<Integer>>() {
                @Override
                public void call(List<Integer> integers) {
                    onThreeTaps(integers);
                }
            });
        }
    }

    private void onEightTaps(List<Integer> integers) {
        // buffer emits fewer than eight items only when the click stream completes with leftovers,
        // and such a short list is ignored.
        if (integers != null && integers.size() >= 8){
            Intent intent = ServiceLocator.get(IntentFactory.class).openPushDebugInfo();
            startActivity(intent);
            return;
        }
    }

    private void onThreeTaps(List<Integer> integers) {
        // Uses the same guard as onEightTaps with a threshold of three, matching buffer(3).
        if (integers != null && integers.size() >= 3){
            Intent intent = ServiceLocator.get(IntentFactory.class).openDebugSettings();
            startActivity(intent);
            return;
        }
    }


    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // The view model consumes the dialog events it recognises. Any event for which it returns
        // false falls through to the base handling.
        if (presenter.handleDialogResult(dialog, event)){
            return;
        }
        super.onEvent(dialog, event);
    }
}
