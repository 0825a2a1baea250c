// A stand-in for Google Play Billing (billing 3.x is not served); written from the app's calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
