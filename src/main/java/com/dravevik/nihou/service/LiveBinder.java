/*
 * Binder that LiveService returns from onBind, so a bound client can get the service instance
 * directly through getService.
 */
package com.dravevik.nihou.service;

import android.os.Binder;

public class LiveBinder extends Binder {

    final LiveService service;

    public LiveBinder(LiveService radioService) {
        this.service = radioService;
    }

    public LiveService getService(){
        return service;
    }

}
