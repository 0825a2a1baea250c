/*
 * Static helpers used across the app for device and platform tasks: checking network connectivity,
 * caching the screen size into AdConfig's static fields, hiding the soft keyboard, resolving a
 * country name from the SIM, the network or the locale, launching store, share, settings and
 * splash intents, posting a notification on its own channel, drawing page-indicator dots and
 * checking the recorded installer. The methods keep no state of their own, and each takes the
 * Context or Activity it works with. Only cacheScreenSize writes shared state, so the AdConfig
 * size fields hold values only after it has run.
 */
package com.sm.worldclock.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sm.worldclock.R;
import com.sm.worldclock.activities.SplashActivity;
import com.sm.worldclock.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class AppUtils {

    /**
     * Returns true when a network is up. It first asks the application context for the
     * connectivity service and falls back to the given context only if that lookup throws; any
     * later exception also yields false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        NetworkInfo[] info = null;
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) mContext
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
                connectivityManager = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        try {
            if (connectivityManager != null) {
                // From Lollipop on, only the active network is checked, and a network that is
                // still connecting counts as available; older releases scan every network and
                // accept only the CONNECTED state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
                    return nInfo != null && nInfo.isConnectedOrConnecting();
                }
                info = connectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo aInfo : info) {
                        if (aInfo.getState() == NetworkInfo.State.CONNECTED) {
                            Logger.logDebug("Utils", "isConnectingToInternet: NETWORKNAME=" + aInfo.getTypeName());
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the default display's size in pixels into AdConfig.screenWidth and
     * AdConfig.screenHeight; if no window service is returned, both keep their earlier values.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void cacheScreenSize(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        AdConfig.screenWidth = point.x;
        AdConfig.screenHeight = point.y;
    }

    /**
     * Hide on screen keyboard.
     *
     * @param fragmentActivity the fragment activity.
     * @param view             the view.
     */
    public static void hideKeyboard(@Nullable FragmentActivity fragmentActivity,
                             @Nullable View view) {

        // A null activity or a null view makes this a no-op, and an exception thrown while hiding
        // is caught and handed to the logger instead of reaching the caller.
        if (fragmentActivity == null || view == null) {
            return;
        }
        try {
            InputMethodManager inputManager = (InputMethodManager) fragmentActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) {
                return;
            }
            // With flags 0 the keyboard is hidden even when the user opened it explicitly; the
            // token comes from the given view, so that view should be attached to the window.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.logDebug("KeyBoardUtil", e.toString());
        }
    }

    /**
     * Returns the country name from the SIM's ISO code, else from the network's ISO code unless
     * the phone is CDMA, else null. A code is used only if it has exactly two letters, and any
     * exception also yields null.
     */
    private static String detectCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
                return null;
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                // The code is lowercased with Locale.US so the step doesn't depend on the device
                // language, then turned into a display name in the default locale; for example,
                // "us" becomes "United States" when the default language is English.
                return new Locale("", simCountry.toLowerCase(Locale.US)).getDisplayCountry();
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return new Locale("", networkCountry.toLowerCase(Locale.US)).getDisplayCountry();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers the telephony-derived name and falls back to the country of the configuration's
     * locale, which is an empty string when that locale carries no country.
     */
    public static String getCountryName(Context context) {
        String manual = detectCountry(context);
        return manual == null ? context.getResources().getConfiguration().locale.getDisplayCountry() : manual;
    }

    /**
     * Opens the app's store listing through a market URI; if no activity handles that URI, the
     * same listing is opened as a web URL instead.
     */
    public static void openAppStorePage(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets a non-Activity context start this, NO_HISTORY keeps the store out of the
        // back stack, and from Lollipop on NEW_DOCUMENT shows it as its own entry in recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens a system chooser titled "Share" with plain text made of the given name, a blank line
     * and the app's store web URL.
     */
    public static void shareApp(Context context, String app_name) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, app_name + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Opens app settings screen to update permissions
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // A positive request code starts the settings screen for a result, so the return reaches
        // the activity's onActivityResult; zero or a negative code starts it plainly.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Builds an intent that restarts at the splash screen. NEW_TASK with CLEAR_TASK removes the
     * existing task's activities so the splash becomes the root, and the AdConfig.extraFromSplash
     * extra is set to true for the receiver to read.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AdConfig.extraFromSplash, true);
        return intent;
    }

    /**
     * Posts a notification under notificationId, replacing any already shown under the same id;
     * tapping it opens resultIntent.
     */
    public static void showNotification(Context context, String CHANNEL_ID, int notificationId,String title, String text, Intent resultIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once, and FLAG_IMMUTABLE stops others
        // from filling in the intent; recent Android releases require one of the mutability flags.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        // Channels exist from API 26 on; creating a channel whose id already exists does not reset
        // its importance or any settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.scheduled_notification),
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription(context.getString(R.string.scheduled_notification));
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }

        // On releases before API 26, NotificationCompat ignores the channel id.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setContentTitle(title).setContentText(text);
        // BigTextStyle shows the full text when the notification is expanded, while the collapsed
        // form shows the content text on one line.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(defaultSoundUri);
        // DEFAULT_ALL asks for the default sound, vibration and lights; from API 26 on, the
        // channel's settings take over.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setColor(color);
        mBuilder.setContentIntent(resultPendingIntent);

        notificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Rebuilds the dot row. It clears the layout, adds count bullet TextViews in the inactive
     * colour, then gives the dot at position the active colour.
     */
    public static void createPageIndicator(Context context, int position , int count, LinearLayout layoutDots) {
        TextView[] mDots = new TextView[count];
        int[] colorsActive = context.getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = context.getResources().getIntArray(R.array.array_dot_inactive);
        layoutDots.removeAllViews();

        for (int i = 0; i < mDots.length; i++) {
            mDots[i] = new TextView(context);
            mDots[i].setText(Html.fromHtml("&#8226;"));
            mDots[i].setTextSize(35);
            // Both colour arrays are indexed by the current position, not by the dot index, so
            // every dot shares one inactive colour and each array needs at least position + 1
            // entries; for example, position 2 paints all dots with inactive[2] and the third dot
            // with active[2].
            mDots[i].setTextColor(colorsInactive[position]);
            layoutDots.addView(mDots[i]);

        }
        // With count 0 the layout is left empty; otherwise position must be below count.
        if (mDots.length > 0)
            mDots[position].setTextColor(colorsActive[position]);
    }

    /**
     * True only if the recorded installer package is one of the two listed names; a null
     * installer, meaning none was recorded, gives false.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        ArrayList<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        return installer != null && validInstallers.contains(installer);
    }
}
