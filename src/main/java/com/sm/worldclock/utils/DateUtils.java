/*
 * Converts between epoch milliseconds, date strings and hour/minute pairs, and formats the current
 * day and date for a given time zone. Each call creates its own SimpleDateFormat, so no formatter
 * is shared between threads.
 */
package com.sm.worldclock.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {


    /**
     * Parses day, full month name and year in the default locale and returns midnight in the
     * default zone as epoch milliseconds, or 0 if parsing fails.
     */
    public static long parseDate(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            Date mDate = sdf.parse(date);
            return mDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDate(long date){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            return sdf.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    public static String formatDateShort(String date) {

        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(date));
    }

    public static String getTimeZoneId(){
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        TimeZone tz = cal.getTimeZone();
        return tz.getID();
    }

    /**
     * Splits a duration into whole hours and the remaining minutes, truncating toward zero:
     * 5,400,000 ms gives 1 hour and 90 − 60 = 30 minutes, and -5,400,000 ms gives -1 and -30.
     */
    public static long[] millisToHoursMinutes(final long millis){

        return new long[] {TimeUnit.MILLISECONDS.toHours(millis),
        TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))};
    }

    /**
     * Adds two hour/minute pairs and applies one borrow or carry. For example, {1,10}+{0,-30}
     * gives {1,-20}, then {0,40}, and {1,50}+{0,20} gives {1,70}, then {2,10}. Minutes end in
     * 0..59 only when their sum lies in -60..119.
     */
    public static long[] addDurations(long[] x, long[] y) {

        long hours = x[0] + y[0];
        long minutes = x[1] + y[1];

        if (minutes < 0) {
            minutes += 60;
            hours-=1;
        }
        if (minutes >= 60) {
            minutes -= 60;
            hours+=1;
        }

        return new long[]{hours, minutes};
    }


    public static String getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        return new SimpleDateFormat("dd MMM hh:mm aa").format(c.getTime());
    }

    public static String getCurrentDayName() {

        return new SimpleDateFormat("EEE").format(new Date());
    }

    public static String getDayNameInZone(String zoneId) {

        SimpleDateFormat sdf = new SimpleDateFormat("EEE");
        Date d = new Date();
        sdf.setTimeZone(TimeZone.getTimeZone(zoneId));
        return sdf.format(d);
    }

    /**
     * The three-letter year pattern prints the full year, and an unknown zone id falls back to
     * GMT.
     */
    public static String getDateInZone(String zoneId) {

        Date d = new Date();
        DateFormat df = new SimpleDateFormat("dd MMM yyy");
        df.setTimeZone(TimeZone.getTimeZone(zoneId));
        return df.format(d);
    }
}
