/*
 * Shows the app's notification straight away when the network is up. When it is down, registers a
 * ConnectionReceiver for connectivity and Wi-Fi state broadcasts, which shows the same
 * notification once a connection returns. The connectionReceiver field tracks that pending
 * listener so later broadcasts to this instance can drop it.
 */
package com.sm.worldclock.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.sm.worldclock.R;
import com.sm.worldclock.application.BaseApplication;
import com.sm.worldclock.utils.AppUtils;

public class NotificationReceiver extends BroadcastReceiver {

    String channelId = null;
    public ConnectionReceiver connectionReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = ((BaseApplication) context.getApplicationContext()).isNetworkConnected();
        if (isConnected) {
            channelId = context.getPackageName().concat("ANDROID");
            Intent intentSplash = AppUtils.createSplashIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String message = context.getResources().getString(R.string.notification_description);
            AppUtils.showNotification(context, channelId, ((BaseApplication) context.getApplicationContext()).generateId(), title, message, intentSplash);
            // A listener left over from an offline broadcast is no longer needed once the
            // notification has been shown here.
            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }
        } else {
            // The null check stops this instance from registering a second listener while one is
            // still waiting.
            if (connectionReceiver == null) {
                // Wait for connectivity before showing the notification
                connectionReceiver = new ConnectionReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                // Registered on the application context so the listener can keep receiving after
                // this onReceive call returns.
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);
            }
        }
    }
}
