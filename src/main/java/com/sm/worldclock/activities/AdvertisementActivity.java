/*
 * Lists promotional apps fetched from a server, with a footer that opens a privacy policy page.
 * onCreate binds the views, builds an empty adapter that shows a please-wait message, then has the
 * base class fetch ads with this activity as the OnAdLoaded listener. adLoad reads the cached JSON
 * response and keeps it in response for the privacy link. On success it hands the first category's
 * ads to the adapter, and on failure it switches the empty view to an error message. Tapping an ad
 * opens a dialog whose action launches that ad's store link.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sm.worldclock.R;
import com.sm.worldclock.adapter.AdvertiseAdapter;
import com.sm.worldclock.datalayers.model.AdData;
import com.sm.worldclock.datalayers.model.AdDataResponse;
import com.sm.worldclock.datalayers.model.AdsOfThisCategory;
import com.sm.worldclock.datalayers.serverad.OnAdLoaded;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.utils.AdCacheUtils;
import com.sm.worldclock.utils.DialogUtils;
import com.sm.worldclock.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends BaseBillingActivity implements OnAdLoaded {

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * Starts empty and is replaced as a whole by adLoad with the ads of the first AdData entry.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();
    /**
     * Stays null until a successful adLoad, so tapping the privacy footer does nothing before
     * then.
     */
    AdDataResponse response;
    AdvertiseAdapter adapter;


    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_advertisement;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupAdapter, which uses rvAdvertise and
        // llEmptyViewMain.
        ButterKnife.bind(this);
        setupAdapter();
        loadAds();
    }

    private void loadAds() {
        // The activity is passed as the OnAdLoaded listener, so the result of the fetch arrives
        // through adLoad.
        fetchServerAds(this);

    }



    private void setupAdapter() {
        // The adapter starts empty. showAds fills it once ads have loaded.
        adapter=new AdvertiseAdapter(this,new ArrayList<>()) {

            @Override
            public void onAdSelected(int position, AdsOfThisCategory ad) {
                // The dialog's action button opens the store URL of the ad that was tapped.
                DialogUtils.showAdDialog(AdvertisementActivity.this, ad, view -> openStoreUrl(ad.getPlayStoreUrl()));
            }
        };

        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        rvAdvertise.setEmptyMessage(getString(R.string.please_wait), true);
    }

    private void openStoreUrl(String storeUrl) {
        try {
            // A null or empty URL does nothing. An exception from startActivity, for example when
            // no app can handle the URI, is caught, so the tap has no effect.
            if (!TextUtils.isEmpty(storeUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                startActivity(intent);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void adLoad(boolean load) {
        if (load) {
            // Checks for views already cleared by unbind before touching the list.
            if(rvAdvertise != null) {
                // The response is read from AdCacheUtils's cache rather than passed in, and only
                // the first AdData entry is used.
                String data = AdCacheUtils.getAdResponseJson(this);
                Gson gson = new Gson();

                response = gson.fromJson(data, AdDataResponse.class);

                AdData adData = response.getData().get(0);

                ads = adData.getAdsOfThisCategory();

                // An empty category leaves the please-wait message in place.
                if (ads.size() > 0) {
                    showAds();
                }

            }
        }
        else {
            if(rvAdvertise != null) {
                // The second argument is false here, while setupAdapter passes true with its
                // please-wait text.
                rvAdvertise.setEmptyView(llEmptyViewMain);
                rvAdvertise.setEmptyMessage("Store Error", false);
            }
        }
    }

    private void showAds() {
       adapter.setAds(ads);
    }



    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        if (response == null) return;
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", response.getPrivacyUrl());
        launchActivity(intent);
    }

    /**
     * Supplies no Refreshable to the base class.
     */
    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
