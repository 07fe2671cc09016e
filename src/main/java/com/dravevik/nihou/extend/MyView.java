/*
 * A plain View placed by a constructor that builds it on the application context from AppUtils,
 * sets layout params from left, top, width and height through ScreenUtils.createLayoutParams, and
 * can add it to a parent. It can also take a rounded GradientDrawable background. Its margin and
 * size accessors each delegate to the matching ScreenUtils method.
 */
package com.dravevik.nihou.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ScreenUtils;

/**
 * 自定义View，可按位置和大小创建
 */
public class MyView extends View {

    public MyView(float left, float top, float width, float height,
                  ViewGroup view_group) {
        super(AppUtils.getAppContext());
        this.setLayoutParams(ScreenUtils.createLayoutParams(left, top,
                width, height));
        // With a null parent, only the params are set and the caller adds the view later.
        if (view_group != null) {
            view_group.addView(this);
        }
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置圆角背景 radius:圆角半径，颜色为空时不设置
     */
    public void setRoundedBackground(float radius, String color_string) {
        // Each call builds a new drawable that replaces any earlier background.
        GradientDrawable mDrawable = new GradientDrawable();
        // An empty color string leaves the drawable without a fill color. Any other string must be
        // a form Color.parseColor accepts, such as "#RRGGBB", or it throws.
        if (!"".equals(color_string)) {
            mDrawable.setColor(Color.parseColor(color_string));
        }
        mDrawable.setCornerRadius(radius);
        this.setBackground(mDrawable);
    }

    /**
     * 设置圆角背景，根据宽度 radius:圆角半径相对于宽度的比例，颜色为空时不设置
     */
    public void setRoundedBackgroundByWidth(float radius, String color_string) {
        GradientDrawable mDrawable = new GradientDrawable();
        if (!"".equals(color_string)) {
            mDrawable.setColor(Color.parseColor(color_string));
        }
        // The radius is a fraction of the width in the layout params, so those params must be set
        // first; width 200 with 0.5 gives a radius of 100.
        mDrawable.setCornerRadius(this.getLayoutParams().width * radius);
        this.setBackground(mDrawable);
    }

    public void setMLeft(float mleft) {
        ScreenUtils.setLeftMargin(this, mleft);
    }

    public void setMTop(float mtop) {
        ScreenUtils.setTopMargin(this, mtop);
    }

    public void setMWidth(float mwidth) {
        ScreenUtils.setWidth(this, mwidth);
    }

    public void setMHeight(float mheight) {
        ScreenUtils.setHeight(this, mheight);
    }

    public void setMRight(float mright) {
        ScreenUtils.setRightMargin(this, mright);
    }

    public void setMBottom(float mbottom) {
        ScreenUtils.setBottomMargin(this, mbottom);
    }

    public float getMLeft() {
        return ScreenUtils.getLeftMargin(this);
    }

    public float getMTop() {
        return ScreenUtils.getTopMargin(this);
    }

    public float getMRight() {
        return ScreenUtils.getRightMargin(this);
    }

    public float getMBottom() {
        return ScreenUtils.getBottomMargin(this);
    }

    public float getMWidth() {
        return ScreenUtils.getWidth(this);
    }

    public float getMHeight() {
        return ScreenUtils.getHeight(this);
    }

    public float getPxWidth() {
        return ScreenUtils.getRawWidth(this);
    }

    public float getPxHeight() {
        return ScreenUtils.getRawHeight(this);
    }

}
