/*
 * Drives the app's server-backed screens under Robolectric against a local HTTP server started per
 * test, whose base URL is written into the worldclock.* system properties before any activity is
 * built. Each test builds an activity and lets its background calls finish through waitFor, which
 * alternates main-looper idling with short sleeps. It then checks the views, dialogs, started
 * intents, stored AppPref values or the choices the server recorded. The system properties are
 * copied when the test instance is made and put back after each test, and the server is stopped
 * then too, so one test's addresses never reach the next.
 */
package com.sm.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sm.worldclock.R;
import com.sm.worldclock.TestSupport;
import com.sm.worldclock.datalayers.storage.AppPref;
import com.sm.worldclock.server.StandInServer;
import com.sm.worldclock.update.PlayStoreChecker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** App centre, status change, privacy, ad consent and update check against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a fresh instance for each test, so this copy holds the properties from before
     * that test; tearDown restores it, undoing every URL that serve and the tests set.
     */
    private final Properties saved = (Properties) System.getProperties().clone();
    /**
     * Null in tests that never call serve; tearDown only stops it when it was set.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.setProperties(saved);
    }

    /**
     * Starts the server with the given JSON file and points both the ads and the consent addresses
     * at its base URL, so one server answers both.
     */
    private void serve(String adsFile) throws Exception {
        server = StandInServer.start(0, adsFile);
        System.setProperty("worldclock.adsUrl", server.url());
        System.setProperty("worldclock.consentUrl", server.url());
    }

    private void serveStoreListing() throws Exception {
        serve("ads.json");
        // The store address ends in the query key, so appending a package name gives a path on the
        // same server.
        System.setProperty("worldclock.storeUrl", server.url() + "store/apps/details?id=");
    }

    /** Runs the main looper while background work (Retrofit, threads) goes on, for at most 10 s. */
    private static void waitFor(BooleanSupplier done) {
        // The condition is checked before each round, so one that is already true costs no idle;
        // after 500 rounds of 20 ms the loop just ends and the caller's own assertion reports the
        // failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of polling on.
                throw new AssertionError(e);
            }
        }
        // One last idle runs main-looper work posted by the final background step, even when the
        // condition turned true in the same round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForStart(Activity activity, Class<?> target) {
        // One-slot array because the lambda can only capture effectively final locals but must
        // hand the match back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes the next recorded start off the shadow's queue, so starts of other
            // classes are consumed and dropped, and a later getNextStartedActivity no longer sees
            // them.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(target.getName()))
                found[0] = next;
            return found[0] != null;
        });
        assertNotNull("no start of " + target.getSimpleName(), found[0]);
        return found[0];
    }

    /** The showing dialog that has the view id, waiting for it. */
    private static Dialog waitForDialog(int id) {
        // Matching on a view id tells apart dialogs that may show one after another, such as an
        // update prompt and a consent form, since only the latest dialog is looked at.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(id) != null);
        return dialog;
    }

    private static String text(Object holder, int id) {
        // Anything that is not a Dialog is cast to Activity, so passing a View here throws
        // ClassCastException.
        View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((Activity) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private MainActivity home() {
        // Stored before the activity is built, so the flag is already set when setup runs the
        // create and resume steps.
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * performIdentifierAction runs the item's action as a tap in the drawer would, with no flags
     * and without opening the drawer.
     */
    private void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void appCentreListsServerAppsOpensPickedAppAndPrivacyPolicy() throws Exception {
        serve("ads.json");
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAdvertise);
        // Waits for both the two app entries and a laid-out holder at position 0, since the
        // adapter can hold items before the list has bound any row.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tide Tables", ((TextView) row.findViewById(R.id.tvAdvAppName)).getText().toString());

        // The row tap brings up a dialog, and the started intent is read only after that dialog's
        // confirm is tapped.
        row.performClick();
        waitForDialog(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tides", store.getDataString());

        // The expected address is the server's base URL plus privacy.html, so it matches only when
        // the activity used the configured consent address.
        activity.findViewById(R.id.rlAdsbyAdtorque).performClick();
        assertEquals(server.url() + "privacy.html", waitForStart(activity, PrivacyPolicyActivity.class).getStringExtra("url"));
    }

    @Test
    public void appCentreShowsStoreErrorWhenServerFails() {
        // worldclock.adsUrl is a refused port here.
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // The empty view's title is set only once the failed call has come back, so waitFor may
        // use up to the full limit.
        waitFor(() -> "Store Error".equals(text(activity, R.id.tvEmptyTitle)));
        assertEquals("Store Error", text(activity, R.id.tvEmptyTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
    }

    @Test
    public void statusChangeSendsHomeToStatusScreenWithStoreButton() throws Exception {
        // With this file, home is expected to hand over to DemoActivity and finish itself.
        serve("ads-status-change.json");
        MainActivity main = home();
        Intent intent = waitForStart(main, DemoActivity.class);
        assertTrue(main.isFinishing());

        // The captured intent is replayed into a new DemoActivity, carrying whatever extras home
        // put on it.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, intent).setup().get();
        assertTrue(text(demo, R.id.tvStatusDescription).startsWith("World Clock has moved"));
        assertEquals("Get the new app", text(demo, R.id.btnStatus));
        demo.findViewById(R.id.btnStatus).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.worldclock2",
                shadowOf(demo).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeStaysWithoutStatusChange() throws Exception {
        serve("ads.json");
        MainActivity main = home();
        // The default is true, so a missing key does not end the wait; only a stored false does.
        waitFor(() -> AppPref.getInstance(app).getValue("isStatusChanged", true) == false);
        assertFalse(AppPref.getInstance(app).getValue("isStatusChanged", true));
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerPrivacyOpensPolicyAddressFromConsentServer() throws Exception {
        serve("ads.json");
        MainActivity main = home();
        drawer(main, R.id.nav_Privacy);
        Intent intent = waitForStart(main, PrivacyPolicyActivity.class);
        assertEquals(server.url() + "privacy.html", intent.getStringExtra("url"));

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(server.url() + "privacy.html", shadowOf((WebView) policy.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void eeaUserGetsServerConsentDialogAndNonPersonalisedChoiceIsStoredAndPosted() throws Exception {
        // The de-rDE qualifier gives the device a German locale and region, which is what makes
        // EEA_USER come out true below.
        serve("ads.json");
        MainActivity main = home();
        // Calling it directly starts the consent check at a known point after setup.
        main.checkAdConsent();
        Dialog dialog = waitForDialog(R.id.tvCare);
        assertEquals("We care about your privacy", text(dialog, R.id.tvTitle));
        assertEquals("How we use your data", text(dialog, R.id.tvPrivacyTitle));
        assertEquals("Learn more", text(dialog, R.id.tvLearnMore));
        assertEquals("Remove ads with an in-app purchase", text(dialog, R.id.tvInApp));

        // The non-personalised choice is posted as button2 and sets all three consent flags
        // checked below.
        dialog.findViewById(R.id.tvNonPersonalize).performClick();
        // The post happens in the background, so the wait polls the recorded list while the main
        // looper keeps running.
        waitFor(() -> !server.postedChoices.isEmpty());
        assertTrue(server.postedChoices.get(0).contains("\"button\":\"button2\""));
        AppPref pref = AppPref.getInstance(app);
        assertTrue(pref.getValue("EEA_USER", false));
        assertTrue(pref.getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(pref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
    }

    @Test
    public void userOutsideEeaGetsDefaultConsentWithoutDialog() {
        // No serve call and no qualifier: the device keeps the default locale, and the check must
        // settle without any dialog.
        MainActivity main = home();
        main.checkAdConsent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tvCare) == null);
        // Read with default true, so passing proves false was stored, not that the key is missing.
        assertFalse(AppPref.getInstance(app).getValue("EEA_USER", true));
        assertTrue(AppPref.getInstance(app).getValue("ADS_CONSENT_SET_KEY", false));
    }

    @Test
    public void drawerConsentShowsDialogAndPersonalisedChoiceIsStoredAndPosted() throws Exception {
        serve("ads.json");
        MainActivity main = home();
        drawer(main, R.id.nav_Consent);
        waitForDialog(R.id.tvCare).findViewById(R.id.tvContinue).performClick();
        waitFor(() -> !server.postedChoices.isEmpty());
        // Continue posts button1 and keeps personalised ads: the non-personalise flag, read with
        // default true, must be stored as false.
        assertTrue(server.postedChoices.get(0).contains("\"button\":\"button1\""));
        assertTrue(AppPref.getInstance(app).getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(AppPref.getInstance(app).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
    }

    /** A consent server answering with an error status: neither the dialog nor the policy opens. */
    @Test
    public void consentServerErrorOpensNothing() throws Exception {
        // Port 0 lets the system pick a free port; getAddress().getPort() reads it back for the
        // URL.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Length -1 sends the 500 status with no body, and close then ends the exchange.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Only the consent address is replaced; the ads address is left as it was.
            System.setProperty("worldclock.consentUrl", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            MainActivity main = home();
            while (shadowOf(main).getNextStartedActivity() != null) ;
            drawer(main, R.id.nav_Consent);
            // Waiting for each activity flag to turn false lets the failed call finish before the
            // next drawer tap.
            waitFor(() -> !main.consentRequested);
            drawer(main, R.id.nav_Privacy);
            waitFor(() -> !main.consentLoading);
            assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tvCare) == null);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Stops at once with no grace period, in finally so a failed assertion does not leave
            // the port open.
            failing.stop(0);
        }
    }

    @Test
    public void newerStoreVersionOffersUpdateThatOpensStorePage() throws Exception {
        serveStoreListing();
        MainActivity main = home();
        Dialog dialog = waitForDialog(R.id.tvMessage);
        // The served listing names version 2.0, and the message must carry it through the format
        // string.
        assertEquals(main.getString(R.string.update_message, "2.0"), text(dialog, R.id.tvMessage));
        dialog.findViewById(R.id.tvConfirm).performClick();
        // Confirm opens the store page by its market address and closes home.
        assertEquals("market://details?id=com.sm.worldclock", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    /** Installed version against the listed 2.0: equal or numerically higher is not newer; no listing, nothing. */
    @Test
    public void storeVersionCountsAsNewerOnlyAboveInstalledVersion() throws Exception {
        // Before serveStoreListing the store address cannot be reached: no version comes back and
        // isNewer is false, yet the callback still runs.
        Object[] unreachable = checkAgainstStore("1.0");
        assertNull(unreachable[0]);
        assertEquals(false, unreachable[2]);
        serveStoreListing();
        Object[] same = checkAgainstStore("2.0");
        assertEquals("2.0", same[0]);
        assertEquals("March 3, 2024", same[1]);
        assertEquals(false, same[2]);
        // 10.0 against 2.0 gives false, which rules out a plain string comparison, where 10.0
        // sorts before 2.0; 1.9.9 has more parts yet is lower, so it counts as newer.
        assertEquals(false, checkAgainstStore("10.0")[2]);
        assertEquals(true, checkAgainstStore("1.9.9")[2]);
    }

    private Object[] checkAgainstStore(String installed) {
        PackageInfo info = new PackageInfo();
        info.versionName = installed;
        // Slot 3 is only a done flag, because version and date can legitimately be null and
        // isNewer false.
        Object[] result = new Object[4];
        new PlayStoreChecker(app).checkVersion(info, (p, version, date, isNewer) -> {
            result[0] = version;
            result[1] = date;
            result[2] = isNewer;
            result[3] = true;
        });
        // Waits up to the 10 s limit; assertNotNull then fails if the callback never ran.
        waitFor(() -> result[3] != null);
        assertNotNull(result[3]);
        return result;
    }
}
