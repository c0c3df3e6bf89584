/*
 * Shows one account transaction. open starts a single-fragment activity with the detail id in its
 * arguments, and restoreState reads that id, plus any saved details, back from saved state or
 * arguments. loadDetails sends an AccountDetailsRequest: its loading state goes to stateReference
 * for the StateView, and its results go to resultSubject. Values from resultSubject are copied
 * into detailSubject, which renders the HTML summary and the clickable remarks. Restored details
 * skip the request, and onDestroyView drops both the view subscriptions and any running request.
 */
package com.bratavik.lottery.member.views.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.CallbackClickableSpan;
import com.bratavik.android.ui.widgets.stateviews.StateView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.AccountDetails;
import com.bratavik.lottery.member.requests.AccountDetailsRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Implements OnSpanClickListener so that the links built by formatRemarks call back into
 * onSpanClick.
 */
public class AccountDetailsFragment extends BaseLotteryFragment implements CallbackClickableSpan.OnSpanClickListener {

    /**
     * Used both as the argument key set by open and as the saved-state key.
     */
    public static final String KEY_DETAIL_ID = "DETAIL_ID";
    public static final String KEY_ACCOUNT_DETAILS = "ACCOUNT_DETAILS";

    /**
     * %3$06X prints the colour int as uppercase hex. render strips the alpha byte first so the
     * value fits the six-digit HTML colour.
     */
    private final String summaryFormat = "　订单号：%1$s<br/>交易类型：%2$s<br/>交易金额：<font color='#%3$06X'><b>%4$s元</b></font>" +
            "<br/>交易时间：%5$s<br/>　　余额：%6$s元<br/>　　状态：%7$s";

    /**
     * Replaced by a new CompositeSubscription in every onViewCreated; it holds the view-bound
     * subscriptions that onDestroyView releases.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * A SerialSubscription, so each new loadDetails (for example a reload from the StateView)
     * unsubscribes the previous request.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * Stays null only when neither saved state nor arguments were given. For a missing key,
     * Bundle.getInt yields 0, not null.
     */
    private Integer detailId;

    /**
     * Holds the details currently shown. It is written only from resultSubject or from saved
     * state, and saved again in onSaveInstanceState.
     */
    private ValueSubject<AccountDetails> detailSubject = ValueSubject.create();
    /**
     * values() feeds detailSubject and errors() feeds the StateView's error display.
     */
    private final ResultSubject<AccountDetails> resultSubject = ResultSubject.createReplay();
    /**
     * Tracks the state of the running request through operator() in loadDetails and is replayed
     * into applyState.
     */
    private final State.Reference stateReference = State.Reference.create();

    /**
     * The title comes from the member_account_detail string, and the id goes into the arguments
     * bundle that restoreState reads.
     */
    public static void open(BaseLotteryFragment fragment, int detailId) {
        final Bundle args = new Bundle();
        args.putInt(KEY_DETAIL_ID, detailId);

        final Intent intent = SingleFragmentActivity.newIntent(
                fragment.getString(MemberResources.StringResources.member_account_detail), false, true, false,
                AccountDetailsFragment.class, args);
        fragment.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_DETAIL_ID, detailId);
        // Saving the loaded details lets a recreated fragment render at once, because
        // onViewCreated only requests when detailSubject is empty.
        outState.putParcelable(KEY_ACCOUNT_DETAILS, detailSubject.get());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        if (savedInstanceState != null) {
            detailId = savedInstanceState.getInt(KEY_DETAIL_ID);
            // Null when nothing had loaded before the save, so detailSubject stays empty and a
            // request follows.
            AccountDetails accountDetails = savedInstanceState.getParcelable(KEY_ACCOUNT_DETAILS);
            if (accountDetails != null) {
                detailSubject.set(accountDetails);
            }
        } else if (arguments != null) {
            detailId = arguments.getInt(KEY_DETAIL_ID);
        }
        // Without an id there is nothing to request, so the screen closes.
        if (detailId == null) {
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_account_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is finishing, so the views are left unbound and no request is made.
        if (detailId == null) {
            return;
        }

        final View containerView = view.findViewById(MemberResources.Id.member_account_details_container);
        final StateView stateView = (StateView) view.findViewById(MemberResources.Id.core_loading_state);
        final TextView contentView = (TextView) view.findViewById(MemberResources.Id.member_account_details_content);
        final TextView remarkView = (TextView) view.findViewById(MemberResources.Id.member_account_details_remark);

        final CompositeSubscription current = new CompositeSubscription();
        subscription = current;

        // replayLast sends the current value straight away, so restored details render on the new
        // view without waiting.
        current.add(detailSubject
                .replayLast()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        render((AccountDetails) o);
                    }

                    public void render(AccountDetails details) {
                        // Null while nothing has loaded yet; the views keep their layout text.
                        if (details == null) {
                            return;
                        }

                        int colorRes;
                        // A finished transaction uses core_text_remarkable when its money is
                        // positive and core_text_remarkable2 otherwise; an unfinished one uses
                        // core_text_tertiary. The variable holds a colour int, not a resource id.
                        if (details.isEnd()) {
                            colorRes = details.getMoney() > 0 ? getActivity().getResources().getColor(MemberResources.Color.core_text_remarkable) : getActivity().getResources().getColor(MemberResources.Color.core_text_remarkable2);
                        } else {
                            colorRes = getActivity().getResources().getColor(MemberResources.Color.core_text_tertiary);
                        }
                        // For example, 0xFFE53935 becomes 0x00E53935, which %3$06X prints as
                        // E53935.
                        int color = colorRes & 0x00FFFFFF;
                        String money = AppConstants.MONEY_FORMAT.format(details.getMoney());
                        // Only positive amounts get an explicit plus sign; zero and negative
                        // amounts keep the formatter's output.
                        money = details.getMoney() > 0 ? "+" + money : money;

                        // The order number shown is the requested detailId, not a field of the
                        // loaded details.
                        String content = String.format(summaryFormat,
                                detailId,
                                details.getTypeText(),
                                color,
                                money,
                                details.getDateText(),
                                AppConstants.MONEY_FORMAT.format(details.getBalance()),
                                details.getStateText());
                        // Html.fromHtml interprets the br, font and b tags in the format.
                        contentView.setText(Html.fromHtml(content));

                        remarkView.setText(formatRemarks(details.getRemarksText()));
                        // Without LinkMovementMethod the clickable spans from formatRemarks would
                        // not receive taps.
                        remarkView.setMovementMethod(LinkMovementMethod.getInstance());
                        // The arguments add 1 pixel and scale line height by 1.2.
                        remarkView.setLineSpacing(1f, 1.2f);
                    }
                }));
        // Each loaded value goes into detailSubject, which triggers render through the
        // subscription above.
        current.add(resultSubject
                .values()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        store((AccountDetails) o);
                    }

                    public void store(AccountDetails details) {
                        detailSubject.set(details);
                    }
                }));

        // The StateView is optional in the layout. Without it there is no reload, error or state
        // display, and the container's visibility is left alone.
        if (stateView != null) {
            stateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    loadDetails();
                }
            });

            // Request errors appear in the StateView, whose reload button calls loadDetails again.
            current.add(stateView.errorSubject.bind(resultSubject.errors()));
            current.add(stateReference.replayLast()
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            applyState((State) o);
                        }

                        public void applyState(State state) {
                            stateView.setState(state);
                            // READY hides the StateView and shows the content; any other state
                            // does the reverse.
                            stateView.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);

                            containerView.setVisibility(!State.READY.equals(state) ? View.GONE : View.VISIBLE);
                        }
                    }));
        }

        // Only request when nothing was restored, so rotating the screen does not refetch.
        if (detailSubject.get() == null) {
            loadDetails();
        }
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        requestSubscription.unsubscribe();

        super.onDestroyView();
    }

    private void loadDetails() {
        // lift(stateReference.operator()) reports loading, error and ready states, and
        // subscribe(resultSubject) delivers the body; set() cancels any earlier request.
        requestSubscription.set(AccountDetailsRequest.create()
                .setDetailId(detailId)
                .asBodyObservable()
                .lift(stateReference.operator())
                .subscribe(resultSubject));
    }

    protected CharSequence formatRemarks(String remarks) {
        // The backreference \1 requires the closing tag to match the opening one, and only
        // digit-only contents match. Example: "see <schemeId>42</schemeId> now" yields "see 42
        // now" with a clickable span over "42" carrying key schemeId.
        final Matcher matcher = Pattern.compile("<(\\w+)>(\\d+)</\\1>").matcher(remarks);

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = 0;
        while (matcher.find()) {
            final String searcher = matcher.group();
            final String key = matcher.group(1);
            final String value = matcher.group(2);

            // Matches come left to right and start sits just after the previous match, so indexOf
            // finds this match's own position. In the example it finds 4, and "see " is copied.
            final int currentStart = remarks.indexOf(searcher, start);
            builder.append(remarks.substring(start, currentStart));

            final int spanStart= builder.length();
            builder.append(value);
            final int spanEnd = builder.length();

            // The span covers only the digits, positions 4 to 6 in the example. It carries the tag
            // name and value so onSpanClick can choose the target.
            builder.setSpan(new CallbackClickableSpan(key, value, this), spanStart, spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // IMPORTANT: start should be updated after other operations
            start = currentStart + searcher.length();
        }

        // Copies the text after the last tag. In the example start is 4 + 23 = 27, so " now" is
        // appended.
        if (start < remarks.length()) {
            builder.append(remarks.substring(start));
        }

        return builder;
    }

    @Override
    public void onSpanClick(View view, String key, String value) {
        // The value holds only digits because of the regex. Keys other than schemeId and chaseId
        // are ignored.
        if ("schemeId".equals(key)) {
            final int schemeId = Integer.parseInt(value);
            startActivity(ServiceLocator.get(IntentFactory.class).openSchemeDetails(schemeId));
        } else if ("chaseId".equals(key)) {
            final int chaseId = Integer.parseInt(value);
            startActivity(ServiceLocator.get(IntentFactory.class).openChaseDetails(chaseId, null));
        }
    }

}
