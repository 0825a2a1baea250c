/*
 * Plain data holder for one widget's clock settings, filled from a worldclocks row by
 * WorldClockCursor.getWorldClock(). Most fields map one-to-one to a table column. isAnalog and
 * isDesignChange have no column and are not set by that cursor, so they stay false unless other
 * code sets them. Being Serializable lets a whole model be passed between components.
 */
package com.sm.worldclock.datalayers.model;

import java.io.Serializable;

/**
 * Model: WorldClock values of a widget as persisted in the database
 */
public class WorldClockModel implements Serializable {

    //Widget id for the widget
    private int widgetId;
    private String timezone;
    private String locationName;
    private String editableLocationName;
    private boolean isAnalog; //check widget design as analog if it is true
    /**
     * Copied as text straight from the OFFSET_MINUTES column, so callers must parse it before
     * doing arithmetic.
     */
    private String offSetMinutes; //offset minutes to show the time for the location
    /**
     * Filled with getInt from the DESIGN column, separately from isBigDesign, which has its own
     * column.
     */
    private int design;
    private boolean isDesignChange;
    /**
     * Kept as an int because WorldClockCursor reads the IS_BIG_DESIGN column with getInt and
     * passes the value through unchanged.
     */
    private int isBigDesign;
    /**
     * A string copied as-is from the WIDGET_PROPERTY column, which this class never parses.
     */
    private String widgetProperty;


    public int getIsBigDesign() {
        return isBigDesign;
    }

    public void setIsBigDesign(int isBigDesign) {
        this.isBigDesign = isBigDesign;
    }

    public String getEditableLocationName() {
        return editableLocationName;
    }

    public void setEditableLocationName(String editableLocationName) {
        this.editableLocationName = editableLocationName;
    }

    public boolean isAnalog() {
        return isAnalog;
    }

    public void setAnalog(boolean analog) {
        isAnalog = analog;
    }

    public String getOffSetMinutes() {
        return offSetMinutes;
    }

    public void setOffSetMinutes(String offSetMinutes) {
        this.offSetMinutes = offSetMinutes;
    }

    public boolean isDesignChange() {
        return isDesignChange;
    }

    public void setDesignChange(boolean designChange) {
        isDesignChange = designChange;
    }

    public String getWidgetProperty() {
        return widgetProperty;
    }

    public void setWidgetProperty(String widgetProperty) {
        this.widgetProperty = widgetProperty;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getDesign() {
        return design;
    }

    public void setDesign(int design) {
        this.design = design;
    }
}
