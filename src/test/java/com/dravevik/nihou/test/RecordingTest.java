/*
 * Covers track recording end to end under Robolectric: TrackActivity saving a new track,
 * TrackService turning simulated GPS fixes into points and cached rows, and TrackingActivity
 * binding to the service and drawing the track the app server returns. Each test first signs in
 * user 1029, so files land under roadimg/1029 beside the app's files folder. Fixes go through the
 * shadow LocationManager, and the main looper runs for two seconds after each one, so the service
 * has handled it before the checks. The last tests check the GPS database helper and the scroll
 * view screen's colours.
 */
package com.dravevik.nihou.test;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.GpsData;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.extend.MyButton;
import com.dravevik.nihou.extend.MyRelativeLayout;
import com.dravevik.nihou.service.TrackService;
import com.dravevik.nihou.activity.Screens;
import com.dravevik.nihou.source.SourceTest;
import com.dravevik.nihou.source.database.PathResolver;
import com.dravevik.nihou.source.database.TrackGpsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears the cached user singletons, then adds 1029 as the current user, so the service
        // and screens resolve paths under that uid.
        SourceTest.resetUser();
        SourceTest.addUser(context, 1029, "小周", 1);
    }

    private File root() {
        // roadimg sits in the app's data folder, the parent of its files folder.
        return new File(context.getFilesDir().getParentFile(), "roadimg");
    }

    private static Location fix(double lat, double lng, float accuracy, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(time);
        // Elapsed realtime follows the given time: 1000 ms gives 1,000,000,000 ns.
        location.setElapsedRealtimeNanos(time * 1000000L);
        return location;
    }

    private static void simulate(Location location) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Runs two seconds of main-looper time so the delivered fix, and anything it posts, is
        // handled before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts TrackService as TrackActivity does, for a track with tid. */
    private static ServiceController<TrackService> startService(String tid) {
        TrackData track = new TrackData();
        track.setTid(tid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackService.class);
        intent.putExtra("track", TrackData.serializeToGson(track));
        intent.putExtra("uid", 1029);
        // Only the tid is set on the track; create and one startCommand both run before the
        // controller is returned.
        return Robolectric.buildService(TrackService.class, intent).create().startCommand(0, 1);
    }

    /** TrackService recording track tid, and the tracking screen open on that track. */
    private ActivityController<TrackingActivity> openTracking(String tid) {
        // Granted first, because without it the service receives no fixes, as
        // withoutPermissionNoFixArrives shows.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TrackService service = startService(tid).get();
        // Android creates the service on BIND_AUTO_CREATE and hands its binder to the connection.
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, TrackService.class), service.onBind(null));
        TrackData track = new TrackData();
        track.setTid(tid);
        track.setName("test");
        Intent intent = new Intent(context, TrackingActivity.class);
        intent.putExtra("track", TrackData.serializeToGson(track));
        // setup runs create through resume, so the screen is live when returned; the controller
        // lets callers end it later.
        return Robolectric.buildActivity(TrackingActivity.class, intent).setup();
    }

    @Test
    public void buttonSavesTheTrackAndStartsRecording() {
        TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.newTrack)).setText("周末骑行");
        ((Button) ((android.view.ViewGroup) ((EditText) activity.findViewById(R.id.newTrack)).getParent()).getChildAt(1)).performClick();

        // The clicked button is the EditText's next sibling. The saved row is read straight from
        // roadimg/1029/track.db, and its start time must match the one on screen.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(root(), "1029/track.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("select tid, starttime from track where name = ?", new String[]{"周末骑行"});
        assertTrue(row.moveToFirst());
        String tid = row.getString(0);
        assertEquals(row.getString(1), ((TextView) activity.findViewById(R.id.starttime)).getText().toString());
        row.close();
        db.close();

        // The started service must be told which track to record and for which uid.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(TrackService.class.getName(), service.getComponent().getClassName());
        assertEquals(tid, TrackData.serializeFromGson(service.getStringExtra("track")).getTid());
        assertEquals(1029, service.getIntExtra("uid", 0));

        // The tracking screen is built from the intent TrackActivity started and must show the new
        // name and tid.
        Intent tracking = shadowOf(activity).getNextStartedActivity();
        TrackingActivity screen = Robolectric.buildActivity(TrackingActivity.class, tracking).setup().get();
        assertEquals("周末骑行", ((TextView) screen.findViewById(R.id.trackname)).getText().toString());
        assertEquals(tid, ((TextView) screen.findViewById(R.id.trackid)).getText().toString());
    }

    @Test
    public void fixesBecomePointsAndEveryThirdWritesTheBatch() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TrackService service = startService("5").get();
        ArrayList<GpsData> points = new ArrayList<>();
        service.setPointListener(points::add);
        // Accuracy 8 and 12 are kept and 20000 is dropped, so two points arrive and the second is
        // the 30.27 fix.
        simulate(fix(30.25, 120.15, 8, 1000));
        // Too inaccurate: dropped.
        simulate(fix(30.26, 120.16, 20000, 3000));
        simulate(fix(30.27, 120.17, 12, 5000));
        assertEquals(2, points.size());
        assertEquals(30.27, points.get(1).getLat(), 1e-9);
        File cache = new File(root(), "1029/sync/gps_cache/5.db");
        // Two kept fixes are not yet a batch, so the cache file does not exist yet.
        assertTrue(!cache.exists());

        // The third kept fix writes all three rows; the last holds 30.28, accuracy 5 and time 7000
        // as given.
        simulate(fix(30.28, 120.18, 5, 7000));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(cache.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor rows = db.rawQuery("select lat, accuracy, time from gps_cache order by id", null);
        assertEquals(3, rows.getCount());
        rows.moveToLast();
        assertEquals(30.28, rows.getDouble(0), 1e-9);
        assertEquals(5, rows.getInt(1));
        assertEquals(7000, rows.getLong(2));
        rows.close();
        db.close();
    }

    @Test
    public void withoutPermissionNoFixArrives() {
        // No location permission is granted here, so the listener gets nothing.
        TrackService service = startService("6").get();
        ArrayList<GpsData> points = new ArrayList<>();
        service.setPointListener(points::add);
        simulate(fix(30.25, 120.15, 8, 1000));
        assertEquals(0, points.size());
    }

    @Test
    public void trackingScreenFollowsFixesAndDrawsTheServersTrack() throws Exception {
        // The app server supplies the track that the click below loads.
        Host.startAppServer(context);
        TrackingActivity activity = openTracking("7").get();

        // Binding completes only after the main looper runs the connection callback, so bound is
        // checked after idling.
        activity.bindClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.bound);
        // Zoomed in as a user does: at zoom 0 a pixel spans more than a degree.
        activity.mapView.getController().setZoom(12);
        simulate(fix(30.2410, 120.1420, 5, 1000));
        // The map scrolls there as it is drawn.
        Screens.draw(activity.mapView);
        Screens.assertCentre(30.2410, 120.1420, activity.mapView);

        activity.click(null);
        // Loading the server's track leaves five overlays on the map before marker 1 is tapped.
        assertTrue(Host.idleUntil(() -> activity.mapView.getOverlays().size() == 5, 10));
        Screens.tapMarker(activity.mapView, 1);
        // The marker tap logs the marker index under indexindex, and the map tap must log exactly
        // one comma-bearing line under aaaaaaaaaaaa.
        assertEquals("1", ShadowLog.getLogsForTag("indexindex").get(0).msg);
        Screens.tapMap(activity.mapView, 5, 5);
        assertEquals(1, ShadowLog.getLogsForTag("aaaaaaaaaaaa").stream().filter(l -> l.msg.contains(",")).count());
    }

    @Test
    public void leavingTheTrackingScreenEndsItsBinding() {
        ActivityController<TrackingActivity> screen = openTracking("8");
        // Two bind clicks in a row; after the screen is destroyed no connection may remain.
        screen.get().bindClick(null);
        screen.get().bindClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        assertTrue(shadowOf(context).getBoundServiceConnections().isEmpty());
        // The service records on, and no longer reaches the closed screen.
        simulate(fix(30.25, 120.15, 8, 1000));
        assertTrue(ShadowLog.getLogsForTag("gpsCallback").isEmpty());
    }

    @Test
    public void aTracksGpsFileGetsItsTable() {
        // PathResolver maps the track's relative path to a file, and opening it through
        // TrackGpsHelper creates the table; inserting only lat leaves lng read back as 0.
        SQLiteDatabase db = new TrackGpsHelper(context, PathResolver.getInstance().resolvePath("1029/track/5/gps.db")).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lat", 30.25);
        db.insert(TrackGpsHelper.TABLE_NAME, null, values);
        Cursor rows = db.rawQuery("select lat, lng from " + TrackGpsHelper.TABLE_NAME, null);
        assertTrue(rows.moveToFirst());
        assertEquals(0, rows.getDouble(1), 0);
        rows.close();
        db.close();
    }

    @Test
    public void scrollViewScreenShowsTheBluePanelAndGreyButton() {
        ScrollViewActivity activity = Robolectric.buildActivity(ScrollViewActivity.class).setup().get();
        // The content view's first child is the panel, and the panel's first child is the button.
        MyRelativeLayout panel = (MyRelativeLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.BLUE, ((ColorDrawable) panel.getBackground()).getColor());
        MyButton button = (MyButton) panel.getChildAt(0);
        assertEquals("测试按钮", button.getText().toString());
        assertEquals(Color.GRAY, ((ColorDrawable) button.getBackground()).getColor());
    }
}
