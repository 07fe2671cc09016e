/*
 * Shows one track in detail. onCreate reads a TrackData from the launching intent and fills the
 * header texts, the blurred cover and the map. It then builds a swipeable strip of page layouts,
 * one point of interest per page. Each page layout carries a LiveTrackPageHolder as its tag;
 * bindPage fills that holder for a 1-based page number, and refreshPages rebinds the pages around
 * currentPage. realignPages keeps the neighbours spaced from the current page, and showPoiOnMap
 * syncs the map, the bottom blur strip and the "n/total" indicator with currentPage.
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

public class LiveTrackDetailActivity extends Activity {

    /**
     * Set once in onCreate from the intent; pois is its point list, and page n shows pois.get(n -
     * 1).
     */
    TrackData track;
    ArrayList<PoiData> pois;

    private Intent intent;

    public void backClick(View v){
        this.finish();
    }

    private RelativeLayout rootLayout;
    MyRelativeLayout dataLayout;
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
    MyRelativeLayout detailContainer;
    MyRelativeLayout currentPageLayout;
    MyRelativeLayout prevPageLayout;
    MyRelativeLayout nextPageLayout;
    MyRelativeLayout farPageLayout;
    MyImageView blurBackground;
    private MyView progressBar;
    private TextLabel pageIndicatorText;
    NHMapView mapView;


    /**
     * Zoom passed to mapView.focusPoi each time showPoiOnMap moves the map to the current point.
     */
    float mapZoom = 100f;


    /**
     * Duration in ms of the header and map sliding up or back.
     */
    int slideDuration = 300;
    int pageStep = 342;// distance between neighbouring pages
    /**
     * Width of one page. Neighbouring pages are pageStep = 342 apart, which leaves a 6-unit gap
     * between 336-wide pages.
     */
    private int pageContentWidth = 336;
    /**
     * Field initialisers run top to bottom, so this reads pageContentWidth = 336 and gives 168 -
     * 342 + 336 = 162; moving pageContentWidth below this line would make it read 0.
     */
    int startOffset = pageContentWidth / 2 - pageStep + pageContentWidth;
    /**
     * 1-based index of the shown point, from 1 to pageCount; page 1 has no previous page.
     */
    int currentPage = 1;
    /**
     * Stays 0 until setupLayout sets it to pois.size(); while it is 0, bindPage rejects every page
     * number.
     */
    int pageCount = 0;
    /**
     * (360 - 336) / 2 = 12, which centres the current page in the 360-wide strip.
     */
    int pageMargin = (360 - pageContentWidth) / 2;
    /**
     * Gesture state, package-private so that classes in this package holding the activity can
     * reach it.
     */
    float touchStartX = 0;
    float touchLastX = 0;
    float touchDeltaX = 0;
    int tapAction = 0;
    boolean scrolling = false;
    private Map<String, MyImageView> imageViewMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.track_detail);

        rootLayout = (RelativeLayout) findViewById(R.id.rootRelativeLayout);
        dataLayout = (MyRelativeLayout) findViewById(R.id.dataRelativeLayout);
        backgroundImage = (MyImageView) findViewById(R.id.bgImageView);
        trackNameText = (TextView) findViewById(R.id.trackName);
        headImage = (MyImageView) findViewById(R.id.headImage);
        headImage.setRoundScale(1f / 2f);
        nameText = (TextView) findViewById(R.id.name);
        locationText = (TextView) findViewById(R.id.location);
        dateText = (TextView) findViewById(R.id.dateText);
        distanceText = (TextView) findViewById(R.id.distanceText);
        altitudeText = (TextView) findViewById(R.id.altitudeText);
        beginLocationText = (TextView) findViewById(R.id.beginLocation);
        endLocationText = (TextView) findViewById(R.id.endLocation);


        // The launcher must put a TrackData under the key "trackData"; pois must be set before
        // setupLayout, which reads pois.size() and pois.get(0).
        intent = this.getIntent();
        track = (TrackData) intent.getSerializableExtra("trackData");
        pois = track.getPoi();

        this.bindTrackInfo();
        this.setupLayout();
    }

    private void bindTrackInfo() {
        // The cover loads asynchronously and is blurred before display, with 8 as the second
        // argument where the page images use 5.
        new ImageLoader().load(track.getCoverImg().getSource(), new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                LiveTrackDetailActivity.this.backgroundImage.setImageBitmap(
                        ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 8, 25));
            }
        });
        this.trackNameText.setText(track.getName());
        // Glide is given the application context, so the request follows the application lifecycle
        // rather than this activity's.
        Glide.with(this.getApplicationContext()).load(track.getUser().getAvatar()).into(headImage);
        this.nameText.setText(track.getUser().getNickname());
        this.locationText.setText("来自" + track.getUser().getCity());
        // Gives text of the form "<start time> | <days>天", for example a 3-day track ends in "|
        // 3天".
        String time = AppUtils.formatDate(track.getStarttime(), track.getStarttimezone());
        String count = track.getDay() + "天";
        String date = time + " | " + count;
        this.dateText.setText(date);
        this.distanceText.setText("总里程: " + track.getStringDistance() + "km");
        this.altitudeText.setText("最高海拔: " + track.getMaxelevation() + "m");
        this.beginLocationText.setText(track.getFromLocation());
        this.endLocationText.setText(track.getToLocation());

        // Click callbacks get this activity. The route overlay is added first and the point
        // markers after it.
        this.mapView = (NHMapView) findViewById(R.id.mapview);
        mapView.setPoiClickCallback(new LivePoiClickListener(this));
        mapView.setMapClickCallback(new LiveMapClickListener(this));
        mapView.addTrackOverlay(track);
        mapView.addPoiMarkers(track);
    }

    public void setupLayout() {
        // Arguments are used throughout as left, top, width, height, parent on a 360-wide grid;
        // this container sits at top 1000 with height 433.
        this.detailContainer = new MyRelativeLayout(0, 1000, 360, 433, this.rootLayout);

        GradientView gradientView = new GradientView(0, 13, 360, 420, this.detailContainer);
        // Vertical gradient from fully transparent to mostly opaque black, running over the
        // 420-unit height.
        gradientView.setGradient(Color.parseColor("#00000000"), Color.parseColor("#CD000000"), new Point(0, 0), new Point(0, 420));

        this.blurBackground = new MyImageView(0, 373, 360, 60, this.detailContainer);
        this.blurBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        // Needs at least one point, and that point needs at least one image; the strip starts with
        // page 1's blurred preview.
        String imgUrl = pois.get(0).getImg().get(0).getPreview();
        new ImageLoader().load(imgUrl, new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                LiveTrackDetailActivity.this.blurBackground.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
            }
        });

        this.pageCount = this.pois.size();

        MyRelativeLayout pagesLayout = new MyRelativeLayout(0, 0, 360, 373, this.detailContainer);
        // Swiping is handled on this layout, which spans the full 360 width above the bottom
        // strip.
        pagesLayout.setOnTouchListener(new LiveTrackTouchListener(this));

        // With margin 12 and step 342 the lefts are -330 (off screen to the left), 12, 354 and
        // 696, so only the current page is fully visible.
        this.prevPageLayout = new MyRelativeLayout(pageMargin - pageStep, 0, pageContentWidth, 373, pagesLayout);
        this.currentPageLayout = new MyRelativeLayout(pageMargin, 0, pageContentWidth, 373, pagesLayout);
        this.nextPageLayout = new MyRelativeLayout(pageMargin + pageStep, 0, pageContentWidth, 373, pagesLayout);
        this.farPageLayout = new MyRelativeLayout(pageMargin + pageStep * 2, 0, pageContentWidth, 373, pagesLayout);

        // Each layout gets its holder as a tag here, which bindPage relies on. The previous page
        // starts hidden because currentPage begins at 1.
        initPageViews(prevPageLayout);
        initPageViews(currentPageLayout);
        initPageViews(nextPageLayout);
        initPageViews(farPageLayout);
        this.prevPageLayout.setVisibility(View.INVISIBLE);

        MyImageView downBackground = new MyImageView(0, 373, 360, 60, this.detailContainer);
        downBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        downBackground.setImageResource(R.mipmap.detail_background_down);

        // A 2-high grey track, 336 wide. The 3-high progress bar at 416.5 is centred on it (416.5
        // + 1.5 = 417 + 1) and starts at width 0 until updateIndicator sets it.
        MyView bar = new MyView(12, 417, 336, 2, this.detailContainer);
        bar.setBackgroundColor(Color.parseColor("#4C4C4C"));
        this.progressBar = new MyView(12, 416.5f, 0, 3, this.detailContainer);
        this.progressBar.setRoundedBackground(50f, "#F2F2F2");

        this.pageIndicatorText = new TextLabel(150, 420, 60, 9, "", "#FFFFFF", 7f, Gravity.CENTER, this.detailContainer);
        // Needs pois to be set, so on first layout it shows "1/N" with a bar of 336 / N.
        this.updateIndicator();
    }

    /**
     * For example, with currentPage 1 and pageCount 3 the previous layout is hidden, the current
     * one shows pois[0] and the next one shows pois[1]. At currentPage 3 the next layout is
     * hidden. farPageLayout is not touched here.
     */
    public void refreshPages(){
        if (currentPage > 1){
            bindPage(prevPageLayout, currentPage - 1);
            prevPageLayout.setVisibility(View.VISIBLE);
        }
        else{
            prevPageLayout.setVisibility(View.INVISIBLE);
        }

        bindPage(currentPageLayout, currentPage);

        if (currentPage < pageCount){
            bindPage(nextPageLayout, currentPage + 1);
            nextPageLayout.setVisibility(View.VISIBLE);
        }
        else{
            nextPageLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void bindPage(final MyRelativeLayout pageLayout, int pageNumber){
        // Page numbers outside 1..pageCount are ignored, so callers may pass currentPage ± 1 at
        // either end without checking.
        if (pageNumber <= 0 || pageNumber > pageCount) return;
        final PoiData poi = this.pois.get(pageNumber - 1);
        // The holder must have been attached by initPageViews, or the cast gives null and the next
        // lines fail.
        final LiveTrackPageHolder holder = (LiveTrackPageHolder) pageLayout.getTag();
        holder.scroll.setPage(1);
        // Returns the photo strip to its first photo, because the layout may still show a photo of
        // the point it showed before.
        holder.scroll.smoothScrollTo(0, 0);
        holder.scroll.setMaxPage(poi.getImg().size());
        // Clears the old photo views and references so that rebinding does not pile up photos from
        // earlier points.
        holder.container.removeAllViews();
        holder.images.clear();
        holder.pageControl.setPage(1);
        holder.pageControl.setMaxPage(poi.getImg().size());
        holder.pageControl.createDots();
        holder.leftArrow.setVisibility(View.INVISIBLE);
        // A single photo leaves nothing to scroll to, so both arrows are hidden; otherwise only
        // the right arrow shows at photo 1.
        if (holder.scroll.getMaxPage() == 1){
            holder.rightArrow.setVisibility(View.INVISIBLE);
        }
        else{
            holder.rightArrow.setVisibility(View.VISIBLE);
        }
        // holder.images keeps the same index as poi.getImg(), so photo i is shown by view i.
        for (int i=0; i<poi.getImg().size(); i++){
            final MyImageView view = new MyImageView(0, 0, 336, 252, holder.container);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.images.add(view);
            // only the first two photos are loaded up front
            if (i < 2){
                new ImageLoader().load(poi.getImg().get(i).getPreview(), new ImageCallBack() {
                    @Override
                    protected void onImageLoaded(Bitmap bitmap) {
                        // view is a new final local on each pass, so each callback fills its own
                        // photo slot.
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }

        // The strip's scroll callback gets this point and holder, so it acts on the point bound
        // here.
        holder.scroll.setCallback(new PoiImageCallback(this, poi, holder));
        String imgUrl = poi.getImg().get(0).getPreview();
        // The lower band of the page shows the point's first preview, blurred.
        new ImageLoader().load(imgUrl, new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
            }
        });
        // The GPS time is shown in the point's own time zone with the pattern year/month/day
        // hour:minute:second.
        holder.timeText.setText(AppUtils.formatDateWithPattern(poi.getGpstime(), poi.getTimezone(), "yyyy/MM/dd HH:mm:ss"));
        // With no weather the icon and temperature are GONE rather than INVISIBLE, so they take up
        // no space in the time row. With weather, the same icon is shown whatever the conditions.
        if (poi.getWeather() != null){
            holder.weatherIcon.setVisibility(View.VISIBLE);
            holder.tempText.setVisibility(View.VISIBLE);
            holder.weatherIcon.setImageResource(R.mipmap.partly_cloudy_icon);
            holder.tempText.setText(poi.getWeather().getTempm() + "℃");
        }
        else{
            holder.weatherIcon.setVisibility(View.GONE);
            holder.tempText.setVisibility(View.GONE);
        }
        holder.addressText.setText(poi.getAddress());
        holder.messageText.setText(poi.getMessage());
    }

    /**
     * Builds the view tree of one page and stores the parts that change in a holder tagged on the
     * layout. The parts are a 336×252 photo strip with arrows and dots, and a 121-high band with a
     * darkened blurred image and the time, weather, address and message texts.
     */
    public void initPageViews(MyRelativeLayout layout){
        LiveTrackPageHolder holder = new LiveTrackPageHolder(this);
        layout.setTag(holder);

        RelativeLayout.LayoutParams params = ScreenUtils.createLayoutParams(0, 0, pageContentWidth, 252);
        holder.scroll = new DetailScrollView(AppUtils.appContext);
        // The item width equals the page width, so each photo fills exactly one scroll step.
        holder.scroll.setItemWidth(pageContentWidth);
        layout.addView(holder.scroll, params);

        params = ScreenUtils.createLayoutParams(0, 0, ScreenUtils.wrapContent, 252);
        // A LinearLayout is horizontal by default, so the photos added by bindPage sit side by
        // side inside the scroll view.
        holder.container = new LinearLayout(AppUtils.appContext);
        holder.scroll.addView(holder.container, params);

        holder.leftArrow = new MyImageView(3, 100, 35, 53, layout);
        holder.leftArrow.setImageResource(R.mipmap.detail_slide_left_icon_nr);
        holder.rightArrow = new MyImageView(304, 100, 35, 53, layout);
        holder.rightArrow.setImageResource(R.mipmap.detail_slide_right_icon_nr);
        holder.pageControl = new PageControl(0, 238, 5, 7, 0, 0, layout);
        // Reuses the layout params set by the PageControl constructor and only adds horizontal
        // centring.
        params = (RelativeLayout.LayoutParams) holder.pageControl.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.pageControl.setLayoutParams(params);

        holder.image = new MyImageView(0, 252, pageContentWidth, 121, layout);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after holder.image, so it is drawn on top; at 50% alpha it darkens the blurred
        // image behind the white text.
        MyView backgroundCover = new MyView(0, 252, pageContentWidth, 121, layout);
        backgroundCover.setBackgroundColor(Color.BLACK);
        backgroundCover.setAlpha(0.50f);

        MyRelativeLayout contentLayout = new MyRelativeLayout(12, 260, 318, 103, layout);
        params = ScreenUtils.createLayoutParams(0, 0, ScreenUtils.wrapContent, 10);
        LinearLayout timeLayout = new LinearLayout(AppUtils.appContext);
        contentLayout.addView(timeLayout, params);

        MyImageView timeIcon = new MyImageView(0, 0, 10, 10, timeLayout);
        timeIcon.setImageResource(R.mipmap.public_smallicon_time_icon);
        holder.timeText = new TextView(AppUtils.appContext);
        holder.timeText.setTextSize(8);
        holder.timeText.setTextColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ScreenUtils.wrapContent, ScreenUtils.dpToPx(10));
        timeLayout.addView(holder.timeText, timeParams);
        // Fixed-width spacers: 10 units between the time and the weather icon, then 2 units before
        // the temperature.
        MyView padding = new MyView(0, 0, 10, 10, timeLayout);
        holder.weatherIcon = new MyImageView(0, 0, 10, 10, timeLayout);
        padding = new MyView(0, 0, 2, 10, timeLayout);
        holder.tempText = new TextLabel(0, 0, ScreenUtils.wrapContent, 10, "", "#FFFFFF", 8, Gravity.LEFT, timeLayout);

        params = ScreenUtils.createLayoutParams(0, 0, ScreenUtils.wrapContent, 10);
        // The address row is right-aligned on the same top line as the time row.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LinearLayout addressLayout = new LinearLayout(AppUtils.appContext);
        addressLayout.setLayoutParams(params);
        contentLayout.addView(addressLayout);
        MyImageView addressIcon = new MyImageView(0, 0, 10, 10, addressLayout);
        addressIcon.setImageResource(R.mipmap.public_smallicon_location_icon);
        holder.addressText = new TextLabel(0, 0, ScreenUtils.wrapContent, 10, "", "#FFFFFF", 8, Gravity.LEFT, addressLayout);

        // The message starts 18 units down, under the time and address rows, with 85 units of
        // height.
        holder.messageText = new TextLabel(0, 18, ScreenUtils.wrapContent, 85, "", "#FFFFFF", 14, Gravity.LEFT, contentLayout);
    }




    /**
     * Places the neighbours exactly one step from the current page's left. For example, a current
     * left of -100 gives -442 and 242. farPageLayout is not moved.
     */
    public void realignPages(){
        this.prevPageLayout.setMLeft(currentPageLayout.getMLeft() - pageStep);
        this.nextPageLayout.setMLeft(currentPageLayout.getMLeft() + pageStep);
    }

    public void showPoiOnMap(){
        // Map points are 0-based, so page n maps to index n - 1.
        mapView.focusPoi(currentPage - 1, mapZoom);

        String imgUrl = pois.get(currentPage - 1).getImg().get(0).getPreview();
        new ImageLoader().load(imgUrl, new ImageCallBack() {
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                LiveTrackDetailActivity.this.blurBackground.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
                // The indicator is updated inside the load callback, only after the new blurred
                // strip image is set.
                LiveTrackDetailActivity.this.updateIndicator();
            }
        });
    }

    public void updateIndicator(){
        this.pageIndicatorText.setText(currentPage + "/" + pois.size());
        // The 336f makes the division floating point; for example page 2 of 4 gives "2/4" and a
        // width of 168.
        this.progressBar.setMWidth(currentPage * 336f / pois.size());
    }

}
