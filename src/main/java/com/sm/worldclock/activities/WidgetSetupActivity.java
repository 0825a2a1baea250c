/*
 * Shared base for activities that create a new home-screen widget. createWidget builds a
 * WorldClockModel from AppUtils' country name and DateUtils' zone id and stores it in
 * WorldClockDao. It then draws the first RemoteViews with a tap target that opens
 * WidgetConfigActivity and starts that config screen. Finally it pushes the views to
 * AppWidgetManager, returns RESULT_OK with the widget id, and finishes.
 */
package com.sm.worldclock.activities;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.sm.worldclock.R;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.utils.AppUtils;
import com.sm.worldclock.utils.DateUtils;

public abstract class WidgetSetupActivity extends BaseBillingActivity {

    /**
     * Returns 0 when extras is null or lacks the app-widget id.
     */
    public int getAppWidgetId(Bundle extras) {
        if (extras != null) {
            return extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }
        return 0;
    }
    public void createWidget(int design, int widgetId) {
        String countryName = AppUtils.getCountryName(this);
        String zoneId = DateUtils.getTimeZoneId();
        WorldClockModel model = new WorldClockModel();
        model.setWidgetId(widgetId);
        model.setTimezone(zoneId);
        model.setLocationName(countryName.toUpperCase());
        model.setEditableLocationName(countryName.toUpperCase());
        model.setDesign(design);
        model.setWidgetProperty("");
        model.setOffSetMinutes("0");
        model.setDesignChange(false);
        model.setAnalog(false);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        RemoteViews views = null;
        // Design 11 gets its own layout and isBigDesign 0, which hides the design card in
        // WidgetConfigActivity. Every other design uses widget_one with isBigDesign 1.
        if (design == 11) {
            model.setIsBigDesign(0);
            views = new RemoteViews(this.getPackageName(), R.layout.widget_couple_with_heart);
        } else {
            views = new RemoteViews(this.getPackageName(), R.layout.widget_one);
            model.setIsBigDesign(1);
        }
        // The model is inserted before the config intents are built, so the config screen can load
        // it by widget id.
        WorldClockDao.getInstance(this).insert(model);
        views.setTextViewText(R.id.locationName,countryName);
        Intent configIntent = new Intent(this, WidgetConfigActivity.class);
        // This extra carries the whole model under the key widgetId, and readIntentData accepts
        // both this form and a plain id.
        configIntent.putExtra("widgetId", model);
        configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using widgetId as the request code keeps each widget's pending intent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite another widget's extras.
        PendingIntent configPendingIntent = PendingIntent.getActivity(this, widgetId, configIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.locationName, configPendingIntent);
        // Each text clock is given the same zone id through its setTimeZone method.
        views.setString(R.id.tcHour, "setTimeZone", zoneId);
        views.setString(R.id.tcMinute, "setTimeZone", zoneId);
        views.setString(R.id.tcAmPm, "setTimeZone", zoneId);
        views.setString(R.id.tcDate, "setTimeZone", zoneId);
        if (!model.isAnalog()) {
            views.setViewVisibility(R.id.llDigital, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.llDigital, View.GONE);
        }
        // The config screen is started before the views are pushed and the result is set.
        openConfig(this,widgetId);
        appWidgetManager.updateAppWidget(widgetId, views);
        Intent resultValue = new Intent();
        // RESULT_OK with the widget id tells the host that configuration succeeded.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }
    private void openConfig(Context context, int widgetId) {
        Intent intent = new Intent(context, WidgetConfigActivity.class);
        // Here the extra is an int, boxed as an Integer, which the catch branch of readIntentData
        // reads.
        intent.putExtra("widgetId", widgetId);
        // CLEAR_TASK only takes effect together with NEW_TASK, so the config screen starts as the
        // only activity in a fresh task.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        context.startActivity(intent);
    }
    @Override
    protected Integer getLayoutResourceId() {
        return null;
    }

    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
