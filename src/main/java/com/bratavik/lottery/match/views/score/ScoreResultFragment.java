/*
 * Shows finished-match scores for one match date at a time, and the user picks the date from a
 * popup anchored on a header. Each response published by dataCache supplies the list of dates and
 * the code of the date it covers, and the matching entry becomes currentMatchDate. Changes to
 * currentMatchDate show or hide the header and set its text. Picking another date stores it,
 * clears the adapter and reloads, so createPagingRequest sends the chosen date code. The chosen
 * date and the date list survive recreation through the instance-state bundle.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.models.LiveScoreData;
import com.bratavik.lottery.match.requests.LiveScoreResultRequest;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Func1;

public class ScoreResultFragment extends LiveScoreFragment2 {

    /**
     * Bundle keys shared by onSaveInstanceState and restoreState; restoreState also reads them
     * from the arguments bundle.
     */
    private static final String currentMatchDateKey = "KEY_CURRENT_MATCH_DATE";
    private static final String matchDateKey = "KEY_MATCH_DATE";
    /**
     * The selected date. Null hides the header and sends a null date code in the request.
     */
    private final StatefulObservable<CodeNamePair> currentMatchDate = StatefulObservable.create();
    /**
     * Dates from the latest response. When this is null or empty, clicks on the header do nothing.
     */
    private ArrayWrapper<CodeNamePair> matchDates;

    @Override
    protected LotteryRequest createRequest() {
        // Both request hooks build the same paging request, so the date selection applies on
        // whichever path loads data.
        return createPagingRequest();
    }

    public static ScoreResultFragment newInstance() {
        return new ScoreResultFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-null values are written. restoreState checks for each key, so an absent entry
        // leaves the current selection untouched.
        if (currentMatchDate.get() != null) {
            outState.putParcelable(currentMatchDateKey, currentMatchDate.get());
        }

        if (!ArrayWrapper.isNullOrEmpty(matchDates)) {
            outState.putParcelableArrayList(matchDateKey, matchDates.toList());
        }
    }

    @Override
    protected void restoreState(Bundle saved, Bundle arguments) {
        super.restoreState(saved, arguments);

        // Falls back to the arguments bundle when nothing was saved, so the same keys work for a
        // fresh fragment; newInstance sets no arguments.
        saved = saved != null ? saved : arguments;
        if (saved != null) {
            if (saved.containsKey(currentMatchDateKey)) {
                this.currentMatchDate.set(saved.<CodeNamePair>getParcelable(currentMatchDateKey));
            }

            // A missing list leaves matchDates as it was. The list is copied into a sized array
            // for ArrayWrapper.of.
            ArrayList<CodeNamePair> matchDateList = saved.getParcelableArrayList(matchDateKey);
            if (matchDateList != null) {
                matchDates = ArrayWrapper.of(
                        matchDateList.toArray(new CodeNamePair[matchDateList.size()]));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(MatchResources.layout.match_score_match_result_score, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        final View headerContainer = view.findViewById(MatchResources.id.match_score_result_header_container);
        final TextView headerOption = (TextView) view.findViewById(MatchResources.id.match_score_result_header_option);
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without dates there are no options to offer, so the click is ignored.
                if (ArrayWrapper.isNullOrEmpty(matchDates)) {
                    return;
                }

                ArrayList<OptionInfo> options = new ArrayList<>();
                for (CodeNamePair codeNamePair : matchDates) {
                    options.add(
                            new OptionInfo(codeNamePair.getCode(), codeNamePair.getName()));
                }

                // The current date, if any, is passed as the preselected option. The popup is kept
                // in popupWindow so the pick callback can dismiss it.
                popupWindow = OptionPopupHelper.createPopup(getActivity(), options,
                        currentMatchDate.get() == null ?
                                null : new OptionInfo(currentMatchDate.get().getCode(),
                                currentMatchDate.get().getName()), 1,
                        new Action1<OptionInfo>() {
                            @Override
                            public void call(final OptionInfo optionInfo) {
                                // avoid to select same match date options
                                if (currentMatchDate.get() == null ||
                                        !(currentMatchDate.get().getCode() == Integer.class.cast(optionInfo.getKey()))) {
                                    // The key is cast back to Integer because the options were
                                    // built from getCode(), and the value becomes the name.
                                    // Resetting the adapter before reload drops the rows of the
                                    // previous date.
                                    currentMatchDate.set(new CodeNamePair(Integer.class.cast(optionInfo.getKey()), String.valueOf(optionInfo.getValue())));
                                    resetAdapter();
                                    reload();
                                }

                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                        });
                PopupAnchor.show(popupWindow, v);
            }
        });

        // Each response overwrites matchDates and derives the selection again, so the header
        // follows the date code the latest response reports, including the reload after a user
        // pick.
        dataCache.values().compose(this.<LiveScoreData>bindUntilDestroyView()).subscribe(
                new Action1<LiveScoreData>() {
                    @Override
                    public void call(final LiveScoreData data) {
                        matchDates = data.getMatchDates();

                        if (matchDates != null && matchDates.size() > 0) {
                            // Example: dates with codes 3, 4 and 5 and a response reporting code 4
                            // select the first entry with code 4, and its name appears in the
                            // header.
                            currentMatchDate.set(matchDates.firstMatch(new Func1<CodeNamePair, Boolean>() {
                                @Override
                                public Boolean call(CodeNamePair codeNamePair) {
                                    return codeNamePair.getCode() == data.getCurrentMatchDateCode();
                                }
                            }));
                        } else {
                            // An absent or empty date list clears the selection, and the
                            // subscriber below then hides the header.
                            currentMatchDate.set(null);
                        }
                    }
                });

        currentMatchDate.compose(this.<CodeNamePair>bindUntilDestroyView()).subscribe(
                new Action1<CodeNamePair>() {
                    @Override
                    public void call(CodeNamePair codeNamePair) {
                        // Null hides the whole header container. Otherwise the name is set first
                        // and then the container is made visible.
                        if (codeNamePair == null) {
                            headerContainer.setVisibility(View.GONE);
                        } else {
                            headerOption.setText(codeNamePair.getName());
                            headerContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Clearing the selection before super.onDestroyView means the next view waits for fresh
        // data to choose a date, and any request built in between carries no date code.
        currentMatchDate.set(null);
        super.onDestroyView();
    }

    @Override
    protected ScoreColumnType getColumnType() {
        return ScoreColumnType.Result;
    }

    @Override
    protected BasePagingLotteryRequest<LiveScoreData, ?> createPagingRequest() {
        // Scheme amounts are requested only when enabled and the user is logged in. The
        // presenter's lottery type must already be set, because getId() is read from it without a
        // null check.
        return LiveScoreResultRequest.create()
                .setLotteryType(presenter.getLotteryTypes().get().getId())
                .setMatchNames(getSelectedKeys())
                .setMatchDateCode(currentMatchDate.get() == null ?
                        null : currentMatchDate.get().getCode())
                .setHasSchemeAmount(schemeAmountEnabled && UserLoginManager.getInstance().isLoggedIn())
                .setCompanyKey(getCompanyKey());
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无赛果数据";
    }
}
