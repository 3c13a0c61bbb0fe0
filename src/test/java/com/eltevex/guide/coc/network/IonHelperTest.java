/*
 * Starts a loopback HTTP server before each test and checks IonHelper's request, cache, cancel and
 * timeout calls against it. The server answers a path with a JSON envelope whose content is that
 * path without its slash, except for a few paths. It records what is posted to /echo, serves plain
 * text and a small PNG, and holds /hold requests until the release latch opens. Each request
 * reports through a Result callback, and the tests poll these with AppDriver.idleUntil before
 * asserting. Teardown opens the latch, stops the server and puts back the build type and Ion
 * logging that a test may change.
 */
package com.eltevex.guide.coc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.eltevex.guide.coc.AppDriver;
import com.eltevex.guide.coc.BuildSettings;
import com.eltevex.guide.coc.GuideApplication;
import com.eltevex.guide.coc.model.ApiResult;
import com.eltevex.guide.coc.model.SubListModel;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IonHelperTest {
    /**
     * Response template: %s receives the request path without its leading slash, so /byClass
     * yields content "byClass", and the tests expect code 0 to read as success and version 3 to
     * come through.
     */
    private static final String JSON = "{\"result\":{\"code\":0,\"message\":\"ok\"},\"contents\":\"%s\",\"version\":3}";

    /**
     * Opened once, by the cancel test or in teardown; until then /hold handlers wait on it for up
     * to ten seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Six threads let the cancel test keep four handlers waiting on the latch while the pool still
     * has threads for other requests.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(6);
    private HttpServer server;
    private String base;
    /**
     * Written on a server thread and read on the test thread, hence volatile.
     */
    private volatile String sentType;
    private volatile String sentBody;
    private byte[] png;

    /** Records what a request's callback got. */
    private static class Result<T> implements FutureCallback<T> {
        /**
         * done is written last, so once a poll sees it set, error and value already hold what the
         * callback received.
         */
        volatile boolean done;
        volatile Exception error;
        volatile T value;

        @Override
        public void onCompleted(Exception e, T result) {
            error = e;
            value = result;
            done = true;
        }
    }

    @Before
    public void startServer() throws IOException {
        // A 3x2 red image with a blue top-left pixel; PNG is lossless, so the decoded pixels can
        // be compared exactly.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.setPixel(0, 0, Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();

        // Port 0 takes a free port on the loopback address, and base is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = String.format(JSON, path.substring(1)).getBytes(StandardCharsets.UTF_8);
            try {
                if (path.equals("/echo")) {
                    sentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    sentBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                } else if (path.equals("/text")) {
                    body = "plain text".getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/png")) {
                    body = png;
                } else if (path.startsWith("/hold") && !release.await(10, TimeUnit.SECONDS)) {
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(body);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which shutdownNow in teardown can set while a
                // handler is waiting.
                Thread.currentThread().interrupt();
            } finally {
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Opens the latch first so handlers still waiting do not hold up the stop.
        release.countDown();
        server.stop(0);
        executor.shutdownNow();
        BuildSettings.getInstance().setBuildSettingType(BuildSettings.BUILD_SETTINGS_TYPE_DISTRIBUTION);
        // Resets Ion's log tag so debug logging turned on by one test does not carry into the
        // next.
        Ion.getDefault(GuideApplication.getInstance()).configure().setLogging(null, Log.DEBUG);
    }

    @Test
    public void jsonComesBackParsedByClassAndTypeAndBodyIsSentAsJson() {
        Result<ApiResult> byClass = new Result<>();
        IonHelper.requestUrl(base + "/byClass", ApiResult.class, byClass);
        Result<ApiResult<List<SubListModel>>> byType = new Result<>();
        // An asset URL rather than the server, checking that the TypeToken overload also parses a
        // generic list from a file.
        IonHelper.requestUrl("file:///android_asset/layoutList.json",
                new TypeToken<ApiResult<List<SubListModel>>>() { }, byType);
        Result<ApiResult<String>> posted = new Result<>();
        // This overload posts its string as the body, and the /echo handler records the header and
        // body so the test can see they arrive as JSON, unchanged.
        IonHelper.requestUrl(base + "/echo", "{\"unit\":\"Giant\"}", new TypeToken<ApiResult<String>>() { }, posted);
        AppDriver.idleUntil(() -> byClass.done && byType.done && posted.done);

        assertNull(byClass.error);
        assertTrue(byClass.value.getResult().isSuccess());
        assertEquals("byClass", byClass.value.getContent());
        assertEquals(3, byClass.value.getVersion());
        assertNull(byType.error);
        SubListModel row = byType.value.getContent().get(1);
        assertEquals("Farming", row.getCategory());
        assertEquals("FarmingHall7", row.getName());
        assertEquals(6, byType.value.getContent().size());
        assertNull(posted.error);
        assertEquals("echo", posted.value.getContent());
        assertEquals("application/json", sentType);
        assertEquals("{\"unit\":\"Giant\"}", sentBody);
    }

    @Test
    public void stringAndBitmapComeBackAndCachedBitmapIsFoundUntilCleared() {
        Result<String> text = new Result<>();
        IonHelper.requestString(base + "/text", text);
        Result<Bitmap> image = new Result<>();
        IonHelper.requestBitmap(base + "/png", image);
        AppDriver.idleUntil(() -> text.done && image.done);

        assertNull(text.error);
        assertEquals("plain text", text.value);
        assertNull(image.error);
        assertEquals(3, image.value.getWidth());
        assertEquals(2, image.value.getHeight());
        // Corner pixels of different colours show that the image was decoded the right way round,
        // not just at the right size.
        assertEquals(Color.BLUE, image.value.getPixel(0, 0));
        assertEquals(Color.RED, image.value.getPixel(2, 1));

        String url = base + "/cached.png";
        // The cache hands back the very same Bitmap instance, and clearing it drops the entry.
        IonHelper.putBitmapCache(url, image.value);
        assertSame(image.value, IonHelper.getBitmapCache(url));
        IonHelper.clearBitmapCache();
        assertNull(IonHelper.getBitmapCache(url));

        // The start leaves the build type at Distribution: Ion does not log; Debug turns it on.
        assertTrue(ShadowLog.getLogsForTag("coc guide").isEmpty());
        BuildSettings.getInstance().setBuildSettingType(BuildSettings.BUILD_SETTINGS_TYPE_DEBUG);
        // Ion is set up again after the switch to Debug, and the request that follows is expected
        // to log under the coc guide tag.
        IonHelper.initIon(GuideApplication.getInstance());
        Result<String> logged = new Result<>();
        IonHelper.requestString(base + "/text", logged);
        AppDriver.idleUntil(() -> logged.done);
        assertTrue(ShadowLog.getLogsForTag("coc guide").size() > 0);
    }

    @Test
    public void cancelledGroupsDoNotCompleteAndTimeoutReachesCallback() {
        Object group = new Object();
        Result<ApiResult> cancelled = new Result<>();
        // The first request joins a group that is cancelled below, while the third gets a group of
        // its own, so it must survive both cancels.
        IonHelper.requestUrl(base + "/hold1", ApiResult.class, cancelled, group);
        Result<ApiResult<String>> cancelledJson = new Result<>();
        IonHelper.requestUrl(base + "/hold2", new TypeToken<ApiResult<String>>() { }, cancelledJson);
        Result<ApiResult> kept = new Result<>();
        IonHelper.requestUrl(base + "/hold3", ApiResult.class, kept, new Object());
        Result<String> timedOut = new Result<>();
        // A 200 ms timeout on a held request, so the only way it can finish is by timing out.
        IonHelper.requestString(base + "/hold4", timedOut, 200);

        IonHelper.cancelGroup(group);
        // Cancels the TypeToken request made without a group, while the grouped ApiResult request
        // on /hold3 still completes.
        IonHelper.cancelJsonRequest();
        // The timeout is awaited before the latch opens, so a late response cannot beat it.
        AppDriver.idleUntil(() -> timedOut.done);
        release.countDown();
        AppDriver.idleUntil(() -> kept.done);

        assertTrue(timedOut.error instanceof TimeoutException);
        assertNull(timedOut.value);
        assertEquals("hold3", kept.value.getContent());
        // Ion hands a cancelled request's callback a CancellationException, never the response.
        assertTrue(cancelled.error instanceof CancellationException);
        assertNull(cancelled.value);
        assertTrue(cancelledJson.error instanceof CancellationException);
        assertNull(cancelledJson.value);
    }
}
