/*
 * Robolectric tests of the home screen against a local app server that Host starts before each
 * test from a data directory. Each test launches the activity through the package's launch intent
 * and waits until trackList is filled. Rows are then read through the adapter, whose position 0 is
 * the refresh header, so track i appears at position i + 1. Touch gestures reach PullToRefreshBase
 * through Screens.touch, and each check waits on the main looper through Host.idleUntil.
 */
package com.dravevik.nihou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.loadinglib.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Context context;
    private Path data;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The returned directory is kept so a test can rewrite the JSON the server serves.
        data = Host.startAppServer(context);
    }

    /** Starts the launcher activity as Android does and waits for the tracks. */
    private HomeActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms that the manifest's launcher is HomeActivity before it is built.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Fails here if no tracks arrive, rather than in a later assertion.
        assertTrue(Host.idleUntil(() -> activity.trackList.size() > 0, 20));
        return activity;
    }

    /** A row's child with the given tag. */
    private static View tagged(ViewGroup row, String tag) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Row children are tagged under the key R.integer.glideKey, not with the plain tag, so
            // getTag() without a key would not find them.
            if (tag.equals(row.getChildAt(i).getTag(R.integer.glideKey))) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no " + tag);
    }

    /** The row's name, address and views. */
    private static String rowText(ViewGroup row) {
        // The view count is the second child, at index 1, of the clickLayout group.
        return ((TextView) tagged(row, "name")).getText() + "|" + ((TextView) tagged(row, "location")).getText()
                + "|" + ((TextView) ((ViewGroup) tagged(row, "clickLayout")).getChildAt(1)).getText();
    }

    private static void pull(View view, float distance) {
        // Down at y = 20, then five moves each a fifth further, then up at the full distance. With
        // FRICTION 2 the header grows by half the distance, so 400 px gives 200 px, which reaches
        // dpToPx(60) on screens up to 1200 px wide.
        Screens.touch(view, MotionEvent.ACTION_DOWN, 100, 20);
        for (int step = 1; step <= 5; step++) {
            Screens.touch(view, MotionEvent.ACTION_MOVE, 100, 20 + distance * step / 5);
        }
        Screens.touch(view, MotionEvent.ACTION_UP, 100, 20 + distance);
    }

    @Test
    public void startShowsTheServersTracks() {
        HomeActivity activity = launch();
        ListView list = activity.refreshListView.getRefreshableView();
        // Row 0 is the refresh header.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("西湖环线|浙江 杭州|1024", rowText((ViewGroup) list.getAdapter().getView(1, null, list)));
        assertEquals("富士山五合目|山梨 富士吉田|512", rowText((ViewGroup) list.getAdapter().getView(2, null, list)));
        assertEquals("洱海骑行|云南 大理|77", rowText((ViewGroup) list.getAdapter().getView(3, null, list)));
    }

    @Test
    public void rowsShowCoverAndAvatarThroughGlideOrHome1() {
        HomeActivity activity = launch();
        ListView list = activity.refreshListView.getRefreshableView();
        assertTrue(Host.idleUntil(() -> list.getChildCount() > 2, 5));
        ViewGroup first = (ViewGroup) list.getChildAt(list.getChildCount() - 2);
        MyImageView cover = (MyImageView) tagged(first, "bg");
        MyImageView avatar = (MyImageView) tagged(first, "head");
        assertTrue(Host.idleUntil(() -> cover.getDrawable() != null && avatar.getDrawable() != null, 10));
        // A drawable class from the Glide package shows that the image was loaded through Glide.
        assertTrue(cover.getDrawable().getClass().getName().startsWith("com.bumptech.glide"));
        assertTrue(avatar.getDrawable().getClass().getName().startsWith("com.bumptech.glide"));

        // The third track's user has no avatar.
        ViewGroup third = (ViewGroup) list.getAdapter().getView(3, null, list);
        // The Robolectric shadow records which resource a drawable came from, which proves home_1
        // was used as the avatar's fallback.
        assertEquals(R.drawable.home_1,
                shadowOf(((MyImageView) tagged(third, "head")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pullDownAndReleaseReloadsTheList() throws Exception {
        HomeActivity activity = launch();
        Path tracks = data.resolve("tracks.json");
        // The original text is kept so the finally block restores the file even when an assertion
        // fails.
        String before = new String(Files.readAllBytes(tracks), StandardCharsets.UTF_8);
        try {
            // The regex-escaped "[" matches the first bracket, which is assumed to open the track
            // array, so the new track becomes the first row.
            Files.write(tracks, before.replaceFirst("\\[", "[{\"tid\": \"new\", \"name\": \"新路线\", \"address\": \"北京\", \"views\": 3},")
                    .getBytes(StandardCharsets.UTF_8));
            pull(activity.refreshListView, 400);
            // A fourth track can only come from a second request made after the pull.
            assertTrue(Host.idleUntil(() -> activity.trackList.size() == 4, 10));
            ListView list = activity.refreshListView.getRefreshableView();
            assertEquals("新路线|北京|3", rowText((ViewGroup) list.getAdapter().getView(1, null, list)));
            // onRefreshComplete put the header back to rest.
            TextView headerText = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
            assertEquals(View.GONE, headerText.getVisibility());
        } finally {
            Files.write(tracks, before.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void shortPullReloadsNothing() {
        HomeActivity activity = launch();
        ArrayList<TrackData> shown = activity.trackList;
        pull(activity.refreshListView, 40);
        // The condition never becomes true, so this just idles for the whole timeout, giving any
        // reload time to run.
        Host.idleUntil(() -> false, 2);
        // Passes only if trackList still refers to the very same list object.
        assertSame(shown, activity.trackList);
    }

    @Test
    public void tapOnRowOpensTheTracksDetail() {
        HomeActivity activity = launch();
        ListView list = activity.refreshListView.getRefreshableView();
        // Position 2 is the second track, so it matches trackList.get(1) below.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);

        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10));
        // The loading dialog has to be gone by the time the detail activity is started.
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackDetailActivity.class.getName(), intent.getComponent().getClassName());
        TrackData track = (TrackData) intent.getSerializableExtra("trackData");
        assertEquals(activity.trackList.get(1).getTid(), track.getTid());
        assertEquals(2, track.getPoi().size());
        assertEquals(3, track.getImgcount());
    }

    @Test
    public void unknownTrackOpensNothing() {
        HomeActivity activity = launch();
        // Gives the first track an id the server does not know.
        activity.trackList.get(0).setTid("unknown");
        ListView list = activity.refreshListView.getRefreshableView();
        // Position 1 is trackList.get(0), the track whose id was just changed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Host.idleUntil(() -> false, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
