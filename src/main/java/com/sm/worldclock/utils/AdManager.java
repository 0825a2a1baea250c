package com.sm.worldclock.utils;

import android.app.Activity;
import android.view.View;

import com.sm.worldclock.datalayers.storage.AppPref;

/**
 * Stand-in for the ad network, which is not rebuilt here: no ad is ever fetched or shown.
 * Banner and native slots are hidden once ads have been removed (REMOVE_ADS_KEY); interstitials do nothing.
 */
public class AdManager {

    public static void loadBannerAd(View container, Activity activity) {
        hideIfAdsRemoved(container, activity);
    }

    public static void loadNativeAd(View container, boolean isBig, Activity activity) {
        hideIfAdsRemoved(container, activity);
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }

    private static void hideIfAdsRemoved(View container, Activity activity) {
        if (container != null && AppPref.getInstance(activity).getValue(AppPref.REMOVE_ADS_KEY, false))
            container.setVisibility(View.GONE);
    }
}
