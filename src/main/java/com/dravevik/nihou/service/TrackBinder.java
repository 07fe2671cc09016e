/*
 * Binder that TrackService returns from onBind, giving a bound client the TrackService instance
 * through getService.
 */
package com.dravevik.nihou.service;

import android.os.Binder;

public class TrackBinder extends Binder {

    final TrackService service;

    public TrackBinder(TrackService radioService) {
        this.service = radioService;
    }

    public TrackService getService(){
        return service;
    }
}
