/*
 * Completes a home-list tap: when the track detail arrives, it closes the loading dialog opened by
 * HomeItemClickListener and starts TrackDetailActivity with the track as the serializable
 * "trackData" extra.
 */
package com.dravevik.nihou.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

class TrackDetailCallback extends ResultCallback<TrackData> {

    final HomeItemClickListener listener;


    TrackDetailCallback(HomeItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResult(TrackData TrackData) {
        this.listener.activity.loadingDialog.dismiss();
        Intent intent = new Intent(this.listener.activity.getApplicationContext(), TrackDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trackData", TrackData);
        intent.putExtras(bundle);
        this.listener.activity.startActivity(intent);
    }
}
