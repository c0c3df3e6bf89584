/*
 * Base class for Volley requests whose subclasses supply the URL, the params and a parser for the
 * response text. send turns the params into JSON, wraps them in an InnerRequest and queues it on
 * one process-wide RequestQueue; the returned Subscription cancels that request. asObservable
 * turns the listener callbacks into an RxJava stream that emits one GenericResponse and completes,
 * or fails with a GenericRequestError. asBodyObservable reduces that stream to the parsed result.
 */
package com.bratavik.lottery.core.requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.popup.JsonUtil2;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public abstract class GenericRequest<T> {

    protected abstract String getUrl();

    protected abstract T onParseResponse(String content);

    protected abstract Object buildParams();

    /**
     * A null params object leaves the body null, which InnerRequest sends as a GET; any other
     * object is sent as JSON with POST. onParseResponse is called from parseNetworkResponse, so it
     * runs on Volley's network thread.
     */
    public Subscription send(Object params, GenericResponse.IListener<T> listener, GenericResponse.ErrorListener errorListener) {
        InnerRequest<T> request = new InnerRequest<T>(getUrl(), params != null ? JsonUtil2.toJson(params) : null, listener, new Func1<String, T>() {
            @Override
            public T call(String response) {
                return onParseResponse(response);
            }
        }, errorListener);

        return request.send();
    }

    public Subscription send(GenericResponse.IListener<T> listener, GenericResponse.ErrorListener errorListener) {
        return send(buildParams(), listener, errorListener);
    }

    public Observable<GenericResponse<T>> asObservable() {
        // Params are built once, when the Observable is created, so each subscription resends the
        // same params object instead of calling buildParams again.
        final Object params = buildParams();

        // Each subscribe issues its own network request; subscribers share nothing.
        return Observable.create(new Observable.OnSubscribe<GenericResponse<T>>() {
            @Override
            public void call(final Subscriber<? super GenericResponse<T>> subscriber) {
                try {
                    Subscription subscription = GenericRequest.this.send(params, new GenericResponse.IListener<T>() {
                            @Override
                            public void onResponse(GenericResponse<T> response) {
                                // Drops results that arrive after the subscriber has gone, since
                                // cancellation can race with delivery.
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }

                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }
                        },
                        new GenericResponse.ErrorListener() {
                            @Override
                            public void onErrorResponse(GenericRequestError error) {
                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }

                                subscriber.onError(error);
                            }
                        });

                    // Linking the request to the subscriber means unsubscribing cancels the queued
                    // Volley request.
                    subscriber.add(subscription);
                } catch (Exception e) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<T> asBodyObservable() {
        return asObservable().map(new Func1<GenericResponse<T>, T>() {
            @Override
            public T call(GenericResponse<T> response) {
                // Passes on whatever the subclass parser returned, which may be null.
                return response.getResult();
            }
        });
    }

    private static class InnerRequest<T> extends JsonRequest<GenericResponse<T>> {

        private static final String LOG_TAG = "http";
        private static final int LOG_LEVEL = Log.VERBOSE;

        /**
         * volatile so that the unlocked fast-path read in getRequestQueue sees a fully built
         * queue.
         */
        private static volatile RequestQueue REQUEST_QUEUE;
        private static final ReentrantLock QUEUE_LOCK = new ReentrantLock();

        private final String _cacheKey;
        private final String _requestBody;
        private final Func1<String, T> _onParseResponse;

        public InnerRequest(String url, String requestBody, Response.Listener<GenericResponse<T>> listener, Func1<String, T> onParseResponse, Response.ErrorListener errListener) {
            super(requestBody != null ? Method.POST : Method.GET,
                    url,
                    requestBody,
                    listener,
                    errListener);

            _requestBody = requestBody;

            // The key is the URL, plus ";requestBody=" and the body when there is one, so POSTs to
            // one URL with different bodies are cached apart; URL u with body {} gives
            // "u;requestBody={}".
            StringBuilder cacheKey = new StringBuilder();
            cacheKey.append(getUrl());

            if (_requestBody != null) {
                cacheKey.append(";");
                cacheKey.append("requestBody");
                cacheKey.append("=");
                cacheKey.append(_requestBody);
            }

            _cacheKey = cacheKey.toString();
            _onParseResponse = onParseResponse;

            if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                Log.println(LOG_LEVEL, LOG_TAG, String.format("request url : %s", getUrl()));
            }
        }

        @Override
        public byte[] getBody() {
            if (_requestBody == null) {
                return null;
            }

            try {
                return URLEncoder.encode(_requestBody, "UTF-8").getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", _requestBody, "UTF-8");
                return null;
            }
        }

        @Override
        public String getCacheKey() {
            return _cacheKey;
        }

        @Override
        protected Response<GenericResponse<T>> parseNetworkResponse(NetworkResponse response) {
            try {
                // parseCharset reads the charset from Content-Type, and Volley falls back to
                // ISO-8859-1 when none is given.
                String content = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                    Log.println(LOG_LEVEL, LOG_TAG, String.format("response headers : %s", response.headers));
                    Log.println(LOG_LEVEL, LOG_TAG, String.format("response content : %s", content));
                }

                return Response.success(new GenericResponse<>(_onParseResponse.call(content)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        public Subscription send() {
            // add returns this same request; cancelling it stops Volley from delivering either
            // listener callback.
            final Request<?> request = getRequestQueue().add(this);
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    request.cancel();
                }
            });
        }

        private static RequestQueue getRequestQueue() {
            // Double-checked locking: the lock is taken only while the queue is still null, and
            // the check is repeated under it so concurrent first callers create a single queue.
            RequestQueue queue = REQUEST_QUEUE;
            if (queue != null) {
                return queue;
            }

            QUEUE_LOCK.lock();
            try {
                if (REQUEST_QUEUE == null) {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addNetworkInterceptor(new StethoInterceptor())
                            .build();

                    // The OkHttp client, with Stetho attached at network level, carries the
                    // queue's traffic through OkHttp3Stack.
                    REQUEST_QUEUE = Volley.newRequestQueue(AppEnvironment.getContext(), new OkHttp3Stack(okHttpClient));
                }

                return REQUEST_QUEUE;
            } finally {
                QUEUE_LOCK.unlock();
            }
        }
    }
}
