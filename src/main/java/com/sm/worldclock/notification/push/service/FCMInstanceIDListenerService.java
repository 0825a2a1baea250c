/*
 * Logs the instance ID token each time Firebase reports a refresh, catching any exception from the
 * token lookup so the callback never throws.
 */
package com.sm.worldclock.notification.push.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("FCM Token", refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
