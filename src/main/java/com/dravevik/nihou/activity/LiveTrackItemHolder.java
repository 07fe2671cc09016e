/*
 * Holds the views of one POI list row so they are built once and reached again through the row's
 * tag; owner is the adapter that created it.
 */
package com.dravevik.nihou.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.PageControl;

import java.util.ArrayList;

class LiveTrackItemHolder {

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

    final PoiListAdapter owner;

    LiveTrackItemHolder(PoiListAdapter adapter)
    {
        owner = adapter;
        // Starts empty so that one image view per picture can be added.
        images = new ArrayList<MyImageView>();
    }
}
