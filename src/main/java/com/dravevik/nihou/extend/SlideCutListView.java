package com.dravevik.nihou.extend;

/**
 * A list whose rows are removed by sliding them out; SlideCutListener gets the direction.
 */
public class SlideCutListView {

    public enum RemoveDirection {
        RIGHT, LEFT
    }
}
