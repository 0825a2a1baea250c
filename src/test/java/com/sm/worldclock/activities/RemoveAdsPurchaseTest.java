/*
 * Covers MainActivity's remove-ads flow. Each test resets the app's singletons and presets
 * preferences, then opens the offer from the toolbar icon or the drawer. It then feeds
 * onPurchasesUpdated with chosen purchases and checks the REMOVE_ADS_KEY and IS_PURCHASE_PENDING
 * preferences, the resulting dialog and the home screen's ad-related views. Dialogs are told apart
 * by their title text, because all of them share dialog_common.
 */
package com.sm.worldclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.sm.worldclock.R;
import com.sm.worldclock.TestSupport;
import com.sm.worldclock.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Remove-ads purchase: the billing stand-in answers unpaid; only these tests hand over a paid purchase. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsPurchaseTest {

    /**
     * The preferences of this test's Application, written before MainActivity is built so that its
     * start-up reads them.
     */
    private AppPref pref;

    @Before
    public void setUp() {
        // reset must come first, so that AppPref.getInstance builds an instance for this test's
        // Application instead of returning the previous test's.
        TestSupport.reset();
        pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        // Both flags are written before any activity exists, so MainActivity starts with them
        // already set.
        pref.setValue("IS_FROM_PLAY_STORE", true);
        pref.setValue("ADS_CONSENT_SET_KEY", true);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as results posted back from the purchase
        // flow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest one was dismissed.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Opens the offer from the toolbar icon or the drawer item and confirms it: the billing flow runs. */
    private MainActivity buyRemoveAds(boolean fromDrawer) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // performIdentifierAction selects the drawer item as a tap would.
        if (fromDrawer)
            ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_InApp, 0);
        else
            activity.findViewById(R.id.ivInApp).performClick();
        // The offer must be the remove-ads dialog, and confirming it dismisses the dialog and runs
        // its listener.
        assertEquals(activity.getString(R.string.remove_ads_title), latestDialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        idle();
        return activity;
    }

    private static void assertAdsOn(MainActivity activity, boolean on) {
        // Ads on means REMOVE_ADS_KEY is false, and ads off means it is true.
        assertEquals(!on, AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false));
        assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(R.id.ivInApp).getVisibility());
        assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(R.id.flNativeAd).getVisibility());
        ImageView appCenter = activity.findViewById(R.id.ivAppCenter);
        // The app-center icon shows ic_rate_us exactly when ads are off, and getCreatedFromResId
        // tells which resource built the drawable.
        assertEquals(!on, shadowOf(appCenter.getDrawable()).getCreatedFromResId() == R.drawable.ic_rate_us);
    }

    @Test
    public void unpaidAnswerLeavesAdsOn() {
        // An earlier purchase is still pending: the cancelled flow's answer reports it again.
        pref.setValue("IS_PURCHASE_PENDING", true);
        // With IS_PURCHASE_PENDING already true, the flow ends on the pending dialog and grants
        // nothing.
        MainActivity activity = buyRemoveAds(false);
        assertEquals(activity.getString(R.string.purchase_pending_title), latestDialogTitle());
        assertAdsOn(activity, true);
        // While ads are on, the app-center icon opens AdvertisementActivity.
        activity.findViewById(R.id.ivAppCenter).performClick();
        assertEquals(AdvertisementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchasePaidByTestRemovesAds() {
        MainActivity activity = buyRemoveAds(true);
        // Hands over a purchased but unacknowledged ad_free purchase, as billing would report
        // after payment.
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("ad_free", Purchase.PurchaseState.PURCHASED, false, "token")));
        idle();
        assertAdsOn(activity, false);
        activity.findViewById(R.id.ivAppCenter).performClick();
        // Once ads are off, the same icon opens the rate dialog instead.
        assertEquals(activity.getString(R.string.rate_app_title), latestDialogTitle());
    }

    @Test
    public void pendingPurchaseIsReportedAtNextHomeStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("ad_free", Purchase.PurchaseState.PENDING, false, "token")));
        // A pending purchase shows nothing at once.
        assertNull(latestDialogTitle());
        // A second MainActivity start shows the pending dialog, so the pending state must have
        // been saved.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(activity.getString(R.string.purchase_pending_title), latestDialogTitle());
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
    }

    @Test
    public void offlineOfferShowsNoInternetDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the active network makes the device appear offline before the tap.
        shadowOf(activity.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ivInApp).performClick();
        assertEquals(activity.getString(R.string.no_internet_title), latestDialogTitle());
    }

    @Test
    public void onlyAcknowledgedOrAcknowledgingAdFreePurchaseGrants() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK);
        // A purchased item other than ad_free grants nothing, even when acknowledged.
        activity.onPurchasesUpdated(ok, Collections.singletonList(
                new Purchase("other_item", Purchase.PurchaseState.PURCHASED, true, "token")));
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        // Already acknowledged: granted at once, without a billing connection.
        activity.onPurchasesUpdated(ok, Collections.singletonList(
                new Purchase("ad_free", Purchase.PurchaseState.PURCHASED, true, "token")));
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        // A purchase gone back to unspecified withdraws the grant and the pending report.
        activity.onPurchasesUpdated(ok, Collections.singletonList(
                new Purchase("ad_free", Purchase.PurchaseState.UNSPECIFIED_STATE, true, "token")));
        // Both flags end up false, so a later start reports nothing pending.
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertFalse(pref.getValue("IS_PURCHASE_PENDING", false));
    }
}
