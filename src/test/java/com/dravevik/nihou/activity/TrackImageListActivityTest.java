/*
 * Tests the full-screen photo pager, opened with the detail screen's intent extras at a chosen
 * one-based page over the track's six photos. The pager keeps three image slots: prevImage,
 * currentImage and nextImage. The helpers read which photo each slot shows from its bitmap width,
 * and read the page text and progress width from the root layout's children. Swipes on the root
 * layout page forward or back and reuse slots rather than reloading them; a swipe that is too
 * short, or that goes past either end, snaps back.
 */
package com.dravevik.nihou.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackImageListActivityTest {

    /** Opens the pager as the detail screen does, at page. Photos in order: 1 2 3 | 4 | 5 6. */
    private static TrackImageListActivity open(int page) throws Exception {
        // Builds the intent by hand with the trackData and page extras, then runs the full
        // create-to-resume setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackImageListActivity.class);
        intent.putExtra("trackData", Screens.loadTrack(Screens.TID));
        intent.putExtra("page", page);
        return Robolectric.buildActivity(TrackImageListActivity.class, intent).setup().get();
    }

    private static ViewGroup root(TrackImageListActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.rootLayout);
    }

    /** The photo number a slot shows: stand-in photo n is 80 + 4 * (n - 1) wide; 0 for none. */
    private static int photo(MyImageView slot) {
        BitmapDrawable shown = (BitmapDrawable) slot.getDrawable();
        // Maps a width back to a photo number: 88 gives (88 - 80) / 4 + 1 = 3; a missing drawable
        // or bitmap gives 0.
        return shown == null || shown.getBitmap() == null ? 0 : (shown.getBitmap().getWidth() - 80) / 4 + 1;
    }

    /**
     * True only when all three slots match at once, so idleUntil waits until every load has
     * landed.
     */
    private static boolean shows(TrackImageListActivity activity, int prev, int current, int next) {
        return photo(activity.prevImage) == prev && photo(activity.currentImage) == current && photo(activity.nextImage) == next;
    }

    /** The page text and the progress line's width. */
    private static String indicator(TrackImageListActivity activity) {
        // Child 7 is the page text and child 6 the progress line, 56dp per page of six, so page 2
        // reads 2/6 with 112dp.
        return ((TextView) root(activity).getChildAt(7)).getText() + " " + root(activity).getChildAt(6).getLayoutParams().width;
    }

    /**
     * The slot's horizontal offset; 0 means it sits in place.
     */
    private static int left(MyImageView slot) {
        return ((ViewGroup.MarginLayoutParams) slot.getLayoutParams()).leftMargin;
    }

    @Test
    public void swipesMoveThroughAllTheTracksPhotos() throws Exception {
        TrackImageListActivity activity = open(2);
        assertTrue(Host.idleUntil(() -> shows(activity, 1, 2, 3), 10));
        assertEquals("2/6 " + ScreenUtils.dpToPx(112), indicator(activity));

        MyImageView next = activity.nextImage;
        // A -250 drag pages forward; the old next slot becomes the current one instead of
        // reloading, and the slots then refill to 2, 3, 4.
        Screens.swipe(root(activity), -250);
        assertSame(next, activity.currentImage);
        assertTrue(Host.idleUntil(() -> shows(activity, 2, 3, 4), 10));
        assertEquals("3/6 " + ScreenUtils.dpToPx(168), indicator(activity));

        Screens.swipe(root(activity), 250);
        assertTrue(Host.idleUntil(() -> shows(activity, 1, 2, 3), 10));
        assertEquals("2/6 " + ScreenUtils.dpToPx(112), indicator(activity));

        // Child 0's text must show whole, not clipped.
        Screens.assertWholeText((TextView) root(activity).getChildAt(0));
        activity.backClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortDragsAndTheEndsSnapBack() throws Exception {
        // Page 6 is last, so a forward swipe snaps back with the same slot current and at offset
        // 0.
        TrackImageListActivity last = open(6);
        MyImageView current = last.currentImage;
        Screens.swipe(root(last), -250);
        assertEquals(6, last.page);
        assertSame(current, last.currentImage);
        assertEquals(0, left(current));

        TrackImageListActivity middle = open(3);
        // A -60 drag is too short: page 3 stays, the current slot returns to 0 and the next slot
        // to 360dp beside it.
        Screens.swipe(root(middle), -60);
        assertEquals(3, middle.page);
        assertEquals(0, left(middle.currentImage));
        assertEquals(ScreenUtils.dpToPx(360), left(middle.nextImage));

        TrackImageListActivity first = open(1);
        // Page 1 has no previous photo; the back swipe snaps back and the indicator stays at 1/6
        // with 56dp.
        Screens.swipe(root(first), 250);
        assertEquals(1, first.page);
        assertEquals("1/6 " + ScreenUtils.dpToPx(56), indicator(first));
    }
}
