package com.dravevik.nihou.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.PageControl;

import java.util.ArrayList;

/**
 * Views of one page layout in the detail strip, kept in the layout's tag. images holds one view
 * per scroller page, at index page - 1.
 */
class TrackDetailViews {
    DetailScrollView scroll;
    LinearLayout container;
    ArrayList<MyImageView> images;
    PageControl pageControl;
    MyImageView leftArrow;
    MyImageView rightArrow;
    MyImageView image;
    TextView timeText;
    MyImageView weatherIcon;
    TextView tempText;
    TextLabel addressText;
    TextLabel messageText;

    final TrackDetailActivity activity;

    TrackDetailViews(TrackDetailActivity trackDetailActivity)
    {
        activity = trackDetailActivity;
        images = new ArrayList<MyImageView>();
    }
}
