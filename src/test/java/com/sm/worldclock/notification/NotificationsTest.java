/*
 * Runs the app's notification paths under Robolectric: a repeating daily alarm set by
 * NotificationService after MainActivity starts it, a wait on ConnectionReceiver while there is no
 * network, and Firebase messages handled by FCMIntentService. Tests switch the connection through
 * the shadow ConnectivityManager's active network and read posted notifications from the shadow
 * NotificationManager. assertNotified requires exactly one posted notification and checks its
 * title, its text and that tapping it opens SplashActivity.
 */
package com.sm.worldclock.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sm.worldclock.R;
import com.sm.worldclock.TestSupport;
import com.sm.worldclock.activities.MainActivity;
import com.sm.worldclock.application.BaseApplication;
import com.sm.worldclock.activities.SplashActivity;
import com.sm.worldclock.datalayers.storage.AppPref;
import com.sm.worldclock.notification.push.service.FCMIntentService;
import com.sm.worldclock.notification.receiver.ConnectionReceiver;
import com.sm.worldclock.notification.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** The daily scheduled notification (alarm -> receiver, or waiting for the network) and push. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // The shadow records every notification the app posts, so tests can count and inspect them
        // without a device.
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * Online installs a connected Wi-Fi NetworkInfo as the active network; offline sets it to
     * null, so any code reading the active network sees no connection.
     */
    private void setOnline(boolean online) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Home starts the service; the service's repeating alarm fires NotificationReceiver. */
    private void fireScheduledAlarm() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's setup must have asked for NotificationService; getNextStartedService
        // takes that recorded intent off the queue.
        Intent serviceIntent = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationService.class.getName(), serviceIntent.getComponent().getClassName());
        // Robolectric does not run a requested service by itself, so the service is built from the
        // captured intent and started by hand, which is what schedules the alarm.
        Robolectric.buildService(NotificationService.class, serviceIntent).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // A one-day interval shows the alarm repeats daily rather than firing once.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Sending the alarm's PendingIntent only queues the broadcast; idling the main looper lets
        // the receiver run before the test inspects notifications.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertNotified(String title, String text) {
        List<Notification> posted = notifications.getAllNotifications();
        // Exactly one notification is required, so a duplicate post also fails here.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent's saved intent is the one the notification launches, here always
        // SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scheduledAlarmNotifiesWhenOnline() throws Exception {
        fireScheduledAlarm();
        assertNotified(app.getString(R.string.app_name), app.getString(R.string.notification_description));
    }

    @Test
    public void offlineAlarmWaitsForTheNetworkThenNotifiesOnce() throws Exception {
        // The network must be down before the alarm fires, because the receiver decides between
        // notifying and waiting at that moment.
        setOnline(false);
        fireScheduledAlarm();
        assertEquals(0, notifications.size());
        // With no network nothing is posted and a ConnectionReceiver is registered instead to wait
        // for it.
        assertTrue(hasConnectionReceiver());

        setOnline(true);
        // The connectivity broadcast is delivered only after idling the looper; by then the
        // network is up, so the waiting receiver posts the notification.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotified(app.getString(R.string.app_name), app.getString(R.string.notification_description));
        // The receiver is unregistered once it has notified, so a later connectivity change cannot
        // post the notification a second time.
        assertFalse(hasConnectionReceiver());
    }

    private boolean hasConnectionReceiver() {
        // Only dynamically registered receivers are listed here, which is how ConnectionReceiver
        // is expected to be added.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof ConnectionReceiver)
                return true;
        }
        return false;
    }

    /**
     * Builds a RemoteMessage from a raw bundle; with withNotification true it carries a
     * notification part, otherwise only the "id" and "description" data entries.
     */
    private static RemoteMessage push(boolean withNotification) {
        Bundle bundle = new Bundle();
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", "New clocks");
        }
        bundle.putString("id", "7");
        bundle.putString("description", "Ten new widget designs");
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushIsNotifiedUntilAdsAreRemoved() {
        BaseApplication.enabled = true; // no screen in front: the notification opens the splash
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        service.onMessageReceived(push(true));
        // The notification body becomes the title and the "description" data entry becomes the
        // text.
        assertNotified("New clocks", "Ten new widget designs");

        // Clearing posted notifications first means the count below sees only what the second
        // message produces.
        app.getSystemService(NotificationManager.class).cancelAll();
        // With the remove-ads flag set, the same push posts nothing.
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        service.onMessageReceived(push(true));
        assertEquals(0, notifications.size());
    }

    @Test
    public void dataOnlyPushShowsNothing() {
        // A message without the notification part posts nothing, even though it carries a
        // description.
        Robolectric.buildService(FCMIntentService.class).create().get().onMessageReceived(push(false));
        assertEquals(0, notifications.size());
    }

    @Test
    public void newMessagingTokenIsLogged() {
        // Firebase finds the app's messaging service by its action and hands it the new token.
        ResolveInfo found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).get(0);
        // The manifest must declare FCMIntentService for the messaging-event action, or Firebase
        // would not find it.
        assertEquals(FCMIntentService.class.getName(), found.serviceInfo.name);
        // handleIntent with the new-token action passes the "token" extra to the service, which
        // logs it under the tag "FCM Token".
        Robolectric.buildService(FCMIntentService.class).create().get().handleIntent(
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-42"));
        assertEquals("token-42", ShadowLog.getLogsForTag("FCM Token").get(0).msg);
    }
}
