/*
 * Single-method callback that receives an int index through onPositionChanged.
 */
package com.dravevik.nihou.extend;

public interface OnPositionChangedListener {
    void onPositionChanged(int index);
}
