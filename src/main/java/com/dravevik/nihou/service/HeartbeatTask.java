/*
 * TimerTask that LiveService schedules every two seconds after each actual send; it holds the
 * service it was created for.
 */
package com.dravevik.nihou.service;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask{

    final LiveService service;

    HeartbeatTask(LiveService s){
        service = s;
    }

    @Override
    public void run() {
    }
}
