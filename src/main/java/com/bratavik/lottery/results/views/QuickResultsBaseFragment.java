/*
 * Shows a paged list of results for one lottery type, filtered by a date chosen from a popup list.
 * The selected date's name is published on the event subject as a StringWrapper, and the popup
 * opens when a ViewWrapper event arrives there. Every result set from dataCache replaces the date
 * list and keeps the current selection if its code is still present; otherwise the first date is
 * selected. createPagingRequest reads the selection, so choosing a date sets it and then reloads.
 * ViewEvents also trigger a reload, and the view they carry has its animation cleared when results
 * or a page error arrive.
 */
package com.bratavik.lottery.results.views;

import android.graphics.drawable.BitmapDrawable;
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
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.events.ViewEvent;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment2;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.results.R;
import com.bratavik.lottery.results.builders.QuickResultBinder;
import com.bratavik.lottery.results.models.QuickResultInfo;
import com.bratavik.lottery.results.models.QuickResultsData;
import com.bratavik.lottery.results.requests.QuickLottoResultsRequest;
import com.bratavik.lottery.results.wrappers.StringWrapper;
import com.bratavik.lottery.results.wrappers.ViewWrapper;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class QuickResultsBaseFragment extends PagedListFragment2 {

    /**
     * Recreated in onDestroyView after unsubscribe, because an unsubscribed CompositeSubscription
     * would immediately unsubscribe anything added to it in the next onViewCreated.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Selected date; null only before the first result set or after one comes back with no dates.
     */
    private final ValueSubject<CodeNamePair> selectedSubject = ValueSubject.create();

    /**
     * Dates from the latest result set, replaced on every arrival.
     */
    private ArrayWrapper<CodeNamePair> dates;

    private PopupWindow dropDownPopup;

    /**
     * View carried by the last ViewWrapper event; the popup is shown in that view's window.
     */
    private View anchorView;

    private View animatedView;

    /**
     * Root view inflated in onCreateView; its top position in the window sets the popup's vertical
     * offset, so it must exist before a ViewWrapper event arrives.
     */
    private View contentView;

    @Override
    protected void applyResults(PagedResults results) {
        showResults((QuickResultsData) results);
    }

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        bindItem((QuickResultBinder.QuickResultViewHolder) holder, (QuickResultInfo) item, position);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createItemHolder(parent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View line1 = view.findViewById(R.id.result_line1);
        final View line2 = view.findViewById(R.id.result_line2);

        pageErrorAction = new Action1() {

            @Override
            public void call(Object o) {
                resetAdapter();
                if (animatedView != null) {
                    animatedView.clearAnimation();
                }
            }
        };
        subscriptions.add(dataCache.values().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onResults((QuickResultsData) o);
            }

            // Example: with code 7 selected, a new list holding codes 5, 7 and 9 reselects the new
            // list's entry for 7, so later name and code reads use the current list's instance; a
            // new list holding only 5 and 9 selects 5.
            public void onResults(QuickResultsData results) {
                dates = results.getDates();
                if (dates != null && dates.size() > 0) {
                    CodeNamePair toSelect = null;
                    if (selectedSubject != null && selectedSubject.get() != null) {
                        for (int i = 0; i < dates.size(); i++) {
                            if (dates.get(i).getCode() == selectedSubject.get().getCode()) {
                                toSelect = dates.get(i);
                                selectedSubject.set(toSelect);
                                break;
                            }
                        }
                    }
                    if (toSelect == null) selectedSubject.set(dates.get(0));
                } else {
                    // No dates selects null, which hides the lines and makes later requests carry
                    // a null date code.
                    selectedSubject.set(null);
                }
            }
        }));

        subscriptions.add(selectedSubject.subscribe(new Action1<CodeNamePair>() {
            @Override
            public void call(CodeNamePair pair) {
                onSelected(pair);
            }

            // A non-null selection shows line1 and line2 and posts its name as a StringWrapper on
            // the event subject; null only hides the lines and posts nothing.
            public void onSelected(final CodeNamePair pair) {
                if (pair == null) {
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    getEventSubject().onNext(StringWrapper.wrap(pair.getName()));
                }
            }
        }));
        this.subscriptions.add(getEventSubject().ofType(ViewEvent.class).subscribe(new Action1<ViewEvent>() {
            @Override
            public void call(ViewEvent o) {
                onViewEvent(o);
            }

            // Any ViewEvent on the event subject stores its view for the later clearAnimation and
            // reloads with the current date.
            public void onViewEvent(ViewEvent event) {
                animatedView = event.getView();
                reload();
            }
        }));
        this.subscriptions.add(getEventSubject().ofType(ViewWrapper.class).subscribe(new Action1<ViewWrapper>() {
            @Override
            public void call(ViewWrapper o) {
                showDropDown(o);
            }

            // Ignored while no dates exist. The popup goes to the window's top right with a y
            // offset equal to the content view's top in the window; for example, content starting
            // 200 px down gives a right-aligned popup whose top is 200 px down.
            void showDropDown(ViewWrapper view) {
                if (ArrayWrapper.isNullOrEmpty(dates)) return;
                anchorView = view.getView();
                dropDownPopup = new PopupWindow(buildDropDownList(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                dropDownPopup.setTouchable(true);
                dropDownPopup.setOutsideTouchable(true);
                dropDownPopup.setBackgroundDrawable(new BitmapDrawable());
                int[] location = new int[2];
                contentView.getLocationInWindow(location);
                dropDownPopup.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, 0, location[1]);
            }
        }));
    }

    /**
     * One padded, centred TextView per date, the selected one in the remarkable colour, with no
     * filler, so the popup wraps to the items. It needs a non-null selection, which holds whenever
     * dates is non-empty because onResults always selects a date then.
     */
    private View buildDropDownList() {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < dates.size(); i++) {

            final CodeNamePair item = dates.get(i);
            TextView date = new TextView(getActivity());
            date.setPadding(DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 5));
            date.setText(item.getName());
            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_medium));
            if (item.getCode() == selectedSubject.get().getCode()) {
                date.setTextColor(getActivity().getResources().getColor(R.color.core_text_remarkable));
            } else {
                date.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
            }
            date.setBackgroundResource(R.drawable.result_drop_down_item_bg);
            date.setGravity(Gravity.CENTER);
            date.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the date already selected returns early and leaves the popup open.
                    if (selectedSubject.get().getCode() == item.getCode()) {
                        return;
                    }
                    // The selection is set before reload so createPagingRequest picks up the new
                    // date code; the subscriber also posts the new name.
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
            parent.addView(date, params);
        }

        return parent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for positioning the popup in showDropDown.
        contentView = inflater.inflate(R.layout.results_content, container, false);
        return contentView;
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
    protected BasePagingLotteryRequest<QuickResultsData, ?> createPagingRequest() {
        // Before any selection exists this sends a null date code.
        Integer matchDate = selectedSubject.get() == null ? null : selectedSubject.get().getCode();

        return QuickLottoResultsRequest.create().setLotteryType(getLotteryType().getId()).setDateCode(matchDate);
    }

    public void bindItem(QuickResultBinder.QuickResultViewHolder holder, QuickResultInfo item, int position) {
        QuickResultBinder.bind(getActivity(), getLotteryType(), holder, item, getEventSubject());
    }

    public QuickResultBinder.QuickResultViewHolder createItemHolder(ViewGroup parent) {
        return QuickResultBinder.create(getActivity());
    }

    /**
     * Shared by applyResults and onDataReceived: hands the data to the base class, then stops the
     * animation of the view that triggered the reload.
     */
    protected void showResults(QuickResultsData results) {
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
    public void onDestroyView() {
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
        // Closes a popup still open so it does not outlive the view.
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            dropDownPopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected void onDataReceived(Object data) {
        showResults((QuickResultsData) data);
    }

    protected abstract LotteryType getLotteryType();

    /**
     * Bus event that carries one lottery type.
     */
    public static class QuickTypeArgs implements BusEvent {

        private final LotteryType type;

        public static QuickTypeArgs create(LotteryType type) {
            return new QuickTypeArgs(type);
        }

        public QuickTypeArgs(LotteryType type) {
            this.type = type;
        }

        public LotteryType getType() {
            return type;
        }
    }

}
