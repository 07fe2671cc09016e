package com.dravevik.nihou.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.PageControl;

import java.util.ArrayList;

/**
 * Views of one page layout in the detail strip, kept in the layout's tag. imageViews holds one
 * view per scroller page, at index page - 1. coverImage and mapImage are the left and right
 * arrows.
 */
class TrackDetailViews {
    DetailScrollView scrollView;
    LinearLayout imageContainer;
    ArrayList<MyImageView> imageViews;
    PageControl pageControl;
    MyImageView coverImage;
    MyImageView mapImage;
    MyImageView currentImage;
    TextView distanceText;
    MyImageView tempImage;
    TextView timeText;
    TextLabel leftPanel;
    TextLabel rightPanel;

    final TrackDetailActivity activity;

    TrackDetailViews(TrackDetailActivity trackDetailActivity)
    {
        activity = trackDetailActivity;
        imageViews = new ArrayList<MyImageView>();
    }
}
