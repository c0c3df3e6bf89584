/*
 * Shows the details of one lottery scheme, identified by an int scheme id that newInstance puts in
 * the arguments and onSaveInstanceState keeps across recreation. The base expandable-list fragment
 * loads a LotteryDetails through createRequest. onDataReceived builds the group list: scheme
 * content and scheme info always, won info and my-join when present. createChildView then renders
 * each group as a hand-built LinearLayout table. onViewCreated wires Rx subscriptions to the
 * shared event subject and the data cache. They drive the header (name, cost, share-buy progress
 * or a buy button), a sale countdown, the join flow through a JoinShareBuySubmitFragment child,
 * and reloads. Cancelling a join goes through a confirm dialog whose button event reaches onEvent,
 * which sends CancelShareBuyRequest.
 */
package com.bratavik.lottery.betting.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.countdown.CountdownSubject;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.betting.defines.LotteryDetailsItemType;
import com.bratavik.lottery.betting.defines.SchemeType;
import com.bratavik.lottery.betting.models.LotteryDetails;
import com.bratavik.lottery.betting.models.LotteryDetailsMyJoin;
import com.bratavik.lottery.betting.models.LotteryDetailsSchemeContent;
import com.bratavik.lottery.betting.models.LotteryDetailsSchemeInfo;
import com.bratavik.lottery.betting.models.LotteryDetailsShareBuy;
import com.bratavik.lottery.betting.models.LotteryDetailsWonInfo;
import com.bratavik.lottery.betting.models.SchemeContentDigit;
import com.bratavik.lottery.betting.models.SchemeContentDigitContent;
import com.bratavik.lottery.betting.models.SchemeContentJcRank;
import com.bratavik.lottery.betting.models.SchemeContentJj;
import com.bratavik.lottery.betting.models.SchemeContentJjChoiceContents;
import com.bratavik.lottery.betting.models.SchemeContentJjChoiceContentsItem;
import com.bratavik.lottery.betting.models.SchemeContentJjContents;
import com.bratavik.lottery.betting.models.SchemeContentTraditionSports;
import com.bratavik.lottery.betting.models.SchemeContentTraditionSportsContents;
import com.bratavik.lottery.betting.requests.CancelShareBuyRequest;
import com.bratavik.lottery.betting.requests.JoinShareBuyRequest;
import com.bratavik.lottery.betting.requests.LotteryDetailsRequest;
import com.bratavik.lottery.betting.utils.BettingUtils;
import com.bratavik.lottery.betting.utils.SchemeTableBuilder;
import com.bratavik.lottery.betting.utils.TableStyles;
import com.bratavik.lottery.betting.utils.TextViewFactory;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.results.views.ResultsActivity;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.ExpandableListFragment;
import com.bratavik.lottery.core.views.ResumeAwareFragment;
import com.bratavik.lottery.core.widgets.edittexts.InListEditText;
import com.bratavik.lottery.core.widgets.holder.TextViewHolder;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.results.builders.BallViewFactory;
import com.jakewharton.rxbinding.view.RxView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class LotteryDetailsFragment extends
        ExpandableListFragment<LotteryDetailsFragment.GroupHolder, GroupWithKey<LotteryDetailsItemType>, LotteryDetails>
{
    /**
     * Argument key under which the cancel-confirm dialog carries the join id; onEvent reads it
     * back from the dialog's arguments to know which join to cancel.
     */
    public static final String JOIN_ID_KEY = "JOIN_ID";

    /**
     * Tag of the child submit fragment. onSubmitEvent checks it to avoid adding a second instance,
     * and the resume listener compares against it to find the right resume event.
     */
    public static final String SUBMIT_TAG = "LotteryDetailsFragment.SUBMIT";

    /**
     * Key shared by the fragment arguments, the saved instance state and the arguments passed to
     * the scheme-detail page, so all three read the id the same way.
     */
    private static final String SCHEME_ID_KEY = "SCHEME_ID";

    private static final String TAG_PREFIX = "LotteryDetailsFragment.";

    /**
     * Tag of the cancel-confirm dialog. onEvent uses it to route that dialog's events to the
     * cancel logic instead of the superclass handler.
     */
    private static final String CANCEL_SHARE_BUY_TAG = "CANCEL_SHARE_BUY";

    /**
     * Full-width space placed between choice texts in table cells. buildJjChoiceRow uses it both
     * in the measured line text and in the spanned output, so measurement matches what is drawn.
     */
    private static final String IDEOGRAPHIC_SPACE = "\u3000";

    /**
     * Filled in buildSchemeContentView for after-upload schemes: %1$d and %2$d take the minimum
     * and maximum unit counts, %3$s the end-of-upload time text. For example 1, 10 and a time
     * string give a three-line notice.
     */
    private static final String UPLOAD_NOTICE_FORMAT = "方案注数在%1$d注至%2$d注之间，以发单者最终上传为准。\n"
            + "如上传注数小于已认购份额，按照用户参与合买的后买先退顺序予以退款。\n" + "最迟上传时间：%3$s";

    /**
     * Formats bonus amounts with at least two and at most three fraction digits, for example 12.5
     * becomes "12.50" and 3.1234 becomes "3.123"; the won-info rows append "元" after it.
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("0.00#");

    /**
     * Formats the handicap value in football tables with no fraction digits, for example -1.0
     * becomes "-1".
     */
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");

    /**
     * The dimension constants are converted from dp to pixels once, when the class loads, using
     * the application context. LABEL_WIDTH is the fixed label column of scheme-info rows built by
     * buildInfoRow.
     */
    private static final int LABEL_WIDTH = DensityUtil.dip2px(AppEnvironment.getContext(), 62);

    /**
     * Horizontal padding of the scheme-info and won-info sections; PADDING_V below is also the
     * vertical padding of every info row.
     */
    private static final int PADDING_H = DensityUtil.dip2px(AppEnvironment.getContext(), 10);

    private static final int PADDING_V = DensityUtil.dip2px(AppEnvironment.getContext(), 4);

    /**
     * Label column of won-info rows built by createInfoRow, slightly wider than LABEL_WIDTH so
     * longer labels such as the after-tax bonus fit on one line.
     */
    private static final int ROW_LABEL_WIDTH = DensityUtil.dip2px(AppEnvironment.getContext(), 73);

    /**
     * Inner padding of the scheme-content and my-join sections. buildJjChoiceRow subtracts it
     * twice when it estimates the width available for choice text.
     */
    private static final int CELL_PADDING = DensityUtil.dip2px(AppEnvironment.getContext(), 6);

    /**
     * Fixed height of the single-line notice rows used for hidden or unparsable scheme content.
     */
    private static final int ROW_HEIGHT = DensityUtil.dip2px(AppEnvironment.getContext(), 38);

    /**
     * Bottom margin under tip texts, separating them from the table that follows.
     */
    private static final int MARGIN_SMALL = DensityUtil.dip2px(AppEnvironment.getContext(), 5);

    private static final int BUTTON_PADDING_V = DensityUtil.dip2px(AppEnvironment.getContext(), 8);

    /**
     * Width of the SP/result column in Bjdc tables. buildJjChoiceRow subtracts it from the text
     * width whenever that column is shown.
     */
    private static final int SP_COLUMN_WIDTH = DensityUtil.dip2px(AppEnvironment.getContext(), 98);

    /**
     * Set only in restoreState and used for every request, page title, detail page and score link.
     */
    private int schemeId;

    /**
     * Header views that onDetailsChanged shows or hides per response; reload hides all three so
     * stale data is not visible while loading.
     */
    private View infoContainer;

    private View buyContainer;

    private View joinContainer;

    /**
     * Created only by buildSchemeInfoView when the scheme is joinable and needs a password. The
     * join click reads it. resetJoinState sets it back to null before reloading, so a view from an
     * old list item is never read.
     */
    private InListEditText joinPasswordInput;

    /**
     * Loading dialog shown while a cancel request runs. The request's terminate hook or
     * onDestroyView dismisses and clears it.
     */
    private Dialog progressDialog;

    /**
     * Receives the CompositeSubscription built in onViewCreated. onDestroyView unsubscribes it, so
     * no binding or click handler outlives the view hierarchy it captured.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * Holds at most one cancel request. Setting a new subscription unsubscribes the previous one,
     * which is how onDestroyView drops a request still in flight.
     */
    private final SerialSubscription cancelSubscription = new SerialSubscription();

    /**
     * Group list backing the expandable list, rebuilt by onDataReceived. A group's index here is
     * the groupPos that createChildView receives.
     */
    private List<GroupWithKey<LotteryDetailsItemType>> items = new ArrayList<GroupWithKey<LotteryDetailsItemType>>();

    /**
     * Puts the id in the arguments; restoreState reads it from there on first creation.
     */
    public static LotteryDetailsFragment newInstance(int schemeId)
    {
        LotteryDetailsFragment fragment = new LotteryDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(SCHEME_ID_KEY, schemeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so that restoreState, which prefers saved state over arguments, restores the same
        // id after recreation.
        outState.putInt(SCHEME_ID_KEY, schemeId);
    }

    @Override
    protected void restoreState(Bundle savedState, Bundle arguments)
    {
        super.restoreState(savedState, arguments);
        // On first creation savedState is null, so the id comes from the arguments. Bundle.getInt
        // gives 0 if the key is absent from the chosen bundle.
        Bundle state = savedState != null ? savedState : arguments;
        schemeId = state.getInt(SCHEME_ID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to the container itself.
        return inflater.inflate(BettingR.layout.betting_lottery_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Event bus shared with the host and child fragments. Submit, success, resume and refresh
        // events all travel through it, and this fragment also posts on it.
        final PublishSubject<BusEvent> subject = getEventSubject();

        infoContainer = view.findViewById(BettingR.id.betting_lottery_details_info_container);

        final RoundProgressBar progressBar = (RoundProgressBar) view
                .findViewById(BettingR.id.betting_lottery_details_share_buy_progress);

        final ImageView logoView = (ImageView) view.findViewById(BettingR.id.betting_lottery_details_lottery_logo);

        final TextView nameView = (TextView) view.findViewById(BettingR.id.betting_lottery_details_lottery_name);

        final TextView endSaleTimeView = (TextView) view
                .findViewById(BettingR.id.betting_lottery_details_share_end_sale_time);

        final TextView costView = (TextView) view.findViewById(BettingR.id.betting_lottery_details_cost);

        final TextView info1View = (TextView) view.findViewById(BettingR.id.betting_lottery_details_info_1);

        final TextView info2View = (TextView) view.findViewById(BettingR.id.betting_lottery_details_info_2);

        buyContainer = view.findViewById(BettingR.id.betting_lottery_details_buy_lottery_container);

        final Button buyButton = (Button) view.findViewById(BettingR.id.betting_lottery_details_buy_lottery);

        joinContainer = view.findViewById(BettingR.id.betting_lottery_details_join_share_buy_container);

        final EditText costInput = (EditText) view.findViewById(BettingR.id.betting_lottery_details_join_share_buy_cost);

        final TextView joinButton = (TextView) view.findViewById(BettingR.id.betting_join_share_buy);

        // The countdown reads the current time from AppEnvironment.getServerTime.
        final CountdownSubject countdown = CountdownSubject.create(new Func0<Date>()
        {
            @Override
            public Date call()
            {
                return now();
            }

            public Date now()
            {
                return AppEnvironment.getServerTime();
            }
        });

        // Every subscription made below is added to this composite, so the single unsubscribe in
        // onDestroyView tears them all down together.
        final CompositeSubscription subscriptions = new CompositeSubscription();
        this.viewSubscription = subscriptions;
        // Maps each emitted details object to its share-buy end-sale time and feeds it into the
        // countdown. Null details or a missing share buy give a null time.
        subscriptions.add(dataCache.values().map(new Func1<LotteryDetails, Date>()
        {
            @Override
            public Date call(LotteryDetails details)
            {
                return getEndSaleTime(details);
            }

            public Date getEndSaleTime(LotteryDetails details)
            {
                return details == null ? null : (details.getShareBuy() == null ? null : details.getShareBuy()
                        .getEndSaleTime());
            }
        }).subscribe(countdown));

        // Binds the end-sale text view to the countdown: each emitted Long is formatted by
        // BettingUtils with the remaining-time prefix. The view is only visible in the share-buy
        // layout.
        subscriptions.add(Bindings
                .bind(endSaleTimeView).text.bind(countdown.map(new Func1<Long, CharSequence>()
                {
                    @Override
                    public CharSequence call(Long value)
                    {
                        return formatCountdown(value);
                    }

                    public CharSequence formatCountdown(Long expired)
                    {
                        return "剩余：" + BettingUtils.formatCountdown(getActivity(), expired);
                    }
                })));

        // Buy lottery button.
        subscriptions.add(RxView.clicks(buyButton).subscribe(new Action1<Void>()
        {
            @Override
            public void call(Void click)
            {
                onBuyClick(click);
            }

            public void onBuyClick(Void click)
            {
                // The tag is the lottery type code, set together with making the buy container
                // visible in onDetailsChanged, so a click can only happen after the tag holds an
                // Integer.
                int selectedTabId = (Integer) buyButton.getTag();
                // Opens the betting screen with the lottery type code as the selected tab; the two
                // other arguments are passed as null.
                Intent intent = ServiceLocator.get(IntentFactory.class).openBetting(selectedTabId, null, null);
                startActivity(intent);
            }
        }));

        subscriptions.add(RxView.clicks(joinButton).subscribe(new Action1<Void>()
        {
            @Override
            public void call(Void click)
            {
                onJoinClick(click);
            }

            public void onJoinClick(Void click)
            {
                // The amount is validated in three steps, each ending with a message and no event:
                // empty text, then a whole number below 1 (for example "0"), then a missing
                // password when one is required.
                String costStr = costInput.getText().toString();

                if ("".equals(costStr))
                {
                    showMessage("认购金额不能为空");
                    return;
                }

                int cost = Integer.parseInt(costStr);
                if (cost < 1)
                {
                    showMessage("认购金额不能低于1元");
                    return;
                }

                // Password can be null.
                String password = null;
                // Set in onDetailsChanged to the share buy's hasJoinPwd flag. The join button is
                // only visible in the share-buy layout, where that tag has been set.
                Boolean hasPassword = (Boolean) joinButton.getTag();
                if (hasPassword)
                {
                    // The password input lives in the scheme-info child view. If that child has
                    // not been built, the field is null and is treated like an empty password, so
                    // the user is asked to fill it in the scheme-info section.
                    password = joinPasswordInput == null ? null : joinPasswordInput.getText().toString();

                    if (TextUtils.isEmpty(password))
                    {
                        showMessage("请在方案信息中输入认购密码");
                        return;
                    }
                }

                // The join is not sent here. A SubmitEvent is posted and handled by the submit
                // subscription below, which adds the submit fragment and replays the event once
                // that fragment resumes.
                subject.onNext(JoinShareBuySubmitFragment.SubmitEvent.create(
                        new JoinShareBuyRequest.Params(schemeId, cost, password, null)));
            }
        }));

        // Reload on join success.
        subscriptions.add(subject.ofType(JoinShareBuySubmitFragment.SuccessEvent.class).subscribe(
                new Action1<JoinShareBuySubmitFragment.SuccessEvent>()
        {
            @Override
            public void call(JoinShareBuySubmitFragment.SuccessEvent event)
            {
                onJoinSuccess(event);
            }

            public void onJoinSuccess(JoinShareBuySubmitFragment.SuccessEvent event)
            {
                // Clears the entered amount, then drops the password reference and reloads so
                // progress and surplus reflect the new join.
                costInput.setText(null);
                resetJoinState();
            }
        }));

        // Setup UI state from response.
        subscriptions.add(dataCache.values().subscribe(new Action1<LotteryDetails>()
        {
            @Override
            public void call(LotteryDetails details)
            {
                onDetailsChanged(details);
            }

            public void onDetailsChanged(final LotteryDetails details)
            {
                // Resets the keyboard mode on each emission. For password schemes it is replaced
                // below with ADJUST_PAN, so the list pans to keep the password field visible when
                // the keyboard opens.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                if (details == null)
                {
                    infoContainer.setVisibility(View.GONE);
                    return;
                }

                nameView.setText(details.getLotteryName());
                costView.setText(formatLabelValue("总金额", details.getCost() + "元", false));

                final LotteryType lotteryType = LotteryType.getLotteryType(details.getLotteryType());
                // The share-buy layout needs canJoin to be non-null and true and a share-buy
                // object. Any other combination falls through to the plain layout with the logo
                // and an optional buy button.
                if (details.getCanJoin() != null && details.getCanJoin() && details.getShareBuy() != null)
                {
                    logoView.setVisibility(View.GONE);
                    buyContainer.setVisibility(View.GONE);

                    progressBar.setVisibility(View.VISIBLE);
                    endSaleTimeView.setVisibility(View.VISIBLE);
                    joinContainer.setVisibility(View.VISIBLE);

                    joinButton.setTag(details.getShareBuy().isHasJoinPwd());

                    // Percentage already bought, rounded down. For example cost 100 and surplus 35
                    // give floor(65 / 100 * 100) = 65; cost 3 and surplus 2 give floor(33.3) = 33.
                    // The float cast keeps the division from truncating to 0.
                    int progress = (int) Math.floor((float) (details.getCost() - details.getShareBuy().getSurplus())
                            / details.getCost() * 100f);
                    // Colors and text size come from resources, and the text size is converted
                    // back from pixels to dp. The bar is configured before setProgress so the
                    // value is drawn with these settings.
                    progressBar.configure(getActivity().getResources()
                            .getColor(BettingR.color.betting_lottery_details_share_buy_progress_bg),
                            getActivity().getResources()
                            .getColor(BettingR.color.betting_lottery_details_share_buy_progress),
                            getActivity().getResources()
                            .getColor(BettingR.color.betting_lottery_details_share_buy_progress_text),
                            DensityUtil.px2dip(getActivity(),
                            getResources().getDimensionPixelSize(BettingR.dimen.core_text_extra_extra_large)), 6, 100,
                            true, 0);
                    progressBar.setProgress(progress);

                    info1View.setText(formatLabelValue("保底", details.getShareBuy().getGuaranteeText(), false));
                    // Only the surplus is highlighted: the last argument selects the remarkable
                    // text color.
                    info2View.setText(formatLabelValue("剩余", details.getShareBuy().getSurplus() + "元", true));

                    if (details.getShareBuy().isHasJoinPwd())
                    {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                }
                else
                {
                    logoView.setVisibility(View.VISIBLE);
                    // Hidden first and shown below only when a usable sales entry is found, so
                    // unsold lotteries show no buy button.
                    buyContainer.setVisibility(View.GONE);

                    progressBar.setVisibility(View.GONE);
                    endSaleTimeView.setVisibility(View.GONE);
                    joinContainer.setVisibility(View.GONE);

                    logoView.setImageDrawable(LotteryType.getLotteryLogo(details.getLotteryType()));
                    // A lookup is only attempted for a known lottery type and when BaseDataManager
                    // already holds a non-empty sales-info list; otherwise the buy button stays
                    // hidden.
                    if (lotteryType != null && BaseDataManager.getInstance().getData() != null
                            && !ArrayWrapper.isNullOrEmpty(BaseDataManager.getInstance().getData()
                            .getLotterySalesInfos()))
                    {
                        BasicData.LotterySalesInfo saleInfo = BaseDataManager.getInstance().getData()
                                .getLotterySalesInfos().firstMatch(new Func1<BasicData.LotterySalesInfo, Boolean>()
                                {
                                    @Override
                                    public Boolean call(BasicData.LotterySalesInfo value)
                                    {
                                        return matchesSalesInfo(value);
                                    }

                                    public Boolean matchesSalesInfo(BasicData.LotterySalesInfo salesInfo)
                                    {
                                        // All traditional sports lotteries share one sales entry
                                        // under LotteryTypeZC; every other lottery matches its own
                                        // type code.
                                        return salesInfo.getLotteryType() == (lotteryType.isTraditionSports()
                                                ? LotteryType.LotteryTypeZC : details.getLotteryType());
                                    }
                                });

                        // The button is suppressed only when the entry is both hidden and
                        // disabled; for example an entry that is hidden but enabled still shows
                        // it.
                        if (saleInfo != null && !(saleInfo.isHide() && saleInfo.isDisable()))
                        {
                            buyContainer.setVisibility(View.VISIBLE);
                            buyButton.setText("购买" + lotteryType.getName());
                            // Stores the type code that the buy click reads back as the selected
                            // tab.
                            buyButton.setTag(details.getLotteryType());
                        }
                    }

                    info1View.setText(formatLabelValue("状态", details.getStateText(), false));
                    // An empty won text clears the second info field. Otherwise the label depends
                    // on getWon being true, and getWon also drives the highlight; a null getWon is
                    // accepted by formatLabelValue.
                    if (TextUtils.isEmpty(details.getWonText()))
                    {
                        info2View.setText(null);
                    }
                    else
                    {
                        info2View.setText(formatLabelValue(
                                (details.getWon() != null && details.getWon() ? "奖金" : "中奖"), details.getWonText(),
                                details.getWon()));
                    }
                }

                infoContainer.setVisibility(View.VISIBLE);
                // For example scheme 123 with isSelfBuy true gives the title "123代购方案"; false
                // gives "123合买方案".
                setTitle(schemeId + (details.isSelfBuy() ? "代购" : "合买") + "方案");

            }
        }));

        // SerialSubscription lets the handler unsubscribe itself: only the first SubmitEvent after
        // view creation reaches onSubmitEvent. The replayed event it later posts is not caught
        // here again.
        final SerialSubscription submitSubscription = new SerialSubscription();
        subscriptions.add(submitSubscription);
        submitSubscription.set(subject.ofType(JoinShareBuySubmitFragment.SubmitEvent.class)
                .subscribe(new Action1<JoinShareBuySubmitFragment.SubmitEvent>()
                {
                    @Override
                    public void call(JoinShareBuySubmitFragment.SubmitEvent event)
                    {
                        onSubmitEvent(event);
                    }

                    public void onSubmitEvent(final JoinShareBuySubmitFragment.SubmitEvent event)
                    {
                        // Submit fragment already added.
                        if (getChildFragmentManager().findFragmentByTag(SUBMIT_TAG) != null)
                        {
                            // A submit fragment already exists, so this handler detaches without
                            // adding another one.
                            submitSubscription.unsubscribe();
                            return;
                        }

                        // Re-emit the event once the submit fragment is resumed.
                        final SerialSubscription resumeSubscription = new SerialSubscription();
                        // Added to the composite so the resume listener is still torn down with
                        // the view if the submit fragment never resumes.
                        subscriptions.add(resumeSubscription);
                        resumeSubscription.set(subject.ofType(ResumeAwareFragment.ResumeEvent.class).subscribe(
                                new Action1<ResumeAwareFragment.ResumeEvent>()
                        {
                            @Override
                            public void call(ResumeAwareFragment.ResumeEvent event)
                            {
                                onResume(event);
                            }

                            public void onResume(ResumeAwareFragment.ResumeEvent resume)
                            {
                                // Resume events from other fragments are ignored; only the
                                // fragment added under SUBMIT_TAG triggers the replay.
                                if (!LotteryDetailsFragment.SUBMIT_TAG.equals(resume.getFragment().getTag()))
                                {
                                    return;
                                }

                                // Push the event to lifecycle stream again.
                                subject.onNext(event);
                                // Unsubscribing right after the replay makes sure the event is
                                // posted once, even if the submit fragment resumes again later.
                                resumeSubscription.unsubscribe();
                            }
                        }));

                        // The resume listener is registered before this add, so the submit
                        // fragment's resume cannot be missed. commitAllowingStateLoss lets the add
                        // run even after state has been saved.
                        getChildFragmentManager().beginTransaction()
                                .add(JoinShareBuySubmitFragment.newInstance(), SUBMIT_TAG).commitAllowingStateLoss();
                        // Detaches after the first event, whether or not a fragment was added.
                        submitSubscription.unsubscribe();
                    }
                }));

        // A refresh from the host activity drops the password reference and reloads, the same as
        // after a successful join.
        subscriptions.add(subject.ofType(LotteryDetailsActivity.RefreshEvent.class)
                .subscribe(new Action1<LotteryDetailsActivity.RefreshEvent>()
        {
            @Override
            public void call(LotteryDetailsActivity.RefreshEvent event)
            {
                onRefresh(event);
            }

            public void onRefresh(LotteryDetailsActivity.RefreshEvent event)
            {
                resetJoinState();
            }
        }));
    }

    @Override
    public void onDestroyView()
    {
        // Replacing the cancel subscription with an empty one unsubscribes any running cancel
        // request, so its callbacks do not touch the dialog or the views after they are gone.
        cancelSubscription.set(Subscriptions.empty());
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // Unsubscribed before super.onDestroyView, so no data emission reaches the captured views
        // while they are being torn down.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    private void resetJoinState()
    {
        // The password field belongs to the current list child. Nulling it forces
        // buildSchemeInfoView to create a fresh one after the reload, and the join click treats
        // null as no password entered.
        joinPasswordInput = null;
        reload();
    }

    private void cancelShareBuy(int joinId)
    {
        // Shared by the terminate hook. It dismisses only a dialog that is still showing, ignores
        // any exception from dismiss, and always clears the field.
        final Action0 dismissProgress = new Action0()
        {
            @Override
            public void call()
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                    }
                }
                progressDialog = null;
            }
        };

        // Shown before the request starts and made non-cancelable, so the user waits for the
        // terminate hook to close it.
        progressDialog = LoadingDialogs.show(getActivity(), "正在取消认购...");
        progressDialog.setCancelable(false);

        // doOnTerminate runs on success and on error, so the dialog closes either way. Success
        // shows the server message and reloads; errors go to the load-failure handler.
        cancelSubscription.set(CancelShareBuyRequest.create().setSchemeId(schemeId).setJoinId(joinId)
                .asSimpleObservable().doOnTerminate(new Action0()
        {
            @Override
            public void call()
            {
                dismissProgress.call();
            }
        }).subscribe(new Action1<LotteryResponse<Void>>()
        {
            @Override
            public void call(LotteryResponse<Void> response)
            {
                onCancelResponse(response);
            }

            public void onCancelResponse(LotteryResponse<Void> response)
            {
                showMessage(response.getMessage());
                resetJoinState();
            }
        }, ErrorHandler.createForLoadFailure(getActivity())));
    }

    /**
     * Builds a two-line text, label above value. The label uses extra-small size and tertiary
     * color; the value uses small size and primary color, or the remarkable color when highlight
     * is true. A null value gives an empty second line, and a null highlight counts as false.
     */
    private CharSequence formatLabelValue(String label, String value, Boolean highlight)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int startIndex = builder.length();

        int endIndex;
        builder.append(label);
        endIndex = builder.length();
        // AbsoluteSizeSpan with dip set to true, so the pixel dimension is first converted back to
        // dp; the exclusive span bounds keep the style off the newline added next.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil
                .px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(
                        BettingR.dimen.core_text_extra_small)), true), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                BettingR.color.core_text_tertiary)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append('\n');
        startIndex = builder.length();

        builder.append(value == null ? "" : value);
        endIndex = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources()
                .getDimensionPixelSize(BettingR.dimen.core_text_small)), true), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                (highlight != null && highlight) ? BettingR.color.core_text_remarkable
                        : BettingR.color.core_text_primary)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    private void showSchemeDetail(LotteryType lotteryType)
    {
        // A null class means the lottery type has no detail page, and the click then does nothing.
        Class detailFragment = SchemeContentDetailsFragment.getDetailFragmentClass(lotteryType);
        if (detailFragment != null)
        {
            Bundle args = new Bundle();
            args.putInt(SCHEME_ID_KEY, schemeId);
            // The title is the scheme id plus one suffix for jj lotteries and another for all
            // others, for example 123 and a jj type give "123出票明细".
            startPage(schemeId + ((lotteryType != null && lotteryType.isJj()) ? "出票" : "投注") + "明细", false,
                    true, false, detailFragment, args);
        }
    }

    @Override
    public View createChildView(LotteryDetails details, int groupPos, int childPos, boolean lastChild)
    {
        // Returns no view for positions outside the group list, for example groupPos 2 when only
        // two groups exist.
        if (groupPos < 0 || items == null)
        {
            return null;
        }

        if (items.size() < groupPos + 1)
        {
            return null;
        }

        // The group's key, set in onDataReceived, decides which of the four builders renders the
        // child.
        LotteryDetailsItemType itemType = items.get(groupPos).getKey();

        switch (itemType)
        {
            case SchemeContent:
                // An unknown type code gives a null LotteryType, which buildSchemeContentView and
                // addSchemeContent both accept.
                return buildSchemeContentView(LotteryType.getLotteryType(Integer.valueOf(details.getLotteryType())),
                        details.getPlayType(), details.getSchemeContent());

            case SchemeInfo:
                return buildSchemeInfoView(details.getSchemeInfo(), details.getCanJoin(), details.getShareBuy());

            case WonInfo:
                return buildWonInfoView(details.getWonInfo());

            case MyJoin:
                return buildMyJoinView(details.getMyJoin());

            default:
                return null;
        }
    }

    /**
     * There are three exclusive cases: content not shown (only the hidden description), content
     * pending upload (description plus the upload notice), or visible content. Visible content
     * gives the single-upload tip and button, a parsed table, or an unknown-lottery notice when
     * parsing or dispatch fails. Jczq, Jclq and Bjdc then get a rule footer in every case.
     */
    private View buildSchemeContentView(LotteryType lotteryType, Integer playType,
            LotteryDetailsSchemeContent schemeContent)
    {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The bottom padding is 3 pixels smaller for jj lotteries, for example 12 becomes 9;
        // unknown types keep the full padding.
        layout.setPadding(CELL_PADDING, CELL_PADDING, CELL_PADDING,
                lotteryType == null ? CELL_PADDING : lotteryType.isJj() ? CELL_PADDING - 3 : CELL_PADDING);

        if (!schemeContent.isShow())
        {
            View hiddenNotice = createBodyText(schemeContent.getHiddenDesc());
            hiddenNotice.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));
            layout.addView(hiddenNotice, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ROW_HEIGHT));
        }
        else if (schemeContent.getAfterUpload() != null)
        {
            LinearLayout group = new LinearLayout(getActivity());
            group.setOrientation(LinearLayout.VERTICAL);
            group.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));

            TextView hiddenNotice = createBodyText(schemeContent.getHiddenDesc());
            group.addView(hiddenNotice, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ROW_HEIGHT));

            // The second text view starts from the same factory, then its text, size, padding and
            // line spacing are replaced to show the upload notice, for example units 1 to 10 and
            // the end-upload time.
            hiddenNotice = createBodyText(schemeContent.getHiddenDesc());
            int horizontalPadding = DensityUtil.dip2px(getActivity(), 5);
            hiddenNotice.setText(String.format(UPLOAD_NOTICE_FORMAT, schemeContent.getAfterUpload().getMinUnits(),
                    schemeContent.getAfterUpload().getMaxUnits(), schemeContent.getAfterUpload().getEndUploadTimeText()));
            hiddenNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getActivity().getResources().getDimension(BettingR.dimen.core_text_small));
            hiddenNotice.setPadding(horizontalPadding, 0, horizontalPadding, DensityUtil.dip2px(getActivity(), 3));
            hiddenNotice.setLineSpacing(0, 1.1f);
            group.addView(hiddenNotice, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            layout.addView(group, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
        else
        {
            if (schemeContent.isSingle() && schemeContent.isSelfUpload())
            {
                // Show a tip and a button for the single scheme detail.
                View notice = createTipText("本方案为单式上传投注，请查看单式投注明细");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, MARGIN_SMALL);
                layout.addView(notice, layoutParams);

                View actionButton = createActionButton("查看单式投注明细");
                actionButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showMessage("查看单式投注明细");
                    }
                });
                layout.addView(actionButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
            else if (!TextUtils.isEmpty(schemeContent.getContent())
                    && !addSchemeContent(layout, lotteryType, playType, schemeContent))
            {
                View emptyNotice = createBodyText(
                        getString(BettingR.string.betting_lottery_details_scheme_content_unknown_lottery));
                layout.addView(emptyNotice, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ROW_HEIGHT));
            }
        }

        // Add rule note and link.
        if (lotteryType != null && (lotteryType.equals(LotteryType.Jczq) || lotteryType.equals(LotteryType.Jclq) || lotteryType
                .equals(LotteryType.Bjdc)))
        {
            View view = buildRuleFooter(lotteryType);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtil.dip2px(getActivity(), 2), 0, 0);
            layout.addView(view, params);
        }

        return layout;
    }

    /**
     * The checks run in order and the first matching category wins. False means nothing usable was
     * added, and buildSchemeContentView then shows the unknown-lottery notice.
     */
    private boolean addSchemeContent(LinearLayout layout, LotteryType lotteryType, Integer playType,
            LotteryDetailsSchemeContent schemeContent)
    {
        if (lotteryType == null || TextUtils.isEmpty(schemeContent.getContent()))
        {
            return false;
        }
        if (lotteryType.isJj())
        {
            return addJjContent(layout, lotteryType, playType, schemeContent);
        }
        if (lotteryType.equals(LotteryType.JcRank))
        {
            return addJcRankContent(layout, lotteryType, playType, schemeContent);
        }
        if (lotteryType.isTraditionSports())
        {
            return addTraditionSportsContent(layout, lotteryType, schemeContent);
        }
        if (lotteryType.isDigit())
        {
            return addDigitContent(layout, lotteryType, schemeContent);
        }
        return false;
    }

    /**
     * Parses the JSON content; a null result returns false without adding views. Single schemes
     * use the flat football-style table, others the grouped table with one header per match. The
     * action buttons follow the table in both cases.
     */
    private boolean addJjContent(LinearLayout layout, LotteryType lotteryType, Integer playType,
            LotteryDetailsSchemeContent schemeContent)
    {
        SchemeContentJj content = JsonUtil2.fromJson(schemeContent.getContent(), SchemeContentJj.class);
        if (content == null)
        {
            return false;
        }

        addSchemeTypeTip(layout, content.getSchemeType());

        if (schemeContent.isSingle())
        {
            layout.addView(buildJjFootballTable(lotteryType, playType, content), new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        else
        {
            layout.addView(buildJjTable(lotteryType, content), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        addActionButtons(layout, lotteryType, content.getSchemeType(), content.isHasPrintDetails(),
                content.isHasSchemeScore(), schemeContent.isSingle());

        return true;
    }

    private View buildJjTable(LotteryType lotteryType, SchemeContentJj content)
    {
        // The choice column is 72dp for Bjdc and 84dp for the other jj lotteries. The same width
        // is reused by the match headers and the choice rows so their columns line up.
        int choiceLayoutWidth = DensityUtil.dip2px(getActivity(), lotteryType == LotteryType.Bjdc ? 72f : 84f);
        LinearLayout tableLayout = new LinearLayout(getActivity());
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        tableLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));
        // Children are inset by one separator width, so the border background stays visible around
        // the rows as the table outline.
        tableLayout.setPadding(TableStyles.separatorWidth, TableStyles.separatorWidth, TableStyles.separatorWidth,
                TableStyles.separatorWidth);

        for (int i = 0; i < content.getContents().size(); i++)
        {
            // Build match.
            SchemeContentJjContents match = content.getContents().get(i);

            // Separators go only between matches, never above the first one.
            if (i > 0)
            {
                tableLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));
            }

            View matchHeader = buildJjMatchHeader(lotteryType, match, choiceLayoutWidth);
            tableLayout.addView(matchHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            // A match without choices shows only its header row.
            if (ArrayWrapper.isNullOrEmpty(match.getContents()))
            {
                continue;
            }

            // Build choice contents.
            for (SchemeContentJjChoiceContents choiceChoice : match.getContents())
            {
                // Each choice row is preceded by a separator, which also divides it from the match
                // header above it.
                tableLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));

                // Single-pass schemes on Jczq or Jclq list each choice on its own row with its
                // amount. Every other case packs the choices into one wrapped cell.
                if (content.isSingle1Pass() && (lotteryType == LotteryType.Jczq || lotteryType == LotteryType.Jclq))
                {
                    tableLayout.addView(buildJjSingleChoiceRow(match, choiceChoice, choiceLayoutWidth),
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
                else
                {
                    tableLayout.addView(buildJjChoiceRow(lotteryType, match, choiceChoice, choiceLayoutWidth),
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
        }

        // Appended after all matches to say that more entries exist but are not shown.
        if (content.isHasMore())
        {
            // Show a row to inform user, that they are not all displayed.
            View moreNotice = createCell(getString(BettingR.string.betting_lottery_details_scheme_content_has_more_no_open));
            tableLayout.addView(moreNotice, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        return tableLayout;
    }

    /**
     * A row with the play-type label column, a separator, and a weight-1 cell of choices colored
     * by result state. Bjdc adds a results column when it has result text.
     */
    private View buildJjChoiceRow(LotteryType lotteryType, SchemeContentJjContents matchContent,
            SchemeContentJjChoiceContents choiceContent, int choiceWidth)
    {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);

        TextView choiceView = createCell(choiceContent.getPlayTypeText());
        choiceView.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_tertiary));
        row.addView(choiceView, new LinearLayout.LayoutParams(choiceWidth, LayoutParams.MATCH_PARENT));

        row.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

        // The results column appears only for Bjdc matches that have results and non-empty result
        // text.
        boolean showResult = lotteryType == LotteryType.Bjdc
                && matchContent.isHasResults() && !TextUtils.isEmpty(matchContent.getResultsText());

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        // Estimates the choice cell width before layout: screen width minus the section padding on
        // both sides, the choice column, its separator, the cell's own horizontal padding on both
        // sides and the table's two side insets. For example 1080 - (2*18 + 252 + 1 + 2*15 + 2*1)
        // = 759 pixels.
        int textWidth = width - (CELL_PADDING * 2 + choiceWidth + TableStyles.separatorWidth
                + TableStyles.paddingHorizontal * 2 + TableStyles.separatorWidth * 2);

        if (showResult)
        {
            // With the results column the estimate shrinks by one separator plus the SP column,
            // for example 759 - (1 + 294) = 464.
            textWidth -= TableStyles.separatorWidth + SP_COLUMN_WIDTH;
        }

        TextView choicesView = createCell(null);
        choicesView.setGravity(Gravity.CENTER_VERTICAL);
        choicesView.setPadding(TableStyles.paddingHorizontal, TableStyles.paddingVertical,
                TableStyles.paddingHorizontal, TableStyles.paddingVertical);

        CharSequence choices = null;
        if (!ArrayWrapper.isNullOrEmpty(choiceContent.getContents()))
        {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            StringBuilder lineText = new StringBuilder();

            // Break the line when the measured text of the current line exceeds the available width.
            int i = 0;
            for (SchemeContentJjChoiceContentsItem choice : choiceContent.getContents())
            {
                if (i > 0)
                {
                    lineText.append(IDEOGRAPHIC_SPACE);
                }
                lineText.append(choice.getContent());

                if (choicesView.getPaint().measureText(lineText.toString()) > textWidth)
                {
                    builder.append('\n');
                    lineText.delete(0, lineText.length());
                }

                if (i > 0 && lineText.length() > 0)
                {
                    builder.append(IDEOGRAPHIC_SPACE);
                }
                if (lineText.length() == 0)
                {
                    lineText.append(choice.getContent());
                }

                int startIndex = builder.length();
                builder.append(choice.getContent());
                int endIndex = builder.length();

                // Each choice gets its own color from the match's hasResults flag and that
                // choice's won flag.
                builder.setSpan(new ForegroundColorSpan(TableStyles.getStateColor(getActivity(),
                        matchContent.isHasResults(), choice.isWon())), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                i++;
            }

            choices = builder;
        }

        choicesView.setText(choices);

        // Weight 1 with zero width makes this cell take the space left after the fixed columns,
        // which is the space textWidth tries to estimate.
        row.addView(choicesView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        if (showResult)
        {
            row.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

            TextView sp = createCell(matchContent.getResultsText());
            sp.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_primary));
            row.addView(sp, new LinearLayout.LayoutParams(SP_COLUMN_WIDTH, LayoutParams.MATCH_PARENT));
        }

        return row;
    }

    /**
     * Each choice sits on its own row: the choice text in a weight-1 cell, then an amount column.
     * A choice without a multiple gets no amount column.
     */
    private View buildJjSingleChoiceRow(SchemeContentJjContents matchContent,
            SchemeContentJjChoiceContents choiceContent, int choiceWidth)
    {
        LinearLayout choiceLayout = new LinearLayout(getActivity());
        choiceLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView choiceView = createCell(choiceContent.getPlayTypeText());
        choiceView.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_tertiary));
        choiceLayout.addView(choiceView, new LinearLayout.LayoutParams(choiceWidth, LayoutParams.MATCH_PARENT));

        choiceLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

        LinearLayout choicesLayout = new LinearLayout(getActivity());
        choicesLayout.setOrientation(LinearLayout.VERTICAL);

        if (!ArrayWrapper.isNullOrEmpty(choiceContent.getContents()))
        {
            for (int i = 0; i < choiceContent.getContents().size(); i++)
            {
                SchemeContentJjChoiceContentsItem choiceItem = choiceContent.getContents().get(i);

                if (i > 0)
                {
                    choicesLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));
                }

                // Always in one row for each choice.
                LinearLayout choiceRow = new LinearLayout(getActivity());
                choiceRow.setOrientation(LinearLayout.HORIZONTAL);

                TextView scoreLabel = createCell(choiceItem.getContent());
                scoreLabel.setGravity(Gravity.CENTER_VERTICAL);
                scoreLabel.setTextColor(TableStyles.getStateColor(getActivity(), matchContent.isHasResults(),
                        choiceItem.isWon()));
                scoreLabel.setPadding(TableStyles.paddingHorizontal, TableStyles.paddingVertical,
                        TableStyles.paddingHorizontal, TableStyles.paddingVertical);

                choiceRow.addView(scoreLabel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

                choiceRow.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

                if (choiceItem.getMultiple() != null)
                {
                    // The amount is 2 yuan per multiple, for example multiple 5 gives "10元".
                    int amount = choiceItem.getMultiple() * 2;
                    TextView costLabel = createCell(amount + "元");
                    costLabel.setTextColor(TableStyles.getStateColor(getActivity(), matchContent.isHasResults(),
                            choiceItem.isWon()));
                    choiceRow.addView(costLabel, new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getActivity(), 60f), LayoutParams.WRAP_CONTENT));
                }

                choicesLayout.addView(choiceRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
        }

        choiceLayout.addView(choicesLayout, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        return choiceLayout;
    }

    /**
     * Column widths here mirror the choice rows: the match number uses the choice width, the team
     * names share the remaining space and are cut with an ellipsis, and the state column is 40dp
     * for football or 52dp otherwise. Football adds a 32dp score column. A 20dp column shows "胆"
     * only for matches marked isDan.
     */
    private View buildJjMatchHeader(LotteryType lotteryType, SchemeContentJjContents matchContent, int choiceWidth)
    {
        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(getActivity().getResources().getColor(
                BettingR.color.betting_lottery_details_scheme_content_table_title_bg));

        TextView matchNo = createCell(matchContent.getMatchNo());
        header.addView(matchNo, new LinearLayout.LayoutParams(choiceWidth, LayoutParams.WRAP_CONTENT));

        header.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

        TextView homeTeam = createCell(matchContent.getHomeTeam());
        homeTeam.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        homeTeam.setSingleLine(true);
        homeTeam.setEllipsize(TruncateAt.END);

        LinearLayout.LayoutParams homeTeamParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        homeTeamParams.setMargins(DensityUtil.dip2px(getActivity(), 3), 0, 0, 0);
        header.addView(homeTeam, homeTeamParams);

        TextView hVsG = createCell(matchContent.getStateText());
        hVsG.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_remarkable));
        LinearLayout.LayoutParams hVsGParams = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getActivity(), lotteryType.getSportType() == SportType.Football ? 40f : 52f),
                LayoutParams.MATCH_PARENT);
        header.addView(hVsG, hVsGParams);

        TextView guestTeam = createCell(matchContent.getGuestTeam());
        guestTeam.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        guestTeam.setSingleLine(true);
        guestTeam.setEllipsize(TruncateAt.END);
        header.addView(guestTeam, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (lotteryType.getSportType() == SportType.Football)
        {
            TextView score = createCell(matchContent.gethScoreText());
            score.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_tertiary));
            header.addView(score, new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 32),
                    LayoutParams.WRAP_CONTENT));
        }

        // Created with the state text but immediately overwritten; for matches not marked isDan
        // the text is null, so the column stays empty but keeps its width.
        TextView danLayout = createCell(matchContent.getStateText());
        danLayout.setText(matchContent.isDan() ? "胆" : null);
        danLayout.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_remarkable));
        header.addView(danLayout, new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 20),
                LayoutParams.WRAP_CONTENT));

        return header;
    }

    /**
     * A flat table with one row per match. Header and rows use the same conditions for the
     * handicap, half-time and SP columns, so a column is either present in both or absent in both.
     */
    private View buildJjFootballTable(LotteryType lotteryType, Integer playType, SchemeContentJj content)
    {
        int matchColumnWidth = DensityUtil.dip2px(getActivity(), 62);
        int stateColumnWidth = DensityUtil.dip2px(getActivity(), 38);
        int resultColumnWidth = DensityUtil.dip2px(getActivity(), 56);
        int nineColumnWidth = DensityUtil.dip2px(getActivity(), 22);
        int halfWinColumnWidth = DensityUtil.dip2px(getActivity(), 36);

        LinearLayout footballTable = new LinearLayout(getActivity());
        footballTable.setOrientation(LinearLayout.VERTICAL);
        footballTable.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));
        footballTable.setPadding(TableStyles.separatorWidth, TableStyles.separatorWidth, TableStyles.separatorWidth,
                TableStyles.separatorWidth);

        {
            // Header.
            LinearLayout headerLayout = new LinearLayout(getActivity());
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerLayout.setBackgroundColor(getActivity().getResources().getColor(
                    BettingR.color.betting_lottery_details_scheme_content_table_title_bg));
            headerLayout.addView(createCell("场次"), new LinearLayout.LayoutParams(matchColumnWidth,
                    LayoutParams.MATCH_PARENT));
            headerLayout.addView(createCell("主队"), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            headerLayout.addView(
                    createCell("比分"),
                    new LinearLayout.LayoutParams(lotteryType.getSportType() == SportType.Football ? stateColumnWidth
                            : resultColumnWidth, LayoutParams.MATCH_PARENT));
            headerLayout.addView(createCell("客队"), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            // The handicap column is present for Jczq always and for Bjdc only with the Toto or
            // HWinLose play type. This condition must stay identical to the row condition below,
            // or the columns shift.
            if (lotteryType == LotteryType.Jczq
                    || (lotteryType == LotteryType.Bjdc
                    && (playType == BjdcPlayTypeConfig.Toto.getCode() || playType == BjdcPlayTypeConfig.HWinLose
                    .getCode())))
            {
                headerLayout.addView(createCell("让球"), new LinearLayout.LayoutParams(nineColumnWidth,
                        LayoutParams.MATCH_PARENT));
            }

            // The half-time column is present for Jczq always and for Bjdc only with the HfToto
            // play type.
            if (lotteryType == LotteryType.Jczq
                    || (lotteryType == LotteryType.Bjdc && playType == BjdcPlayTypeConfig.HfToto.getCode()))
            {
                headerLayout.addView(createCell("半场"), new LinearLayout.LayoutParams(halfWinColumnWidth,
                        LayoutParams.MATCH_PARENT));
            }

            if (lotteryType == LotteryType.Bjdc)
            {
                headerLayout.addView(createCell("赛果SP值"), new LinearLayout.LayoutParams(SP_COLUMN_WIDTH,
                        LayoutParams.MATCH_PARENT));
            }

            footballTable.addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        // Content.
        for (SchemeContentJjContents match : content.getContents())
        {
            // Separator.
            footballTable.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));

            LinearLayout contentLayout = new LinearLayout(getActivity());
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);

            // No.
            contentLayout.addView(createCell(match.getMatchNo()), new LinearLayout.LayoutParams(matchColumnWidth,
                    LayoutParams.MATCH_PARENT));
            // Home team.
            TextView homeTeam = createCell(match.getHomeTeam());
            homeTeam.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            homeTeam.setSingleLine(true);
            homeTeam.setEllipsize(TruncateAt.END);
            contentLayout.addView(homeTeam, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // - state -
            TextView hVsG = createCell(match.getStateText());
            hVsG.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_remarkable));
            contentLayout.addView(hVsG,
                    new LinearLayout.LayoutParams(lotteryType.getSportType() == SportType.Football ? stateColumnWidth
                            : resultColumnWidth, LayoutParams.MATCH_PARENT));
            // Guest team.
            TextView guestTeam = createCell(match.getGuestTeam());
            guestTeam.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            guestTeam.setSingleLine(true);
            guestTeam.setEllipsize(TruncateAt.END);
            contentLayout.addView(guestTeam, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            if (lotteryType == LotteryType.Jczq
                    || (lotteryType == LotteryType.Bjdc
                    && (playType == BjdcPlayTypeConfig.Toto.getCode() || playType == BjdcPlayTypeConfig.HWinLose
                    .getCode())))
            {
                // The handicap value is shown without fraction digits through INTEGER_FORMAT.
                contentLayout.addView(createCell(INTEGER_FORMAT.format(match.getRf())), new LinearLayout.LayoutParams(
                        nineColumnWidth, LayoutParams.MATCH_PARENT));
            }

            if (lotteryType == LotteryType.Jczq
                    || (lotteryType == LotteryType.Bjdc && playType == BjdcPlayTypeConfig.HfToto.getCode()))
            {
                contentLayout.addView(createCell(match.gethScoreText()), new LinearLayout.LayoutParams(
                        halfWinColumnWidth, LayoutParams.MATCH_PARENT));
            }

            if (lotteryType == LotteryType.Bjdc)
            {
                TextView result = createCell(match.getResultsText());
                result.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                contentLayout.addView(result, new LinearLayout.LayoutParams(SP_COLUMN_WIDTH,
                        LayoutParams.MATCH_PARENT));
            }

            footballTable.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        if (content.isHasMore())
        {
            // Show a row to inform user, that they are not all displayed.
            View moreNotice = createCell(getString(BettingR.string.betting_lottery_details_scheme_content_has_more_no_open));
            footballTable.addView(moreNotice, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        return footballTable;
    }

    /**
     * Parses the content and returns false on failure. It adds an issue-name title row, then one
     * row per entry with a colored choice and its cost text, an optional has-more notice, and the
     * action buttons. SchemeType.General is passed because this content carries no scheme type.
     */
    private boolean addJcRankContent(LinearLayout layout, LotteryType lotteryType, Integer playType,
            LotteryDetailsSchemeContent schemeContent)
    {
        SchemeContentJcRank content = JsonUtil2.fromJson(schemeContent.getContent(), SchemeContentJcRank.class);
        if (content == null)
        {
            return false;
        }

        int costCellWidth = DensityUtil.dip2px(getActivity(), 80);

        LinearLayout groupLayout = new LinearLayout(getActivity());
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        groupLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));
        groupLayout.setPadding(TableStyles.separatorWidth, TableStyles.separatorWidth, TableStyles.separatorWidth,
                TableStyles.separatorWidth);

        TextView no = createCell(content.getIssueName());
        no.setBackgroundColor(getActivity().getResources().getColor(
                BettingR.color.betting_lottery_details_scheme_content_table_title_bg));
        groupLayout.addView(no, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (!ArrayWrapper.isNullOrEmpty(content.getContents()))
        {
            for (SchemeContentJcRank.JcRankContent child : content.getContents())
            {
                groupLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));

                LinearLayout horizontalGroup = new LinearLayout(getActivity());
                horizontalGroup.setOrientation(LinearLayout.HORIZONTAL);

                TextView choice = createCell(child.getContent());
                choice.setTextColor(TableStyles.getStateColor(getActivity(), child.isHasResults(), child.isWon()));
                choice.setGravity(Gravity.CENTER_VERTICAL);
                choice.setPadding(CELL_PADDING, TableStyles.paddingVertical, CELL_PADDING, TableStyles.paddingVertical);
                horizontalGroup.addView(choice, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

                horizontalGroup.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

                TextView cost = createCell(child.getCostText());
                cost.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_secondary));
                horizontalGroup.addView(cost, new LinearLayout.LayoutParams(costCellWidth, LayoutParams.WRAP_CONTENT));

                groupLayout.addView(horizontalGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
        }

        if (content.isHasMore())
        {
            // Show a row to inform user, that they are not all displayed.
            View moreNotice = createCell(getString(BettingR.string.betting_lottery_details_scheme_content_has_more_no_open));
            groupLayout.addView(moreNotice, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        layout.addView(groupLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        addActionButtons(layout, lotteryType, SchemeType.General, content.isHasPrintDetails(),
                content.isHasSchemeScore(), schemeContent.isSingle());

        return true;
    }

    private boolean addTraditionSportsContent(LinearLayout layout, final LotteryType lotteryType,
            LotteryDetailsSchemeContent schemeContent)
    {
        int noColumnWidth = DensityUtil.dip2px(getActivity(), 32);
        int stateColumnWidth = DensityUtil.dip2px(getActivity(), 38);
        int halfColumnWidth = DensityUtil.dip2px(getActivity(), 34);
        // The bet column is 86dp for Toto14 and Toto9, 108dp for Toto6 (which shows two lines per
        // match), and 120dp for every other traditional lottery.
        int betColumnWidth = DensityUtil.dip2px(getActivity(),
                (lotteryType == LotteryType.Toto14 || lotteryType == LotteryType.Toto9) ? 86 : lotteryType == LotteryType.Toto6 ? 108 : 120);
        int danColumnWidth = DensityUtil.dip2px(getActivity(), 32);

        SchemeContentTraditionSports content = JsonUtil2.fromJson(schemeContent.getContent(),
                SchemeContentTraditionSports.class);
        if (content == null)
        {
            return false;
        }

        addSchemeTypeTip(layout, content.getSchemeType());

        LinearLayout groupLayout = new LinearLayout(getActivity());
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        groupLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));
        groupLayout.setPadding(TableStyles.separatorWidth, TableStyles.separatorWidth, TableStyles.separatorWidth,
                TableStyles.separatorWidth);

        {
            LinearLayout headerLayout = new LinearLayout(getActivity());
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerLayout.setBackgroundColor(getActivity().getResources().getColor(
                    BettingR.color.betting_lottery_details_scheme_content_table_title_bg));
            headerLayout.addView(createCell("场次"), new LinearLayout.LayoutParams(noColumnWidth, LayoutParams.MATCH_PARENT));
            headerLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));
            headerLayout.addView(createCell("赛事"), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            headerLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

            // Toto6 adds a half-time column and Toto9 adds a dan column. The rows below use the
            // same tests, so header and body stay aligned.
            if (lotteryType == LotteryType.Toto6)
            {
                headerLayout.addView(createCell("半场"), new LinearLayout.LayoutParams(halfColumnWidth, LayoutParams.MATCH_PARENT));
                headerLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));
            }

            headerLayout.addView(createCell("投注"), new LinearLayout.LayoutParams(betColumnWidth, LayoutParams.MATCH_PARENT));

            if (lotteryType == LotteryType.Toto9)
            {
                headerLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));
                headerLayout.addView(createCell("设胆"), new LinearLayout.LayoutParams(danColumnWidth, LayoutParams.MATCH_PARENT));
            }

            groupLayout.addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        for (SchemeContentTraditionSportsContents child : content.getContents())
        {
            groupLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));

            LinearLayout tempLayout = new LinearLayout(getActivity());
            tempLayout.setOrientation(LinearLayout.HORIZONTAL);

            tempLayout.addView(createCell(child.getMatchNo()), new LinearLayout.LayoutParams(noColumnWidth,
                    LayoutParams.MATCH_PARENT));
            tempLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

            TextView homeTeam = createCell(child.getHomeTeam());
            homeTeam.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            homeTeam.setSingleLine(true);
            homeTeam.setEllipsize(TruncateAt.END);
            tempLayout.addView(homeTeam, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            // - state -
            TextView hVsG = createCell(child.getStateText());
            hVsG.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_remarkable));
            tempLayout.addView(hVsG, new LinearLayout.LayoutParams(stateColumnWidth, LayoutParams.MATCH_PARENT));

            TextView guestTeam = createCell(child.getGuestTeam());
            guestTeam.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            guestTeam.setSingleLine(true);
            guestTeam.setEllipsize(TruncateAt.END);
            tempLayout.addView(guestTeam, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tempLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

            if (lotteryType == LotteryType.Toto6)
            {
                tempLayout.addView(createCell(child.gethScoreText()), new LinearLayout.LayoutParams(halfColumnWidth,
                        LayoutParams.MATCH_PARENT));
                tempLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));
            }

            // An empty bet still gets a blank cell of the bet width, so the dan column stays in
            // place.
            if (TextUtils.isEmpty(child.getContent()))
            {
                tempLayout.addView(createCell(null), new LinearLayout.LayoutParams(betColumnWidth, LayoutParams.MATCH_PARENT));
            }
            else
            {
                LinearLayout horizontalGroup = new LinearLayout(getActivity());
                horizontalGroup.setOrientation(LinearLayout.VERTICAL);

                // The content string is split on "_" into sections, one line each, and each
                // section on "," into choices. For example "3$,1_0" gives a first line with "3"
                // marked won and "1", and a second line with "0".
                String[] split = child.getContent().split("_");
                for (int i = 0; i < split.length; i++)
                {
                    if (i > 0)
                    {
                        horizontalGroup.addView(TableStyles.createSeparator(getActivity()),
                                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // Only Toto6 and Goal4 label the lines: the first section gets the first
                    // prefix and every later section the second one.
                    if (lotteryType == LotteryType.Toto6)
                    {
                        builder.append(i == 0 ? "半场：" : "全场：");
                    }
                    else if (lotteryType == LotteryType.Goal4)
                    {
                        builder.append(i == 0 ? "主队：" : "客队：");
                    }

                    String section = split[i];
                    String[] items = section.split(",");
                    for (int j = 0; j < items.length; j++)
                    {
                        if (j > 0)
                        {
                            builder.append(IDEOGRAPHIC_SPACE);
                        }

                        section = items[j];

                        // A "$" marks a won choice.
                        boolean isWon = section.contains("$");
                        String text = section;

                        int startIndex = builder.length();
                        if (isWon)
                        {
                            // The marker is removed before display; the pattern is escaped because
                            // "$" is special in regular expressions.
                            text = text.replaceAll("\\$", "");
                        }
                        builder.append(text);
                        int endIndex = builder.length();

                        // The color comes from the match's hasResults flag and this choice's own
                        // won marker.
                        builder.setSpan(new ForegroundColorSpan(TableStyles.getStateColor(getActivity(),
                                child.isHasResults(), isWon)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    TextView cell = createCell(builder);
                    cell.setGravity(Gravity.CENTER_VERTICAL);
                    cell.setPadding(TableStyles.paddingHorizontal, TableStyles.paddingVertical,
                            TableStyles.paddingHorizontal, TableStyles.paddingVertical);
                    horizontalGroup.addView(cell, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }

                tempLayout.addView(horizontalGroup, new LinearLayout.LayoutParams(betColumnWidth, LayoutParams.MATCH_PARENT));
            }

            if (lotteryType == LotteryType.Toto9)
            {
                tempLayout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                        TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

                TextView danLayout = createCell(child.isDan() ? "胆" : null);
                danLayout.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_remarkable));
                tempLayout.addView(danLayout, new LinearLayout.LayoutParams(danColumnWidth, LayoutParams.MATCH_PARENT));
            }

            groupLayout.addView(tempLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        layout.addView(groupLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        addActionButtons(layout, lotteryType, content.getSchemeType(), content.isHasPrintDetails(),
                content.isHasSchemeScore(), schemeContent.isSingle());

        return true;
    }

    private boolean addDigitContent(LinearLayout layout, final LotteryType lotteryType,
            LotteryDetailsSchemeContent schemeContent)
    {
        // Parses the content and returns false on failure. It adds the draw result row when
        // results exist, then the bet table when entries exist, then a button to the full detail
        // page when more entries exist. Parsed content with neither results nor entries adds
        // nothing and still returns true.
        SchemeContentDigit content = JsonUtil2.fromJson(schemeContent.getContent(), SchemeContentDigit.class);
        if (content == null)
        {
            return false;
        }

        // Result row.
        if (!TextUtils.isEmpty(content.getResults()))
        {
            View resultRow = buildDigitResultRow(lotteryType, content);
            LinearLayout.LayoutParams resultRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // 3dp above and CELL_PADDING plus 3dp below separate the result row from the table.
            resultRowParams.setMargins(0, DensityUtil.dip2px(getActivity(), 3), 0,
                    CELL_PADDING + DensityUtil.dip2px(getActivity(), 3));
            layout.addView(resultRow, resultRowParams);
        }

        // Content.
        if (!ArrayWrapper.isNullOrEmpty(content.getContents()))
        {
            View contentTable = buildDigitContents(lotteryType, content.getContents());
            layout.addView(contentTable, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        if (content.isHasMore())
        {
            View actionButton = createActionButton("查看全部投注内容");
            actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showSchemeDetail(lotteryType);
                }
            });
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls the button up by one separator, so its edge overlaps
            // the table's bottom border instead of drawing a second line next to it.
            buttonLayoutParams.setMargins(0, -TableStyles.separatorWidth, 0, 0);
            layout.addView(actionButton, buttonLayoutParams);
        }

        return true;
    }

    /**
     * The issue label, then the drawn numbers from BallViewFactory in a weight-1 area with 20dp
     * images, then a details link. HappyPoker3 uses a medium text size and the others small.
     */
    private View buildDigitResultRow(final LotteryType lotteryType, SchemeContentDigit content)
    {
        int resultImageWidth = DensityUtil.dip2px(getActivity(), 20);
        int resultImageHeight = DensityUtil.dip2px(getActivity(), 20);

        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);

        row.addView(createLabelText(content.getIssue() + "期开奖："), new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        View results = BallViewFactory.createResultRow(getActivity(), lotteryType, content.getResults(),
                getActivity().getResources().getDimension(
                        (lotteryType == LotteryType.HappyPoker3 ? BettingR.dimen.core_text_medium
                                : BettingR.dimen.core_text_small)), resultImageWidth, resultImageHeight);
        row.addView(results, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        TextView details = createLabelText("详细开奖>");
        details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the results screen for this lottery's id; the second argument is passed as
                // null.
                Intent intent = ResultsActivity.createIntent(
                        Integer.valueOf(lotteryType.getId()), null);
                startActivity(intent);
            }
        });
        row.addView(details, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        return row;
    }

    /**
     * The header row and each bound row are produced by SchemeTableBuilder from the lottery type,
     * with a separator before every data row.
     */
    private View buildDigitContents(LotteryType lotteryType, ArrayWrapper<SchemeContentDigitContent> contents)
    {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));
        layout.setPadding(TableStyles.separatorWidth, TableStyles.separatorWidth, TableStyles.separatorWidth,
                TableStyles.separatorWidth);

        {
            LinearLayout headerRow = new LinearLayout(getActivity());
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            SchemeTableBuilder.addTableHeader(getActivity(), headerRow, lotteryType);
            layout.addView(headerRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        for (SchemeContentDigitContent child : contents)
        {
            layout.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));

            LinearLayout contentRow = new LinearLayout(getActivity());
            contentRow.setOrientation(LinearLayout.HORIZONTAL);

            SchemeTableBuilder.TableRow row = SchemeTableBuilder.addTableRow(getActivity(), contentRow, lotteryType);
            SchemeTableBuilder.bindRow(getActivity(), row, lotteryType, child);
            layout.addView(row.getView2(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        return layout;
    }

    private void addSchemeTypeTip(LinearLayout layout, SchemeType schemeType)
    {
        // Only BonusOptimize and Filter have a tip; for any other type getSchemeTypeTip returns
        // null and nothing is added.
        CharSequence notice = getSchemeTypeTip(schemeType);
        if (notice != null)
        {
            View tip = createTipText(notice);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, MARGIN_SMALL);
            layout.addView(tip, layoutParams);
        }
    }

    private CharSequence getSchemeTypeTip(SchemeType schemeType)
    {
        switch (schemeType)
        {
            case BonusOptimize:
                return "本方案为奖金优化投注，原复式投注内容如下：";

            case Filter:
                return "本方案为过滤投注，原复式投注内容如下：";

            default:
                return null;
        }
    }

    /**
     * Builds one row holding up to two equal-weight buttons. The print-details button opens the
     * detail page and the score button opens the scheme score screen. When both are shown, the
     * second shifts left by one separator so their borders overlap. The row itself is pulled up
     * one separator onto the table border, and it is added even when it holds no button.
     */
    private void addActionButtons(LinearLayout layout, final LotteryType lotteryType, SchemeType schemeType,
            boolean hasPrintDetails, boolean hasSchemeScore, boolean singleScheme)
    {
        LinearLayout bottomButtons = new LinearLayout(getActivity());
        bottomButtons.setOrientation(LinearLayout.HORIZONTAL);

        if (hasPrintDetails)
        {
            View actionButton = createActionButton(getDetailButtonText(lotteryType, schemeType, singleScheme));
            actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showSchemeDetail(lotteryType);
                }
            });
            bottomButtons.addView(actionButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        if (hasSchemeScore)
        {
            View actionButton = createActionButton("查看方案比分");
            actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = ServiceLocator.get(IntentFactory.class).openSchemeScore(schemeId);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            buttonLayoutParams.setMargins(hasPrintDetails ? -TableStyles.separatorWidth : 0, 0, 0, 0);
            bottomButtons.addView(actionButton, buttonLayoutParams);
        }

        LinearLayout.LayoutParams bottomButtonsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bottomButtonsParams.setMargins(0, -TableStyles.separatorWidth, 0, 0);
        layout.addView(bottomButtons, bottomButtonsParams);
    }

    /**
     * The prefix is "单式" for single schemes or the Filter type, "优化" for BonusOptimize, and empty
     * otherwise. Jczq, Jclq and JcRank use the ticket-detail wording; Bjdc and traditional sports
     * use the bet-detail wording. For example Jczq with BonusOptimize gives "查看优化出票明细". Any other
     * lottery type returns null.
     */
    private CharSequence getDetailButtonText(LotteryType lotteryType, SchemeType schemeType, boolean singleScheme)
    {
        String prefix = "";
        if (singleScheme || schemeType == SchemeType.Filter)
        {
            prefix = "单式";
        }
        else if (schemeType == SchemeType.BonusOptimize)
        {
            prefix = "优化";
        }

        if (lotteryType == LotteryType.Jczq || lotteryType == LotteryType.Jclq || lotteryType == LotteryType.JcRank)
        {
            return String.format("查看%s出票明细", prefix);
        }

        if (lotteryType == LotteryType.Bjdc || lotteryType.isTraditionSports())
        {
            return String.format("查看%s投注明细", prefix);
        }

        return null;
    }

    /**
     * A centered, medium-size, primary-color text used for the hidden, pending-upload and
     * unknown-lottery notices.
     */
    private TextView createBodyText(String text)
    {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(BettingR.dimen.core_text_medium));
        view.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_primary));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * A one-line footer: a weight-1 notice text chosen by lottery id (one for Jclq, one for Bjdc,
     * a general one otherwise), then a rule link with a help icon that opens the play-help page
     * for this lottery.
     */
    private View buildRuleFooter(final LotteryType lotteryType)
    {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.HORIZONTAL);

        Func1<CharSequence, TextView> createLinkText = new Func1<CharSequence, TextView>()
        {
            @Override
            public TextView call(CharSequence text)
            {
                return createLinkText(text);
            }

            public TextView createLinkText(CharSequence text)
            {
                TextView view = new TextView(getActivity());
                view.setText(text);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(
                        BettingR.dimen.core_text_extra_small));
                view.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_tertiary));
                view.setGravity(Gravity.CENTER_VERTICAL);
                return view;
            }
        };

        String notice = null;
        if (lotteryType.getId() == LotteryType.Jclq.getId())
        {
            notice = "让分/总分/奖金值仅作参考，实际以出票明细为准。";
        }
        else if (lotteryType.getId() == LotteryType.Bjdc.getId())
        {
            notice = "单场奖金计算以最终开奖SP值为准。";
        }
        else
        {
            notice = "奖金值仅作参考，实际以出票明细为准。";
        }

        TextView noticeText = createLinkText.call(notice);
        content.addView(noticeText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView rule = createLinkText.call("中奖规则");
        // The padding of 6 and the icon gap of 3 are raw pixels, not dp, unlike most sizes in this
        // class.
        rule.setPadding(0, 0, 6, 0);
        rule.setCompoundDrawablesWithIntrinsicBounds(0, 0, BettingR.drawable.core_help_small, 0);
        rule.setCompoundDrawablePadding(3);
        rule.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = ServiceLocator.get(IntentFactory.class).openPlayHelp(lotteryType);
                startActivity(intent);
            }
        });

        content.addView(rule, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        return content;
    }

    private TextView createLabelText(CharSequence text)
    {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(BettingR.dimen.core_text_small));
        view.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_primary));
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private View createTipText(CharSequence tip)
    {
        TextView view = new TextView(getActivity());
        view.setText(tip);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(BettingR.dimen.core_text_small));
        view.setTextColor(getActivity().getResources().getColor(
                BettingR.color.betting_lottery_details_scheme_content_tips));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private View createActionButton(CharSequence text)
    {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(BettingR.dimen.core_text_small));
        button.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_primary));
        button.setBackgroundDrawable(getActivity().getResources().getDrawable(
                BettingR.drawable.betting_lottery_details_scheme_content_button));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, BUTTON_PADDING_V, 0, BUTTON_PADDING_V);
        return button;
    }

    /**
     * Rows appear in a fixed order: initiator, won record (with a default when empty), then pass
     * mode, units, start time, join count and commission, each only when its text is non-empty.
     * Then come the known join password, when the share buy returns one, and a password input when
     * the scheme is joinable and protected. The input is stored in joinPasswordInput for the join
     * click to read.
     */
    private View buildSchemeInfoView(LotteryDetailsSchemeInfo schemeInfo, final Boolean canJoin,
            LotteryDetailsShareBuy shareBuy)
    {
        LinearLayout scrollMain = new LinearLayout(getActivity());
        scrollMain.setOrientation(LinearLayout.VERTICAL);
        scrollMain.setBackgroundColor(Color.WHITE);
        scrollMain.setPadding(PADDING_H, PADDING_V, PADDING_H, PADDING_V);

        addRowView(scrollMain, buildInitiatorRow(schemeInfo.getOrganizer(), schemeInfo.getOrganizerLevel(),
                !TextUtils.isEmpty(schemeInfo.getWonRecord())));

        // Won record.
        if (!TextUtils.isEmpty(schemeInfo.getWonRecord()))
        {
            addRowView(scrollMain, buildInfoRow("中奖记录", schemeInfo.getWonRecord()));
        }
        else // Show the default when empty.
        {
            addRowView(scrollMain, buildInfoRow("中奖记录", "无"));
        }

        // Pass mode text.
        if (!TextUtils.isEmpty(schemeInfo.getPassModeText()))
        {
            addRowView(scrollMain, buildInfoRow("过关方式", schemeInfo.getPassModeText()));
        }

        // Bet units.
        if (!TextUtils.isEmpty(schemeInfo.getUnitsCost()))
        {
            addRowView(scrollMain, buildInfoRow("注数倍数", schemeInfo.getUnitsCost()));
        }

        // Initiate time.
        if (!TextUtils.isEmpty(schemeInfo.getInitiateTimeText()))
        {
            addRowView(scrollMain, buildInfoRow("发起时间", schemeInfo.getInitiateTimeText()));
        }

        // Join amount.
        if (!TextUtils.isEmpty(schemeInfo.getJoinAmountText()))
        {
            addRowView(scrollMain, buildInfoRow("参与人数", schemeInfo.getJoinAmountText()));
        }

        // Commission.
        if (!TextUtils.isEmpty(schemeInfo.getCommissionText()))
        {
            // The commission value gets a help icon and opens the commission explanation page when
            // tapped.
            addRowView(
                    scrollMain,
                    buildInfoRow("盈利提成", schemeInfo.getCommissionText(), new Action1<TextView>()
            {
                @Override
                public void call(TextView view)
                {
                    styleCommission(view);
                }

                public void styleCommission(TextView commision)
                {
                    commision.setCompoundDrawablesWithIntrinsicBounds(0, 0, BettingR.drawable.core_help_small, 0);
                    commision.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = ServiceLocator.get(IntentFactory.class).openTitledUrl("盈利提成说明",
                                    AppConstants.WebUrls.SHARE_BUY_COMMISSION_DESC);
                            startActivity(intent);
                        }
                    });
                }
            }));
        }

        // Shows a password the server already returned as plain text. This is separate from the
        // input row below, and both can appear.
        if (shareBuy != null && !TextUtils.isEmpty(shareBuy.getJoinPwd()))
        {
            addRowView(scrollMain, buildInfoRow("认购密码", shareBuy.getJoinPwd()));
        }

        // The input row needs canJoin to be non-null and true and the share buy to require a
        // password, the same condition that sets the join button's password tag in
        // onDetailsChanged.
        if (canJoin != null && canJoin && shareBuy != null && shareBuy.isHasJoinPwd())
        {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);

            TextView label = TextViewFactory.createLabel(getActivity(), "认购密码");
            row.addView(label, new LinearLayout.LayoutParams(LABEL_WIDTH, LayoutParams.MATCH_PARENT));

            joinPasswordInput = new InListEditText(getActivity());
            joinPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getActivity().getResources().getDimension(BettingR.dimen.core_text_small));
            joinPasswordInput.setTextColor(getActivity().getResources().getColor(BettingR.color.core_text_primary));
            joinPasswordInput.setBackgroundDrawable(getActivity().getResources().getDrawable(
                    BettingR.drawable.core_edit_text));
            joinPasswordInput.setGravity(Gravity.CENTER);
            joinPasswordInput.setSingleLine(true);
            joinPasswordInput.setPadding(0, DensityUtil.dip2px(getActivity(), 6), 0,
                    DensityUtil.dip2px(getActivity(), 6));
            row.addView(joinPasswordInput, new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 80),
                    LayoutParams.MATCH_PARENT));

            // The only row with a bottom margin (3dp), so the taller input does not touch the
            // section edge.
            addRowView(scrollMain, row, new Action1<LinearLayout.LayoutParams>()
            {
                @Override
                public void call(LinearLayout.LayoutParams params)
                {
                    applyMargins(params);
                }

                public void applyMargins(LinearLayout.LayoutParams params)
                {
                    params.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 3));
                }
            });
        }

        return scrollMain;
    }

    /**
     * Appends one level icon per level string after the initiator name. A help icon linking to the
     * record explanation page is added only when a won record exists.
     */
    private View buildInitiatorRow(String organizer, ArrayWrapper<String> organizerLevel, boolean hasWonRecord)
    {
        LinearLayout row = buildInfoRow("发起人", organizer);
        if (!ArrayWrapper.isNullOrEmpty(organizerLevel))
        {
            for (String level : organizerLevel)
            {
                ImageView icon = new ImageView(getActivity());
                icon.setImageResource(CategoryTabs.getMemberLevelIcon(getActivity(), level));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 2), 0, 0, 0);
                row.addView(icon, layoutParams);
            }
        }

        if (hasWonRecord)
        {
            ImageView notice = new ImageView(getActivity());
            notice.setImageResource(BettingR.drawable.core_help_small);
            notice.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = ServiceLocator.get(IntentFactory.class).openTitledUrl("战绩说明",
                            AppConstants.WebUrls.MEDAL_RECORD_DESC);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            imageParams.gravity = Gravity.CENTER_VERTICAL;
            imageParams.setMargins(DensityUtil.dip2px(getActivity(), 3), 0, 0, 0);
            row.addView(notice, imageParams);
        }

        return row;
    }

    /**
     * Scheme-info rows use LABEL_WIDTH; won-info rows go through createInfoRow, which uses the
     * wider ROW_LABEL_WIDTH.
     */
    private LinearLayout buildInfoRow(CharSequence label, CharSequence value)
    {
        return buildInfoRow(label, value, null);
    }

    private LinearLayout buildInfoRow(CharSequence label, CharSequence value, Action1<TextView> config)
    {
        return buildInfoRowWithWidth(label, LABEL_WIDTH, value, config);
    }

    /**
     * Only the unit count is always shown. The bonus, extra bonus and after-tax bonus rows appear
     * only when non-null, and the commission and allocation rows only when their text is
     * non-empty. Amounts use MONEY_FORMAT, for example 1000 becomes "1000.00元".
     */
    private View buildWonInfoView(LotteryDetailsWonInfo wonInfo)
    {
        LinearLayout scrollMain = new LinearLayout(getActivity());
        scrollMain.setOrientation(LinearLayout.VERTICAL);
        scrollMain.setBackgroundColor(Color.WHITE);
        scrollMain.setPadding(PADDING_H, PADDING_V, PADDING_H, PADDING_V);

        addRowView(scrollMain, createInfoRow("中奖注数", wonInfo.getUnits() + "注"));

        if (wonInfo.getBonus() != null)
        {
            addRowView(scrollMain, createInfoRow("中奖奖金", MONEY_FORMAT.format(wonInfo.getBonus()) + "元"));
        }

        if (wonInfo.getAppendBonus() != null)
        {
            addRowView(scrollMain, createInfoRow("加奖奖金", MONEY_FORMAT.format(wonInfo.getAppendBonus()) + "元"));
        }

        if (wonInfo.getTaxBonus() != null)
        {
            addRowView(
                    scrollMain,
                    createInfoRow("税后总奖金", MONEY_FORMAT.format(wonInfo.getTaxBonus()) + "元",
                            new Action1<TextView>()
            {
                @Override
                public void call(TextView view)
                {
                    styleTaxBonus(view);
                }

                public void styleTaxBonus(TextView taxBonus)
                {
                    // The after-tax total is the one won-info value drawn in the remarkable color.
                    taxBonus.setTextColor(getActivity().getResources()
                            .getColor(BettingR.color.core_text_remarkable));
                }
            }));
        }

        if (!TextUtils.isEmpty(wonInfo.getCommissionText()))
        {
            // Uses buildInfoRow, so this row gets the narrower LABEL_WIDTH label column instead of
            // ROW_LABEL_WIDTH like the other won-info rows.
            addRowView(scrollMain, buildInfoRow("发起人提成", wonInfo.getCommissionText(), new Action1<TextView>()
            {
                @Override
                public void call(TextView view)
                {
                    styleCommission(view);
                }

                public void styleCommission(TextView commision)
                {
                    commision.setCompoundDrawablesWithIntrinsicBounds(0, 0, BettingR.drawable.core_help_small, 0);
                    commision.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = ServiceLocator.get(IntentFactory.class).openTitledUrl("盈利提成说明",
                                    AppConstants.WebUrls.SHARE_BUY_COMMISSION_DESC);
                            startActivity(intent);
                        }
                    });
                }
            }));
        }

        if (!TextUtils.isEmpty(wonInfo.getJoinAllocate()))
        {
            addRowView(scrollMain, buildInfoRow("参与者分配", wonInfo.getJoinAllocate()));
        }

        return scrollMain;
    }

    private LinearLayout createInfoRow(CharSequence label, CharSequence value)
    {
        return createInfoRow(label, value, null);
    }

    private LinearLayout createInfoRow(CharSequence label, CharSequence value, Action1<TextView> config)
    {
        return buildInfoRowWithWidth(label, ROW_LABEL_WIDTH, value, config);
    }

    /**
     * One header row and one row per join: number, time in a smaller font, cost text, and either a
     * cancel button or a colored state text. Fixed widths: 36dp number, 88dp time, 86dp state; the
     * cost column takes the rest.
     */
    private View buildMyJoinView(ArrayWrapper<LotteryDetailsMyJoin> myJoinArray)
    {
        int noColumnWidth = DensityUtil.dip2px(getActivity(), 36);
        int timeColumnWidth = DensityUtil.dip2px(getActivity(), 88);
        int stateColumnWidth = DensityUtil.dip2px(getActivity(), 86);
        int button2MarginHorizontal = DensityUtil.dip2px(getActivity(), 6);

        LinearLayout scrollMain = new LinearLayout(getActivity());
        scrollMain.setOrientation(LinearLayout.VERTICAL);
        scrollMain.setBackgroundColor(Color.WHITE);
        scrollMain.setPadding(CELL_PADDING, CELL_PADDING, CELL_PADDING, CELL_PADDING - 3);

        LinearLayout table = new LinearLayout(getActivity());
        table.setOrientation(LinearLayout.VERTICAL);
        table.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_border));
        table.setPadding(TableStyles.separatorWidth, TableStyles.separatorWidth, TableStyles.separatorWidth,
                TableStyles.separatorWidth);

        {
            // Header.
            LinearLayout headerRow = new LinearLayout(getActivity());
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setBackgroundColor(getActivity().getResources().getColor(
                    BettingR.color.betting_lottery_details_scheme_content_table_title_bg));

            headerRow.addView(createCell("序号"), new LinearLayout.LayoutParams(noColumnWidth, LayoutParams.MATCH_PARENT));
            headerRow.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));
            headerRow.addView(createCell("认购时间"), new LinearLayout.LayoutParams(timeColumnWidth,
                    LayoutParams.MATCH_PARENT));
            headerRow.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));
            headerRow.addView(createCell("认购金额"), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            headerRow.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));
            headerRow.addView(createCell("状态"), new LinearLayout.LayoutParams(stateColumnWidth,
                    LayoutParams.MATCH_PARENT));

            table.addView(headerRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        for (final LotteryDetailsMyJoin myJoin : myJoinArray)
        {
            table.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, TableStyles.separatorWidth));

            LinearLayout horizontalGroup = new LinearLayout(getActivity());
            horizontalGroup.setOrientation(LinearLayout.HORIZONTAL);

            horizontalGroup.addView(createCell(myJoin.getJoinNo()), new LinearLayout.LayoutParams(noColumnWidth,
                    LayoutParams.MATCH_PARENT));
            horizontalGroup.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

            // Use smaller font size for time.
            TextView time = createCell(myJoin.getJoinTimeText());
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getActivity().getResources().getDimension(BettingR.dimen.core_text_extra_small));
            horizontalGroup.addView(time, new LinearLayout.LayoutParams(timeColumnWidth, LayoutParams.MATCH_PARENT));
            horizontalGroup.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

            TextView cost = createCell(myJoin.getCostText());
            horizontalGroup.addView(cost, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            horizontalGroup.addView(TableStyles.createSeparator(getActivity()), new LinearLayout.LayoutParams(
                    TableStyles.separatorWidth, LayoutParams.MATCH_PARENT));

            if (myJoin.getCanCancel())
            {
                Button cancel = new Button(getActivity());
                cancel.setText("取消认购");
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getActivity().getResources().getDimension(BettingR.dimen.core_text_small));
                cancel.setTextColor(Color.WHITE);
                cancel.setBackgroundDrawable(getActivity().getResources().getDrawable(BettingR.drawable.core_button3));
                cancel.setPadding(0, DensityUtil.dip2px(getActivity(), 3), 0, DensityUtil.dip2px(getActivity(), 3));

                cancel.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The join id is added to whatever arguments the builder created. The
                        // target fragment and CANCEL_SHARE_BUY_TAG let onEvent recognise this
                        // dialog and read the id back.
                        DialogFragment fragment = MessageDialog.ConfirmDialogBuilder.builder()
                                .setMessage("您确定要取消认购?").addOkButton().addCancelButton()
                                .create();

                        Bundle args = fragment.getArguments();
                        if (args == null)
                        {
                            args = new Bundle();
                        }
                        args.putInt(JOIN_ID_KEY, myJoin.getJoinId());
                        fragment.setArguments(args);
                        fragment.setTargetFragment(LotteryDetailsFragment.this, 0);
                        // The manager is null when the fragment is detached, and the dialog is
                        // then not shown.
                        if (getFragmentManager() != null)
                        {
                            fragment.show(getFragmentManager(), CANCEL_SHARE_BUY_TAG);
                        }
                    }
                });

                // The button width is the state column minus both margins, for example 86dp -
                // 2*6dp = 74dp, so button and margins together match the header's state column.
                LinearLayout.LayoutParams cancelContainerParams = new LinearLayout.LayoutParams(stateColumnWidth
                        - button2MarginHorizontal * 2, LayoutParams.MATCH_PARENT);
                cancelContainerParams.setMargins(button2MarginHorizontal,
                        DensityUtil.dip2px(getActivity(), 3), button2MarginHorizontal,
                        DensityUtil.dip2px(getActivity(), 3));

                horizontalGroup.addView(cancel, cancelContainerParams);
            }
            else
            {
                TextView stateLabel = createCell(myJoin.getStateText());
                // A cancelled join is always tertiary even if it also won; a join that is neither
                // cancelled nor won keeps the cell's default color.
                if (myJoin.getCancel())
                {
                    stateLabel.setTextColor(getActivity().getResources().getColor(
                            BettingR.color.core_text_tertiary));
                }
                else
                {
                    if (myJoin.getWon())
                    {
                        stateLabel.setTextColor(getActivity().getResources().getColor(
                                BettingR.color.core_text_remarkable));
                    }
                }
                horizontalGroup.addView(stateLabel, new LinearLayout.LayoutParams(stateColumnWidth,
                        LayoutParams.MATCH_PARENT));
            }

            table.addView(horizontalGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        scrollMain.addView(table, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        return scrollMain;
    }

    /**
     * Every table cell goes through TableStyles, so text size, padding and gravity stay consistent
     * across all tables here.
     */
    private TextView createCell(CharSequence text)
    {
        return TableStyles.createCell(getActivity(), text);
    }

    private void addRowView(LinearLayout layout, View view)
    {
        addRowView(layout, view, null);
    }

    /**
     * Rows are added with wrap-content size; the optional config can change the params, for
     * example margins, before the row is added.
     */
    private void addRowView(LinearLayout layout, View view, Action1<LinearLayout.LayoutParams> config)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (config != null)
        {
            config.call(params);
        }
        layout.addView(view, params);
    }

    /**
     * Builds a horizontal row with a fixed-width label and a wrap-content value. config runs
     * before the value is added, so callers can attach icons or click handlers; the 2dp drawable
     * padding spaces such icons from the text.
     */
    private LinearLayout buildInfoRowWithWidth(CharSequence label, int labelWidth, CharSequence value,
            Action1<TextView> config)
    {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, PADDING_V, 0, PADDING_V);

        row.addView(TextViewFactory.createLabel(getActivity(), label), new LinearLayout.LayoutParams(labelWidth,
                LayoutParams.WRAP_CONTENT));

        TextView valueLabel = TextViewFactory.createText(getActivity(), value);
        valueLabel.setGravity(Gravity.CENTER_VERTICAL);
        valueLabel.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 2));

        if (config != null)
        {
            config.call(valueLabel);
        }

        row.addView(valueLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        return row;
    }

    @Override
    public void onEvent(DialogFragment fragment, BaseDialogFragment.Event event)
    {
        // Only the cancel-confirm dialog is handled here; events from every other dialog go to the
        // superclass.
        if (CANCEL_SHARE_BUY_TAG.equals(fragment.getTag()))
        {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event))
            {
                BaseDialogFragment.ButtonClickedEvent buttonEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                // The cancel proceeds only for a button id equal to Integer.MAX_VALUE. Any other
                // button, and any other event type, leaves the dialog open.
                if (Integer.MAX_VALUE == buttonEvent.getButtonId())
                {
                    fragment.dismiss();
                    Bundle arguments = fragment.getArguments();
                    // Without arguments there is no join id, so nothing is sent after the dialog
                    // closes.
                    if (arguments == null)
                    {
                        return;
                    }
                    int joinId = arguments.getInt(JOIN_ID_KEY);

                    cancelShareBuy(joinId);
                }

            }
        }
        else
        {
            super.onEvent(fragment, event);
        }
    }

    @Override
    protected LotteryRequest<LotteryDetails> createRequest()
    {
        // The base fragment runs this request on load and on every reload.
        return LotteryDetailsRequest.create().setSchemeId(schemeId);
    }

    @Override
    protected void reload()
    {
        // Before onViewCreated these views are null and nothing is hidden. After it, all three
        // stay hidden until the next data emission shows the right ones again.
        if (infoContainer != null && buyContainer != null && joinContainer != null)
        {
            infoContainer.setVisibility(View.GONE);
            buyContainer.setVisibility(View.GONE);
            joinContainer.setVisibility(View.GONE);
        }
        super.reload();
    }

    @Override
    protected void onDataReceived(LotteryDetails data)
    {
        // Filled before super.onDataReceived, so the group list already matches the new data when
        // the base class handles it. For example, a response with no won info and two joins gives
        // three groups: content, info and my-join at positions 0 to 2.
        items.clear();

        items.add(createGroup(LotteryDetailsItemType.SchemeContent));

        items.add(createGroup(LotteryDetailsItemType.SchemeInfo));

        if (data.getWonInfo() != null)
        {
            items.add(createGroup(LotteryDetailsItemType.WonInfo));
        }

        if (!ArrayWrapper.isNullOrEmpty(data.getMyJoin()))
        {
            items.add(createGroup(LotteryDetailsItemType.MyJoin));
        }

        super.onDataReceived(data);
    }

    @Override
    public Integer getChildTypeCount()
    {
        // Matches the four item types createChildView can build.
        return 4;
    }

    private GroupWithKey<LotteryDetailsItemType> createGroup(LotteryDetailsItemType item)
    {
        // The group title is taken from the item type's name.
        return new GroupWithKey<LotteryDetailsItemType>(item, item.getName());
    }

    @Override
    public List<GroupWithKey<LotteryDetailsItemType>> getGroups()
    {
        return items;
    }

    @Override
    public GroupHolder createGroupHolder(ViewGroup parent)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                BettingR.layout.betting_lottery_details_expandable_list_group, parent, false);
        return GroupHolder.create(v, (TextView) v.findViewById(BettingR.id.betting_lottery_details_expandable_list_group_title));
    }

    @Override
    public void bindGroupView(GroupHolder holder, GroupWithKey<LotteryDetailsItemType> group, int groupPosition,
            boolean isExpanded)
    {
        // The expanded state shows core_rotate_arrow and the collapsed state core_rotate_arrow_up;
        // configurePinnedHeader repeats this so the pinned header matches the list row.
        holder.getTextView().setText(group.getTitle());
        if (isExpanded)
        {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, BettingR.drawable.core_rotate_arrow, 0);
        }
        else
        {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, BettingR.drawable.core_rotate_arrow_up, 0);
        }
    }

    @Override
    public View createPinnedHeaderView()
    {
        // Inflated without a parent, so list layout params are set explicitly to match the width
        // of the list.
        View v = LayoutInflater.from(getActivity()).inflate(
                BettingR.layout.betting_lottery_details_expandable_list_pinner_group, null);
        v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void configurePinnedHeader(View view, int groupPosition)
    {
        // Reads the expand state from the group itself rather than from a parameter; an unknown
        // position leaves the header unchanged.
        Group group = getGroup(groupPosition);
        if (group == null)
        {
            return;
        }
        TextView tvGroupTitle = (TextView) view
                .findViewById(BettingR.id.betting_lottery_details_expandable_list_group_title);
        tvGroupTitle.setText(group.getTitle());

        if (group.isExpand())
        {
            tvGroupTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, BettingR.drawable.core_rotate_arrow, 0);
        }
        else
        {
            tvGroupTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, BettingR.drawable.core_rotate_arrow_up, 0);
        }
    }

    @Override
    public View updateChildView(LotteryDetails data, int groupPosition, int childPosition, boolean lastChild)
    {
        return null;
    }

    @Override
    protected CharSequence getEmptyTips()
    {
        return "没有找到对应的方案";
    }

    /**
     * Pairs an inflated group row with its title TextView, so bindGroupView can set the title and
     * the arrow without another view lookup.
     */
    public static class GroupHolder extends TextViewHolder<View>
    {
        public static GroupHolder create(View view, TextView textView)
        {
            return new GroupHolder(view, textView);
        }

        public GroupHolder(View itemView, TextView textView)
        {
            super(itemView, textView);
        }
    }

}
