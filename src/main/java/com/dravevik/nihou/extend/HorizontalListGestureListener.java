/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go to the list's
 * stopScrolling and flingScroll. A scroll adds its distance to the shared currentScrollX under the
 * list's lock and asks for layout. Taps and long presses find the touched child and report its
 * adapter position to the registered listeners.
 */
package com.dravevik.nihou.extend;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.stopScrolling(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.flingScroll(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // distanceX is the change since the last scroll event, so adding it up tracks the
            // total drag; the cast to int drops the fraction of each step.
            listView.currentScrollX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Child i maps to adapter position firstVisiblePosition + 1 + i. For example, firstVisiblePosition 4 and
        // child 0 give position 5.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isEventInView(e, child)) {
                // The click listener and the selected listener get the same position and id, and
                // either may be absent. Only the first child that contains the tap is reported.
                if (listView.itemClickListener != null)
                    listView.itemClickListener.onItemClick(listView, child, listView.firstVisiblePosition + 1 + i, listView.adapter.getItemId(listView.firstVisiblePosition + 1 + i));
                if (listView.itemSelectedListener != null)
                    listView.itemSelectedListener.onItemSelected(listView, child, listView.firstVisiblePosition + 1 + i, listView.adapter.getItemId(listView.firstVisiblePosition + 1 + i));
                break;
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isEventInView(e, child)) {
                if (listView.itemLongClickListener != null)
                    listView.itemLongClickListener.onItemLongClick(listView, child, listView.firstVisiblePosition + 1 + i, listView.adapter.getItemId(i + (listView.firstVisiblePosition + 1)));
                break;
            }
        }
    }

    /**
     * Compares in screen coordinates on both sides, the child's on-screen location against the raw
     * event point, so parent offsets don't skew the test; the right and bottom edges are excluded.
     */
    private boolean isEventInView(MotionEvent e, View child) {
        Rect viewRect;
        int[] childPos;
        int left;
        int right;
        int top;
        int bottom;

        viewRect = new Rect();
        childPos = new int[2];
        child.getLocationOnScreen(childPos);
        left = childPos[0];
        right = left + child.getWidth();
        top = childPos[1];
        bottom = top + child.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
