/*
 * Starts a reload when the home list is pulled down, asking TrackRemoteDataSource for tracks with
 * a HomeRefreshCallback that reaches the activity through this listener.
 */
package com.dravevik.nihou.activity;

import android.widget.ListView;

import com.dravevik.nihou.listviewrefresh.OnRefreshListener;
import com.dravevik.nihou.listviewrefresh.PullToRefreshBase;
import com.dravevik.nihou.source.remote.TrackRemoteDataSource;

class HomeRefreshListener implements OnRefreshListener<ListView> {

    final HomeActivity activity;


    HomeRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        TrackRemoteDataSource.getInstance().loadTracks(new HomeRefreshCallback(this));
    }
}
