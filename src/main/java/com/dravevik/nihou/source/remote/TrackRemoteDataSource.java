/*
 * Sends the two track requests to the server and routes each reply to its own listener pair.
 * loadTracks sends a GET for the recommended list as a JSON object request, parsed by
 * TrackListResponseListener with the type from TrackListTypeToken. loadTrackDetail sends a GET for
 * one track id as a string request, handled by TrackDetailResponseListener. Both queue through
 * RequestManager and return its handle, and results reach the caller only through the
 * ResultCallback.
 */
package com.dravevik.nihou.source.remote;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.RequestManager;
import com.dravevik.nihou.source.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 轨迹远程数据源
 */

public class TrackRemoteDataSource {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TrackRemoteDataSource instance = null;

    public static TrackRemoteDataSource getInstance() {
        if(instance == null) {
            instance = new TrackRemoteDataSource();
        }
        return instance;
    }

    private TrackRemoteDataSource() {

    }

    /**
     * 加载推荐轨迹
     * @param listener 结果回调
     * @return 异步操作句柄
     */
    public Object loadTracks(final ResultCallback<ArrayList<TrackData>> listener) {
        String url = UrlBuilder.build("recommend/index.php", new HashMap<String, String>() {
            {
                put("action", "4");
                put("op", "recommend");
            }
        });

        // Gson needs the full generic type here; ArrayList.class alone would lose the TrackData
        // element type.
        Type type = new TrackListTypeToken(this).getType();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new TrackListResponseListener(this, listener, type), new TrackListErrorListener(this));
        return RequestManager.getInstance().addRequest(request);
    }

    /**
     * 根据轨迹id加载详细信息
     * @param tid 轨迹id
     * @param listener 加载完成回调
     * @return 异步操作句柄
     */
    public Object loadTrackDetail(final String tid, final ResultCallback<TrackData> listener) {
        // The query fixes set at 2 and zoomlevel at 12; only tid changes between calls.
        String url = UrlBuilder.build("recommend/track.php", new HashMap<String, String>() {
            {
                put("action", "4");
                put("op", "detail");
                put("tid", tid);
                put("set", "2");
                put("zoomlevel", "12");
            }
        });
        Log.d("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new TrackDetailResponseListener(this, listener), new TrackDetailErrorListener(this));
        return RequestManager.getInstance().addRequest(request);
    }

}
