/*
 * Waits for connectivity on NotificationReceiver's behalf and shows the app's notification on the
 * first broadcast that finds the network up. It then unregisters itself, so it delivers at most
 * once per registration.
 */
package com.sm.worldclock.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sm.worldclock.R;
import com.sm.worldclock.application.BaseApplication;
import com.sm.worldclock.utils.AppUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    String channelId = null;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        boolean isConnected = ((BaseApplication) context.getApplicationContext()).isNetworkConnected();
        if (isConnected) {
            channelId = context.getPackageName().concat("ANDROID");
            Intent intentSplash = AppUtils.createSplashIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String message = context.getResources().getString(R.string.notification_description);
            AppUtils.showNotification(context, channelId, ((BaseApplication) context.getApplicationContext()).generateId(), title, message, intentSplash);
            // Unregistered from the application context because NotificationReceiver registers it
            // there; broadcasts received while offline leave it registered.
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
