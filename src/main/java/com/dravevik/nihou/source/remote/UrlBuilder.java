package com.dravevik.nihou.source.remote;

import android.net.Uri;

import com.dravevik.nihou.R;
import com.dravevik.nihou.lib.AppUtils;

import java.util.Map;

/**
 * Builds request URLs: the app server setting, the path and the query.
 */
class UrlBuilder {

    static String build(String path, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(AppUtils.appContext.getString(R.string.server_url) + path).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
