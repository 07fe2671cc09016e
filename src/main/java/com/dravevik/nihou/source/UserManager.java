/*
 * Singleton that loads the current user from UserDao once, on the first getInstance, and returns
 * that same UserData after that. Later database changes are not read again.
 */
package com.dravevik.nihou.source;

import com.dravevik.nihou.NiHouApplication;
import com.dravevik.nihou.bean.UserData;
import com.dravevik.nihou.source.database.UserDao;

public class UserManager {

    private static UserManager instance;

    private UserData user;

    public static UserManager getInstance(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    private UserManager(){
        // If no row has current = 1, this is an empty UserData, not null.
        user = UserDao.getInstance(NiHouApplication.getAppContext()).loadUser();
    }

    public UserData getUser() {
        return user;
    }
}
