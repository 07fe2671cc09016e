/*
 * Builds one list row per POI: a horizontally paged picture strip with dots and edge arrows, and
 * below it a dimmed picture area behind the time, weather, address and message. Rows are built
 * once and recycled through a holder kept as the view's tag, and each bind resets the strip to
 * page 1 and rebuilds its picture views for the new POI. Only the first two pictures load at bind
 * time; the scroller's page callback loads the rest as pages are reached. Each row's scroller is
 * recorded by position for lookup through getScrollViews.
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

/**
 * 轨迹列表适配器，显示所有轨迹点，放在横向的LinearLayout里
 */

public class TrackDetailAdapter extends BaseAdapter {
    /**
     * 滚动框的ID映射，根据ID找到滚动框
     */
    private HashMap<String,DetailScrollView> scrollViews = new HashMap<String,DetailScrollView>();
    /**
     * activity
     */
    TrackDetailActivity activity;

    /**
     * Reads activity.poiList, so activity must be set before the adapter is attached.
     */
    @Override
    public int getCount() {
        return activity.poiList.size();
    }

    /**
     * Returns the position itself, not the PoiData at it.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final PoiData poi = activity.poiList.get(position);

        MyRelativeLayout relativeLayout = null;
        //数据层
        TrackDetailItemHolder holder = new TrackDetailItemHolder(this);
        //如果没有则新建
        if(convertView == null) {
            relativeLayout = new MyRelativeLayout(0,0,342,252,null);
            RelativeLayout.LayoutParams layoutParams;

            // Scroller width and item width are both 336, the same as each picture view, so one
            // picture fills one page.
            layoutParams = ScreenUtils.createLayoutParams(3,0,336,252);
            holder.scroll = new DetailScrollView(AppUtils.appContext);
            holder.scroll.setItemWidth(336);
            relativeLayout.addView(holder.scroll, layoutParams);

            // Wrap-content width lets the strip grow by one picture per image.
            layoutParams = ScreenUtils.createLayoutParams(0,0,ScreenUtils.wrapContent,252);
            holder.container = new LinearLayout(AppUtils.appContext);
            holder.scroll.addView(holder.container, layoutParams);

            // Arrows are 35 by 53 at x 3 and 304, y 100, the same bounds the touch listeners test
            // when deciding an arrow tap.
            holder.leftArrow = new MyImageView(3,100,35,53,relativeLayout);
            holder.leftArrow.setImageResource(R.mipmap.detail_slide_left_icon_nr);
            holder.rightArrow = new MyImageView(304,100,35,53,relativeLayout);
            holder.rightArrow.setImageResource(R.mipmap.detail_slide_right_icon_nr);
            holder.pageControl = new PageControl(0,238,5,7,0,0,relativeLayout);
            //水平居中
            layoutParams = (RelativeLayout.LayoutParams) holder.pageControl.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.pageControl.setLayoutParams(layoutParams);
            //新建图片背景
            holder.image = new MyImageView(3,252,336,121,relativeLayout);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // A black view at half opacity covers exactly the picture's bounds, dimming it beneath
            // the white text.
            MyView cover = new MyView(3,252,336,121,relativeLayout);
            cover.setBackgroundColor(Color.BLACK);
            cover.setAlpha(0.5f);

            MyRelativeLayout secondLayout = new MyRelativeLayout(12,260,318,103,relativeLayout);
            //时间
            layoutParams = ScreenUtils.createLayoutParams(0,0,ScreenUtils.wrapContent,10);
            LinearLayout timeLayout = new LinearLayout(AppUtils.appContext);
            secondLayout.addView(timeLayout,layoutParams);
            MyImageView icon = new MyImageView(0,0,10,10,timeLayout);
            icon.setImageResource(R.mipmap.public_smallicon_time_icon);
            holder.timeText = new TextView(AppUtils.appContext);
            holder.timeText.setTextSize(8F);
            holder.timeText.setTextColor(Color.parseColor("#FFFFFF"));
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ScreenUtils.wrapContent,ScreenUtils.dpToPx(10));
            timeLayout.addView(holder.timeText, timeParams);

            //温度和天气
            MyView split = new MyView(0,0,10,10,timeLayout);
            // The 10-wide spacer before this icon and the 2-wide one after it separate the time,
            // the icon and the temperature.
            holder.weatherIcon = new MyImageView(0,0,10,10,timeLayout);
            split = new MyView(0,0,2,10,timeLayout);
            holder.tempText = new TextLabel(0,0,ScreenUtils.wrapContent,10,"","#FFFFFF",8,Gravity.LEFT,timeLayout);

            //地址
            layoutParams = ScreenUtils.createLayoutParams(0,0,ScreenUtils.wrapContent,10);
            // Right-aligned, so the address shares the first row with the time on the other side.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            LinearLayout addressLayout = new LinearLayout(AppUtils.appContext);
            addressLayout.setLayoutParams(layoutParams);
            secondLayout.addView(addressLayout);
            icon = new MyImageView(0,0,10,10,addressLayout);
            icon.setImageResource(R.mipmap.public_smallicon_location_icon);
            holder.addressText = new TextLabel(0,0,ScreenUtils.wrapContent,10,"","#FFFFFF",8,Gravity.LEFT,addressLayout);

            //内容
            holder.messageText = new TextLabel(0,18,ScreenUtils.wrapContent,85,"","#FFFFFF",14,Gravity.LEFT,secondLayout);

            //放入Holder
            relativeLayout.setTag(holder);
        }
        else
        {
            //重用
            relativeLayout = (MyRelativeLayout)convertView;
            holder = (TrackDetailItemHolder)relativeLayout.getTag();
        }
        // Keys are the position as text. A recycled row is added under its new key, while any
        // older key still points to the same scroller.
        scrollViews.put(""+position,holder.scroll);
        // A reused row may still show another POI's page, so the scroller is reset to page 1 and
        // its page count to this POI's picture count.
        holder.scroll.setPage(1);
        holder.scroll.smoothScrollTo(0,0);
        holder.scroll.setMaxPage(poi.getImg().size());

        // Old picture views are dropped before new ones are added for this POI.
        holder.container.removeAllViews();
        holder.images.clear();

        holder.pageControl.setPage(1);
        holder.pageControl.setMaxPage(poi.getImg().size());
        holder.pageControl.createDots();

        // Page 1 has nothing to its left; a POI with a single picture hides the right arrow as
        // well.
        holder.leftArrow.setVisibility(View.INVISIBLE);
        if(holder.scroll.getMaxPage() == 1) {
            holder.rightArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.rightArrow.setVisibility(View.VISIBLE);
        }

        //大图
        for(int i = 0; i < poi.getImg().size(); i++) {
            MyImageView image = new MyImageView(0,0,336,252,holder.container);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.images.add(image);
            // Every picture gets a view, but only indices 0 and 1 load here. Reaching page 3 makes
            // the page callback load indices 2 and 3.
            if(i < 2) {
                new ImageLoader().load(poi.getImg().get(i).getPreview(), new TrackDetailAdapterPhotoCallback(this, image));
            }
        }

        // Hands page changes to TrackDetailAdapterImageCallback for lazy loading, dots and arrows.
        holder.scroll.setCallback(new TrackDetailAdapterImageCallback(this,poi,holder));

        //封面
        // get(0) requires at least one image; an empty list throws IndexOutOfBoundsException.
        new ImageLoader().load(poi.getImg().get(0).getPreview(), new TrackDetailAdapterHolderCallback(this, holder));

        // Formats the GPS time in the POI's own time zone.
        holder.timeText.setText(AppUtils.formatDateWithPattern(poi.getGpstime(),poi.getTimezone(),"yyyy/MM/dd HH:mm:ss"));
        //温度
        if(poi.getWeather() != null) {
            holder.weatherIcon.setVisibility(View.VISIBLE);
            holder.tempText.setVisibility(View.VISIBLE);
            // The same icon resource is used whatever the weather.
            holder.weatherIcon.setImageResource(R.mipmap.partly_cloudy_icon);
            holder.tempText.setText(poi.getWeather().getTempm() + "℃");
        } else {
            // GONE, unlike INVISIBLE, gives the space in the time row back.
            holder.weatherIcon.setVisibility(View.GONE);
            holder.tempText.setVisibility(View.GONE);
        }
        //地址
        holder.addressText.setText(poi.getAddress());

        //内容
        holder.messageText.setText(poi.getMessage());
        return relativeLayout;
    }

    /**
     * Returns the live map, so callers see later binds and can change it.
     */
    public HashMap<String,DetailScrollView> getScrollViews()
    {
        return scrollViews;
    }
}
