/*
 * A ListView that also feeds every touch to a GestureDetector built on an HVListGestureListener
 * holding this view. The header row is assigned from outside through headView. It supplies the
 * scroll offset that getHeadScrollX reads, and the first-column width that getScreenWidth falls
 * back on when no row is shown.
 */
package com.dravevik.nihou.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public class HVListView extends ListView {

    /**
     * 首行View
     */
    public LinearLayout headView;

    int scrollOffset = 0;

    /**
     * 手势监听器对象
     */
    private GestureDetector.OnGestureListener gestureListener = new HVListGestureListener(this);

    /**
     * 手势监听obj
     */
    private GestureDetector gestureDetector;

    /**
     * 缓存的宽度：屏幕像素宽度减去首列宽度
     */
    private int cachedScreenWidth;

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     */
    public HVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list handles the event first, but its result is dropped and the detector's result is
        // returned.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    public int getScreenWidth() {
        // The value is cached once computed, but a result of 0 counts as not computed and is
        // redone on the next call. For example, a 1080px screen less a 200px first column gives
        // 880.
        if (cachedScreenWidth == 0) {
            cachedScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            if (getChildAt(0) != null) {
                // Rows must be ViewGroups, since the first child of the first row is taken as the
                // column to subtract.
                cachedScreenWidth -= ((ViewGroup) getChildAt(0)).getChildAt(0).getMeasuredWidth();
            } else if (headView != null) {
                cachedScreenWidth -= headView.getChildAt(0).getMeasuredWidth();
            }
        }
        return cachedScreenWidth;
    }


    public int getHeadScrollX() {
        return headView.getScrollX();
    }

}
