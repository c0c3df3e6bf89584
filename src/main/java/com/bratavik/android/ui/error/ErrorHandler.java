package com.bratavik.android.ui.error;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.dialog.ErrorMessageProvider;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * ErrorHandler implementation to show toast message.
 */
public class ErrorHandler implements Action1<Throwable> {

    /**
     * 创建 ErrorHandler
     *
     * @param context Context
     * @return ErrorHandler
     */
    public static ErrorHandler createForLoadFailure(Context context) {
        // The load-failure string becomes the default message that handleError falls back to.
        return createWithMessage(context, context.getString(UiResources.Strings.bratavik_ui_err_load_failure));
    }

    /**
     * 创建 ErrorHandler
     *
     * @param context Context
     * @return ErrorHandler
     */
    public static ErrorHandler create(Context context) {
        return new ErrorHandler(context, null, null);
    }

    /**
     * 创建 ErrorHandler
     *
     * @param context Context
     * @param message 错误默认使用的提示信息，如 "加载失败"。
     * @return ErrorHandler
     */
    public static ErrorHandler createWithMessage(Context context, String message) {
        return new ErrorHandler(context, message, null);
    }

    /**
     * 创建 ErrorHandler
     *
     * @param context    Context
     * @param message    错误默认使用的提示信息，如 "加载失败"。
     * @param onComplete Action0
     * @return ErrorHandler
     */
    public static ErrorHandler createWithMessage(Context context, String message, Action0
            onComplete) {
        return new ErrorHandler(context, message, onComplete);
    }


    // FIELDS //////////////////////////////////////////////////////////////////////////////////////

    private final Context  context;
    private final String   message;
    private final Action0 onComplete;


    // INITIALIZERS ////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建 ErrorHandler
     *
     * @param context Context
     * @param message 错误默认使用的提示信息，如 "加载失败"。
     */
    protected ErrorHandler(Context context, String message, Action0 onComplete) {
        this.context = context;
        this.message = message;
        this.onComplete = onComplete;
    }


    // GETTERS & SETTERS ///////////////////////////////////////////////////////////////////////////

    public Context getContext() {
        return context;
    }

    public String getMessage() {
        return message;
    }

    /**
     * As an Action1<Throwable>, the handler can be passed directly as the onError action of an Rx
     * subscribe.
     */
    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }


    // METHODS ////////////////////////////////////////////////////////////////////////////////////

    /**
     * 处理错误，显示提示消息。
     *
     * @param throwable Throwable
     */
    public void handleError(Throwable throwable) {
        // 由 ErrorMessageProvider 优先获取错误信息。
        CharSequence errorMessage = null;
        ErrorMessageProvider errorMessageProvider = ServiceLocator.get(ErrorMessageProvider.class);
        if (errorMessageProvider != null) {
            // The provider receives both the default message and the throwable. Any non-null
            // answer from it overrides both.
            errorMessage = errorMessageProvider.resolveErrorMessage(message, throwable);
        }

        if (errorMessage == null) {
            // Fallback order: provider result, then a non-empty default message, then
            // throwable.getMessage().
            errorMessage = !TextUtils.isEmpty(message) ? message : throwable.getMessage();
        }

        // Subclasses change only how the text is shown, by overriding showMessage.
        showMessage(errorMessage);

        if (onComplete != null) {
            // Runs after the message is shown, whichever source the text came from.
            onComplete.call();
        }
    }

    /**
     * 显示错误提示信息。
     *
     * @param message 错误信息
     */
    protected void showMessage(CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
