package com.sm.worldclock.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's store listing (address: system property worldclock.storeUrl, default the Play
 * Store's, followed by the package name) off the main thread and reports on the main thread the
 * listed version, its date and whether that version is newer than the installed one. A listing
 * that can't be read reports nulls and false.
 */
public class PlayStoreChecker {

    public interface OnVersionCheckedListener {
        void onVersionChecked(PackageInfo packageInfo, String playStoreVersion, String playStoreDate, boolean isPublish);
    }

    private final Context context;

    public PlayStoreChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void checkVersion(PackageInfo packageInfo, OnVersionCheckedListener listener) {
        String url = System.getProperty("worldclock.storeUrl", "https://play.google.com/store/apps/details?id=")
                + context.getPackageName();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String version = null, date = null;
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                String page = out.toString("UTF-8");
                version = find(page, "softwareVersion");
                date = find(page, "datePublished");
            } catch (Exception ignored) {
            }
            String installed = packageInfo == null ? null : packageInfo.versionName;
            boolean isNewer = version != null && compare(version, installed) > 0;
            String playStoreVersion = version, playStoreDate = date;
            handler.post(() -> listener.onVersionChecked(packageInfo, playStoreVersion, playStoreDate, isNewer));
        }).start();
    }

    private static String find(String page, String itemprop) {
        Matcher m = Pattern.compile("itemprop=\"" + itemprop + "\"[^>]*>\\s*([^<]*?)\\s*<").matcher(page);
        return m.find() ? m.group(1) : null;
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"); a missing part counts 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
