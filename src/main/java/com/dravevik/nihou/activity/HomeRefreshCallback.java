/*
 * Finishes a pull-to-refresh by putting the newly loaded tracks in the activity's trackList,
 * redrawing the adapter and then telling the refresh list view the refresh is complete.
 */
package com.dravevik.nihou.activity;

import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

import java.util.ArrayList;

class HomeRefreshCallback extends ResultCallback<ArrayList<TrackData>> {

    final HomeRefreshListener parent;


    HomeRefreshCallback(HomeRefreshListener parent) {
        this.parent = parent;
    }


    @Override
    public void onResult(ArrayList<TrackData> tracks) {
        this.parent.activity.trackList = tracks;
        this.parent.activity.adapter.notifyDataSetChanged();
        this.parent.activity.refreshListView.onRefreshComplete();
    }
}
