/*
 * Base for widgets that display lottery results: each string delivered to the public
 * resultsSubject is passed to the subclass's showResults, together with the current lottery type.
 * The lottery type is read when a result arrives, so setLotteryType should be called first;
 * otherwise showResults receives null.
 */
package com.bratavik.lottery.betting.digit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bratavik.android.core.reactive.ObservableValue;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Action1;

public abstract class BaseResultsView extends FrameLayout {

    private LotteryType lotteryType;
    public final ObservableValue<String> resultsSubject = ObservableValue.create(new Action1<String>() {

        @Override
        public void call(String s) {
            onResultsChanged(s);
        }

        public void onResultsChanged(String results) {
            showResults(lotteryType, results);
        }
    });

    public BaseResultsView(Context context) {
        super(context);
    }

    public BaseResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseResultsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLotteryType(LotteryType lotteryType) {
        this.lotteryType = lotteryType;
    }

    /**
     * Implementations render the results for the given type; DigitResultsView treats null as still
     * waiting.
     */
    protected abstract void showResults(LotteryType lotteryType, String results);
}
