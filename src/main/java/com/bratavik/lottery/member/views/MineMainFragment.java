/*
 * Builds the member's main "mine" page. A MemberMinePresenter is bound as the layout's view model
 * and reports props, which are drawn as a row of icons. Tapping the first info region requests the
 * server version. stateReference tracks that request and drives the loading and failure text, and
 * a successful response either offers an update dialog or shows a message. Hidden multi-tap
 * gestures on dividers open debug pages, and activity results and dialog events go to the
 * presenter before super.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.update.VersionChecker;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.PropInfo;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.popup.VersionInfoMapper;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.imageviews.NetworkImageView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.MemberMinePresenter;
import com.bratavik.lottery.member.binding.MemberMineMainBinding;
import com.bratavik.lottery.member.widgets.dialogs.VersionUpdateDialog;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class MineMainFragment extends BaseLotteryFragment {

    public static UserCenterMenuFragment newMenuFragment() {
        return new UserCenterMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_mine_main, container, false);
        binding = MemberMineMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = MemberMinePresenter.create(this, this::onPropsChanged);
        binding.setViewModel(presenter);

        // The SerialSubscription sits inside a CompositeSubscription registered with the fragment,
        // so a pending version request is held by the fragment's subscriptions. Each new request
        // replaces and unsubscribes the previous one, keeping at most one in flight.
        CompositeSubscription subscriptions = new CompositeSubscription();
        SerialSubscription versionSubscription = new SerialSubscription();
        subscriptions.add(versionSubscription);
        addSubscription(new Subscription[]{subscriptions});

        // Request states produced by the operator lifted in loadVersion arrive here until the view
        // is destroyed.
        stateReference.replayLast().compose(bindUntilDestroyView()).subscribe(this::onStateChanged);

        binding.infoRegionFirst.setOnClickListener(v -> loadVersion(versionSubscription));

        ShareHelper.bindActivityResult((BaseActivity) getActivity());

        // every eighth tap on the first divider opens a hidden page
        RxView.clicks(binding.dividerOne)
                .map(MineMainFragment::countTapsOne)
                .buffer(8)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroyView())
                .subscribe(this::handleTapsOne);
        // The two debug-settings gestures are wired only in debuggable builds, and each needs
        // three taps.
        if (AppEnvironment.isDebuggable()) {
            RxView.clicks(binding.dividerTwo)
                    .map(MineMainFragment::countTapsTwo)
                    .buffer(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilDestroyView())
                    .subscribe(this::handleTapsTwo);
            RxView.clicks(binding.dividerThree)
                    .map(MineMainFragment::countTapsThree)
                    .buffer(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilDestroyView())
                    .subscribe(this::handleTapsThree);
        }

        ShareHelper.bindActivityResult((BaseActivity) getActivity());

    }

    private void onPropsChanged(ArrayWrapper<PropInfo> propInfoArrayWrapper) {
        showProps(propInfoArrayWrapper);
    }

    private void onStateChanged(State state) {
        switch (state) {
            case PENDING:
                binding.infoRegionFirst.setInfo(getString(MemberResources.StringResources.core_version_loading));
                break;
            case FAILED:
                binding.infoRegionFirst.setInfo(getString(MemberResources.StringResources.core_err_version_load_failed));
                break;
            // Other states, including success, leave the text alone; onVersionLoaded and
            // onVersionError restore it through showCurrentVersion.
            default:
                break;
        }

    }

    private MemberMineMainBinding binding;
    private MemberMinePresenter presenter;

    private final State.Reference stateReference = State.Reference.create();

    private void loadVersion(SerialSubscription subscription) {
        // The info text turns tertiary while loading; showCurrentVersion sets it back to primary
        // on success or error.
        binding.infoRegionFirst.setInfoColor(ContextCompat.getColor(getActivity(), MemberResources.Color.core_text_tertiary));

        // Lifting through stateReference.operator() reports this request's progress to the
        // stateReference observed in onViewCreated.
        subscription.set(VersionRequest.create()
                        .asBodyObservable()
                        .lift(stateReference.operator())
                        .subscribe(this::onVersionLoaded, this::onVersionError));
    }

    private void onVersionLoaded(VersionInfo versionInfo) {

        RemoteVersionInfo remoteVersionInfo = VersionInfoMapper.toRemoteVersionInfo(versionInfo);

        showCurrentVersion();

        // When an update exists, the dialog is added in a transaction committed with state loss
        // allowed, so a response arriving after the state is saved doesn't throw. When none
        // exists, a message is shown.
        if(VersionChecker.isUpdateAvailable(remoteVersionInfo)) {
            VersionUpdateDialog dialog = VersionUpdateDialog.newInstance(versionInfo.getReleaseUrl());
            if(getFragmentManager() != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(dialog, "VersionUpdateDialogFragment");
                transaction.commitAllowingStateLoss();
            }
        } else {
            showMessage("暂无新版本");
        }
    }

    private void onVersionError(Throwable throwable) {
        showCurrentVersion();
    }

    private static Integer countTapsOne(Void v) {
        return 1;
    }

    private void handleTapsOne(List<Integer> integers) {
        // Null or short lists are dropped, for example a 5-item remainder, so only a full group of
        // eight opens the push debug info screen.
        if (integers == null || integers.size() < 8)
            return;

        startActivity(ServiceLocator.get(IntentFactory.class).openPushDebugInfo());
    }

    private static Integer countTapsTwo(Void v) {
        return 1;
    }

    private void handleTapsTwo(List<Integer> integers) {
        // The same rule applies with groups of three, and a full group opens debug settings.
        if (integers == null || integers.size() < 3)
            return;

        startActivity(ServiceLocator.get(IntentFactory.class).openDebugSettings());
    }


    private static Integer countTapsThree(Void v) {
        return 1;
    }

    private void handleTapsThree(List<Integer> integers) {
        // This matches handleTapsTwo but is fed by dividerThree.
        if (integers == null || integers.size() < 3)
            return;

        startActivity(ServiceLocator.get(IntentFactory.class).openDebugSettings());
    }

    private void showCurrentVersion() {
        // Fills the version format string with the installed version name.
        binding.infoRegionFirst.setInfo(String.format(getString(MemberResources.StringResources.core_version_current), AppEnvironment.getAppInfo().getVersionName()));
        binding.infoRegionFirst.setInfoColor(ContextCompat.getColor(getActivity(), MemberResources.Color.core_text_primary));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets first claim on results; super sees only those it returns false for.
        if (presenter.handleActivityResult(requestCode, resultCode, data))
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(DialogFragment f, BaseDialogFragment.Event event) {
        if (presenter.onDialogAction(f, event))
            return;
        super.onEvent(f, event);
    }



    private void showProps(ArrayWrapper<PropInfo> propInfoArrayWrapper) {
        int layoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        int layoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Clearing first makes each presenter callback replace the row instead of appending to it.
        // A null or empty list leaves the row empty.
        binding.menuContainer.removeAllViews();

        if (ArrayWrapper.isNullOrEmpty(propInfoArrayWrapper)) {
            return;
        }

        for (PropInfo propInfo : propInfoArrayWrapper) {
            View view = createPropView(propInfo);

            LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
            // Each icon gets a left margin of core_spa_small, which also offsets the first icon
            // from the container edge.
            buttonParam.setMargins(getResources().getDimensionPixelSize(MemberResources.Dimen.core_spa_small), 0, 0, 0);
            binding.menuContainer.addView(view, buttonParam);
        }
    }

    private View createPropView(PropInfo propInfo) {
        // A vertically centered wrapper holds a NetworkImageView that loads the prop's icon URL,
        // sized core_spa_large in width and height.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        NetworkImageView networkImageView = new NetworkImageView(getContext());
        networkImageView.setImageUrl(propInfo.getIcoUrl());
        linearLayout.addView(networkImageView, new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(MemberResources.Dimen.core_spa_large),
                getResources().getDimensionPixelSize(MemberResources.Dimen.core_spa_large)
        ));
        return linearLayout;
    }
}
