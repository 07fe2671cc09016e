/*
 * Opens a per-track GPS database at the given full path through DatabaseContext and creates its
 * point table on first open. Its columns match gps_cache plus type and v. GpsCacheWriter builds
 * this helper for the uid/track/tid/gps.db path.
 */
package com.dravevik.nihou.source.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrackGpsHelper extends SQLiteOpenHelper {

    private static int VERSION = 1;
    /**
     * UserDbHelper uses the same table name, but the two tables live in different database files,
     * so they don't collide.
     */
    public static String TABLE_NAME = "user";
    private static String CREATE_SQL = "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME + "` " +
            "( `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "`lat` REAL NOT NULL DEFAULT 0, " +
            "`lng` REAL NOT NULL DEFAULT 0, " +
            "`glat` REAL NOT NULL DEFAULT 0, " +
            "`glng` REAL NOT NULL  DEFAULT 0, " +
            "`elevation` INTEGER NOT NULL  DEFAULT 0, " +
            "`course` REAL NOT NULL  DEFAULT 0, " +
            "`speed` INTEGER NOT NULL  DEFAULT 0, " +
            "`floor` INTEGER NOT NULL DEFAULT 0, " +
            "`accuracy` INTEGER NOT NULL DEFAULT 0, " +
            "`time` INTEGER NOT NULL DEFAULT 0, " +
            "`type` INTEGER NOT NULL DEFAULT 0, " +
            "`cv` TEXT NOT NULL DEFAULT '', " +
            "`v` INTEGER NOT NULL DEFAULT 0, " +
            "`distance` REAL NOT NULL DEFAULT 0, " +
            "`timezone` REAL NOT NULL DEFAULT 0, " +
            "`mcc` INTEGER NOT NULL DEFAULT 0)";

    public TrackGpsHelper(Context context, String dbName) {
        // dbName must be a full path with a parent directory; DatabaseContext creates any missing
        // directories.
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
