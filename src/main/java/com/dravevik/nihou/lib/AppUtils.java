package com.dravevik.nihou.lib;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * The application context, set by NiHouApplication, and time formatting in a track's or POI's
 * own timezone.
 */
public class AppUtils {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The date of time (seconds), in the zone timezone hours from UTC, as "2017/05/01".
     */
    public static String formatDate(long time, float timezone) {
        return formatDateWithPattern(time, timezone, "yyyy/MM/dd");
    }

    public static String formatDateWithPattern(long time, float timezone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(new SimpleTimeZone((int) (timezone * 3600000), "track"));
        return format.format(new Date(time * 1000));
    }
}
