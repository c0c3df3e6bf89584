/*
 * Scheme-details list for digit lotteries, shown as a table whose rows and header come from
 * SchemeTableBuilder. The header depends on the lottery type carried in the loaded details, so it
 * is added once, on the first value from dataCache. Row holders and bindings use the lotteryType
 * field as it stands at that moment. The paging request is built from the inherited schemeId.
 */
package com.bratavik.lottery.betting.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.models.SchemeContentDetailsDigit;
import com.bratavik.lottery.betting.models.SchemeContentDigitContent;
import com.bratavik.lottery.betting.requests.SchemeContentDetailsDigitRequest;
import com.bratavik.lottery.betting.utils.SchemeTableBuilder;
import com.bratavik.lottery.betting.utils.TableStyles;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class SchemeDetailsDigitFragment extends SchemeContentDetailsFragment {

    /**
     * Guards against adding the header again on later dataCache values; onViewCreated resets it so
     * a recreated view gets a new header.
     */
    private boolean headerAdded;
    /**
     * Null until the first details arrive; it is updated on every dataCache value.
     */
    private LotteryType lotteryType;

    private Subscription subscription = Subscriptions.empty();

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        bindDigitContent((SchemeTableBuilder.TableRow) holder, (SchemeContentDigitContent) item, position);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createContentHolder(parent);
    }

    @Override
    protected LotteryRequest createRequest() {
        return createPagingRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout headerList = (LinearLayout) view.findViewById(R.id.betting_scheme_content_details_list_header);
        // Made visible because this subclass puts its table header in that container.
        headerList.setVisibility(View.VISIBLE);

        final CompositeSubscription composite = new CompositeSubscription();
        subscription = composite;
        headerAdded = false;

        // 首次拿到彩种后添加表头
        final Action0 action = new Action0() {
            @Override
            public void call() {
                LinearLayout tableRow = new LinearLayout(getActivity());
                tableRow.setOrientation(LinearLayout.HORIZONTAL);
                SchemeTableBuilder.addTableHeader(getActivity(), tableRow, lotteryType);

                headerList.addView(tableRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                headerList.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));
            }
        };

        composite.add(dataCache.values().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

                // Every value is cast to the digit details type and refreshes lotteryType; only
                // the first one triggers the header.
                SchemeContentDetailsDigit details = (SchemeContentDetailsDigit) o;
                lotteryType = LotteryType.getLotteryType(details.getLotteryType());

                if (!headerAdded) {
                    headerAdded = true;
                    action.call();
                }
            }

        }));
    }

    @Override
    public void onDestroyView() {
        // Stops the dataCache subscription before teardown so the header is not added to a
        // destroyed view.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * The white row's cells are chosen by the lotteryType current at creation, so they follow the
     * type from the loaded data.
     */
    public SchemeTableBuilder.TableRow createContentHolder(ViewGroup parent) {
        LinearLayout tableRow = new LinearLayout(getActivity());
        tableRow.setOrientation(LinearLayout.HORIZONTAL);
        tableRow.setBackgroundColor(Color.WHITE);
        return SchemeTableBuilder.addTableRow(getActivity(), tableRow, lotteryType);
    }

    public void bindDigitContent(SchemeTableBuilder.TableRow viewHolder, SchemeContentDigitContent content, int position) {
        SchemeTableBuilder.bindRow(getActivity(), viewHolder, lotteryType, content);
    }

    @Override
    protected BasePagingLotteryRequest<SchemeContentDetailsDigit, ?> createPagingRequest() {
        // The request pages through the contents of the scheme held in schemeId.
        return SchemeContentDetailsDigitRequest.create()
                .setSchemeId(schemeId);
    }
}
