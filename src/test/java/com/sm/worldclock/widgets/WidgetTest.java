/*
 * Runs the home-screen clock widgets end to end: placing a big or small widget through its setup
 * activity, editing it in WidgetConfigActivity (time zone, label, design, text style, offset),
 * redrawing it through the providers, and the saved-clocks list with its map link. Each widget's
 * clock is a WorldClockDao row keyed by its widget id. Most tests create a widget in
 * ShadowAppWidgetManager, store a matching row with placed(), act through the real activities or
 * providers, then check both the stored row and the views the shadow holds for that widget.
 * shownZone, shownLabel and shownColour read those views, and gmtNow computes the expected zone
 * text for zones whose offset moves with summer time.
 */
package com.sm.worldclock.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.sm.worldclock.R;
import com.sm.worldclock.TestSupport;
import com.sm.worldclock.activities.AllWorldTimeZoneActivity;
import com.sm.worldclock.activities.BigWidgetSetupActivity;
import com.sm.worldclock.activities.ChangeWidgetDesignActivity;
import com.sm.worldclock.activities.CountryListActivity;
import com.sm.worldclock.activities.MapsActivity;
import com.sm.worldclock.activities.SmallWidgetSetupActivity;
import com.sm.worldclock.activities.WidgetConfigActivity;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.model.WorldClockModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // The shadow hands out widget ids and keeps the views last applied to each id, which the
        // shown* helpers read back.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private WorldClockDao dao() {
        return WorldClockDao.getInstance(app);
    }

    /**
     * Clicks, dialog dismissals, toasts and widget redraws can be posted to the main looper, so
     * each step is followed by idling it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener is attached, so this fails on a
        // view that is not wired up.
        assertTrue(view.performClick());
        idle();
    }

    /** A widget the host has placed, with its clock stored as the setup screen stores it. */
    private int placed(Class<? extends AppWidgetProvider> provider, int design, String zone, String offset, String label) {
        // Design 11 gets the heart layout and is stored as a small design (isBigDesign 0); any
        // other design uses widget_one and is stored as big.
        int id = widgets.createWidget(provider, design == 11 ? R.layout.widget_couple_with_heart : R.layout.widget_one);
        WorldClockModel model = new WorldClockModel();
        model.setWidgetId(id);
        model.setTimezone(zone);
        // The location name is stored in upper case while the editable label keeps the given case,
        // e.g. "London" and "LONDON".
        model.setLocationName(label.toUpperCase());
        model.setEditableLocationName(label);
        model.setDesign(design);
        model.setIsBigDesign(design == 11 ? 0 : 1);
        // An empty widget property means no custom text style has been saved.
        model.setWidgetProperty("");
        // The extra offset is stored as a string of signed minutes, e.g. "-135" for minus 2 hours
        // 15 minutes.
        model.setOffSetMinutes(offset);
        dao().insert(model);
        return id;
    }

    private WidgetConfigActivity openSettings(int widgetId) {
        // The "widgetId" extra tells the settings screen which stored row to load and which widget
        // to redraw.
        Intent intent = new Intent(app, WidgetConfigActivity.class).putExtra("widgetId", widgetId);
        return Robolectric.buildActivity(WidgetConfigActivity.class, intent).setup().get();
    }

    private String shownZone(int widgetId) {
        // The hour TextClock carries the zone the provider set, such as "GMT+9:00", so it reflects
        // both the zone and the stored offset.
        return ((TextClock) widgets.getViewFor(widgetId).findViewById(R.id.tcHour)).getTimeZone();
    }

    /** "GMT±h:mm" of the zone's offset at this moment, summer time included, plus the minutes. */
    private static String gmtNow(String zone, int minutes) {
        // getOffset at the current instant includes summer time; dividing its milliseconds by
        // 60000 gives minutes, e.g. Asia/Kolkata 19800000 ms is 330, and with -45 added the total
        // is 285.
        int total = java.util.TimeZone.getTimeZone(zone).getOffset(System.currentTimeMillis()) / 60000 + minutes;
        // The sign comes from the total and hours are not padded while minutes are, so 285 gives
        // "GMT+4:45" and -30 gives "GMT-0:30".
        return String.format("GMT%s%d:%02d", total < 0 ? "-" : "+", Math.abs(total) / 60, Math.abs(total) % 60);
    }

    private String shownLabel(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.locationName)).getText().toString();
    }

    private int shownColour(int widgetId) {
        // The widget's background is a plain colour drawable whose colour identifies the design.
        return ((ColorDrawable) widgets.getViewFor(widgetId).getBackground()).getColor();
    }

    private int designColour(int design) {
        // Looks up the colour resource named widget_design_N by name, e.g. design 3 reads
        // widget_design_3.
        return ContextCompat.getColor(app, app.getResources().getIdentifier(
                "widget_design_" + design, "color", app.getPackageName()));
    }

    @Test
    public void placingEachWidgetStoresItsClockAndOpensTheSettings() {
        // The SIM country "jp" is what the setup screens turn into the default label: the row's
        // editable name becomes "JAPAN" and the widget shows "Japan".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("jp");
        // Each pair is a provider and its setup activity; the big setup stores design 1 and the
        // small one design 11.
        Class<?>[][] cases = {{WidgetProviderBig.class, BigWidgetSetupActivity.class}, {WidgetProviderSmall.class, SmallWidgetSetupActivity.class}};
        for (Class<?>[] pair : cases) {
            @SuppressWarnings("unchecked")
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) pair[0], R.layout.widget_one);
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            @SuppressWarnings("unchecked")
            Activity setup = Robolectric.buildActivity((Class<? extends Activity>) pair[1], configure).create().get();
            int design = pair[1] == BigWidgetSetupActivity.class ? 1 : 11;

            WorldClockModel stored = dao().getByWidgetId(id);
            assertEquals(design, stored.getDesign());
            assertEquals("JAPAN", stored.getEditableLocationName());
            // A new clock takes the device's default zone and no extra offset.
            assertEquals(java.util.TimeZone.getDefault().getID(), stored.getTimezone());
            assertEquals("0", stored.getOffSetMinutes());
            // A configure activity must finish with RESULT_OK and the widget id, otherwise the
            // launcher drops the new widget.
            assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
            assertEquals(id, shadowOf(setup).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            assertTrue(setup.isFinishing());
            assertEquals("Japan", shownLabel(id));
            assertEquals(designColour(design), shownColour(id));

            // Besides finishing, setup opens the widget's settings screen.
            Intent settings = shadowOf(setup).getNextStartedActivity();
            assertEquals(WidgetConfigActivity.class.getName(), settings.getComponent().getClassName());
            WidgetConfigActivity config = Robolectric.buildActivity(WidgetConfigActivity.class, settings).setup().get();
            // The heart design has no other design to change to.
            assertEquals(design == 11 ? View.GONE : View.VISIBLE, config.findViewById(R.id.cvChangeDesign).getVisibility());
        }
    }

    @Test
    public void timeZoneChosenInTheWorldZonesIsStoredAndDrawn() {
        int id = placed(WidgetProviderBig.class, 1, "Europe/London", "30", "London");
        WidgetConfigActivity config = openSettings(id);
        // The time-zone card opens the world-zones list with IS_COME_FOR_CHANGE set, so that list
        // returns a choice instead of adding a clock.
        click(config.findViewById(R.id.cvSetTimeZone));
        Intent pick = shadowOf(config).getNextStartedActivity();
        assertEquals(AllWorldTimeZoneActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("IS_COME_FOR_CHANGE", false));

        // The picker's result carries the chosen place and zone; the settings screen stores both
        // and resets the offset, so "30" becomes "0" and Tokyo draws as GMT+9:00.
        shadowOf(config).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("locationNameIntent", "Tokyo").putExtra("timeZoneIntent", "Asia/Tokyo"));

        WorldClockModel stored = dao().getByWidgetId(id);
        assertEquals("Asia/Tokyo", stored.getTimezone());
        assertEquals("Tokyo", stored.getEditableLocationName());
        assertEquals("0", stored.getOffSetMinutes());
        assertEquals("Tokyo", shownLabel(id));
        assertEquals("GMT+9:00", shownZone(id));
    }

    @Test
    public void labelIsStoredAndDrawnButAnEmptyOneIsRefused() {
        int id = placed(WidgetProviderBig.class, 1, "Australia/Sydney", "0", "Sydney");
        WidgetConfigActivity config = openSettings(id);
        // The label dialog opens filled with the current editable name.
        click(config.findViewById(R.id.cvEditLabel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText label = dialog.findViewById(R.id.edtLabel);
        assertEquals("Sydney", label.getText().toString());

        // A label of only spaces is refused with a toast; the dialog stays open and the stored
        // label is unchanged.
        label.setText("   ");
        click(dialog.findViewById(R.id.tvSave));
        assertEquals(app.getString(R.string.please_insert_label), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("Sydney", dao().getByWidgetId(id).getEditableLocationName());

        // Surrounding spaces are trimmed, so " Home " is stored as "Home", while the upper-case
        // location name "SYDNEY" is left alone.
        label.setText(" Home ");
        click(dialog.findViewById(R.id.tvSave));
        assertFalse(dialog.isShowing());
        assertEquals("Home", dao().getByWidgetId(id).getEditableLocationName());
        assertEquals("SYDNEY", dao().getByWidgetId(id).getLocationName());
        assertEquals("Home", shownLabel(id));
        // Redrawn at Sydney's offset now, summer time included.
        assertEquals(gmtNow("Australia/Sydney", 0), shownZone(id));
    }

    @Test
    public void confirmedDesignIsStoredAndDrawn() {
        int id = placed(WidgetProviderBig.class, 1, "Asia/Tokyo", "0", "Tokyo");
        WidgetConfigActivity config = openSettings(id);
        click(config.findViewById(R.id.cvChangeDesign));
        Intent choose = shadowOf(config).getNextStartedActivity();
        assertEquals(ChangeWidgetDesignActivity.class.getName(), choose.getComponent().getClassName());

        ChangeWidgetDesignActivity designs = Robolectric.buildActivity(ChangeWidgetDesignActivity.class, choose).setup().get();
        // Tapping a preview asks for confirmation; confirming finishes the design screen with
        // RESULT_OK, and its result intent is handed back to the settings screen below.
        click(designs.findViewById(R.id.ivPreview3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        assertTrue(designs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(designs).getResultCode());

        shadowOf(config).receiveResult(choose, Activity.RESULT_OK, shadowOf(designs).getResultIntent());
        assertEquals(3, dao().getByWidgetId(id).getDesign());
        assertEquals(designColour(3), shownColour(id));
        // The redraw keeps the zone, so only the background colour changes with the design.
        assertEquals("GMT+9:00", shownZone(id));
    }

    @Test
    public void styleIsStoredFromTheSizeBarAndColour() throws Exception {
        int id = placed(WidgetProviderBig.class, 2, "Asia/Tokyo", "0", "Tokyo");
        // The stored style keeps size and colour as strings; -65536 equals the 0xFFFF0000 checked
        // later.
        dao().updateProperty(id, new JSONObject("{\"textSize\":\"20\",\"textColor\":\"-65536\"}"));
        WidgetConfigActivity config = openSettings(id);
        click(config.findViewById(R.id.cvChangeStyle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar size = dialog.findViewById(R.id.sbFontSize);
        // The size bar opens at the stored size of 20.
        assertEquals(20, size.getProgress());

        size.setProgress(30);
        // OK stores the new size as a number and keeps the colour and the design unchanged.
        click(dialog.findViewById(R.id.btnOk));
        JSONObject style = new JSONObject(dao().getByWidgetId(id).getWidgetProperty());
        assertEquals(30, style.getInt("textSize"));
        assertEquals(0xFFFF0000, style.getInt("textColor"));
        assertEquals(2, dao().getByWidgetId(id).getDesign());
    }

    @Test
    public void offsetIsSplitIntoHoursMinutesAndSignThenStoredAndDrawn() {
        // A stored offset of -135 minutes opens as 2 hours, 15 minutes, with the minus box ticked.
        int id = placed(WidgetProviderBig.class, 1, "Asia/Kolkata", "-135", "Delhi");
        WidgetConfigActivity config = openSettings(id);
        click(config.findViewById(R.id.cvAddOffSetTime));
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker hours = dialog.findViewById(R.id.npOffsetHour);
        NumberPicker minutes = dialog.findViewById(R.id.npOffsetMinute);
        CheckBox minus = dialog.findViewById(R.id.cbOffSetType);
        assertEquals(2, hours.getValue());
        assertEquals(15, minutes.getValue());
        assertTrue(minus.isChecked());

        minus.setChecked(false);
        hours.setValue(1);
        click(dialog.findViewById(R.id.btnOk));
        // Unticking minus and choosing 1 hour gives 1*60+15 = 75; Kolkata's +5:30 plus 1:15 draws
        // as GMT+6:45.
        assertEquals("75", dao().getByWidgetId(id).getOffSetMinutes());
        assertEquals("GMT+6:45", shownZone(id));

        // Reopening the dialog loads the stored 75 minutes again, so ticking minus alone stores
        // -75, and 5:30 minus 1:15 draws as GMT+4:15.
        click(config.findViewById(R.id.cvAddOffSetTime));
        dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cbOffSetType)).setChecked(true);
        click(dialog.findViewById(R.id.btnOk));
        assertEquals("-75", dao().getByWidgetId(id).getOffSetMinutes());
        assertEquals("GMT+4:15", shownZone(id));
    }

    @Test
    public void updateRedrawsEveryStoredClockAndRemovalDropsIt() {
        // One of the two keeps summer time on any date.
        int big = placed(WidgetProviderBig.class, 4, "Australia/Sydney", "0", "Sydney");
        int heart = placed(WidgetProviderSmall.class, 11, "Europe/Paris", "0", "Paris");
        // The update names only the big widget, yet the checks below show the small heart widget
        // redrawn too: every stored clock is redrawn.
        new WidgetProviderBig().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{big}));
        assertEquals("Sydney", shownLabel(big));
        assertEquals(gmtNow("Australia/Sydney", 0), shownZone(big));
        assertEquals(designColour(4), shownColour(big));
        assertEquals("Paris", shownLabel(heart));
        assertEquals(gmtNow("Europe/Paris", 0), shownZone(heart));
        assertEquals(designColour(11), shownColour(heart));

        // Deleting a widget removes its row, leaving the other clock stored.
        new WidgetProviderSmall().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, heart));
        assertNull(dao().getByWidgetId(heart));
        assertEquals(1, dao().getAll().size());
    }

    @Test
    public void gmtTextComesFromTheZoneAndTheOffset() {
        // Each case is zone, stored offset and expected text; zones with summer time use gmtNow,
        // and fixed zones are worked out, e.g. Asia/Kathmandu 345 plus 90 minutes is 435, or
        // GMT+7:15.
        String[][] cases = {
                {"America/New_York", "-60", gmtNow("America/New_York", -60)},
                {"Australia/Sydney", "30", gmtNow("Australia/Sydney", 30)},
                {"America/St_Johns", "0", gmtNow("America/St_Johns", 0)},
                {"UTC", "-30", "GMT-0:30"},
                {"Asia/Kolkata", "-45", "GMT+4:45"},
                {"Asia/Kathmandu", "90", "GMT+7:15"},
        };
        int[] ids = new int[cases.length];
        for (int i = 0; i < cases.length; i++)
            ids[i] = placed(WidgetProviderSmall.class, 11, cases[i][0], cases[i][1], "Clock " + i);
        // onUpdate is called directly with every id, bypassing the broadcast.
        new WidgetProviderSmall().onUpdate(app, AppWidgetManager.getInstance(app), ids);
        for (int i = 0; i < cases.length; i++)
            assertEquals(cases[i][0] + " " + cases[i][1], cases[i][2], shownZone(ids[i]));
    }

    @Test
    public void savedClocksListOpensTheLocationInTheMapApp() {
        int home = placed(WidgetProviderBig.class, 1, "Asia/Tokyo", "0", "Home");
        WorldClockModel relabelled = dao().getByWidgetId(home);
        // Changing the location name to "Tokyo" while the label stays "Home" makes the list show
        // the original name under the label.
        relabelled.setLocationName("Tokyo");
        dao().update(relabelled);
        placed(WidgetProviderBig.class, 2, "Europe/Paris", "0", "Paris");

        CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTimeZone);
        // The list's rows are laid out only after the main looper is idled.
        idle();
        View first = rows.getChildAt(0);
        assertEquals("Home", ((TextView) first.findViewById(R.id.tvEditableLocationName)).getText().toString());
        assertEquals("~ Tokyo", ((TextView) first.findViewById(R.id.tvOriginalLocationName)).getText().toString());
        assertEquals("Asia/Tokyo", ((TextView) first.findViewById(R.id.tvTimeZone)).getText().toString());
        // For Paris the label and location name differ only in case ("Paris" and "PARIS"), and the
        // original-name line stays hidden.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tvOriginalLocationName).getVisibility());

        click(first.findViewById(R.id.ivMap));
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The map link passes the location name, not the editable label.
        assertEquals("Tokyo", map.getStringExtra("passDataIntent"));

        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).create().get();
        Intent view = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // MapsActivity turns the name into a geo query for any map app and closes itself.
        assertEquals("geo:0,0?q=Tokyo", view.getDataString());
        assertTrue(maps.isFinishing());
    }

    @Test
    public void heartDesignKeepsOnlyItsOwnPreview() {
        for (int isBig = 0; isBig <= 1; isBig++) {
            WorldClockModel clock = new WorldClockModel();
            clock.setIsBigDesign(isBig);
            Activity designs = Robolectric.buildActivity(ChangeWidgetDesignActivity.class,
                    new Intent(app, ChangeWidgetDesignActivity.class).putExtra("passDataIntent", clock)).setup().get();
            for (int design = 1; design <= 11; design++) {
                int preview = app.getResources().getIdentifier("ivPreview" + design, "id", app.getPackageName());
                // Design 11 is the only preview shown for a small clock (isBig 0), and designs 1
                // to 10 are the only ones shown for a big clock.
                boolean own = (design == 11) == (isBig == 0);
                assertEquals("design " + design, own ? View.VISIBLE : View.GONE, designs.findViewById(preview).getVisibility());
            }
        }
    }
}
