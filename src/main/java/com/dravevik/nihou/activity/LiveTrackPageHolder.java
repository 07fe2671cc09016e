/*
 * Holds the views of one page in the live track detail screen, reached through the page layout's
 * tag. LiveTrackTouchListener reads its scroll to test and turn image pages.
 */
package com.dravevik.nihou.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.PageControl;

import java.util.ArrayList;

class LiveTrackPageHolder {
    PageControl pageControl;
    MyImageView leftArrow;
    MyImageView rightArrow;
    TextView timeText;
    LinearLayout container;
    MyImageView weatherIcon;
    TextView tempText;
    TextLabel addressText;
    TextLabel messageText;
    ArrayList<MyImageView> images;
    MyImageView image;
    DetailScrollView scroll;

    /**
     * The screen that owns this page.
     */
    final LiveTrackDetailActivity activity;

    LiveTrackPageHolder(LiveTrackDetailActivity liveTrackDetailActivity)
    {
        activity = liveTrackDetailActivity;
        // Starts empty, ready for one image view per picture.
        images = new ArrayList<MyImageView>();
    }
}
