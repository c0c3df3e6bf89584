/*
 * Turns self and shared betting submissions posted on the event subject into scheme-creation
 * requests. Along the way it walks the user through login, the share-purchase dialog and the
 * pay-password dialog as needed. Each step hands its data to the next through dialog arguments or,
 * across a login activity, through pendingEvent and pendingParams, which are also kept in saved
 * instance state. createScheme sends the request with the base class's loading dialog shown. It
 * then either opens a success dialog whose buttons post NavigationEvents, or routes certain server
 * result codes to the repeated, relogin and recharge flows. onEvent dispatches dialog results
 * first by event type, then by dialog tag.
 */
package com.bratavik.lottery.betting.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.error.DialogErrorHandler;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.ui.dialogs.ShareBuyDialog;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.events.ToggleEvent;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.widgets.share.PayPasswordDialog;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class SubmitFragment extends BettingBaseFragment {

    public static SubmitFragment newInstance() {
        return new SubmitFragment();
    }

    public static final String RETURN_PAGE_TYPE_KEY = "RETURN_PAGE_TYPE";
    private static final String SCHEME_ID_KEY = "SCHEME_ID";
    private static final String SECRECY_TYPE_KEY = "SECRECY_TYPE";
    private static final String SHARE_INFO_KEY = "SHARE_INFO";

    private static final String SHARE_DIALOG_TAG = "SHARE";

    /**
     * Submission waiting for a login to finish; replayed and cleared in onActivityResult under
     * REQUEST_LOGIN.
     */
    private SubmitEvent pendingEvent;
    /**
     * Request parameters waiting for a relogin; replayed and cleared under REQUEST_RELOGIN.
     */
    private SchemeCreateRequest.Params pendingParams;
    /**
     * Bus subscriptions from onCreate; starts empty so onDestroy can always unsubscribe.
     */
    private Subscription eventSubscription = Subscriptions.empty();


    /**
     * Destinations posted in a NavigationEvent after a successful submission; ChaseRecords
     * replaces BettingRecords when the submission was a chase.
     */
    public enum NextPage {
        Betting,
        BettingRecords,
        ChaseRecords
    }

    public static class NavigationEvent implements BusEvent {
        final NextPage page;

        public static NavigationEvent of(NextPage page) {
            return new NavigationEvent(page);
        }

        public NavigationEvent(NextPage page) {
            this.page = page;
        }

        public NextPage getPage() {
            return page;
        }
    }

    /**
     * Submission posted on the event subject, carrying the amount, the scheme content and whether
     * it is a chase. The concrete subclass decides the route: self events submit directly, while
     * share events go through the share-purchase dialog first. It is Parcelable so it can ride in
     * dialog arguments and saved state.
     */
    public abstract static class SubmitEvent implements Parcelable, BusEvent {

        private final int amount;

        @NonNull
        private final SchemeCreateRequest.BaseSchemeContent content;

        private final boolean chaseFlag;

        /**
         * The subclasses are private, so these factories are the only way to create a submission
         * from outside.
         */
        public static SubmitEvent newSelfEvent(int amount, @NonNull SchemeCreateRequest.BaseSchemeContent content, boolean chaseFlag) {
            return new SelfSubmitEvent(amount, content, chaseFlag);
        }

        public static SubmitEvent newShareEvent(int amount, @NonNull SchemeCreateRequest.BaseSchemeContent content, boolean chaseFlag) {
            return new ShareSubmitEvent(amount, content, chaseFlag);
        }

        public SubmitEvent(int amount, @NonNull SchemeCreateRequest.BaseSchemeContent content, boolean chaseFlag) {
            this.amount = amount;
            this.content = content;
            this.chaseFlag = chaseFlag;
        }

        public int getAmount() {
            return this.amount;
        }

        @NonNull
        public SchemeCreateRequest.BaseSchemeContent getContent() {
            return content;
        }

        public boolean isChase() {
            return chaseFlag;
        }

        /**
         * Reads fields in the same order writeToParcel writes them: amount, then content, then the
         * chase flag as an int where non-zero means true.
         */
        protected SubmitEvent(Parcel in) {
            ClassLoader loader = SubmitEvent.class.getClassLoader();
            this.amount = in.readInt();
            this.content = in.readParcelable(loader);
            this.chaseFlag = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(amount);
            dest.writeParcelable(content, flags);
            dest.writeInt(chaseFlag ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    private static class SelfSubmitEvent extends SubmitEvent {


        protected SelfSubmitEvent(int amount, @NonNull SchemeCreateRequest.BaseSchemeContent content, boolean chaseFlag) {
            super(amount, content, chaseFlag);
        }

        /**
         * Each subclass has its own CREATOR, so a parceled event comes back as the same concrete
         * class and the isInstance checks in onActivityResult still choose the right route.
         */
        public static final Creator<SelfSubmitEvent> CREATOR = new Creator<SelfSubmitEvent>() {
            @Override
            public SelfSubmitEvent createFromParcel(Parcel in) {
                return new SelfSubmitEvent(in);
            }

            @Override
            public SelfSubmitEvent[] newArray(int size) {
                return new SelfSubmitEvent[size];
            }
        };

        private SelfSubmitEvent(Parcel in) {
            super(in);
        }
    }

    private static class ShareSubmitEvent extends SubmitEvent {

        protected ShareSubmitEvent(int amount, @NonNull SchemeCreateRequest.BaseSchemeContent content, boolean chaseFlag) {
            super(amount, content, chaseFlag);
        }

        public static final Creator<ShareSubmitEvent> CREATOR = new Creator<ShareSubmitEvent>() {
            @Override
            public ShareSubmitEvent createFromParcel(Parcel in) {
                return new ShareSubmitEvent(in);
            }

            @Override
            public ShareSubmitEvent[] newArray(int size) {
                return new ShareSubmitEvent[size];
            }
        };


        private ShareSubmitEvent(Parcel in) {
            super(in);
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Either may be null; they are saved so a pending submission survives if the fragment is
        // recreated while the login activity is open.
        outState.putParcelable(TEMP_EVENT_KEY, this.pendingEvent);
        outState.putParcelable(TEMP_PARAMS_KEY, this.pendingParams);

    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle persistentState) {
        super.restoreState(savedInstanceState, persistentState);

        // Null on a first start; otherwise restores whatever onSaveInstanceState stored, nulls
        // included.
        if (savedInstanceState != null) {
            this.pendingEvent = savedInstanceState.getParcelable(TEMP_EVENT_KEY);
            this.pendingParams = savedInstanceState.getParcelable(TEMP_PARAMS_KEY);
        }

    }

    /**
     * Chase flag of the most recent submit event; it picks the success dialog's records label and
     * the NavigationEvent page.
     */
    private boolean chase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PublishSubject<BusEvent> bus = getEventSubject();

        CompositeSubscription subscription = new CompositeSubscription();

        this.eventSubscription = subscription;

        // Self submissions go straight to submit(), which does its own login check using the user
        // info.
        subscription.add(bus.ofType(SelfSubmitEvent.class).subscribe(new Action1<SelfSubmitEvent>() {
            @Override
            public void call(SelfSubmitEvent event) {

                chase = event.isChase();

                submit(event);
            }
        }));


        subscription.add(bus.ofType(ShareSubmitEvent.class).subscribe(new Action1<ShareSubmitEvent>() {
            @Override
            public void call(ShareSubmitEvent event) {

                chase = event.isChase();

                // A share submission needs a login before the share dialog, so the event is parked
                // and replayed after the login result.
                if (!UserLoginManager.getInstance().isLoggedIn()) {

                    pendingEvent = event;

                    IntentFactory factory = ServiceLocator.get(IntentFactory.class);

                    startActivityForResult(factory.openLogin(), REQUEST_LOGIN);

                } else {
                    showShareConfirmDialog(event);
                }
            }
        }));

    }


    @Override
    public void onDestroy() {

        // Unsubscribing the request stops its callbacks, including the closing loading toggle,
        // from running on a destroyed fragment.
        submitSubscription.unsubscribe();
        this.eventSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Chooses among three paths for a self submission. With no user info, it parks the event and
     * opens login. With a cash-payment pay-password status, it asks for the pay password with
     * secrecy type -1 and no share. Otherwise it creates the scheme at once with the same -1 and
     * no password.
     */
    protected void submit(@NonNull SubmitEvent event) {

        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

        if (userInfo == null) {
            this.pendingEvent = event;

            IntentFactory factory = ServiceLocator.get(IntentFactory.class);

            startActivityForResult(factory.openLogin(), REQUEST_LOGIN);

        } else if (userInfo.getPayPasswordStatus().isCashPayment()) {

            showSecrecyConfirmDialog(event, -1, null);

        } else {

            SchemeCreateRequest.Params params = new SchemeCreateRequest.Params(-1, null, event.getContent(), null);

            createScheme(params);
        }

    }

    protected void showShareConfirmDialog(@NonNull SubmitEvent event) {

        // The event now travels in the dialog's arguments, so the parked copy is dropped.
        this.pendingEvent = null;

        // The dialog is built from the scheme's cost; its ShareBuyParams result is handled in
        // onEvent.
        ShareBuyDialog.ShareBuyDialogBuilder builder = ShareBuyDialog.ShareBuyDialogBuilder.create(getActivity(), event.getContent().getCost());

        DialogFragment shareBuyDialog = builder.create();


        Bundle args = shareBuyDialog.getArguments();


        if (args == null) {
            args = new Bundle();
        }

        args.putParcelable(TEMP_EVENT_KEY, event);

        shareBuyDialog.setArguments(args);


        shareBuyDialog.setTargetFragment(this, 0);


        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(shareBuyDialog, SHARE_DIALOG_TAG);

            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Sends the scheme-create request. A true ToggleEvent shows the base class's loading dialog,
     * and doOnTerminate posts the false toggle after either success or error.
     */
    protected void createScheme(@NonNull final SchemeCreateRequest.Params params) {

        getEventSubject().onNext(ToggleEvent.of(true));

        // Any parked params are about to be sent, so they are cleared before the request starts.
        this.pendingParams = null;

        // SerialSubscription.set unsubscribes the previous request, so only the latest
        // submission's callbacks run.
        submitSubscription.set(SchemeCreateRequest.create().setParams(params).asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventSubject().onNext(ToggleEvent.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse<Integer>>() {
                               @Override
                               public void call(LotteryResponse<Integer> response) {
                                   showSubmitSuccess(response);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                                   // Selected result codes of LotteryResponseError get their own
                                   // dialogs, and all of them except 204 also close the
                                   // pay-password dialog. For example, code 201 shows the message,
                                   // parks the params and opens login for a retry.
                                   if (LotteryResponseError.class.isInstance(throwable)) {

                                       LotteryResponseError error = (LotteryResponseError) throwable;

                                       int code = error.getResultCode();

                                       if (code == 103) {
                                           showRepeatedSubmitDialog(params, error.getMessage());
                                           dismissCurrentDialog();
                                           return;
                                       } else if (code == 201) {
                                           retryAfterLogin(params, error.getMessage());
                                           dismissCurrentDialog();
                                           return;
                                       } else if (code == 202) {
                                           showRechargeDialog(error.getMessage());
                                           dismissCurrentDialog();
                                           return;
                                       } else if (code == 204) {

                                           // For 204 only a message is shown, and the pay-password
                                           // dialog stays open.
                                           showMessage(error.getMessage());

                                           return;
                                       }
                                   }

                                   // Any other failure, including errors that are not
                                   // LotteryResponseError, closes the pay-password dialog and goes
                                   // to DialogErrorHandler with a generic submit-failed message.
                                   dismissCurrentDialog();

                                   int msg = R.string.betting_err_submit_failed;

                                   DialogErrorHandler.create(getActivity(), getFragmentManager(), getString(msg)).handleError(throwable);
                               }
                           }
                ));

    }

    /**
     * Holds the in-flight create request; it is final and created with the fragment, so
     * createScheme and onDestroy never see null.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();


    /**
     * Stores the event, secrecy type and share in the pay-password dialog's arguments; onEvent
     * reads them back when the password is confirmed and builds the request from them.
     */
    protected void showSecrecyConfirmDialog(@NonNull final SubmitEvent event, final int secrecyType, final SchemeCreateRequest.Share share) {

        showPayPasswordDialog(new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {

                bundle.putParcelable(TEMP_EVENT_KEY, event);
                bundle.putInt(SECRECY_TYPE_KEY, secrecyType);
                bundle.putParcelable(SHARE_INFO_KEY, share);
            }
        });
    }


    /**
     * The params stay parked until the REQUEST_RELOGIN result, and are resent only if the user is
     * then logged in.
     */
    protected void retryAfterLogin(@NonNull SchemeCreateRequest.Params params, @NonNull String errMsg) {

        showMessage(errMsg);

        this.pendingParams = params;

        IntentFactory factory = ServiceLocator.get(IntentFactory.class);

        startActivityForResult(factory.openLogin(), REQUEST_RELOGIN);


    }


    /**
     * The params are kept in the repeated dialog's arguments so its continue button can resend
     * them with the repeat check turned off.
     */
    protected void showRepeatedSubmitDialog(@NonNull final SchemeCreateRequest.Params params, @NonNull String message) {

        showRepeatedDialog(message, new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {

                bundle.putParcelable(TEMP_PARAMS_KEY, params);
            }
        });


    }

    /**
     * Closes the pay-password dialog and shows a non-cancelable result dialog, so the user has to
     * pick records or continue betting; both choices lead to a NavigationEvent in onEvent.
     */
    protected void showSubmitSuccess(@NonNull LotteryResponse<Integer> response) {

        dismissCurrentDialog();

        int schemeId = response.getBody();

        MessageDialog.ConfirmDialogBuilder builder = MessageDialog.ConfirmDialogBuilder.builder();
        builder.setMessage(response.getMessage());
        builder.addButton(BETTING_RECORDS_ACTION, getString(chase ? R.string.betting_view_chase_records : R.string.betting_view_betting_records));
        builder.addButtonWithStyle(Integer.MAX_VALUE, getString(R.string.betting_continue_betting), false, R.color.core_text_remarkable3);
        DialogFragment fragment = builder.create();

        Bundle args = fragment.getArguments();

        if (args == null) {
            args = new Bundle();
        }
        // The scheme id from the response body is kept in the dialog's arguments.
        args.putInt(SCHEME_ID_KEY, schemeId);

        fragment.setArguments(args);

        fragment.setCancelable(false);

        fragment.setTargetFragment(this, 0);

        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), SUCCESS_TAG);
        }

    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {

        // Type checks come first, so share-purchase and pay-password results are handled whatever
        // their dialog's tag; tag checks for the repeated and success dialogs follow.
        if (ShareBuyDialog.ShareBuyParams.class.isInstance(event)) {

            ShareBuyDialog.ShareBuyParams params = (ShareBuyDialog.ShareBuyParams) event;

            Bundle argument = dialog.getArguments();

            // The submission stored by showShareConfirmDialog is read back before the dialog is
            // dismissed.
            SubmitEvent submitEvent = argument.getParcelable(TEMP_EVENT_KEY);


            dialog.dismiss();

            UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

            // Same three paths as submit(), but carrying the secrecy type and share chosen in the
            // dialog.
            if (userInfo == null) {

                this.pendingEvent = submitEvent;

                IntentFactory factory = ServiceLocator.get(IntentFactory.class);

                startActivityForResult(factory.openLogin(), REQUEST_LOGIN);

            } else if (userInfo.getPayPasswordStatus().isCashPayment()) {

                showSecrecyConfirmDialog(submitEvent, params.getSecrecyType(), params.getShare());

            } else {

                SchemeCreateRequest.Params p = new SchemeCreateRequest.Params(params.getSecrecyType(), null, submitEvent.getContent(), params.getShare());

                createScheme(p);
            }

        } else if (PayPasswordDialog.PayPasswordConfirmAction.class.isInstance(event)) {

            PayPasswordDialog.PayPasswordConfirmAction confirmAction = (PayPasswordDialog.PayPasswordConfirmAction) event;

            Bundle argument = dialog.getArguments();

            SubmitEvent submitEvent = argument.getParcelable(TEMP_EVENT_KEY);

            int secrecyType = argument.getInt(SECRECY_TYPE_KEY);

            SchemeCreateRequest.Share share = argument.getParcelable(SHARE_INFO_KEY);

            // The password is encrypted with Secrecy before it goes into the params. Secrecy type
            // and share come from the arguments, which for a self submission hold -1 and null.
            SchemeCreateRequest.Params params = new SchemeCreateRequest.Params(secrecyType, Secrecy.getInstance().asymmetricEncrypt(confirmAction.getPassword()), submitEvent.getContent(), share);

            createScheme(params);

        } else if (REPEATED_TAG.equals(dialog.getTag())) {

            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {

                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;


                // View records opens the records activity directly instead of posting a
                // NavigationEvent.
                if (BETTING_RECORDS_ACTION == buttonClickedEvent.getButtonId()) {

                    dialog.dismiss();

                    openBettingRecords();

                } else if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {

                    Bundle argument = dialog.getArguments();

                    SchemeCreateRequest.Params params = argument.getParcelable(TEMP_PARAMS_KEY);

                    dialog.dismiss();

                    // The resend reuses the exact params from the failed attempt, with only repeat
                    // checking switched off.
                    params.setCheckRepeated(false);

                    createScheme(params);
                }

            }


        } else if (SUCCESS_TAG.equals(dialog.getTag())) {

            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {

                BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;


                if (BETTING_RECORDS_ACTION == buttonClickedEvent.getButtonId()) {

                    dialog.dismiss();

                    // The page depends on the chase flag of the latest submission.
                    getEventSubject().onNext(NavigationEvent.of(chase ? NextPage.ChaseRecords : NextPage.BettingRecords));


                } else if (Integer.MAX_VALUE == buttonClickedEvent.getButtonId()) {

                    dialog.dismiss();

                    getEventSubject().onNext(NavigationEvent.of(NextPage.Betting));

                }
            }

        }


        else {
            super.onEvent(dialog, event);
        }


    }

    protected void openBettingRecords(){

        IntentFactory factory = ServiceLocator.get(IntentFactory.class);

        startActivity(factory.openBettingRecords());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result code is ignored: login state alone decides whether the parked event is
        // replayed, and it is cleared either way so it runs at most once.
        if (REQUEST_LOGIN == requestCode) {

            SubmitEvent event = this.pendingEvent;

            this.pendingEvent = null;

            if (UserLoginManager.getInstance().isLoggedIn() && event != null) {

                // The replay is posted to the decor view, so it runs on a later pass of the main
                // thread's message queue instead of inside this result callback.
                getActivity().getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {

                        // The concrete class restored from the parcel chooses the path: self goes
                        // to submit, share goes to the share-purchase dialog.
                        if (SelfSubmitEvent.class.isInstance(event)) {
                            submit(event);
                        } else if (ShareSubmitEvent.class.isInstance(event)) {
                            showShareConfirmDialog(event);
                        }
                    }
                });


            }

        } else if (REQUEST_RELOGIN == requestCode) {

            // Same pattern for a relogin: the parked params are taken and cleared, then resent
            // only when the user is logged in.
            SchemeCreateRequest.Params params = this.pendingParams;

            this.pendingParams = null;

            if (UserLoginManager.getInstance().isLoggedIn() && params != null) {
                createScheme(params);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
