/*
 * Checks the data sources against a local app server started for each test and against user.db in
 * Robolectric's per-test data folder. resetUser and addUser are shared with other test classes.
 * resetUser clears the cached UserManager and UserDao so they reopen the current folder, and
 * addUser writes a row straight through UserDbHelper. The tests cover loading map styles, picking
 * the row flagged current, and the empty user returned when no row is flagged.
 */
package com.dravevik.nihou.source;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravevik.nihou.bean.UserData;
import com.dravevik.nihou.source.database.UserDao;
import com.dravevik.nihou.source.database.UserDbHelper;
import com.dravevik.nihou.source.remote.MapStyleRemoteDataSource;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SourceTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Host.startAppServer answers the requests the remote sources make during the test, such
        // as the style load.
        Host.startAppServer(context);
        // Each test has a new data folder; the singletons keep the first one's.
        resetUser();
    }

    /** Forgets the loaded user, as a new process would. */
    public static void resetUser() throws Exception {
        // Sets each class's private static instance field to null by reflection, so the next
        // getInstance call builds a new one; a renamed field throws NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{UserManager.class, UserDao.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Adds a user row to user.db. */
    public static void addUser(Context context, int uid, String nickname, int current) {
        // Opens user.db at the context's database path and inserts one row with fixed city, avatar
        // and sex; current 1 marks the signed-in user.
        SQLiteDatabase db = new UserDbHelper(context, context.getDatabasePath("user.db").toString()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("nickname", nickname);
        values.put("city", "杭州");
        values.put("avatar", "a.png");
        values.put("sex", 1);
        values.put("current", current);
        db.insert(UserDbHelper.TABLE_NAME, null, values);
        db.close();
    }

    @Test
    public void loadStyleGivesTheStylesArray() throws Exception {
        String[] styles = new String[1];
        MapStyleRemoteDataSource.getInstance().loadStyle(new ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                styles[0] = result;
            }
        });
        assertTrue(Host.idleUntil(() -> styles[0] != null, 10));
        JSONArray array = new JSONArray(styles[0]);
        assertEquals(2, array.length());
        assertEquals("夜间", array.getJSONObject(1).getString("name"));
    }

    @Test
    public void getUserGivesTheCurrentUser() {
        // Two rows with only one flagged current: getUser must return uid 1029, not the first row
        // inserted.
        addUser(context, 7, "old", 0);
        addUser(context, 1029, "小周", 1);
        UserData user = UserManager.getInstance().getUser();
        assertEquals(1029, user.getUid());
        assertEquals("小周", user.getNickname());
        assertEquals("杭州", user.getCity());
        assertEquals("a.png", user.getAvatar());
        assertEquals(1, user.getSex());
    }

    @Test
    public void withoutCurrentUserGetUserIsEmpty() {
        addUser(context, 7, "old", 0);
        UserData user = UserManager.getInstance().getUser();
        // With no current row, getUser returns an empty UserData (uid 0, null nickname) rather
        // than null.
        assertEquals(0, user.getUid());
        assertNull(user.getNickname());
    }
}
