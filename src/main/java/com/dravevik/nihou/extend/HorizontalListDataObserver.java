/*
 * Forwards adapter events to a HorizontalListView. A change only sets resetPending under the
 * list's lock, while invalidation calls refresh at once, and both then invalidate and request
 * layout.
 */
package com.dravevik.nihou.extend;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.resetPending = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.refresh();
        listView.invalidate();
        listView.requestLayout();
    }
}
