/*
 * Connects TrackingActivity to the live service: once bound, it stores the service on the activity
 * and joins a fixed channel.
 */
package com.dravevik.nihou.test;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dravevik.nihou.service.LiveBinder;

class LiveServiceConnection implements ServiceConnection {
    final TrackingActivity activity;
    LiveServiceConnection(TrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LiveBinder binder = (LiveBinder) service;
        // activity.liveService stays null until this runs, and a disconnect leaves it set.
        activity.liveService = binder.getService();
        activity.liveService.joinChannel("abcdefghijklmn");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
