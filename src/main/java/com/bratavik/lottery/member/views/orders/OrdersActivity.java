/*
 * Hosts the user's game records, with a two-option radio group switching between betting records
 * and chase records. The selected type lives in recordsType, and its value is also the position in
 * categoryTypes, so type 0 maps to the betting radio id and 1 to the chase radio id. Each new type
 * replaces the container fragment. When order deletion is enabled, the header's right button posts
 * a Placeholder on the event subject to ask for a delete, and BooleanHolder events hide the button
 * when the records list is empty.
 */
package com.bratavik.lottery.member.views.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.params.BooleanHolder;
import com.bratavik.lottery.member.params.Placeholder;

import com.bratavik.android.core.events.BusEvent;
import rx.subjects.PublishSubject;

/**
 * 我的游戏记录
 *
 */
public class OrdersActivity extends BaseActivity implements ActivityCallbacks {

    /**
     * Key shared by the launch intent extra and the saved instance state, so onCreate reads either
     * one the same way.
     */
    private static final String EXTRA_RECORDS_TYPES = "RECORDS_TYPES";

    private static int bettingType = 0;

    private static int chaseType = 1;

    /**
     * The position in this list is the records type: index 0 is the betting radio id, index 1 the
     * chase radio id.
     */
    private static ArrayWrapper<Integer> categoryTypes = ArrayWrapper.of(MemberResources.Id.member_orders_category_betting, MemberResources.Id.member_orders_category_chase);

    private StatefulObservable<Integer> recordsType;

    public static Intent createBettingIntent() {
        return createIntent(bettingType);
    }

    public static Intent createChaseIntent() {
        return createIntent(chaseType);
    }

    private static Intent createIntent(int recordsType) {
        Intent intent = newIntent(OrdersActivity.class);
        intent.putExtra(EXTRA_RECORDS_TYPES, recordsType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MemberResources.Layout.member_activity_orders);
        // Saved state wins over the intent extras; with neither, or when the key is missing, the
        // type defaults to betting.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        recordsType = StatefulObservable.createWithValue(extras != null ? extras.getInt(EXTRA_RECORDS_TYPES, bettingType) : bettingType);

        View backBtn = findViewById(MemberResources.Id.core_header_button_left);
        RadioGroup categoryContainer = (RadioGroup) findViewById(MemberResources.Id.member_orders_category_container);
        View rightBtn = findViewById(MemberResources.Id.core_header_button_right);
        RxView.clicks(backBtn).compose(bindUntilDestroyView()).subscribe(this::onBackClicked);
        // The radio button is checked before the listener is attached, so this initial check does
        // not call onCategoryChecked.
        categoryContainer.check(categoryTypes.get(recordsType.get()));
        categoryContainer.setOnCheckedChangeListener(this::onCategoryChecked);
        recordsType.compose(bindUntilDestroyView()).subscribe(type -> showRecordsFragment(rightBtn, type));
        if (AppEnvironment.isOrderDeleteEnabled()) {
            RxView.clicks(rightBtn).compose(bindUntilDestroyView()).subscribe(this::onDeleteClicked);
            PublishSubject<BusEvent> subject = getEventSubject();
            if (subject != null) {
                subject.ofType(BooleanHolder.class)
                    .compose(bindUntilDestroyView())
                    .subscribe(listEmpty -> updateDeleteVisibility(rightBtn, listEmpty)
                );
            }
        }
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    private void onCategoryChecked(RadioGroup group, int checkedId) {
        // Converts the checked radio id back to its index; for example the chase radio id gives 1,
        // which shows ChaseRecordsFragment.
        recordsType.set(categoryTypes.indexOf(checkedId));
    }

    private void showRecordsFragment(View rightBtn, Integer type) {
        // The delete button starts visible only on the betting type with deletion enabled; later
        // BooleanHolder events may hide it when the list is empty.
        rightBtn.setVisibility(type == bettingType && AppEnvironment.isOrderDeleteEnabled() ? View.VISIBLE: View.GONE);
        // Any type other than chaseType shows BettingRecordsFragment; commitAllowingStateLoss lets
        // the replace go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(MemberResources.Id.member_orders_container,
            type == chaseType ? ChaseRecordsFragment.newInstance() : BettingRecordsFragment.newInstance()
        ).commitAllowingStateLoss();
    }

    private void onDeleteClicked(Void aVoid) {
        getEventSubject().onNext(Placeholder.create());
    }

    private static void updateDeleteVisibility(View rightBtn, BooleanHolder listEmpty) {
        rightBtn.setVisibility(listEmpty.getValue() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_RECORDS_TYPES, recordsType.get());
    }
}
