/*
 * Shows a license document from the app's assets in a WebView under a toolbar titled license
 * credits. onCreate calls initView, which sets up the toolbar, gives the WebView side margins,
 * colors the status bar on Lollipop and later, and then calls loadLicense. loadLicense lists
 * assets/license and loads the first file name returned. The toolbar's up arrow acts as back, and
 * the activity returns no ad callback.
 */
package com.sm.worldclock.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sm.worldclock.R;
import com.sm.worldclock.interfaces.Refreshable;

import java.io.IOException;

public class LicenseDetailActivity extends BaseBillingActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;


    String assetFolder = "license", pathSeparator = "/";

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {


        setUpToolbar();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes raw pixels, so these are 20 px left and right regardless of screen
        // density.
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(LicenseDetailActivity.this, R.color.colorPrimary));
        }
        loadLicense();
    }

    private void setUpToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.license_credits));
        // Hides the centered image so only the text title shows.
        ivAppCenter.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is treated as back; the event still passes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadLicense() {

        // Passing true also removes disk-cached files, so the page is read from the asset again.
        wvAll.clearCache(true);

        wvAll.getSettings().setBuiltInZoomControls(true);
        // Scale is in percent; this tiny value, together with overview mode and a wide viewport,
        // starts the page zoomed out to the screen width, and the built-in controls allow zooming
        // in.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

        try {
            String[] files = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(files[0])) {
                wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + files[0]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
