package com.dravevik.nihou.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dravevik.nihou.extend.TextLabel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Host.startAppServer(context);
    }

    private HomeActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertTrue(Host.idleUntil(() -> activity.trackList.size() > 0, 20));
        return activity;
    }

    /** Texts of a home row: name, address, views. */
    private static String rowText(ListView list, int position) {
        TextLabel name = null, location = null, views = null;
        android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(position, null, list);
        for (int i = 0; i < row.getChildCount(); i++) {
            Object tag = row.getChildAt(i).getTag(com.dravevik.nihou.R.integer.glideKey);
            if ("name".equals(tag)) name = (TextLabel) row.getChildAt(i);
            if ("location".equals(tag)) location = (TextLabel) row.getChildAt(i);
            if ("clickLayout".equals(tag)) views = (TextLabel) ((android.view.ViewGroup) row.getChildAt(i)).getChildAt(1);
        }
        return name.getText() + "|" + location.getText() + "|" + views.getText();
    }

    @Test
    public void startShowsTheServersTracks() {
        HomeActivity activity = launch();
        ListView list = activity.refreshListView.getRefreshableView();
        // Row 0 is the refresh header.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("西湖环线|浙江 杭州|1024", rowText(list, 1));
        assertEquals("富士山五合目|山梨 富士吉田|512", rowText(list, 2));
        assertEquals("洱海骑行|云南 大理|77", rowText(list, 3));
    }
}
