/*
 * Runs the results screen for one lottery. It picks the lottery type from saved state or the
 * launch intent, places the matching results fragment in the container, and keeps the header in
 * step with the current type. The current type lives in lotteryTypeHolder. It changes when
 * JjTypeArgs events arrive on the event subject and when an item is picked in the lottery-type
 * action sheet; only the action sheet path also swaps the fragment. The header title and the
 * visibility of the right button are recomputed from each value the holder replays. Every click
 * and event subscription goes into one CompositeSubscription, which is released in onDestroy.
 */
package com.bratavik.lottery.results.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.views.BaseFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.results.ResultResources;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ResultsActivity extends BaseFragmentActivity {

    /**
     * The same key carries different value types: an Integer id in the launch intent, and a
     * Parcelable LotteryType in saved state.
     */
    private static final String KEY_LOTTERY_TYPE = "LOTTERY_TYPE";

    /**
     * Used both as an intent extra and as the key in the arguments bundle handed to the results
     * fragment.
     */
    private static final String KEY_ISSUE_ID = "ISSUE_ID";

    /**
     * onEvent compares dialog tags against this value to recognise the lottery-type action sheet;
     * events from any other dialog go to the superclass.
     */
    private static final String DIALOG_TAG_RESULT_LOTTERY_TYPE = "DIALOG_TAG_RESULT_LOTTERY_TYPE";

    /**
     * Holds the type currently shown. It is created in onCreate and read by onSaveInstanceState
     * and onEvent.
     */
    private ValueSubject<LotteryType> lotteryTypeHolder;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The issue id extra is added only when it is non-null. onCreate reads a missing extra as -1
     * and then passes null to loadFragment, so the fragment gets no arguments.
     */
    public static Intent createIntent(Integer type, Integer defaultIssueId) {
        Intent intent = newIntent(ResultsActivity.class);
        intent.putExtra(KEY_LOTTERY_TYPE, type);
        if (defaultIssueId != null) {
            intent.putExtra(KEY_ISSUE_ID, defaultIssueId);
        }
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResultResources.Layout.result_main);
        final View backButton = findViewById(ResultResources.Id.result_back_button);
        final TextView titleView = (TextView) findViewById(ResultResources.Id.results_header_text);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        final View rightButton = findViewById(ResultResources.Id.core_header_button_right);
        // The type is resolved in this order: the saved state first, then the intent extra, then
        // Jczq. A saved type always wins over the intent one.
        LotteryType type = null;
        // -1 marks "no issue id". For example, an intent without ISSUE_ID yields -1, which becomes
        // null below.
        int issueId = getIntent().getIntExtra(KEY_ISSUE_ID, -1);
        if (savedInstanceState != null) {
            type = ((LotteryType) savedInstanceState.getParcelable(KEY_LOTTERY_TYPE));
        }
        if (type == null) {
            type = LotteryType.getLotteryType(getIntent().getIntExtra(KEY_LOTTERY_TYPE, -1));
        }
        if (type == null) {
            type = LotteryType.Jczq;
        }
        PublishSubject<BusEvent> subject = this.getEventSubject();
        // The holder is created with the resolved type before any subscriber is attached, so the
        // title subscriber below has a value to replay.
        lotteryTypeHolder = ValueSubject.create(type);
        BasicData.PushConfig pushConfig = null;
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment that was shown, and loading again would replace it and lose its state.
        if (savedInstanceState == null) {
            loadFragment(type, issueId != -1 ? Integer.valueOf(issueId) : null);

        }
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(backButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void ignored) {
                finish();
            }
        }));

        // The push config is read once, here. The subscribers below capture this value, so later
        // changes to the data are not seen on this screen.
        if (BaseDataManager.getInstance().getData() != null) {
            pushConfig = BaseDataManager.getInstance().getData().getPushConfig();
        }
        // A final copy is needed so the anonymous subscriber can capture it.
        final BasicData.PushConfig finalPushConfig = pushConfig;
        subscriptions.add(this.lotteryTypeHolder.replayLast().subscribe(new Action1<LotteryType>() {
            @Override
            public void call(LotteryType lotteryType) {
                // For ids 10031 and 10032 the title is a fixed string; every other type shows its
                // own name. The same fixed suffix is appended in every case.
                String title = "胜负彩";
                if (lotteryType.getId() != 10031 && lotteryType.getId() != 10032) {
                    title = lotteryType.getName();
                }
                titleView.setText(title + "开奖");
                // The right button is shown only if the award push config has an entry for this lottery type
                boolean hasData = false;
                if (finalPushConfig != null) {
                    if (!TextUtils.isEmpty(finalPushConfig.getAwardKey())
                            && !ArrayWrapper.isNullOrEmpty(finalPushConfig.getConfigs())) {
                        // The search walks configs, then items whose key equals the award key,
                        // then their subitems, looking for a key equal to the type id as a string.
                        // For example, type id 5 matches a subitem key "5".
                        for (BasicData.PushConfigInfo configInfo : finalPushConfig.getConfigs()) {

                            if (ArrayWrapper.isNullOrEmpty(configInfo.getItems())) {
                                continue;
                            }
                            for (BasicData.PushItemConfig itemConfig : configInfo.getItems()) {

                                if (finalPushConfig.getAwardKey().equals(itemConfig.getKey())
                                        && !ArrayWrapper.isNullOrEmpty(itemConfig.getSubitems())) {

                                    for (BasicData.PushItemConfig subItemConfig : itemConfig.getSubitems()) {
                                        if (String.valueOf(lotteryType.getId()).equals(subItemConfig.getKey())) {
                                            hasData = true;
                                            // This break leaves only the subitem loop. The item
                                            // loop keeps going, and the check below then stops the
                                            // config loop.
                                            break;
                                        }
                                    }
                                }
                            }
                            if (hasData) {
                                break;
                            }
                        }
                    }
                }
                if (!hasData) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                }

            }
        }));

        // Child fragments publish JjTypeArgs on the event subject. Setting the holder here re-runs
        // the title and button logic, but the fragment in the container is left as it is.
        subscriptions.add(subject.ofType(JjResultsBaseFragment.JjTypeArgs.class).subscribe(new Action1<JjResultsBaseFragment.JjTypeArgs>() {
            @Override
            public void call(JjResultsBaseFragment.JjTypeArgs jjTypeArgs) {
                lotteryTypeHolder.set(jjTypeArgs.getType());
            }
        }));
        // Another final copy of the same config, captured by the right-button click handler.
        final BasicData.PushConfig pushConfig1 = pushConfig;
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Repeats the award key and configs guard, so a click with no usable config does
                // nothing. The settings title is looked up from the award key.
                if (pushConfig1 != null) {
                    if (!TextUtils.isEmpty(pushConfig1.getAwardKey())
                            && !ArrayWrapper.isNullOrEmpty(pushConfig1.getConfigs())) {
                        String title = pushConfig1.getConfigTitle(pushConfig1.getAwardKey());
                        startActivity(ServiceLocator.get(IntentFactory.class).openPushItemSettings(title, pushConfig1.getAwardKey()));
                    }
                }
            }
        }));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreation restores the last shown type instead of the intent type or
        // Jczq.
        outState.putParcelable(KEY_LOTTERY_TYPE, this.lotteryTypeHolder.get());
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are released before super.onDestroy, so no click or bus callback reaches a
        // finishing activity.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Toto9 and Toto14 share one fragment. A type with no case leaves
     * the fragment null, and the container keeps what it shows.
     */
    private void loadFragment(LotteryType type, Integer defaultIssueId) {
        BaseLotteryFragment fragment = null;
        switch (type) {
            case Toto9:
            case Toto14:
                fragment = Toto14PagerFragment.newInstance();
                break;
            case Toto6:
                fragment = Toto6PagerFragment.newInstance();
                break;
            case Jczq:
                fragment = JczqResultsFragment.newInstance();
                break;
            case Jclq:
                fragment = JclqResultsFragment.newInstance();
                break;
            case Bjdc:
                fragment = BjdcResultListFragment.create();
                break;
            case Goal4:
                fragment = Goal4ResultsListFragment.newInstance();
                break;
            case SuperLotto:
                fragment = SuperLottoPagerFragment.newInstance();
                break;
            case Fc3D:
                fragment = Fc3dResultsListFragment.newInstance();
                break;
            case Gd11C5:
                fragment = Gd11c5ResultsFragment.newInstance();
                break;
            case Fast3:
                fragment = Fast3ResultsFragment.newInstance();
                break;
            case SevenStar:
                fragment = SevenStarPagerFragment.newInstance();
                break;
            case Pl3:
                fragment = Pl3ResultsListFragment.newInstance();
                break;
            case Pl5:
                fragment = Pl5ResultsListFragment.newInstance();
                break;
            case MuchHappy:
                fragment = MuchHappyResultsFragment.newInstance();
                break;
            case HappyPoker3:
                fragment = HappyPoker3ResultsFragment.newInstance();
                break;
            case DcBall:
                fragment = DcBallResultListFragment.create();
                break;
            case JcRank:
                fragment = JcRankResultsFragment.newInstance();
                break;
        }

        // Arguments are attached only when an issue id is given; otherwise the fragment is built
        // without any.
        if (fragment != null) {
            if (defaultIssueId != null) {
                Bundle args = new Bundle();
                args.putInt(KEY_ISSUE_ID, defaultIssueId);
                fragment.setArguments(args);
            }
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // for example when an action sheet pick lands late, instead of throwing
            // IllegalStateException. The cost is that such a transaction may not survive a
            // recreation.
            getSupportFragmentManager().beginTransaction().replace(ResultResources.Id.results_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (DIALOG_TAG_RESULT_LOTTERY_TYPE.equals(dialog.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                dialog.dismiss();
                // The key of the picked action sheet item must be a LotteryType; any other key
                // type fails this cast.
                LotteryType newType = (LotteryType) ((ActionSheetResult) event).getItem().getKey();
                LotteryType oldType = this.lotteryTypeHolder.get();
                // Types are compared by id. Picking the type already shown returns after
                // dismissing the dialog, so the current fragment and its state are kept.
                if (oldType.getId() == newType.getId()) {
                    return;
                }
                this.lotteryTypeHolder.set(newType);
                // A type chosen from the sheet always loads without a default issue id.
                loadFragment(this.lotteryTypeHolder.get(), null);
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    /**
     * Loads the shared rotate animation and makes it restart from the beginning forever, until the
     * view's animation is cleared.
     */
    private void startRotateAnimation(View view) {

        Animation animation = AnimationUtils.loadAnimation(this, ResultResources.Anim.core_rotate_animation);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        view.startAnimation(animation);

    }

}
