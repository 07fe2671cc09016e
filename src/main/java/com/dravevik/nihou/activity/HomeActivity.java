/*
 * Shows the home list of tracks. onCreate inflates the layout and puts a HomeListAdapter on the
 * ListView inside the pull-to-refresh view. It then adds item-click and pull-to-refresh listeners,
 * each given this activity. Last, it asks the shared TrackRemoteDataSource to load tracks into a
 * HomeListCallback built on this activity.
 */
package com.dravevik.nihou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.listviewrefresh.PullToRefreshListView;
import com.dravevik.nihou.loadinglib.LoadingDialog;
import com.dravevik.nihou.source.remote.TrackRemoteDataSource;

import java.util.ArrayList;

public class HomeActivity extends Activity {

    HomeListAdapter adapter;
    ArrayList<TrackData> trackList;
    PullToRefreshListView refreshListView;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        loadingDialog = new LoadingDialog(this);
        trackList = new ArrayList<>();
        refreshListView = (PullToRefreshListView) this.findViewById(R.id.listview);
        ListView listView = refreshListView.getRefreshableView();
        // The ListView call takes a distance in pixels and a duration in ms, so this asks for a
        // 1500 px scroll over 300 ms.
        listView.smoothScrollBy(1500, 300);

        adapter = new HomeListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new HomeItemClickListener(this));
        refreshListView.setOnRefreshListener(new HomeRefreshListener(this));
        TrackRemoteDataSource.getInstance().loadTracks(new HomeListCallback(this));
    }

}
