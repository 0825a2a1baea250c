/*
 * Each time the service is started, it sets a repeating wake-up alarm that broadcasts to
 * NotificationReceiver once a day, first firing one day after the start. It returns START_STICKY,
 * so the system may restart the service after killing it.
 */
package com.sm.worldclock.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sm.worldclock.notification.receiver.NotificationReceiver;

/**
 * Schedules NotificationReceiver once a day through a repeating alarm; MainActivity starts it
 * when it is not already running.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same explicit intent yield an equal PendingIntent on every start,
        // so setRepeating replaces the earlier alarm instead of adding another. FLAG_IMMUTABLE
        // states the mutability that newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // For example, a start at 09:00 gives a first broadcast near 09:00 the next day. Repeating
        // alarms are inexact on modern Android, so the time may drift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, and the service is only started.
        return null;
    }
}
