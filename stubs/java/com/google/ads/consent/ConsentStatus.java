package com.google.ads.consent;

/** Stand-in for the Google consent library (not served here): the user's ad consent. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
