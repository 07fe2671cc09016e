/*
 * A ListView subclass that adds nothing; its one constructor passes context and XML attributes
 * through, so it can be declared in layouts.
 */
package com.dravevik.nihou.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 扩展ListView
 */
public class MyListView extends ListView {

    /**
     * 建构方法
     * @param context
     * @param attrs
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
