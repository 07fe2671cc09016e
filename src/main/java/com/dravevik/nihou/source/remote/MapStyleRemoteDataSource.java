/*
 * Fetches the recommended map style from the server. loadStyle builds a GET URL and queues a
 * Volley string request through RequestManager. StyleResponseListener passes the reply's data
 * array on as JSON text to the caller's callback, and failures go to StyleErrorListener.
 */
package com.dravevik.nihou.source.remote;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dravevik.nihou.source.RequestManager;
import com.dravevik.nihou.source.ResultCallback;

import java.util.HashMap;

/**
 * 远程获取地图样式数据源
 */

public class MapStyleRemoteDataSource {

    /**
     * Created on the first getInstance call; each later call returns the same object.
     */
    private static MapStyleRemoteDataSource instance = null;
    public static MapStyleRemoteDataSource getInstance() {
        if(instance == null) {
            instance = new MapStyleRemoteDataSource();
        }
        return instance;
    }
    private MapStyleRemoteDataSource() {

    }

    /**
     * 加载地图样式
     * @param listener 结果回调
     * @return 请求句柄
     */
    public Object loadStyle(final ResultCallback<String> listener) {
        String url = UrlBuilder.build("haha/style.php", new HashMap<String, String>() {
            {
                put("action", "4");
                put("op", "recommend");
            }
        });
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new StyleResponseListener(this, listener), new StyleErrorListener(this));
        // The value addRequest returns is handed back to the caller as the request handle.
        return RequestManager.getInstance().addRequest(request);
    }


}
