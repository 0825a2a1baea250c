/*
 * Single-method callback asking an implementer to recheck whether the ad-free purchase is in
 * place.
 */
package com.sm.worldclock.interfaces;

public interface Refreshable {
    void checkAdFreePurchase();
}
