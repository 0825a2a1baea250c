package com.sm.worldclock.datalayers.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * File to handle global database layer for the app
 * Change in the version will trigger onUpgrade method
 */
public class WorldClockHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "worldClock.db";

    public WorldClockHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Method: Invoked when the database is created for the first time
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Creating the world clocks table
        db.execSQL("create table " + WorldClockSchema.WorldClockTable.NAME + "( " +
                "_id integer primary key autoincrement, "
                + WorldClockSchema.WorldClockTable.Cols.WIDGET_ID + ", "
                + WorldClockSchema.WorldClockTable.Cols.TIME_ZONE + ", "
                + WorldClockSchema.WorldClockTable.Cols.LOCATION_NAME + ", "
                + WorldClockSchema.WorldClockTable.Cols.EDITABLE_LOCATION_NAME + ", "
                + WorldClockSchema.WorldClockTable.Cols.IS_BIG_DESIGN + ", "
                + WorldClockSchema.WorldClockTable.Cols.DESIGN + ", "
                + WorldClockSchema.WorldClockTable.Cols.WIDGET_PROPERTY + ", "
                + WorldClockSchema.WorldClockTable.Cols.OFFSET_MINUTES
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
