/*
 * Holds one track as the server sends it, turns it to and from JSON with Gson, and derives photo
 * counts by walking its POIs in order. The first photo of POI i in getAllImg sits at position
 * getCountByIndex(i - 1).
 */
package com.dravevik.nihou.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A track: its author, cover, numbers, the GPS points of its line and its POIs. Times are seconds,
 * timezones hours from UTC, the distance metres.
 */
public class TrackData implements Serializable {

    private String tid;
    private String name;
    private String address;
    private int views;
    private ImgData coverImg;
    private UserData user;
    private long starttime;
    private float starttimezone;
    private int day;
    private double distance;
    private int maxelevation;
    private String fromLocation;
    private String toLocation;
    /**
     * These start as empty lists, and Gson runs the implicit no-argument constructor, so JSON
     * without these keys leaves them empty rather than null.
     */
    private ArrayList<GpsData> points = new ArrayList<>();
    private ArrayList<PoiData> poi = new ArrayList<>();

    public static String serializeToGson(TrackData track) {
        return new Gson().toJson(track);
    }

    /**
     * Gson throws JsonSyntaxException when the JSON is malformed.
     */
    public static TrackData serializeFromGson(String json) {
        return new Gson().fromJson(json, TrackData.class);
    }

    /**
     * Number of photos of POIs 0 to index; 0 for index -1.
     */
    public int getCountByIndex(int index) {
        // The loop also stops at the list's end, so an index past the last POI counts every photo.
        // With photo counts 2, 0 and 3, index 1 gives 2 and index 2 gives 5.
        int count = 0;
        for (int i = 0; i <= index && i < poi.size(); i++) {
            count += poi.get(i).getImg().size();
        }
        return count;
    }

    /**
     * All POIs' photos, in order.
     */
    public ArrayList<ImgData> getAllImg() {
        // Each call builds a new list that holds the POIs' own ImgData objects.
        ArrayList<ImgData> all = new ArrayList<>();
        for (PoiData p : poi) {
            all.addAll(p.getImg());
        }
        return all;
    }

    public int getImgcount() {
        // Index size - 1 covers every POI; with no POIs it is -1, and the count is 0.
        return getCountByIndex(poi.size() - 1);
    }

    /**
     * The distance in km with one decimal, as "12.3".
     */
    public String getStringDistance() {
        // String.format uses the default locale, so some locales show a comma as the separator;
        // 12345 m gives "12.3".
        return String.format("%.1f", distance / 1000);
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public int getViews() {
        return views;
    }

    public ImgData getCoverImg() {
        return coverImg;
    }

    public UserData getUser() {
        return user;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public float getStarttimezone() {
        return starttimezone;
    }

    public int getDay() {
        return day;
    }

    public int getMaxelevation() {
        return maxelevation;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    /**
     * Returns the list itself, so any change made through it changes this track.
     */
    public ArrayList<GpsData> getPoints() {
        return points;
    }

    public ArrayList<PoiData> getPoi() {
        return poi;
    }
}
