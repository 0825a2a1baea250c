package com.sm.worldclock.utils;

import com.sm.worldclock.datalayers.model.Consent;

/**
 * Values shared across screens: the screen size in pixels (AppUtils.cacheScreenSize), the extra
 * key marking an intent that leads to the splash screen, and the consent server's last answer.
 */
public class AdConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static final String extraFromSplash = "extraFromSplash";
    /** The consent server's answer, cached by BaseBillingActivity; null until one has arrived. */
    public static Consent serverAdsResponse;
}
