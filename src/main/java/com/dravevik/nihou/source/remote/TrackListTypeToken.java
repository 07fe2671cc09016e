/*
 * Captures the generic type ArrayList<TrackData> so that Gson can build a typed list; getType is
 * read once per loadTracks call.
 */
package com.dravevik.nihou.source.remote;

import com.google.gson.reflect.TypeToken;
import com.dravevik.nihou.bean.TrackData;

import java.util.ArrayList;

/**
 * 轨迹列表的type
 */

class TrackListTypeToken extends TypeToken<ArrayList<TrackData>> {
    final TrackRemoteDataSource source;
    TrackListTypeToken(TrackRemoteDataSource source) {
        this.source = source;
    }
}
