package com.sm.worldclock.tmph5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sm.worldclock.R;
import com.sm.worldclock.TestSupport;
import com.sm.worldclock.activities.*;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.widgets.WidgetProviderBig;
import com.sm.worldclock.widgets.WidgetProviderSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShotsH5Test {
    static void save(View v, String name, int w, int h) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/h5shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        new java.io.File("/tmp/h5shots").mkdirs();
        TestSupport.reset();
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        int big = shadowOf(awm).createWidget(WidgetProviderBig.class, R.layout.widget_one);
        Activity s = Robolectric.buildActivity(BigWidgetSetupActivity.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, big)).create().get();
        int small = shadowOf(awm).createWidget(WidgetProviderSmall.class, R.layout.widget_couple_with_heart);
        Robolectric.buildActivity(SmallWidgetSetupActivity.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, small)).create().get();
        save(shadowOf(awm).getViewFor(big), "widget_big", 500, 220);
        save(shadowOf(awm).getViewFor(small), "widget_small", 220, 220);
        WidgetConfigActivity c = Robolectric.buildActivity(WidgetConfigActivity.class, new Intent().putExtra("widgetId", big)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = c.getWindow().getDecorView();
        save(root, "config", 720, 1440);
        c.findViewById(R.id.cvAddOffSetTime).performClick(); shadowOf(Looper.getMainLooper()).idle();
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "offset", 640, 800);
        c.findViewById(R.id.cvChangeStyle).performClick(); shadowOf(Looper.getMainLooper()).idle();
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "style", 640, 800);
        c.findViewById(R.id.cvEditLabel).performClick(); shadowOf(Looper.getMainLooper()).idle();
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "label", 640, 500);
        Activity d = Robolectric.buildActivity(ChangeWidgetDesignActivity.class, new Intent().putExtra("passDataIntent", WorldClockDao.getInstance(app).getByWidgetId(big))).setup().get();
        save(d.getWindow().getDecorView(), "designs", 720, 1440);
        Activity l = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(l.getWindow().getDecorView(), "list", 720, 1440);
    }
}
