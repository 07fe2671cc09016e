/*
 * Drives the track detail screen under Robolectric on a 640dp-tall screen, opened fresh before
 * each test on the track that Screens loads for Screens.TID. The tests read the header's text, the
 * map's overlays and the POI strip. They then act through Screens helpers (marker and map taps,
 * swipes, flicks and raw touches on the strip's page container) and check which page is current,
 * where the map centres and what the page indicator shows. Page views are reached through the
 * TrackDetailViews holder that each page layout keeps as its tag. Photos load asynchronously, so
 * checks on them wait with Host.idleUntil or run the main looper by hand.
 */
package com.dravevik.nihou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A phone's height: the header is as tall as its lines, and the map needs the rest.
@Config(qualifiers = "h640dp")
public class TrackDetailActivityTest {

    /**
     * The loaded track, kept so the map checks can compare the view against its points.
     */
    private TrackData track;
    private TrackDetailActivity activity;

    @Before
    public void open() throws Exception {
        // The same track object is handed to the screen and later to assertWholeTrack, so both
        // sides see identical points.
        track = Screens.loadTrack(Screens.TID);
        activity = Screens.open(TrackDetailActivity.class, track);
    }

    /**
     * Reads the current text of the TextView with the given id in the activity's layout.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The strip's third child, which takes the touches for paging and photo arrows; every swipe,
     * flick and tap in these tests goes to it.
     */
    private View pages() {
        return activity.contentLayout.getChildAt(2);
    }

    /**
     * The view holder carried as the tag of whichever layout is current; read it again after a
     * page change rather than keeping the old holder.
     */
    private TrackDetailViews current() {
        return (TrackDetailViews) activity.currentPageLayout.getTag();
    }

    /**
     * A page-control dot counts as selected when its GradientDrawable fill is white; any other
     * colour fails the check.
     */
    private static boolean selected(View dot) {
        return ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor() == Color.WHITE;
    }

    @Test
    public void headerShowsTheTrackAndTheMapItsLineAndPois() {
        MyImageView cover = (MyImageView) activity.findViewById(R.id.bgImageView);
        MyImageView avatar = (MyImageView) activity.findViewById(R.id.headImage);
        // Both images load off the main thread, so the test idles until each has a drawable before
        // reading sizes.
        assertTrue(Host.idleUntil(() -> cover.getDrawable() != null && avatar.getDrawable() != null, 10));
        // Blurred: the 96-wide cover scaled down by 8.
        assertEquals(12, ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        assertEquals("西湖环线", text(R.id.trackName));
        assertEquals("小周", text(R.id.name));
        assertEquals("来自杭州", text(R.id.location));
        assertEquals("2017/05/01 | 2天", text(R.id.dateText));
        assertEquals("总里程: 12.3km", text(R.id.distanceText));
        assertEquals("最高海拔: 318m", text(R.id.altitudeText));
        assertEquals("断桥", text(R.id.beginLocation));
        assertEquals("雷峰塔", text(R.id.endLocation));
        // The header fits its lines: the back button's word and the last line show whole.
        TextView end = (TextView) activity.findViewById(R.id.endLocation);
        ViewGroup lines = (ViewGroup) end.getParent();
        Screens.assertWholeText((TextView) lines.getChildAt(0));
        Screens.assertWholeText(end);
        // The last line's bottom, shifted by its container's top inside dataLayout, must not pass
        // dataLayout's height, so nothing is clipped at the 640dp height.
        assertTrue(lines.getTop() + end.getBottom() <= activity.dataLayout.getHeight());

        // Counts marker overlays while checking that every Polyline holds the track's four points;
        // three markers are expected, one for each of the three pages.
        int markers = 0;
        for (Object overlay : activity.mapView.getOverlays()) {
            if (overlay instanceof Polyline) {
                assertEquals(4, ((Polyline) overlay).getNumberOfPoints());
            }
            markers += overlay instanceof Marker ? 1 : 0;
        }
        assertEquals(3, markers);
        // The map's view must take in the whole track, not just one POI.
        Screens.assertWholeTrack(track, activity.mapView);
    }

    @Test
    public void markerTapShowsThatPoisPageAndSwipesFollowTheMap() {
        // Marker indexes are zero-based while pages are one-based, so marker 0 opens page 1 and
        // centres the map on that POI.
        Screens.tapMarker(activity.mapView, 0);
        assertEquals(1, activity.currentPage);
        Screens.assertCentre(30.2590, 120.1510, activity.mapView);
        // The strip counts as shown when it is pinned to the parent's bottom with no margin;
        // mapTapHidesTheStripAndBackCloses checks the hidden state.
        RelativeLayout.LayoutParams strip = (RelativeLayout.LayoutParams) activity.contentLayout.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, strip.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, strip.bottomMargin);

        TrackDetailViews page = current();
        assertEquals("断桥", page.addressText.getText().toString());
        assertEquals("从断桥出发", page.messageText.getText().toString());
        assertEquals("2017/05/01 09:00:00", page.timeText.getText().toString());
        assertEquals("22℃", page.tempText.getText().toString());
        // The next POI has no weather.
        TrackDetailViews next = (TrackDetailViews) activity.nextPageLayout.getTag();
        assertEquals("苏堤", next.addressText.getText().toString());
        assertEquals(View.GONE, next.tempText.getVisibility());
        assertEquals(View.GONE, next.weatherIcon.getVisibility());
        // Child 6 is the page counter and child 5 the progress bar; the expected widths equal
        // 336dp times page over the POI count, so 1/3 gives 112dp and 2/3 gives 224dp.
        assertEquals("1/3", ((TextView) activity.contentLayout.getChildAt(6)).getText().toString());
        assertEquals(ScreenUtils.dpToPx(112), activity.contentLayout.getChildAt(5).getLayoutParams().width);

        // A negative drag moves left and shows the next page, and the map recentres on that POI.
        Screens.swipe(pages(), -200);
        assertEquals(2, activity.currentPage);
        assertEquals("苏堤", current().addressText.getText().toString());
        Screens.assertCentre(30.2410, 120.1420, activity.mapView);
        // The counter and bar update later than currentPage, so this waits for them before
        // checking the width.
        assertTrue(Host.idleUntil(() -> "2/3".equals(((TextView) activity.contentLayout.getChildAt(6)).getText().toString()), 10));
        assertEquals(ScreenUtils.dpToPx(224), activity.contentLayout.getChildAt(5).getLayoutParams().width);

        // A positive drag returns to the previous page and recentres on its POI.
        Screens.swipe(pages(), 200);
        assertEquals(1, activity.currentPage);
        Screens.assertCentre(30.2590, 120.1510, activity.mapView);
    }

    @Test
    public void shortDragSnapsBackButAQuickFlickMoves() {
        Screens.tapMarker(activity.mapView, 0);
        // A slow drag of -60 is too short to page: the page stays and its left margin returns to
        // pageMargin dp.
        Screens.swipe(pages(), -60);
        assertEquals(1, activity.currentPage);
        assertEquals(ScreenUtils.dpToPx(activity.pageMargin), ((ViewGroup.MarginLayoutParams) activity.currentPageLayout.getLayoutParams()).leftMargin);
        // The same distance done as a fast flick does move to the next page.
        Screens.flick(pages(), -60);
        assertEquals(2, activity.currentPage);
        // A flick back against the drag's direction snaps back.
        Screens.touch(pages(), android.view.MotionEvent.ACTION_DOWN, 200, 300);
        // The net drag is -50 (200 to 150), but the last move is +50, back toward the start, so
        // the page holds.
        Screens.touch(pages(), android.view.MotionEvent.ACTION_MOVE, 100, 300);
        Screens.touch(pages(), android.view.MotionEvent.ACTION_MOVE, 150, 300);
        Screens.touch(pages(), android.view.MotionEvent.ACTION_UP, 150, 300);
        assertEquals(2, activity.currentPage);
    }

    @Test
    public void swipesSnapBackAtTheEnds() {
        Screens.tapMarker(activity.mapView, 0);
        // Page 1 has nothing before it, so a back swipe snaps it into place at pageMargin.
        Screens.swipe(pages(), 200);
        assertEquals(1, activity.currentPage);
        assertEquals(ScreenUtils.dpToPx(activity.pageMargin), ((ViewGroup.MarginLayoutParams) activity.currentPageLayout.getLayoutParams()).leftMargin);

        // Marker 2 opens the last page, 3, where a forward swipe snaps back the same way.
        Screens.tapMarker(activity.mapView, 2);
        Screens.swipe(pages(), -200);
        assertEquals(3, activity.currentPage);
        assertEquals(ScreenUtils.dpToPx(activity.pageMargin), ((ViewGroup.MarginLayoutParams) activity.currentPageLayout.getLayoutParams()).leftMargin);
    }

    @Test
    public void arrowsStepThroughPhotosAndATapOpensThePager() {
        Screens.tapMarker(activity.mapView, 0);
        TrackDetailViews page = current();
        // The first photo has nothing before it, so the left arrow is hidden but keeps its space.
        assertEquals(View.INVISIBLE, page.leftArrow.getVisibility());
        // A tap at x 330 hits the right arrow and one at x 20 the left; photo pages are one-based
        // while pageControl dots are zero-based, so photo 2 lights dot 1.
        Screens.tap(pages(), 330, 120);
        assertEquals(2, page.scroll.getPage());
        assertTrue(Host.idleUntil(() -> page.images.get(2).getDrawable() != null, 10));
        assertTrue(selected(page.pageControl.getChildAt(1)));
        assertEquals(View.VISIBLE, page.leftArrow.getVisibility());
        Screens.tap(pages(), 330, 120);
        assertEquals(3, page.scroll.getPage());
        // The first POI has three photos, so on photo 3 the right arrow hides.
        assertEquals(View.INVISIBLE, page.rightArrow.getVisibility());
        Screens.tap(pages(), 20, 120);
        assertEquals(2, page.scroll.getPage());

        // The third POI's second photo is the sixth of the track.
        Screens.tapMarker(activity.mapView, 2);
        // Photo numbering runs across the POIs in order (3 + 1 + 2 photos), so the pager opens at
        // 6 with the track attached.
        Screens.tap(pages(), 330, 120);
        // A tap at (180, 40) lands on the photo itself and starts TrackImageListActivity.
        Screens.tap(pages(), 180, 40);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackImageListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("page", 0));
        assertNotNull(intent.getSerializableExtra("trackData"));
    }

    @Test
    public void latePhotosLandOnTheirOwnPageOrNowhere() throws Exception {
        Screens.tapMarker(activity.mapView, 0);
        TrackDetailViews page = current();
        // Waits until the second slot has a drawable, so the loads started by opening the page are
        // done before the timed taps.
        assertTrue(Host.idleUntil(() -> page.images.get(1).getDrawable() != null, 10));
        // The second photo arrives after the arrow has turned back to the first: as each answer
        // lands, the first photo stays.
        Screens.tap(pages(), 330, 120);
        // The half-second pause lets the photo request go out before the tap back.
        Thread.sleep(500);
        Screens.tap(pages(), 20, 120);
        // Runs the main looper one task at a time and checks after each that slot 0 still shows
        // the 80-wide first photo, so no late answer replaces it even briefly.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(80, Screens.shownWidth(page.images.get(0)));
        }
        // Idles for the whole timeout so any remaining answers land; the result is ignored.
        Host.idleUntil(() -> false, 1);

        // The third photo arrives after the page shows the second POI, which has one photo.
        Screens.tap(pages(), 330, 120);
        Thread.sleep(500);
        // Switches to the second POI directly through the click listener while the third photo is
        // still on its way.
        new TrackDetailPoiClickListener(activity).onPoiClick(1);
        assertTrue(Host.idleUntil(() -> current().images.get(0).getDrawable() != null, 10));
        Host.idleUntil(() -> false, 1);
        // 92 is photo 4's width (80 + 4 × 3), the second POI's only photo, and not photo 3's 88.
        assertEquals(92, Screens.shownWidth(current().images.get(0)));
    }

    @Test
    public void mapTapHidesTheStripAndBackCloses() {
        Screens.tapMarker(activity.mapView, 1);
        // A tap near the map's corner hides the strip by dropping the bottom rule and pushing it
        // 1000dp down, and the map shows the whole track again.
        Screens.tapMap(activity.mapView, 5, 5);
        RelativeLayout.LayoutParams strip = (RelativeLayout.LayoutParams) activity.contentLayout.getLayoutParams();
        assertEquals(0, strip.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(ScreenUtils.dpToPx(1000), strip.topMargin);
        Screens.assertWholeTrack(track, activity.mapView);

        // The back handler is called directly with a null view and must finish the activity.
        activity.backClick(null);
        assertTrue(activity.isFinishing());
    }
}
