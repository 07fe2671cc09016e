/*
 * Shows one track: it reads a TrackData from the "trackData" intent extra, fills the header texts
 * and a blurred cover, and draws the route and POI markers on the map. Below the header, a
 * horizontal pager shows one page per POI. Four page layouts (prev, current, next, spare) each
 * carry a TrackDetailViews holder as their tag, built once by initPageLayout and refilled by
 * bindPage. The touch, map and POI listener classes receive this activity. Around the 1-based
 * currentPage, updatePageVisibility rebinds the neighbours, updatePageOffsets places them, and
 * focusMapOnPoi and updatePageIndicator sync the map, the bottom image and the progress bar.
 */
package com.dravevik.nihou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravevik.nihou.R;
import com.dravevik.nihou.act.NHMapView;
import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.extend.GradientView;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.MyRelativeLayout;
import com.dravevik.nihou.extend.MyView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.DetailScrollView;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.lib.PageControl;
import com.dravevik.nihou.lib.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 詳情頁
 */

public class TrackDetailActivity extends Activity {

    TrackData track;
    private Intent intent;

    ArrayList<PoiData> poiList;

    NHMapView mapView;
    /**
     * Zoom passed to mapView.focusPoi whenever the map is centred on the current POI.
     */
    float zoomLevel = 100f;
    int slideDuration = 300;

    /**
     * Horizontal distance between the left edges of neighbouring pages: a 336-wide page plus a
     * 6-unit gap.
     */
    int pageSpacing = 342;

    private int pageWidth = 336;
    /**
     * Field initializers run in textual order, so pageWidth is already 336 here: 336/2 - 342 + 336
     * = 162.
     */
    int startOffset = pageWidth / 2 - pageSpacing + pageWidth;

    /**
     * 1-based index into poiList; bindPage and focusMapOnPoi subtract 1 before indexing.
     */
    int currentPage = 1;
    int pageCount = 0;
    /**
     * Left margin that centres a 336-wide page in the 360-wide layout: (360 - 336) / 2 = 12.
     */
    int pageMargin = (360 - pageWidth) / 2;

    float touchStartX = 0;
    float touchLastX = 0;
    float touchDeltaX = 0;

    int tapAction = 0;

    boolean isAnimating = false;
    private RelativeLayout rootLayout;

    /**
     * The page layouts are recycled: bindPage refills whichever layout sits in a slot, and
     * updatePageOffsets moves prev and next relative to current.
     */
    MyRelativeLayout dataLayout;
    MyRelativeLayout contentLayout;
    MyRelativeLayout prevPageLayout;
    MyRelativeLayout currentPageLayout;
    MyRelativeLayout nextPageLayout;
    MyRelativeLayout spareLayout;

    MyImageView backgroundImage;
    private TextView trackNameText;
    private MyImageView headImage;
    private TextView nameText;
    private TextView locationText;
    private TextView dateText;
    private TextView distanceText;
    private TextView altitudeText;
    private TextView beginLocationText;
    private TextView endLocationText;

    MyImageView bottomImageView;
    private MyView progressBar;
    private TextLabel pageCountText;

    private Map<String, MyImageView> imageCache = new HashMap<String, MyImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.track_detail);

        this.rootLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
        this.dataLayout = (MyRelativeLayout) findViewById(R.id.dataRelativeLayout);

        this.backgroundImage = (MyImageView) findViewById(R.id.bgImageView);
        this.trackNameText = (TextView) findViewById(R.id.trackName);

        this.headImage = (MyImageView)findViewById(R.id.headImage);
        this.headImage.setRoundScale(0.5f);
        this.nameText = (TextView)findViewById(R.id.name);
        this.locationText = (TextView)findViewById(R.id.location);
        this.dateText = (TextView)findViewById(R.id.dateText);
        this.distanceText = (TextView)findViewById(R.id.distanceText);
        this.altitudeText = (TextView)findViewById(R.id.altitudeText);
        this.beginLocationText = (TextView)findViewById(R.id.beginLocation);
        this.endLocationText = (TextView)findViewById(R.id.endLocation);

        // The extra must be present and hold POIs. initPageViews reads
        // poiList.get(0).getImg().get(0), so at least one POI with one image is required.
        intent = getIntent();
        track = (TrackData)intent.getSerializableExtra("trackData");
        poiList = track.getPoi();

        // poiList is assigned before both calls, and bindTrackData sets mapView, which
        // focusMapOnPoi later uses.
        bindTrackData();
        initPageViews();
    }

    public void backClick(View view) {
        finish();
    }

    private void bindTrackData(){
        // The cover arrives asynchronously and is blurred before it replaces the background.
        new ImageLoader().load(track.getCoverImg().getSource(), new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                backgroundImage.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 8, 25));
            }
        });
        trackNameText.setText(track.getName());
        Glide.with(getApplicationContext()).load(track.getUser().getAvatar()).into(headImage);
        this.nameText.setText(track.getUser().getNickname());
        this.locationText.setText("来自" + track.getUser().getCity());
        // The start time is formatted in the track's own start timezone and followed by the day
        // count, for example "… | 3天".
        String dateStr = AppUtils.formatDate(track.getStarttime(),track.getStarttimezone())+" | "+track.getDay()+"天";
        this.dateText.setText(dateStr);
        this.distanceText.setText("总里程: "+track.getStringDistance()+"km");
        this.altitudeText.setText("最高海拔: "+track.getMaxelevation()+"m");

        this.beginLocationText.setText(track.getFromLocation());
        this.endLocationText.setText(track.getToLocation());
        //添加路线

        mapView = (NHMapView) findViewById(R.id.mapview);
        // The listeners get this activity so that map or marker taps can drive the pager.
        mapView.setPoiClickCallback(new TrackDetailPoiClickListener(this));
        mapView.setMapClickCallback(new TrackDetailMapClickListener(this));

        // The route overlay is added before the markers. focusMapOnPoi later addresses a POI by
        // its poiList index, currentPage - 1.
        mapView.addTrackOverlay(track);
        mapView.addPoiMarkers(track);
    }

    public void initPageViews() {
        // A 360x433 box at y 1000 holds the pager, the blurred bottom strip, the progress bar and
        // the page counter.
        contentLayout = new MyRelativeLayout(0, 1000, 360, 433, rootLayout);

        GradientView gradientView = new GradientView(0, 13, 360, 420, contentLayout);
        // Vertical gradient over the first 420 units, from fully transparent to mostly opaque
        // black.
        gradientView.setGradient(
                Color.parseColor("#00000000"),
                Color.parseColor("#CD000000"),
                new Point(0, 0),
                new Point(0, 420));

        bottomImageView = new MyImageView(0, 373, 360, 60, contentLayout);
        bottomImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Starts with the first POI's first image. focusMapOnPoi later swaps in the image for the
        // current page.
        new ImageLoader().load(poiList.get(0).getImg().get(0).getPreview(), new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                bottomImageView.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
            }
        });

        pageCount = poiList.size();

        MyRelativeLayout pagesLayout = new MyRelativeLayout(0, 0, 360, 373, contentLayout);
        pagesLayout.setOnTouchListener(new TrackDetailTouchListener(this));

        // Initial left edges: prev 12 - 342 = -330, current 12, next 354 and spare 696, so only
        // the current page lies fully inside the 360-wide area.
        prevPageLayout = new MyRelativeLayout(pageMargin - pageSpacing, 0, 336, 373, pagesLayout);
        currentPageLayout = new MyRelativeLayout(pageMargin, 0, 336, 373, pagesLayout);
        nextPageLayout = new MyRelativeLayout(pageMargin + pageSpacing, 0, 336, 373, pagesLayout);
        spareLayout = new MyRelativeLayout(pageMargin + pageSpacing * 2, 0, 336, 373, pagesLayout);

        initPageLayout(prevPageLayout);
        initPageLayout(currentPageLayout);
        initPageLayout(nextPageLayout);
        initPageLayout(spareLayout);

        // currentPage starts at 1, so there is no previous page. No page is bound here; pages stay
        // empty until updatePageVisibility runs.
        prevPageLayout.setVisibility(View.INVISIBLE);

        MyImageView downBackground = new MyImageView(0, 373, 360, 60, contentLayout);
        downBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        downBackground.setImageResource(R.mipmap.detail_background_down);

        MyView bar = new MyView(12, 417, 336, 2, contentLayout);
        bar.setBackgroundColor(Color.parseColor("#4C4C4C"));

        // Starts at zero width; updatePageIndicator stretches it to the fraction of pages reached.
        progressBar = new MyView(12, 416.5f, 0, 3, contentLayout);
        progressBar.setRoundedBackground(50.0f, "#F2F2F2");

        pageCountText = new TextLabel(150, 420, 60, 9, "", "#FFFFFF", 7, Gravity.CENTER, contentLayout);

        updatePageIndicator();
    }

    /**
     * pageNumber is 1-based. If it is out of range, the layout keeps whatever it showed before, so
     * callers hide such layouts instead.
     */
    public void bindPage(MyRelativeLayout pageLayout, int pageNumber) {
        if ((pageNumber <= 0) || (pageNumber > pageCount)) {
            return;
        }

        final PoiData poi = poiList.get(pageNumber - 1);
        final TrackDetailViews holder = (TrackDetailViews) pageLayout.getTag();

        // The recycled layout may still show another POI, so the scroll is reset to its first
        // image and the old image views are dropped before the new ones are built.
        holder.scroll.setPage(1);
        holder.scroll.smoothScrollTo(0, 0);
        holder.scroll.setMaxPage(poi.getImg().size());
        holder.container.removeAllViews();
        holder.images.clear();

        // createDots runs after setMaxPage, so the dot count matches this POI's image count.
        holder.pageControl.setPage(1);
        holder.pageControl.setMaxPage(poi.getImg().size());
        holder.pageControl.createDots();

        // The first image is shown after binding, so there is never anything to the left. The
        // right arrow appears only when there is more than one image.
        holder.leftArrow.setVisibility(View.INVISIBLE);

        if (holder.scroll.getMaxPage() == 1) {
            holder.rightArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.rightArrow.setVisibility(View.VISIBLE);
        }

        for (int j=0; j<poi.getImg().size(); j++) {
            final MyImageView view = new MyImageView(0, 0, 336, 252, holder.container);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.images.add(view);

            // Only images 0 and 1 are fetched now. The others are created blank, and the scroll
            // callback receives poi and holder.
            if (j < 2) { //只预加载前2张图
                new ImageLoader().load(poi.getImg().get(j).getPreview(), new ImageCallBack() {
                    @Override
                    protected void onImageLoaded(Bitmap bitmap) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }
        holder.scroll.setCallback(new TrackDetailImageCallback(this, poi, holder));

        // This also needs at least one image per POI: get(0) on an empty list would throw.
        new ImageLoader().load(poi.getImg().get(0).getPreview(), new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
            }
        });
        // timeText holds the POI's GPS time, formatted in that POI's own timezone.
        holder.timeText.setText(AppUtils.formatDateWithPattern(poi.getGpstime(), poi.getTimezone(), "yyyy/MM/dd HH:mm:ss"));

        // GONE, unlike INVISIBLE, removes the icon and temperature from the time row's width, so
        // no gap remains when there is no weather.
        if(poi.getWeather()!=null) {
            holder.weatherIcon.setVisibility(View.VISIBLE);
            holder.tempText.setVisibility(View.VISIBLE);
            holder.weatherIcon.setImageResource(R.mipmap.partly_cloudy_icon);
            holder.tempText.setText(poi.getWeather().getTempm() + "℃");
        }else {
            holder.weatherIcon.setVisibility(View.GONE);
            holder.tempText.setVisibility(View.GONE);
        }
        holder.addressText.setText(poi.getAddress());
        holder.messageText.setText(poi.getMessage());
    }

    /**
     * Views are added in z-order: the scroll, then the arrows and the page-control dots over the
     * scroll's bottom, then the image, its darkening cover and the info texts.
     */
    public void initPageLayout(MyRelativeLayout currentLayout){
        TrackDetailViews holder = new TrackDetailViews(this);
        currentLayout.setTag(holder);

        RelativeLayout.LayoutParams params = ScreenUtils.createLayoutParams(0, 0, 336, 252);
        holder.scroll = new DetailScrollView(AppUtils.appContext);
        holder.scroll.setItemWidth(336);
        currentLayout.addView(holder.scroll, params);

        // Wrap-content width lets the container grow by one 336-wide image per photo.
        // setItemWidth(336) matches that step for paging.
        params = ScreenUtils.createLayoutParams(0, 0, ScreenUtils.wrapContent, 252);
        holder.container = new LinearLayout(AppUtils.appContext);
        holder.scroll.addView(holder.container, params);

        holder.leftArrow = new MyImageView(3, 100, 35, 53, currentLayout);
        holder.leftArrow.setImageResource(R.mipmap.detail_slide_left_icon_nr);

        holder.rightArrow = new MyImageView(304, 100, 35, 53, currentLayout);
        holder.rightArrow.setImageResource(R.mipmap.detail_slide_right_icon_nr);

        holder.pageControl = new PageControl(0, 238, 5, 7, 0, 0, currentLayout);
        params = (RelativeLayout.LayoutParams) holder.pageControl.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.pageControl.setLayoutParams(params);

        holder.image = new MyImageView(0, 252, 336, 121, currentLayout);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

        // A half-transparent black layer over image, with the same bounds and added after
        // it, darkens the blurred image behind the text.
        MyView backgroundCover = new MyView(0, 252, 336, 121, currentLayout);
        backgroundCover.setBackgroundColor(Color.parseColor("#000000"));
        backgroundCover.setAlpha(0.5f);

        MyRelativeLayout infoLayout = new MyRelativeLayout(12, 260, 318, 103, currentLayout);

        params = ScreenUtils.createLayoutParams(0, 0, ScreenUtils.wrapContent, 10);
        LinearLayout timeLayout = new LinearLayout(AppUtils.appContext);
        infoLayout.addView(timeLayout, params);

        MyImageView timeIcon = new MyImageView(0, 0, 10, 10, timeLayout);
        timeIcon.setImageResource(R.mipmap.public_smallicon_time_icon);

        holder.timeText = new TextView(AppUtils.appContext);
        holder.timeText.setTextSize(8);
        holder.timeText.setTextColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ScreenUtils.wrapContent,ScreenUtils.dpToPx(10));
        timeLayout.addView(holder.timeText,timeParams);

        // Fixed-width spacers separate the time from the weather icon (10) and the icon from the
        // temperature (2).
        MyView padding = new MyView(0, 0, 10, 10, timeLayout);
        holder.weatherIcon = new MyImageView(0, 0, 10, 10, timeLayout);

        padding = new MyView(0, 0, 2, 10, timeLayout);
        holder.tempText = new TextLabel( 0, 0, ScreenUtils.wrapContent, 10, "", "#FFFFFF", 8, Gravity.LEFT, timeLayout);

        params = ScreenUtils.createLayoutParams(0, 0, ScreenUtils.wrapContent, 10);
        // The address row shares y 0 with the time row but is pinned to the right edge of
        // infoLayout. The message sits beneath both at y 18.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LinearLayout addressLayout = new LinearLayout(AppUtils.appContext);
        addressLayout.setLayoutParams(params);
        infoLayout.addView(addressLayout);

        MyImageView addressIcon = new MyImageView(0, 0, 10, 10, addressLayout);
        addressIcon.setImageResource(R.mipmap.public_smallicon_location_icon);

        holder.addressText = new TextLabel( 0, 0, ScreenUtils.wrapContent, 10, "", "#FFFFFF", 8, Gravity.LEFT, addressLayout);
        holder.messageText = new TextLabel(0, 18, ScreenUtils.wrapContent, 85, "", "#FFFFFF", 14, Gravity.LEFT, infoLayout);
    }

    /**
     * Rebinds all three visible slots around currentPage. Example: with pageCount 3 and
     * currentPage 3, prev gets POI 2, current gets POI 3 and next is hidden. spareLayout is not
     * touched.
     */
    public void updatePageVisibility() {
        if (currentPage > 1) {
            bindPage(prevPageLayout, currentPage - 1);
            prevPageLayout.setVisibility(View.VISIBLE);
        } else {
            prevPageLayout.setVisibility(View.INVISIBLE);
        }

        bindPage(currentPageLayout, currentPage);

        if (currentPage < pageCount) {
            bindPage(nextPageLayout, currentPage + 1);
            nextPageLayout.setVisibility(View.VISIBLE);
        } else {
            nextPageLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the neighbours exactly one pageSpacing from the current page, for example current left
     * -38 gives prev -380 and next 304.
     */
    public void updatePageOffsets() {
        prevPageLayout.setMLeft(currentPageLayout.getMLeft() - pageSpacing);
        nextPageLayout.setMLeft(currentPageLayout.getMLeft() + pageSpacing);
    }

    /**
     * The indicator is refreshed inside the load callback, so it changes only once the new bottom
     * image has arrived.
     */
    public void focusMapOnPoi() {
        mapView.focusPoi(currentPage - 1, zoomLevel);
        new ImageLoader().load(poiList.get(currentPage - 1).getImg().get(0).getPreview(), new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                bottomImageView.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
                updatePageIndicator();
            }
        });
    }

    public void updatePageIndicator() {
        pageCountText.setText(currentPage + "/" + poiList.size());

        // Float division avoids truncation, for example page 2 of 5 gives 2 * 336 / 5 = 134.4, the
        // full bar width being 336.
        float newWidth = (currentPage * 336.0f) / poiList.size();
        progressBar.setMWidth(newWidth);
    }
}
