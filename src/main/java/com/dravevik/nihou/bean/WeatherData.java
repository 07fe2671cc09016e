package com.dravevik.nihou.bean;

import java.io.Serializable;

/**
 * Weather at a POI; tempm is the temperature in degrees Celsius.
 */
public class WeatherData implements Serializable {

    private String tempm;

    public String getTempm() {
        return tempm;
    }
}
