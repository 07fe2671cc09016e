package com.dravevik.nihou.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A point of interest on a track: its photos, position, time (seconds) in its own timezone
 * (hours from UTC), address, message and weather, which may be null.
 */
public class PoiData implements Serializable {

    private ArrayList<ImgData> img = new ArrayList<>();
    private double lat;
    private double lng;
    private long gpstime;
    private float timezone;
    private String address;
    private String message;
    private WeatherData weather;

    public ArrayList<ImgData> getImg() {
        return img;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getGpstime() {
        return gpstime;
    }

    public float getTimezone() {
        return timezone;
    }

    public String getAddress() {
        return address;
    }

    public String getMessage() {
        return message;
    }

    public WeatherData getWeather() {
        return weather;
    }
}
