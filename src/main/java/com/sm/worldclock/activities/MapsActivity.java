package com.sm.worldclock.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sm.worldclock.interfaces.Refreshable;

/**
 * Shows the location passed under passDataIntent on a map: the map itself is the device's map
 * app, which gets a geo: query for the location; this screen then closes.
 */
public class MapsActivity extends BaseBillingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String location = getIntent().getStringExtra("passDataIntent");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location))));
        finish();
    }

    @Override
    protected Integer getLayoutResourceId() {
        return null;
    }

    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
