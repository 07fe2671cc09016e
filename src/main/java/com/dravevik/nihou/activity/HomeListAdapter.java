/*
 * Supplies the rows of the home track list from the activity's trackList, each a 213-high card
 * with cover, owner avatar, name, address and view count. A new row builds its child views in code
 * and tags each with a string under R.integer.glideKey. A recycled row finds the same children
 * again by those tags, so the tag strings and the lookup switch must change together. Covers and
 * avatars load through Glide when the track has them, and a bundled drawable is used otherwise.
 */
package com.dravevik.nihou.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.extend.GradientView;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.MyRelativeLayout;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.ScreenUtils;

class HomeListAdapter extends BaseAdapter {

    final HomeActivity activity;


    HomeListAdapter(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // The count follows trackList, which HomeListCallback and HomeRefreshCallback replace
        // before calling notifyDataSetChanged.
        return this.activity.trackList.size();
    }


    @Override
    public Object getItem(int position) {
        // Rows are not looked up through getItem; HomeItemClickListener reads trackList directly.
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0L;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // These start null and are filled either by the construction branch or by the tag lookup;
        // a recycled row missing one of the tags would leave its reference null, and the binding
        // below would throw.
        MyImageView bgImage = null;
        MyImageView headImage = null;
        TextLabel locationText = null;
        TextLabel viewsText = null;
        MyRelativeLayout v;
        TextLabel nameText;
        if(convertView == null) {
            v = new MyRelativeLayout(this.activity.getApplicationContext());
            // The row spans the full parent width and is 213 units high, converted by
            // ScreenUtils.sizeToPx; the child coordinates below use the same units.
            v.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.sizeToPx(ScreenUtils.MATCH_PARENT),
                    ScreenUtils.sizeToPx(213.0F)));
            bgImage = new MyImageView(0.0F, 0.0F, ScreenUtils.MATCH_PARENT, 213.0F, v);
            bgImage.setTag(R.integer.glideKey, "bg");
            bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Covers the bottom 60 of the 213-high row (top at 153). It fades from transparent at
            // y 0 to opaque black at y 60, drawn down the middle column x 180.
            GradientView gradientBox = new GradientView(0.0F, 213.0F - 60.0F, 360.0F, 60.0F, v);
            gradientBox.setGradient(Color.TRANSPARENT, Color.BLACK, new Point(180, 0), new Point(180, 60));
            headImage = new MyImageView(12.0F, 0.0F, 32.0F, 32.0F, v);
            headImage.setTag(R.integer.glideKey, "head");
            headImage.setMBottom(15.0F);
            headImage.setRoundScale(0.5F);
            nameText = new TextLabel(51.0F, 100.0F, 207.0F, 15.0F, "", "#FFFFFF", 12.0F, Gravity.LEFT, v);
            nameText.setTag(R.integer.glideKey, "name");
            nameText.setMBottom(30.0F);
            locationText = new TextLabel(51.0F, 100.0F, 150.0F, 13.0F, "", "#BFBFBF", 10.3F, Gravity.LEFT, v);
            locationText.setTag(R.integer.glideKey, "location");
            locationText.setMBottom(13.0F);
            // The view counter gets its own container at y 173 (213 - 40), with the 15-wide eye
            // icon at x 0 and the count label at x 17, just past the icon.
            MyRelativeLayout clickLayout = new MyRelativeLayout(0.0F, 213.0F - 40.0F, ScreenUtils.WRAP_CONTENT,
                    17.0F, v);
            clickLayout.setTag(R.integer.glideKey, "clickLayout");
            clickLayout.setMBottom(12.0F);
            clickLayout.setMRight(12.0F);
            new MyImageView(0.0F, 2.0F, 15.0F, 10.0F, clickLayout).setImageResource(R.mipmap.public_eye_icon);
            viewsText = new TextLabel(17.0F, 0.0F, ScreenUtils.WRAP_CONTENT, 15.0F, "", "#FFFFFF", 11.0F, Gravity.LEFT,
                    clickLayout);
        } else {
            v = (MyRelativeLayout) convertView;
            // Reset so that it is filled only by the tag lookup below.
            nameText = null;

            // find the child views of a recycled row by their tags
            for(int index = 0; index < v.getChildCount(); ++index) {
                View child = v.getChildAt(index);
                Object tag = child.getTag(R.integer.glideKey);
                if(tag != null) {
                    switch((String) tag) {
                        case "bg":
                            bgImage = (MyImageView) child;
                            break;
                        case "head":
                            headImage = (MyImageView) child;
                            break;
                        case "name":
                            nameText = (TextLabel) child;
                            break;
                        case "location":
                            locationText = (TextLabel) child;
                            break;
                        case "clickLayout":
                            // Index 1 works because the eye icon is added to clickLayout first and
                            // the count label second; adding another child before them would break
                            // this.
                            viewsText = (TextLabel) ((RelativeLayout) child).getChildAt(1);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        TrackData track = this.activity.trackList.get(position);
        // Without a cover, the bg slot shows R.drawable.home_1, replacing whatever image a
        // recycled row still held.
        if(track.getCoverImg() != null) {
            Glide.with(this.activity.getApplicationContext()).load(track.getCoverImg().getSource()).into(bgImage);
        } else {
            bgImage.setImageResource(R.drawable.home_1);
        }

        // Both the user and the avatar must be present; otherwise the same placeholder drawable is
        // shown.
        if(track.getUser() != null && track.getUser().getAvatar() != null) {
            Glide.with(this.activity.getApplicationContext()).load(track.getUser().getAvatar()).into(headImage);
        } else {
            headImage.setImageResource(R.drawable.home_1);
        }

        nameText.setText(track.getName());
        locationText.setText(track.getAddress());
        // Prefixing "" turns the view count into a String for setText.
        viewsText.setText("" + track.getViews());

        return v;
    }
}
