/*
 * Test screen that builds its view in code rather than from a layout. A blue MyRelativeLayout
 * becomes the content, and a gray MyButton labelled in code is created with that layout as its
 * last argument. Button clicks go to ScrollButtonClickListener.
 */
package com.dravevik.nihou.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dravevik.nihou.R;
import com.dravevik.nihou.extend.MyButton;
import com.dravevik.nihou.extend.MyRelativeLayout;

public class ScrollViewActivity extends Activity {
    private int[] drawableIds=new int[]{R.drawable.home_1,R.drawable.home_2,
            R.drawable.home_3,R.drawable.home_4,R.drawable.home_5};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyRelativeLayout rootView = new MyRelativeLayout(50, 50, 200, 200, null);
        setContentView(rootView);
        rootView.setBackgroundColor(Color.BLUE);
        MyButton myButton = new MyButton(100, 100, 100, 100, rootView);
        myButton.setText("测试按钮");
        myButton.setTextSize(20);
        myButton.setBackgroundColor(Color.GRAY);
        myButton.setOnClickListener(new ScrollButtonClickListener(this));
    }

    public void click(View view) {
    }
}
