/*
 * Runs the screen for publishing a recommendation on one match. It loads that match's content by
 * id, then shows the teams, the paid-option switches and the result options, and lets the user
 * either type an analysis or record a voice clip before sending a publish request. Loaded content
 * goes into matchContent, and bindMatchInfo renders it. Every change of audioState (NORMAL,
 * RECORD, PLAY, FINISH) runs updateAudioView, which drives the recorder, the player and the record
 * widgets. A publish goes from onPublishClick through validation, then optional payment and
 * pay-password dialogs answered in onEvent, then doPublish, an optional upload of the recording,
 * and finally publish. Loading dialogs follow StatusEvent values pushed into the shared event
 * subject.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.android.ui.dialogs.input.InputDialogBuilder;
import com.bratavik.android.ui.dialogs.input.InputDialogResult;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AudioPlayer;
import com.bratavik.lottery.core.AudioRecorder;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.events.StatusEvent;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.share.PayPasswordDialog;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.RecommendMatchContentBinding;
import com.bratavik.lottery.recommend.defines.AudioType;
import com.bratavik.lottery.recommend.models.RecommendMatchContentInfo;
import com.bratavik.lottery.recommend.models.RecommendPublishInfo;
import com.bratavik.lottery.recommend.requests.RecommendMatchContentRequest;
import com.bratavik.lottery.recommend.requests.RecommendMatchPublishRequest;
import com.bratavik.lottery.recommend.action.RecommendActionHelper;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Dialogs opened here set this fragment as their target, and their results come back through
 * onEvent, which tells them apart only by the fragment tag each was shown with.
 */
public class RecommendMatchContentFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * The dialog tags below are the only key onEvent uses to route results, so each must stay
     * distinct.
     */
    private static final String PAY_PASSWORD_TAG = "PAY_PASSWORD";

    private static final String PAY_CONFIRM_TAG = "PAY_CONFIRM";

    private static final String AUDIO_DELETE_TAG = "AUDIO_DELETE";

    private static final String SHORT_TIPS_TAG = "SHORT_TIPS";

    private static final String SETTING_FEE_TAG = "SETTING_FEE";

    /**
     * Used as the key both in the creation arguments and in saved instance state, so restoreState
     * can read either bundle the same way.
     */
    private static final String MATCH_ID_KEY = "MATCH_ID";

    /**
     * Default recording limit in seconds, used when the loaded content gives no positive
     * voiceMaxSecond.
     */
    private static final int MAX_RECORD_SECOND = 60;

    private RecommendMatchContentBinding binding;

    /**
     * Holds the CompositeSubscription built in onViewCreated for subscriptions not bound by
     * bindUntilDestroyView; onDestroyView unsubscribes it.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Shared by the content load, the publish request and the upload, and also handed to the
     * recorder; each set on this SerialSubscription unsubscribes whatever it held before.
     */
    private SerialSubscription requestSubscription = new SerialSubscription();

    private SerialSubscription audioSubscription = new SerialSubscription();

    /**
     * Holds the latest hop of a progress value to the main thread; setting a new one drops the
     * previous one if it has not yet run.
     */
    private SerialSubscription progressSubscription = new SerialSubscription();

    /**
     * Non-null only between a StatusEvent that enables loading and the one that disables it.
     */
    private Dialog progressDialog;

    /**
     * The loaded match content; bindMatchInfo renders it, and the detail click and the payment
     * confirmations read their data from it.
     */
    private ValueSubject<RecommendMatchContentInfo> matchContent = ValueSubject.create();

    /**
     * Every result option from every row built by buildResultOptions. The options do not share one
     * RadioGroup, so selectResultOption keeps only one checked by walking this list.
     */
    private ArrayList<RadioButton> resultRadioButtons = new ArrayList<>();

    /**
     * Recording limit in seconds for the current match, taken from the content or from
     * MAX_RECORD_SECOND; progress values are compared against it in tenths.
     */
    private int maxRecordSecond = MAX_RECORD_SECOND;

    private StatefulObservable<AudioType> audioState = StatefulObservable.create();

    private int matchId;

    /**
     * Both stay -1 until a result option is picked, and onPublishClick refuses to publish while
     * either is -1.
     */
    private int selectedCode = -1;

    private int selectedPlayType = -1;

    /**
     * Stays null for users who are not VIP experts, starts at 10 for VIP experts, and can be
     * changed through the fee dialog; it is sent as-is with the publish request.
     */
    private Integer fee;

    /**
     * Kept in a field so the upload callback built in doPublish can reach publish through
     * notifyPublish.
     */
    private Action2<String, String> publishCallback;

    public static RecommendMatchContentFragment newInstance(int matchId) {
        RecommendMatchContentFragment fragment = new RecommendMatchContentFragment();
        fragment.setArguments(createArguments(matchId));
        return fragment;
    }

    /**
     * Builds the arguments on their own so a host can attach them to a fragment it creates itself;
     * newInstance uses the same bundle.
     */
    public static Bundle createArguments(int matchId) {
        Bundle args = new Bundle();
        args.putInt(MATCH_ID_KEY, matchId);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that after recreation restoreState reads matchId from the saved state
        // rather than from the arguments.
        outState.putInt(MATCH_ID_KEY, matchId);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Saved state wins over the arguments. If neither bundle has the key, matchId stays 0.
        Bundle bundle = savedInstanceState == null ? arguments : savedInstanceState;
        if (bundle != null && bundle.containsKey(MATCH_ID_KEY)) {
            matchId = bundle.getInt(MATCH_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.recommend_match_content, container, false);
        // The binding is used by every other method, so it must exist before onViewCreated
        // subscribes anything.
        binding = RecommendMatchContentBinding.bind(content);
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subscriptions added to s live until onDestroyView unsubscribes subscription; the others
        // end through bindUntilDestroyView.
        CompositeSubscription s = new CompositeSubscription();
        subscription = s;

        PublishSubject<?> events = getEventSubject();

        // Each state set on audioState drives updateAudioView. Play progress and play errors are
        // routed back through postPlayProgress and onPlayError.
        audioState.compose(bindUntilDestroyView())
                .subscribe(provider -> {
                    updateAudioView(this::postPlayProgress, this::onPlayError,provider);
                });

        // StatusEvent values from any step (load, upload, publish) show or hide the single loading
        // dialog.
        s.add(events.ofType(StatusEvent.class).subscribe(this::onLoadingChanged));

        RxView.clicks(binding.textRecordTime)
                .compose(bindUntilDestroyView())
                .subscribe(this::showDeleteAudioDialog);

        RxView.clicks(binding.frameContainer)
                .compose(bindUntilDestroyView())
                .subscribe(this::onAudioButtonClick);

        RxView.clicks(binding.infoContainer)
                .compose(bindUntilDestroyView())
                .subscribe(this::onMatchDetailClick);

        // Turning the fee switch off also clears and locks the limit switch; see updateFreeLimit.
        s.add(BooleanObservable.of(RxCompoundButton.checkedChanges(binding.switchFee))
                .subscribe(this::updateFreeLimit));

        // Must be assigned before any publish can start, since doPublish and notifyPublish call
        // it.
        publishCallback = this::publish;

        // The submit label depends on AppEnvironment.isRecommendApp().
        binding.buttonSubmit.setText(AppEnvironment.isRecommendApp() ? "确认发布" : "发布推荐");

        s.add(RxView.clicks(binding.buttonSubmit).subscribe(this::onPublishClick));

        RxView.clicks(binding.infoRegion)
                .compose(bindUntilDestroyView())
                .subscribe(this::showFeeDialog);

        RxCompoundButton.checkedChanges(binding.radioButtonWrite)
                .compose(bindUntilDestroyView())
                .subscribe(this::updateAudioVisibility);

        // Each value set on matchContent is rendered by bindMatchInfo.
        s.add(matchContent.replayLast().subscribe(this::bindMatchInfo));

        Action0 loadContent = this::loadMatchContent;

        binding.progressBar.configure(
                ContextCompat.getColor(getActivity(), R.color.core_text_mask),
                ContextCompat.getColor(getActivity(), R.color.core_text_remarkable3),
                ContextCompat.getColor(getActivity(), R.color.core_text_primary),
                12, 2, 100, false, 0);

        // The bar starts full; the audio states later reset its maximum to the recording length in
        // tenths.
        binding.progressBar.setFloatProgress(100.0F, true);

        // Starts the content request; nothing on screen is filled until its response sets
        // matchContent.
        loadContent.call();
    }

    /**
     * Player progress is moved to the main thread before any view is touched. A new value replaces
     * a pending one, so only the latest is applied.
     */
    private void postPlayProgress(Integer progress) {
        progressSubscription.set(Observable.just(progress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updatePlayProgress));
    }

    private void updatePlayProgress(Integer p) {
        // Late values that arrive after playback has stopped are ignored, so they cannot overwrite
        // the finished view.
        if (audioState.get() == null || !audioState.get().equals(AudioType.PLAY)) {
            return;
        }
        if (AudioRecorder.getInstance().getRecordedSeconds() > 0) {
            // progress is counted in tenths of a second
            int time = AudioRecorder.getInstance().getRecordedSeconds() - p / 10;
            // Shows the seconds left. For example, a 30 s recording with p = 125 gives 30 - 12 =
            // 18.
            binding.textRecordTips.setText(String.format("%d''", time));
        }
        binding.progressBar.setFloatProgress(p, true);
    }

    private void onPlayError() {
        showMessage(R.string.recommend_play_error);
        // Moving to FINISH stops the player and shows the finished view again.
        audioState.set(AudioType.FINISH);
    }

    /**
     * Applies one audio state to the recorder, the player and the widgets. A null state, the value
     * before content is loaded, does nothing.
     */
    private void updateAudioView(Action1<Integer> onProgressChanged, Action0 onPlayError,AudioType status) {
        if (status == null) {
            return;
        }
        // The margin is chosen from the current state before the switch, so the button shifts only
        // in FINISH.
        adjustRecordButtonMargin();
        switch (status) {
            case NORMAL:
                // Restores the idle view: both labels hidden, the tips text showing the limit, and
                // the bar full at maxRecordSecond * 10.
                resetRecordUi();
                binding.textRecordTips.setVisibility(View.INVISIBLE);
                binding.textRecordTime.setVisibility(View.INVISIBLE);
                binding.textRecordRestart.setText(String.format(getString(R.string.recommend_record_audio_tips), maxRecordSecond));
                binding.imageRecord.setImageResource(R.drawable.recommend_publish_ic_record);
                break;
            case RECORD:
                // Starts capture; progress then comes through postRecordProgress and
                // onRecordProgress until the limit or a click sets FINISH.
                startRecording();
                binding.textRecordTips.setVisibility(View.VISIBLE);
                binding.textRecordRestart.setText(R.string.recommend_record_audio_stop);
                binding.imageRecord.setImageResource(R.drawable.recommend_publish_record_stop);
                break;
            case PLAY:
                // Plays the file the recorder wrote. Completion sets FINISH through
                // onPlayCompleted, and progress goes to onProgressChanged.
                AudioPlayer.getInstance().play(AudioRecorder.RECORDING_PATH, this::onPlayCompleted, onProgressChanged, onPlayError);
                binding.textRecordTips.setVisibility(View.VISIBLE);
                binding.textRecordRestart.setText(R.string.recommend_record_audio_playing);
                binding.imageRecord.setImageResource(R.drawable.recommend_publish_record_stop);
                break;
            case FINISH:
                // FINISH is reached from both RECORD and PLAY, so both the player and the recorder
                // are stopped.
                AudioPlayer.getInstance().stop();
                AudioRecorder.getInstance().stopRecording();
                // Sizes the bar to the recorded length, or falls back to NORMAL when nothing was
                // recorded.
                prepareProgressBar();
                binding.textRecordTips.setVisibility(View.VISIBLE);
                binding.textRecordTime.setVisibility(View.VISIBLE);
                // Shows the total recorded seconds, e.g. "23''".
                binding.textRecordTips.setText(String.valueOf(AudioRecorder.getInstance().getRecordedSeconds()) + "''");
                binding.imageRecord.setImageResource(R.drawable.recommend_publish_record_play);
                binding.textRecordRestart.setText(R.string.recommend_record_audio_finish);
                break;
        }
    }

    private void onPlayCompleted(MediaPlayer mp) {
        audioState.set(AudioType.FINISH);
    }

    private void onLoadingChanged(StatusEvent event) {
        // An enabled event opens a new loading dialog that the user cannot cancel. A disabled
        // event dismisses the current one if it is showing and always clears the reference.
        if (event.isEnabled()) {
            progressDialog = LoadingDialogs.show(getActivity());
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Do nothing
                }
            }
            progressDialog = null;
        }
    }

    /**
     * Confirmation comes back in onEvent under AUDIO_DELETE_TAG, which resets audio to NORMAL;
     * nothing is shown without a fragment manager.
     */
    private void showDeleteAudioDialog(Void aVoid) {
        DialogFragment fragment = MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage((CharSequence) getString(R.string.recommend_record_audio_delete_tips))
                .addCancelButton().addOkButton().create();
        fragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), AUDIO_DELETE_TAG);
        }
    }

    /**
     * Cycles the single record button: NORMAL goes to RECORD, RECORD and PLAY both go to FINISH,
     * and FINISH goes to PLAY.
     */
    private void onAudioButtonClick(Void aVoid) {
        if (audioState.get().equals(AudioType.NORMAL)) {
            audioState.set(AudioType.RECORD);
        } else if (audioState.get().equals(AudioType.FINISH)) {
            audioState.set(AudioType.PLAY);
        } else if (audioState.get().equals(AudioType.PLAY)) {
            audioState.set(AudioType.FINISH);
        } else if (audioState.get().equals(AudioType.RECORD)) {
            audioState.set(AudioType.FINISH);
        }
    }

    /**
     * Opens the match page with the sport type derived from the match type, the schedule id and
     * the match URL. It does nothing until content with match info is loaded.
     */
    private void onMatchDetailClick(Void aVoid) {
        if (matchContent.get() == null || matchContent.get().getMatchInfo() == null) {
            return;
        }
        startActivity(ServiceLocator.get(IntentFactory.class).openSportMatch(SportType.getSportType(matchContent.get().getMatchInfo().getMatchType()),
                matchContent.get().getMatchInfo().getScheduleId(),
                matchContent.get().getMatchInfo().getMatchInfoUrl()));
    }

    /**
     * When fee is false the limit switch becomes unchecked and disabled. When it is true the limit
     * switch is enabled and keeps its current checked state.
     */
    private void updateFreeLimit(Boolean free) {
        binding.switchLimit.setChecked(free ? binding.switchLimit.isChecked() : free);
        binding.switchLimit.setEnabled(free);
    }

    /**
     * Builds the publish request from the current widget state. tjType is 0 for a written analysis
     * and 1 for voice, and voiceSecond is sent only when voiceUrl is non-empty. doOnTerminate
     * hides the loading dialog on both success and error.
     */
    private void publish(String password, String voiceUrl) {
        requestSubscription.set(RecommendMatchPublishRequest.create()
                .setGeneralize(binding.switchGeneralize.isChecked())
                .setMatchId(matchId)
                .setAnalysisContent(binding.matchAnalysisInput.getText().toString())
                .setCode(selectedCode)
                .setTjType(binding.radioButtonWrite.isChecked() ? 0 : 1)
                .setVoiceSecond(TextUtils.isEmpty(voiceUrl) ? null : AudioRecorder.getInstance().getRecordedSeconds())
                .setVoiceUrl(voiceUrl)
                .setFee(fee)
                .setIsFee(binding.switchFee.isChecked())
                .setFreeLimit(binding.switchLimit.isChecked())
                .setTop(binding.switchTop.isChecked())
                .setPlayType(selectedPlayType)
                .setPayPassword(password)
                .asSimpleObservable()
                .doOnTerminate(this::stopPublishLoading)
                .subscribe(this::onPublishResponse, ErrorHandler.createWithMessage(getActivity(), "发布推荐失败")));
    }

    private void stopPublishLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onPublishResponse(LotteryResponse<RecommendPublishInfo> response) {
        // A server message is shown whether or not the publish succeeded.
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        if (response.isSuccess()) {
            // The detail page opens only when the body carries a recommend id; the screen closes
            // with RESULT_OK either way.
            if (response.getBody() != null && response.getBody().getRecommendId() != null) {
                startActivity(ServiceLocator.get(IntentFactory.class).openRecommendDetail(response.getBody().getRecommendId(), response.getBody().getDetailUrl()));
            }
            getActivity().setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Checks run in this order: a result option must be chosen, then a written analysis needs
     * text, while a voice analysis needs at least 10 recorded seconds. After that the chosen paid
     * options decide the path: both switches on gives the combined payment prompt, one switch
     * gives its own prompt, and neither publishes at once without a password.
     */
    private void onPublishClick(Void aVoid) {
        if (selectedCode == -1 || selectedPlayType == -1) {
            showMessage("请选择赛事结果");
            return;
        }
        if (binding.radioButtonWrite.isChecked()) {
            if (TextUtils.isEmpty(binding.matchAnalysisInput.getText().toString())) {
                showMessage("请输入分析内容");
                return;
            }
        } else {
            // A too-short clip only gets an informational dialog. Its tag has no branch in
            // onEvent, so the result goes to super.onEvent.
            if (AudioRecorder.getInstance().getRecordedSeconds() < 10) {
                DialogFragment fragment = MessageDialog.ConfirmDialogBuilder.builder()
                        .setMessage((CharSequence) getString(R.string.recommend_record_audio_file_short))
                        .addOkButtonWithText("好的")
                        .create();
                fragment.setTargetFragment(this, 0);
                if (getFragmentManager() != null) {
                    fragment.show(getFragmentManager(), SHORT_TIPS_TAG);
                }
                return;
            }
        }
        if (binding.switchTop.isChecked() && binding.switchGeneralize.isChecked()) {
            confirmTopAndGeneralizePayment();
        } else if (binding.switchGeneralize.isChecked()) {
            confirmGeneralizePayment();
        } else if (binding.switchTop.isChecked()) {
            confirmTopPayment();
        } else {
            doPublish(null);
        }
    }

    private void showFeeDialog(Void aVoid) {
        // Opens a numeric input prefilled with the current fee, or "10" when none is set; the
        // entered text is parsed in onEvent under SETTING_FEE_TAG.
        DialogFragment fragment = InputDialogBuilder.create(DirectionType.Bottom, getString(R.string.recommend_fee_title),
                InputType.TYPE_CLASS_NUMBER, fee == null ? "10" : String.valueOf(fee),
                getString(R.string.recommend_fee_hint), 5,
                false, DensityUtil.dip2px(getActivity(), 35f))
                .create();
        fragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), SETTING_FEE_TAG);
        }
    }

    /**
     * The write radio switches between the text input and the record layout.
     */
    private void updateAudioVisibility(Boolean write) {
        if (write == null) {
            return;
        }
        binding.matchAnalysisInput.setVisibility(write ? View.VISIBLE : View.GONE);
        binding.layoutRecord.setVisibility(write ? View.GONE : View.VISIBLE);
        // Switching to writing while recording or playing moves to FINISH, so capture and playback
        // stop.
        if (write && audioState.get() != null && (AudioType.RECORD.equals(audioState.get())
                || AudioType.PLAY.equals(audioState.get()))) {
            audioState.set(AudioType.FINISH);
        }
    }


    private void bindMatchInfo(RecommendMatchContentInfo info) {
        if (info == null) {
            return;
        }

        UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

        // isVipExpert returns a Boolean, so null counts as not VIP.
        boolean isVip = userInfo != null
                && UserLoginManager.getInstance().getUserInfo().isVipExpert() != null
                && UserLoginManager.getInstance().getUserInfo().isVipExpert();

        // Resets fee each time content is bound, so a fee typed earlier is replaced by 10 for VIP
        // users and by null for others.
        fee = isVip ? 10 : null;

        binding.infoRegion.setVisibility(isVip ? View.VISIBLE : View.GONE);
        binding.relativeContainer.setVisibility(isVip ? View.GONE : View.VISIBLE);

        // For example, a content voiceMaxSecond of 90 gives a 90 s limit, while 0 or less keeps
        // 60.
        maxRecordSecond = info.getVoiceMaxSecond() > 0 ? info.getVoiceMaxSecond() : MAX_RECORD_SECOND;
        binding.imageGuestLogo.setDefaultImageResId(R.drawable.recommend_team_foot_h);
        binding.imageGuestLogo.setErrorImageResId(R.drawable.recommend_team_foot_h);
        binding.imageGuestLogo.setImageUrl(info.getMatchInfo().getHomeLogo(), RequestManager.getInstance().getImageLoader());
        binding.imageLogo.setDefaultImageResId(R.drawable.recommend_team_foot_g);
        binding.imageLogo.setErrorImageResId(R.drawable.recommend_team_foot_g);
        binding.imageLogo.setImageUrl(info.getMatchInfo().getGuestLogo(), RequestManager.getInstance().getImageLoader());

        binding.textMatchName.setText(info.getMatchInfo().getMatchName());
        binding.textHomeName.setText(info.getMatchInfo().getHomeName());
        binding.textDate.setText(info.getMatchInfo().getMatchDateText());
        binding.textHomeRanking.setText(info.getMatchInfo().getHomeRankingText());
        binding.textGuestName.setText(info.getMatchInfo().getGuestName());
        binding.textGuestRanking.setText(info.getMatchInfo().getGuestRankingText());
        binding.textMatchNo.setText(info.getMatchInfo().getMatchNo());

        binding.textFee.setText(RichTextUtil.fromHtml(info.getFeeItem().getText()));
        binding.textLimit.setText(RichTextUtil.fromHtml(info.getLimitItem().getText()));
        binding.textTop.setText(RichTextUtil.fromHtml(info.getTopItem().getText()));
        binding.textGeneralize.setText(RichTextUtil.fromHtml(info.getGeneralizeItem().getText()));

        binding.switchFee.setEnabled(info.getFeeItem().isActive());
        binding.switchFee.setChecked(info.getFeeItem().isSelected());

        // The limit switch is enabled and checked only when the fee item is selected, the same
        // rule updateFreeLimit keeps later.
        binding.switchLimit.setEnabled(info.getFeeItem().isSelected() && info.getLimitItem().isActive());
        binding.switchLimit.setChecked(info.getFeeItem().isSelected() && info.getLimitItem().isSelected());

        binding.switchTop.setEnabled(info.getTopItem().isActive());
        binding.switchTop.setChecked(info.getTopItem().isSelected());

        binding.switchGeneralize.setEnabled(info.getGeneralizeItem().isActive());
        binding.switchGeneralize.setChecked(info.getGeneralizeItem().isSelected());

        // With no results no option exists, so selectedCode stays -1 and onPublishClick always
        // refuses.
        if (!ArrayWrapper.isNullOrEmpty(info.getResults())) {
            buildResultOptions(info.getResults(), binding.groupContainer);
        }

        // The first audio state after loading; it shows the idle record view.
        audioState.set(AudioType.NORMAL);

        resetRecordUi();
    }

    private void loadMatchContent() {
        // The loading dialog opens before the request, and doOnTerminate closes it on both success
        // and error.
        getEventSubject().onNext(StatusEvent.of(true));

        requestSubscription.set(RecommendMatchContentRequest.create()
                .setMatchId(matchId)
                .asSimpleObservable()
                .doOnTerminate(this::stopRequestLoading)
                .subscribe(this::onMatchContentResponse, this::onError));
    }

    private void stopRequestLoading() {
        getEventSubject().onNext(StatusEvent.of(false));
    }

    private void onMatchContentResponse(LotteryResponse<RecommendMatchContentInfo> response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        // A failed response or an empty body closes the screen, after any server message has been
        // shown.
        if (response.getBody() == null || !response.isSuccess()) {
            finish();
            return;
        }
        matchContent.set(response.getBody());
    }

    /**
     * Any request error shows its message, if there is one, and closes the screen.
     */
    private void onError(Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            showMessage(throwable.getMessage());
        }
        finish();
    }

    /**
     * Opens the loading dialog that publish's doOnTerminate later closes. A written analysis
     * publishes at once with no voice URL. A voice analysis first uploads the recording, and the
     * returned URL is passed to publish through notifyPublish.
     */
    private void doPublish(String password) {
        getEventSubject().onNext(StatusEvent.of(true));
        if (binding.radioButtonWrite.isChecked()) {
            publishCallback.call(password, null);
        } else {
            ErrorHandler handler = ErrorHandler.createWithMessage(getActivity(), getString(R.string.recommend_upload_error));
            Action0 onUploadError = this::onUploadError;
            // This local Action1 shadows the field of the same name; notifyPublish still calls the
            // field.
            Action1<String> publishCallback = s -> notifyPublish(password, s);
            AudioRecorder.getInstance().uploadRecording(requestSubscription, getEventSubject(), handler, onUploadError, publishCallback);
        }
    }

    private void onUploadError() {
        showMessage(R.string.recommend_upload_error);
    }

    private void notifyPublish(String password, String s) {
        publishCallback.call(password, s);
    }

    /**
     * The record button gets a small left margin only in FINISH, when it shows the play icon; in
     * every other state the margin is 0.
     */
    private void adjustRecordButtonMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.imageRecord.getLayoutParams();
        params.leftMargin = audioState != null && audioState.get().equals(AudioType.FINISH)
                ? getResources().getDimensionPixelOffset(R.dimen.core_spa_extra_small) : 0;
        binding.imageRecord.setLayoutParams(params);
    }

    /**
     * A recording of 0 seconds counts as a failed recording and returns to NORMAL. Otherwise the
     * bar's maximum is the length in tenths plus 5: for 12 s that is 12 * 10 + 5 = 125, and the
     * bar is filled to it.
     */
    private void prepareProgressBar() {
        if (AudioRecorder.getInstance().getRecordedSeconds() == 0) {
            showMessage(R.string.recommend_record_error);
            audioState.set(AudioType.NORMAL);
            return;
        }
        int progress = AudioRecorder.getInstance().getRecordedSeconds() * 10 + 5;
        binding.progressBar.setProgressMax(progress);
        binding.progressBar.setFloatProgress(progress, true);
    }

    /**
     * Moves recorder progress to the main thread the same way postPlayProgress does, replacing any
     * pending value.
     */
    private void postRecordProgress(Integer value) {
        progressSubscription.set(Observable.just(value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordProgress));
    }

    private void startRecording() {
        Action1<Integer> onProgressChanged = this::postRecordProgress;
        Action0 onRecordError = this::onRecordError;
        Action0 onPermissionDenied = this::onPermissionDenied;
        // The recorder gets the progress, error and permission-denied callbacks and the shared
        // requestSubscription.
        AudioRecorder.getInstance().startRecording(getActivity(), onProgressChanged, onRecordError, onPermissionDenied, requestSubscription);
    }

    private void onRecordProgress(Integer p) {
        // A value of -1 is skipped, as are values that arrive outside RECORD.
        if (p == -1 || audioState.get() == null || !audioState.get().equals(AudioType.RECORD)) {
            return;
        }
        // progress is counted in tenths of a second
        binding.textRecordTips.setText(String.format("%d''", p / 10));
        binding.progressBar.setFloatProgress(p, true);
        // Recording stops on its own once the progress reaches maxRecordSecond seconds, which is
        // 600 tenths for a 60 s limit. The state is checked again so FINISH is set only once, from RECORD.
        if (p / 10 >= maxRecordSecond) {
            if (audioState.get() != null && audioState.get().equals(AudioType.RECORD)) {
                audioState.set(AudioType.FINISH);
            }
        }
    }

    /**
     * A recording error and a refused permission both show a message and return to NORMAL, which
     * resets the record view.
     */
    private void onRecordError() {
        showMessage(R.string.recommend_record_error);
        audioState.set(AudioType.NORMAL);
    }

    private void onPermissionDenied() {
        showMessage(R.string.core_permission_failure);
        audioState.set(AudioType.NORMAL);
    }

    /**
     * Builds one horizontal row per result group and one equal-width option per item. Each option
     * carries its item code and its group's play type as view tags. Groups with no items add no
     * row.
     */
    private void buildResultOptions(ArrayWrapper<RecommendMatchContentInfo.Results> resultsList, LinearLayout container) {
        resultRadioButtons.clear();
        for (RecommendMatchContentInfo.Results s : resultsList) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ArrayWrapper<RecommendMatchContentInfo.Results.Items> itemsList = s.getItems();
            if (ArrayWrapper.isNullOrEmpty(itemsList)) {
                continue;
            }
            int i = 0;
            for (RecommendMatchContentInfo.Results.Items item : itemsList) {
                View item_content = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_content_result_item, null);
                RadioButton option = (RadioButton) item_content.findViewById(R.id.recommend_match_content_result_item_data);
                option.setText(item.getName());
                option.setEnabled(item.getActive());
                option.setTag(R.id.recommend_tag_code, item.getCode());
                option.setTag(R.id.recommend_tag_play_type, s.getPlayType());
                option.setOnClickListener(this::onResultOptionClick);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                // Only the first and last options in a row get the larger outer margin. For three
                // items, item 0 has a large left margin, item 2 a large right margin, and item 1
                // small margins on both sides.
                params.setMargins(getResources().getDimensionPixelOffset(i == 0
                                        ? R.dimen.core_spa_extra_large : R.dimen.core_spa_small),
                                getResources().getDimensionPixelOffset(R.dimen.core_spa_small),
                                getResources().getDimensionPixelOffset(i == itemsList.size() - 1
                                        ? R.dimen.core_spa_extra_large : R.dimen.core_spa_small),
                                getResources().getDimensionPixelOffset(R.dimen.core_spa_small));
                linearLayout.addView(item_content, params);
                resultRadioButtons.add(option);
                i++;
            }
            // Each row gets height 0 with weight 1, so the rows share the container's height
            // equally.
            container.addView(linearLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private void onResultOptionClick(View v) {
        selectResultOption((RadioButton) v);
    }

    /**
     * Checks only the clicked option across all rows and copies its code and play type tags into
     * the selection fields; the tags must hold Integer values for the int casts.
     */
    private void selectResultOption(RadioButton checkedView) {
        if (ListUtil.isEmpty(resultRadioButtons) || checkedView == null) {
            return;
        }
        for (RadioButton opt : resultRadioButtons) {
            opt.setChecked(opt == checkedView);
            if (opt == checkedView) {
                selectedCode = (int) checkedView.getTag(R.id.recommend_tag_code);
                selectedPlayType = (int) checkedView.getTag(R.id.recommend_tag_play_type);
            }
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen while recording or playing moves to FINISH, so neither keeps running
        // in the background.
        if (audioState.get() != null && (AudioType.RECORD.equals(audioState.get())
                || AudioType.PLAY.equals(audioState.get()))) {
            audioState.set(AudioType.FINISH);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (audioState.get() != null && (AudioType.RECORD.equals(audioState.get())
                || AudioType.PLAY.equals(audioState.get()))) {
            audioState.set(AudioType.FINISH);
        }
        // Closes any loading dialog before the subscriptions that would close it are cut.
        if (getEventSubject() != null) {
            getEventSubject().onNext(StatusEvent.of(false));
        }
        progressSubscription.unsubscribe();
        audioSubscription.unsubscribe();
        requestSubscription.unsubscribe();
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Adds the dialog through a transaction committed with commitAllowingStateLoss, so it can be
     * added even after the state has been saved, at the cost of the transaction possibly being
     * lost on restore.
     */
    private void showPayPasswordDialog() {
        DialogFragment fragment = PayPasswordDialog.PayPasswordDialogBuilder.create(getActivity()).build();
        fragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(fragment, PAY_PASSWORD_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the limit in the tips text and sets the bar's maximum to the limit in tenths: 60 s
     * gives 600, with the bar filled.
     */
    private void resetRecordUi() {
        String text = String.format(getString(R.string.recommend_record_audio_tips), maxRecordSecond);
        binding.textRecordRestart.setText(text);

        binding.progressBar.setProgressMax(maxRecordSecond * 10);
        binding.progressBar.setFloatProgress(maxRecordSecond * 10, true);
    }

    @Override
    public void onEvent(DialogFragment f, BaseDialogFragment.Event e) {
        if (PAY_PASSWORD_TAG.equals(f.getTag())) {
            if (PayPasswordDialog.PayPasswordConfirmAction.class.isInstance(e)) {
                PayPasswordDialog.PayPasswordConfirmAction confirmAction = (PayPasswordDialog.PayPasswordConfirmAction) e;
                // Only a confirm action whose button id equals Integer.MAX_VALUE publishes, and
                // the entered password is passed to doPublish.
                if (Integer.MAX_VALUE == confirmAction.getButtonId()) {
                    f.dismiss();
                    doPublish(confirmAction.getPassword());
                }
            }
        } else if (PAY_CONFIRM_TAG.equals(f.getTag())) {
            // The payment prompts from the confirm methods all arrive here; only the button with
            // id Integer.MAX_VALUE goes on.
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(e) && BaseDialogFragment.ButtonClickedEvent.class.cast(e).getButtonId() == Integer.MAX_VALUE) {
                f.dismiss();
                // Users with cash payment must enter a pay password, and other users publish
                // without one. With no logged-in user, openLogin is started instead of
                // publishing.
                UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    if (userInfo.getPayPasswordStatus().isCashPayment()) {
                        showPayPasswordDialog();
                    } else {
                        doPublish(null);
                    }
                } else {
                    startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
                }
            }
        } else if (AUDIO_DELETE_TAG.equals(f.getTag())) {
            // Confirming the delete returns audio to NORMAL, which restores the idle record view.
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(e) && BaseDialogFragment.ButtonClickedEvent.class.cast(e).getButtonId() == Integer.MAX_VALUE) {
                f.dismiss();
                audioState.set(AudioType.NORMAL);
            }
        } else if (SETTING_FEE_TAG.equals(f.getTag())) {
            // Non-numeric input keeps the previous fee. For users who are not VIP the fee can
            // still be null, and then the info label is left unchanged.
            if (InputDialogResult.class.isInstance(e)) {
                InputDialogResult action = InputDialogResult.class.cast(e);
                f.dismiss();
                try {
                    fee = Integer.parseInt(action.getText());
                } catch (Exception exception) {
                    // keep the previous fee when the input is not a number
                }
                if (fee != null) {
                    binding.infoRegion.setInfo(String.format("%d元", fee));
                }
            }
        } else {
            super.onEvent(f, e);
        }
    }

    /**
     * Prompts for the generalize fee. The answer is handled in onEvent under PAY_CONFIRM_TAG, and
     * nothing is shown when the content or its generalize item is missing.
     */
    private void confirmGeneralizePayment() {
        if (matchContent.get() == null || matchContent.get().getGeneralizeItem() == null) {
            return;
        }
        RecommendActionHelper.showSimpleDialog(this,
                RichTextUtil.fromHtml(String.format("选择首页推荐需要支付<font color='#e14f13'>%s</font>,请确认",
                        matchContent.get().getGeneralizeItem().getFee() + "元")),
                getString(R.string.core_cancel), "确认支付", PAY_CONFIRM_TAG);
    }

    /**
     * Prompts once for the top fee and the generalize fee together; it needs both items present.
     */
    private void confirmTopAndGeneralizePayment() {
        if (matchContent.get() == null || matchContent.get().getTopItem() == null
                || matchContent.get().getGeneralizeItem() == null) {
            return;
        }
        RecommendActionHelper.showSimpleDialog(this,
                RichTextUtil.fromHtml(String.format("选择置顶/首页推荐需要支付<font color='#e14f13'>%s</font>,请确认",
                        (matchContent.get().getTopItem().getFee()
                                + matchContent.get().getGeneralizeItem().getFee()) + "元")),
                getString(R.string.core_cancel), "确认支付", PAY_CONFIRM_TAG);
    }

    /**
     * Prompts for the top fee alone; it is skipped when the content or its top item is missing.
     */
    private void confirmTopPayment() {
        if (matchContent.get() == null || matchContent.get().getTopItem() == null) {
            return;
        }
        RecommendActionHelper.showSimpleDialog(this,
                RichTextUtil.fromHtml(String.format("选择置顶需要支付<font color='#e14f13'>%s</font>,请确认",
                        matchContent.get().getTopItem().getFee() + "元")),
                getString(R.string.core_cancel), "确认支付", PAY_CONFIRM_TAG);
    }

}
