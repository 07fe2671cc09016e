package com.dravevik.nihou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A phone's height: the header is as tall as its lines, and the map needs the rest.
@Config(qualifiers = "h640dp")
public class LiveTrackDetailActivityTest {

    @Test
    public void liveDetailShowsTheTrackItsPoisAndPhotos() throws Exception {
        TrackData track = Screens.loadTrack(Screens.TID);
        LiveTrackDetailActivity activity = Screens.open(LiveTrackDetailActivity.class, track);
        MyImageView cover = (MyImageView) activity.findViewById(R.id.bgImageView);
        assertTrue(Host.idleUntil(() -> cover.getDrawable() != null, 10));
        assertEquals("来自杭州", ((TextView) activity.findViewById(R.id.location)).getText().toString());
        assertEquals("2017/05/01 | 2天", ((TextView) activity.findViewById(R.id.dateText)).getText().toString());
        Screens.assertWholeTrack(track, activity.mapView);

        // A marker tap shows that POI's page, pinned to the bottom.
        Screens.tapMarker(activity.mapView, 1);
        assertEquals(2, activity.currentPage);
        Screens.assertCentre(30.2410, 120.1420, activity.mapView);
        LiveTrackPageHolder page = (LiveTrackPageHolder) activity.currentPageLayout.getTag();
        assertEquals("苏堤春晓", page.messageText.getText().toString());
        assertEquals(View.GONE, page.tempText.getVisibility());
        assertEquals("2/3", ((TextView) activity.detailContainer.getChildAt(6)).getText().toString());
        assertEquals(ScreenUtils.dpToPx(224), activity.detailContainer.getChildAt(5).getLayoutParams().width);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) activity.detailContainer.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        // Swipes move between POIs and the map follows.
        View pages = activity.detailContainer.getChildAt(2);
        Screens.swipe(pages, 200);
        assertEquals(1, activity.currentPage);
        Screens.assertCentre(30.2590, 120.1510, activity.mapView);
        page = (LiveTrackPageHolder) activity.currentPageLayout.getTag();
        assertEquals("22℃", page.tempText.getText().toString());

        // The arrows page the photos; a tap on a photo opens the pager there.
        Screens.tap(pages, 330, 120);
        assertEquals(2, page.scroll.getPage());
        LiveTrackPageHolder shown = page;
        assertTrue(Host.idleUntil(() -> shown.images.get(2).getDrawable() != null, 10));
        assertEquals(View.VISIBLE, page.leftArrow.getVisibility());
        Screens.tap(pages, 180, 40);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackImageListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("page", 0));

        // A tap on the map away from the markers hides the strip and shows the whole track.
        Host.idleUntil(() -> false, 1);
        Screens.tapMap(activity.mapView, 5, 5);
        assertEquals(ScreenUtils.dpToPx(1000), ((RelativeLayout.LayoutParams) activity.detailContainer.getLayoutParams()).topMargin);
        Screens.assertWholeTrack(track, activity.mapView);
        activity.backClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoArrivingAfterThePageShowsAnotherPoiGoesNowhere() throws Exception {
        LiveTrackDetailActivity activity = Screens.open(LiveTrackDetailActivity.class, Screens.loadTrack(Screens.TID));
        Screens.tapMarker(activity.mapView, 0);
        // The arrow asks for the third photo; the second POI, with one photo, is shown first.
        Screens.tap(activity.detailContainer.getChildAt(2), 330, 120);
        Thread.sleep(500);
        new LivePoiClickListener(activity).onPoiClick(1);
        Host.idleUntil(() -> false, 1);
        LiveTrackPageHolder page = (LiveTrackPageHolder) activity.currentPageLayout.getTag();
        assertEquals(92, Screens.shownWidth(page.images.get(0)));
    }
}
