package com.sm.worldclock.activities;

import android.content.Intent;
import android.os.Bundle;

import com.sm.worldclock.datalayers.storage.AppPref;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.utils.AppUtils;

/**
 * The launcher entry: records whether the app came from the Play Store, then opens the how-to
 * guide on the first run and the home screen after that, and closes.
 */
public class SplashActivity extends BaseBillingActivity {

    @Override
    protected Integer getLayoutResourceId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPref appPref = AppPref.getInstance(this);
        appPref.setValue("IS_FROM_PLAY_STORE", AppUtils.isInstalledFromPlayStore(this));
        // InformationActivity clears IS_FIRST_TIME when it opens.
        if (appPref.getValue("IS_FIRST_TIME", true)) {
            startActivity(new Intent(this, InformationActivity.class).putExtra("COME_FROM", "FROM_SPLASH_ACTIVITY"));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
