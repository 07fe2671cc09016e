/*
 * A Button with a constructor that sets its layout params from left, top, width and height through
 * ScreenUtils.createLayoutParams and can add itself to a parent. Its margin and size setters and
 * getters each delegate to the matching ScreenUtils method, so their units are whatever
 * ScreenUtils uses. Only getPxWidth and getPxHeight go through the raw getters.
 */
package com.dravevik.nihou.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ScreenUtils;

public class MyButton extends Button {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(float left, float top, float width, float height, ViewGroup view_group) {
        // The button is built on the application context from AppUtils, not on the context of the
        // parent view.
        this(AppUtils.getAppContext());
        this.setLayoutParams(ScreenUtils.createLayoutParams(left, top,
                width, height));
        // With a null parent, only the params are set and the caller adds the button later.
        if (view_group != null) {
            view_group.addView(this);
        }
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
