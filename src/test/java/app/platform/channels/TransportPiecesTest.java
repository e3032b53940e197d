/*
 * Tests for the datatransport and messaging pieces merged into ChannelHandler and
 * ContinuationDispatcher: the gzip JSON upload, event-store upkeep, the registration-result
 * continuation and heartbeat pruning.
 */
package app.platform.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.bridge.ContinuationDispatcher;

import com.sun.net.httpserver.HttpServer;

import heartbeat.HeartbeatStore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.MutablePrefs;
import prefs.PrefKey;

import tasks.AsyncResultSource;

/**
 * Each test builds a ChannelHandler or ContinuationDispatcher from a selector and its dependency,
 * calls one method synchronously and checks the visible outcome. The outcomes checked are the
 * response fields after an HTTP upload to a local server, the rows in an in-memory database, the
 * value or IOException message of a registration result, and the entries left in preferences. The
 * assertions read field a of an upload answer as the HTTP status, b as the redirect location and c
 * as the wait time.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportPiecesTest {
    /**
     * Wraps the one log request in a list and sends it with the API key "key-1" through the
     * selector-0 handler.
     */
    private static f0.l0_2 post(String url, Object logRequest) throws IOException {
        ChannelHandler backend = new ChannelHandler(0, new q2.b_2(5000));
        return backend.postRequest(new b7.d(new URL(url), new r2.j_2(List.of(logRequest)), "key-1"));
    }

    @Test
    public void postRequestSendsGzipJsonAndReadsTheAnswer() throws Exception {
        String[] seen = new String[2];
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            // The server decompresses the body, so the test fails unless the request was
            // gzip-compressed JSON.
            seen[1] = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            // The wait time is sent as a JSON string and must come back as the long 60000.
            byte[] body = "{\"nextRequestWaitMillis\":\"60000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/elsewhere");
            // Length -1 sends no body; the answer must carry the 302 and the Location rather than
            // follow it.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            f0.l0_2 ok = post(base + "/log", Map.of("source", "erp"));
            assertEquals(200, ok.a);
            assertEquals(60000L, ok.c);
            assertEquals("key-1", seen[0]);
            assertEquals("{\"logRequest\":[{\"source\":\"erp\"}]}", seen[1]);

            f0.l0_2 moved = post(base + "/moved", Map.of("source", "erp"));
            assertEquals(302, moved.a);
            assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.b);

            // The /log context only ever sends 200, so this 400 comes from the handler itself, for
            // a request it cannot encode.
            assertEquals(400, post(base + "/log", new Object()).a);
        } finally {
            server.stop(0);
        }
        int closedPort;
        // Binding and then closing a socket leaves a port nothing listens on; the failed
        // connection must map to 500.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, post("http://127.0.0.1:" + closedPort + "/log", Map.of("source", "erp")).a);
    }

    @Test
    public void metricsUpkeepClearsDropsAndStampsUploadTime() {
        // A null path gives an in-memory database that disappears on close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('erp', 1, 3)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (0)");

        // Selector 25 runs the upkeep with a clock fixed at 1234 ms.
        new ChannelHandler(25, new v0.d(new z2.f_2(db, () -> 1234L))).b();

        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(1234L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        db.close();
    }

    /**
     * Completes a result source with a bundle holding at most one entry, then passes its result
     * through the selector-0 continuation.
     */
    private static Object registration(String key, String value) {
        Bundle bundle = new Bundle();
        if (key != null) {
            bundle.putString(key, value);
        }
        AsyncResultSource source = new AsyncResultSource();
        source.b(bundle);
        return new ChannelHandler(0, new e.c_2()).then(source.result);
    }

    @Test
    public void registrationResultGivesTheIdOrTheMappedError() {
        assertEquals("token-1", registration("registration_id", "token-1"));
        // Each row holds the bundle key, its value and the expected message. An empty bundle gives
        // SERVICE_NOT_AVAILABLE, RST maps to INSTANCE_ID_RESET and TIMEOUT passes through
        // unchanged.
        String[][] failures = {{"error", "RST", "INSTANCE_ID_RESET"}, {"error", "TIMEOUT", "TIMEOUT"}, {null, null, "SERVICE_NOT_AVAILABLE"}};
        for (String[] failure : failures) {
            try {
                registration(failure[0], failure[1]);
                fail();
            } catch (Exception e) {
                assertTrue(e instanceof IOException);
                assertEquals(failure[2], e.getMessage());
            }
        }
    }

    @Test
    public void heartbeatPruningKeepsOnlyTodaysStamps() {
        HeartbeatStore store = new HeartbeatStore();
        // Today's stamp comes from the same store, so its format matches what pruning compares
        // against.
        String today = store.dateStamp(System.currentTimeMillis());
        PrefKey kept = new PrefKey("kept");
        PrefKey stale = new PrefKey("stale");
        MutablePrefs prefs = new MutablePrefs();
        prefs.put(kept, new HashSet<>(Arrays.asList(today, "2000-01-01")));
        prefs.put(stale, new HashSet<>(Collections.singletonList("2000-01-01")));
        prefs.put(HeartbeatStore.COUNT_KEY, 5L);

        // After selector 5 prunes, kept holds only today, stale is removed once empty, and the
        // count falls from 5 to 1, matching the one stamp left.
        new ContinuationDispatcher(5, store).invoke(prefs);

        assertEquals(Set.of(today), prefs.entries.get(kept));
        assertFalse(prefs.entries.containsKey(stale));
        assertEquals(1L, prefs.entries.get(HeartbeatStore.COUNT_KEY));

        prefs.put(kept, Set.of("2000-01-01"));
        // With no stamps left at all, both the emptied set and the count are removed.
        new ContinuationDispatcher(5, store).invoke(prefs);
        assertFalse(prefs.entries.containsKey(kept));
        assertFalse(prefs.entries.containsKey(HeartbeatStore.COUNT_KEY));
    }
}
