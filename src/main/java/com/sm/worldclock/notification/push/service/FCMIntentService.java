/*
 * Turns incoming Firebase messages into local notifications. onMessageReceived reads the data
 * payload, stores the channel and a notification id in fields, then calls sendOtherNotification,
 * which reads those fields. That method needs a notification part in the message. It opens
 * SplashActivity when BaseApplication.enabled allows it and shows nothing once the remove-ads flag
 * is set.
 */
package com.sm.worldclock.notification.push.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sm.worldclock.activities.SplashActivity;
import com.sm.worldclock.application.BaseApplication;
import com.sm.worldclock.datalayers.storage.AppPref;
import com.sm.worldclock.utils.AppUtils;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public int NOTIFICATION_ID = 0;
    public long id;
    String action = "";
    String channelId = null;

    /**
     * Firebase hands each new messaging token here; it is logged as onTokenRefresh does.
     */
    @Override
    public void onNewToken(String token) {
        Log.e("FCM Token", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        channelId = getPackageName().concat("PUSH");

        Map<String, String> data = remoteMessage.getData();
        action = data.get("action");

        try {
            // Long.parseLong also throws NumberFormatException for a missing key (null), so a bad
            // or absent id keeps whatever value the field held before.
            id = Long.parseLong(data.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            // Seconds since the epoch reduced modulo Integer.MAX_VALUE so the value fits an int:
            // 3,000,000,000 s gives 852,516,353. Two messages in the same second get the same id.
            NOTIFICATION_ID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random random = new Random();
            // Fallback id lies in 10..9008.
            NOTIFICATION_ID = 10 + random.nextInt(8999);
        }

        sendOtherNotification(data, remoteMessage);

    }

    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage) {

        // Data-only messages end here with no notification.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        // The title shown is the notification body; the text comes from the "description" data
        // entry.
        String title = remoteMessage.getNotification().getBody();
        String message = data.get("description");
        boolean enable = true;
        try {
            // The catch also covers BaseApplication failing to load, in which case enable stays
            // true.
            enable = BaseApplication.enabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }

        Intent intent;
        if (enable) {
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        } else {
            intent = null;
        }

        // An empty intent is passed when launching the splash screen is not allowed.
        Intent notificationIntent = new Intent();
        if (intent != null) {
            notificationIntent = intent;
        }

        boolean isRemoveAdsPurchased = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);

        // The flag defaults to false, so notifications show until the flag is stored as true.
        if (!isRemoveAdsPurchased) {
            AppUtils.showNotification(this, channelId, NOTIFICATION_ID, title, message, notificationIntent);
        }
    }
}
