/*
 * Lists the cities of a country group passed in the launching intent and filters them as the user
 * types. When launched in change mode, it confirms the choice and returns the chosen city's name
 * and time zone as an OK result. onCreate runs readIntentData, setupAds, setupAdapter and
 * setupSearch in that order. The order is required: the ad choice and the adapter both read group
 * and cityList, which readIntentData fills.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.worldclock.R;
import com.sm.worldclock.adapter.SingleTimeZoneDisplayAdapter;
import com.sm.worldclock.datalayers.model.CityLocationModel;
import com.sm.worldclock.datalayers.model.GroupContry;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.AppUtils;
import com.sm.worldclock.utils.DialogUtils;
import com.sm.worldclock.utils.log.Logger;
import com.sm.worldclock.utils.view.CustomRecyclerView;

import java.util.ArrayList;

public class CityTimeZoneActivity extends BaseBillingActivity {
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.rlAds)
  RelativeLayout rlAds;
  @BindView(R.id.flNativeAd)
  FrameLayout flNativeAd;
  @BindView(R.id.rvTimeZone)
  CustomRecyclerView rvTimeZone;
  @BindView(R.id.edtState)
  AppCompatEditText edtState;
  @BindView(R.id.tvHeaderName)
  TextView tvHeaderName;
  @BindView(R.id.ivEmptyImage)
  AppCompatImageView ivEmptyImage;
  @BindView(R.id.pbLoader)
  ProgressBar pbLoader;
  @BindView(R.id.tvEmptyTitle)
  AppCompatTextView tvEmptyTitle;
  @BindView(R.id.tvEmptyDescription)
  AppCompatTextView tvEmptyDescription;
  @BindView(R.id.btnEmpty)
  AppCompatButton btnEmpty;
  @BindView(R.id.llEmptyViewMain)
  LinearLayout llEmptyViewMain;
  /**
   * Created once in setupAdapter; the search filter later swaps its contents through setCities.
   */
  private SingleTimeZoneDisplayAdapter adapter;
  private GroupContry group;
  private boolean isFromChange;
  /**
   * The same list instance is cleared and refilled on every keystroke.
   */
  private ArrayList<CityLocationModel> filteredCities = new ArrayList<>();
  /**
   * The full, unfiltered cities of the group, filled once when the intent is read and never
   * trimmed by searching.
   */
  private ArrayList<CityLocationModel> cityList = new ArrayList<>();

  @Override
  protected Integer getLayoutResourceId() {
    return R.layout.activity_total_time_city;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    readIntentData();
    setupAds();
    setupAdapter();
    setupSearch();
  }

  private void setupAdapter() {
    setupEmptyView();
    // The adapter starts with the full cityList, so every city shows before any text is typed.
    adapter = new SingleTimeZoneDisplayAdapter(cityList) {
      @Override
      protected void onCityClicked(CityLocationModel model) {
        // The keyboard is hidden on every tap; outside change mode, a tap does nothing else.
        AppUtils.hideKeyboard(CityTimeZoneActivity.this, ivBack);
        if (isFromChange) {
          showChangeDialog(model);
        }
      }
    };
    rvTimeZone.setAdapter(adapter);
  }

  private void showChangeDialog(CityLocationModel model) {
    // The callback handed to the dialog is the only path that returns a city to the caller.
    DialogUtils.showConfirmDialog(this, v -> returnSelectedCity(model, v),
      getString(R.string.change_time_zone_header), getString(R.string.change_time_zone_message));
  }

  /**
   * The result carries the city's name and time zone under the locationNameIntent and
   * timeZoneIntent keys; finish then closes this screen so the caller receives the result.
   */
  private void returnSelectedCity(CityLocationModel model, View view) {
    Intent returnIntent = new Intent(this, AllWorldTimeZoneActivity.class);
    returnIntent.putExtra("locationNameIntent", model.getCityName());
    returnIntent.putExtra("timeZoneIntent", model.getTimeZone());
    setResult(RESULT_OK, returnIntent);
    finish();
  }

  private void setupEmptyView() {
    // The custom recycler view switches to llEmptyViewMain when the adapter has no rows, for
    // example when no city matches the search.
    rvTimeZone.setEmptyView(llEmptyViewMain);
    rvTimeZone.setEmptyMessage(getString(R.string.no_data_found), false);
  }
  private void setupSearch() {
    edtState.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        // Both the query and the city names are lowercased, so matching ignores case; typing "LON"
        // becomes "lon" and matches "London".
        filterCities(editable.toString().toLowerCase());
        // Keeps the cursor at the end of the text after each change.
        edtState.setSelection(editable.length());
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }
    });
  }

  /**
   * Rebuilds filteredCities from cityList by substring match and pushes the result to the adapter.
   */
  private void filterCities(String filter) {
    filteredCities.clear();
    boolean isOffset = false;
    try {
      // A leading plus is stripped before parsing: "+5.5" becomes "5.5" and parses, setting
      // isOffset; "paris" throws and leaves it false.
      Double.parseDouble(filter.startsWith("+") ? filter.replace("+", "") : filter);
      isOffset = true;
    } catch (NumberFormatException e) {
      // A non-numeric query is the normal case; the exception is only logged.
      Logger.logInfo("IsNumeric", String.valueOf(e));
    }
    // An empty query matches every name because contains("") is true, so clearing the search
    // restores the full list.
    for (int i = 0, cityListSize = cityList.size(); i < cityListSize; i++) {
      String cityName = cityList.get(i).getCityName();
      if (cityName.toLowerCase().contains(filter) ||
        (isOffset && cityName.toLowerCase().contains(filter))) {
        filteredCities.add(cityList.get(i));
      }
    }
    adapter.setCities(filteredCities);
  }

  private void setupAds() {
    // A group with fewer than five cities gets a native ad in flNativeAd; five or more get a
    // banner in rlAds. For example, three cities load the native ad.
    if (group.getLstCountryListModel().size() < 5) {
      AdManager.loadNativeAd(flNativeAd, true, this);
    } else {
      AdManager.loadBannerAd(rlAds, this);
    }
  }

  private void readIntentData() {
    Intent intent = getIntent();
    // The caller must supply a GroupContry under passDataIntent; loadCities and setupAds
    // dereference it without a null check.
    group = (GroupContry) intent.getSerializableExtra("passDataIntent");
    // Defaults to false, which makes the list browse-only.
    isFromChange = intent.getBooleanExtra("IS_COME_FOR_CHANGE", false);
    loadCities();
  }

  private void loadCities() {
    // Appends to the field-initialized list; it runs once, from readIntentData during onCreate.
    cityList.addAll(group.getLstCountryListModel());
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick({R.id.ivBack, R.id.tvHeaderName})
  public void onClick(View view) {
    if (view.getId() == R.id.ivBack) {
      onBackPressed();
    }
  }

  @Override
  protected Refreshable getAdCallback() {
    return null;
  }
}
