/*
 * Shows a paged list of results for one lottery type, filtered by a match date the user picks from
 * a drop-down header. Result sets arriving through dataCache supply the date list, and the first
 * date becomes the selection only while nothing is selected yet. The selection lives in
 * selectedSubject: its subscriber updates the header, and createPagingRequest reads it to put the
 * date code in each request. Picking another date in the popup sets the selection and then
 * reloads. A ViewEvent on the event subject also reloads and remembers its view, whose animation
 * is cleared once results or a page error come back.
 */
package com.bratavik.lottery.results.views;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.events.ViewEvent;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.R;
import com.bratavik.lottery.results.builders.JjResultBinder;
import com.bratavik.lottery.results.models.JjResultInfo;
import com.bratavik.lottery.results.models.JjResultsData;
import com.bratavik.lottery.results.requests.JjBettingSportResultsRequest;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Paged list of results for one lottery type, filtered by a match date picked from a drop-down
 * header. Subclasses supply the type through getLotteryType.
 */
public abstract class JjResultsBaseFragment extends PagedListFragment2 {

    /**
     * Holds the subscriptions made in onViewCreated; onDestroyView clears it, and because clear
     * leaves a CompositeSubscription usable, a recreated view can add to it again.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Current match date, or null before any dates arrive or when a result set has none; read by
     * createPagingRequest and buildDropDownList, and observed to drive the header.
     */
    private final ValueSubject<CodeNamePair> selectedSubject = ValueSubject.create();

    /**
     * Dates offered in the drop-down; only replaced while no date is selected, so once a non-empty
     * list has produced a selection this list is kept.
     */
    private ArrayWrapper<CodeNamePair> matchDates;

    /**
     * Most recently built popup, kept so item taps, the blank filler and onDestroyView can dismiss
     * it.
     */
    private PopupWindow dropDownPopup;

    /**
     * View passed in the last ViewEvent; its animation is cleared when results or a page error
     * arrive.
     */
    private View animatedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Routes the base class's results through showResults, which calls super.applyResults
     * directly, so this override is not entered again.
     */
    @Override
    protected void applyResults(PagedResults results) {
        showResults((JjResultsData) results);
    }

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        bindItem((JjResultBinder.JjItemViewHolder) holder, (JjResultInfo) item, position);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createItemHolder(parent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View headerContainer = view.findViewById(R.id.result_drop_down_header_container);
        final View header = view.findViewById(R.id.result_drop_down_header);
        final TextView headerOption = (TextView) view.findViewById(R.id.result_drop_down_header_option);
        final View line1 = view.findViewById(R.id.result_line1);
        final View line2 = view.findViewById(R.id.result_line2);

        // On a page load error the list is emptied and the animation started for the reload is
        // stopped, so a failed reload does not leave it running.
        pageErrorAction = new Action1() {

            @Override
            public void call(Object o) {
                resetAdapter();
                if (animatedView != null) {
                    animatedView.clearAnimation();
                }
            }
        };
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Nothing to pick before dates arrive, so header taps are ignored until then.
                if (ArrayWrapper.isNullOrEmpty(matchDates)) return;
                // Shows the up arrow while the popup is open; the dismiss listener below restores
                // the normal arrow.
                headerOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow_up, 0);
                // Focusable popup as wide as the tapped header, with height fitting the list built
                // from matchDates.
                dropDownPopup = new PopupWindow(buildDropDownList(), v.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                dropDownPopup.setTouchable(true);
                dropDownPopup.setOutsideTouchable(true);
                dropDownPopup.setBackgroundDrawable(new ColorDrawable(0));
                PopupAnchor.show(dropDownPopup, v);
                dropDownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        headerOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow, 0);
                    }
                });
            }
        });
        subscriptions.add(dataCache.values().subscribe(new Action1<Object>() {

            @Override
            public void call(Object o) {
                onResults((JjResultsData) o);
            }

            // Only a result set arriving while nothing is selected sets the date list and selects
            // its first entry; later result sets, including those loaded for another date, leave
            // both alone. An empty or missing list selects null, which hides the header, so the
            // next result set gets another chance to supply dates.
            public void onResults(JjResultsData results) {
                if (selectedSubject.get() == null) {
                    matchDates = results.getMatchDates();

                    if (matchDates != null && matchDates.size() > 0) {
                        selectedSubject.set(matchDates.get(0));
                    } else {
                        selectedSubject.set(null);
                    }
                }
            }
        }));

        subscriptions.add(selectedSubject.subscribe(new Action1<CodeNamePair>() {

            @Override
            public void call(CodeNamePair pair) {
                onSelected(pair);
            }

            // Null hides the header container together with line1 and line2; otherwise the header
            // text shows the selected date's name and all three become visible.
            public void onSelected(final CodeNamePair pair) {
                if (pair == null) {
                    headerContainer.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    headerOption.setText(pair.getName());
                    headerContainer.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                }
            }
        }));
        this.subscriptions.add(getEventSubject().ofType(ViewEvent.class).subscribe(new Action1<ViewEvent>() {

            @Override
            public void call(ViewEvent event) {
                onViewEvent(event);
            }

            // Any ViewEvent on the event subject stores its view for the later clearAnimation and
            // reloads with the current date.
            public void onViewEvent(ViewEvent event) {
                animatedView = event.getView();
                reload();
            }
        }));
    }

    /**
     * Builds the popup content: one centred TextView per date, the selected one in the remarkable
     * colour, followed by a blank filler. It relies on selectedSubject being non-null, which holds
     * because the header only opens the popup when matchDates is non-empty, and onResults sets a
     * selection whenever it stores a non-empty list.
     */
    private View buildDropDownList() {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < matchDates.size(); i++) {

            final CodeNamePair item = matchDates.get(i);
            TextView day = new TextView(getActivity());
            if (item.getCode() == selectedSubject.get().getCode()) {
                day.setTextColor(getActivity().getResources().getColor(R.color.core_text_remarkable));
            } else {
                day.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
            }
            day.setText(item.getName());
            day.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_medium));
            day.setBackgroundResource(R.drawable.result_drop_down_item_bg);
            day.setGravity(Gravity.CENTER);
            day.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the date already selected returns early and leaves the popup open.
                    if (selectedSubject.get().getCode() == item.getCode()) {
                        return;
                    }
                    // The selection is set before reload so createPagingRequest picks up the new
                    // date code; the subscriber also updates the header text.
                    selectedSubject.set(item);
                    reload();

                    if (dropDownPopup != null && dropDownPopup.isShowing()) {
                        dropDownPopup.dismiss();
                    }
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.results_drop_down_item_height));
            // Items after the first move up one pixel, so neighbouring item backgrounds overlap by
            // one pixel at their shared edge.
            if (i > 0) params.setMargins(0, -1, 0, 0);
            parent.addView(day, params);
        }

        // Weighted filler under the items takes any remaining popup height with a translucent dark
        // fill; tapping it dismisses the popup.
        View blank = new View(getActivity());
        blank.setBackgroundDrawable(new ColorDrawable(0x6A000000));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        params.weight = 1;
        parent.addView(blank, params);
        blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dropDownPopup != null && dropDownPopup.isShowing()) {
                    dropDownPopup.dismiss();
                }
            }
        });
        return parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.results_content, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops every subscription tied to this view, then closes a popup left open so it does not
        // outlive the view.
        subscriptions.clear();
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected CharSequence getEmptyTips() {
        return null;
    }

    @Override
    protected LotteryRequest createRequest() {
        return createPagingRequest();
    }

    @Override
    protected BasePagingLotteryRequest<JjResultsData, ?> createPagingRequest() {
        // Before any selection exists this sends a null date code.
        Integer matchDate = selectedSubject.get() == null ? null : selectedSubject.get().getCode();

        return JjBettingSportResultsRequest.create().setLotteryType(getLotteryType().getId()).setMatchDateCode(matchDate);
    }

    public void bindItem(JjResultBinder.JjItemViewHolder holder, JjResultInfo item, int position) {
        JjResultBinder.bind(getActivity(), holder, item, getEventSubject());
    }

    public JjResultBinder.JjItemViewHolder createItemHolder(ViewGroup parent) {
        return JjResultBinder.create(getActivity(), getLotteryType());
    }

    /**
     * Shared by applyResults and onDataReceived: hands the data to the base class, then stops the
     * animation of the view that triggered the reload.
     */
    protected void showResults(JjResultsData results) {
        super.applyResults(results);
        if (animatedView != null) {
            animatedView.clearAnimation();
        }
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
    }

    @Override
    protected void onDataReceived(Object data) {
        showResults((JjResultsData) data);
    }

    protected abstract LotteryType getLotteryType();


    /**
     * Bus event that carries one lottery type.
     */
    public static class JjTypeArgs implements BusEvent {

        private final LotteryType type;

        public static JjTypeArgs create(LotteryType type) {
            return new JjTypeArgs(type);
        }

        public JjTypeArgs(LotteryType type) {
            this.type = type;
        }

        public LotteryType getType() {
            return type;
        }
    }
}
