/*
 * Rebuilds the last ad server response from its cached JSON with Gson and fills this screen from
 * its ChangeStatus part. The description and logo go through AdCacheUtils.loadAd, and the button
 * gets the status's text and opens its store address through ACTION_VIEW. The screen supplies no
 * ad callback.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.AdDataResponse;
import com.sm.worldclock.datalayers.model.ChangeStatus;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.utils.AdCacheUtils;

/**
 * Shown instead of the home screen when the ad server reports a status change: the cached
 * response's ChangeStatus description and logo, and a button opening its store address.
 */
public class DemoActivity extends BaseBillingActivity {

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response is parsed again from the cache, not passed in the intent, and only its
        // ChangeStatus part is used below.
        AdDataResponse response = new Gson().fromJson(AdCacheUtils.getAdResponseJson(this), AdDataResponse.class);
        ChangeStatus status = response.getChangeStatus();
        // The description is set at once. The logo arrives later from a background thread, so the
        // image keeps its layout default until then, or for good if the logo can't be read.
        AdCacheUtils.loadAd(findViewById(R.id.ivStatusLogo), status.getAppLogo(), status.getDescription(),
                findViewById(R.id.tvStatusDescription), this);
        Button btnStatus = findViewById(R.id.btnStatus);
        btnStatus.setText(status.getButtonText());
        btnStatus.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(status.getPlayStoreUrl()))));
    }

    /**
     * No Refreshable is handed to the base activity for ad callbacks.
     */
    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
