package com.dravevik.nihou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevik.nihou.act.NHMapView;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.lib.ScreenUtils;
import com.dravevik.nihou.source.ResultCallback;
import com.dravevik.nihou.source.remote.TrackRemoteDataSource;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens track screens as the app does, and touches them as a finger does. */
public class Screens {

    public static final String TID = "wQpyg7CfQWk=";

    /** The track as the detail request gives it. */
    public static TrackData loadTrack(String tid) throws Exception {
        Host.startAppServer(RuntimeEnvironment.getApplication());
        TrackData[] track = new TrackData[1];
        TrackRemoteDataSource.getInstance().loadTrackDetail(tid, new ResultCallback<TrackData>() {
            @Override
            public void onResult(TrackData result) {
                track[0] = result;
            }
        });
        assertTrue(Host.idleUntil(() -> track[0] != null, 10));
        return track[0];
    }

    public static <T extends Activity> T open(Class<T> type, TrackData track) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, type);
        intent.putExtra("trackData", track);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.idleUntil(() -> false, 1);
        return activity;
    }

    /** Asserts that the view is tall enough for its text. */
    public static void assertWholeText(TextView view) {
        assertTrue(view.getLayout().getHeight() + view.getTotalPaddingTop() + view.getTotalPaddingBottom() <= view.getHeight());
    }

    /** The width of the photo a view shows: the stand-in photos differ in width. */
    public static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap at x, y in design units. */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, ScreenUtils.dpToPx(x), ScreenUtils.dpToPx(y));
        touch(view, MotionEvent.ACTION_UP, ScreenUtils.dpToPx(x), ScreenUtils.dpToPx(y));
    }

    /** A drag by dx design units in five moves, released after a still last step. */
    public static void swipe(View view, float dx) {
        drag(view, dx, 1);
    }

    /** A drag by dx design units in five moves, released while still moving. */
    public static void flick(View view, float dx) {
        drag(view, dx, 0);
    }

    private static void drag(View view, float dx, int still) {
        float x = ScreenUtils.dpToPx(180), y = ScreenUtils.dpToPx(300), end = x + ScreenUtils.dpToPx(dx) + still;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x + ScreenUtils.dpToPx(dx) * step / 5, y);
        }
        if (still != 0) {
            touch(view, MotionEvent.ACTION_MOVE, end, y);
        }
        touch(view, MotionEvent.ACTION_UP, end, y);
    }

    /** Draws the map's screen, as the phone does; the map scrolls as it is drawn. */
    public static void draw(NHMapView map) {
        View root = map.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A tap on the map at its pixel x, y, as osmdroid receives it. */
    public static void tapMap(NHMapView map, float x, float y) {
        draw(map);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A tap on the marker of POI index, just above its point, where its pin is drawn. */
    public static void tapMarker(NHMapView map, int index) {
        ArrayList<Marker> markers = new ArrayList<>();
        for (Object overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Point point = map.getProjection().toPixels(markers.get(index).getPosition(), null);
        Rect screen = map.getProjection().getIntrinsicScreenRect();
        tapMap(map, point.x - screen.left, point.y - screen.top - 10);
    }

    public static void assertCentre(double lat, double lng, NHMapView map) {
        IGeoPoint centre = map.getMapCenter();
        assertEquals(lat, centre.getLatitude(), 0.001);
        assertEquals(lng, centre.getLongitude(), 0.001);
    }

    /** The map shows the whole track: all its points are in view. */
    public static void assertWholeTrack(TrackData track, NHMapView map) {
        track.getPoints().forEach(p -> assertTrue(map.getBoundingBox().contains(new GeoPoint(p.getLat(), p.getLng()))));
        assertTrue(map.getZoomLevel() < 16);
    }
}
