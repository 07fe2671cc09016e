/*
 * A TextView built on the application context, placed and sized through ScreenUtils layout params,
 * and added to the given parent when one is passed. Each getter and setter hands off to a single
 * ScreenUtils call for a margin, the width or the height.
 */
package com.dravevik.nihou.extend;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ScreenUtils;

public class TextLabel extends TextView {

    /**
     * A null vg leaves the label detached, and the caller must add it to a parent itself.
     */
    public TextLabel(float x, float y, float width, float height, ViewGroup vg) {
        super(AppUtils.getAppContext());
        setLayoutParams(ScreenUtils.createLayoutParams(x,y,width,height));
        if (vg != null) {
            vg.addView(this);
        }
    }
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and by then
     * the label is already added to vg. setTextSize with one argument takes scaled pixels (sp),
     * and text that overflows ends in an ellipsis.
     */
    public TextLabel(float x, float y, float width, float height,String content, String color, float fontSize, int gravity, ViewGroup vg) {
        this(x,y,width,height,vg);
        setText(content);
        setTextColor(Color.parseColor(color));
        setTextSize(fontSize);
        setGravity(gravity);
        setEllipsize(TextUtils.TruncateAt.END);
    }
    public void setMLeft(float x){
        ScreenUtils.setLeftMargin(this,x);
    }
    public void setMTop(float x){
        ScreenUtils.setTopMargin(this,x);
    }
    public void setMWidth(float w){
        ScreenUtils.setWidth(this,w);
    }
    public void setMHeight(float h){
        ScreenUtils.setHeight(this,h);
    }
    public void setMRight(float x){
        ScreenUtils.setRightMargin(this,x);
    }
    public void setMBottom(float x){
        ScreenUtils.setBottomMargin(this,x);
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

    /**
     * Reads size through getRawWidth and getRawHeight, which differ from getMWidth's getWidth.
     */
    public float getPxWidth() {
        return ScreenUtils.getRawWidth(this);
    }

    public float getPxHeight() {
        return ScreenUtils.getRawHeight(this);
    }
}
