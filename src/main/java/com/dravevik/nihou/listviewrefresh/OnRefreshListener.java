package com.dravevik.nihou.listviewrefresh;

import android.view.View;

/**
 * Called when the user pulls the view down past the threshold and lets go.
 */
public interface OnRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
