/*
 * Generic activity that hosts one fragment named in its launching Intent. The static newIntent
 * overloads build that Intent, deriving requiredLogin from ActivityCallbacks and noHeader from
 * NoHeaderPage unless the caller gives them, and putArguments adds back and help indicator flags
 * to the base-class extras. onCreate reads the flags back before the base setup runs. As a
 * ViewFactory it returns null for an indicator that is off; otherwise the back button calls
 * finishOrCallback and the help button posts a Right header-button event on the event subject.
 */
package com.bratavik.android.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.events.HeaderButtonEvent;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.dialog.ErrorMessageProvider;

@SuppressWarnings("unused")
public class SingleFragmentActivity extends BaseFragmentActivity implements ViewFactory {

    /**
     * Extra keys are prefixed "SingleFragmentActivity_", keeping them apart from the base-class
     * extras.
     */
    private static final String keyPrefix = SingleFragmentActivity.class.getSimpleName() + "_";

    private static final String keyShowBackIndicator = keyPrefix + "IS_SHOW_BACK_INDICATOR";

    private static final String keyShowHelpIndicator = keyPrefix + "IS_SHOW_HELP_INDICATOR";

    /**
     * Both flags default to false and stay false unless the Intent turned them on.
     */
    boolean showBackIndicator = false;

    boolean showHelpIndicator = false;

    public static Intent newIntent(Class<? extends Fragment> clazz, Bundle arguments) {
        // No title and no indicators. The header is always hidden, and requiredLogin follows whether
        // the class implements ActivityCallbacks.
        return newIntent(null, false, false, false, clazz.getName(), arguments, ActivityCallbacks.class.isAssignableFrom(clazz), true);
    }

    public static Intent newIntent(CharSequence title, Class<? extends Fragment> clazz, Bundle arguments) {
        // Shows the title and back indicator. The header is hidden only when the fragment class
        // implements NoHeaderPage.
        return newIntent(title, false, true, false, clazz.getName(), arguments,
                ActivityCallbacks.class.isAssignableFrom(clazz),
                NoHeaderPage.class.isAssignableFrom(clazz));
    }

    public static Intent newIntent(CharSequence title, boolean titleOptional, boolean showBackIndicator, boolean showHelpIndicator, Class<? extends Fragment> clazz, Bundle arguments) {
        // Both login and header flags come from the interfaces the fragment class implements.
        return newIntent(title, titleOptional, showBackIndicator, showHelpIndicator, clazz.getName(), arguments,
                ActivityCallbacks.class.isAssignableFrom(clazz),
                NoHeaderPage.class.isAssignableFrom(clazz));
    }

    /**
     * Like the overload above, except the caller chooses whether the header is hidden.
     */
    public static Intent newIntent(CharSequence title, boolean titleOptional, boolean showBackIndicator,
                                   boolean showHelpIndicator, Class<? extends Fragment> clazz, Bundle arguments, boolean noHeader) {
        return newIntent(title, titleOptional, showBackIndicator, showHelpIndicator, clazz.getName(),
                arguments, ActivityCallbacks.class.isAssignableFrom(clazz), noHeader);
    }

    /**
     * In the shorter overloads, requiredLogin is true only when the fragment class implements
     * ActivityCallbacks.
     */
    public static Intent newIntent(CharSequence title, boolean titleOptional, boolean showBackIndicator,
                                   boolean showHelpIndicator, String fragmentClassName, Bundle arguments, boolean requiredLogin, boolean noHeader) {
        // SingleFragmentActivity is not a Fragment, so this single-argument call resolves to the
        // base-class factory, not the overloads here.
        Intent intent = newIntent(SingleFragmentActivity.class);
        putArguments(intent, title, titleOptional, showBackIndicator, showHelpIndicator, fragmentClassName, arguments, requiredLogin, noHeader);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Absent extras read as false; both flags are set before super.onCreate so they are in
        // place for any setup the base runs there.
        showBackIndicator = getIntent().getBooleanExtra(keyShowBackIndicator, false);
        showHelpIndicator = getIntent().getBooleanExtra(keyShowHelpIndicator, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(final Context context) {
        // Returns null, no view, when the back indicator is off.
        if (!showBackIndicator) return null;
        // The button is built by ErrorMessageProvider from the ServiceLocator; a tap runs
        // finishOrCallback.
        return ServiceLocator.get(ErrorMessageProvider.class).createBackButton(this, () -> finishOnBack());
    }

    private void finishOnBack() {
        finishOrCallback();
    }

    @Override
    public View createPlaceholderView(final Context context) {
        if (!showHelpIndicator) return null;
        View view = ServiceLocator.get(ErrorMessageProvider.class).createHelpButton(this);
        // The help button gets its click handler here, not from the provider.
        view.setOnClickListener(v -> onRightClick(v));
        return view;
    }

    private void onRightClick(View view) {
        // The header tap becomes a Right HeaderButtonEvent on the host's bus for the page to react
        // to.
        getEventSubject().onNext(HeaderButtonEvent.create(PageHeaderButtonType.Right));
    }

    protected static void putArguments(Intent intent, CharSequence title, boolean titleOptional, boolean showBackIndicator,
                                       boolean showHelpIndicator, String clazz, Bundle arguments, boolean requiredLogin, boolean noHeader) {
        // Base extras go in first; the two indicator flags are then added under this class's keys,
        // which onCreate reads.
        putExtras(intent, title, titleOptional, clazz, arguments, requiredLogin, noHeader);
        intent.putExtra(keyShowBackIndicator, showBackIndicator);
        intent.putExtra(keyShowHelpIndicator, showHelpIndicator);
    }
}
