package com.dravevik.nihou.listviewrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down. Its header is row 0 of the list, so the rows of the
 * adapter start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.DKGRAY);
        listView.addHeaderView(headerView, null, false);
        updateHeader(0, STATE_RESET);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    protected void updateHeader(int height, int state) {
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        if (state == STATE_RELEASE) {
            headerView.setText("松开刷新");
        } else if (state == STATE_REFRESHING) {
            headerView.setText("正在刷新...");
        } else {
            headerView.setText("下拉刷新");
        }
    }
}
