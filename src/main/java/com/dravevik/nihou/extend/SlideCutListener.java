/*
 * Callback that receives a SlideCutListView.RemoveDirection and a position through onItemRemoved.
 */
package com.dravevik.nihou.extend;

public interface SlideCutListener {
	public void onItemRemoved(SlideCutListView.RemoveDirection direction, int position);
}
