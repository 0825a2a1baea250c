/*
 * Single-method callback that tells the listener, through one boolean, whether an ad loaded.
 */
package com.sm.worldclock.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isAdLoaded);
}
