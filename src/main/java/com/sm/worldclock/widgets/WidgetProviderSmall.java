/*
 * Renders every record in WorldClockDao the same way the big provider does. Each widget gets the
 * layout for its design number, a location label that opens WidgetConfigActivity, and TextClocks
 * set to a "GMT±h:mm" id from the zone offset plus the record's minutes. onDeleted removes records
 * for widgets the host drops. The restore, enable and disable callbacks only log.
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

public class WidgetProviderSmall extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.logInfo("add small","onUpdate");
        // All stored records are rebuilt, whichever ids the host asked for.
        List<WorldClockModel> clockModelList = WorldClockDao.getInstance(context).getAll();
        for (int i = 0; i < clockModelList.size(); i++) {
            WorldClockModel worldClockModel = clockModelList.get(i);
            int layout = 0;
            // Any design outside 1 to 11 leaves layout at 0.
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
            // NEW_TASK lets this non-activity context start the screen, and CLEAR_TASK replaces
            // that activity's existing task; the extra named widgetId holds the full model.
            Intent intent = new Intent(context.getApplicationContext(), WidgetConfigActivity.class);
            intent.putExtra("widgetId", worldClockModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A distinct request code per widget id keeps each tap target separate;
            // FLAG_UPDATE_CURRENT refreshes the extras on each pass.
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), worldClockModel.getWidgetId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.locationName, pendingIntent);
            String timeZone = worldClockModel.getTimezone();
            Calendar cal = Calendar.getInstance();
            // An unparseable zone id becomes GMT, so the base offset is then zero.
            TimeZone tz = TimeZone.getTimeZone(timeZone);
            cal.setTimeZone(tz);
            // The zone's offset now: raw offset plus daylight saving.
            long[] currentDeviceTime = DateUtils.millisToHoursMinutes(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));

            // A non-numeric offset string throws here and ends the loop for the remaining records.
            long[] worldTimeandOffset = DateUtils.millisToHoursMinutes(Long.parseLong(worldClockModel.getOffSetMinutes()) * 60 * 1000);

            // If the sum comes back as {5, 30}, totalMinutes is 330 and the id is "GMT+5:30"; as
            // {0, -45} it is -45, giving "GMT-0:45".
            long addedTime[] = DateUtils.addDurations(currentDeviceTime, worldTimeandOffset);
            // Build a "GMT+h:mm" time zone id for the TextClocks
            DecimalFormat df = new DecimalFormat("00");
            long totalMinutes = addedTime[0] * 60 + addedTime[1];
            // The remainder is taken on the absolute value, so the minutes part never carries a
            // minus sign and is always two digits.
            String oOffset = df.format(Math.abs(totalMinutes) % 60);
            String finalOutput = "GMT";
            if (totalMinutes < 0) {
                finalOutput += '-';
            } else {
                finalOutput += '+';
            }
            finalOutput += (Math.abs(totalMinutes) / 60 + ":" + oOffset);

            Logger.logInfo("Time final output", finalOutput);
            // RemoteViews calls setTimeZone on each of the four views, so they all show time at
            // this fixed offset until the next update.
            remoteViews.setString(R.id.tcHour, "setTimeZone", finalOutput);
            remoteViews.setString(R.id.tcMinute, "setTimeZone", finalOutput);
            remoteViews.setString(R.id.tcAmPm, "setTimeZone", finalOutput);
            remoteViews.setString(R.id.tcDate, "setTimeZone", finalOutput);
            // The record's own widget id decides which widget receives these views.
            widgetManager.updateAppWidget(worldClockModel.getWidgetId(), remoteViews);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        // Only logs; stored records keep their old ids, because nothing here maps oldWidgetIds to
        // newWidgetIds.
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logger.logInfo("add small","onRestored");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Drops each deleted widget's record so onUpdate stops rebuilding it.
        for (int appWidgetId : appWidgetIds) {
            WorldClockDao.getInstance(context).delete(appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logInfo("add small","onReceive");
        // The superclass dispatches the broadcast to onUpdate, onDeleted and the other callbacks,
        // so it must still be called after logging.
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        // Only logs that the first widget of this provider was added.
        Logger.logInfo("add small","onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        // Only logs that the last widget of this provider was removed; stored records are left as
        // they are.
        Logger.logInfo("add small","onDisabled");
    }

}
