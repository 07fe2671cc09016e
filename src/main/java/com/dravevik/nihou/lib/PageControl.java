package com.dravevik.nihou.lib;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page, the current one white and the others grey. It adds itself to
 * parent at left and top, sized to its dots.
 */
public class PageControl extends LinearLayout {

    private final float dotSize;
    private final float dotSpacing;
    private int page;
    private int maxPage;

    public PageControl(float left, float top, float dotSize, float dotSpacing, int page, int maxPage, ViewGroup parent) {
        super(AppUtils.getAppContext());
        this.dotSize = dotSize;
        this.dotSpacing = dotSpacing;
        this.page = page;
        this.maxPage = maxPage;
        setOrientation(HORIZONTAL);
        setLayoutParams(ScreenUtils.createLayoutParams(left, top, ScreenUtils.WRAP_CONTENT, dotSize));
        if (parent != null) {
            parent.addView(this);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * Replaces the dots with maxPage new ones and marks the current page.
     */
    public void createDots() {
        removeAllViews();
        for (int i = 0; i < maxPage; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(ScreenUtils.dpToPx(dotSize), ScreenUtils.dpToPx(dotSize));
            params.leftMargin = i == 0 ? 0 : ScreenUtils.dpToPx(dotSpacing);
            addView(dot, params);
        }
        updateSelection(page);
    }

    /**
     * Marks the dot of page (1-based) as current.
     */
    public void updateSelection(int page) {
        this.page = page;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page - 1 ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
