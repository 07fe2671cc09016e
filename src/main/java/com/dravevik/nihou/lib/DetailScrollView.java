package com.dravevik.nihou.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.dravevik.nihou.extend.OnPositionChangedListener;

/**
 * A horizontal strip of images that moves one itemWidth a page, only through nextPage and
 * previousPage; touches pass on to the views below it. Pages are 1-based.
 */
public class DetailScrollView extends HorizontalScrollView {

    private int page = 1;
    private int maxPage = 0;
    private float itemWidth = 0;
    private OnPositionChangedListener callback;

    public DetailScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public void nextPage() {
        if (itemWidth != 0 && page < maxPage) {
            page++;
            scrollToPage();
        }
    }

    public void previousPage() {
        if (itemWidth != 0 && page > 1) {
            page--;
            scrollToPage();
        }
    }

    /**
     * Scrolls to the current page and tells the callback the new page.
     */
    private void scrollToPage() {
        smoothScrollTo(ScreenUtils.dpToPx(itemWidth * (page - 1)), 0);
        if (callback != null) {
            callback.onPositionChanged(page);
        }
    }

    public int getPage() {
        return page;
    }

    /**
     * Only stores the page; it does not scroll.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setCallback(OnPositionChangedListener callback) {
        this.callback = callback;
    }
}
