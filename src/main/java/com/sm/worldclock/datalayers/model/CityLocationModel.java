package com.sm.worldclock.datalayers.model;

import java.io.Serializable;

/**
 * Model: one city row of the bundled city database; travels between screens inside GroupContry.
 */
public class CityLocationModel implements Serializable {
    private int id;
    private String cityName;
    private String cityLat; // decimal degrees, as text
    private String cityLong; // decimal degrees, as text
    private String countryName;
    private String timeZone; // zone id, e.g. Europe/Paris

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }

    public String getCityLong() {
        return cityLong;
    }

    public void setCityLong(String cityLong) {
        this.cityLong = cityLong;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
