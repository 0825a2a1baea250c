/*
 * Runs the app's home screen: it sets up a navigation drawer and a header showing the device's
 * country, time zone, date and day, and it opens the other screens from cards and toolbar icons.
 * On creation it performs one fixed sequence of setup steps, and onResume and checkAdFreePurchase
 * re-apply the same visibility rules as stored flags change. Shared state lives in AppPref flags
 * (REMOVE_ADS_KEY, ADS_CONSENT_SET_KEY, EEA_USER, IS_FROM_PLAY_STORE, IS_PURCHASE_PENDING) and in
 * the cached AdConfig.serverAdsResponse. Privacy and consent actions use that cached response when
 * present and otherwise ask the base class to fetch it. Billing, ad-fetch and consent helpers are
 * inherited from BaseBillingActivity, which calls back through the implemented interfaces.
 */
package com.sm.worldclock.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.sm.worldclock.R;
import com.sm.worldclock.update.PlayStoreChecker;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.serverad.OnAdLoaded;
import com.sm.worldclock.datalayers.storage.AppPref;
import com.sm.worldclock.datalayers.storage.tables.CityList;
import com.sm.worldclock.interfaces.Dismissable;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.notification.service.NotificationService;
import com.sm.worldclock.utils.AdConfig;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.AppUtils;
import com.sm.worldclock.utils.DateUtils;
import com.sm.worldclock.utils.DialogUtils;
import com.sm.worldclock.utils.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements drawer, refresh, dismiss and ad-loaded callbacks so that the drawer, the base billing
 * activity and the ad loader can all call back into this one screen.
 */
public class MainActivity extends BaseBillingActivity implements NavigationView.OnNavigationItemSelectedListener, Refreshable, Dismissable, OnAdLoaded {

    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.ivInApp)
    ImageView ivInApp;
    @BindView(R.id.ivAppCenter)
    ImageView ivAppCenter;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.rlUppe)
    RelativeLayout rlUppe;
    @BindView(R.id.cvInfo)
    CardView cvInfo;
    @BindView(R.id.cvClickList)
    CardView cvClickList;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.cvWorldTime)
    CardView cvWorldTime;
    @BindView(R.id.tvCurrentLocation)
    AppCompatTextView tvCurrentLocation;
    @BindView(R.id.tvCurrentDay)
    AppCompatTextView tvCurrentDay;
    @BindView(R.id.tvCurrentTime)
    AppCompatTextView tvCurrentTime;
    @BindView(R.id.rlDateAndDay)
    RelativeLayout rlDateAndDay;
    @BindView(R.id.tvCurrentTimeZone)
    AppCompatTextView tvCurrentTimeZone;
    /**
     * The larger and smaller screen dimension in pixels, independent of orientation; for example a
     * 1080x2340 portrait screen gives longSide 2340 and shortSide 1080.
     */
    private int longSide, shortSide;



    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is funnelled here after super.onCreate, which is expected to have inflated
        // getLayoutResourceId and bound the views, since every step below touches bound fields.
        initViews();
    }


    private void initViews() {
        setupNavigationDrawer();
        // Runs before the header and ads so the city-list card is already shown or hidden on first
        // draw.
        updateCityListCard();
        setTransparentStatusBar();
        startServiceIfStopped(NotificationService.class);
        checkPlayStoreVersion();
        initAds();
        startAppCenterAnimation();
        storeScreenSize();
        CityList db = new CityList(this);
        try {
            // The database must be copied out of the assets before it is opened; if the copy
            // throws, the error is only printed and openDataBase is still attempted.
            db.CopyDataBaseFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        db.openDataBase();
        setupHeader();
        // Runs last so that a purchase left pending from an earlier session is reported once the
        // screen is set up.
        checkPendingPurchase();
    }


    private void setupHeader() {

        // Each value is read once here, so the header shows the time at creation and is not
        // refreshed by onResume.
        String countryName = AppUtils.getCountryName(this);
        String timeZoneId = DateUtils.getTimeZoneId();
        tvCurrentLocation.setText(countryName);
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so the label
        // below always gets some zone.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        // The short name in force now, for example EST for America/New_York in winter.
        tvCurrentTimeZone.setText(timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT));
        tvCurrentTime.setText(DateUtils.getCurrentDateTime());
        // The trailing comma separates the day name from the date shown next to it.
        tvCurrentDay.setText(DateUtils.getCurrentDayName() + ",");

    }

    // Stores the longer and shorter side of the screen in pixels.
    public void storeScreenSize() {
        Display display = ((WindowManager) getSystemService(
                WINDOW_SERVICE
        )).getDefaultDisplay();

        Point resolution = new Point();

        // From KitKat on, getRealSize reports the full panel including system bar areas; the older
        // path uses getSize, which can leave out system decoration areas.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            display.getRealSize(resolution);
        } else {
            display.getSize(resolution);
        }
        // Comparing the two sides makes the result the same in portrait and landscape: a 2340x1080
        // landscape reading still gives longSide 2340 and shortSide 1080.
        if (resolution.y > resolution.x) {
            longSide = resolution.y;
            shortSide = resolution.x;
        } else {
            longSide = resolution.x;
            shortSide = resolution.y;
        }
    }


    private void setupNavigationDrawer() {

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, tbMain, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);

        navView.setNavigationItemSelectedListener(this);
        // Items are only ever hidden here, never re-shown, so each check can hide an item
        // independently; for example an EEA user who installed from the Play Store and has not
        // bought ad removal keeps both items.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            hideInAppItem(navView);
            // After ad removal, neither the purchase nor the ad-consent option applies any more.
            hideConsentItem(navView);
        }
        if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
            hideConsentItem(navView);
        }
        if (TextUtils.isEmpty("YOUR_BASE64_ENCODED_PUBLIC_KEY")) {
            hideInAppItem(navView);
        }
        // The in-app and consent entries are kept only for installs flagged as coming from the
        // Play Store.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            hideInAppItem(navView);
            hideConsentItem(navView);
        }
    }


    private void hideConsentItem(NavigationView navView) {
        // Requires the drawer menu to contain nav_Consent; findItem returns null otherwise, and
        // setVisible would then throw.
        MenuItem tools = navView.getMenu().findItem(R.id.nav_Consent);
        tools.setVisible(false);
    }


    private void hideInAppItem(NavigationView navView) {
        MenuItem tools = navView.getMenu().findItem(R.id.nav_InApp);
        tools.setVisible(false);
    }

    private void updateCityListCard() {
        WorldClockDao wcDao = WorldClockDao.getInstance(this);
        List cityList;
        cityList = new ArrayList<>();
        cityList.clear();
        cityList.addAll(wcDao.getAll());
        // The card that opens the saved-city list is shown only when the DAO returns at least one
        // saved entry, so a user with none never reaches an empty list.
        if (cityList.size() == 0) {
            cvClickList.setVisibility(View.GONE);
        } else {
            cvClickList.setVisibility(View.VISIBLE);
        }
    }

    private void startAppCenterAnimation() {
        ivAppCenter.setVisibility(View.VISIBLE);
        // The shake animation draws attention to the app-center icon; onResume and
        // checkAdFreePurchase clear it once ads are removed.
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        ivAppCenter.startAnimation(animShake);
    }

    /**
     * ButterKnife routes clicks on all six bound views to this single handler, which dispatches on
     * the view ID.
     */
    @OnClick({R.id.ivSetting, R.id.ivInApp, R.id.ivAppCenter,R.id.cvInfo,R.id.cvClickList,R.id.cvWorldTime})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSetting:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.ivInApp:
                onInAppClick();
                break;
            case R.id.ivAppCenter:
                onAppCenterClick();
                break;
            case R.id.cvInfo:
                openInformation();
                break;
            case R.id.cvClickList:
                openCountryList();
                break;
            case R.id.cvWorldTime:
                openWorldTimeZones();
                break;
        }
    }

    private void openWorldTimeZones() {
        Intent intent = new Intent(this, AllWorldTimeZoneActivity.class);
        // False opens the time-zone list for browsing rather than for changing a chosen zone.
        intent.putExtra("IS_COME_FOR_CHANGE",false);
        startActivity(intent);
    }

    private void onAppCenterClick() {
        // Once ads are removed the same icon shows a rate-us image, so the click offers a rating
        // instead of the advertisement screen.
        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            DialogUtils.showRateDialog(MainActivity.this, this::openStoreFromAd);
        } else {
            openAdvertisement();
        }
    }

    private void openStoreFromAd(View view) {
        AppUtils.openAppStorePage(MainActivity.this);
    }

    private void openCountryList() {
        Intent intent = new Intent(this, CountryListActivity.class);
        startActivity(intent);
    }

    private void openInformation() {
        Intent intent = new Intent(this, InformationActivity.class).putExtra("COME_FROM", "FROM_MAIN_ACTIVITY");
        startActivity(intent);
    }


    private void onInAppClick() {
        // The purchase dialog is offered only with a network connection; confirming it calls the
        // inherited startAdFreePurchase.
        if (AppUtils.isNetworkAvailable(this)) {
            DialogUtils.showPurchaseDialog(MainActivity.this, this::onInAppDialogConfirmed);
        } else {
            DialogUtils.showNoInternetDialog(MainActivity.this);
        }
    }

    private void onInAppDialogConfirmed(View view) {
        startAdFreePurchase();
    }


    @Override
    protected void onResume() {
        // Re-checked on each resume because cities may have been added or removed on another
        // screen.
        updateCityListCard();
        // Native ads load only after consent is stored; otherwise the ad container is hidden
        // entirely.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdManager.loadNativeAd(flNativeAd, true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }
        // super.onResume is called only after this screen's own visibility updates.
        super.onResume();
    }

    private void initAds() {
        requestAdCallback();
    }

    private void requestAdCallback() {

        // Passes this as the OnAdLoaded listener, so the result arrives in adLoad.
        fetchServerAds(this);
    }

    public void startServiceIfStopped(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE
        );
        if (manager == null) return;
        boolean serviceRunning = false;
        // Checks the running services by class name so that a second start of NotificationService
        // is not requested while it is already running.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning) startService(new Intent(this, serviceClass));
    }


    private void checkPlayStoreVersion() {
        PackageInfo packageInfo = null;
        PlayStoreChecker playStoreChecker = new PlayStoreChecker(this);
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, packageInfo stays null and is still passed to
            // checkVersion.
            e.printStackTrace();
        }
        playStoreChecker.checkVersion(packageInfo, (
                packageInfo1,
                playStoreVersion,
                playStoreDate,
                isPublish
        ) -> {
            onVersionChecked(packageInfo1, playStoreVersion, playStoreDate, isPublish);
        });
    }

    private void onVersionChecked(
            PackageInfo packageInfo1,
            String playStoreVersion,
            String playStoreDate,
            boolean isPublish
    ) {
        Logger.logDebug("playStoreVersion", playStoreVersion);
        Logger.logDebug("playStoreDate", playStoreDate);
        Logger.logDebug("isPublish", String.valueOf(isPublish));
        // The update dialog appears only when the checker reports a published store version; the
        // three values before it are logged either way.
        if (isPublish)
            DialogUtils.showUpdateDialog(MainActivity.this, playStoreVersion, this::exitAfterStore);
    }

    private void exitAfterStore(View view) {
        AppUtils.openAppStorePage(MainActivity.this);
        // Closing this activity after opening the store page lets the user leave for the update.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The home button goes straight to the framework back behaviour, skipping this class's
        // onBackPressed and so skipping the exit screen.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ExitActivity.class);
        launchActivity(intent);
    }


    private void openAdvertisement() {
        startActivity(new Intent(this, AdvertisementActivity.class));
    }


    @Override
    public void checkAdFreePurchase() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdManager.loadNativeAd(flNativeAd, true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
            hideConsentItem(navView);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
        }
        // Repeated here so a purchase that has just become pending is reported immediately.
        checkPendingPurchase();
    }

    private void checkPendingPurchase() {
        boolean isPending = AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false);
        if (isPending)
            DialogUtils.showPurchasePendingDialog(this);
    }


    @Override
    public void adLoad(boolean isLoaded) {
        if (AppPref.getInstance(MainActivity.this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(MainActivity.this, DemoActivity.class));
            finish();
        }
    }



    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_RateApp) {
            DialogUtils.showRateDialog(this, this::openStore);
        } else if (id == R.id.nav_ShareApp) {
            AppUtils.shareApp(this, getString(R.string.share_app_msg));
        } else if (id == R.id.nav_Licence) {
            openLicense();
        } else if (id == R.id.nav_Privacy) {
            openPrivacy();
        } else if (id == R.id.nav_Consent) {
            openConsent();
        } else if (id == R.id.nav_InApp) {
            onInAppClick();
        } else if (id == R.id.nav_Check_Update) {
            DialogUtils.showCheckUpdateDialog(this);
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unmarked as selected in the drawer.
        return false;
    }




    private void openStore(View view) {
        AppUtils.openAppStorePage(this);
    }




    private void openConsent() {
        if (AppUtils.isNetworkAvailable(MainActivity.this)) {
            // When ads have already been removed the consent action does nothing, with no message.
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY",
                                                    false
            )) {
                // A null cached response means server data has not arrived yet, so it is
                // requested; otherwise the consent dialog is shown at once from the cache.
                if (AdConfig.serverAdsResponse == null) {
                    loadConsentDialog(this);
                } else {
                    showConsentDialog(true, this, AdConfig.serverAdsResponse);
                }
            }
        } else {
            DialogUtils.showNoInternetDialog(MainActivity.this);
        }
    }

    private void openPrivacy() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (AdConfig.serverAdsResponse == null) {
                fetchConsent(this);
            } else {
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                // The privacy URL comes from the account section of the cached server response.
                intent.putExtra("url", AdConfig.serverAdsResponse.getData().getAccount().getUrlPp());
                startActivity(intent);
            }
        } else {
            DialogUtils.showNoInternetDialog(this);
        }
    }

    private void openLicense() {
        Intent intent = new Intent(this, LicenseDetailActivity.class);
        launchActivity(intent);
    }


    @Override
    public void onConsentLoaded() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", AdConfig.serverAdsResponse.getData().getAccount().getUrlPp());
        startActivity(intent);
    }


    @Override
    protected Refreshable getAdCallback() {
        return this;
    }
}
