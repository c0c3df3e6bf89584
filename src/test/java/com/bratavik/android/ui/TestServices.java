package com.bratavik.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.retry.RetryWhenOperator;
import com.bratavik.android.core.service.ServiceBuilderImpl;
import com.bratavik.android.ui.defines.LoginState;
import com.bratavik.android.ui.dialog.DialogProvider;
import com.bratavik.android.ui.dialog.EmptyStateService;
import com.bratavik.android.ui.dialog.ErrorMessageProvider;
import com.bratavik.android.ui.dialog.LoginService;

import rx.Observable;
import rx.functions.Action0;

/**
 * The app services the framework looks up, as small test doubles (the app's own implementations
 * live in com.bratavik.lottery.core.adapters).
 */
final class TestServices implements ErrorMessageProvider, LoginService, DialogProvider, EmptyStateService {

    static final Intent LOGIN = new Intent("test.LOGIN");

    boolean loggedIn;

    static TestServices install() {
        TestServices services = new TestServices();
        ServiceLocator.install(new ServiceBuilderImpl()
                .register(ErrorMessageProvider.class, services)
                .register(LoginService.class, services)
                .register(DialogProvider.class, services)
                .register(EmptyStateService.class, services)
                .build());
        return services;
    }

    @Override public int getHeaderHeight() { return 0; }

    @Override public View createHeaderTitle(Context context, boolean isOptional) {
        TextView title = new TextView(context);
        title.setId(R.id.bratavik_ui_page_header_title);
        return title;
    }

    @Override public View createBackButton(Context context, Action0 action) {
        View back = new View(context);
        back.setOnClickListener(v -> action.call());
        return back;
    }

    @Override public View createHelpButton(Context context) { return new View(context); }

    @Override public CharSequence resolveErrorMessage(String message, Throwable error) { return message; }

    @Override public boolean isLoggedIn() { return loggedIn; }

    @Override public Intent getLoginIntent() { return LOGIN; }

    @Override public Observable<LoginState> observeLoginState() { return Observable.never(); }

    @Override public <T> RetryWhenOperator<T> wrapWithLoginRetry() { return RetryWhenOperator.create(null); }

    @Override public Dialog createDialog(Context context) { return new Dialog(context); }

    @Override public int getWidth() { return 0; }

    @Override public int getHeight() { return R.color.bratavik_ui_header_text; }

    @Override public int getThemeResId() { return R.drawable.bratavik_ui_dialog_button; }

    @Override public int getEmptyType() { return 1; }

    @Override public CharSequence getEmptyText() { return "暂无数据"; }
}
