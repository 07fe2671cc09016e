package com.dravevik.nihou.listviewrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down. Its header is row 0 of the list, so the rows of the
 * adapter start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerText;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The text sits in a frame, which has no height while the text is gone.
        FrameLayout headerView = new FrameLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.DKGRAY);
        headerView.addView(headerText);
        listView.addHeaderView(headerView, null, false);
        updateHeader(0, STATE_RESET);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // The header may be hidden above its zero height, so the first row counts as the top too.
        return listView.getFirstVisiblePosition() <= listView.getHeaderViewsCount()
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    protected void updateHeader(int height, int state) {
        headerText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        headerText.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        if (state == STATE_RELEASE) {
            headerText.setText("松开刷新");
        } else if (state == STATE_REFRESHING) {
            headerText.setText("正在刷新...");
        } else {
            headerText.setText("下拉刷新");
        }
    }
}
