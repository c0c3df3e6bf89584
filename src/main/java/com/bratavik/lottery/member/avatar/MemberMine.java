/*
 * Presenter for the member "mine" screen: it exposes click handlers and observable display fields
 * for the view to bind, and fills the display fields from two streams subscribed in the
 * constructor, user info changes and the recommend part of the base data. Each click field
 * forwards to a private handler that either starts an activity built by the IntentFactory from
 * ServiceLocator or opens an in-app page. The customer service entry shows an action sheet under a
 * fixed tag, and the host routes the later selection back through onDialogItemSelected, which
 * matches that tag before acting. Instances can only be made through the static create factory.
 */
package com.bratavik.lottery.member.avatar;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.CustomerServiceType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.StatefulPresenter;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.MessageListFragment;
import com.bratavik.lottery.member.views.MineFilesFragment;
import com.bratavik.lottery.member.views.MineMainFragment;
import com.bratavik.lottery.member.views.PhoneServiceFragment;

public class MemberMine extends StatefulPresenter {
    /**
     * Used when the user info has no frozen amount; a balance of 12.5 formats as "余额：12.50元".
     */
    private final String balanceFormat = "余额：%.2f元";

    /**
     * Two-line variant with indexed arguments, used when a frozen amount is present; balance 100.5
     * and frozen 20 give "余额：100.50元" and then "冻结：20.00元" on the next line.
     */
    private final String balanceFrozenFormat = "余额：%1$.2f元\n冻结：%2$.2f元";

    /**
     * Every click field below wraps a lambda that forwards to a private on...Click handler, and
     * none of those handlers reads the clicked view.
     */
    public final LifecycleField<View.OnClickListener> rechargeItem = LifecycleField.<View.OnClickListener>of(view -> onRechargeClick(view));

    public final LifecycleField<View.OnClickListener> withdrawItem = LifecycleField.<View.OnClickListener>of(view -> onWithdrawClick(view));

    public final LifecycleField<View.OnClickListener> filesItem = LifecycleField.<View.OnClickListener>of(view -> onFilesClick(view));

    public final LifecycleField<View.OnClickListener> betsItem = LifecycleField.<View.OnClickListener>of(view -> onBetsClick(view));

    public final LifecycleField<View.OnClickListener> drawingItem = LifecycleField.<View.OnClickListener>of(view -> onDrawingClick(view));

    public final LifecycleField<View.OnClickListener> recordsItem = LifecycleField.<View.OnClickListener>of(view -> onRecordsClick(view));

    public final LifecycleField<View.OnClickListener> detailsItem = LifecycleField.<View.OnClickListener>of(view -> onDetailsClick(view));

    public final LifecycleField<View.OnClickListener> chaseItem = LifecycleField.<View.OnClickListener>of(view -> onChaseClick(view));

    public final LifecycleField<View.OnClickListener> articleItem = LifecycleField.<View.OnClickListener>of(view -> onArticleClick(view));

    public final LifecycleField<View.OnClickListener> messageItem = LifecycleField.<View.OnClickListener>of(view -> onMessageClick(view));

    public final LifecycleField<View.OnClickListener> phoneServiceItem = LifecycleField.<View.OnClickListener>of(view -> onPhoneServiceClick(view));

    public final LifecycleField<View.OnClickListener> helpItem = LifecycleField.<View.OnClickListener>of(view -> onHelpClick(view));

    public final LifecycleField<View.OnClickListener> customerServiceItem = LifecycleField.<View.OnClickListener>of(view -> onCustomerServiceClick(view));

    public final LifecycleField<View.OnClickListener> suggestionItem = LifecycleField.<View.OnClickListener>of(view -> onSuggestionClick(view));

    public final LifecycleField<View.OnClickListener> settingsItem = LifecycleField.<View.OnClickListener>of(view -> onSettingsClick(view));

    public final LifecycleField<View.OnClickListener> accountItem = LifecycleField.<View.OnClickListener>of(view -> onAccountClick(view));

    /**
     * The display fields below start empty and are written only by bindUserInfo, except flagView,
     * which bindRecommend writes.
     */
    public final ConfigurableField<String> avatarView = ConfigurableField.<String>empty();

    public final ConfigurableField<String> userNameView = ConfigurableField.<String>empty();

    public final ConfigurableField<String> balanceView = ConfigurableField.<String>empty();

    public final ConfigurableField<String> messageCountView = ConfigurableField.<String>empty();

    public final ConfigurableField<String> flagView = ConfigurableField.<String>empty();

    /**
     * 是否已登录：为 true 时显示个人资料入口，否则显示登录提示。
     */
    public final ConfigurableField<Boolean> enabled = ConfigurableField.<Boolean>empty();

    /**
     * 是否隐藏额外菜单项（资金明细、追号、意见反馈等）。
     */
    public static boolean hideExtraItems = false;

    /**
     * Shared by onCustomerServiceClick, which shows the sheet under this tag, and
     * onDialogItemSelected, which acts only on dialogs whose tag equals it.
     */
    private static final String customerServiceTag = "CUSTOMER_SERVICE";

    /**
     * Private so callers go through create. Field initializers have already run when this body
     * starts, so the display fields exist even if a stream emits synchronously during subscribe.
     */
    private MemberMine(PresenterView presenterView) {
        super(presenterView);

        // Both subscriptions are composed with bindToLifecycle, so each is tied to this
        // presenter's lifecycle; every emission rebinds the fields.
        UserLoginManager.getInstance().getUserInfoChanges()
                .compose(bindToLifecycle())
                .subscribe(userInfo -> bindUserInfo(userInfo));

        // Only the recommend section of the base data is observed, selected through
        // BasicData::getRecommend.
        BaseDataManager.getInstance().<BasicData.RecommendConfig>observeData(BasicData::getRecommend)
                .compose(bindToLifecycle())
                .subscribe(config -> bindRecommend(config));
    }

    private void onRechargeClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openRecharge());
    }

    private void onWithdrawClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openDrawing());
    }

    private void onFilesClick(View view) {
        getView().startPage(MemberResources.StringResources.member_mine_files, MineFilesFragment.class);
    }

    private void onBetsClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openBettingRecords());
    }

    private void onDrawingClick(View view) {
        getView().startActivity(DrawingAndRefundActivity.newDrawingIntent(null));
    }

    private void onRecordsClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openAccountRecords());
    }

    /**
     * Starts the same account records intent as onRecordsClick.
     */
    private void onDetailsClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openAccountRecords());
    }

    private void onChaseClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openChaseRecords());

    }

    private void onArticleClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openArticles(null));
    }

    private void onMessageClick(View view) {
        getView().startPage(MemberResources.StringResources.core_message, MessageListFragment.class);
    }

    private void onPhoneServiceClick(View view) {
        getView().startPage(MemberResources.StringResources.member_phone_service, PhoneServiceFragment.class);
    }

    private void onHelpClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openHelpCenter());
    }

    private void onCustomerServiceClick(View view) {
        // Builds a bottom action sheet from the not-logged-in customer service categories; the
        // user's choice comes back through onDialogItemSelected.
        DialogFragment dialogFragment = ActionSheetBuilder.create(DirectionType.Bottom, null, CustomerServiceType.getCategoriesForNotLogin(), null).create();
        getView().showDialog(dialogFragment, customerServiceTag);
    }

    private void onSuggestionClick(View view) {
        // Same feedback intent, with argument 0, that the Suggestion choice in the customer
        // service sheet opens.
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openHelpAndFeedback(0));
    }

    private void onSettingsClick(View view) {
        getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openMine());
    }

    private void onAccountClick(View view) {
        getView().startPage(MemberResources.StringResources.member_mine, MineMainFragment.class);
    }

    /**
     * The only way to construct the presenter, since the constructor is private.
     */
    public static MemberMine create(PresenterView presenterView) {
        return new MemberMine(presenterView);
    }

    /**
     * Called for each user info emission, where a null value means no user is logged in.
     */
    private void bindUserInfo(UserInfo userInfo) {
        // Set before the null check so a null emission still turns enabled to false; the other
        // fields then keep whatever values they last held.
        enabled.setValue(userInfo != null);
        if (userInfo == null) {
            return;
        }

        avatarView.setValue(userInfo.getAvatar());
        userNameView.setValue(userInfo.getUserName());
        // Picks the two-line format only when getFrozen() is non-null, and the balance-only format
        // otherwise.
        balanceView.setValue(userInfo.getFrozen() != null ? String.format(balanceFrozenFormat, userInfo.getBalance(), userInfo.getFrozen()) : String.format(balanceFormat, userInfo.getBalance()));
        // A null unread count sets the field to null; a count of 3 becomes the string "3".
        messageCountView.setValue(userInfo.getHasNewMessageCount() == null ? null : String.valueOf(userInfo.getHasNewMessageCount()));
    }

    private void bindRecommend(BasicData.RecommendConfig recommendConfig) {
        // A missing recommend config sets the flag to null rather than keeping the previous value.
        flagView.setValue(recommendConfig == null ? null : recommendConfig.getFlag());
    }

    /**
     * Returns true for any dialog tagged customerServiceTag, even when the event is not an
     * ActionSheetResult, and false for every other dialog so the caller can handle it elsewhere.
     */
    public boolean onDialogItemSelected(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
        if (customerServiceTag.equals(dialogFragment.getTag())) {
            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult actionResult = (ActionSheetResult) event;
                // The sheet is dismissed before the chosen action runs; events of other types
                // leave it open.
                dialogFragment.dismiss();

                // The selected item's key is compared with HotLine, Online and Suggestion in turn;
                // a key matching none of them only dismisses the sheet.
                if (CustomerServiceType.HotLine.equals(actionResult.getItem().getKey())) {
                    String phoneNumber = null;

                    // Each step of the base data chain is null-checked, so missing data or a
                    // missing hotline leaves phoneNumber null.
                    if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getHotline() != null) {
                        phoneNumber = BaseDataManager.getInstance().getData().getHotline().getPhoneNumber();
                    }

                    // A null or empty number skips the call without any message.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        SystemUtil.phoneCall(getView().getHostActivity(), phoneNumber);
                    }
                } else if (CustomerServiceType.Online.equals(actionResult.getItem().getKey())) {
                    String onlineCustomerServiceUrl = null;

                    // Same null-guarded lookup, here for the online customer service URL in the
                    // app config.
                    if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null) {
                        onlineCustomerServiceUrl = BaseDataManager.getInstance().getData().getAppConfig().getOnlineCustomerServiceUrl();
                    }

                    // With no URL nothing opens; otherwise the URL goes to a web screen intent
                    // built with true, true and false as its remaining options.
                    if (!TextUtils.isEmpty(onlineCustomerServiceUrl)) {
                        getView().startActivity(WebFragment.createIntentWithOptions(null, onlineCustomerServiceUrl, true, true, false));
                    }
                } else if (CustomerServiceType.Suggestion.equals(actionResult.getItem().getKey())) {
                    getView().startActivity(ServiceLocator.<IntentFactory>get(IntentFactory.class).openHelpAndFeedback(0));
                }
            }

            return true;
        }

        return false;
    }
}
