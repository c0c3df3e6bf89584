/*
 * Runs the app's shared core helpers under Robolectric against a local ApiServer: downloads, a
 * recorded clip upload, photo uploads, the recommender id, cache clearing, connectivity listeners,
 * a refresh timer and image loading. Each test gets a fresh server from CoreTests.start in the
 * @Before method and stops it in @After. Uploads and downloads are checked through the server
 * store's files map, which serve fills and served reads back. Asynchronous results are awaited
 * with CoreTests.waitUntil, which pumps the main looper in 10 ms steps for up to 60 s. The timer
 * tests move the main looper's clock with ShadowLooper and read GenericRequest's Volley queue by
 * reflection.
 */
package com.bratavik.lottery.core;

import static com.bratavik.lottery.core.CoreTests.await;
import static com.bratavik.lottery.core.CoreTests.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.ui.dialog.UpdateService;
import com.bratavik.android.ui.download.DownloadNotifier;
import com.bratavik.lottery.core.network.NetworkMonitor;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.popup.ImageUploadRequest;
import com.bratavik.lottery.core.requests.GenericRequest;
import com.bratavik.lottery.core.requests.GenericRequestRefreshTimer;
import com.bratavik.lottery.core.requests.UrlRequest;
import com.bratavik.lottery.core.utils.BitmapUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import apistub.ApiServer;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

/** The core jobs that work for other screens: files, uploads, stores, network state, timers and images. */
@RunWith(RobolectricTestRunner.class)
public class CoreToolsTest {
    /**
     * Replaced before every test; its store holds the files that uploads leave and that serve and
     * served use.
     */
    private ApiServer server;
    private Application app;

    /**
     * CoreTests.start cancels the Rx timers and push watch of an earlier test and points the app
     * at this server. It also waits out the start-up version and base-data requests, so each test
     * begins logged out with current base data.
     */
    @Before
    public void startServer() throws Exception {
        server = CoreTests.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs after every test, even a failed one, so no test's server outlives it; the next start
     * binds a new free port.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** A file the stand-in serves, as an upload would have left it. */
    private String serve(String name, byte[] data) {
        // Storing under the name and returning host + "/files/" + name gives a URL the app can
        // fetch. For example, "apk/app-1.0.1.apk" becomes host/files/apk/app-1.0.1.apk, whose last
        // segment is the file name the download test expects.
        server.getStore().files.put(name, data);
        return server.getStore().host + "/files/" + name;
    }

    private byte[] served(String url) {
        // Undoes serve's URL: it cuts everything up to and including "/files/" (7 characters) and
        // looks the rest up. It gives null when nothing was stored under that name, so an
        // assertArrayEquals against it fails.
        return server.getStore().files.get(url.substring(url.indexOf("/files/") + 7));
    }

    /** CORE-15: a download lands in the app's download folder and is handed to the caller. */
    @Test
    public void core15_downloadLandsInTheDownloadFolder() throws Exception {
        // The storage permissions are granted here, before the download starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] apk = "an apk of the new version".getBytes();
        // A one-element array lets the completion lambda hand the file back, because a local
        // captured by a lambda must be effectively final.
        File[] done = new File[1];

        // The download path comes from the update service, and the file keeps the URL's last
        // segment, so the expected file is that folder plus "app-1.0.1.apk".
        DownloadNotifier.download(serve("apk/app-1.0.1.apk", apk), ServiceLocator.get(UpdateService.class)::getDownloadPath, "开始下载", file -> done[0] = file);
        waitUntil(() -> done[0] != null);

        assertEquals(new File(ServiceLocator.get(UpdateService.class).getDownloadPath(), "app-1.0.1.apk"), done[0]);
        assertArrayEquals(apk, Files.readAllBytes(done[0].toPath()));
    }

    /** CORE-15: a download that breaks off takes its progress notification away and hands no file on. */
    @Test
    public void core15_brokenDownloadLeavesNoProgressNotification() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        boolean[] progressed = new boolean[1];
        File[] done = new File[1];
        // A raw loopback socket on a free port with a backlog of 1 replaces the HTTP server, so
        // the test decides exactly which bytes arrive and when the connection ends.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // one chunk of the file, then the connection drops
            new Thread(() -> {
                try (Socket peer = host.accept()) {
                    // The peer reads the request before it answers. It then sends a chunked 200
                    // with a single 0x1000 (4096) byte chunk and no closing zero-length chunk, and
                    // closing the socket cuts the body mid-stream.
                    peer.getInputStream().read(new byte[4096]);
                    peer.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n" + "x".repeat(4096) + "\r\n").getBytes());
                } catch (IOException ignored) {
                }
            }).start();

            // This overload also takes a progress callback. The wait needs progress first, so a
            // progress notification existed, and only then checks that every notification is gone.
            DownloadNotifier.download("http://" + host.getInetAddress().getHostAddress() + ":" + host.getLocalPort() + "/app-1.0.1.apk",
                    ServiceLocator.get(UpdateService.class)::getDownloadPath, null, null, percent -> progressed[0] = true, file -> done[0] = file);
            waitUntil(() -> progressed[0] && shadowOf(notifications).getAllNotifications().isEmpty());
        }
        // A cut download must never reach the completion callback.
        assertNull(done[0]);
    }

    /** CORE-16: a voice clip is recorded (with the microphone permission) and uploaded. */
    @Test
    public void core16_recordedClipIsUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioRecorder recorder = AudioRecorder.getInstance();
        List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        // Recording has started once the first progress value arrives; stopping earlier would test
        // nothing.
        recorder.startRecording(app, progress::add, null, null, new SerialSubscription());
        waitUntil(() -> !progress.isEmpty());
        recorder.stopRecording();
        // The device's microphone writes the clip; here the test does.
        byte[] clip = "m4a clip".getBytes();
        // The bytes go to RECORDING_PATH after the stop, so the upload reads exactly them and the
        // stored copy can be compared byte for byte.
        Files.write(new File(AudioRecorder.RECORDING_PATH).toPath(), clip);

        String[] url = new String[1];
        PublishSubject<BusEvent> bus = PublishSubject.create();
        // The last callback receives the uploaded file's URL; waiting on it covers the whole
        // upload round trip.
        recorder.uploadRecording(new SerialSubscription(), bus, null, null, file -> url[0] = file);
        waitUntil(() -> url[0] != null);

        assertTrue(url[0].endsWith(".m4a"));
        assertArrayEquals(clip, served(url[0]));
    }

    /**
     * CORE-17: photos are uploaded and the server's paths come back in order. The pictures are files that the
     * app decodes and packs as JPEG as its pages do (BitmapUtil, as the feedback and authentication pages call it).
     */
    @Test
    public void core17_photosAreUploaded() throws Exception {
        // Two 8x8 PNGs in different colours give two different inputs, so a swapped upload order
        // would fail the byte comparisons below.
        File blue = new File(app.getCacheDir(), "blue.png"), red = new File(app.getCacheDir(), "red.png");
        Files.write(blue.toPath(), png(0xFF3366CC));
        Files.write(red.toPath(), png(0xFFCC3333));
        // Each PNG file is decoded and packed as JPEG. The first two bytes 0xFF 0xD8 are the JPEG
        // start-of-image marker, which proves the bytes are not the PNG input.
        byte[] first = BitmapUtil.bitmapToBytes(blue.getPath(), 0, 0, 80, 640, 640);
        byte[] second = BitmapUtil.bitmapToBytes(red.getPath(), 0, 0, 80, 640, 640);
        assertEquals((byte) 0xFF, first[0]);
        assertEquals((byte) 0xD8, first[1]);

        // await subscribes, pumps the looper until completion, fails on any error and returns the
        // first emission, the array of server paths. That array must follow the input order.
        String[] paths = await(ImageUploadRequest.uploadPhoto(List.of(first, second)));

        assertEquals(2, paths.length);
        assertArrayEquals(first, served(paths[0]));
        assertArrayEquals(second, served(paths[1]));
    }

    /** CORE-19: the recommender id from a shared link is kept; the cache can be measured and cleared. */
    @Test
    public void core19_recommenderIdIsKeptAndCacheCleared() throws Exception {
        RecommenderManager recommender = RecommenderManager.getInstance();
        // The JSON form a shared link carries is parsed first, and the saved id is then read back
        // unchanged.
        recommender.saveRecommenderId(recommender.parseRecommenderId("{\"recommenderId\":\"8801\"}"));
        assertEquals("8801", recommender.getRecommenderId());

        // A 4096-byte file makes the measured size non-zero. After clearing, the folder counts as
        // empty both when it has no entries and when listFiles returns null.
        Files.write(new File(app.getCacheDir(), "page.cache").toPath(), new byte[4096]);
        assertNotEquals("0KB", CacheUtil.getCacheSize(app));
        CacheUtil.clearCache(app);
        assertEquals(0, app.getCacheDir().listFiles() == null ? 0 : app.getCacheDir().listFiles().length);
    }

    /** CORE-19: clearing the cache takes its folders too. */
    @Test
    public void core19_clearedCacheKeepsNoFolders() throws Exception {
        // The file sits in a nested folder, so the check covers removal of the folder itself and
        // not only of top-level files.
        File pictures = new File(app.getCacheDir(), "image_manager_disk_cache");
        pictures.mkdirs();
        Files.write(new File(pictures, "picture.0").toPath(), new byte[4096]);

        CacheUtil.clearCache(app);

        assertFalse(pictures.exists());
    }

    /** CORE-20: the connectivity broadcast tells the network listeners whether the network is up. */
    @Test
    public void core20_connectivityChangesReachTheListeners() {
        List<String> events = new ArrayList<>();
        NetworkMonitor.NetworkListener listener = new NetworkMonitor.NetworkListener() {
            @Override public void onConnected() { events.add("connected"); }
            @Override public void onDisconnected() { events.add("disconnected"); }
        };
        // The listener is removed in finally so that later tests' connectivity broadcasts never
        // reach it.
        NetworkMonitor.addListener(listener);
        try {
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            // The current network is kept so it can be restored. A null active network makes the
            // first broadcast read as down, and idle delivers each broadcast before the next
            // change, so the expected order is disconnected, then connected.
            android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            CoreTests.idle();
            shadowOf(connectivity).setActiveNetworkInfo(network);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            CoreTests.idle();
        } finally {
            NetworkMonitor.removeListener(listener);
        }
        assertEquals(List.of("disconnected", "connected"), events);
    }

    /** CORE-21: a refresh timer runs its request now and again after each interval, until stopped. */
    @Test
    public void core21_timerRefreshesUntilStopped() {
        List<String> values = Collections.synchronizedList(new ArrayList<>());
        GenericRequestRefreshTimer<String> timer = mainUrlTimer(values);

        // The first request goes out at once. Idling 30 s of the looper's clock reaches the 30_000
        // ms interval, so exactly one more request follows. After the stop, two more intervals
        // must add nothing, leaving two answers, each the server's API URL.
        timer.startTimer();
        waitUntil(() -> values.size() == 1);
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> values.size() == 2);
        timer.stopTimer();
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(List.of(server.getApiUrl(), server.getApiUrl()), values);
    }

    /** CORE-21: a timer stopped while its request is out asks no more when that answer comes. */
    @Test
    public void core21_timerStoppedDuringItsRequestStaysStopped() throws Exception {
        List<String> values = Collections.synchronizedList(new ArrayList<>());
        GenericRequestRefreshTimer<String> timer = mainUrlTimer(values);

        // One idle sends the first request, and the stop comes while it is out. The waits let that
        // answer arrive and let anything scheduled in the next 60 s also finish, so at most the
        // first answer may be counted.
        timer.startTimer();
        CoreTests.idle();
        timer.stopTimer();
        waitForPlainRequests();
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        waitForPlainRequests();

        assertTrue("refreshed after the stop: " + values, values.size() <= 1);
    }

    /** A timer that asks the stand-in's main URL every 30 s, its answers added to values. */
    private GenericRequestRefreshTimer<String> mainUrlTimer(List<String> values) {
        // The package's application meta-data gets LOTTERY_MAIN_URL set to the server's main URL
        // before the timer builds its requests.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LOTTERY_MAIN_URL", server.getMainUrl());
        // Every answer the timer publishes is appended to values through this subscription.
        ResultSubject<String> results = ResultSubject.createReplay();
        results.values().subscribe(values::add);
        // The subclass supplies a fresh UrlRequest for each round and the 30_000 ms interval.
        return new GenericRequestRefreshTimer<String>(new SerialSubscription(), results) {
            @Override protected GenericRequest<String> createRequest() { return UrlRequest.create(); }
            @Override protected long refreshInterval() { return 30_000; }
        };
    }

    /** Runs the main looper until the plain requests (GenericRequest's queue) to the stand-in are answered and delivered. */
    private void waitForPlainRequests() throws ReflectiveOperationException {
        // Reflection reaches GenericRequest's static Volley queue and its mCurrentRequests set.
        // The set is read under its own lock while Volley threads change it, and the wait ends
        // when no request URL starts with the server's main URL.
        java.lang.reflect.Field queue = Class.forName(GenericRequest.class.getName() + "$InnerRequest").getDeclaredField("REQUEST_QUEUE");
        queue.setAccessible(true);
        java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        java.util.Set<?> requests = (java.util.Set<?>) current.get(queue.get(null));
        waitUntil(() -> {
            synchronized (requests) {
                return requests.stream().noneMatch(request -> ((com.android.volley.Request<?>) request).getUrl().startsWith(server.getMainUrl()));
            }
        });
    }

    /** CORE-22: an image shows its placeholder at once and the served picture when it arrives. */
    @Test
    public void core22_imageLoadsOverItsPlaceholder() throws Exception {
        // The 8x8 layout params give the view a size. The placeholder must be set synchronously,
        // and the loaded picture is then seen as a different drawable instance.
        ImageView view = new ImageView(app);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(8, 8));
        ImageLoaders.load(view, serve("img/avatar.png", png(0xFF33AA55)), R.drawable.core_button2);
        Drawable placeholder = view.getDrawable();
        assertNotNull(placeholder);

        waitUntil(() -> view.getDrawable() != placeholder);
        assertNotEquals(placeholder, view.getDrawable());
    }

    /**
     * Fills an 8x8 ARGB image with one colour and encodes it as PNG through ImageIO, so different
     * colours give different bytes.
     */
    private static byte[] png(int argb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
