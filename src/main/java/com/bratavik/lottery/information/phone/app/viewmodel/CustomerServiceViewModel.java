/*
 * Backs the settings screen's four actions as click listeners wrapped in LifecycleFields for data
 * binding: clearing the cache, opening feedback, showing the hotline action sheet and opening the
 * about page. Each listener forwards to a private method that acts through the PresenterView. The
 * hotline sheet is shown under a fixed tag. The host must route dialog results to
 * handleDialogResult, which recognises that tag and dispatches on the chosen item's key to a phone
 * call, an online-service web page or the help and feedback page.
 */
package com.bratavik.lottery.information.phone.app.viewmodel;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CacheUtil;
import com.bratavik.lottery.core.defines.CustomerServiceType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.views.information.InformationFeedbackFragment;

import java.util.Locale;

public class CustomerServiceViewModel extends BaseLoadingPresenter {
    public final LifecycleField<View.OnClickListener> openCustomerService;
    public final LifecycleField<View.OnClickListener> callHotline;
    public final LifecycleField<View.OnClickListener> openFeedback;
    public final LifecycleField<View.OnClickListener> clearCache;
    /**
     * Tag used both when showing the hotline sheet and when matching its results.
     */
    private final static String SERVICE_DIALOG_TAG = "CUSTOMER_SERVICE";

    private CustomerServiceViewModel(PresenterView presenterView) {
        super(presenterView);
        // The casts make View.OnClickListener the lambda's target type for LifecycleField.of.
        openCustomerService = LifecycleField.of((View.OnClickListener) (view) -> openCustomerService(view));
        callHotline = LifecycleField.of((View.OnClickListener) (view) -> callHotline(view));
        openFeedback = LifecycleField.of((View.OnClickListener) (view) -> openFeedback(view));
        clearCache = LifecycleField.of((View.OnClickListener) (view) -> clearCache(view));
    }

    private void clearCache(View view) {
        // Clears the application cache, passing an empty string array as the second argument, then
        // measures the cache again.
        CacheUtil.clearAll(AppEnvironment.getContext().getApplicationContext(), new String[0]);
        String cacheSize = CacheUtil.getCacheSize(AppEnvironment.getContext().getApplicationContext());
        // The message depends on whether the new size string is exactly "0KB".
        if (cacheSize.equals("0KB")) {
            getView().showMessage("清理缓存完成");
        } else {
            // Any other size string is shown, formatted with the default locale.
            getView().showMessage(String.format(Locale.getDefault(), "当前缓存：%s", cacheSize));
        }
    }

    private void openFeedback(View view) {
        getView().startPage("意见反馈", InformationFeedbackFragment.class);
    }

    private void callHotline(View view) {
        DialogFragment dialog = ActionSheetBuilder
                .create(DirectionType.Bottom, null, CustomerServiceType.getCategorie(CustomerServiceType.HotLine), null)
                .create();

        // The user's choice is not handled here; it reaches handleDialogResult, which matches it
        // by this tag.
        getView().showDialog(dialog, SERVICE_DIALOG_TAG);
    }

    private void openCustomerService(View view) {
        getView()
                .startActivity(ServiceLocator
                        .get(IntentFactory.class)
                        .openAbout());
    }

    public static CustomerServiceViewModel of(PresenterView presenterView) {
        return new CustomerServiceViewModel(presenterView);
    }

    /**
     * Returns true for any event from a dialog tagged SERVICE_DIALOG_TAG, even one that is not an
     * ActionSheetResult and so triggers nothing. Events from other dialogs return false.
     */
    public boolean handleDialogResult(DialogFragment source, BaseDialogFragment.Event event) {
        boolean handled = false;
        if (SERVICE_DIALOG_TAG.equals(source.getTag())) {
            handled = true;

            if (ActionSheetResult.class.isInstance(event)) {
                ActionSheetResult result = (ActionSheetResult) event;
                String phoneNumber;
                // The sheet is dismissed before any item is acted on, including keys that match
                // none of the branches below.
                source.dismiss();
                if (CustomerServiceType.HotLine.equals(result.getItem().getKey())) {
                    // If base data or its hotline is absent, the number is null; no call is made
                    // then, just as with an empty number.
                    if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getHotline() != null) {
                        phoneNumber = BaseDataManager.getInstance().getData().getHotline().getPhoneNumber();
                    } else {
                        phoneNumber = null;
                    }
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        SystemUtil.phoneCall(getView().getHostActivity(), phoneNumber);
                    }
                } else if (CustomerServiceType.Online.equals(result.getItem().getKey())) {
                    String url;
                    // Same guard as the hotline branch: missing base data, a missing app config or
                    // an empty URL means no page opens.
                    if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null) {
                        url = BaseDataManager.getInstance().getData().getAppConfig().getOnlineCustomerServiceUrl();
                    } else {
                        url = null;
                    }
                    if (!TextUtils.isEmpty(url)) {

                        Intent intent = WebFragment.createIntentWithOptions(null, url, true, true, false);
                        getView().startActivity(intent);
                    }

                } else if (CustomerServiceType.Suggestion.equals(result.getItem().getKey())) {
                    // The Suggestion key opens help and feedback with argument 0. This differs
                    // from openFeedback, which starts InformationFeedbackFragment as a page.
                    getView()
                            .startActivity(ServiceLocator
                                    .get(IntentFactory.class)
                                    .openHelpAndFeedback(0));
                }
            }
        }
        return handled;
    }

}
