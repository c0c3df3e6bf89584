/*
 * Drives the main settings screen. Its rows open push, score reminder, about and share screens; a
 * cache size display has a clear action; a version check runs from its own row; and hidden tap
 * counters open debug pages. Click streams from the rows are subscribed in onViewCreated and
 * collected into one CompositeSubscription, which onDestroyView unsubscribes. The version request
 * runs through versionSubscription. Its progress flows through stateReference into
 * renderVersionState, while its result goes to showVersionInfo or showVersionError.
 */
package com.bratavik.lottery.setting.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.android.ui.update.VersionChecker;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CacheUtil;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.popup.VersionInfoMapper;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.widgets.dialogs.VersionUpdateDialog;
import com.bratavik.lottery.setting.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class SettingMainFragment extends BaseLotteryFragment {

    private static final String SHARE_TAG = "SHARE";

    /**
     * Holds at most one version request; setting a new one unsubscribes the previous, so repeated
     * taps don't stack requests.
     */
    final SerialSubscription versionSubscription = new SerialSubscription();

    /**
     * Starts as the empty subscription, so onDestroyView can unsubscribe it even before
     * onViewCreated has run.
     */
    private Subscription compositeSubscription = Subscriptions.empty();

    /**
     * Tracks the version request's state: checkVersion lifts its operator onto the request, and
     * the view renders what replayLast emits.
     */
    private final State.Reference stateReference = State.Reference.create();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_main_setting, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View pushSetting = view.findViewById(R.id.setting_help_and_setting_push_setting);
        final View scoreRemindSetting = view.findViewById(R.id.setting_help_and_setting_score_remind_setting);
        final InfoDisplayRegionView checkVersion = (InfoDisplayRegionView) view.findViewById(R.id.setting_help_and_setting_check_version);
        final InfoDisplayRegionView clearCache = (InfoDisplayRegionView) view.findViewById(R.id.setting_help_and_setting_clear_cache);
        final View share = view.findViewById(R.id.setting_help_and_setting_share);
        final TextView about = (TextView) view.findViewById(R.id.setting_help_and_setting_about);
        final View pushDebug = view.findViewById(R.id.setting_main_setting_push_debug);
        final View debugUrlSet = view.findViewById(R.id.setting_main_setting_debug_url_set);
        // A new composite is made each time the view is built. Clearing versionSubscription's
        // current request is added so tearing the view down also cancels an in-flight version check.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        this.compositeSubscription = compositeSubscription;
        compositeSubscription.add(Subscriptions.create(() -> versionSubscription.set(Subscriptions.empty())));

        // The push entry is hidden during store review and whenever base data or its push config
        // is missing, which is also the case in which PushSettingFragment builds nothing.
        pushSetting.setVisibility(AppEnvironment.isStoreReviewNow() ? View.GONE
                : (BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getPushConfig() == null ? View.GONE : View.VISIBLE));

        checkVersion.setInfo(String.format(getString(R.string.core_version_current), AppEnvironment.getAppInfo().getVersionName()));
        String cacheSize = CacheUtil.getCacheSize(AppEnvironment.getContext().getApplicationContext());
        // A size reported as exactly 0KB shows the cleared text instead of a formatted size.
        if (cacheSize.equals("0KB")) {
            clearCache.setInfo(getString(R.string.setting_cache_clear));
        } else {
            clearCache.setInfo(String.format(getString(R.string.setting_cache_current), cacheSize));
        }

        if (AppEnvironment.isDebuggable()) {
            // three taps on the hidden view open the debug page
            RxView.clicks(debugUrlSet).map(new Func1<Void, Integer>() {
                @Override
                public Integer call(Void aVoid) {
                    return 1;
                }
            }).buffer(3).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Integer>>() {
                @Override
                public void call(List<Integer> integers) {
                    // buffer(3) emits a list on every third tap; the size check ignores a shorter
                    // final buffer emitted when the stream completes.
                    if (integers == null || integers.size() < 3) {
                        return;
                    }
                    startActivity(ServiceLocator.get(IntentFactory.class).openDebugSettings());
                }
            });
        }

        // eight taps on the hidden view open the push debug page
        compositeSubscription.add(RxView.clicks(pushDebug).map(new Func1<Void, Integer>() {
            @Override
            public Integer call(Void aVoid) {
                return 1;
            }
        }).buffer(8).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Integer>>() {
            @Override
            public void call(List<Integer> integers) {
                // The same guard applies to the eight-tap buffer.
                if (integers == null || integers.size() < 8) {
                    return;
                }
                startActivity(ServiceLocator.get(IntentFactory.class).openPushDebugInfo());
            }
        }));

        compositeSubscription.add(RxView.clicks(scoreRemindSetting).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                startActivity(ServiceLocator.get(IntentFactory.class).openScoreRemindSettings());
            }
        }));


        compositeSubscription.add(RxView.clicks(pushSetting).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                // 推送设置
                startPage(getString(R.string.setting_push_setting), PushSettingFragment.class);
            }
        }));

        // Version states are rendered into the check-version row for as long as the view lives.
        compositeSubscription.add(stateReference.replayLast().subscribe(state -> renderVersionState(checkVersion, state)));

        // A plain click listener, so each tap starts a new request that replaces the previous one.
        checkVersion.setOnClickListener(v -> checkVersion(checkVersion, v));

        compositeSubscription.add(RxView.clicks(clearCache).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clears with an empty array argument, then recomputes the size so the row shows
                // the result of the clear.
                CacheUtil.clearAll(AppEnvironment.getContext().getApplicationContext(), new String[0]);
                String cacheSize = CacheUtil.getCacheSize(AppEnvironment.getContext().getApplicationContext());
                if (cacheSize.equals("0KB")) {
                    clearCache.setInfo(getString(R.string.setting_cache_clear));
                } else {
                    clearCache.setInfo(String.format(getString(R.string.setting_cache_current), cacheSize));
                }
                showMessage("清理缓存完成");
            }
        }));

        compositeSubscription.add(RxView.clicks(share).subscribe(aVoid -> showShareDialog(aVoid)));

        compositeSubscription.add(RxView.clicks(about).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 关于
                startActivity(ServiceLocator.get(IntentFactory.class).openAboutPage());
            }
        }));

        // Casts the host to BaseActivity, so this fragment must be hosted by one.
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }


    private void renderVersionState(InfoDisplayRegionView checkVersion, State state) {
        // Only PENDING and FAILED change the text; any other state leaves whatever showVersionInfo
        // or showVersionError wrote.
        switch (state) {
            case PENDING: {
                checkVersion.setInfo(getString(com.bratavik.lottery.member.R.string.core_version_loading));
                break;
            }
            case FAILED: {
                checkVersion.setInfo(getString(com.bratavik.lottery.member.R.string.core_err_version_load_failed));
                break;
            }
        }
    }

    private void checkVersion(InfoDisplayRegionView checkVersion, View source) {
        // Dims the info text while loading; showCurrentVersion restores the primary color on both
        // success and error.
        checkVersion.setInfoColor(ContextCompat.getColor(getActivity(), com.bratavik.lottery.member.R.color.core_text_tertiary));
        versionSubscription.set(VersionRequest.create().asBodyObservable().lift(stateReference.<VersionInfo>operator())
                .subscribe(version -> showVersionInfo(checkVersion, version), error -> showVersionError(checkVersion, error)));
    }

    private void showVersionInfo(InfoDisplayRegionView checkVersion, VersionInfo version) {
        RemoteVersionInfo versionInfo = VersionInfoMapper.toRemoteVersionInfo(version);
        showCurrentVersion(checkVersion);
        if (VersionChecker.isUpdateAvailable(versionInfo)) {
            VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.newInstance(version.getReleaseUrl());
            // The update dialog is added only while a fragment manager exists, and
            // commitAllowingStateLoss lets it commit even after state has been saved.
            if (getFragmentManager() != null) {
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(versionUpdateDialog, "VersionUpdateDialogFragment");
                ft.commitAllowingStateLoss();
            }
        } else {
            showMessage("暂无新版本");
        }
    }

    private void showVersionError(InfoDisplayRegionView checkVersion, Throwable error) {
        // The error itself is not shown; the row simply returns to the current version text.
        showCurrentVersion(checkVersion);
    }


    private void showShareDialog(Void aVoid) {
        // Does nothing when the fragment has no fragment manager.
        if (getFragmentManager() != null) {
            ShareHelper.showShareDialog(getFragmentManager(), this, ShareHelper.createShareInfo(), SHARE_TAG);
        }
    }

    private void showCurrentVersion(InfoDisplayRegionView checkVersion) {
        checkVersion.setInfo(String.format(getString(com.bratavik.lottery.member.R.string.core_version_current), AppEnvironment.getAppInfo().getVersionName()));
        checkVersion.setInfoColor(ContextCompat.getColor(getActivity(), com.bratavik.lottery.member.R.color.core_text_primary));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing the composite also runs the action added in onViewCreated, which clears
        // any version request still in flight.
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }

}
