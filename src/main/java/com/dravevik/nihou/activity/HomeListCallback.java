/*
 * Receives the first track list for the home screen, replaces the activity's trackList with it and
 * has the adapter redraw from that list.
 */
package com.dravevik.nihou.activity;

import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

import java.util.ArrayList;

class HomeListCallback extends ResultCallback<ArrayList<TrackData>> {

    final HomeActivity activity;


    HomeListCallback(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(ArrayList<TrackData> tracks) {
        this.activity.trackList = tracks;
        this.activity.adapter.notifyDataSetChanged();
    }
}
