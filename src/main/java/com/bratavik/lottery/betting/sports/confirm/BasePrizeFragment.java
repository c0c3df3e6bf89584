/*
 * Base for bet confirmation screens that keeps a summary line in step with the bet's price and
 * cost, and formats prize ranges. onCreate reads the highlight color once. onViewCreated
 * subscribes to the cost subject to redraw the summary, and to the price subject to write
 * getBetCount() into the cost subject. Both subscriptions share one composite that onDestroyView
 * releases. formatPrize scales a prize range by the current multiple and formats it for display.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class BasePrizeFragment extends BettingConfirmFragment {
    /**
     * Amounts at or above this value are shown without decimals by formatPrize.
     */
    protected static final int TEN_THOUSAND = 10000;
    /**
     * Two to three fraction digits: 12.5 becomes "12.50" and 3.1234 becomes "3.123".
     */
    public static final DecimalFormat PRECISE_FORMAT = new DecimalFormat("0.00#");
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("0");

    protected int remarkableColor;

    /**
     * Starts empty so onDestroyView can unsubscribe even when no view was created.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remarkableColor = getActivity().getResources().getColor(SportsResources.Colors.core_text_remarkable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView summaryView = (TextView) view.findViewById(SportsResources.Id.betting_sports_summary);

        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscription = subscription;
        subscription.add(costSubject.replayLast().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer cost) {
                updateSummary(cost);
            }

            public void updateSummary(Integer cost) {
                final String text = getString(SportsResources.Strings.betting_sports_summary, priceSubject.get(), cost)
                        .replaceAll("(\\d+)", String.format("<font color='#%1$06X'>$1</font>", remarkableColor & 0xFFFFFF));
                summaryView.setText(Html.fromHtml(text));
            }
        }));
        subscription.add(priceSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer price) {
                updateCost(price);
            }

            public void updateCost(Integer price) {
                // The emitted price is not used; the cost is recomputed from getBetCount().
                costSubject.set(getBetCount());
            }
        }));
    }

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();

        super.onDestroyView();
    }

    protected abstract ISportsPlayType getPlayType();

    protected String formatPrize(PrizeRoughInfo prizeInfo) {
        if(prizeInfo == null) {
            return null;
        }

        // A zero maximum short-circuits to "0元" whatever the minimum is.
        if(prizeInfo.getMax() == 0.f) {
            return "0元";
        } else {
            final float minMoney = prizeInfo.getMin() * multipleSubject.get();
            final float maxMoney = prizeInfo.getMax() * multipleSubject.get();
            String min;
            String max;
            // Both ends are scaled by the current multiple: min 2.5 and max 3 at multiple 2 give
            // "5.00~6.00元", and 6000 at multiple 2 gives "12000". Equal ends print once.
            if(minMoney >= TEN_THOUSAND) {
                min = INTEGER_FORMAT.format(minMoney);
            } else {
                min = PRECISE_FORMAT.format(minMoney);
            }
            if(maxMoney >= TEN_THOUSAND) {
                max = INTEGER_FORMAT.format(maxMoney);
            } else {
                max = PRECISE_FORMAT.format(maxMoney);
            }
            return String.format("%s元", min.equals(max) ? min : (min + "~" + max));
        }
    }
}
