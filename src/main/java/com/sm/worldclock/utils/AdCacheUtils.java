package com.sm.worldclock.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Keeps the last ad server response (as JSON) and fills an ad's views.
 */
public class AdCacheUtils {
    private static final String PREF_NAME = "ad_cache";
    private static final String KEY_RESPONSE = "adResponse";

    public static void cacheAds(Context context, String json) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_RESPONSE, json).apply();
    }

    public static void clearCachedAds(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getAdResponseJson(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_RESPONSE, null);
    }

    /**
     * Shows the name at once; the logo is read from its address on a background thread and set
     * on the main thread. A logo that can't be read leaves the image as it is.
     */
    public static void loadAd(ImageView imageView, String logoUrl, String name, TextView textView, Activity activity) {
        textView.setText(name);
        if (TextUtils.isEmpty(logoUrl))
            return;
        new Thread(() -> {
            try (InputStream in = new URL(logoUrl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null)
                    activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception ignored) {
            }
        }).start();
    }
}
