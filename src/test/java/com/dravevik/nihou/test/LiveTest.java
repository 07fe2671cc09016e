/*
 * Exercises LiveService's socket connection against a LiveServer on the port taken from the
 * live_socket_url resource, started before each test and stopped after. Channels are joined in
 * three ways: from the tracking screen's livebind button, from a stid extra when the service
 * starts, or by calling joinChannel. The server's channels map shows who has joined, and the
 * service's answer is found in Robolectric's log under the json tag. Other tests check that
 * destroying the service closes its socket and Timer threads, and that an unreachable server only
 * prints a ConnectException.
 */
package com.dravevik.nihou.test;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.service.LiveService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.Host;
import stubs.LiveServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private Application context;
    private LiveServer server;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new LiveServer(Uri.parse(context.getString(R.string.live_socket_url)).getPort());
        server.start();
        // Gives the server 300 ms to start listening before any service connects.
        Thread.sleep(300);
    }

    @After
    public void stopServer() throws Exception {
        server.stop(1000);
    }

    private static boolean answered(String channel) {
        // Matches any json-tagged log line that carries a joinChannel command naming the channel.
        return ShadowLog.getLogsForTag("json").stream().anyMatch(log -> log.msg.contains("\"cmd\":\"joinChannel\"") && log.msg.contains(channel));
    }

    @Test
    public void livebindJoinsTheChannelAndTheAnswerArrives() {
        LiveService service = Robolectric.buildService(LiveService.class).create().get();
        // Android creates the service on BIND_AUTO_CREATE and hands its binder to the connection.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, LiveService.class), service.onBind(null));
        TrackData track = new TrackData();
        track.setTid("1");
        Intent intent = new Intent(context, TrackingActivity.class);
        intent.putExtra("track", TrackData.serializeToGson(track));
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, intent).setup().get();

        activity.livebindClick(null);
        // The server sees the join first, and then the answer shows up in the log.
        assertTrue(Host.idleUntil(() -> server.channels.containsValue("abcdefghijklmn"), 10));
        assertTrue(Host.idleUntil(() -> answered("abcdefghijklmn"), 10));
    }

    @Test
    public void startingWithStidJoinsThatChannel() {
        Intent intent = new Intent(context, LiveService.class);
        intent.putExtra("stid", "route-42");
        Robolectric.buildService(LiveService.class, intent).create().startCommand(0, 1);
        assertTrue(Host.idleUntil(() -> server.channels.containsValue("route-42"), 10));
        assertTrue(Host.idleUntil(() -> answered("route-42"), 10));
    }

    private static long timerThreads() {
        // Counts live threads named the way java.util.Timer names its threads by default: Timer-0,
        // Timer-1 and so on.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void stoppingTheServiceClosesItsSocketAndHeartbeat() {
        // Taken before the service starts, so only the service's own threads can raise the count.
        long timers = timerThreads();
        Intent intent = new Intent(context, LiveService.class);
        intent.putExtra("stid", "route-7");
        ServiceController<LiveService> controller = Robolectric.buildService(LiveService.class, intent).create().startCommand(0, 1);
        assertTrue(Host.idleUntil(() -> server.channels.containsValue("route-7"), 10));
        // Two more joins on the same service before destroy; afterwards every channel must be gone
        // from the server and the Timer count back at the baseline.
        controller.get().joinChannel("route-8");
        controller.get().joinChannel("route-9");
        assertTrue(Host.idleUntil(() -> server.channels.containsValue("route-9"), 10));
        controller.destroy();
        assertTrue(Host.idleUntil(() -> server.channels.isEmpty() && timerThreads() <= timers, 10));
    }

    @Test
    public void unreachableServerIsLoggedAndTheServiceRuns() throws Exception {
        server.stop(1000);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Captures stderr, where the connection failure is printed, and restores it in finally so
        // later tests keep the real stderr even if the wait fails.
        System.setErr(new PrintStream(err, true));
        try {
            LiveService service = Robolectric.buildService(LiveService.class).create().get();
            service.joinChannel("abcdefghijklmn");
            assertTrue(Host.idleUntil(() -> err.toString().contains("ConnectException"), 10));
        } finally {
            System.setErr(stderr);
        }
    }
}
