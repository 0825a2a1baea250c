/*
 * Turns the shared web view layout into the policy page: a back arrow, the policy title and the
 * app-center icon hidden. It then loads the address from the "url" extra into the WebView.
 */
package com.sm.worldclock.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sm.worldclock.R;
import com.sm.worldclock.interfaces.Refreshable;

/**
 * Shows the privacy policy page given in the "url" extra.
 */
public class PrivacyPolicyActivity extends BaseBillingActivity {

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar tbMain = findViewById(R.id.tbMain);
        tbMain.setNavigationIcon(R.drawable.ic_back);
        // The arrow goes through onBackPressed, so it behaves like the system back key.
        tbMain.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.privacy_policy);
        // The shared layout has an app-center icon, which has no use on this page.
        findViewById(R.id.ivAppCenter).setVisibility(View.GONE);
        WebView wvAll = findViewById(R.id.wvAll);
        // The page loads asynchronously, and onCreate returns before it arrives.
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
