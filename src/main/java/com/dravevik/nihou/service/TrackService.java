/*
 * Records a GPS track. onCreate registers a TrackLocationListener for GPS updates when either
 * location permission is granted. onStartCommand takes the track, parsed from the "track" extra,
 * and the user id. Each location goes through recordLocation, which builds a GpsData from it,
 * notifies the optional pointListener and buffers the point. Once more than two points are
 * buffered, GpsCacheWriter writes them to the track's cache database and the buffer is cleared.
 * onDestroy removes the listener and saves whatever points remain.
 */
package com.dravevik.nihou.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.dravevik.nihou.bean.GpsData;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.database.GpsCacheWriter;

import java.util.ArrayList;

public class TrackService extends Service {

    private Binder binder = new TrackBinder(this);

    private LocationManager locationManager;
    private LocationListener locationListener;

    private ArrayList<Location> locations = new ArrayList<>();
    /**
     * Points waiting to be saved. Between saves it holds zero to two points, because the third
     * point triggers a write and a clear.
     */
    private ArrayList<GpsData> gpsPoints = new ArrayList<>();
    private Location lastLocation;
    /**
     * Null until onStartCommand runs; a save needs its tid to pick the database files.
     */
    private TrackData track;
    private GpsPointListener pointListener;
    /**
     * 0 when the intent has no "uid" extra.
     */
    private int uid;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("onBind", "onBind");
        return binder;
    }

    /**
     * May stay null; then points are only buffered and saved.
     */
    public void setPointListener(GpsPointListener listener){
        pointListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("serviceonCreate", "serviceonCreate");
        //定位
        locationManager = (LocationManager)getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested only when fine or coarse permission is granted; otherwise
        // locationListener stays null and no points arrive.
        if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("noPermission", "noPermission");
        } else {
            locationListener = new TrackLocationListener(this);
            // The minimum time between updates is 1000 ms and the minimum distance is 5 metres.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, locationListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("flag", String.format("%d", flags));
        Log.d("startId", String.format("%d", startId));
        // Its tid later names the per-track database files, so a save can't happen before this
        // runs.
        track = TrackData.serializeFromGson(intent.getStringExtra("track"));
        uid = intent.getIntExtra("uid", 0);
        // A restart after the process was killed brings this intent back, never a null one.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
        // This is the same test as in onCreate, matching the branch that registered the listener.
        if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            locationManager.removeUpdates(locationListener);
            Log.d("onDestroy", "onDestroy");
        }
        // Points short of a batch are saved too.
        if(!gpsPoints.isEmpty() && track != null) {
            // Integer.parseInt throws NumberFormatException if tid is not a decimal number.
            new GpsCacheWriter(this, uid, Integer.parseInt(track.getTid())).save(gpsPoints);
            gpsPoints.clear();
        }
    }

    /**
     * Returns false only when the reported accuracy radius is over 10000 metres: 12000 fails and
     * 15 passes.
     */
    private Boolean isValidLocation(Location location){
        if(location.getAccuracy() > 10000){
            return false;
        }
        if(lastLocation != null && location.distanceTo(lastLocation)>5){

        }
        return true;
    }

    public void recordLocation(Location location){
        if(isValidLocation(location)){
            GpsData point = new GpsData();
            // Accuracy, speed and elevation are truncated to int, so an accuracy of 4.8 m is
            // stored as 4.
            point.setAccuracy((int) location.getAccuracy());
            point.setLat(location.getLatitude());
            point.setLng(location.getLongitude());
            // glat and glng get the same raw coordinates as lat and lng.
            point.setGlat(location.getLatitude());
            point.setGlng(location.getLongitude());
            point.setTime(location.getTime());
            // When the fix has no speed, the point's speed is left unset.
            if(location.hasSpeed()){
                point.setSpeed((int) location.getSpeed());
            }
            point.setElevation((int) location.getAltitude());
            gpsPoints.add(point);
            if(pointListener != null){
                pointListener.onGpsPoint(point);
            }
            // With two points waiting, the next one makes the size 3; all three are written and
            // the list empties.
            if(gpsPoints.size()>2) {
                // A new writer is built for each batch, resolving the per-user, per-track database
                // paths from uid and tid.
                GpsCacheWriter writer = new GpsCacheWriter(this, uid, Integer.parseInt(track.getTid()));
                writer.save(gpsPoints);
                gpsPoints.clear();
            }
        }
    }
}
