/*
 * Stores world clock widget settings in the SQLite table worldclocks, one row per widget keyed by
 * its widget id. A single shared instance opens the writable database once and keeps it for every
 * insert, update, delete and read. Writes flatten a model into ContentValues. Reads wrap the query
 * cursor in WorldClockCursor, which turns each row back into a model.
 */
package com.sm.worldclock.clock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.datalayers.storage.WorldClockCursor;
import com.sm.worldclock.datalayers.storage.WorldClockHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorldClockDao {
    private SQLiteDatabase database;
    /**
     * Created on the first getInstance call and reused afterwards, so context arguments passed to
     * later calls are ignored.
     */
    private static WorldClockDao instance;

    private WorldClockDao(Context context) {
        // The application context is used so the long-held database does not keep the caller's
        // activity alive.
        database = new WorldClockHelper(context.getApplicationContext()).getWritableDatabase();
    }

    public static WorldClockDao getInstance(Context context) {
        if (instance == null) {
            instance = new WorldClockDao(context);
        }
        return instance;
    }

    private static ContentValues toContentValues(WorldClockModel worldClock) {
        ContentValues values = new ContentValues();
        // The widget id is stored as a string, matching the string arguments used in every
        // WidgetId =? selection.
        values.put("widgetId", String.valueOf(worldClock.getWidgetId()));
        values.put("timeZone", worldClock.getTimezone());
        values.put("locationName", worldClock.getLocationName());
        values.put("editableLocationName", worldClock.getEditableLocationName());
        values.put("isBigDesign", worldClock.getIsBigDesign());
        values.put("design", worldClock.getDesign());
        values.put("widgetProperty", worldClock.getWidgetProperty());
        values.put("offSetMinutes", worldClock.getOffSetMinutes());

        return values;
    }

    private static ContentValues jsonToContentValues(JSONObject jsonObject) {
        ContentValues values = new ContentValues();
        // Only the widgetProperty column is set, so updateProperty leaves the other columns as
        // they are. The JSON object is stored in its string form.
        values.put("widgetProperty", String.valueOf(jsonObject));
        return values;
    }

    public void insert(WorldClockModel worldClock) {
        database.insert("worldclocks", null, toContentValues(worldClock));
    }

    public void update(WorldClockModel worldClock) {
        String widgetId = String.valueOf(worldClock.getWidgetId());
        // SQLite column names are case-insensitive, so WidgetId refers to the widgetId column.
        // When no row has this id, nothing changes.
        database.update("worldclocks", toContentValues(worldClock), "WidgetId =?", new String[]{widgetId});
    }

    public void updateProperty(int widgetId, JSONObject jsonObject) {
        database.update("worldclocks", jsonToContentValues(jsonObject), "WidgetId =?", new String[]{String.valueOf(widgetId)});
    }

    public void delete(int id) {
        String where = "WidgetId =?";
        String[] args = new String[]{String.valueOf(id)};
        database.delete("worldclocks", where, args);
    }

    public List<WorldClockModel> getAll() {
        List<WorldClockModel> result = new ArrayList<>();
        // A null selection and null arguments select every row.
        WorldClockCursor cursor = query(null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                result.add(cursor.getWorldClock());
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

    public WorldClockModel getByWidgetId(int widgetId) {
        WorldClockModel worldClockModel = null;
        try (WorldClockCursor cursor = query("WidgetId =?", new String[]{String.valueOf(widgetId)})) {
            // Returns null when no row matches, and when several rows match only the first is
            // read. The try-with-resources block closes the cursor on both paths.
            if (cursor.getCount() == 0) return null;
            cursor.moveToFirst();
            worldClockModel = cursor.getWorldClock();
        }
        return worldClockModel;
    }

    private WorldClockCursor query(String selection, String[] args) {
        Cursor cursor = database.query("worldclocks", null, selection, args, null, null, null);
        return new WorldClockCursor(cursor);
    }
}
