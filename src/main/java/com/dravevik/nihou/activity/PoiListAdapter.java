/*
 * Builds the cards of the live track's POI list, one per entry in the activity's pois. Each card
 * has a horizontal DetailScrollView of the POI's images with arrows and page dots, plus a shaded
 * info strip with time, weather, address and message. A new card builds its views in code and
 * keeps them in a LiveTrackItemHolder set as the view's tag. Every bind, new or recycled, resets
 * the scroll to page 1, rebuilds the image views and dots, and starts fresh image loads, because a
 * recycled card still shows the previous POI.
 */
package com.dravevik.nihou.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.MyRelativeLayout;
import com.dravevik.nihou.extend.MyView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.lib.PageControl;
import com.dravevik.nihou.lib.ScreenUtils;

import java.util.HashMap;

public class PoiListAdapter extends BaseAdapter {

    /**
     * It is assigned from outside this class and dereferenced by getCount and getView, so it must
     * be set before the list asks for rows.
     */
    LiveTrackDetailActivity activity;
    /**
     * Maps the row position, as a string, to the scroll view last bound for it; when a card is
     * recycled, its new position is added while the old key still points to the same view.
     */
    private HashMap<String, DetailScrollView> itemViews = new HashMap<>();


    @Override
    public int getCount() {
        return this.activity.pois.size();
    }


    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiData poi = this.activity.pois.get(position);
        // A fresh holder is made on every call but kept only when a new card is built; a recycled
        // card replaces it with the holder from its tag.
        LiveTrackItemHolder holder = new LiveTrackItemHolder(this);
        MyRelativeLayout layout;
        if (convertView == null) {
            layout = new MyRelativeLayout(0.0F, 0.0F, 342.0F, 252.0F, null);
            RelativeLayout.LayoutParams scrollParams = ScreenUtils.createLayoutParams(3.0F, 0.0F, 336.0F, 252.0F);
            holder.scroll = new DetailScrollView(AppUtils.appContext);
            // The item width of 336 matches each image view added below, so one page of the scroll
            // is one image.
            holder.scroll.setItemWidth(336.0F);
            layout.addView(holder.scroll, scrollParams);
            RelativeLayout.LayoutParams containerParams = ScreenUtils.createLayoutParams(0.0F, 0.0F,
                    ScreenUtils.WRAP_CONTENT, 252.0F);
            holder.container = new LinearLayout(AppUtils.appContext);
            // A LinearLayout is horizontal by default, so the image views added later sit side by
            // side, with page n starting at x 336 × (n - 1).
            holder.scroll.addView(holder.container, containerParams);
            holder.leftArrow = new MyImageView(3.0F, 100.0F, 35.0F, 53.0F, layout);
            holder.leftArrow.setImageResource(R.mipmap.detail_slide_left_icon_nr);
            holder.rightArrow = new MyImageView(304.0F, 100.0F, 35.0F, 53.0F, layout);
            holder.rightArrow.setImageResource(R.mipmap.detail_slide_right_icon_nr);
            holder.pageControl = new PageControl(0.0F, 238.0F, 5.0F, 7.0F, 0, 0, layout);
            RelativeLayout.LayoutParams pageParams = (RelativeLayout.LayoutParams) holder.pageControl.getLayoutParams();
            pageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.pageControl.setLayoutParams(pageParams);
            holder.image = new MyImageView(3.0F, 252.0F, 336.0F, 121.0F, layout);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // A black view at 50% alpha over the same 336 × 121 area as holder.image darkens it so
            // the white info text stays readable.
            MyView shade = new MyView(3.0F, 252.0F, 336.0F, 121.0F, layout);
            shade.setBackgroundColor(Color.BLACK);
            shade.setAlpha(0.5F);
            MyRelativeLayout infoLayout = new MyRelativeLayout(12.0F, 260.0F, 318.0F, 103.0F, layout);
            RelativeLayout.LayoutParams timeParams = ScreenUtils.createLayoutParams(0.0F, 0.0F,
                    ScreenUtils.WRAP_CONTENT, 10.0F);
            LinearLayout timeLayout = new LinearLayout(AppUtils.appContext);
            infoLayout.addView(timeLayout, timeParams);
            (new MyImageView(0.0F, 0.0F, 10.0F, 10.0F, timeLayout)).setImageResource(R.mipmap.public_smallicon_time_icon);
            holder.timeText = new TextView(AppUtils.appContext);
            holder.timeText.setTextSize(8.0F);
            holder.timeText.setTextColor(Color.parseColor("#FFFFFF"));
            LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(ScreenUtils.WRAP_CONTENT,
                    ScreenUtils.dpToPx(10.0F));
            timeLayout.addView(holder.timeText, timeTextParams);
            // The empty 10-wide and 2-wide views are spacers between the time text, the weather
            // icon and the temperature.
            new MyView(0.0F, 0.0F, 10.0F, 10.0F, timeLayout);
            holder.weatherIcon = new MyImageView(0.0F, 0.0F, 10.0F, 10.0F, timeLayout);
            new MyView(0.0F, 0.0F, 2.0F, 10.0F, timeLayout);
            holder.tempText = new TextLabel(0.0F, 0.0F, ScreenUtils.WRAP_CONTENT, 10.0F, "", "#FFFFFF", 8.0F, Gravity.LEFT,
                    timeLayout);
            RelativeLayout.LayoutParams addressParams = ScreenUtils.createLayoutParams(0.0F, 0.0F,
                    ScreenUtils.WRAP_CONTENT, 10.0F);
            addressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            LinearLayout addressLayout = new LinearLayout(AppUtils.appContext);
            addressLayout.setLayoutParams(addressParams);
            infoLayout.addView(addressLayout);
            (new MyImageView(0.0F, 0.0F, 10.0F, 10.0F, addressLayout)).setImageResource(R.mipmap.public_smallicon_location_icon);
            holder.addressText = new TextLabel(0.0F, 0.0F, ScreenUtils.WRAP_CONTENT, 10.0F, "", "#FFFFFF", 8.0F, Gravity.LEFT,
                    addressLayout);
            holder.messageText = new TextLabel(0.0F, 18.0F, ScreenUtils.WRAP_CONTENT, 85.0F, "", "#FFFFFF", 14.0F, Gravity.LEFT,
                    infoLayout);
            layout.setTag(holder);
        } else {
            layout = (MyRelativeLayout) convertView;
            holder = (LiveTrackItemHolder) convertView.getTag();
        }

        this.itemViews.put("" + position, holder.scroll);
        // Each bind returns the strip to page 1 at scroll x 0 so that a recycled card does not
        // open on the previous POI's page.
        holder.scroll.setPage(1);
        holder.scroll.smoothScrollTo(0, 0);
        // poi.getImg() must hold at least one image, because the load further down reads get(0)
        // and would throw IndexOutOfBoundsException on an empty list.
        holder.scroll.setMaxPage(poi.getImg().size());
        // The previous POI's image views are dropped from both the container and the holder's list
        // before new ones are added, so the list index matches the page index.
        holder.container.removeAllViews();
        holder.images.clear();
        holder.pageControl.setPage(1);
        holder.pageControl.setMaxPage(poi.getImg().size());
        holder.pageControl.createDots();
        // On page 1 the left arrow is always hidden, and the right arrow is hidden too when the
        // POI has only one image.
        holder.leftArrow.setVisibility(View.INVISIBLE);
        if (holder.scroll.getMaxPage() == 1) {
            holder.rightArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.rightArrow.setVisibility(View.VISIBLE);
        }

        // only the first two images are loaded up front
        for (int index = 0; index < poi.getImg().size(); ++index) {
            MyImageView imageView = new MyImageView(0.0F, 0.0F, 336.0F, 252.0F, holder.container);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.images.add(imageView);
            // Only indices 0 and 1 get a load here, so a POI with 5 images starts with views 2 to
            // 4 blank.
            if (index < 2) {
                new ImageLoader()
                        .load(poi.getImg().get(index).getPreview(),
                                new PoiListAdapterImageCallback(this, imageView));
            }
        }

        // The scroll's page-change callback is replaced on each bind so that it refers to this POI
        // and this holder.
        holder.scroll.setCallback(new LiveTrackImageCallback(this, poi, holder));
        new ImageLoader()
                .load(poi.getImg().get(0).getPreview(),
                        new PoiListAdapterHolderCallback(this, holder));
        // The GPS time is formatted in the POI's own timezone.
        holder.timeText.setText(AppUtils.formatDateWithPattern(poi.getGpstime(), poi.getTimezone(), "yyyy/MM/dd HH:mm:ss"));
        // Without weather data the icon and temperature are GONE rather than INVISIBLE, so they
        // take no space in the time row.
        if (poi.getWeather() != null) {
            holder.weatherIcon.setVisibility(View.VISIBLE);
            holder.tempText.setVisibility(View.VISIBLE);
            holder.weatherIcon.setImageResource(R.mipmap.partly_cloudy_icon);
            holder.tempText.setText(poi.getWeather().getTempm() + "℃");
        } else {
            holder.weatherIcon.setVisibility(View.GONE);
            holder.tempText.setVisibility(View.GONE);
        }

        holder.addressText.setText(poi.getAddress());
        holder.messageText.setText(poi.getMessage());
        return layout;
    }
}
