/*
 * Click handler for the test button in ScrollViewActivity; its body is empty, so a tap has no
 * effect.
 */
package com.dravevik.nihou.test;

import android.view.View;

class ScrollButtonClickListener implements View.OnClickListener {
    final ScrollViewActivity activity;
    ScrollButtonClickListener(ScrollViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

    }
}
