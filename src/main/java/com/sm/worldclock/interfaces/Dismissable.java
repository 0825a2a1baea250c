/*
 * Single-method callback that tells a listener the consent data has loaded.
 */
package com.sm.worldclock.interfaces;

public interface Dismissable {
    void onConsentLoaded();
}
