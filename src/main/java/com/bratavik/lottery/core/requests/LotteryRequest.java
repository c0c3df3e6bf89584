/*
 * Builds, signs and sends the app's JSON API calls through a shared Volley queue, and turns their
 * replies into callbacks or RxJava observables. A subclass supplies an api code, an optional
 * version and buildParams. send first runs the shared activation observable when the session has
 * expired; doSend then checks login, builds the URL and hands an InnerRequest to the queue.
 * InnerRequest adds signed headers, decodes gzip, verifies the response signature on non-https
 * URLs, parses the JSON into a LotteryResponse and updates the online state in AppEnvironment.
 * asObservable, asSimpleObservable and asBodyObservable add result-code filtering, one retry on
 * the inactivated code, and body extraction on top of send, while cookies are kept per host in one
 * static map shared by all requests.
 */
package com.bratavik.lottery.core.requests;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.bratavik.android.core.reactive.ConnectedObservable;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.DateTimeUtil;
import com.bratavik.android.core.utils.InputStreamUtils;
import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.ActivateInfo;
import com.bratavik.lottery.core.models.SessionInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * T is the response body type; the constructor captures it through getBodyGenericsType and the
 * parser uses it to build LotteryResponse<T>.
 */
public abstract class LotteryRequest<T> {

    /**
     * A version equal to this is never sent: doSend passes null instead, so neither the URL nor
     * the request signature includes a version.
     */
    public static final int VERSION_DEFAULT = 0;

    private static final String LOG_TAG = "LotteryRequest";

    private static final String PARAM_API_CODE = "apiCode";
    private static final String PARAM_VERSION = "version";

    /**
     * Sent as the CW-APIVersion header on every request.
     */
    private static final int _apiVersion = 2;
    /**
     * Maps a host name to the latest cookie list saved for it by the OkHttp cookie jar; access is
     * guarded by synchronizing on the map itself.
     */
    private static final HashMap<String, List<Cookie>> _cookieStore = new HashMap<>();

    /**
     * A single static activation pipeline that send subscribes to whenever a request needs
     * activation and the session has expired; it emits the body of an ActivateRequest.
     */
    public static final ConnectedObservable<ActivateInfo> ACTIVATE =
            ConnectedObservable.wrap(ActivateRequest.create().asBodyObservable());

    private final int _version;
    private final int _apiCode;
    /**
     * True when the concrete subclass implements ActivityCallbacks; such requests fail locally
     * with the not-logged-in code when no user is signed in.
     */
    private final boolean _loggedRequired;
    private final Type _bodyType;

    protected LotteryRequest(int apiCode) {
        this(apiCode, VERSION_DEFAULT);
    }

    /**
     * apiCode goes into both the URL and the signature; pass VERSION_DEFAULT to leave the version
     * out entirely.
     */
    protected LotteryRequest(int apiCode, int version) {
        _apiCode = apiCode;
        _version = version;
        _bodyType = getBodyGenericsType();
        _loggedRequired = ActivityCallbacks.class.isInstance(this);
    }

    /**
     * Overridable to supply a different body type; the value is used for JSON parsing and is part
     * of the cache key.
     */
    protected Type getBodyGenericsType() {
        return TypeUtil.getGenericsType(this);
    }

    /**
     * Supplies the object that is serialized to JSON; returning null makes the call a GET with no
     * body.
     */
    protected abstract Object buildParams();

    /**
     * Builds and queues one InnerRequest without any activation check; the returned Subscription
     * cancels it.
     */
    private Subscription doSend(
            Object params, LotteryResponseWrapper.IListener<T> listener, LotteryResponseWrapper.ErrorListener errorListener) {
        String user = null;
        // When login is required, the user name also becomes the cache mark, so cached replies are
        // kept apart per user.
        if (_loggedRequired) {
            final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
            if (userInfo == null) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new LotteryResponseError(LotteryResponse.RESULT_CODE_NOT_LOGGED_IN, "未登录"));
                }
                // No network call was made, so there is nothing to cancel.
                return Subscriptions.empty();
            }
            user = userInfo.getUserName();
        }
        String version = null;
        if (VERSION_DEFAULT != _version) {
            version = String.valueOf(_version);
        }
        // Example: apiCode 12, version 3 and non-null params give a POST to getUrl("12", "3"), and
        // its JSON body, body type and user name together form the cache key.
        final InnerRequest<T> request = new InnerRequest<>(
                getUrl(String.valueOf(_apiCode), version),
                String.valueOf(_apiCode),
                version,
                params == null ? null : JsonUtil2.toJson(params),
                _bodyType,
                user,
                isActivateRequest(),
                listener,
                errorListener
        );
        return request.send();
    }

    /**
     * Returning false makes send go straight to doSend even when the session has expired.
     */
    protected boolean isNeedActivated() {
        return true;
    }

    /**
     * True only for the activation request; InnerRequest then always sends the online-state
     * header.
     */
    protected boolean isActivateRequest() {
        return false;
    }

    /**
     * When activation is needed first, the returned subscription covers both the activation and
     * the request queued after it, so unsubscribing cancels whichever of the two is running.
     */
    public Subscription send(
            final Object params, final LotteryResponseWrapper.IListener<T> listener, final LotteryResponseWrapper.ErrorListener errorListener) {
        if (isNeedActivated() && AppEnvironment.isSessionExpired()) {
            // Reports activation failures to the error listener, wrapping any non-request error in
            // a LotteryRequestError; exceptions thrown by doSend are routed here too.
            final Action1<Throwable> onError = new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    if (errorListener == null) {
                        return;
                    }
                    LotteryRequestError error;
                    if (LotteryRequestError.class.isInstance(t)) {
                        error = (LotteryRequestError) t;
                    } else {
                        Log.i(LOG_TAG, "激活失败.", t);
                        error = new LotteryRequestError("激活失败.", t);
                    }
                    errorListener.onErrorResponse(error);
                }
            };
            // The serial slot stays empty until activation emits, then holds the subscription of
            // the queued request.
            final CompositeSubscription subscription = new CompositeSubscription();
            final SerialSubscription serialSubscription = new SerialSubscription();
            subscription.add(serialSubscription);
            subscription.add(ACTIVATE.subscribe(new Action1<ActivateInfo>() {
                @Override
                public void call(ActivateInfo activateInfo) {
                    try {
                        // The real request is queued only once activation has produced a value.
                        serialSubscription.set(doSend(params, listener, errorListener));
                    } catch (Exception ex) {
                        onError.call(ex);
                    }
                    // Runs after the request has been queued, and also after a doSend failure has
                    // been reported.
                    ActivateRequest.onActivateSuccess(activateInfo);
                }
            }, onError));
            return subscription;
        }

        // Either the session is still valid or activation is not needed, so the request is sent
        // directly.
        return doSend(params, listener, errorListener);
    }

    /**
     * Uses the subclass's buildParams as the payload.
     */
    public Subscription send(LotteryResponseWrapper.IListener<T> listener, LotteryResponseWrapper.ErrorListener errorListener) {
        return send(buildParams(), listener, errorListener);
    }

    /**
     * Cold observable: each subscription calls buildParams and send again, so every subscriber
     * triggers its own network call; it emits one wrapper and then completes, or it errors.
     */
    public Observable<LotteryResponseWrapper<T>> asObservable() {
        return Observable.create(new Observable.OnSubscribe<LotteryResponseWrapper<T>>() {
            @Override
            public void call(final Subscriber<? super LotteryResponseWrapper<T>> subscriber) {
                try {
                    // Adding the send subscription to the subscriber means unsubscribing cancels
                    // the activation or the Volley request.
                    subscriber.add(send(buildParams(),
                            new LotteryResponseWrapper.IListener<T>() {
                                @Override
                                public void onResponse(LotteryResponseWrapper<T> response) {
                                    // Callbacks that arrive after unsubscribe are dropped.
                                    if (subscriber.isUnsubscribed()) {
                                        return;
                                    }
                                    try {
                                        // If onNext or onCompleted throws downstream, the
                                        // exception becomes onError unless the subscriber is
                                        // already gone.
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                    } catch (Exception ex) {
                                        if (subscriber.isUnsubscribed()) {
                                            return;
                                        }
                                        subscriber.onError(ex);
                                    }
                                }
                            },
                            new LotteryResponseWrapper.ErrorListener() {
                                @Override
                                public void onErrorResponse(LotteryRequestError error) {
                                    if (subscriber.isUnsubscribed()) {
                                        return;
                                    }
                                    try {
                                        // An exception thrown by the subscriber's own error
                                        // handling is only logged, because there is no further
                                        // channel to report it.
                                        subscriber.onError(error);
                                    } catch (Exception ex) {
                                        Log.e(LOG_TAG, "异常错误处理中出现异常", ex);
                                    }
                                }
                            }
                    ));
                } catch (Exception ex) {
                    // Covers failures in buildParams or send that happen before any callback is
                    // set up.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).doOnNext(new Action1<LotteryResponseWrapper<T>>() {
            @Override
            public void call(final LotteryResponseWrapper<T> response) {
                // Runs for every emitted wrapper: the user-info hook runs only on result code 100,
                // while the general handler runs on all results, including failures.
                if (null != response
                        && null != response.getResponse()
                        && response.getResponse().isSuccess()) {
                    setUserInfoOnSuccess(response.getResponse().getBody());
                }
                ResponseGeneralHandler.<T>create().call(response);
            }
        });
    }

    /**
     * Hook for subclasses to store user data from a successful body; it does nothing by default.
     */
    protected void setUserInfoOnSuccess(T body) {
    }

    /**
     * Unwraps the LotteryResponse and turns any result other than 100 or 203 into an error that
     * carries the server's code and message.
     */
    public Observable<LotteryResponse<T>> asSimpleObservable() {
        return asObservable()
                .flatMap(new Func1<LotteryResponseWrapper<T>, Observable<? extends LotteryResponse<T>>>() {
                    @Override
                    public Observable<? extends LotteryResponse<T>> call(final LotteryResponseWrapper<T> response) {
                        final LotteryResponse<T> lotteryResponse = response.getResponse();
                        // Code 203 (unbound logon account) is passed through as a value, so
                        // callers can handle it themselves.
                        if (lotteryResponse.isSuccess() || lotteryResponse.getResultCode() == LotteryResponse.RESULT_CODE_UNBOUND_LOGON_ACCOUNT) {
                            return Observable.just(lotteryResponse);
                        } else {
                            return Observable.error(new LotteryResponseError(lotteryResponse.getResultCode(), lotteryResponse.getMessage()));
                        }
                    }
                })
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    // Resubscribing re-runs asObservable, which calls send again, so session
                    // expiry is checked anew and activation can run first.
                    @Override
                    public Boolean call(final Integer retryCount, final Throwable error) {
                        // Retries at most once, and only for a LotteryResponseError with code 102.
                        // For example, a first 102 failure has retryCount 1 and is retried, while
                        // a second one has count 2 and is passed on. Local not-logged-in errors
                        // (201) and network errors are never retried.
                        return retryCount <= 1
                                && LotteryResponseError.class.isInstance(error)
                                && ((LotteryResponseError) error).getResultCode() == LotteryResponse.RESULT_CODE_INACTIVATE;
                    }
                });
    }

    /**
     * Emits only the body; for a 203 result this is whatever body the server returned.
     */
    public Observable<T> asBodyObservable() {
        return asSimpleObservable()
                .map(new Func1<LotteryResponse<T>, T>() {
                    @Override
                    public T call(LotteryResponse<T> r) {
                        return r.getBody();
                    }
                });
    }

    /**
     * Returns the live shared map rather than a copy; the cookie jar synchronizes on it while
     * writing, so readers that iterate it should hold the same lock.
     */
    public static HashMap<String, List<Cookie>> getCookies() {
        return _cookieStore;
    }

    public static String getUrl(int apiCode, String version) {
        return getUrl(String.valueOf(apiCode), version);
    }

    /**
     * Example: a base URL without '?' with apiCode "12" and version null gives base?apiCode=12. A
     * base already containing '?' with version "3" gives base&apiCode=12&version=3. For the Win007
     * app, itemType=1& is inserted right after the separator.
     */
    public static String getUrl(String apiCode, String version) {
        //noinspection StringBufferReplaceableByString
        final StringBuilder result = new StringBuilder();

        final String serverUrl = Secrecy.getInstance().getDefaultPageUrl();
        result.append(serverUrl);
        // The separator is chosen so that query parameters already on the configured page URL are
        // kept.
        result.append(serverUrl.contains("?") ? '&' : '?');

        if (AppEnvironment.isWin007App()) {
            result.append("itemType=1&");    //itemtype=1表示WIN007
        }

        // Null values are left out rather than encoded; if both are null, the URL ends right after
        // the separator.
        final List<NameValuePair> params = new ArrayList<>(2);
        if (null != apiCode) {
            params.add(new BasicNameValuePair(PARAM_API_CODE, apiCode));
        }
        if (null != version) {
            params.add(new BasicNameValuePair(PARAM_VERSION, version));
        }
        result.append(URLEncodedUtils.format(params, "UTF-8"));
        return result.toString();
    }

    /**
     * A Volley request that carries one API call; its result is a wrapper around the
     * LotteryResponse plus session and header data.
     */
    private static class InnerRequest<T> extends JsonRequest<LotteryResponseWrapper<T>> {

        /**
         * Created lazily, once, by getRequestQueue and shared by every request; it is volatile for
         * the double-checked locking there.
         */
        private static volatile RequestQueue REQUEST_QUEUE;

        private static final ReentrantLock QUEUE_LOCK = new ReentrantLock();

        private static final int LOG_LEVEL = Log.VERBOSE;
        private static final String LOG_TAG = "http";
        private static final String HEADER_API_VERSION = "CW-APIVersion";
        private static final String HEADER_BASE_DATA_VERSION = "CW-Base-Data-Version";
        private static final String HEADER_REQUEST_SIGN = "CW-Request-Sign";
        private static final String HEADER_RESPONSE_SIGN = "CW-Response-Sign";
        private static final String HEADER_SERVER_TIME = "CW-Server-Time";
        private static final String HEADER_EXPIRED_TIME = "CW-Expired-Time";
        private static final String HEADER_LOGIN_INFO_HASH = "CW-Login-Info-Hash";
        private static final String HEADER_ITEM_TYPE = "CW-Item-Type";
        private static final String HEADER_IS_ONLINE = "CW-IsOnline";

        private static final String CONTENT_ENCODING_GZIP = "gzip";
        private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
        private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
        private static final String ENCODING_GZIP = "gzip";

        private final String _apiUrl;
        final String _apiCode;
        final String _version;
        private final String _requestBody;
        private final Type _bodyType;
        /**
         * Made of the URL plus body, body type and user mark, so requests that differ in any of
         * these never share a Volley cache entry.
         */
        private final String _cacheKey;
        private final boolean _isActivateRequest;

        /**
         * Holds the online flag sent in the request header, or null when that header was skipped;
         * parseNetworkResponse stores it as the review override.
         */
        private Boolean _isOnline;

        public InnerRequest(
                String url,
                String apiCode,
                String version,
                String requestBody,
                Type bodyType,
                String cacheMark,
                boolean isActivateRequest,
                Response.Listener<LotteryResponseWrapper<T>> listener,
                Response.ErrorListener errorListener) {
            // A null body selects GET; any body selects POST.
            super(null == requestBody ? Method.GET : Method.POST, url, requestBody, listener, errorListener);
            _apiUrl = url;
            _apiCode = apiCode;
            _version = version;
            _requestBody = requestBody;
            _bodyType = bodyType;

            final StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append(getUrl());
            if (null != _requestBody) {
                paramBuilder.append(";requestBody=");
                paramBuilder.append(_requestBody);
            }
            if (null != _bodyType) {
                paramBuilder.append(";bodyType=");
                paramBuilder.append(_bodyType);
            }
            if (null != cacheMark) {
                paramBuilder.append(";mark=");
                paramBuilder.append(cacheMark);
            }
            _cacheKey = paramBuilder.toString();
            _isActivateRequest = isActivateRequest;

            // Ten-second timeout, one retry, and a backoff multiplier of 1.0, so the timeout does
            // not grow.
            setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        }

        @Override
        public byte[] getBody() {
            if (null == _requestBody) {
                return null;
            }
            try {
                // The whole JSON string is URL-encoded and sent as UTF-8 bytes, so the receiving
                // side must URL-decode the body before parsing it.
                return URLEncoder.encode(_requestBody, "UTF-8").getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", _requestBody, "UTF-8");
                return null;
            }
        }

        /**
         * Replaces Volley's default URL-based cache key.
         */
        @Override
        public String getCacheKey() {
            return _cacheKey;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Headers are rebuilt on every call, so the base data version and the login hash are
            // always read fresh from current global state.
            final Map<String, String> headers = new HashMap<>(4);
            headers.put(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
            headers.put(HEADER_API_VERSION, String.valueOf(_apiVersion));

            final String baseDataVersion = BaseDataManager.getInstance().getVersion();
            if (baseDataVersion != null) {
                headers.put(HEADER_BASE_DATA_VERSION, baseDataVersion);
            }
            final UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
            final String loginInfoHash = null == userInfo ? null : userInfo.getHash();
            if (null != loginInfoHash) {
                headers.put(HEADER_LOGIN_INFO_HASH, loginInfoHash);
            }

            if (AppEnvironment.isWin007App()) {
                headers.put(HEADER_ITEM_TYPE, "1");
            }

            // The online header is sent for activation, when no review override exists yet, or
            // when the override no longer matches the current online flag; otherwise it is omitted
            // and _isOnline stays null.
            if (_isActivateRequest || null == AppEnvironment.getReviewOverride()
                    || AppEnvironment.getReviewOverride() != AppEnvironment.isOnline()) {
                _isOnline = AppEnvironment.isOnline();
                headers.put(HEADER_IS_ONLINE, String.valueOf(_isOnline));
            }

            //noinspection deprecation
            final String sign = Secrecy.getInstance().sign(
                    StringUtil.concat(_apiCode, _version, _requestBody, baseDataVersion, loginInfoHash).getBytes());
            // The signature covers api code, version, body, base data version and login hash in
            // that order, so any change to these values or to their order must be matched by the
            // receiving side.
            headers.put(HEADER_REQUEST_SIGN, sign);

            // Verbose logging happens only when the http tag is loggable at VERBOSE.
            if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                Log.println(LOG_LEVEL, LOG_TAG, String.format("request headers : %s", headers));
                Log.println(LOG_LEVEL, LOG_TAG, String.format("request url : %s", getUrl()));
                if (null != _requestBody) {
                    Log.println(LOG_LEVEL, LOG_TAG, String.format("request body : %s", _requestBody));
                }
            }
            return headers;
        }

        /**
         * Runs on Volley's network thread. Every failure, including gzip, charset or JSON errors,
         * becomes a ParseError, except a bad signature, which yields LotterySignatureError.
         */
        @Override
        protected Response<LotteryResponseWrapper<T>> parseNetworkResponse(NetworkResponse response) {
            try {
                String contentEncoding = response.headers.get(HEADER_CONTENT_ENCODING);
                // Only a Content-Encoding of gzip, in any letter case, triggers decompression; any
                // other encoding is used as received.
                byte[] rawData = TextUtils.isEmpty(contentEncoding) || !CONTENT_ENCODING_GZIP.equalsIgnoreCase(contentEncoding)
                        ? response.data
                        : InputStreamUtils.toByte(new GZIPInputStream(new ByteArrayInputStream(response.data)));
                final String content = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
                if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                    Log.println(LOG_LEVEL, LOG_TAG, String.format("response headers : %s", response.headers));
                    Log.println(LOG_LEVEL, LOG_TAG, String.format("response content : %s", content));
                }

                // These headers feed both the signature check and the session and wrapper data
                // below.
                final String serverTime = response.headers.get(HEADER_SERVER_TIME);
                final String expiredTime = response.headers.get(HEADER_EXPIRED_TIME);
                final String baseDataVersion = response.headers.get(HEADER_BASE_DATA_VERSION);
                final String loginInfoHash = response.headers.get(HEADER_LOGIN_INFO_HASH);

                // The expected signature string joins api code, version, decoded content, server
                // time, expiry, base data version and login hash, in that order.
                final String reponseSign = response.headers.get(HEADER_RESPONSE_SIGN);

                // the response signature is only checked for non-https urls
                if (!_apiUrl.toLowerCase().startsWith("https") &&
                        !Secrecy.getInstance().verifySign(
                                reponseSign,
                                StringUtil.concat(_apiCode, _version, content, serverTime, expiredTime, baseDataVersion, loginInfoHash)
                        )) {

                    // In debuggable builds, the server's and the client's signed strings are
                    // copied to the clipboard on the main thread so they can be compared.
                    if (AppEnvironment.isDebuggable()) {
                        new Thread() {
                            @Override
                            public void run() {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    final StringBuilder builder = new StringBuilder();
                                    builder.append("服务器端加密信息：\n");
                                    builder.append(response.headers.get("RemoteString"));
                                    builder.append("\n");
                                    builder.append("客户端加密信息：\n");
                                    builder.append(StringUtil.concat(_apiCode, _version, content, serverTime, expiredTime, baseDataVersion, loginInfoHash));
                                    SystemUtil.copyToClipboard(AppEnvironment.getContext(), builder);
                                    AppUtil.showMessage("数字签名验证失败，已将调试信息复制到剪切板");
                                });
                            }
                        }.start();
                    }
                    // When the signature fails, no body is parsed and no environment state
                    // changes.
                    return Response.error(LotterySignatureError.create());
                }

                // Deserializes into a LotteryResponse parameterized by the captured body type.
                final LotteryResponse<T> lotteryResponse = (LotteryResponse<T>) JsonUtil2.fromJson(
                        content,
                        TypeUtil.getParameterizedType(LotteryResponse.class, _bodyType)
                );
                // Both times are parsed with the same pattern, and the session info travels inside
                // the wrapper.
                final SessionInfo sessionInfo = new SessionInfo(
                        DateTimeUtil.toDate(serverTime, "yyyy-MM-dd HH:mm:ss"),
                        DateTimeUtil.toDate(expiredTime, "yyyy-MM-dd HH:mm:ss")
                );

                final LotteryResponseWrapper result =
                        LotteryResponseWrapper.create(lotteryResponse, sessionInfo, baseDataVersion, loginInfoHash);
                // The server-reported online state overrides the local flag only when this header
                // is present.
                if (response.headers.containsKey(HEADER_IS_ONLINE)) {
                    final boolean isOnline = Boolean.valueOf(response.headers.get(HEADER_IS_ONLINE));
                    AppEnvironment.setOnline(isOnline);
                }
                // Only requests that sent the online header record the value they sent as the
                // review override, and only after a successful parse.
                if (_isOnline != null) {
                    AppEnvironment.setReviewOverride(_isOnline);
                }

                // Volley's cache headers are taken from the HTTP response.
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception ex) {
                return Response.error(new ParseError(ex));
            }
        }

        /**
         * Queues this request; the returned Subscription cancels it, and Volley does not deliver
         * to listeners after a cancel.
         */
        public Subscription send() {

            final Request<LotteryResponseWrapper<T>> request = getRequestQueue().add(this);
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    request.cancel();
                }
            });
        }

        /**
         * Double-checked lazy creation: the unlocked check avoids locking once the queue exists,
         * and the second check stops two threads from building two queues.
         */
        private static RequestQueue getRequestQueue() {
            if (null == REQUEST_QUEUE) {
                QUEUE_LOCK.lock();
                try {
                    if (null == REQUEST_QUEUE) {

                        // The OkHttp client keeps cookies in the shared static map, so each
                        // request to a host sends the cookies that host set most recently, and a
                        // Stetho network interceptor is attached.
                        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .cookieJar(new CookieJar() {
                                    @Override
                                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                        synchronized (_cookieStore) {
                                            // Replaces the host's whole list with the latest
                                            // response's cookies instead of merging them.
                                            _cookieStore.put(url.host(), cookies);
                                        }
                                    }

                                    @Override
                                    public List<Cookie> loadForRequest(HttpUrl url) {
                                        List<Cookie> cookies;
                                        synchronized (_cookieStore) {
                                            cookies = _cookieStore.get(url.host());
                                        }
                                        // Never returns null; a host with no stored cookies gets
                                        // an empty list.
                                        return cookies != null ? cookies : new ArrayList<Cookie>();
                                    }
                                })
                                .addNetworkInterceptor(new StethoInterceptor())
                                .build();
                        // Volley runs its network calls through this OkHttp client via
                        // OkHttp3Stack.
                        REQUEST_QUEUE = Volley.newRequestQueue(AppEnvironment.getContext(), new OkHttp3Stack(okHttpClient));
                    }
                } finally {
                    QUEUE_LOCK.unlock();
                }
            }
            return REQUEST_QUEUE;
        }
    }
}
