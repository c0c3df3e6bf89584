/*
 * Main screen with a bottom tab bar built from the TabConfig entries a subclass supplies, with
 * server-provided channel logos where available. The selected tab lives in tabSubject: tab clicks,
 * onNewIntent and rebuildTabs each set a TabState. A replayed subscription then applies it: it
 * marks the selection, loads logos, sets dark or light colors, swaps the content fragment and
 * shows the force-update banner. The tabs are rebuilt each time the store-review flag, observed
 * between onStart and onStop, changes, and every rebuild selects the initial tab. finish() only
 * shows an exit confirmation, and just that dialog's OK button closes the activity through
 * finishActivity.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ArrayUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog.ConfirmDialogBuilder;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.GeneralDataHolder;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.ForceUpdate;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.main.R;
import com.bratavik.lottery.push.PushBootstrap;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;

public abstract class ClassicBaseMainActivity extends BaseMainActivity {

    private static final String keyPrefix = ClassicBaseMainActivity.class.getSimpleName() + "_";
    /**
     * Tag of the exit dialog. It is prefixed with the class's simple name so onEvent can tell this
     * dialog from others.
     */
    private static final String exitDialogTag = keyPrefix + "EXIT";

    /**
     * Last fallback in getDefaultChannel, used when there is neither a server default index nor
     * review mode.
     */
    private static final ChannelType DEFAULT_CHANNEL = ChannelType.Lottery;

    /**
     * Store-review flag subscription, created in onStart and ended in onStop.
     */
    private Subscription coreSubscription;

    /**
     * get tab configs
     */
    protected abstract TabConfig[] getTabConfigs();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab's channel id under KEY_TAB_ITEM, only when a tab with a channel
        // type is selected.
        if (tabSubject != null && tabSubject.get() != null && tabSubject.get().getChannelType() != null) {
            outState.putInt("KEY_TAB_ITEM", tabSubject.get().getChannelType().getId());
        }
    }

    /**
     * Holds the tabSubject subscription. onCreate replaces it with a fresh instance, and onDestroy
     * unsubscribes it.
     */
    private CompositeSubscription activitySubscription = new CompositeSubscription();
    private LinearLayout menuLayout;
    private ValueSubject<TabState> tabSubject = ValueSubject.create();
    /**
     * Inflated tab views keyed by channel type. rebuildTabs fills it, and applyTab and the badge
     * updates read it; a channel with no entry is silently skipped.
     */
    private Map<ChannelType, View> tabViews = new HashMap<>();
    /**
     * Whether the logged-in user has unread messages; its value decides the badge on the Mine tab.
     */
    private ValueSubject<Boolean> newMessageSubject = ValueSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        CompositeSubscription subscriptions = this.activitySubscription = new CompositeSubscription();
        menuLayout = (LinearLayout) findViewById(R.id.main_menu);
        View menuDivider = findViewById(R.id.main_menu_divider);
        View forceUpdateLayout = findViewById(R.id.main_force_update_container);
        // notifyMineBadge is static, so it receives the badge update as this action instead of
        // through the activity.
        Action2<ChannelType, Integer> updateBadge = this::updateNewsBadge;
        // Each user-info change recomputes the unread flag, and the next subscription turns that
        // flag into the Mine badge.
        UserLoginManager.getInstance().getUserInfoChanges().compose(this.bindUntilDestroyView())
                .subscribe(this::updateMessageBadge);
        this.newMessageSubject.replayLast()
                .compose(this.bindUntilDestroyView())
                .subscribe(hasNewMessage -> notifyMineBadge(updateBadge, hasNewMessage));
        // Applies each new TabState, and the latest one on subscribing. The divider and banner
        // views are captured here and passed to applyTab on every call.
        subscriptions.add(this.tabSubject.replayLast().subscribe(tabState -> this.applyTab(menuDivider, forceUpdateLayout, tabState)));
    }

    private void updateNewsBadge(ChannelType channelType, Integer visible) {
        View view = this.tabViews.get(channelType);
        if (view == null) return;
        // visible is a View visibility constant such as VISIBLE or GONE, not a count.
        view.findViewById(R.id.main_tab_item_news).setVisibility(visible);
    }

    private void updateMessageBadge(UserInfo info) {
        // A null user, a null count or a count of zero all mean no new messages; a count of 3
        // gives true.
        boolean hasNewMessage = info != null &&
                info.getHasNewMessageCount() != null &&
                info.getHasNewMessageCount() > 0;
        this.newMessageSubject.set(hasNewMessage);
    }

    private static void notifyMineBadge(Action2<ChannelType, Integer> updateBadge, Boolean hasNewMessage) {
        updateBadge.call(ChannelType.Mine, hasNewMessage ? View.VISIBLE : View.GONE);
    }

    private void applyTab(View menuDivider, View forceUpdateLayout, TabState tab) {
        // A tab whose channel type has no TabConfig is ignored entirely, and the current fragment
        // and colors stay as they are.
        if (tab == null) return;
        TabConfig[] items = getTabConfigs();
        TabConfig item = ArrayUtil.first(items, v -> equalsType(tab, v));
        if (item == null) return;

        // Loops over every channel type, not just the configs, so every inflated tab view gets its
        // selected state; types with no view are skipped.
        for (ChannelType channelType : ChannelType.values()) {
            View view = this.tabViews.get(channelType);
            if (view != null) {
                view.setSelected(channelType.equals(tab.getChannelType()));
                final TabConfig tabConfig = ArrayUtil.first(items, config -> equals(channelType, config));
                // Remote logos replace the icon only when the config has a channel with both logo
                // URLs; otherwise the icon set by rebuildTabs stays. The placeholder also serves
                // as the error image.
                if (null != tabConfig
                        && null != tabConfig.getChannel()
                        && !TextUtils.isEmpty(tabConfig.getChannel().getSelectedLogoUrl())
                        && !TextUtils.isEmpty(tabConfig.getChannel().getUnselectedLogoUrl())
                        ) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.main_tab_item_icon);
                    if (channelType.equals(tab.getChannelType())) {
                        ImageLoaders.load(imageView, tabConfig.getChannel().getSelectedLogoUrl(),
                                tabConfig.getSelectedPlaceholder(), tabConfig.getSelectedPlaceholder());
                    } else {
                        ImageLoaders.load(imageView, tabConfig.getChannel().getUnselectedLogoUrl(),
                                tabConfig.getUnselectedPlaceholder(), tabConfig.getUnselectedPlaceholder());
                    }
                }
            }
        }

        // The channel's own dark flag wins when the server set one; without it, only the Guess tab
        // is dark. For example, a Guess tab whose channel says dark=false is drawn light.
        boolean isDark = false;
        if (tab.getChannel() == null || tab.getChannel().getDark() == null) {
            if (tab.getChannelType() == ChannelType.Guess) {
                isDark = true;
            }
        } else {
            isDark = tab.getChannel().getDark();
        }
        if (isDark) {
            menuDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.core_guess_separator));
        } else {
            menuDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.core_separator));
        }
        if (isDark) {
            menuLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.core_black));
        } else {
            menuLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.core_footer_bg));
        }
        // Creates a new instance of the tab's fragment class every time, even when the same tab is
        // chosen again, with the TabState arguments, which may be null.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_real_tab_content, Fragment.instantiate(this, item.getFragmentClass().getName(), tab.getArguments())).commitAllowingStateLoss();
        applyForceUpdate(forceUpdateLayout, tab.getChannelType());
    }

    /**
     * The reference comparison first lets two null channel types count as equal; equals then
     * covers the non-null case.
     */
    private static Boolean equalsType(TabState tab, TabConfig config) {
        return config.getChannelType() == tab.getChannelType()
                || (config.getChannelType() != null && config.getChannelType().equals(tab.getChannelType()));
    }

    /**
     * Same comparison as equalsType, but against a bare channel type.
     */
    private static Boolean equals(ChannelType channel, TabConfig config) {
        return config.getChannelType() == channel
                || (config.getChannelType() != null && config.getChannelType().equals(channel));
    }

    private BasicData.AppMainChannel findMainChannel(ChannelType channel) {
        if (ArrayWrapper.isNullOrEmpty(getChannels())) return null;
        // First server channel whose code equals the channel type's id, or null when there are no
        // channels or no match.
        return getChannels().firstMatch(v -> matches(channel, v));
    }

    private static Boolean matches(ChannelType channel, BasicData.AppMainChannel config) {
        return config.getCode() == channel.getId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent replaces the old one so later getIntent calls see it. An intent without
        // KEY_TAB_ITEM, or with an id that resolves to no channel type, leaves the tab unchanged.
        if (!intent.hasExtra("KEY_TAB_ITEM")) return;
        ChannelType channelType = ChannelType.getChannelType(getIntent().getIntExtra("KEY_TAB_ITEM", -1));
        if (channelType == null) return;
        int lotteryType = getIntent().getIntExtra("LOTTERY_TYPE", -1);
        int bettingType = getIntent().getIntExtra("TYPE", -1);
        Bundle arguments = new Bundle();
        // -1 marks an absent extra, so only real values become fragment arguments.
        if (lotteryType != -1) {
            arguments.putInt("LOTTERY_TYPE", lotteryType);
        }
        if (bettingType != -1) {
            arguments.putInt("TYPE", bettingType);
        }
        BasicData.AppMainChannel channel = findMainChannel(channelType);
        // A server channel with a URL turns the tab into a web page, and its web arguments replace
        // the lottery and betting type arguments.
        if (null != channel && !TextUtils.isEmpty(channel.getUrl())) {
            arguments = WebFragment.newArguments(channel.getUrl());
        }
        // Setting the subject runs applyTab through the subscription made in onCreate.
        this.tabSubject.set(new TabState(channelType, arguments, channel));
    }

    private boolean isForceUpdateTarget(ForceUpdate.Target target, ChannelType channelType) {
        if (target == null || TextUtils.isEmpty(target.getTargetName()) || channelType == null)
            return false;

        // Maps a server target name to one channel type, and names not listed match nothing.
        // LotteryResult matches only while lottery results are enabled; otherwise it falls through
        // to false.
        switch (target.getTargetName()) {
            case "RecommendMain":
                return channelType.equals(ChannelType.Recommend);
            case "LiveScore":
                return channelType.equals(ChannelType.Score);
            case "Mine":
                return channelType.equals(ChannelType.Mine);
            case "LotteryMain":
                return channelType.equals(ChannelType.Lottery);
            case "GuessMain":
                return channelType.equals(ChannelType.Guess);
            case "LotteryResult":
                if (AppEnvironment.isLotteryResultEnabled()) {
                    return channelType.equals(ChannelType.Result);
                }
        }
        return false;

    }

    /**
     * 强制更新的处理
     */
    private void applyForceUpdate(View forceUpdateLayout, ChannelType channelType) {
        if (forceUpdateLayout == null)
            return;
        // The banner is hidden first and shown only for the first target that matches the current
        // tab. Missing force-update data, or no channel type, keeps it hidden.
        if (channelType != null
                && GeneralDataHolder.getInstance().get() != null
                && GeneralDataHolder.getInstance().get().getForceUpdate() != null
                && !ArrayWrapper.isNullOrEmpty(GeneralDataHolder.getInstance().get().getForceUpdate().getTargets())) {

            ForceUpdate forceUpdateInfo = GeneralDataHolder.getInstance().get().getForceUpdate();
            forceUpdateLayout.setVisibility(View.GONE);
            for (ForceUpdate.Target target : forceUpdateInfo.getTargets()) {
                if (!isForceUpdateTarget(target, channelType)) continue;
                forceUpdateLayout.setVisibility(View.VISIBLE);

                // An empty tip keeps whatever text the view already shows.
                if (!TextUtils.isEmpty(target.getTips())) {
                    ((TextView) findViewById(R.id.main_update_tips)).setText(target.getTips());
                }
                // The OK button opens the update URL of the whole force-update info, not one per
                // target.
                findViewById(R.id.main_update_ok).setOnClickListener(view -> openUpdateUrl(forceUpdateInfo, view));
                break;
            }
        } else {
            forceUpdateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 打开更新地址
     */
    private void openUpdateUrl(ForceUpdate forceUpdate, View v) {
        // An empty URL makes the button do nothing. Otherwise ACTION_VIEW hands the URI to
        // whichever app handles it.
        if (!TextUtils.isEmpty(forceUpdate.getUpdateUrl())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse(forceUpdate.getUpdateUrl());
            intent.setData(contentUrl);
            startActivity(intent);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    /**
     * Last seen store-review flag. It is null until the first emission, so the first value always
     * rebuilds the tabs.
     */
    private Boolean uiModeFlag = null;

    @Override
    public void onStart() {
        super.onStart();
        // Delivered on the main thread, because onFlagChanged rebuilds views; errors are only
        // printed.
        coreSubscription = AppEnvironment.observeStoreReview()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFlagChanged, Throwable::printStackTrace);
    }

    private void onFlagChanged(Boolean flag) {
        // A changed flag rebuilds the tabs, because getMainChannelConfig reads a different config
        // in review mode.
        if (uiModeFlag != flag) {
            uiModeFlag = flag;
            rebuildTabs();
        }
    }

    @Override
    public void onStop() {
        // Ends the review-flag subscription paired with onStart, so no rebuild runs while the
        // activity is stopped.
        if (coreSubscription != null && !coreSubscription.isUnsubscribed()) {
            coreSubscription.unsubscribe();
        }
        super.onStop();
    }

    @Override
    public void finish() {
        // Every call to finish only shows the exit confirmation built from the app name; the
        // activity actually closes through finishActivity.
        CharSequence message = String.format(getString(R.string.core_exit_reminder), AppEnvironment.getAppName());
        ConfirmDialogBuilder.builder().setMessage(message).addCancelButton().addOkButton().create().show(getSupportFragmentManager(), exitDialogTag);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the superclass teardown stops applyTab from running after this
        // point.
        this.activitySubscription.unsubscribe();
        super.onDestroy();
        PushBootstrap.init(this);
    }

    public void finishActivity() {
        // Calls the superclass finish directly, skipping the confirmation in the overridden
        // finish.
        super.finish();
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (exitDialogTag.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                // Only the button whose id is Integer.MAX_VALUE dismisses the dialog and closes
                // the activity. Other events for this dialog are dropped rather than passed to the
                // superclass.
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId()) {
                    dialog.dismiss();
                    finishActivity();
                }
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    private void rebuildTabs() {
        // Removes every old tab view, inflates one per config, then selects the initial tab.
        this.menuLayout.removeAllViews();
        TabConfig[] tabConfigs = getTabConfigs();
        for (TabConfig item : tabConfigs) {
            View view = LayoutInflater.from(this.menuLayout.getContext()).inflate(R.layout.main_tab_item, null);
            ImageView iconView = (ImageView) view.findViewById(R.id.main_tab_item_icon);
            // Remote logos are used only when server channels exist and this config has both logo
            // URLs. Otherwise the local icon is used, and a config without one is skipped
            // entirely: no view, no click handler, no map entry.
            if (ArrayWrapper.isNullOrEmpty(getChannels()) || null == item.getChannel()
                    || TextUtils.isEmpty(item.getChannel().getSelectedLogoUrl())
                    || TextUtils.isEmpty(item.getChannel().getUnselectedLogoUrl())
                    ) {
                if (null != item.getIconRes()) {
                    iconView.setImageResource(item.getIconRes());
                } else {
                    continue;
                }
            } else {
                ImageLoaders.load(iconView, item.getChannel().getUnselectedLogoUrl(), item.getUnselectedPlaceholder(), item.getUnselectedPlaceholder());
            }
            view.setOnClickListener(v -> onTabClicked(item, v));
            // A later config with the same channel type replaces the earlier view in the map.
            this.tabViews.put(item.getChannelType(), view);
            // Zero width with weight 1 spreads the tabs evenly across the bar.
            this.menuLayout.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Reselects a tab after every rebuild. The intent's tab applies only on the first rebuild,
        // and the default channel after that.
        tabSubject.set(createInitialTabState());
    }

    private void onTabClicked(TabConfig item, View v) {
        // A channel URL opens the tab as a web page; otherwise the fragment gets null arguments.
        this.tabSubject.set(new TabState(item.getChannelType(), item.getChannel() != null && !TextUtils.isEmpty(item.getChannel().getUrl()) ? WebFragment.newArguments(item.getChannel().getUrl()) : null, item.getChannel()));
    }

    protected BasicData.AppMainChannelConfig getMainChannelConfig() {
        // Review mode reads the review channel config instead of the normal one.
        if (AppEnvironment.isStoreReviewNow()) {
            return getReviewMainChannelConfig();
        } else {
            // Missing base data or app config gives null, which callers treat as no server
            // channels.
            return BaseDataManager.getInstance().getData() != null &&
                    BaseDataManager.getInstance().getData().getAppConfig() != null ?
                    BaseDataManager.getInstance().getData().getAppConfig().getAppMainChannel() : null;
        }
    }

    protected BasicData.AppMainChannelConfig getReviewMainChannelConfig() {
        return BaseDataManager.getInstance().getData() != null &&
                BaseDataManager.getInstance().getData().getAppConfig() != null ?
                BaseDataManager.getInstance().getData().getAppConfig().getAppReviewMainChannel() : null;
    }

    /**
     * Null when no config is available; callers check this with ArrayWrapper.isNullOrEmpty.
     */
    protected ArrayWrapper<BasicData.AppMainChannel> getChannels() {
        BasicData.AppMainChannelConfig channelConfig = getMainChannelConfig();
        return channelConfig == null ? null : channelConfig.getChannels();
    }

    private Integer getDefaultIndex() {
        BasicData.AppMainChannelConfig config = getMainChannelConfig();
        return config == null ? null : config.getDefaultIndex();
    }

    /**
     * 返回默认通道
     * 优先级由高到低:
     * 1.服务端配置
     * 2.审核模式下的首选通道
     * 3.默认通道
     */
    protected ChannelType getDefaultChannel() {
        // A server default index picks a tab config by position; for example, index 2 selects the
        // third config's channel type. Without an index, review mode prefers a Lottery tab, else
        // the first config, and normal mode uses DEFAULT_CHANNEL.
        Integer defaultIndex = getDefaultIndex();
        if (defaultIndex != null) {
            return getTabConfigs()[defaultIndex].getChannelType();
        } else {
            if (AppEnvironment.isStoreReviewNow()) {
                TabConfig[] tabConfigs = getTabConfigs();
                if (ArrayUtil.contains(tabConfigs, v -> isLotteryTab(v))) {
                    return ChannelType.Lottery;
                } else {
                    return tabConfigs[0].getChannelType();
                }
            } else {
                return DEFAULT_CHANNEL;
            }
        }
    }

    private static Boolean isLotteryTab(TabConfig v) {
        return v.getChannelType() == ChannelType.Lottery;
    }

    /**
     * Limits the intent extras to the first tab rebuild; later rebuilds start from the default
     * channel.
     */
    private boolean isFirstLaunch = true;

    private TabState createInitialTabState() {
        ChannelType channelType = null;
        Bundle arguments = null;
        if (isFirstLaunch) {
            isFirstLaunch = false;
            // When the extra resolves to null, the default channel is used below, but the type
            // extras collected here are still kept.
            channelType = ChannelType.getChannelType(getIntent().getIntExtra("KEY_TAB_ITEM", -1));
            int lotteryType = getIntent().getIntExtra("LOTTERY_TYPE", -1);
            int bettingType = getIntent().getIntExtra("TYPE", -1);
            arguments = new Bundle();
            if (lotteryType != -1) {
                arguments.putInt("LOTTERY_TYPE", lotteryType);
            }
            if (bettingType != -1) {
                arguments.putInt("TYPE", bettingType);
            }
        }
        channelType = channelType == null ? getDefaultChannel() : channelType;
        BasicData.AppMainChannel channel = findMainChannel(channelType);
        // As in onNewIntent, a channel URL replaces the type extras with web arguments.
        if (null != channel && !TextUtils.isEmpty(channel.getUrl())) {
            arguments = WebFragment.newArguments(channel.getUrl());
        }
        return new TabState(channelType, arguments, channel);
    }

    /**
     * Immutable snapshot of the selected tab: its channel type, the fragment arguments and the
     * matching server channel, where the last two may be null.
     */
    private static class TabState {
        private final ChannelType channelType;
        private final Bundle arguments;
        private final BasicData.AppMainChannel channel;

        private TabState(ChannelType channelType, Bundle arguments, BasicData.AppMainChannel channel) {
            this.channelType = channelType;
            this.arguments = arguments;
            this.channel = channel;
        }

        private ChannelType getChannelType() {
            return this.channelType;
        }

        private Bundle getArguments() {
            return this.arguments;
        }

        public BasicData.AppMainChannel getChannel() {
            return channel;
        }
    }

    /**
     * Describes one tab for a subclass to supply. The icon, channel and placeholders may be null,
     * and a config with no icon and no usable remote logos gets no tab view.
     */
    public static final class TabConfig {
        private final ChannelType channelType;
        private final Class<? extends Fragment> fragmentClass;
        private final Integer iconRes;
        private final BasicData.AppMainChannel channel;
        private final Integer selectedPlaceholder;
        private final Integer unselectedPlaceholder;

        public TabConfig(ChannelType channelType, Class<? extends Fragment> fragmentClass, int iconRes) {
            // Three-argument form: a local icon only, with no server channel or placeholders.
            this(channelType, fragmentClass, iconRes, null, null, null);
        }

        public TabConfig(ChannelType channelType, Class<? extends Fragment> fragmentClass, @DrawableRes Integer iconRes, BasicData.AppMainChannel channel,
        @DrawableRes Integer selectedPlaceholder, @DrawableRes Integer unselectedPlaceholder) {
            this.channelType = channelType;
            this.fragmentClass = fragmentClass;
            this.iconRes = iconRes;
            this.channel = channel;
            this.selectedPlaceholder = selectedPlaceholder;
            this.unselectedPlaceholder = unselectedPlaceholder;
        }

        private ChannelType getChannelType() {
            return this.channelType;
        }

        private Integer getIconRes() {
            return this.iconRes;
        }

        private Class<? extends Fragment> getFragmentClass() {
            return this.fragmentClass;
        }

        public BasicData.AppMainChannel getChannel() {
            return channel;
        }

        public Integer getSelectedPlaceholder() {
            return selectedPlaceholder;
        }

        public Integer getUnselectedPlaceholder() {
            return unselectedPlaceholder;
        }
    }
}
