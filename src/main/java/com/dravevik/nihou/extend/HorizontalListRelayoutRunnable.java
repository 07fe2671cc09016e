/*
 * A Runnable whose run only requests a new layout of its HorizontalListView, so a relayout can be
 * posted for later.
 */
package com.dravevik.nihou.extend;

class HorizontalListRelayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListRelayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
