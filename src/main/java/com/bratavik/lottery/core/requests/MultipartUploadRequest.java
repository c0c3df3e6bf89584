/*
 * Uploads lists of byte arrays as multipart/form-data POSTs and exposes each upload as an RxJava
 * Observable of server file paths. asObservable calls upload, which creates a Handler on the
 * subscribing thread and queues toUpload on a fixed thread pool. toUpload buffers the body through
 * MultipartEntity, sends it over HttpURLConnection and posts the status code and body back to that
 * Handler. The Handler's callback then parses the JSON and emits either the paths or an error.
 * Open connections are kept in a shared set so that onDestroy can cut them. getParamString
 * separately builds the signed query string.
 */
package com.bratavik.lottery.core.requests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.utils.InputStreamUtils;
import com.bratavik.android.core.utils.StringUtil;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.models.UploadFileResult;
import com.bratavik.lottery.core.models.UploadImageResult;
import com.bratavik.lottery.core.models.UploadInfo;
import com.bratavik.lottery.core.popup.JsonUtil2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import rx.Observable;

public class MultipartUploadRequest {

    /**
     * Request, response-code and response-body logging goes to this tag at LOG_LEVEL, and only
     * when Log.isLoggable reports that level as enabled for it.
     */
    private static final String LOG_TAG = "http";

    private static final int LOG_LEVEL = Log.VERBOSE;

    private static final String TAG = "MultipartUpload";

    /**
     * Both upload paths end in '?', the separator before a query string such as the one
     * getParamString returns.
     */
    public static final String UPLOAD_URL = "UploadPhoto.aspx?";

    public static final String UPLOAD_FILE_URL = "UploadFile.aspx?";

    /**
     * Generated once per process and shared by every request and entity. It marks the part edges
     * inside the body and is also announced in the Content-Type header.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
    // 内容类型
    private static final String CONTENT_TYPE = "multipart/form-data";

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes, for connecting; READ_TIMEOUT sets the same limit
     * for reads.
     */
    private static final int CONNECT_TIMEOUT = 5 * 60 * 1000;

    private static final int READ_TIMEOUT = 5 * 60 * 1000;

    private static final String PARAM_API_CODE = "apiCode";

    private static final String PARAM_CLIENT = "client";

    private static final String PARAM_TIME_SPAN = "timespan";

    private static final String PARAM_VERSION = "version";

    private static final String PARAM_TOKEN = "token";

    private static final String CHARSET = "utf-8"; // 设置编码

    /**
     * Runs the toUpload tasks. onDestroy shuts it down, and after that no further upload can be
     * queued.
     */
    private ExecutorService mUploadThreadPool;

    /**
     * Connections currently open in toUpload: each is added right after openConnection and removed
     * in the finally block. The set is synchronized because pool threads and onDestroy touch it at
     * the same time.
     */
    private final Set<HttpURLConnection> mActiveConnections =
            Collections.synchronizedSet(new HashSet<HttpURLConnection>());

    /**
     * threadCount is the pool's thread count. Executors.newFixedThreadPool throws
     * IllegalArgumentException for values <= 0. create() passes 1, so its uploads run one at a
     * time.
     */
    public MultipartUploadRequest(int threadCount) {
        mUploadThreadPool = Executors.newFixedThreadPool(threadCount);
    }

    public static MultipartUploadRequest create() {
        return new MultipartUploadRequest(1);
    }

    public static MultipartUploadRequest create(int threadCount) {
        return new MultipartUploadRequest(threadCount);
    }

    /**
     * Builds the query string in insertion order: client, apiCode, version, timespan, token. The
     * token signs apiCode + timespan + version + client type, which is a different order from the
     * query. A null version becomes "0". For example, apiCode 12 with a null version gives
     * "client=<type>&apiCode=12&version=0&timespan=<yyyyMMddHHmmss>&token=<sig>".
     */
    public static String getParamString(int apiCode, String version) {
        Map<String, String> reqmap = new LinkedHashMap<String, String>();
        // The same timestamp, accurate to the second, goes into both the signature and the query,
        // so the two always agree.
        String timeSpan = AppEnvironment.createDateFormat("yyyyMMddHHmmss").format(new Date());
        if (version == null) {
            version = String.valueOf(0);
        }
        String token = Secrecy.getInstance().sign(
                StringUtil.concat(String.valueOf(apiCode),
                        timeSpan,
                        version,
                        String.valueOf(AppEnvironment.getAppInfo().getClientType())).getBytes());
        reqmap.put(PARAM_CLIENT, String.valueOf(AppEnvironment.getAppInfo().getClientType()));
        reqmap.put(PARAM_API_CODE, String.valueOf(apiCode));
        reqmap.put(PARAM_VERSION, version);
        reqmap.put(PARAM_TIME_SPAN, timeSpan);
        reqmap.put(PARAM_TOKEN, token);

        StringBuilder paramStr = new StringBuilder();
        for (Map.Entry<String, String> entry : reqmap.entrySet()) {
            String key = entry.getKey();
            String value = reqmap.get(key);
            paramStr.append(key).append('=').append(value).append('&');
        }
        // The map always holds five entries, so this always strips the trailing '&' left by the
        // loop.
        if (paramStr.length() > 0) {
            paramStr.deleteCharAt(paramStr.length() - 1);
        }
        return paramStr.toString();
    }

    /**
     * shutdownNow interrupts running uploads and their open connections are disconnected, so
     * blocked socket I/O ends; the caller then waits for the pool, for up to 2000 seconds.
     * After this, execute throws RejectedExecutionException, which asObservable reports through
     * onError.
     */
    public void onDestroy() {
        mUploadThreadPool.shutdownNow();
        // Iterating a Collections.synchronizedSet must hold its lock; otherwise an add or remove
        // from a pool thread during the loop could throw ConcurrentModificationException.
        synchronized (mActiveConnections) {
            for (HttpURLConnection conn : mActiveConnections) {
                conn.disconnect();
            }
        }
        try {
            mUploadThreadPool.awaitTermination(2000L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Image upload with fileType 0, naming each part as a .jpg file.
     */
    public Observable<String[]> asObservable(final String requestUrl, final List<byte[]> paramList) {
        return asObservable(requestUrl, 0, paramList, ".jpg");
    }

    public Observable<String[]> asObservable(final String requestUrl, final List<byte[]> paramList, String suffix) {
        return asObservable(requestUrl, 0, paramList, suffix);
    }

    /**
     * Nothing runs until subscription, and each subscriber starts its own upload. fileType only
     * comes back as the first callback argument. Subscribing must happen on a thread with a
     * Looper, because upload creates a Handler there. If that thread has no Looper, the Handler
     * constructor throws and the catch below reports it through onError.
     */
    public Observable<String[]> asObservable(final String requestUrl, final int fileType,
            final List<byte[]> paramList,
            final String suffix) {
        return Observable.create(subscriber -> {
            try {
                upload(requestUrl, paramList, suffix, fileType, new OnUploaderCallback() {

                    @Override
                    public void onUploadSuccess(int code, String responseBody) {
                        // If the subscriber has gone by the time the upload ends, the result is
                        // dropped without being parsed.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        UploadInfo info = null;

                        // An .m4a response carries the UploadInfo directly as its body. The image
                        // response's body is instead handed to JsonUtil2.fromJson a second time to
                        // get the UploadInfo.
                        if (".m4a".equals(suffix)) {
                            UploadFileResult results =
                                    JsonUtil2.fromJson(responseBody, UploadFileResult.class);

                            // A null parse result ends the stream with code 0. A result that
                            // reports failure ends it with its own result code and message.
                            if (results == null) {
                                subscriber.onError(new LotteryResponseError(0, "上传失败"));
                                return;
                            }

                            if (!results.isSuccess()) {
                                subscriber.onError(new LotteryResponseError(results.getResultCode(), results
                                        .getMessage()));
                                return;
                            }

                            info = results.getBody();

                        } else {
                            UploadImageResult results =
                                    JsonUtil2.fromJson(responseBody, UploadImageResult.class);

                            if (results == null) {
                                subscriber.onError(new LotteryResponseError(0, "上传失败"));
                                return;
                            }

                            if (!results.isSuccess()) {
                                subscriber.onError(new LotteryResponseError(results.getResultCode(),
                                        results.getMessage()));
                                return;
                            }

                            info = JsonUtil2.fromJson(results.getBody(), UploadInfo.class);
                        }

                        // Success needs at least one path. For example, a body whose file-path
                        // array is empty still ends in onError with code 0, not in an empty
                        // onNext.
                        if (info == null || info.getFilePaths() == null || info.getFilePaths().length == 0) {
                            subscriber.onError(new LotteryResponseError(0, "上传失败"));
                        } else {
                            subscriber.onNext(info.getFilePaths());
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onUploadFailed(int resultCode, int httpCode) {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        // httpCode is the status that toUpload received, or 503 (HTTP_UNAVAILABLE)
                        // when an exception came before any response code was read.
                        subscriber.onError(new LotteryResponseError(httpCode, "上传失败"));
                    }
                });
            } catch (final Exception e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private void upload(final String requestUrl, final List<byte[]> paramList, final String suffix,
            final int functionType, final OnUploaderCallback callback) {
        // Bound to the calling thread's Looper, so both callbacks run on the thread that called
        // upload, not on the pool thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only 200 counts as success; any other code, including a redirect, goes to
                // onUploadFailed with that code.
                int responseCode = msg.getData().getInt("code");
                if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                    Log.println(LOG_LEVEL, LOG_TAG, String.format("response code : %d", responseCode));
                }
                if (callback != null) {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String result = msg.getData().getString("result");
                        if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
                            Log.println(LOG_LEVEL, LOG_TAG, String.format("response content : %s", result));
                        }
                        callback.onUploadSuccess(functionType, result);
                    } else {
                        callback.onUploadFailed(functionType, responseCode);
                    }
                }
            }
        };
        // Returns at once. The network work runs on a pool thread and reports back only through
        // the handler message.
        mUploadThreadPool.execute(() -> toUpload(handler, requestUrl, paramList, suffix));
    }

    private void toUpload(Handler handler, String requestUrl, List<byte[]> paramList,
            String suffix) {
        String result = "";
        if (Log.isLoggable(LOG_TAG, LOG_LEVEL)) {
            Log.println(LOG_LEVEL, LOG_TAG, String.format("request url : %s", requestUrl));
        }
        // Stays 503 unless getResponseCode succeeds, so any earlier exception in the try block is
        // reported as that code.
        int responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection)url.openConnection();
            // Registered before any blocking I/O, so onDestroy can disconnect it while a connect,
            // write or read is still in progress.
            mActiveConnections.add(conn);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            conn
            .setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            // getOutputStream opens the connection, so the connect timeout applies from here on.
            outStream = new DataOutputStream(conn.getOutputStream());

            // An empty or null suffix names the parts 0.jpg, 1.jpg, and so on; otherwise the given
            // suffix is used. For example, ".m4a" with two items gives filenames 0.m4a and 1.m4a,
            // with form names "0" and "1".
            if (TextUtils.isEmpty(suffix)) {
                MultipartEntity multipartEntity = new MultipartEntity(BOUNDARY, paramList);
                multipartEntity.getEntity().writeTo(outStream);
            } else {
                MultipartEntity multipartEntity = new MultipartEntity(BOUNDARY, paramList);
                multipartEntity.getEntity(suffix).writeTo(outStream);
            }

            // The whole body is written before getResponseCode, which completes the request and
            // waits for the reply.
            outStream.flush();

            responseCode = conn.getResponseCode();
            // Only a 200 body is read and decoded as UTF-8; any other status leaves result empty.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                byte[] data = InputStreamUtils.toByte(conn.getInputStream());
                result = new String(data, CHARSET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
            }
            // Unregistered and disconnected whether the upload succeeded or threw.
            if (conn != null) {
                mActiveConnections.remove(conn);
                conn.disconnect();
            }
        }
        // This also runs after a caught exception, so each upload posts one message that carries
        // at least a code.
        Bundle data = new Bundle();
        data.putInt("code", responseCode);
        // An empty body is left out of the bundle; on the handler side, getString("result") then
        // yields null.
        if (!result.isEmpty()) {
            data.putString("result", result);
        }

        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Holds the entire multipart body in memory. One getEntity call builds it, and writeTo or
     * getContent then copies it out.
     */
    class MultipartEntity implements HttpEntity {
        /**
         * Shadows the outer constant. It is set from the constructor argument and used for every
         * delimiter this entity writes.
         */
        private String BOUNDARY = "";

        /**
         * These two flags limit the opening and closing delimiters to one write each, even if the
         * writer methods are called again.
         */
        private boolean isSetLast = false;

        private boolean isSetFirst = false;

        private ByteArrayOutputStream out = new ByteArrayOutputStream();

        private List<byte[]> paramList;

        public MultipartEntity(String boundary, List<byte[]> paramList) {
            BOUNDARY = boundary;
            this.paramList = paramList;
        }

        /**
         * For a list of n arrays, this writes the opening delimiter, then n parts separated by
         * "\r\n--boundary\r\n", and after the last part the closing "\r\n--boundary--\r\n". An
         * empty list writes nothing, so the body sent is empty.
         */
        public HttpEntity getEntity() {
            if (!paramList.isEmpty()) {
                for (int i = 0; i < paramList.size(); i++) {
                    byte[] data = paramList.get(i);
                    boolean isLast = (i + 1) == paramList.size();
                    addPart(data, String.valueOf(i), String.valueOf(i) + ".jpg", isLast);
                }
            }
            return this;
        }

        /**
         * Same layout as getEntity(), with suffix in place of .jpg in each filename.
         */
        public HttpEntity getEntity(String suffix) {
            if (!paramList.isEmpty()) {
                for (int i = 0; i < paramList.size(); i++) {
                    byte[] data = paramList.get(i);
                    boolean isLast = (i + 1) == paramList.size();
                    addPart(data, String.valueOf(i), String.valueOf(i) + suffix, isLast);
                }
            }
            return this;
        }

        public void writeFirstBoundaryIfNeeds() {
            if (!isSetFirst) {
                try {
                    out.write(("--" + BOUNDARY + "\r\n").getBytes());
                } catch (final IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            isSetFirst = true;
        }

        public void writeLastBoundaryIfNeeds() {
            if (isSetLast) {
                return;
            }

            try {
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes());
            } catch (final IOException ioe) {
                ioe.printStackTrace();
            }

            isSetLast = true;
        }

        /**
         * key becomes the form field name and fileName the filename. Every part is sent as
         * application/octet-stream, with the raw bytes after a blank line.
         */
        public void addPart(byte[] content, String key, String fileName, boolean isLast) {
            writeFirstBoundaryIfNeeds();
            try {
                String type = "Content-Type: " + "application/octet-stream" + "\r\n";
                out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n")
                        .getBytes());
                out.write(type.getBytes());
                out.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
                out.write(content);
                // isLast chooses between a separator before the next part and the closing
                // delimiter.
                if (!isLast) {
                    out.write(("\r\n--" + BOUNDARY + "\r\n").getBytes());
                } else {
                    writeLastBoundaryIfNeeds();
                }
            } catch (final IOException ioe) {
                ioe.printStackTrace();
            }
        }

        @Override
        public long getContentLength() {
            writeLastBoundaryIfNeeds();
            return out.toByteArray().length;
        }

        @Override
        public Header getContentType() {
            return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        }

        @Override
        public boolean isChunked() {
            return false;
        }

        @Override
        public boolean isRepeatable() {
            return false;
        }

        @Override
        public boolean isStreaming() {
            return false;
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
            outstream.write(out.toByteArray());
        }

        @Override
        public Header getContentEncoding() {
            return null;
        }

        @Override
        public void consumeContent() throws IOException, UnsupportedOperationException {
            if (isStreaming()) {
                throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
            }
        }

        @Override
        public InputStream getContent() throws IOException, UnsupportedOperationException {
            return new ByteArrayInputStream(out.toByteArray());
        }
    }

    /**
     * Both methods receive the upload's fileType as their first argument. The second argument of
     * onUploadFailed is the HTTP status code.
     */
    public interface OnUploaderCallback {
        void onUploadSuccess(int requestCode, String responseBody);

        void onUploadFailed(int resultCode, int errorCode);
    }
}
