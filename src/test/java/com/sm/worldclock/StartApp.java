/*
 * Runs the app end to end in Robolectric on a 360x720 dp xhdpi screen. Before any screen starts,
 * it points the ads, consent and store addresses at a local server through system properties.
 * Starting from SplashActivity, it builds each screen from the intent the previous screen started,
 * lets background work finish, then prints the screen's texts and saves PNGs. The chain ends at an
 * intent outside the app, at a screen that starts nothing, or after six screens per start.
 */
package com.sm.worldclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.worldclock.activities.SplashActivity;
import com.sm.worldclock.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start command (see README): hosts the app in Robolectric as a launcher does. It starts
 * the stand-in server, launches SplashActivity, follows each screen that a screen opens, and for
 * each prints its name and visible texts and saves a PNG under target/screens/.
 * -Dstart.times=2 starts the app a second time after the first start, as a user who has seen the
 * guide does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    /**
     * The path is relative to the working directory.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts screens across all starts, so file names keep their order, for example
     * 01-SplashActivity.png then 02-… . A dialog image reuses the number of its screen.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0, "ads.json");
        System.setProperty("worldclock.adsUrl", server.url());
        System.setProperty("worldclock.consentUrl", server.url());
        // PlayStoreChecker appends the package name to this prefix, so the store lookup also hits
        // the local server.
        System.setProperty("worldclock.storeUrl", server.url() + "store/apps/details?id=");
        screens.mkdirs();
        try {
            // Read with Integer.getInteger, which gives 1 when the property is absent or not a
            // number.
            int times = Integer.getInteger("start.times", 1);
            for (int run = 1; run <= times; run++) {
                System.out.println("== Start " + run + ": launcher opens SplashActivity");
                Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName("com.sm.worldclock", SplashActivity.class.getName());
                // The cap of six screens per start ends any loop of screens that open each other.
                for (int step = 0; next != null && step < 6; step++) {
                    // setup drives the activity through create, start, resume and visible, with
                    // the intent as its getIntent().
                    Activity activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                    settle();
                    show(activity);
                    // getNextStartedActivity takes the first intent the screen started off the
                    // queue, so only one successor is followed per screen.
                    next = shadowOf(activity).getNextStartedActivity();
                    // Implicit intents, which have no component, such as MapsActivity's geo: view,
                    // and intents for other packages end the chain.
                    if (next != null && (next.getComponent() == null
                            || !next.getComponent().getPackageName().equals("com.sm.worldclock"))) {
                        System.out.println("   opens outside the app: " + next);
                        next = null;
                    }
                }
            }
        } finally {
            // The server stops even when a screen throws.
            server.stop();
        }
    }

    /** Lets background answers (server, database) arrive and the main looper run them. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idle plus a 100 ms sleep give background threads about two seconds to
        // post their results to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A final idle runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("-- Screen: " + name);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // The latest dialog may belong to an earlier screen or be dismissed, so it is only
        // reported while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("   [dialog]\n");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.print(texts);
        // shot is incremented before use, so the first file is 01.
        File png = new File(screens, String.format("%02d-%s.png", ++shot, name));
        save(root, png);
        System.out.println("   saved " + png.getPath());
        if (dialog != null && dialog.isShowing()) {
            png = new File(screens, String.format("%02d-%s-dialog.png", shot, name));
            save(dialog.getWindow().getDecorView(), png);
            System.out.println("   saved " + png.getPath());
        }
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are folded so that each text prints as one line.
            out.append("   ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void save(View root, File png) throws IOException {
        // Falls back to 720x1440 pixels when the view was never laid out, which is 360x720 dp at
        // xhdpi's factor of 2.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1440;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
