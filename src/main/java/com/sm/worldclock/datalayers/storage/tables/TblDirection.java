/*
 * Opens a read-only SQLite database in the app's databases folder as soon as an instance is built,
 * then runs direction-filtered queries against one table. Each query method binds the direction
 * name as an argument, closes its cursor without reading rows, and returns null to the caller.
 */
package com.sm.worldclock.datalayers.storage.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sm.worldclock.datalayers.model.CityLocationModel;

import java.util.ArrayList;

public class TblDirection {

    // Table Name
    public static final String TABLE_NAME = "TblDirection";

    /**
     * Database file name in the app's databases folder
     */
    private static final String DATABASE_NAME = "Vastushastra.db";

    // Table columns
    private static String Direction = "Direction";
    private static String Avoiditem = "Avoiditem";
    private static String Favourableitem = "Favourableitem";


    private SQLiteDatabase database;
    private Context context;
    private String dbPath;

    public TblDirection(Context context){
        this.context = context;
        setPath();
    }

    /**
     * Runs from the constructor, so the database file must already exist when the object is built;
     * SQLite cannot create a file in read-only mode.
     */
    private void setPath() {
        dbPath = "/data/data/" + context.getPackageName() + "/databases/";
        database = SQLiteDatabase.openDatabase(dbPath + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }


    /**
     * Runs the filtered query but always returns null; the cursor is closed unread.
     */
    public ArrayList<CityLocationModel> getFavourableDirectionDataFromDatabase(String directionName) {
        // The direction name is bound through the ? placeholder rather than spliced into the SQL,
        // so quotes in it cannot change the query.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + Direction + "=? ORDER BY " + Favourableitem + " ASC";
        database.rawQuery(selectQuery, new String[]{directionName}).close();
        return null;
    }
    public ArrayList<CityLocationModel> getAvoidDirectionDataFromDatabase(String directionName) {
        // Same filter as the favourable query, with no ordering.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + Direction + " =? ";
        database.rawQuery(selectQuery, new String[]{directionName}).close();
        return null;
    }


}
