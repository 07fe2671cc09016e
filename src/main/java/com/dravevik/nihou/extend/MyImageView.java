/*
 * An ImageView that can clip its drawing to a rounded rectangle and load its bitmap from a path.
 * It has the same ScreenUtils-based placement constructor and margin and size accessors as the
 * other views here. onDraw reads the corner settings stored by setRoundDp and setRoundScale.
 * setImagePath hands the path to an ImageLoader whose callback sets the bitmap.
 */
package com.dravevik.nihou.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageCallBack;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.lib.ScreenUtils;

public class MyImageView extends ImageView implements Parcelable {

    private int roundDp;
    private float roundScale;

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both values at 0 means no rounding.
        roundDp = 0;
        roundScale = 0;
    }

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only when a setting is nonzero; otherwise the plain ImageView drawing
        // runs unchanged.
        if (roundDp != 0 || roundScale != 0) {
            Path path = new Path();
            int width = this.getWidth();
            int height = this.getHeight();
            float top_left = 0, top_right = 0, bottom_left = 0, bottom_right = 0;
            // roundDp wins when both are set. roundScale is a fraction of the width, so width 200
            // with scale 0.1 gives 20px corners.
            if (roundDp != 0) {
                top_left = top_right = bottom_left = bottom_right = ScreenUtils
                        .dpToPx(roundDp);
            } else if (roundScale != 0) {
                top_left = top_right = bottom_left = bottom_right = width
                        * roundScale;
            }
            // addRoundRect gets one x radius and one y radius here, so every corner has the same
            // rounding. The path is rebuilt on each draw, so size changes are picked up.
            path.addRoundRect(new RectF(0, 0, width, height), top_left,
                    top_right, Path.Direction.CW);
            // Clipping before super.onDraw makes the image itself follow the rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    public void setRoundDp(int round_dp) {
        // The value is only stored and applies at the next draw.
        roundDp = round_dp;
    }

    public void setRoundScale(float round_scale) {
        roundScale = round_scale;
    }

    public MyImageView(float left, float top, float width, float height,
                       ViewGroup view_group) {
        // Uses the application context from AppUtils; with a null parent, only the params are set.
        this(AppUtils.getAppContext());
        this.setLayoutParams(ScreenUtils.createLayoutParams(left, top,
                width, height));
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

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public void setImagePath(String path) {
        // A new loader is created per call, and the bitmap is set when its callback fires. If a
        // view gets two paths in a row, whichever callback runs last decides the image.
        ImageLoader image_loader = new ImageLoader();
        image_loader.load(path, new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                MyImageView.this.setImageBitmap(bitmap);
            }
        });
    }
}
