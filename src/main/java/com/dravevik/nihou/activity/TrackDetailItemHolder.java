/*
 * Holds one TrackDetailAdapter row's views. getView stores it as the row's tag and takes it back
 * when the row is reused, rebinding its views for the new POI.
 */
package com.dravevik.nihou.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.PageControl;

import java.util.ArrayList;

class TrackDetailItemHolder {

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

    final TrackDetailAdapter owner;

    TrackDetailItemHolder(TrackDetailAdapter adapter)
    {
        owner = adapter;
        // Cleared and refilled with one picture view per image on each bind.
        images = new ArrayList<MyImageView>();
    }
}
