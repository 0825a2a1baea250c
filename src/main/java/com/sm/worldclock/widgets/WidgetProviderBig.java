/*
 * Rebuilds every stored world-clock widget on each update. It reads all records from WorldClockDao
 * and picks a layout from each record's design number. It sets a location label that opens
 * WidgetConfigActivity, and points the TextClocks at a fixed "GMT±h:mm" id built from the zone's
 * current offset plus the record's own minutes. onDeleted prunes the same DAO records, so removed
 * widgets are not rebuilt later.
 */
package com.sm.worldclock.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.sm.worldclock.R;
import com.sm.worldclock.activities.WidgetConfigActivity;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.utils.log.Logger;
import com.sm.worldclock.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class WidgetProviderBig extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The list is not filtered by the appWidgetIds passed in, so one update call refreshes
        // every stored record.
        List<WorldClockModel> clockModelList = WorldClockDao.getInstance(context).getAll();
        for (int i = 0; i < clockModelList.size(); i++) {
            WorldClockModel worldClockModel = clockModelList.get(i);
            int layout = 0;
            // Designs 1 to 11 each map to one layout; any other value leaves layout at 0 when the
            // RemoteViews is built.
            switch (worldClockModel.getDesign()) {
                case 1:
                    layout = R.layout.widget_one;
                    break;
                case 2:
                    layout = R.layout.widget_two;
                    break;
                case 3:
                    layout = R.layout.widget_three;
                    break;
                case 4:
                    layout = R.layout.widget_fore;
                    break;
                case 5:
                    layout = R.layout.widget_five;
                    break;
                case 6:
                    layout = R.layout.widget_six;
                    break;
                case 7:
                    layout = R.layout.widget_seven;
                    break;
                case 8:
                    layout = R.layout.widget_eight;
                    break;
                case 9:
                    layout = R.layout.widget_nine;
                    break;
                case 10:
                    layout = R.layout.widget_ten;
                    break;
                case 11:
                    layout = R.layout.widget_couple_with_heart;
                    break;
            }
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
            remoteViews.setTextViewText(R.id.locationName, worldClockModel.getEditableLocationName());
            // The extra named widgetId carries the whole model object; NEW_TASK is needed to start
            // an activity from a non-activity context, and with CLEAR_TASK it replaces the
            // activity's existing task.
            Intent intent = new Intent(context.getApplicationContext(), WidgetConfigActivity.class);
            intent.putExtra("widgetId", worldClockModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The widget id as request code keeps a separate PendingIntent per widget, and
            // FLAG_UPDATE_CURRENT swaps in this pass's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), worldClockModel.getWidgetId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.locationName, pendingIntent);
            String timeZone = worldClockModel.getTimezone();
            Calendar cal = Calendar.getInstance();
            // TimeZone.getTimeZone returns GMT for an id it cannot parse, so a bad stored zone
            // falls back to a zero base offset.
            TimeZone tz = TimeZone.getTimeZone(timeZone);
            cal.setTimeZone(tz);
            // The zone's offset now: raw offset plus daylight saving.
            long[] currentDeviceTime = DateUtils.millisToHoursMinutes(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
            Logger.logInfo("Time GMT Hour ", String.valueOf(currentDeviceTime[0]));
            Logger.logInfo("Time GMT minutes ", String.valueOf(currentDeviceTime[1]));

            // Stored minutes are scaled to milliseconds; a string Long.parseLong cannot read
            // throws out of onUpdate, skipping every record after this one.
            long[] worldTimeandOffset = DateUtils.millisToHoursMinutes(Long.parseLong(worldClockModel.getOffSetMinutes()) * 60 * 1000);
            Logger.logInfo("Time OffSet hour ", String.valueOf(worldTimeandOffset[0]));
            Logger.logInfo("Time OffSet minute ", String.valueOf(worldTimeandOffset[1]));

            // The sum is read back with index 0 as hours and index 1 as minutes.
            long addedTime[] = DateUtils.addDurations(currentDeviceTime, worldTimeandOffset);
            Logger.logInfo("Time added hour ", String.valueOf(addedTime[0]));
            Logger.logInfo("Time added minute ", String.valueOf(addedTime[1]));
            // Build a "GMT+h:mm" time zone id for the TextClocks
            DecimalFormat df = new DecimalFormat("00");
            // Hours and minutes are read from the total in minutes, so a zone behind GMT keeps its
            // sign on both parts; minutes are zero-padded, so 5 becomes "05".
            long totalMinutes = addedTime[0] * 60 + addedTime[1];
            String oOffset = df.format(Math.abs(totalMinutes) % 60);
            String finalOutput = "GMT";
            if (totalMinutes < 0) {
                finalOutput += '-';
            } else {
                finalOutput += '+';
            }
            // Example: -210 minutes in all gives "GMT-3:30".
            finalOutput += (Math.abs(totalMinutes) / 60 + ":" + oOffset);

            Logger.logInfo("Time final output", finalOutput);
            // Each call runs setTimeZone on one view; because the id is a fixed offset, a later
            // daylight-saving change appears only after the next update rebuilds it.
            remoteViews.setString(R.id.tcHour, "setTimeZone", finalOutput);
            remoteViews.setString(R.id.tcMinute, "setTimeZone", finalOutput);
            remoteViews.setString(R.id.tcAmPm, "setTimeZone", finalOutput);
            remoteViews.setString(R.id.tcDate, "setTimeZone", finalOutput);
            // The target id comes from the stored record, not from appWidgetIds.
            widgetManager.updateAppWidget(worldClockModel.getWidgetId(), remoteViews);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Deleting each record keeps later onUpdate passes from rebuilding a widget the host no
        // longer shows.
        for (int appWidgetId : appWidgetIds) {
            WorldClockDao.getInstance(context).delete(appWidgetId);
        }
    }
}
