/*
 * Handles swipes and taps on a pager of three recycled page layouts that LiveTrackDetailActivity
 * keeps as previous, current and next, with the touch state in the activity's fields. Down records
 * the start and picks a possible tap, each move drags the current page by the finger's latest
 * step, and up runs the tap, turns the page or snaps back. Turning rotates the three layout
 * references so only one is rebound.
 */
package com.dravevik.nihou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dravevik.nihou.lib.ScreenUtils;

class LiveTrackTouchListener implements View.OnTouchListener {

    final LiveTrackDetailActivity activity;
    /**
     * Holder of the current page, read from its tag on each down event and used again on up.
     */
    private LiveTrackPageHolder holder;

    LiveTrackTouchListener(LiveTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        float x = motionevent.getX();
        float y = motionevent.getY();
        switch (motionevent.getAction()) {
            default:
                break;

            // A touch down records the start and decides what a tap here would do.
            case MotionEvent.ACTION_DOWN:
                activity.touchStartX = x;
                activity.touchLastX = x;
                activity.touchDeltaX = 0.0F;
                // tapAction holds what a tap would do: 0 nothing, 1 open the image list (touch
                // above 252 dp), 2 previous image, 3 next image.
                activity.tapAction = 0;
                if (y < ScreenUtils.dpToPx(252F))
                    activity.tapAction = 1;
                holder = (LiveTrackPageHolder)activity.currentPageLayout.getTag();
                // Inside the 100 to 153 dp band, a touch near either edge becomes an arrow tap
                // instead, but only when the scroller has a page that way. A left-edge touch on
                // page 1 keeps action 1.
                if (y > ScreenUtils.dpToPx(100F) && y < ScreenUtils.dpToPx(153F))
                {
                    if (x < ScreenUtils.dpToPx(38F) && holder.scroll.getPage() > 1)
                        activity.tapAction = 2;
                    else
                    if (x > ScreenUtils.dpToPx(304F) && holder.scroll.getMaxPage() > holder.scroll.getPage())
                        activity.tapAction = 3;
                }
                break;

            // The page follows the finger by the step since the previous event.
            case MotionEvent.ACTION_MOVE:
                activity.touchDeltaX = x - activity.touchLastX;
                activity.touchLastX = x;
                // Only a rightward step over 1 px clears the tap; leftward steps leave it set.
                if (activity.touchDeltaX > 1.0F)
                    activity.tapAction = 0;
                activity.currentPageLayout.setMLeft(activity.currentPageLayout.getMLeft() + ScreenUtils.pxToDesignUnit(activity.touchDeltaX));
                activity.realignPages();
                break;

            // Under 5 px of total travel counts as a tap.
            case MotionEvent.ACTION_UP:
                float travel = x - activity.touchStartX;
                if (Math.abs(travel) < 5F)
                {
                    if (activity.tapAction > 0 || y < ScreenUtils.dpToPx(252F))
                        if (activity.tapAction == 1)
                        {
                            // The image list opens at track.getCountByIndex(currentPage - 2) plus
                            // the scroller page. With currentPage 3, a count of 4 and scroller
                            // page 2, the extra is 6.
                            Intent intent = new Intent(activity.getApplicationContext(), TrackImageListActivity.class);
                            intent.putExtra("page", activity.track.getCountByIndex(activity.currentPage - 2) + holder.scroll.getPage());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("trackData", activity.track);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } else
                        if (activity.tapAction == 2)
                            holder.scroll.previousPage();
                        else
                        if (activity.tapAction == 3)
                            holder.scroll.nextPage();
                } else
                if (Math.abs(activity.touchDeltaX) < 5F)
                {
                    // A slow last step decides by distance: beyond startOffset dp to the left goes
                    // forward, beyond it to the right goes back, and anything shorter snaps back.
                    if (travel < 0F && travel < -ScreenUtils.dpToPx(activity.startOffset))
                        moveToNext();
                    else
                    if (travel > 0F && travel > ScreenUtils.dpToPx(activity.startOffset))
                        moveToPrevious();
                    else
                        snapBack();
                } else
                if ((x - activity.touchStartX <= 0F || activity.touchDeltaX >= 0F) && (x - activity.touchStartX >= 0F || activity.touchDeltaX <= 0F))
                {
                    // A fast last step turns the page its own way unless it opposes the total
                    // travel. Travel -40 with step -8 goes forward; travel -40 with step +8 snaps
                    // back.
                    if (activity.touchDeltaX < 0F)
                        moveToNext();
                    else
                        moveToPrevious();
                } else
                {
                    snapBack();
                }
                break;
        }
        return true;
    }

    /**
     * Only snaps back on the last page. Otherwise the old previous layout becomes the new next and
     * is bound to currentPage + 1, and layoutPages hides it when that passes pageCount.
     */
    private void moveToNext()
    {
        if (activity.currentPage >= activity.pageCount)
        {
            snapBack();
            return;
        }
        float offset = -((activity.touchLastX - activity.touchStartX) + ScreenUtils.dpToPx(activity.pageStep));
        activity.currentPage = 1 + activity.currentPage;
        activity.farPageLayout = activity.prevPageLayout;
        activity.prevPageLayout = activity.currentPageLayout;
        activity.currentPageLayout = activity.nextPageLayout;
        activity.nextPageLayout = activity.farPageLayout;
        activity.bindPage(activity.nextPageLayout, 1 + activity.currentPage);
        activity.realignPages();
        layoutPages(offset);
        activity.showPoiOnMap();
    }

    /**
     * Mirror of moveToNext: the old next layout becomes the new previous, bound to currentPage -
     * 1, which is 0 and hidden on page 1.
     */
    private void moveToPrevious()
    {
        if (activity.currentPage <= 1)
        {
            snapBack();
            return;
        } else
        {
            activity.currentPage = activity.currentPage - 1;
            activity.farPageLayout = activity.nextPageLayout;
            activity.nextPageLayout = activity.currentPageLayout;
            activity.currentPageLayout = activity.prevPageLayout;
            activity.prevPageLayout = activity.farPageLayout;
            activity.bindPage(activity.prevPageLayout, activity.currentPage - 1);
            activity.realignPages();
            layoutPages(0.0F);
            activity.showPoiOnMap();
            return;
        }
    }

    private void snapBack() {
        layoutPages(0.0F);
    }

    /**
     * Hides a neighbour with no page beyond the ends and spaces the three left margins by
     * pageStep. pageMargin 10 and pageStep 340 give -330, 10 and 350.
     */
    private void layoutPages(float offset) {
        activity.currentPageLayout.setVisibility(View.VISIBLE);
        if (activity.currentPage == 1)
            activity.prevPageLayout.setVisibility(View.INVISIBLE);
        else
            activity.prevPageLayout.setVisibility(View.VISIBLE);
        if (activity.currentPage == activity.pageCount)
            activity.nextPageLayout.setVisibility(View.INVISIBLE);
        else
            activity.nextPageLayout.setVisibility(View.VISIBLE);
        activity.prevPageLayout.setMLeft(activity.pageMargin - activity.pageStep);
        activity.currentPageLayout.setMLeft(activity.pageMargin);
        activity.nextPageLayout.setMLeft(activity.pageMargin + activity.pageStep);
    }
}
