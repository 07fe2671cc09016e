package com.dravevik.nihou.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.lib.ScreenUtils;

/**
 * Touch handler for the full-screen image pager. The current image follows the finger; a drag past
 * half an image, or a quick last step, changes the page, else the images snap back.
 */
class TrackImageTouchListener implements View.OnTouchListener {

    final TrackImageListActivity activity;

    private float touchStartX = 0;
    private float touchLastX = 0;
    private float touchDeltaX = 0;

    TrackImageTouchListener(TrackImageListActivity trackImageListActivity) {
        activity = trackImageListActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        float x = motionevent.getX();
        switch (motionevent.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchLastX = x;
                touchDeltaX = 0.0F;
                break;

            // The images follow the finger by the step since touchLastX.
            case MotionEvent.ACTION_MOVE:
                touchDeltaX = x - touchLastX;
                touchLastX = x;
                activity.currentImage.setMLeft(activity.currentImage.getMLeft() + ScreenUtils.pxToDesignUnit(touchDeltaX));
                activity.prevImage.setMLeft(activity.currentImage.getMLeft() - activity.imageSpacing);
                activity.nextImage.setMLeft(activity.currentImage.getMLeft() + activity.imageSpacing);
                break;

            // A slow release (last step under 5 px) changes the page only past half an image;
            // otherwise the last step's direction counts when it agrees with the whole drag.
            case MotionEvent.ACTION_UP:
                float travel = x - touchStartX;
                if (Math.abs(touchDeltaX) < 5F) {
                    if (travel < -ScreenUtils.dpToPx(activity.imageSpacing / 2))
                        moveToNext();
                    else if (travel > ScreenUtils.dpToPx(activity.imageSpacing / 2))
                        moveToPrevious();
                    else
                        layoutImages(0.0F);
                } else if (travel < 0F && touchDeltaX < 0F) {
                    moveToNext();
                } else if (travel > 0F && touchDeltaX > 0F) {
                    moveToPrevious();
                } else {
                    layoutImages(0.0F);
                }
                break;
        }
        // Always consumes the event, so the move and up events keep arriving here.
        return true;
    }

    /**
     * Rotates the slots forward and loads the new next image. At the last page it snaps back.
     */
    private void moveToNext() {
        if (activity.page >= activity.imgCount) {
            layoutImages(0.0F);
            return;
        }
        activity.page = activity.page + 1;
        MyImageView spare = activity.prevImage;
        activity.prevImage = activity.currentImage;
        activity.currentImage = activity.nextImage;
        activity.nextImage = activity.farNextImage;
        activity.farNextImage = spare;
        activity.nextImage.setImageBitmap(null);
        if (activity.page < activity.imgCount) {
            new ImageLoader().load(activity.imgList.get(activity.page).getSource(), new TrackImageNextCallback(this));
        }
        layoutImages(0.0F);
    }

    /**
     * Mirror of moveToNext. Page 1 has no previous page, so it snaps back.
     */
    private void moveToPrevious() {
        if (activity.page <= 1) {
            layoutImages(0.0F);
            return;
        }
        activity.page = activity.page - 1;
        MyImageView spare = activity.farNextImage;
        activity.farNextImage = activity.nextImage;
        activity.nextImage = activity.currentImage;
        activity.currentImage = activity.prevImage;
        activity.prevImage = spare;
        activity.prevImage.setImageBitmap(null);
        if (activity.page > 1) {
            new ImageLoader().load(activity.imgList.get(activity.page - 2).getSource(), new TrackImagePrevCallback(this));
        }
        layoutImages(0.0F);
    }

    /**
     * Places the slots one imageSpacing apart from offset, with the spare one off screen, and
     * shows the page number and progress.
     */
    void layoutImages(float offset) {
        activity.prevImage.setMLeft(offset - activity.imageSpacing);
        activity.currentImage.setMLeft(offset);
        activity.nextImage.setMLeft(offset + activity.imageSpacing);
        activity.farNextImage.setMLeft(offset + activity.imageSpacing * 2);
        activity.updatePageIndicator();
    }
}
