/*
 * Collects the table and column names used by the SQL that creates the worldclocks table and by
 * WorldClockCursor when it reads rows, so renaming a constant changes both sides at once.
 * WorldClockTable also names a second, separate database file and its CityList table.
 * LocationDbCols lists that table's columns, which getCityLocationInfo reads.
 */
package com.sm.worldclock.datalayers.storage;

public class WorldClockSchema {

    public static final class WorldClockTable {
        public static final String NAME = "worldclocks";

        public static final class Cols {
            public static final String WIDGET_ID = "widgetId";
            public static final String TIME_ZONE = "timeZone";
            public static final String LOCATION_NAME = "locationName";
            public static final String EDITABLE_LOCATION_NAME = "editableLocationName";
            public static final String IS_BIG_DESIGN = "isBigDesign";
            public static final String DESIGN = "design";
            public static final String WIDGET_PROPERTY = "widgetProperty";
            public static final String OFFSET_MINUTES = "offSetMinutes";

        }

        /**
         * A fixed absolute directory for this package's databases, so any path built from it only
         * works for the default app data location.
         */
        public static final String DATABASE_PATH = "/data/data/com.sm.worldclock/databases/";
        public static final String LOCATIONDBNAME = "allCityAndLocationData.db";
        public static final String USER_TABLE = "CityList"; // Table name

        public static final class LocationDbCols {

            public static final String ID = "Id";
            public static final String CITY_NAME = "CITY_NAME";
            public static final String CITY_LAT = "CITY_LAT";
            public static final String CITY_LONG = "CITY_LONG";
            public static final String COUNTRY_NAME = "COUNTRY_NAME";
            public static final String CITY_TIME_ZONE = "CITY_TIME_ZONE";
        }

    }

}
