/*
 * Walks the world time zone screens: the country list in AllWorldTimeZoneActivity, whose countries
 * load in an AsyncTask, and the per-country city list in CityTimeZoneActivity, in both browsing
 * and change mode. The AsyncTask executor is replaced so a test decides when the load runs, either
 * inline or queued into background and run by runBackground, which then idles the main looper for
 * the result. Filters are typed into the search fields, and rows are fetched after a forced
 * measure and layout because no window draws the lists. Intents from one screen are fed into the
 * next, and in change mode the chosen city's result is passed back through both screens.
 */
package com.sm.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.worldclock.R;
import com.sm.worldclock.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorldTimeZoneTest {

    /** LoadCountriesTask's background work, held until the test runs it. */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void homeWorldTimeListsCountriesThenCitiesWithSunriseAndSunset() {
        // Home copies the city database out of the assets; its World Time card opens the zones.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity home = shadowOf(main);
        while (home.getNextStartedActivity() != null) ;
        main.findViewById(R.id.cvWorldTime).performClick();
        idle();
        Intent toZones = home.getNextStartedActivity();
        assertEquals(AllWorldTimeZoneActivity.class.getName(), toZones.getComponent().getClassName());

        // The load may run before execute() returns, as a quick background thread does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AllWorldTimeZoneActivity zones = Robolectric.buildActivity(AllWorldTimeZoneActivity.class, toZones).setup().get();
        idle();
        RecyclerView countries = zones.findViewById(R.id.rvCountryName);
        // One group per country of the bundled database, in alphabetical order.
        assertEquals(247, countries.getAdapter().getItemCount());
        assertEquals("Afghanistan", text(row(countries, 0), R.id.tvEditableLocationName));

        // Upper-case input still matches, so the country filter ignores case.
        type(zones, R.id.edtCountry, "ARGEN");
        assertEquals(1, countries.getAdapter().getItemCount());
        View argentina = row(countries, 0);
        assertEquals("Argentina", text(argentina, R.id.tvEditableLocationName));
        // The twelve zones counted on this row match the twelve city rows shown below.
        assertEquals("Total Time zone: 12", text(argentina, R.id.tvTimeZone));

        argentina.performClick();
        ShadowActivity.IntentForResult toCities = shadowOf(zones).getNextStartedActivityForResult();
        assertEquals(CityTimeZoneActivity.class.getName(), toCities.intent.getComponent().getClassName());
        // Started for a result with request code 123, the route by which a chosen city comes back
        // to this screen.
        assertEquals(123, toCities.requestCode);

        CityTimeZoneActivity cities = Robolectric.buildActivity(CityTimeZoneActivity.class, toCities.intent).setup().get();
        RecyclerView list = cities.findViewById(R.id.rvTimeZone);
        assertEquals(12, list.getAdapter().getItemCount());
        // Of the twelve cities, only Ushuaia contains ush, ignoring case.
        type(cities, R.id.edtState, "ush");
        assertEquals(1, list.getAdapter().getItemCount());
        View ushuaia = row(list, 0);
        assertEquals("Ushuaia", text(ushuaia, R.id.tvLocationName));
        assertEquals("Argentina", text(ushuaia, R.id.tvCountryName));
        // The row's clock runs in the city's own zone id, not the device's zone.
        assertEquals("America/Argentina/Ushuaia", ((TextClock) ushuaia.findViewById(R.id.tvTime)).getTimeZone());
        assertTrue(text(ushuaia, R.id.tvSunriseData).matches("\\d\\d:\\d\\d"));
        assertTrue(text(ushuaia, R.id.tvSunsetData).matches("\\d\\d:\\d\\d"));
        assertFalse(text(ushuaia, R.id.tvDate).isEmpty());
        assertFalse(text(ushuaia, R.id.tvDayOfWeek).isEmpty());

        // Browsing, not changing: a tap asks nothing and the screen stays.
        ushuaia.performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(cities.isFinishing());
    }

    @Test
    public void changeModeConfirmedCityIsReturnedThroughBothScreens() {
        // As from a new widget's settings: home never ran, so nothing copied the city database.
        Intent forChange = new Intent(RuntimeEnvironment.getApplication(), AllWorldTimeZoneActivity.class)
                .putExtra("IS_COME_FOR_CHANGE", true);
        // Change mode comes from the IS_COME_FOR_CHANGE extra, so a city tap will ask before
        // returning.
        AllWorldTimeZoneActivity zones = startZones(forChange);
        RecyclerView countries = zones.findViewById(R.id.rvCountryName);
        type(zones, R.id.edtCountry, "france");
        row(countries, 0).performClick();
        ShadowActivity.IntentForResult toCities = shadowOf(zones).getNextStartedActivityForResult();

        CityTimeZoneActivity cities = Robolectric.buildActivity(CityTimeZoneActivity.class, toCities.intent).setup().get();
        // In change mode the first city tap shows a confirm dialog and leaves the screen open
        // until it is confirmed.
        row(cities.findViewById(R.id.rvTimeZone), 0).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(cities.getString(R.string.change_time_zone_header), ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(cities.isFinishing());
        confirm.findViewById(R.id.tvConfirm).performClick();

        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // The result carries the city's name and zone id under these two keys.
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("Paris", chosen.getStringExtra("locationNameIntent"));
        assertEquals("Europe/Paris", chosen.getStringExtra("timeZoneIntent"));

        // The country list passes the city on as its own result and closes.
        shadowOf(zones).receiveResult(toCities.intent, Activity.RESULT_OK, chosen);
        // Its own result copies the same two extras it received.
        assertTrue(zones.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(zones).getResultCode());
        assertEquals("Paris", shadowOf(zones).getResultIntent().getStringExtra("locationNameIntent"));
        assertEquals("Europe/Paris", shadowOf(zones).getResultIntent().getStringExtra("timeZoneIntent"));
    }

    @Test
    public void waitingThenFilterMatchingNothingShowEmptyViews() {
        // Queues the load instead of running it, so the screen can be checked before any data
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AllWorldTimeZoneActivity zones = Robolectric.buildActivity(AllWorldTimeZoneActivity.class,
                new Intent().putExtra("IS_COME_FOR_CHANGE", false)).setup().get();
        View countries = zones.findViewById(R.id.rvCountryName);
        View empty = zones.findViewById(R.id.llEmptyViewMain);
        // Until the countries are loaded: waiting message and loader instead of the list.
        assertEquals(View.GONE, countries.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(zones.getString(R.string.please_wait), text(empty, R.id.tvEmptyTitle));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.pbLoader).getVisibility());
        // Running the queued load and idling swaps the loader for the list.
        runBackground();
        assertEquals(View.VISIBLE, countries.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        type(zones, R.id.edtCountry, "xyzzy");
        // A filter with no match shows the no-data message, with the loader hidden.
        assertEquals(View.GONE, countries.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(zones.getString(R.string.no_data_found), text(empty, R.id.tvEmptyTitle));
        assertEquals(View.GONE, empty.findViewById(R.id.pbLoader).getVisibility());
        // Clearing the filter brings the full list back.
        type(zones, R.id.edtCountry, "");
        assertEquals(View.VISIBLE, countries.getVisibility());

        // A country's cities: a filter matching none says so.
        type(zones, R.id.edtCountry, "japan");
        row((RecyclerView) countries, 0).performClick();
        Intent toCities = shadowOf(zones).getNextStartedActivity();
        CityTimeZoneActivity cities = Robolectric.buildActivity(CityTimeZoneActivity.class, toCities).setup().get();
        View cityEmpty = cities.findViewById(R.id.llEmptyViewMain);
        // Before any filter the city empty view is hidden, because the country has cities.
        assertEquals(View.GONE, cityEmpty.getVisibility());
        // Paris is a city of France, so Japan's list has no match.
        type(cities, R.id.edtState, "paris");
        assertEquals(View.GONE, cities.findViewById(R.id.rvTimeZone).getVisibility());
        assertEquals(View.VISIBLE, cityEmpty.getVisibility());
        assertEquals(cities.getString(R.string.no_data_found), text(cityEmpty, R.id.tvEmptyTitle));
        assertEquals(View.GONE, cityEmpty.findViewById(R.id.pbLoader).getVisibility());
    }

    @Test
    public void cityRowsShowDateDayZoneNameSunriseAndSunsetInTheirOwnZoneNow() {
        // Country, city, then the local hours sunrise and sunset fall in all year round.
        String[][] cases = {
                {"singapore", "singapore", "0[67]", "1[89]"},
                {"kenya", "nairobi", "06", "18"},
                {"norway", "oslo", "0[3-9]", "1[5-9]|2[0-2]"},
                {"united states", "new york", "0[4-7]", "1[6-9]|20"},
                {"kiribati", "kiritimati", "0[67]", "1[89]"},
        };
        // One country list serves every case; each pass replaces the filter text.
        AllWorldTimeZoneActivity zones = startZones(new Intent().putExtra("IS_COME_FOR_CHANGE", false));
        for (String[] city : cases) {
            type(zones, R.id.edtCountry, city[0]);
            row(zones.findViewById(R.id.rvCountryName), 0).performClick();
            CityTimeZoneActivity cities = Robolectric.buildActivity(CityTimeZoneActivity.class,
                    shadowOf(zones).getNextStartedActivity()).setup().get();
            type(cities, R.id.edtState, city[1]);
            View row = row(cities.findViewById(R.id.rvTimeZone), 0);
            // now is taken in the zone of the row's clock, so date, day and zone name are compared
            // for that city, not for the device.
            ZonedDateTime now = ZonedDateTime.now(ZoneId.of(((TextClock) row.findViewById(R.id.tvTime)).getTimeZone()));
            assertEquals(DateTimeFormatter.ofPattern("dd MMM yyyy").format(now), text(row, R.id.tvDate));
            assertEquals(DateTimeFormatter.ofPattern("EEE").format(now), text(row, R.id.tvDayOfWeek));
            // zzz gives the short zone name at this instant, so it follows summer time where the
            // city keeps it.
            assertEquals(DateTimeFormatter.ofPattern("zzz").format(now), text(row, R.id.tvTimeZone));
            // The hour columns are regex alternatives, for example Oslo's 1[5-9]|2[0-2] accepts
            // sunsets from 15 to 22; the parentheses keep the alternation on the hour before
            // :\d\d, and the city name is the failure message.
            assertTrue(city[1], text(row, R.id.tvSunriseData).matches("(" + city[2] + "):\\d\\d"));
            assertTrue(city[1], text(row, R.id.tvSunsetData).matches("(" + city[3] + "):\\d\\d"));
        }
    }

    /** Starts the country list, runs its database load and shows the result. */
    private AllWorldTimeZoneActivity startZones(Intent intent) {
        // Set before the activity is built, since the load is queued during setup.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AllWorldTimeZoneActivity zones = Robolectric.buildActivity(AllWorldTimeZoneActivity.class, intent).setup().get();
        runBackground();
        return zones;
    }

    private void runBackground() {
        // isEmpty is read each round, so a task queued while another runs also runs, in the order
        // they were queued.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        // Idling then delivers what the tasks posted back to the main thread, such as the load's
        // result.
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Lays the list out on a phone-sized screen and returns the row at position. */
    private static View row(RecyclerView list, int position) {
        // EXACTLY 1080 by 1920 fixes the size without a window; layout then binds the rows that
        // fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // For a position outside the laid-out rows the holder is null, which throws here; the
        // tests only ask for row 0.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
