/*
 * Converts between the 360-unit design and real pixels through screenWidthPx, which stays 360 (one
 * unit per pixel) until init reads the display width, so init must run before any layout is sized.
 * The setters turn design units into pixels, write them into the view's existing layout params and
 * hand the params back to the view so it lays out again. The getters read those params back and
 * turn the pixels into design units without rounding, so a read value can differ slightly from the
 * value that was set.
 */
package com.dravevik.nihou.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Places views in a 360-unit-wide design, scaled to the screen's width. A right or bottom margin
 * pins a view to its parent's right or bottom edge; a left or top margin unpins it.
 */
public class ScreenUtils {

    /**
     * Both framework constants are negative (-1 and -2), which is how sizeToPx tells them apart
     * from real sizes.
     */
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

    private static final float DESIGN_WIDTH = 360f;

    /**
     * Shared by every conversion below; init overwrites it with the display width in pixels.
     */
    public static int screenWidthPx = 360;

    public static void init(Context context) {
        screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Design units to pixels.
     */
    public static int dpToPx(float units) {
        // The product is a float, so it is rounded only once: on a 1080 px screen, 60 units give
        // 60 * 1080 / 360 = 180 px.
        return Math.round(units * screenWidthPx / DESIGN_WIDTH);
    }

    public static float pxToDesignUnit(float px) {
        // Not rounded: on 1080 px, 31 px gives 10.33 units, so a margin set to 10.2 (round(30.6) =
        // 31 px) reads back as 10.33.
        return px * DESIGN_WIDTH / screenWidthPx;
    }

    /**
     * Like dpToPx, but MATCH_PARENT and WRAP_CONTENT pass unchanged.
     */
    public static int sizeToPx(float size) {
        // Any negative size is cast and passed through unscaled, so -1 and -2 reach the params as
        // MATCH_PARENT and WRAP_CONTENT.
        return size < 0 ? (int) size : dpToPx(size);
    }

    public static RelativeLayout.LayoutParams createLayoutParams(float left, float top, float width, float height) {
        // The params are RelativeLayout ones, so pin can later add or remove alignment rules on
        // them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeToPx(width), sizeToPx(height));
        params.leftMargin = dpToPx(left);
        params.topMargin = dpToPx(top);
        return params;
    }

    private static ViewGroup.MarginLayoutParams params(View view) {
        // Throws ClassCastException when the view's params are not margin params.
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    /**
     * Adds (pin) or removes a RelativeLayout rule, where the view's params have rules.
     */
    private static void pin(ViewGroup.MarginLayoutParams params, int verb, boolean pinned) {
        // Other margin params still get their margin, but no rule is changed.
        if (params instanceof RelativeLayout.LayoutParams) {
            if (pinned) {
                ((RelativeLayout.LayoutParams) params).addRule(verb);
            } else {
                ((RelativeLayout.LayoutParams) params).removeRule(verb);
            }
        }
    }

    public static void setLeftMargin(View view, float left) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.leftMargin = dpToPx(left);
        // Dropping the right-edge rule lets the left margin position the view again.
        pin(params, RelativeLayout.ALIGN_PARENT_RIGHT, false);
        // Setting the same params object again makes the view request a new layout with the
        // changed margin.
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, float top) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.topMargin = dpToPx(top);
        pin(params, RelativeLayout.ALIGN_PARENT_BOTTOM, false);
        view.setLayoutParams(params);
    }

    public static void setRightMargin(View view, float right) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.rightMargin = dpToPx(right);
        // With ALIGN_PARENT_RIGHT, the right margin is measured from the parent's right edge.
        pin(params, RelativeLayout.ALIGN_PARENT_RIGHT, true);
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, float bottom) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.bottomMargin = dpToPx(bottom);
        pin(params, RelativeLayout.ALIGN_PARENT_BOTTOM, true);
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Goes through sizeToPx so MATCH_PARENT and WRAP_CONTENT can be passed as widths.
        params.width = sizeToPx(width);
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = sizeToPx(height);
        view.setLayoutParams(params);
    }

    public static float getLeftMargin(View view) {
        return pxToDesignUnit(params(view).leftMargin);
    }

    public static float getTopMargin(View view) {
        return pxToDesignUnit(params(view).topMargin);
    }

    public static float getRightMargin(View view) {
        return pxToDesignUnit(params(view).rightMargin);
    }

    public static float getBottomMargin(View view) {
        return pxToDesignUnit(params(view).bottomMargin);
    }

    /**
     * The width set in the params, in design units.
     */
    public static float getWidth(View view) {
        // A MATCH_PARENT width (-1) comes back scaled, for example -0.33 on a 1080 px screen, not
        // -1.
        return pxToDesignUnit(view.getLayoutParams().width);
    }

    public static float getHeight(View view) {
        return pxToDesignUnit(view.getLayoutParams().height);
    }

    /**
     * The laid-out width in pixels.
     */
    public static float getRawWidth(View view) {
        // Zero until the view has been laid out.
        return view.getWidth();
    }

    public static float getRawHeight(View view) {
        return view.getHeight();
    }
}
