/*
 * Binds TrackingActivity to TrackService. On connect it stores the service, registers a
 * TrackGpsListener so GPS points reach the activity, and sets bound. On disconnect it clears bound
 * but keeps the stored service and listener.
 */
package com.dravevik.nihou.test;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dravevik.nihou.service.TrackBinder;

class TrackServiceConnection implements ServiceConnection {
    final TrackingActivity activity;
    TrackServiceConnection(TrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("onServiceConnected", "onServiceConnected");
        TrackBinder binder = (TrackBinder) service;
        activity.trackService = binder.getService();
        activity.trackService.setPointListener(new TrackGpsListener(this));
        activity.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.bound = false;
    }
}
