/*
 * Handles a tap on a home list row by looking up that track's id, showing a loading dialog and
 * asking the remote source for the full track, which TrackDetailCallback receives.
 */
package com.dravevik.nihou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.remote.TrackRemoteDataSource;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;


    HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position runs one ahead of the trackList index, so tapping position 1 reads
        // trackList entry 0.
        String tid = ((TrackData) this.activity.trackList.get(position - 1)).getTid();
        this.activity.loadingDialog.show("加载中...");
        TrackRemoteDataSource.getInstance().loadTrackDetail(tid, new TrackDetailCallback(this));
    }
}
