/*
 * Lazily created holder of one Volley RequestQueue built on the application context; addRequest
 * tags each request and adds it to that queue.
 */
package com.dravevik.nihou.source;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.dravevik.nihou.NiHouApplication;

public class RequestManager {

    private static RequestManager instance;
    private RequestQueue queue;

    public synchronized static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(NiHouApplication.getAppContext());
        }
        return queue;
    }

    public Object addRequest(Request request) {
        // Turns on Volley's debug logging globally, on every call.
        VolleyLog.DEBUG = true;
        // Every request gets the same tag, 12, which is also returned, so cancelling by this tag
        // hits all requests added here.
        Integer tag = 12;
        request.setTag(tag);
        getQueue().add(request);
        return tag;
    }

}
