package com.dravevik.nihou.bean;

/**
 * Replies of the app server: flag 1 means success, and data holds the answer.
 */
public class RemoteResponseData {

    /**
     * Reply to a track detail request.
     */
    public static class TrackDetail {

        private int flag;
        private TrackData data;

        public int getFlag() {
            return flag;
        }

        public TrackData getData() {
            return data;
        }
    }
}
