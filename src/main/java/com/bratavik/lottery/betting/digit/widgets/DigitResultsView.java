/*
 * Concrete results widget that inflates a waiting view and a container. On each results update it
 * rebuilds a single row of ball views from BallViewFactory, or shows the waiting view when the
 * results are null.
 */
package com.bratavik.lottery.betting.digit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.builders.BallViewFactory;

public class DigitResultsView extends BaseResultsView {

    private LinearLayout container;
    private View waitingView;

    public DigitResultsView(Context context) {
        super(context);
        initView(context);
    }

    public DigitResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DigitResultsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.betting_digit_results, this);
        waitingView = findViewById(R.id.betting_digit_results_waiting);
        container = (LinearLayout) findViewById(R.id.betting_digit_results_container);
    }

    @Override
    protected void showResults(LotteryType lotteryType, String results) {
        // Clears the previous row first, so repeated updates replace the row rather than stack new
        // ones.
        container.removeAllViews();
        if (results == null) {
            waitingView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the container's space, so the layout does not jump
            // between states.
            container.setVisibility(View.INVISIBLE);
        } else {
            waitingView.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
            // Balls are 20dp converted to pixels, and the same value is used as the margin between
            // them.
            int size = DensityUtil.dip2px(getContext(), 20);
            int margin = size;
            // HappyPoker3 uses the medium text size; every other type uses the small one.
            float textSize = getContext().getResources().getDimension(lotteryType == LotteryType.HappyPoker3 ? R.dimen.core_text_medium : R.dimen.core_text_small);
            View row = BallViewFactory.createResultRow(getContext(), lotteryType, results, textSize, size, margin);
            container.addView(row);
        }
    }
}
