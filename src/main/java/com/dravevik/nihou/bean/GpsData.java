/*
 * Plain holder of one GPS reading (coordinates, elevation, speed, accuracy and time), with one
 * getter and one setter per field and no checks on any value.
 */
package com.dravevik.nihou.bean;

import java.io.Serializable;

/**
 * One GPS point, as TrackService records it and as a track's line is drawn.
 */
public class GpsData implements Serializable {

    /**
     * Gson, as TrackData uses it, reads and writes these fields under their own names, so renaming
     * one changes its JSON key; a key missing from the JSON leaves the field at 0.
     */
    private double lat;
    private double lng;
    private double glat;
    private double glng;
    private int elevation;
    private int speed;
    private int accuracy;
    private long time;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getGlat() {
        return glat;
    }

    public void setGlat(double glat) {
        this.glat = glat;
    }

    public double getGlng() {
        return glng;
    }

    public void setGlng(double glng) {
        this.glng = glng;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
