package com.sm.worldclock.datalayers.storage.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sm.worldclock.datalayers.model.CityLocationModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Helper for the bundled city database; the file is copied from assets rather than built, so
 * onCreate and onUpgrade do nothing.
 */
public class CityList extends SQLiteOpenHelper {


    // Table Name
    public static final String TABLE_NAME = "CityList";

    /**
     * Database file name, shipped in the assets and copied to the app's databases folder
     */
    private static final String DATABASE_NAME = "allCityAndLocationData.db";

    // Table columns
    private static String id = "Id";
    private static String CityName = "CityName";
    private static String CityLat = "CityLat";
    private static String CityLong = "CityLong";
    private static String CountryName = "CountryName";
    private static String TimeZone = "TimeZone";

    private SQLiteDatabase database;
    private Context context;

    public CityList(Context context) {
        // Version 1 with a no-op onUpgrade means raising this number changes nothing in the stored
        // file.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies the asset database byte for byte into the databases folder, replacing any file
     * already there, and creates the folder first if it does not exist.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = context.getAssets().open(DATABASE_NAME);

        String outFileName = context.getDatabasePath(DATABASE_NAME).getParent();

        Log.e("sample", "Starting copying");

        File f = new File(outFileName);

        if (!f.exists()) {
            f.mkdirs();
        }

        // The copy lands at context.getDatabasePath, the file getWritableDatabase opens.
        OutputStream myOutput = new FileOutputStream(
                context.getDatabasePath(DATABASE_NAME));

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the loop stops there; a read of 0 bytes would also
        // end it.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        Log.e("sample", "Completed");

        // Streams are closed only on success; an exception during the copy leaves both open.
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Opens the copied file, creating it empty if absent, and closes it again; queries go through
     * getWritableDatabase instead.
     */
    public void openDataBase() throws SQLException {

        String dbPath = context.getDatabasePath(DATABASE_NAME).getPath();
        SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY).close();

    }



    /**
     * Reads every row of the table into models, copying the database out of the assets first if
     * no screen has done so yet.
     */
    public ArrayList<CityLocationModel> getDataFromDatabase() {
        ArrayList<CityLocationModel> itemList;
        if (!context.getDatabasePath(DATABASE_NAME).exists()) {
            try {
                CopyDataBaseFromAsset();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor;
        cursor = db.rawQuery(selectQuery, null);
        itemList = getAllData(cursor);
        cursor.close();
        return itemList;
    }


    /**
     * Column indexes are looked up once per cursor; a missing column gives -1 and the first get
     * throws, which is caught and yields the rows read so far.
     */
    private ArrayList<CityLocationModel> getAllData(Cursor cursor) {
        ArrayList<CityLocationModel> data = new ArrayList<>();
        try {
            // A null or empty cursor returns an empty list, never null.
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    int idIndex = cursor.getColumnIndex(id);
                    int cityNameIndex = cursor.getColumnIndex(CityName);
                    int cityLatIndex = cursor.getColumnIndex(CityLat);
                    int cityLongIndex = cursor.getColumnIndex(CityLong);
                    int countryIndex = cursor.getColumnIndex(CountryName);
                    int timezoneIndex = cursor.getColumnIndex(TimeZone);

                    while (!cursor.isAfterLast()) {
                        CityLocationModel item = new CityLocationModel();
                        item.setId(cursor.getInt(idIndex));
                        item.setCityName(cursor.getString(cityNameIndex));
                        item.setCityLat(cursor.getString(cityLatIndex));
                        item.setCityLong(cursor.getString(cityLongIndex));
                        item.setCountryName(cursor.getString(countryIndex));
                        item.setTimeZone(cursor.getString(timezoneIndex));
                        data.add(item);
                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Returns the city name read from the first row of the cursor.
     *
     * @param cursor a valid cursor.
     * @return the city name, or an empty string if none could be read.
     */
    private String getItemDescription(Cursor cursor) {
        // Returns "" when the cursor is null, empty, or the read fails.
        String description = "";
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int description_index = cursor.getColumnIndex(CityName);
                    cursor.moveToFirst();
                    description = cursor.getString(description_index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return description;
    }

    /**
     * Returns the id value read from the first row of the cursor.
     *
     * @param cursor a valid cursor.
     * @return the id value, or an empty string if none could be read.
     */
    private String getItemID(Cursor cursor) {
        // The id is read as a string; "" marks a null, empty or failed cursor.
        String item_id = "";
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int item_id_index = cursor.getColumnIndex(id);
                    cursor.moveToFirst();
                    item_id = cursor.getString(item_id_index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item_id;
    }


}
