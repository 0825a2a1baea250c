/*
 * A base activity that ties together page binding, app foreground tracking, ad consent, a one-time
 * "ad_free" in-app purchase, caching of server ads and refreshing home-screen widgets. Control
 * starts in onStart, which registers a connectivity receiver. Each broadcast, while neither ad
 * removal nor consent is recorded, connects a billing client and runs checkAdFreePurchase, which
 * falls through to checkAdConsent and, for an unknown EEA status, loadConsentDialog and
 * showConsentDialog. Purchase results arrive in onPurchasesUpdated and go through handlePurchases
 * and the acknowledge listener. Every path writes flags to AppPref and notifies getAdCallback().
 * The receiver must be unregistered in onStop for each onStart registration, and billingClient and
 * consentRequested are shared by these async callbacks.
 */
package com.sm.worldclock.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sm.worldclock.R;
import com.sm.worldclock.application.BaseApplication;
import com.sm.worldclock.interfaces.Dismissable;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.datalayers.model.AdData;
import com.sm.worldclock.datalayers.model.AdDataResponse;
import com.sm.worldclock.datalayers.model.AdsOfThisCategory;
import com.sm.worldclock.datalayers.model.Consent;
import com.sm.worldclock.datalayers.model.ConsentResponse;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.datalayers.retrofit.ApiInterface;
import com.sm.worldclock.datalayers.retrofit.RetrofitProvider;
import com.sm.worldclock.datalayers.serverad.OnAdLoaded;
import com.sm.worldclock.datalayers.storage.AppPref;
import com.sm.worldclock.utils.AdCacheUtils;
import com.sm.worldclock.utils.AdConfig;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.AppUtils;
import com.sm.worldclock.utils.DateUtils;
import com.sm.worldclock.utils.log.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the page layout and the Refreshable that is told when ad state changes; every
 * billing client built here passes this activity as its listener, so purchase results land in
 * onPurchasesUpdated.
 */
public abstract class BaseBillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Null until the connectivity receiver, startAdFreePurchase or initBillingClient builds it;
     * initBillingClient always replaces it, while the other two reuse an existing one.
     */
    private BillingClient billingClient;

    /**
     * Set in onCreate only when a layout id is given, so it can still be null in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Request code sent with requestPermissions; the permission result for that dialog comes back
     * with this same code.
     */
    final int permissionRequestCode = 1210;
    /**
     * consentLoading is true only while fetchConsent's request is in flight. consentRequested
     * stops applyConsentStatus from asking for a second dialog. It is set in loadConsentDialog and
     * cleared on a request failure, on an empty body or when the dialog is dismissed.
     */
    boolean consentLoading, consentRequested;

    /**
     * Empty unless a subclass fills it before calling requestPermissions.
     */
    String[] permissions = new String[]{};

    /**
     * Static, so it is shared by every instance. It holds one class-name entry per started
     * activity, and duplicates are allowed. If two instances of the same class are started there
     * are two entries, and stopping one removes just one entry, so the app still counts as
     * visible.
     */
    public static ArrayList<String> activeActivities = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, and
     * all foreground checks run there.
     */
    public static Handler mainHandler = new Handler();

    /**
     * Runs one second after the latest start or stop. It sets BaseApplication.enabled to true when
     * no activity is started and to false otherwise.
     */
    public Runnable foregroundCheckTask = new Runnable() {
        @Override
        public void run() {
            // Because markForeground and markBackground cancel any pending run before posting, a
            // stop followed by a start within one second is judged only once, after the list has
            // settled.
            if (activeActivities.size() == 0)
                BaseApplication.enabled = true;
            else if (BaseApplication.enabled)
                BaseApplication.enabled = false;
        }
    };

    /**
     * A null layout id skips setContentView and view binding, which leaves unbinder null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResourceId() == null)
            return;

        setContentView(getLayoutResourceId());

        unbinder = ButterKnife.bind(this);
    }

    /**
     * Return null when the subclass builds its own content view.
     */
    protected abstract Integer getLayoutResourceId();

    // Marks the user as ad free if the ad-free product is owned, otherwise re-checks ad consent.
    private void checkAdFreePurchase() {
        // Does nothing at all, not even the consent check, when the client is missing or not yet
        // connected.
        if (billingClient != null && billingClient.isReady()) {
            // Uses the library's synchronous query of owned in-app purchases, so this runs only
            // after setup reported OK.
            List<Purchase> purchaseList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
            if (purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    // A match records ad removal, clears the consent flag, tells the callback and
                    // returns early, so consent is never checked for an owner.
                    if (purchase.getSku().equals("ad_free")) {
                        AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", false);
                        AppPref.getInstance(BaseBillingActivity.this).setValue("REMOVE_ADS_KEY", true);
                        if (getAdCallback() != null)
                            getAdCallback().checkAdFreePurchase();
                        return;
                    }
                }
            } else if (getAdCallback() != null) {
                getAdCallback().checkAdFreePurchase();
            }
            checkAdConsent();
        }
    }

    /**
     * With the default empty array, no permission is actually asked for.
     */
    public void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                permissions, permissionRequestCode);
    }

    /**
     * Registration here is paired with unregisterReceiver in onStop. Both actions are sticky
     * broadcasts, so the receiver also runs right after each registration.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerConnectivityReceiver();
        markForeground();
    }

    /**
     * Listens for both general connectivity changes and Wi-Fi on/off, so one network change can
     * trigger several onReceive calls.
     */
    private void registerConnectivityReceiver() {
        IntentFilter f = new IntentFilter();
        f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        f.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        registerReceiver(connectivityReceiver, f);
    }

    /**
     * Restarts the billing and consent chain only while both REMOVE_ADS_KEY and
     * ADS_CONSENT_SET_KEY are false. Once either is stored, broadcasts are ignored.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AppPref.getInstance(BaseBillingActivity.this).getValue("REMOVE_ADS_KEY", false)
                    && !AppPref.getInstance(BaseBillingActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
                // Built lazily and kept in the field, so later broadcasts and startAdFreePurchase
                // reuse the same client.
                if (billingClient == null) {
                    billingClient = BillingClient.newBuilder(BaseBillingActivity.this)
                            .setListener(BaseBillingActivity.this)
                            .enablePendingPurchases()
                            .build();
                }
                // When the client is already connected, this broadcast does nothing, and
                // checkAdFreePurchase runs only from a fresh successful setup.
                if (!billingClient.isReady()) {
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // The billing client is ready. You can query purchases here.
                                checkAdFreePurchase();
                            }
                        }

                        // No reconnect here. isReady turns false after a disconnect, so the next
                        // connectivity broadcast starts a new connection.
                        @Override
                        public void onBillingServiceDisconnected() {
                        }
                    });
                }
            }
        }
    };


    /**
     * Adds before posting, so the delayed check sees this activity as started.
     */
    private void markForeground() {
        activeActivities.add(getClass().getName());
        mainHandler.removeCallbacks(foregroundCheckTask);
        mainHandler.postDelayed(foregroundCheckTask, 1000);
    }

    /**
     * remove drops only the first matching name, which keeps the count right when one class has
     * several started instances.
     */
    private void markBackground() {
        activeActivities.remove(getClass().getName());
        mainHandler.removeCallbacks(foregroundCheckTask);
        mainHandler.postDelayed(foregroundCheckTask, 1000);
    }


    /**
     * When no network is available, nothing is requested and adLoaded is never called. Otherwise
     * every path ends with at most one adLoad call.
     */
    public void fetchServerAds(OnAdLoaded adLoaded) {
        if (AppUtils.isNetworkAvailable(this)) {

            ApiInterface apiService =
                    RetrofitProvider.createAdService(ApiInterface.class);


            // Requests ads with a fixed app key through the ad service built by RetrofitProvider.
            Call<AdDataResponse> call = apiService.getServerAdsUsingAppKey("YOUR_APP_KEY");
            call.enqueue(new Callback<AdDataResponse>() {
                @Override
                public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                    if (response.body() != null) {
                        try {

                            AdDataResponse adDataResponse = response.body();
                            // An error flag or a missing data list reports failure and leaves the
                            // existing cache untouched.
                            if (adDataResponse == null || adDataResponse.getIsError() || adDataResponse.getData() == null) {
                                if (adLoaded != null) {
                                    adLoaded.adLoad(false);
                                }
                                return;
                            }


                            // Only the first entry of data is read. An empty list throws here and
                            // is reported as failure by the catch below.
                            AdData adData = adDataResponse.getData().get(0);

                            List<AdsOfThisCategory> adsOfThisCategories
                                    = adData.getAdsOfThisCategory();

                            // Records only whether changeStatus is present, not its value.
                            if (adDataResponse.getChangeStatus() != null) {
                                AppPref.getInstance(BaseBillingActivity.this).setValue("isStatusChanged", true);
                            } else {
                                AppPref.getInstance(BaseBillingActivity.this).setValue("isStatusChanged", false);
                            }

                            // A response with no ads reports false and keeps the old cached ads.
                            if (adsOfThisCategories.size() > 0) {

                                // Cleared just before caching, so the cache holds only the latest
                                // response that had ads.
                                AdCacheUtils.clearCachedAds(BaseBillingActivity.this);

                                Gson gson = new GsonBuilder().create();
                                // The whole response is serialized, not only the ad list, so
                                // readers of the cache must parse it as AdDataResponse.
                                String jsonString = gson.toJson(adDataResponse);

                                AdCacheUtils.cacheAds(BaseBillingActivity.this, jsonString);

                                if (adLoaded != null) {
                                    adLoaded.adLoad(true);
                                }
                            } else {
                                if (adLoaded != null) {
                                    adLoaded.adLoad(false);
                                }
                            }


                        } catch (Exception e) {
                            // Any exception while parsing or caching, including a null ad list, is
                            // reported to the caller as a failed load.
                            e.printStackTrace();
                            if (adLoaded != null) {
                                adLoaded.adLoad(false);
                            }
                        }
                    } else {
                        if (adLoaded != null) {
                            adLoaded.adLoad(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AdDataResponse> call, Throwable t) {
                    if (adLoaded != null) {
                        adLoaded.adLoad(false);
                    }
                    // Concatenating with "" turns a null message into the text "null".
                    Logger.logInfo("error", "" + t.getMessage());
                }
            });

        }
    }


    /**
     * Always shows a short toast centered on screen, and nothing when showToast is false.
     */
    public void showToast(String msg, boolean showToast) {
        showToastWithGravity(msg, showToast, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * The x and y offsets are zero, so gravity alone decides the position.
     */
    public void showToastWithGravity(String msg, boolean showToast, int length, int gravity) {

        if (showToast) {
            Toast toast = Toast.makeText(this, msg, length);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }


    /**
     * With no view, this takes the plain path: no transition, no interstitial ad and no finish.
     */
    public void launchActivity(Intent intent) {
        startActivityWithOptions(intent, null, "", false, false, false, 0, 0);
    }

    /**
     * Builds without the IS_FROM_PLAY_STORE flag skip the consent SDK and record non-EEA consent
     * at once.
     */
    public void checkAdConsent() {
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            String[] publisherIds = {"pub-0000000000000000"};
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // Users in the EEA, or whose location is unknown, get their status applied.
                    // Everyone else is treated like a non-EEA user.
                    if (ConsentInformation.getInstance(BaseBillingActivity.this).isRequestLocationInEeaOrUnknown()) {
                        applyConsentStatus(consentStatus);
                    } else {
                        applyDefaultConsent();
                    }

                }

                // On failure no flag is written, so ADS_CONSENT_SET_KEY stays false and the next
                // connectivity broadcast runs the chain again.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    if (getAdCallback() != null)
                        getAdCallback().checkAdFreePurchase();
                }
            });
        } else {
            applyDefaultConsent();
        }
    }

    /**
     * Setting ADS_CONSENT_SET_KEY to true is what stops the connectivity receiver from repeating
     * the billing and consent checks.
     */
    private void applyDefaultConsent() {
        AppPref.getInstance(this).setValue("EEA_USER", false);
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        if (getAdCallback() != null)
            getAdCallback().checkAdFreePurchase();
    }

    /**
     * Marks the user as EEA first. A known status is stored both in the consent SDK and in
     * AppPref. The PERSONALIZED branch leaves SHOW_NON_PERSONALIZE_ADS_KEY as it is.
     */
    private void applyConsentStatus(ConsentStatus consentStatus) {
        AppPref.getInstance(BaseBillingActivity.this).setValue("EEA_USER", true);
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(BaseBillingActivity.this);
            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
            AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
            if (getAdCallback() != null)
                getAdCallback().checkAdFreePurchase();
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(BaseBillingActivity.this);
            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
            AppPref.getInstance(BaseBillingActivity.this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
            if (getAdCallback() != null)
                getAdCallback().checkAdFreePurchase();
        } else if (consentStatus == ConsentStatus.UNKNOWN) {
            if (!consentRequested)
                loadConsentDialog(getAdCallback());
        }
    }

    /**
     * May return null, and every call site checks for that before use.
     */
    protected abstract Refreshable getAdCallback();

    /**
     * The flag is set before the async call so that a second UNKNOWN result arriving during the
     * request does not start another one. The dialog is shown non-cancelable.
     */
    public void loadConsentDialog(Refreshable adCallback) {
        consentRequested = true;
        ApiInterface apiService =
                RetrofitProvider.createConsentService(ApiInterface.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", getString(R.string.app_name));
        map.put("accountName", "SMInfo");

        Call<Consent> call = apiService.getConsent(map);

        call.enqueue(new Callback<Consent>() {
            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                // Overwritten on every response, with null when the body is empty.
                AdConfig.serverAdsResponse = response.body();
                // An error status has no body: nothing to show, as on a failure.
                if (response.body() == null) {
                    consentRequested = false;
                    return;
                }
                showConsentDialog(false, adCallback, response.body());
            }

            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                consentRequested = false;
            }
        });
    }

    /**
     * Re-entrant: when not connected, it starts a connection, returns, and calls itself again
     * after a successful setup, which then finds the client ready. A failed setup ends the attempt
     * silently.
     */
    public void startAdFreePurchase() {

        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        if (billingClient == null || !billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        startAdFreePurchase();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
            return;
        }

        // Asks only for the "ad_free" in-app product; the purchase flow opens only if the store
        // returns that exact SKU.
        List<String> skuList = new ArrayList<>();
        skuList.add("ad_free");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        // A non-OK result or a null list ends the attempt with no message to the
                        // user.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null)
                            return;

                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();
                            if ("ad_free".equals(sku)) {
                                launchPurchaseFlow(skuDetails);
                            }
                        }
                    }
                });
    }

    /**
     * The purchase outcome does not return here; it arrives in onPurchasesUpdated.
     */
    private void launchPurchaseFlow(SkuDetails skuDetails) {

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(this, flowParams);
    }


    /**
     * Same consent request as loadConsentDialog, but it only tells the Dismissable that data
     * arrived and leaves consentRequested alone. adCallback must be non-null when a body arrives.
     */
    public void fetchConsent(Dismissable adCallback) {
        ApiInterface apiService =
                RetrofitProvider.createConsentService(ApiInterface.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", getString(R.string.app_name));
        map.put("accountName", "SMInfo");

        Call<Consent> call = apiService.getConsent(map);

        // Set just before enqueue and cleared on success, an empty body or a failure, so it is
        // true only while the request runs.
        consentLoading = true;
        call.enqueue(new Callback<Consent>() {
            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                AdConfig.serverAdsResponse = response.body();
                if (response.body() != null) {
                    adCallback.onConsentLoaded();
                }
                consentLoading = false;
            }

            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                consentLoading = false;
            }
        });
    }

    /**
     * All text comes from consent.getData().getAccount(). An empty button2 or button3 hides the
     * matching card, and button1 is always shown as the continue option.
     */
    public void showConsentDialog(boolean cancelable, Refreshable adCallback, Consent consent) {
        Dialog user_consent = new Dialog(this, R.style.TransparentBackground);
        user_consent.requestWindowFeature(Window.FEATURE_NO_TITLE);
        user_consent.setContentView(R.layout.dialog_user_consent);
        user_consent.setCancelable(cancelable);

        TextView tvTitle = user_consent.findViewById(R.id.tvTitle);
        TextView tvCare = user_consent.findViewById(R.id.tvCare);
        TextView tvNonPersonalize = user_consent.findViewById(R.id.tvNonPersonalize);
        TextView tvAskToContinue = user_consent.findViewById(R.id.tvAskToContinue);
        TextView tvDesc = user_consent.findViewById(R.id.tvDesc);
        TextView tvLearnMore = user_consent.findViewById(R.id.tvLearnMore);
        TextView tvPrivacyTitle = user_consent.findViewById(R.id.tvPrivacyTitle);
        TextView tvContinue = user_consent.findViewById(R.id.tvContinue);
        TextView tvInApp = user_consent.findViewById(R.id.tvInApp);

        CardView cvNonPersonalize = user_consent.findViewById(R.id.cvNonPersonalize);
        CardView cvInApp = user_consent.findViewById(R.id.cvInApp);


        // ORing in the flag keeps the view's existing paint flags.
        tvLearnMore.setPaintFlags(tvLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (TextUtils.isEmpty(consent.getData().getAccount().getButton3())) {
            cvInApp.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(consent.getData().getAccount().getButton2())) {
            cvNonPersonalize.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getData().getAccount().getButton3())) {
            tvInApp.setText(consent.getData().getAccount().getButton3());
        }
        tvTitle.setText(consent.getData().getAccount().getTitle());
        tvCare.setText(consent.getData().getAccount().getCareData());
        tvAskToContinue.setText(consent.getData().getAccount().getAskContinueData());
        tvDesc.setText(consent.getData().getAccount().getDescription());
        if (!TextUtils.isEmpty(consent.getData().getAccount().getButton2()))
            tvNonPersonalize.setText(consent.getData().getAccount().getButton2());

        // The text is expected as "title#link text": index 0 becomes the privacy title and index 1
        // the underlined link. For "Privacy#Learn more" the results are "Privacy" and "Learn
        // more".
        if (!TextUtils.isEmpty(consent.getData().getAccount().getLearnMore())) {
            tvPrivacyTitle.setText((consent.getData().getAccount().getLearnMore().split("#")[0]));
            tvLearnMore.setText((consent.getData().getAccount().getLearnMore().split("#")[1]));
        }

        tvContinue.setText(consent.getData().getAccount().getButton1());


        // cancel() also fires the dismiss listener set below, which clears consentRequested.
        tvContinue.setOnClickListener(v -> {
            user_consent.cancel();
            applyPersonalizedConsent(adCallback);
        });


        tvNonPersonalize.setOnClickListener(v -> {

            applyNonPersonalizedConsent(adCallback);

            user_consent.cancel();
        });

        // Records no consent; the dialog closes and the purchase flow starts, so
        // ADS_CONSENT_SET_KEY is set only if the purchase later succeeds.
        tvInApp.setOnClickListener(v -> {
            user_consent.cancel();
            onInAppPurchaseRequested();
        });

        tvLearnMore.setOnClickListener(v -> {
            openPrivacyPolicy(consent);
        });


        // If the activity is finishing the dialog is never shown or dismissed, so consentRequested
        // stays true for this instance.
        if (!isFinishing())
            user_consent.show();

        // Attached after show() but before any click can happen, so each button's cancel() reaches
        // it.
        user_consent.setOnDismissListener(dialog -> consentRequested = false);
    }

    /**
     * Reports "button2" to the server, then stores non-personalized ads in both the SDK and
     * AppPref.
     */
    private void applyNonPersonalizedConsent(Refreshable adCallback) {
        postConsentSelection("button2");

        ConsentInformation consentInformation = ConsentInformation.getInstance(BaseBillingActivity.this);
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
        AppPref.getInstance(BaseBillingActivity.this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);

        if (adCallback != null)
            adCallback.checkAdFreePurchase();
    }

    /**
     * Stores personalized ads, clears the non-personalized flag and reports "button1", matching
     * the continue button.
     */
    private void applyPersonalizedConsent(Refreshable adCallback) {

        ConsentInformation consentInformation = ConsentInformation.getInstance(BaseBillingActivity.this);
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        AppPref.getInstance(BaseBillingActivity.this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", false);

        postConsentSelection("button1");

        AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", true);

        if (adCallback != null)
            adCallback.checkAdFreePurchase();
    }

    /**
     * Opens the account's privacy-policy address in any app that handles ACTION_VIEW for that URI.
     */
    private void openPrivacyPolicy(Consent consent) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(consent.getData().getAccount().getUrlPp())));
    }

    private void onInAppPurchaseRequested() {
        startAdFreePurchase();
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed post is neither retried nor reported,
     * and the local consent choice stands either way.
     */
    public void postConsentSelection(String button) {
        ApiInterface apiService =
                RetrofitProvider.createConsentService(ApiInterface.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put("button", button);
        map.put("packageName", getPackageName());
        map.put("accountName", "SMInfo");

        Call<ConsentResponse> call = apiService.postSelection(map);
        call.enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {

            }

            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {

            }
        });
    }

    /**
     * With a view on Lollipop or later, it uses a shared-element transition, and
     * overrideTransition, the animations and adLoadCall are ignored. Otherwise it starts plainly,
     * optionally overrides the animations, loads an interstitial and finishes.
     */
    public void startActivityWithOptions(Intent intent, View view, String transitionName, boolean overrideTransition, boolean isFinishRequested, boolean adLoadCall, int enter_anim, int exit_anim) {

        try {
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(this, view,
                                transitionName);


                startActivity(intent, options.toBundle());
                if (isFinishRequested)
                    finish();

            } else {
                startActivity(intent);
                if (overrideTransition)
                    overridePendingTransition(enter_anim, exit_anim);

                if (adLoadCall)
                    AdManager.loadInterstitialAd(BaseBillingActivity.this);

                if (isFinishRequested)
                    finish();
            }
        } catch (Exception e) {
            // Any start failure is printed and swallowed, so the caller gets no signal and the
            // activity is not finished.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must match the registration in onStart; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(connectivityReceiver);
        markBackground();
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views before the activity is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * OK with purchases handles them. ITEM_ALREADY_OWNED re-reads owned purchases so an earlier
     * purchase can still be acknowledged or granted. Every other result, including OK with a null
     * list or a user cancel, only notifies the callback.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchaseList =
                    queryPurchases.getPurchasesList();
            if (purchaseList != null)
                handlePurchases(purchaseList);

        } else if (getAdCallback() != null) {
            getAdCallback().checkAdFreePurchase();
        }
    }


    /**
     * Only "ad_free" purchases matter. For a purchased one, an unacknowledged purchase is
     * acknowledged and the grant happens in acknowledgeListener, while an acknowledged one is
     * granted here. UNSPECIFIED_STATE withdraws ad removal and the pending mark, and PENDING only
     * marks the purchase as pending.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if ("ad_free".equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                } else {
                    // Grant entitlement to the user.
                    AppPref.getInstance(BaseBillingActivity.this).setValue("EEA_USER", false);
                    AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", false);
                    AppPref.getInstance(BaseBillingActivity.this).setValue("REMOVE_ADS_KEY", true);
                    if (getAdCallback() != null)
                        getAdCallback().checkAdFreePurchase();
                }
            } else if ("ad_free".equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // Withdrawing ad removal also marks consent as set, so the connectivity receiver
                // still stays idle afterwards.
                AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
                AppPref.getInstance(BaseBillingActivity.this).setValue("REMOVE_ADS_KEY", false);
                AppPref.getInstance(BaseBillingActivity.this).setValue("IS_PURCHASE_PENDING", false);
            } else if ("ad_free".equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                AppPref.getInstance(BaseBillingActivity.this).setValue("IS_PURCHASE_PENDING", true);
            }
        }
    }

    /**
     * Grants ad removal only when the acknowledgement succeeds. On failure nothing is written, and
     * the purchase is acknowledged again the next time handlePurchases sees it.
     */
    private AcknowledgePurchaseResponseListener acknowledgeListener = billingResult -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Grant entitlement to the user.
            AppPref.getInstance(BaseBillingActivity.this).setValue("EEA_USER", false);
            AppPref.getInstance(BaseBillingActivity.this).setValue("ADS_CONSENT_SET_KEY", false);
            AppPref.getInstance(BaseBillingActivity.this).setValue("REMOVE_ADS_KEY", true);
            AppPref.getInstance(BaseBillingActivity.this).setValue("IS_PURCHASE_PENDING", false);
            if (getAdCallback() != null)
                getAdCallback().checkAdFreePurchase();
        }
    };

    /**
     * Always builds a fresh client, replacing any existing one. After a successful setup it runs
     * every owned in-app purchase through handlePurchases, which, unlike checkAdFreePurchase, also
     * acknowledges purchases and tracks pending state.
     */
    public void initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchaseList =
                            queryPurchases.getPurchasesList();
                    if (purchaseList != null)
                        handlePurchases(purchaseList);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * On KitKat it sets the translucent status flag. On every version from KitKat up, content is
     * laid out under the status bar. On Lollipop and later it clears the translucent flag and
     * colors the bar transparent instead.
     */
    public void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(BaseBillingActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(BaseBillingActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /**
     * For flags 0b0100 with bits 0b0001, on gives 0b0101 and off gives 0b0100. Other bits are kept
     * either way, and the attributes are written back for the change to apply.
     */
    public void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Looks up the platform's status bar height resource by name; getIdentifier returns 0 when it
     * is absent, so the height stays 0.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Design values 1 to 11 pick a widget layout. Any other value keeps the initial 1 as the
     * layout id.
     */
    public void updateWidget(WorldClockModel worldClockModel, int appWidgetId) {
        int layout = 1;
        switch (worldClockModel.getDesign()) {
            case 1:
                layout = R.layout.widget_one;
                break;
            case 2:
                layout = R.layout.widget_two;
                break;
            case 3:
                layout = R.layout.widget_three;
                break;
            case 4:
                layout = R.layout.widget_fore;
                break;
            case 5:
                layout = R.layout.widget_five;
                break;
            case 6:
                layout = R.layout.widget_six;
                break;
            case 7:
                layout = R.layout.widget_seven;
                break;
            case 8:
                layout = R.layout.widget_eight;
                break;
            case 9:
                layout = R.layout.widget_nine;
                break;
            case 10:
                layout = R.layout.widget_ten;
                break;
            case 11:
                layout = R.layout.widget_couple_with_heart;
                break;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), layout);

        remoteViews.setTextViewText(R.id.locationName, worldClockModel.getEditableLocationName());

        // Tapping the location name opens WidgetConfigActivity for this widget's id.
        Intent configIntent = new Intent(BaseBillingActivity.this, WidgetConfigActivity.class);
        configIntent.putExtra("widgetId", appWidgetId);


        // Using the widget id as request code keeps one PendingIntent per widget, because extras
        // alone do not tell PendingIntents apart and FLAG_UPDATE_CURRENT would otherwise overwrite
        // another widget's widgetId.
        PendingIntent onClickPendingIntent = PendingIntent.getActivity(BaseBillingActivity.this, appWidgetId,
                configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.locationName,
                onClickPendingIntent);

        String timezone = worldClockModel.getTimezone();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(timezone));

        // The zone offset plus the daylight-saving offset gives the zone's current total offset
        // from GMT in milliseconds; for a zone at +5:30 with no DST this is 19,800,000.
        long[] gmtTime = DateUtils.millisToHoursMinutes(calendar.get(
                Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));

        // The model's offset is in minutes and must be a numeric string, since parseLong throws on
        // anything else.
        long[] customTime = DateUtils.millisToHoursMinutes(Long.parseLong(worldClockModel.getOffSetMinutes()) * 60 * 1000);
        long[] outputValue = DateUtils.addDurations(gmtTime, customTime);

        // For a result of -330 minutes, the minutes part is 330 % 60 = 30, written as "30", and
        // the hours part is 330 / 60 = 5, giving "GMT-5:30". 245 minutes gives "GMT+4:05".
        long totalMinutes = outputValue[0] * 60 + outputValue[1];
        String formattedMinute = new DecimalFormat("00").format(Math.abs(totalMinutes) % 60);
        String timeGmt = "GMT" + (totalMinutes < 0 ? "-" : "+") + Math.abs(totalMinutes) / 60 + ":" + formattedMinute;

        Logger.logInfo("Time final output", timeGmt);

        // Calls each view's setTimeZone(String) method through RemoteViews, so all four clock
        // views use the same "GMT±h:mm" zone.
        remoteViews.setString(R.id.tcHour, "setTimeZone", timeGmt);
        remoteViews.setString(R.id.tcMinute, "setTimeZone", timeGmt);
        remoteViews.setString(R.id.tcAmPm, "setTimeZone", timeGmt);
        remoteViews.setString(R.id.tcDate, "setTimeZone", timeGmt);


        // For analog designs the digital block is hidden.
        if (!worldClockModel.isAnalog())
            remoteViews.setViewVisibility(R.id.llDigital, View.VISIBLE);
        else
            remoteViews.setViewVisibility(R.id.llDigital, View.GONE);

        // Without a design change it applies the stored color and size and merges the changes into
        // the current widget through a partial update. A design change replaces the whole widget
        // with the new layout.
        if (!worldClockModel.isDesignChange()) {
            parseWidgetProperties(worldClockModel.getWidgetProperty());

            remoteViews.setTextColor(R.id.tcHour, textColor);
            remoteViews.setTextColor(R.id.tcMinute, textColor);
            // Sizes are applied in scaled pixels, so the user's font scale also affects them.
            remoteViews.setTextViewTextSize(R.id.tcHour, TypedValue.COMPLEX_UNIT_SP, textSize);
            remoteViews.setTextViewTextSize(R.id.tcMinute, TypedValue.COMPLEX_UNIT_SP, textSize);
            remoteViews.setTextViewTextSize(R.id.tvColon, TypedValue.COMPLEX_UNIT_SP, textSize);

            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
        } else {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Written by parseWidgetProperties and read right after it in updateWidget. They persist on
     * this instance, so on a parse error the previous values, 0 at first, are used.
     */
    private float textSize;
    private int textColor;

    /**
     * If "textSize" parses but "textColor" is missing, getInt throws after textSize is assigned,
     * leaving a new size with the old color.
     */
    private void parseWidgetProperties(String property) {
        JSONObject object = null;
        try {
            object = new JSONObject(property);
            // getLong drops any fraction, so 14.5 becomes 14.0.
            textSize = object.getLong("textSize");
            textColor = object.getInt("textColor");

        } catch (JSONException e) {
            Logger.logInfo("extractDataFromJson", e.getMessage());
        }
    }

}
