/*
 * Adds a userLoggedIn field fed by UserLoginManager's login observable; it is created after the
 * superclass constructor finishes and is tied to this presenter's lifecycle.
 */
package com.bratavik.lottery.core.databinding;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.UserLoginManager;

public class StatefulPresenter extends BaseLoadingPresenter {

    public final ConfigurableField<Boolean> userLoggedIn = ConfigurableField
            .from(UserLoginManager.getInstance().isLoggedInObservable(), bindToLifecycle());

    public StatefulPresenter(PresenterView view) {
        super(view);
    }
}
