/*
 * Hosts one fragment, named in the launching intent, under an optional header bar. The static
 * newIntent and putExtras methods write the title, the fragment class name and its arguments, plus
 * two flags taken from the fragment class: login-required for ActivityCallbacks and no-header for
 * NoHeaderPage. onCreate reads these extras back, builds the header through the registered
 * ErrorMessageProvider, and keeps its title in step with TitleChangedEvent on the event subject.
 * It also lets a ViewFactory add header views and adds the fragment on first creation; the title
 * subscription is released in onDestroy.
 */
package com.bratavik.android.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.event.TitleChangedEvent;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.dialog.ErrorMessageProvider;
import com.bratavik.android.ui.events.HeaderButtonEvent;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.android.ui.paging.ViewFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class BaseFragmentActivity extends BaseActivity {

    private static final String KEY_PREFIX = BaseFragmentActivity.class.getSimpleName() + "_";
    private static final String KEY_TITLE = KEY_PREFIX + "TITLE";
    private static final String KEY_IS_TITLE_OPTIONAL = KEY_PREFIX + "IS_TITLE_OPTIONAL";
    private static final String KEY_FRAGMENT_NAME = KEY_PREFIX + "FRAGMENT_NAME";
    private static final String KEY_FRAGMENT_ARGS = KEY_PREFIX + "FRAGMENT_ARGS";
    private static final String KEY_IS_PAGE_NO_HEADER = KEY_PREFIX + "IS_PAGE_NO_HEADER";

    /**
     * Starts empty so onDestroy has something to unsubscribe even if onCreate never reached the
     * assignment.
     */
    private Subscription activitySubscription = Subscriptions.empty();

    public static Intent newIntent(CharSequence title, boolean optionalTitle, Class<? extends Fragment> clazz, Bundle args) {
        // Example: a fragment implementing ActivityCallbacks but not NoHeaderPage yields
        // requiredLogin true and noHeader false, so a logged-out user is sent to login before the
        // page opens.
        boolean requiredLogin = ActivityCallbacks.class.isAssignableFrom(clazz);
        boolean noHeader = NoHeaderPage.class.isAssignableFrom(clazz);

        return newIntent(title, optionalTitle, clazz.getName(), args, requiredLogin, noHeader);
    }

    public static Intent newIntent(CharSequence title, boolean optionalTitle, String clazz, Bundle args, boolean requiredLogin, boolean noHeader) {
        // Targets this class through BaseActivity.newIntent, which builds the Intent on
        // CoreConfig's context.
        Intent intent = newIntent(BaseFragmentActivity.class);
        putExtras(intent, title, optionalTitle, clazz, args, requiredLogin, noHeader);

        return intent;
    }

    public static void putExtras(Intent intent, CharSequence title, boolean optionalTitle, Class<? extends Fragment> clazz, Bundle args) {
        boolean requiredLogin = ActivityCallbacks.class.isAssignableFrom(clazz);
        boolean noHeader = NoHeaderPage.class.isAssignableFrom(clazz);

        putExtras(intent, title, optionalTitle, clazz.getName(), args, requiredLogin, noHeader);
    }

    protected static void putExtras(Intent intent, CharSequence title, boolean optionalTitle, String clazz, Bundle args, boolean requiredLogin, boolean noHeader) {
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_TITLE_OPTIONAL, optionalTitle);
        intent.putExtra(KEY_FRAGMENT_NAME, clazz);
        intent.putExtra(KEY_FRAGMENT_ARGS, args);
        // BaseActivity.requiresLogin reads this key, which is how the login guard reaches a page
        // whose host activity does not itself implement ActivityCallbacks.
        intent.putExtra("__LOGGED_REQUIRED__", requiredLogin);
        intent.putExtra(KEY_IS_PAGE_NO_HEADER, noHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UiResources.layout.bratavik_ui_fragment_activity);

        PublishSubject<BusEvent> eventPublishSubject = getEventSubject();

        RelativeLayout headerView = (RelativeLayout) findViewById(UiResources.id.bratavik_ui_page_header_container);
        CompositeSubscription subscription = new CompositeSubscription();
        activitySubscription = subscription;

        // Created even on recreation, when the fragment manager restores its own copy; in that
        // case this instance only serves as the ViewFactory candidate below.
        Fragment fragment = createFragment();
        boolean isNoHeader = getIntent().getBooleanExtra(KEY_IS_PAGE_NO_HEADER, false);

        headerView.setVisibility(isNoHeader ? View.GONE : View.VISIBLE);

        if (!isNoHeader) {
            boolean optionalTitle = getIntent().getBooleanExtra(KEY_IS_TITLE_OPTIONAL, false);
            // Requires an ErrorMessageProvider registered in ServiceLocator; if the returned view
            // lacks the title TextView, titles are simply not set.
            View header = ServiceLocator.get(ErrorMessageProvider.class).createHeaderTitle(this, optionalTitle);
            final TextView headerTitle = (TextView) header.findViewById(UiResources.id.bratavik_ui_page_header_title);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            headerView.addView(header, params);

            CharSequence headerTitleText = getIntent().getCharSequenceExtra(KEY_TITLE);
            if (!TextUtils.isEmpty(headerTitleText) && headerTitle != null) {
                headerTitle.setText(headerTitleText);
            }

            // Only optional-title headers are clickable, and a click is published as a Title
            // HeaderButtonEvent on this activity's event subject.
            if (optionalTitle) {
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getEventSubject().onNext(HeaderButtonEvent.create(PageHeaderButtonType.Title));
                    }
                });
            }


            // Title changes arrive through the event subject; empty titles are ignored, so the
            // previous title stays.
            subscription.add(eventPublishSubject.ofType(TitleChangedEvent.class).subscribe(new Action1<TitleChangedEvent>() {
                @Override
                public void call(TitleChangedEvent event) {
                    CharSequence headerTitleText = event.getTitle();
                    if (!TextUtils.isEmpty(headerTitleText) && headerTitle != null) {
                        headerTitle.setText(headerTitleText);
                    }
                }
            }));


            // createContentView is called once for the null check and again for the view actually
            // added; both views are vertically centred, and the placeholder is also pinned right.
            ViewFactory viewFactory = TypeUtil.getInstance(ViewFactory.class, fragment, this);
            if (viewFactory != null) {
                if (viewFactory.createContentView(this) != null) {
                    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    headerView.addView(viewFactory.createContentView(this), contentParams);
                }

                View placeholder = viewFactory.createPlaceholderView(this);
                if (placeholder != null) {
                    RelativeLayout.LayoutParams placeholderParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    placeholderParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    placeholderParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    headerView.addView(placeholder, placeholderParams);
                }
            }
        }

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it; commitAllowingStateLoss lets the commit proceed even after state is
        // saved.
        if (fragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(UiResources.id.bratavik_ui_fragment_activity_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the title subscription before BaseActivity releases its own subscriptions.
        activitySubscription.unsubscribe();

        super.onDestroy();
    }

    /**
     * Returns null when the intent names no fragment, which leaves the container empty; args may
     * be null.
     */
    protected Fragment createFragment() {
        String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
        Bundle args = getIntent().getBundleExtra(KEY_FRAGMENT_ARGS);

        if (TextUtils.isEmpty(fragmentName)) {
            return null;
        }

        return Fragment.instantiate(this, fragmentName, args);
    }
}
