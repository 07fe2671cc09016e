/*
 * Creates a new track row in the user's track.db and writes the generated id and the start time
 * back onto the TrackData.
 */
package com.dravevik.nihou.source.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravevik.nihou.bean.TrackData;

import java.util.TimeZone;

public class TrackSaver {

    private TrackDbHelper helper;

    public TrackSaver(Context context, int uid){
        // For uid 7 this opens roadimg/7/track.db under the app data directory.
        helper = new TrackDbHelper(context, PathResolver.getInstance().resolvePath(String.format("%d/track.db", uid)));
    }

    public TrackData save(TrackData track){
        // Start time is in whole seconds, so 12345678 ms becomes 12345.
        int starttime = (int) (System.currentTimeMillis()/1000);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("starttime", starttime);
        values.put("name", track.getName());
        // insert returns the new row id, which is the tid key, or -1 if the insert fails.
        long id = db.insert(TrackDbHelper.TABLE_NAME, null, values);
        db.close();
        // tid is kept as a decimal string, for example 3 becomes "3".
        track.setTid(String.format("%d", id));
        track.setStarttime(starttime);
        TimeZone timeZone = TimeZone.getDefault();
        // Only logs the default zone's raw offset in milliseconds; nothing is saved.
        Log.d("timezone", String.format("%d", timeZone.getRawOffset()));
        return track;
    }

}
