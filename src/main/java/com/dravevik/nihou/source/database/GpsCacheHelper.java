/*
 * Opens a GPS cache database at the full path it is given, through DatabaseContext, and creates
 * the gps_cache table on first open. Each row is one point with an autoincrement id.
 * GpsCacheWriter fills lat, lng, glat, glng, speed, elevation, accuracy and time, and the other
 * columns take their defaults.
 */
package com.dravevik.nihou.source.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GpsCacheHelper extends SQLiteOpenHelper {

    /**
     * At version 1, SQLiteOpenHelper calls onCreate only for a file that has no schema version
     * yet.
     */
    private static int VERSION = 1;
    public static String TABLE_NAME = "gps_cache";
    /**
     * IF NOT EXISTS makes the create do nothing when the table is already present.
     */
    private static String CREATE_SQL = "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME + "` " +
            " ( `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "`lat` REAL NOT NULL DEFAULT 0, " +
            "`lng` REAL NOT NULL DEFAULT '', " +
            "`glat` REAL NOT NULL DEFAULT 0, " +
            "`glng` REAL NOT NULL  DEFAULT 0, " +
            "`elevation` INTEGER NOT NULL  DEFAULT 0, " +
            "`course` REAL NOT NULL  DEFAULT 0, " +
            "`speed` INTEGER NOT NULL  DEFAULT 0, " +
            "`floor` INTEGER NOT NULL DEFAULT 0, " +
            "`accuracy` INTEGER NOT NULL DEFAULT 0, " +
            "`time` INTEGER NOT NULL DEFAULT 0, " +
            "`cv` TEXT NOT NULL DEFAULT '', " +
            "`distance` REAL NOT NULL DEFAULT 0, " +
            "`timezone` REAL NOT NULL DEFAULT 0, " +
            "`mcc` INTEGER NOT NULL DEFAULT 0)";


    public GpsCacheHelper(Context context, String dbName) {
        // dbName is a full path from PathResolver, not a bare name.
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
