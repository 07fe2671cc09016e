/*
 * Gesture handler for an HVListView that scrolls its header horizontally and keeps each row's
 * scrollable part at the same offset. onScroll clamps the drag, adds it to the list's shared
 * scrollOffset and moves the rows and header while holding a lock on the list.
 */
package com.dravevik.nihou.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class HVListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HVListView listView;

    HVListGestureListener(HVListView listView) {
        this.listView = listView;
    }

    /**
     * Returning true claims the gesture, so the detector goes on to report scrolls.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized(listView) {
            int rawDistance = (int) distanceX;
            int headScrollX = listView.headView.getScrollX();
            int listWidth = listView.getWidth();
            // keep the header scroll within [0, listWidth - screenWidth]
            int distance = headScrollX + rawDistance < 0 ? -headScrollX : rawDistance;
            // Example: with headScrollX 550, listWidth 1000 and screen width 400, a drag of 100
            // gives 1000 - 400 - 550 = 50, and a drag of -600 is cut to -550.
            if(rawDistance + headScrollX + listView.getScreenWidth() > listWidth)
                distance = listWidth - listView.getScreenWidth() - headScrollX;
            listView.scrollOffset += distance;
            int childCount = listView.getChildCount();
            // sync the scrollable part (second child) of every row with the header
            for(int i = 0; i < childCount; i++) {
                // Each row must be a ViewGroup whose child at index 1 is the part that scrolls.
                View child = ((ViewGroup)listView.getChildAt(i)).getChildAt(1);
                if(child.getScrollX() != listView.scrollOffset)
                    child.scrollTo(listView.scrollOffset,0);
            }

            listView.headView.scrollBy(distance, 0);
        }
        listView.requestLayout();
        return true;
    }
}
