/*
 * Base presenter that can turn StatusEvents from the view's event bus into a blocking loading
 * dialog, where an enabled event shows the dialog and a disabled one dismisses it. Subclasses opt
 * in by overriding shouldShowLoading; by default no subscription is made.
 */
package com.bratavik.lottery.core.databinding;

import android.app.Dialog;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.dialogs.LoadingDialogs;
import com.bratavik.android.ui.presenter.BasePresenter;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.events.StatusEvent;

import rx.subjects.PublishSubject;

public abstract class BaseLoadingPresenter extends BasePresenter {

    /**
     * Evaluated once when the class loads and shared by every presenter.
     */
    public static final boolean storeReview = AppEnvironment.isStoreReviewNow();

    private Dialog loadingDialog;

    public BaseLoadingPresenter(PresenterView view) {
        super(view);

        PublishSubject<BusEvent> bus = getView().getEventSubject();

        // shouldShowLoading runs here, inside the superclass constructor, so an override must not
        // read subclass fields, which are not yet initialized at this point.
        if (shouldShowLoading() && bus != null) {
            // 监听加载提示事件
            bus.ofType(StatusEvent.class)
                    .compose(bindToLifecycle())
                    .subscribe(this::handleLoadingEvent);
        }
    }

    private void handleLoadingEvent(StatusEvent e) {
        if (e.isEnabled()) {
            // A dialog that is still showing is kept, so repeated enabled events never stack
            // dialogs.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = LoadingDialogs.show(getView().getHostActivity());
                loadingDialog.setCancelable(false);
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ignored) {
                }
            }

            loadingDialog = null;
        }
    }

    /**
     * 是否处理 StatusEvents 来显示统一的等待提示
     *
     * @return true 自动处理，false 手动处理
     */
    protected boolean shouldShowLoading() {
        return false;
    }
}
