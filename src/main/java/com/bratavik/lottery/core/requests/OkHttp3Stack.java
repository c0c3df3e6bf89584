/*
 * Runs a Volley request on OkHttp and turns the OkHttp response into the Apache HttpResponse that
 * Volley reads. performRequest derives a client with the request's timeout and copies the headers.
 * setMethod then picks the verb and body, with createBody supplying the body for POST, PUT and
 * PATCH. The call is executed synchronously on the calling thread. Status, body stream and headers
 * are then copied into the result. The client given to the constructor is never modified: each
 * request builds a derived client from it.
 */
package com.bratavik.lottery.core.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack over an OkHttp 3 client (its cookies and interceptors apply to every request).
 */
public class OkHttp3Stack implements HttpStack {
    private final OkHttpClient client;

    public OkHttp3Stack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // Volley's single timeout applies to connecting, reading and writing alike. For example,
        // 2500 ms gives each of these phases its own 2500 ms limit.
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient timedClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Request headers are added first, then the additional headers. addHeader appends, so a
        // name present in both maps is sent twice rather than replaced.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethod(builder, request);

        // execute() blocks the calling thread until the response headers arrive. It throws
        // IOException on a network failure or timeout.
        Response response = timedClient.newCall(builder.build()).execute();

        // The status line always says HTTP/1.1, whatever protocol OkHttp used. Only the code and
        // the reason phrase come from the response.
        BasicHttpResponse result = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();
        if (body != null) {
            // The body stream is handed over unread, so the response stays open until the entity's
            // stream is consumed and closed. contentLength is -1 when the length is unknown.
            entity.setContent(body.byteStream());
            entity.setContentLength(body.contentLength());
            MediaType contentType = body.contentType();
            if (contentType != null) {
                entity.setContentType(contentType.toString());
            }
        }
        // Copied even when the header is absent, which leaves the encoding null.
        entity.setContentEncoding(response.header("Content-Encoding"));
        result.setEntity(entity);

        Headers headers = response.headers();
        // Headers are copied by index, so a name that repeats, such as several Set-Cookie lines,
        // becomes one header per value.
        for (int i = 0; i < headers.size(); i++) {
            result.addHeader(new BasicHeader(headers.name(i), headers.value(i)));
        }
        return result;
    }

    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // The legacy mode decides by the post body. Non-null bytes make a POST with the
            // post-body content type; null makes a GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(createBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createBody(request));
                break;
            default:
                // Reached for any method code that none of the cases above matches.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody createBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // POST, PUT and PATCH always get a body, because OkHttp requires one for them. A null body
        // becomes zero bytes.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
