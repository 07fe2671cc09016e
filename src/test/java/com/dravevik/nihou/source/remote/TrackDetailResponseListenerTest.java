/*
 * Feeds a TrackDetailResponseListener two bodies that are not track data, an empty string and an
 * HTML page, and fails if either reaches the result callback. It runs as a plain JUnit test
 * without Robolectric.
 */
package com.dravevik.nihou.source.remote;

import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

public class TrackDetailResponseListenerTest {

    @Test
    public void aBodyThatIsNotATrackReachesNoCallback() {
        ArrayList<TrackData> results = new ArrayList<>();
        TrackDetailResponseListener listener = new TrackDetailResponseListener(TrackRemoteDataSource.getInstance(), new ResultCallback<TrackData>() {
            @Override
            public void onResult(TrackData result) {
                results.add(result);
            }
        });
        listener.onResponse("");
        listener.onResponse("<html>busy</html>");
        assertTrue(results.isEmpty());
    }
}
