/*
 * Saves batches of GPS points for one user and track. The constructor builds two helpers from uid
 * and tid, with paths resolved under the roadimg directory: a track database at
 * uid/track/tid/gps.db and a cache database at uid/sync/gps_cache/tid.db. save writes only to the
 * cache database.
 */
package com.dravevik.nihou.source.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravevik.nihou.bean.GpsData;

import java.util.ArrayList;

public class GpsCacheWriter {

    private TrackGpsHelper trackHelper;
    private GpsCacheHelper cacheHelper;

    public GpsCacheWriter(Context context, int uid, int tid) {
        PathResolver resolver = PathResolver.getInstance();
        // For uid 7 and tid 3 this resolves to roadimg/7/track/3/gps.db under the app data
        // directory.
        trackHelper = new TrackGpsHelper(context, resolver.resolvePath(String.format("%d/track/%d/gps.db", uid, tid)));
        // For the same ids this is roadimg/7/sync/gps_cache/3.db, where save inserts the rows.
        cacheHelper = new GpsCacheHelper(context, resolver.resolvePath(String.format("%d/sync/gps_cache/%d.db", uid, tid)));
    }

    public void save(ArrayList<GpsData> points) {
        Log.d("saveGps", "saveGps");
        SQLiteDatabase db = cacheHelper.getWritableDatabase();
        // One transaction per batch, so the inserts commit together at endTransaction.
        db.beginTransaction();
        for (GpsData point: points) {
            ContentValues values = new ContentValues();
            values.put("lat", point.getLat());
            values.put("lng", point.getLng());
            values.put("glat", point.getGlat());
            values.put("glng", point.getGlng());
            values.put("speed", point.getSpeed());
            values.put("elevation", point.getElevation());
            values.put("accuracy", point.getAccuracy());
            values.put("time", point.getTime());
            db.insert(GpsCacheHelper.TABLE_NAME, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // The database is closed after each batch, so the next save opens it again.
        db.close();
    }
}
