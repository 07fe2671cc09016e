/*
 * Singleton access to user.db in the app's standard database directory. loadUser reads the row
 * marked current = 1 into a UserData.
 */
package com.dravevik.nihou.source.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravevik.nihou.bean.UserData;

public class UserDao {

    private static UserDao instance;
    private UserDbHelper helper;
    /**
     * The context passed on the first call fixes the database path; later calls ignore their
     * argument.
     */
    public static UserDao getInstance(Context context){
        Log.d("getInstance", "getInstance");
        if(instance == null){
            instance = new UserDao(context);
        }
        return instance;
    }

    private UserDao(Context context){
        // This is the plain Context's getDatabasePath, which gives an absolute path that
        // UserDbHelper then opens through DatabaseContext.
        String name = context.getDatabasePath("user.db").toString();
        Log.d("name", name);
        helper = new UserDbHelper(context, name);
    }

    public UserData loadUser(){
        UserData user = new UserData();
        // Opening the database writable also creates user.db and its table when missing, so the
        // query below finds the table.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from user where current = 1", null);
        // With no current row the loop never runs and a blank UserData is returned; with several
        // such rows, the last row's values overwrite the earlier ones.
        while(cursor.moveToNext()){
            user.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
            user.setAuth(cursor.getString(cursor.getColumnIndex("auth")));
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setAvatarsmall(cursor.getString(cursor.getColumnIndex("avatarsmall")));
            user.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
            user.setCity(cursor.getString(cursor.getColumnIndex("city")));
            user.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
            user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            Log.d("cursor", "cursor");
        }
        cursor.close();
        // The database is closed on every call, and the next loadUser opens it again.
        db.close();
        return user;
    }

}
