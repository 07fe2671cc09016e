package com.dravevik.nihou.activity;

import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

import java.util.ArrayList;

/**
 * Result callback typed on a list of TrackData, bound to HomeActivity.
 */
class TrackListCallback extends ResultCallback<ArrayList<TrackData>> {
    final HomeActivity activity;

    TrackListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<TrackData> arraylist) {
    }

}
