/*
 * Opens the per-user track database at the given full path through DatabaseContext and creates the
 * track table on first open. Each row describes one track, keyed by an autoincrement tid.
 * TrackSaver inserts only starttime and name and reads back the generated tid, so every other
 * column starts at its default.
 */
package com.dravevik.nihou.source.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrackDbHelper extends SQLiteOpenHelper {

    /**
     * At version 1, onCreate runs only when the database file has no schema version yet.
     */
    private static int VERSION = 1;
    public static String TABLE_NAME = "track";
    /**
     * tid is the autoincrement key that insert returns to TrackSaver. It is stored on the
     * TrackData as a string, and TrackService later parses it back to name the per-track files.
     */
    private static String CREATE_SQL = "CREATE TABLE IF NOT EXISTS  `" + TABLE_NAME + "` " +
            "( `tid` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "`stid` TEXT NOT NULL DEFAULT '', " +
            "`name` TEXT NOT NULL DEFAULT '', " +
            "`info` TEXT NOT NULL DEFAULT '', " +
            "`starttime` INTEGER NOT NULL  DEFAULT 0, " +
            "`starttimezone` REAL NOT NULL  DEFAULT 0, " +
            "`endtime` INTEGER NOT NULL  DEFAULT 0, " +
            "`endtimezone` REAL NOT NULL  DEFAULT 0, " +
            "`maxelevation` INTEGER NOT NULL DEFAULT '', " +
            "`minelevation` INTEGER NOT NULL DEFAULT '', " +
            "`maxspeed` INTEGER NOT NULL DEFAULT '', " +
            "`minspeed` INTEGER NOT NULL DEFAULT '', " +
            "`distance` INTEGER NOT NULL DEFAULT '', " +
            "`duration` INTEGER NOT NULL DEFAULT '', " +
            "`style` TEXT NOT NULL DEFAULT '', " +
            "`avatarsmall` TEXT NOT NULL DEFAULT '', " +
            "`appendtime` INTEGER NOT NULL DEFAULT 0, " +
            "`imgcount` INTEGER NOT NULL DEFAULT 0, " +
            "`instime` INTEGER NOT NULL DEFAULT 0, " +
            "`uptime` INTEGER NOT NULL DEFAULT 0, " +
            "`v` INTEGER NOT NULL DEFAULT 0, " +
            "`cover` INTEGER NOT NULL DEFAULT 0, " +
            "`covertime` INTEGER NOT NULL DEFAULT 0)";

    public TrackDbHelper(Context context, String dbName) {
        // dbName comes from PathResolver, for example roadimg/7/track.db.
        super(new DatabaseContext(context), dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
