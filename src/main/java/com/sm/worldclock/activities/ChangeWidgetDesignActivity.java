/*
 * Shows preview images of clock widget designs and returns the one the user confirms. The clock
 * passed in the starting intent decides which previews are visible. An isBigDesign of 0 leaves
 * only preview 11, and 1 leaves previews 1 to 10. Each preview tap maps to its design number and
 * opens a confirmation dialog. Confirming sets RESULT_OK with that number as the passDataIntent
 * extra and then goes back. The back icon goes back with no result, and every exit shows an
 * interstitial ad.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.DialogUtils;

public class ChangeWidgetDesignActivity extends BaseBillingActivity implements Refreshable {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.ivPreview1)
    ImageView ivPreview1;
    @BindView(R.id.ivPreview11)
    ImageView ivPreview11;
    @BindView(R.id.ivPreview2)
    ImageView ivPreview2;
    @BindView(R.id.ivPreview3)
    ImageView ivPreview3;
    @BindView(R.id.ivPreview4)
    ImageView ivPreview4;
    @BindView(R.id.ivPreview5)
    ImageView ivPreview5;
    @BindView(R.id.ivPreview6)
    ImageView ivPreview6;
    @BindView(R.id.ivPreview7)
    ImageView ivPreview7;
    @BindView(R.id.ivPreview8)
    ImageView ivPreview8;
    @BindView(R.id.ivPreview9)
    ImageView ivPreview9;
    @BindView(R.id.ivPreview10)
    ImageView ivPreview10;
    /**
     * Clock whose widget is being redesigned. Only its isBigDesign value is used here.
     */
    private WorldClockModel clock;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_change_widget_design;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Loads the interstitial early so it can be shown in onBackPressed.
        AdManager.loadInterstitialAd(this);
        AdManager.loadBannerAd(rlAds, this);
        // readIntentData must run first, because showDesignPreviews reads clock.
        readIntentData();
        showDesignPreviews();
    }

    private void showDesignPreviews() {
        // For example, a clock with isBigDesign 0 shows only ivPreview11, so the only design it
        // can pick is 11.
        if (clock.getIsBigDesign() == 0) {
            ivPreview1.setVisibility(View.GONE);
            ivPreview2.setVisibility(View.GONE);
            ivPreview3.setVisibility(View.GONE);
            ivPreview4.setVisibility(View.GONE);
            ivPreview5.setVisibility(View.GONE);
            ivPreview6.setVisibility(View.GONE);
            ivPreview7.setVisibility(View.GONE);
            ivPreview8.setVisibility(View.GONE);
            ivPreview9.setVisibility(View.GONE);
            ivPreview10.setVisibility(View.GONE);
        } else if (clock.getIsBigDesign() == 1) {
            ivPreview11.setVisibility(View.GONE);
        }
    }

    private void readIntentData() {
        //Get Clock
        Intent intent = getIntent();
        // The extra must be present, because showDesignPreviews dereferences clock without a check.
        clock = (WorldClockModel) intent.getSerializableExtra("passDataIntent");
    }

    @OnClick({R.id.ivBack, R.id.ivPreview1, R.id.ivPreview2, R.id.ivPreview3, R.id.ivPreview4, R.id.ivPreview5, R.id.ivPreview6,
            R.id.ivPreview7, R.id.ivPreview8, R.id.ivPreview9, R.id.ivPreview11, R.id.ivPreview10})
    public void onClick(View view) {
        // The back icon maps to 0, and each ivPreviewN maps to design number N.
        switch (view.getId()) {
            case R.id.ivBack:
                confirmDesignChange(0);
                break;
            case R.id.ivPreview1:
                confirmDesignChange(1);
                break;
            case R.id.ivPreview2:
                confirmDesignChange(2);
                break;
            case R.id.ivPreview3:
                confirmDesignChange(3);
                break;
            case R.id.ivPreview4:
                confirmDesignChange(4);
                break;
            case R.id.ivPreview5:
                confirmDesignChange(5);
                break;
            case R.id.ivPreview6:
                confirmDesignChange(6);
                break;
            case R.id.ivPreview7:
                confirmDesignChange(7);
                break;
            case R.id.ivPreview8:
                confirmDesignChange(8);
                break;
            case R.id.ivPreview9:
                confirmDesignChange(9);
                break;
            case R.id.ivPreview10:
                confirmDesignChange(10);
                break;
            case R.id.ivPreview11:
                confirmDesignChange(11);
                break;
        }
    }

    private void confirmDesignChange(int id) {
        // 0 means leave without setting a result, so the caller gets the default cancelled result.
        if (id == 0) {
            onBackPressed();
        } else {
            // The dialog's confirm action calls finishWithDesign. Dismissing the dialog keeps the
            // user on this screen.
            DialogUtils.showConfirmDialog(this, view -> finishWithDesign(id, view),
                    getString(R.string.design_change_header),
                    getString(R.string.design_change_confirmation_message));
        }
    }

    private void finishWithDesign(int id, View view) {
        Intent intent = new Intent();
        // The caller reads the chosen design as an int under passDataIntent.
        intent.putExtra("passDataIntent", id);
        // The result is set before onBackPressed finishes the activity, so it reaches the caller.
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed finishes the activity.
        AdManager.showInterstitialAd(this);
        super.onBackPressed();
    }

    @Override
    public void checkAdFreePurchase() {
        AdManager.loadInterstitialAd(this);
        AdManager.loadBannerAd(rlAds, this);
    }

    @Override
    protected Refreshable getAdCallback() {
        // Registers this activity as the base class's Refreshable so checkAdFreePurchase can
        // reload the ads.
        return this;
    }
}
