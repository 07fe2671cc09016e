/*
 * Shows a track's images full screen one at a time, starting at the "page" extra. Four image views
 * sit in slots 360 units apart: previous, current, next and one further on.
 * TrackImageTouchListener, attached to the root, moves them, while this activity loads the current
 * page's neighbours and draws the page counter and progress bar. page is 1-based and shared with
 * the touch listener, so the current image is imgList entry page - 1.
 */
package com.dravevik.nihou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravevik.nihou.R;
import com.dravevik.nihou.bean.ImgData;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.extend.MyView;
import com.dravevik.nihou.extend.TextLabel;
import com.dravevik.nihou.lib.ImageCallBack;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.lib.ScreenUtils;

import java.util.ArrayList;

public class TrackImageListActivity extends Activity {

    ArrayList<ImgData> imgList;
    private RelativeLayout rootLayout;
    private TrackData trackData;
    private TextLabel pageText;
    private MyView progressBar;
    /**
     * 1-based, valid from 1 to imgCount.
     */
    int page = 1;
    int imgCount = 0;

    MyImageView prevImage;
    MyImageView currentImage;
    MyImageView nextImage;
    MyImageView farNextImage;

    private TrackImageTouchListener touchListener;

    /**
     * The horizontal distance between image slots equals the 360-unit width of each view, so the
     * slots sit edge to edge.
     */
    int imageSpacing = 360;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_image_list);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        touchListener = new TrackImageTouchListener(this);
        rootLayout.setOnTouchListener(touchListener);

        Intent intent = getIntent();
        trackData = (TrackData) intent.getSerializableExtra("trackData");
        // The viewer defaults to the first image when no "page" extra is given.
        page = intent.getIntExtra("page", 1);
        // imgCount comes from the track's image count rather than imgList.size(); the bounds
        // checks in loadNeighborImages assume the two agree.
        imgCount = trackData.getImgcount();
        imgList = trackData.getAllImg();
        //初始化4个image(为滑动做准备）
        prevImage = new MyImageView(-imageSpacing, 0.0F, 360.0F, ScreenUtils.MATCH_PARENT, rootLayout);
        prevImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        currentImage = new MyImageView(0.0F, 0.0F, 360.0F, ScreenUtils.MATCH_PARENT, rootLayout);
        currentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        nextImage = new MyImageView(imageSpacing, 0.0F, 360.0F, ScreenUtils.MATCH_PARENT, rootLayout);
        nextImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        farNextImage = new MyImageView(imageSpacing * 2, 0.0F, 360.0F, ScreenUtils.MATCH_PARENT, rootLayout);
        farNextImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        MyView progressBg = new MyView(12.0F, 417.0F, 336.0F, 2.0F, rootLayout);
        progressBg.setMBottom(16.0F);
        progressBg.setBackgroundColor(Color.parseColor("#4C4C4C"));
        // The bar starts at width 0 and grows in updatePageIndicator; its bottom of 15.5 and
        // height of 3 centre it on the 2-high track at bottom 16.
        progressBar = new MyView(12.0F, 416.5F, 0.0F, 3.0F, rootLayout);
        progressBar.setMBottom(15.5F);
        progressBar.setRoundedBackground(50.0F, "#F2F2F2");

        pageText = new TextLabel(150.0F, 420.0F, 60.0F, 9.0F, "", "#FFFFFF", 7.0F, Gravity.CENTER, rootLayout);
        pageText.setMBottom(4.0F);
        //重新计算位置
        touchListener.layoutImages(0.0F);
        loadNeighborImages();
    }

    public void backClick(View sender) {
        this.finish();
    }

    private void loadNeighborImages() {
        // The previous image exists only past page 1, because on page 1 the index page - 2 would
        // be -1.
        if (page > 1) {
            new ImageLoader().load(imgList.get(page - 2).getSource(), new ImageCallBack(){
                @Override
                protected void onImageLoaded(Bitmap bitmap) {
                    prevImage.setImageBitmap(bitmap);
                }
            });
        }

        new ImageLoader().load(imgList.get(page - 1).getSource(), new ImageCallBack(){
            @Override
            protected void onImageLoaded(Bitmap bitmap) {
                currentImage.setImageBitmap(bitmap);
            }
        });

        // The next image is at index page and is loaded only while page < imgCount; farNextImage
        // gets no load here.
        if (page < imgCount) {
            new ImageLoader().load(imgList.get(page).getSource(), new ImageCallBack(){
                @Override
                protected void onImageLoaded(Bitmap bitmap) {
                    nextImage.setImageBitmap(bitmap);
                }
            });
        }
    }

    public void updatePageIndicator(){
        this.pageText.setText(page + "/" + imgCount);
        // The width is the share of pages reached times the 336-unit track, so page 3 of 12 gives
        // 84; with an imgCount of 0 the float division gives infinity.
        this.progressBar.setMWidth(page * 336f/imgCount);
    }

}
