/*
 * Lists the world clock entries read from WorldClockDao and opens MapsActivity for the location
 * the user taps. The list and a new adapter are rebuilt in onCreate and again in every onResume,
 * so entries changed on other screens appear when the user returns. On first launch, the load
 * therefore runs twice. The activity hands itself to the base class as the ad callback; its
 * checkAdFreePurchase reloads the banner and interstitial ads.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.worldclock.R;
import com.sm.worldclock.adapter.AddedCountryListAdapter;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseBillingActivity implements Refreshable {
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.rlAds)
  RelativeLayout rlAds;
  @BindView(R.id.rvTimeZone)
  CustomRecyclerView rvTimeZone;
  @BindView(R.id.llEmptyViewMain)
  LinearLayout llEmptyViewMain;

  @Override
  protected Integer getLayoutResourceId(){
    return R.layout.activity_country_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews(){
    AdManager.loadBannerAd(rlAds, this);
    AdManager.loadInterstitialAd(this);
    loadCountries();
  }

  private void loadCountries(){
    // A fresh list receives getAll's results on each call, so no state carries over between loads.
    WorldClockDao worldClockDao = WorldClockDao.getInstance(this);
    List<WorldClockModel> countryList = new ArrayList<>();
    countryList.clear();
    countryList.addAll(worldClockDao.getAll());
    showCountries(countryList);
  }

  /**
   * Builds a new adapter around the given list each time it is called; the tap callback leads to
   * openMap.
   */
  private void showCountries(List<WorldClockModel> countryList){
    setupEmptyView();
    AddedCountryListAdapter adapter = new AddedCountryListAdapter(countryList){
      @Override
      protected void onLocationSelected(String location){
        openMap(location);
      }
    };
    rvTimeZone.setAdapter(adapter);
  }

  private void openMap(String location){
    Intent intent = new Intent(CountryListActivity.this, MapsActivity.class);
    // The tapped location string is passed under the passDataIntent key.
    intent.putExtra("passDataIntent", location);
    startActivity(intent);
    // The interstitial is requested after the maps screen has been started.
    AdManager.showInterstitialAd(this);
  }

  private void setupEmptyView(){
    rvTimeZone.setEmptyView(llEmptyViewMain);
    rvTimeZone.setEmptyMessage(getString(R.string.no_time_zone_found), false);
  }

  @Override
  protected void onResume(){
    super.onResume();
    loadCountries();
  }

  @OnClick(R.id.ivBack)
  public void onClick(){
    onBackPressed();
  }


  @Override
  public void checkAdFreePurchase(){
    AdManager.loadBannerAd(rlAds, this);
    AdManager.loadInterstitialAd(this);
  }

  @Override
  public void onBackPressed(){
    // The interstitial is requested before super finishes the activity.
    AdManager.showInterstitialAd(this);
    super.onBackPressed();
  }

  @Override
  protected Refreshable getAdCallback(){
    return this;
  }
}
