/*
 * Sets up the application process: on start it stores itself in a static field, installs multidex
 * support and caches the screen size. It also offers helpers that check connectivity and derive an
 * integer id from the clock.
 */
package com.sm.worldclock.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.sm.worldclock.utils.AppUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication {
    public static BaseApplication instance;
    public static boolean enabled = true;

    /*============================================================================*
     *                      Override Method
     *============================================================================*/
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        AppUtils.cacheScreenSize(this);
    }
    /*============================================================================*
     *                      Inner Method
     *============================================================================*/
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, and a missing service or active
        // network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public int generateId() {
        int id;
        try {
            // Seconds since the epoch, kept below Integer.MAX_VALUE: a clock of 5,000 ms gives id
            // 5, and calls within the same second get the same id.
            id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback id falls between 10 and 9008, since nextInt(8999) yields 0 to 8998.
            id = new Random().nextInt(8999) + 10;
        }
        return id;
    }
}
