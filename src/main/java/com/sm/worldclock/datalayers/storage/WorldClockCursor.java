/*
 * Wraps a database Cursor and turns the row it currently points at into a model object.
 * getWorldClock maps a worldclocks row to WorldClockModel, and getCityLocationInfo maps a CityList
 * row to CityLocationModel. Column names come from WorldClockSchema, so the cursor must come from
 * a query that selected those columns. The caller must position the cursor, for example with
 * moveToFirst or moveToNext, before each call.
 */
package com.sm.worldclock.datalayers.storage;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.sm.worldclock.datalayers.model.CityLocationModel;
import com.sm.worldclock.datalayers.model.WorldClockModel;

/**
 * Helper class to read database
 */
public class WorldClockCursor extends CursorWrapper {
    public WorldClockCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * @return WorldClockModel built from the current row
     **/
    public WorldClockModel getWorldClock() {
        WorldClockModel worldClock = new WorldClockModel();
        // The widget id is read as text and parsed, so a null or non-numeric value makes
        // Integer.parseInt throw NumberFormatException. For example, "42" becomes 42.
        worldClock.setWidgetId(Integer.parseInt(getString(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.WIDGET_ID))));
        worldClock.setTimezone(getString(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.TIME_ZONE)));
        worldClock.setLocationName(getString(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.LOCATION_NAME)));
        worldClock.setEditableLocationName(getString(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.EDITABLE_LOCATION_NAME)));
        worldClock.setIsBigDesign(getInt(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.IS_BIG_DESIGN)));
        worldClock.setDesign(getInt(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.DESIGN)));
        worldClock.setWidgetProperty(getString(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.WIDGET_PROPERTY)));
        // isAnalog and isDesignChange have no column here, so the returned model leaves them
        // false.
        worldClock.setOffSetMinutes(getString(getColumnIndex(WorldClockSchema.WorldClockTable.Cols.OFFSET_MINUTES)));
        return worldClock;

    }

    public CityLocationModel getCityLocationInfo() {
        CityLocationModel cityLocationModel = new CityLocationModel();
        // The Id column is read as text and converted in the same way, so a null Id throws
        // NumberFormatException.
        cityLocationModel.setId(Integer.parseInt(getString(getColumnIndex(WorldClockSchema.WorldClockTable.LocationDbCols.ID))));
        cityLocationModel.setCityName(getString(getColumnIndex(WorldClockSchema.WorldClockTable.LocationDbCols.CITY_NAME)));
        cityLocationModel.setCityLat(getString(getColumnIndex(WorldClockSchema.WorldClockTable.LocationDbCols.CITY_LAT)));
        cityLocationModel.setCityLong(getString(getColumnIndex(WorldClockSchema.WorldClockTable.LocationDbCols.CITY_LONG)));
        cityLocationModel.setCountryName(getString(getColumnIndex(WorldClockSchema.WorldClockTable.LocationDbCols.COUNTRY_NAME)));
        cityLocationModel.setTimeZone(getString(getColumnIndex(WorldClockSchema.WorldClockTable.LocationDbCols.CITY_TIME_ZONE)));
        return cityLocationModel;

    }
}
