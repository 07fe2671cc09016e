/*
 * A plain View that fills its laid-out rectangle with a two-color linear gradient. The constructor
 * builds it on the application context, sizes it through ScreenUtils layout params and attaches it
 * to the given parent when one is passed. setGradient stores the colors and end points that onDraw
 * reads on every draw, so it must be called before the view is first drawn.
 */
package com.dravevik.nihou.extend;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ScreenUtils;

public class GradientView extends View{
    int startColor;
    int endColor;
    Point startPoint;
    Point endPoint;
    public GradientView(float x, float y,float width , float height, ViewGroup vg) {
        super(AppUtils.getAppContext());
        setLayoutParams(ScreenUtils.createLayoutParams(x,y,width,height));
        if (vg != null) {
            vg.addView(this);
        }
    }
    public void setRightMargin(float right){
        ScreenUtils.setRightMargin(this,right);
    }
    public void setBottomMargin(float bottom){
        ScreenUtils.setBottomMargin(this,bottom);
    }
    /**
     * Only stores the values and requests no redraw, so a change to a view that is already drawn
     * shows at its next invalidation.
     */
    public void setGradient(int start,int end,Point startP,Point endP){
        startColor = start;
        endColor = end;
        startPoint = startP;
        endPoint = endP;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        // The rectangle size comes from the layout params' width and height, not the measured
        // size, and the cast requires the params to be RelativeLayout.LayoutParams.
        RectF targetRect = new RectF(0,0,lp.width,lp.height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // gradient points are given in dp and converted to pixels
        LinearGradient linearGradient = new LinearGradient(ScreenUtils.dpToPx(startPoint.x),ScreenUtils.dpToPx(startPoint.y),ScreenUtils.dpToPx(endPoint.x),ScreenUtils.dpToPx(endPoint.y),startColor,endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRoundRect(targetRect,0,0,paint);
    }
}
