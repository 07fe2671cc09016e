/*
 * Test screen that shows one track and follows live position. onCreate reads the track from the
 * track extra, shows its name and id, and finds the map view. bindClick binds TrackService so its
 * GPS points move the map, click loads a fixed track's detail to draw, and livebindClick binds
 * LiveService. The connection classes write trackService, liveService and bound back into the
 * package-private fields.
 */
package com.dravevik.nihou.test;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.act.NHMapView;
import com.dravevik.nihou.bean.GpsData;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.service.LiveService;
import com.dravevik.nihou.service.TrackService;
import com.dravevik.nihou.source.remote.TrackRemoteDataSource;

import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;

public class TrackingActivity extends Activity {

    private ServiceConnection trackConnection;
    private ServiceConnection liveConnection;
    NHMapView mapView;
    TrackService trackService;
    LiveService liveService;
    boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tile cache path is set before super.onCreate and before setContentView, so the map
        // view inflated below already uses it.
        OpenStreetMapTileProviderConstants.setCachePath("/storage/emmc");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        Intent pIntent = getIntent();
        String trackStr = pIntent.getStringExtra("track");
        // Expects the Gson text that TrackActivity puts under the track extra.
        TrackData track = TrackData.serializeFromGson(trackStr);
        TextView trackName = (TextView) findViewById(R.id.trackname);
        trackName.setText(track.getName());
        TextView trackId = (TextView) findViewById(R.id.trackid);
        trackId.setText(track.getTid());
        mapView = (NHMapView) findViewById(R.id.trackMap);
        // Logs the screen density truncated to an int, so a density of 1.5 logs as 1.
        Log.d("density", String.format("%d",(int) getBaseContext().getResources().getDisplayMetrics().density));
    }
    public void showLocation(GpsData point) {
        org.osmdroid.util.GeoPoint mPoint = new org.osmdroid.util.GeoPoint(point.getLat(), point.getLng());
        // animateTo pans the map to the point rather than jumping there.
        mapView.getController().animateTo(mPoint);
    }
    public void bindClick(View view) {
        // Bound already: one binding a screen.
        if (this.trackConnection != null) {
            return;
        }
        this.trackConnection = new TrackServiceConnection(this);
        Intent intent = new Intent(this, TrackService.class);
        bindService(intent, trackConnection, BIND_AUTO_CREATE);
    }

    public void click(View view) {
        Log.d("clickclick", String.format("%d", System.currentTimeMillis()));
        // The track id is a fixed value. The result arrives on TrackLoadCallback, and no callback
        // comes on a failed request or a flag other than 1.
        TrackRemoteDataSource.getInstance().loadTrackDetail("wQpyg7CfQWk=", new TrackLoadCallback(this));
    }

    public void livebindClick(View view) {
        // Same guard as bindClick: a second tap while a live connection exists does nothing.
        if (this.liveConnection != null) {
            return;
        }
        this.liveConnection = new LiveServiceConnection(this);
        Intent intent = new Intent(this, LiveService.class);
        intent.putExtra("stid", "");
        bindService(intent, liveConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The bindings end with the screen, and a running service no longer reaches it.
        if (trackService != null) {
            trackService.setPointListener(null);
        }
        if (trackConnection != null) {
            unbindService(trackConnection);
        }
        if (liveConnection != null) {
            unbindService(liveConnection);
        }
        super.onDestroy();
    }
}
