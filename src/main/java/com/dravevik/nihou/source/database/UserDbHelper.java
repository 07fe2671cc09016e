/*
 * Opens the user database at a full path through DatabaseContext and creates the user table on
 * first open. The table has no primary key. A current flag of 1 marks the row that UserDao loads,
 * and every column has a default, so a row can be inserted with any subset of columns.
 */
package com.dravevik.nihou.source.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {

    private static int VERSION = 1;
    public static String TABLE_NAME = "user";
    /**
     * uid is neither a key nor unique, so one uid can have several rows.
     */
    private static String CREATE_SQL = "CREATE TABLE IF NOT EXISTS  `" + TABLE_NAME + "` " +
            "( `uid` INTEGER NOT NULL DEFAULT 0 ," +
            "`auth` TEXT NOT NULL DEFAULT '' ," +
            "`nickname` TEXT NOT NULL DEFAULT '', " +
            "`sex` INTEGER NOT NULL  DEFAULT 0, " +
            "`city` TEXT NOT NULL DEFAULT '', " +
            "`intro` TEXT NOT NULL DEFAULT '', " +
            "`avatar` TEXT NOT NULL DEFAULT '', " +
            "`avatarsmall` TEXT NOT NULL DEFAULT '', " +
            "`current` INTEGER NOT NULL DEFAULT 0 )";
    public UserDbHelper(Context context, String dbName) {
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
