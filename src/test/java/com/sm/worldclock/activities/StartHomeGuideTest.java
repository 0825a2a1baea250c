/*
 * Checks the launch and navigation paths that need no server: splash choosing between the how-to
 * guide and home, the guide's pages and its Finish and back buttons, the home cards and settings
 * icon, the exit prompt, and the drawer items for rating, sharing, licence and the update prompt.
 * Tests build activities with Robolectric, read the intents those activities record as started,
 * and feed those intents into the next activity, so each hop is checked end to end. AppPref is
 * fetched once per test after reset. It is used both to seed state before an activity starts and
 * to check what the activity stored.
 */
package com.sm.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.sm.worldclock.R;
import com.sm.worldclock.TestSupport;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;

/** Start, home, how-to guide, exit, and the drawer's rate / share / licence / check update. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeGuideTest {

    /**
     * Expected data of the store-opening intents from both the rate item and the check-update
     * item.
     */
    private static final String STORE_PAGE = "market://details?id=com.sm.worldclock";
    private AppPref pref;

    @Before
    public void setUp() {
        TestSupport.reset();
        pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs main-looper tasks that are already due, such as those posted during setup, without
        // moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        // Each call pops one recorded start and returns null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        // Only works for explicit intents; one without a component throws NullPointerException
        // here.
        return intent.getComponent().getClassName();
    }

    private static Intent launchSplash() {
        // Splash is expected to forward and finish during setup; the returned intent is what it
        // started, or null if it started nothing.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    private static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Only the most recent dialog is checked, and the expected title is resolved through the
     * dialog's own context.
     */
    private static Dialog shownDialog(int titleRes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(titleRes),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        return dialog;
    }

    private static void drawerItem(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // The idle lets the item's handler run what it posts, such as showing a dialog.
        idle();
    }

    @Test
    public void firstRunOpensGuideWhoseFinishGoesHome() {
        // On a first run splash opens the guide, and without the marker that would say it came
        // from home.
        Intent guideIntent = launchSplash();
        assertEquals(InformationActivity.class.getName(), className(guideIntent));
        assertNotEquals("FROM_MAIN_ACTIVITY", guideIntent.getStringExtra("COME_FROM"));

        InformationActivity guide = Robolectric.buildActivity(InformationActivity.class, guideIntent).setup().get();
        // Read with default true, so false proves the guide stored the flag when it was created.
        assertFalse(pref.getValue("IS_FIRST_TIME", true));
        // Four taps: three move across the four pages, and the last one is the Finish on page 3.
        for (int i = 0; i < 4; i++) {
            guide.findViewById(R.id.tvNext).performClick();
            idle();
        }
        assertEquals(MainActivity.class.getName(), className(nextStarted(guide)));
        assertTrue(guide.isFinishing());

        // The stored flag now sends a second splash straight home.
        assertEquals(MainActivity.class.getName(), className(launchSplash()));
    }

    @Test
    public void splashRecordsWhetherInstalledFromPlayStore() {
        launchSplash();
        // Read with default true, so this proves false was written on the first launch.
        assertFalse(pref.getValue("IS_FROM_PLAY_STORE", true));
        // Recording an installer for the app's package changes what splash stores on the next
        // launch.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("com.sm.worldclock", "com.android.vending");
        launchSplash();
        assertTrue(pref.getValue("IS_FROM_PLAY_STORE", false));
    }

    @Test
    public void laterRunOpensHomeWithHeaderAndCityDatabase() {
        // Seeded before splash runs, so it skips the guide.
        pref.setValue("IS_FIRST_TIME", false);
        Intent intent = launchSplash();
        assertEquals(MainActivity.class.getName(), className(intent));
        // A device in a zone that keeps summer time, and on standard time now where one is.
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getTimeZone("America/New_York")
                .inDaylightTime(new Date()) ? "Australia/Sydney" : "America/New_York"));
        MainActivity home;
        try {
            home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            idle();
            // The pattern zzz prints the short name of the default zone at this moment, so the
            // header must show the device's own zone abbreviation.
            assertEquals(DateTimeFormatter.ofPattern("zzz").format(ZonedDateTime.now()), text(home, R.id.tvCurrentTimeZone));
        } finally {
            // Restored in finally, so a failed assertion still leaves later tests with the
            // original zone.
            TimeZone.setDefault(deviceZone);
        }

        assertEquals("United States", text(home, R.id.tvCurrentLocation));
        // The day is a capitalised three-letter name plus a comma; the time is a two-digit day, a
        // three-letter month, hh:mm and AM or PM.
        assertTrue(text(home, R.id.tvCurrentDay).matches("[A-Z][a-z]{2},"));
        assertTrue(text(home, R.id.tvCurrentTime).matches("\\d\\d [A-Z][a-z]{2} \\d\\d:\\d\\d [AP]M"));
        // The bundled city database is copied where SQLiteOpenHelper opens it.
        assertTrue(home.getDatabasePath("allCityAndLocationData.db").length() > 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCardsAndSettingsIcon() {
        MainActivity home = home();
        // With no clock saved yet the list card is hidden; it shows once one is inserted below.
        assertEquals(View.GONE, home.findViewById(R.id.cvClickList).getVisibility());

        home.findViewById(R.id.cvInfo).performClick();
        idle();
        Intent guide = nextStarted(home);
        assertEquals(InformationActivity.class.getName(), className(guide));
        assertEquals("FROM_MAIN_ACTIVITY", guide.getStringExtra("COME_FROM"));
        home.findViewById(R.id.cvWorldTime).performClick();
        idle();
        Intent zones = nextStarted(home);
        assertEquals(AllWorldTimeZoneActivity.class.getName(), className(zones));
        // Read with default true, so false proves home put the extra explicitly.
        assertFalse(zones.getBooleanExtra("IS_COME_FOR_CHANGE", true));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.ivSetting).performClick();
        // Advances the paused main looper by a second so the drawer's opening animation steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the host draws no frames, which would move the drawer's slide on
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Inserted through the DAO before a second home is built, so that home's setup finds a
        // saved clock.
        WorldClockModel clock = new WorldClockModel();
        clock.setWidgetId(7);
        clock.setTimezone("Asia/Tokyo");
        clock.setLocationName("TOKYO");
        clock.setEditableLocationName("Tokyo");
        clock.setDesign(1);
        clock.setWidgetProperty("");
        clock.setOffSetMinutes("0");
        WorldClockDao.getInstance(home).insert(clock);
        MainActivity withClock = home();
        assertEquals(View.VISIBLE, withClock.findViewById(R.id.cvClickList).getVisibility());
        withClock.findViewById(R.id.cvClickList).performClick();
        assertEquals(CountryListActivity.class.getName(), className(nextStarted(withClock)));
    }

    @Test
    public void guidePagesDotsAndButtons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("COME_FROM", "FROM_MAIN_ACTIVITY");
        InformationActivity guide = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        TextView previous = guide.findViewById(R.id.tvPrevious), next = guide.findViewById(R.id.tvNext);
        // Four pages, with one dot view for each.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) guide.findViewById(R.id.llDots)).getChildCount());
        assertEquals(View.GONE, previous.getVisibility());
        assertTrue(text(guide, R.id.tvText).startsWith("On home screen"));

        next.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(guide.getString(R.string.next), next.getText().toString());
        previous.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, previous.getVisibility());

        // Jumping straight to the last page also switches the label to Finish, so the label
        // follows the page, not the button taps.
        pager.setCurrentItem(3);
        idle();
        assertEquals(guide.getString(R.string.finish), next.getText().toString());
        assertFalse(guide.isFinishing());
        // Opened from home, Finish just closes the guide.
        next.performClick();
        assertTrue(guide.isFinishing());
        // The COME_FROM extra marks the guide as opened from home, so Finish starts nothing new.
        assertNull(nextStarted(guide));
    }

    @Test
    public void backFromGuideOpenedBySplashGoesHome() {
        Intent intent = launchSplash();
        InformationActivity guide = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // Opened from splash without the home marker, back goes home instead of only closing.
        guide.onBackPressed();
        assertEquals(MainActivity.class.getName(), className(nextStarted(guide)));
        assertTrue(guide.isFinishing());
    }

    /** Records leaving the whole app, which the host's activity shadow only marks as finishing. */
    public static class LeaveProbe extends ExitActivity {
        /**
         * Set only by finishAffinity; it stays false when the activity just finishes.
         */
        boolean left;

        @Override
        public void finishAffinity() {
            left = true;
            // Still calls through, so ExitActivity's own behaviour is kept.
            super.finishAffinity();
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity home = home();
        // Back at home starts the exit prompt and leaves home running.
        home.onBackPressed();
        Intent exit = nextStarted(home);
        assertEquals(ExitActivity.class.getName(), className(exit));
        assertFalse(home.isFinishing());

        // Built as LeaveProbe from the exit intent so that tapping confirm shows up as a
        // finishAffinity call.
        LeaveProbe leave = Robolectric.buildActivity(LeaveProbe.class, exit).setup().get();
        assertEquals(leave.getString(R.string.exit_message), text(leave, R.id.tvMessage));
        leave.findViewById(R.id.tvConfirm).performClick();
        assertTrue(leave.left);

        // A second instance from the same intent checks cancel: it finishes this screen only,
        // without leaving the app.
        LeaveProbe cancel = Robolectric.buildActivity(LeaveProbe.class, exit).setup().get();
        cancel.findViewById(R.id.tvCancel).performClick();
        assertTrue(cancel.isFinishing());
        assertFalse(cancel.left);
    }

    @Test
    public void drawerRateAndCheckUpdateOpenStorePage() {
        MainActivity home = home();
        drawerItem(home, R.id.nav_RateApp);
        Dialog rate = shownDialog(R.string.rate_app_title);
        rate.findViewById(R.id.tvConfirm).performClick();
        // Confirm both dismisses the dialog and opens the store page.
        assertFalse(rate.isShowing());
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());

        drawerItem(home, R.id.nav_Check_Update);
        Dialog update = shownDialog(R.string.check_update_title);
        // Cancel dismisses the dialog and starts nothing; the item is then tapped again to check
        // confirm.
        update.findViewById(R.id.tvCancel).performClick();
        assertFalse(update.isShowing());
        assertNull(nextStarted(home));
        drawerItem(home, R.id.nav_Check_Update);
        shownDialog(R.string.check_update_title).findViewById(R.id.tvConfirm).performClick();
        assertEquals(STORE_PAGE, nextStarted(home).getDataString());
    }

    @Test
    public void drawerShareAndLicence() {
        MainActivity home = home();
        drawerItem(home, R.id.nav_ShareApp);
        Intent chooser = nextStarted(home);
        // Share goes through a chooser whose wrapped EXTRA_INTENT is the actual send.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start is compared with the resource message; anything appended after it is not
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_app_msg)));

        drawerItem(home, R.id.nav_Licence);
        Intent licenceIntent = nextStarted(home);
        assertEquals(LicenseDetailActivity.class.getName(), className(licenceIntent));
        Activity licence = Robolectric.buildActivity(LicenseDetailActivity.class, licenceIntent).setup().get();
        assertEquals(licence.getString(R.string.license_credits), text(licence, R.id.tvToolbarTitle));
        // The licence page loads a file bundled in the app's assets into its WebView.
        assertEquals("file:///android_asset/license/license.html",
                shadowOf((WebView) licence.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }

    @Test
    public void messageDialogsWithoutActionOfferOnlyOk() {
        // Set before home is built, so its startup shows the pending-purchase message.
        pref.setValue("IS_PURCHASE_PENDING", true);
        MainActivity home = home();
        Dialog dialog = shownDialog(R.string.purchase_pending_title);
        // A dialog with no action hides cancel and labels confirm as OK.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvCancel).getVisibility());
        assertEquals(home.getString(R.string.ok), ((TextView) dialog.findViewById(R.id.tvConfirm)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing());
    }
}
