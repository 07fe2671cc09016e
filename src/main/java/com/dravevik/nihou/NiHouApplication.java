package com.dravevik.nihou;

import android.app.Application;
import android.content.Context;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ScreenUtils;

/**
 * Keeps the application context for the classes that have none, and scales the design to the
 * screen.
 */
public class NiHouApplication extends Application {

    public static Context getAppContext() {
        return AppUtils.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.appContext = getApplicationContext();
        ScreenUtils.init(this);
    }
}
