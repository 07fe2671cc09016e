/*
 * Test screen that starts recording a new track. onCreate fills the name field with sample text.
 * click saves a TrackData under the typed name through TrackSaver and shows its start time. It
 * then sends the track as Gson text, with the current user's id, both to TrackService, which it
 * starts, and to TrackingActivity, which it opens.
 */
package com.dravevik.nihou.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.service.TrackService;
import com.dravevik.nihou.source.UserManager;
import com.dravevik.nihou.source.database.TrackSaver;

public class TrackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        EditText newTrack = (EditText) findViewById(R.id.newTrack);
        newTrack.setText("afasfasfasfasfafasfas");
    }

    public void click(View view) {
        EditText newTrack = (EditText) findViewById(R.id.newTrack);
        String trackName = newTrack.getText().toString();
        TrackData trackData = new TrackData();
        trackData.setName(trackName);
        // Save runs before the start time is read and before the track is serialized, so both see
        // whatever TrackSaver set on the object.
        new TrackSaver(this, 1029).save(trackData);
        TextView st = (TextView) findViewById(R.id.starttime);
        st.setText(String.format("%d", trackData.getStarttime()));
        Intent intent = new Intent(this, TrackService.class);
        intent.putExtra("track", TrackData.serializeToGson(trackData));
        // getUser() is called without a check, so this needs a logged-in user in UserManager.
        intent.putExtra("uid", UserManager.getInstance().getUser().getUid());

        startService(intent);

        Intent tracking = new Intent(this, TrackingActivity.class);
        tracking.putExtra("track", TrackData.serializeToGson(trackData));
        tracking.putExtra("uid", UserManager.getInstance().getUser().getUid());
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(tracking);
    }
}
