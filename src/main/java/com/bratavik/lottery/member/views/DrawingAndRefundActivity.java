/*
 * Hosts one of two record views, drawing or refund, chosen by a radio group in the layout. The
 * selected type lives in the recordsType observable. Checking a radio button sets it, and its
 * subscription replaces the container's fragment. An optional starting index for each view comes
 * from the launching intent or from saved state. It is handed only to the first fragment shown and
 * then dropped. The close button finishes the activity.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.drawing.DrawingFragment2;
import com.bratavik.lottery.member.views.refund.RefundTabsFragment;

public class DrawingAndRefundActivity extends BaseActivity implements ActivityCallbacks {

    private static final String KEY_RECORDS_TYPES = "RECORDS_TYPES";
    private static final String KEY_DRAWING_INDEX = "DRAWING_INDEX";
    private static final String KEY_REFUND_INDEX = "REFUND_INDEX";

    public static Intent newDrawingIntent(Integer index) {
        return createIntent(drawingType, index, null);
    }

    public static Intent newRefundIntent(Integer index) {
        return createIntent(refundType, null, index);
    }

    /**
     * Only non-null indexes become extras, so onCreate finds the key missing and leaves that index
     * observable null. For example, newRefundIntent(2) stores type 1 and REFUND_INDEX 2, with no
     * drawing key.
     */
    private static Intent createIntent(int type, Integer drawingIndex, Integer refundIndex) {
        Intent intent = newIntent(DrawingAndRefundActivity.class);
        intent.putExtra(KEY_RECORDS_TYPES, type);
        if (drawingIndex != null) intent.putExtra(KEY_DRAWING_INDEX, drawingIndex);
        if (refundIndex != null) intent.putExtra(KEY_REFUND_INDEX, refundIndex);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An index is saved only while it is still pending; once showFragment has consumed it the
        // field is null and nothing is written for it.
        outState.putInt(KEY_RECORDS_TYPES, recordsType.get());
        if (drawingIndex != null) {
            outState.putInt(KEY_DRAWING_INDEX, drawingIndex.get());
        }
        if (refundIndex != null) {
            outState.putInt(KEY_REFUND_INDEX, refundIndex.get());
        }
    }

    // record types double as indexes into categoryIds
    private static int drawingType;
    /**
     * drawingType has no initializer and stays 0, so drawing maps to the first radio id and refund
     * (1) to the second.
     */
    private static int refundType = 1;
    private static ArrayWrapper<Integer> categoryIds = ArrayWrapper.of(new Integer[]{
            MemberResources.Id.member_drawing_category_drawing,
            MemberResources.Id.member_drawing_category_refund});

    private StatefulObservable<Integer> recordsType;
    private StatefulObservable<Integer> drawingIndex;
    private StatefulObservable<Integer> refundIndex;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(MemberResources.Layout.member_activity_drawing_and_refund);

        if (state == null)
            state = getIntent().getExtras();

        // Saved state wins over intent extras. A bundle without the type key falls back to drawing
        // (0), while having neither a bundle nor extras falls back to refund (1).
        recordsType = StatefulObservable.createWithValue(state != null
                ? state.getInt(KEY_RECORDS_TYPES, drawingType) : refundType);

        if(state != null && state.containsKey(KEY_DRAWING_INDEX))
            drawingIndex = StatefulObservable.createWithValue(state.getInt(KEY_DRAWING_INDEX));

        if(state != null && state.containsKey(KEY_REFUND_INDEX))
            refundIndex = StatefulObservable.createWithValue(state.getInt(KEY_REFUND_INDEX));

        View closeView = findViewById(MemberResources.Id.core_header_button_left);

        RadioGroup categoryContainer = (RadioGroup) findViewById(MemberResources.Id.member_drawing_category_container);

        RxView.clicks(closeView).compose(bindToLifecycle()).subscribe(v -> onCloseClicked(v));

        // Checking the initial radio button before the listener is attached keeps this call from
        // reaching onCategoryChecked.
        categoryContainer.check(categoryIds.get(recordsType.get()));

        categoryContainer.setOnCheckedChangeListener((group, checkedId) -> onCategoryChecked(group, checkedId));

        recordsType.compose(bindToLifecycle()).subscribe(index -> showFragment(index));
    }

    private void onCloseClicked(Void v) {
        finish();
    }

    private void onCategoryChecked(RadioGroup group, int checkedId) {
        // indexOf turns the checked radio id back into a type; the refund button's id gives 1.
        recordsType.set(categoryIds.indexOf(checkedId));
    }

    private void showFragment(Integer index) {
        // Any index other than drawingType (0) builds the refund tabs. commitAllowingStateLoss
        // lets the swap go through even if it runs after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(MemberResources.Id.member_drawing_container,
                index == drawingType ? DrawingFragment2.newInstance(drawingIndex != null ? drawingIndex.get() : null)
                        : RefundTabsFragment.newInstance(refundIndex != null ? refundIndex.get() : null))
                .commitAllowingStateLoss();

        // Clearing both indexes makes them apply to the first fragment only; later category
        // switches open fragments with a null index.
        drawingIndex = null;
        refundIndex = null;

    }
}
