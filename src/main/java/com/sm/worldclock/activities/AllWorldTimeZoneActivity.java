/*
 * Lets the user pick a country and then a city time zone. On creation a CityList database read and
 * a grouping by country run in an AsyncTask. The result fills the country list, which a search box
 * filters by case-insensitive substring. Choosing a country opens CityTimeZoneActivity for result
 * 123. A successful result is passed on to this activity's caller as RESULT_OK with the location
 * name and time zone extras. loadTask is shared between the UI thread and the background grouping,
 * so back navigation can cancel an unfinished load.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.worldclock.R;
import com.sm.worldclock.adapter.CountryAdapter;
import com.sm.worldclock.datalayers.model.CityLocationModel;
import com.sm.worldclock.datalayers.model.GroupContry;
import com.sm.worldclock.datalayers.storage.tables.CityList;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.AppUtils;
import com.sm.worldclock.utils.log.Logger;
import com.sm.worldclock.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

public class AllWorldTimeZoneActivity extends BaseBillingActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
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
    @BindView(R.id.rvCountryName)
    CustomRecyclerView rvCountryName;
    /**
     * Read from the starting intent and passed unchanged to CityTimeZoneActivity.
     */
    private boolean isComeForChange;
    @BindView(R.id.edtCountry)
    AppCompatEditText edtCountry;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    private CityList cityList;
    /**
     * groups holds the full loaded list. filteredGroups is cleared and refilled on every search
     * and then given to the adapter.
     */
    private ArrayList<GroupContry> groups = new ArrayList<>();
    private ArrayList<GroupContry> filteredGroups = new ArrayList<>();
    private CountryAdapter countryAdapter;

    /**
     * Non-null only while a load is running. groupByCountry reads it on the background thread to
     * decide whether to stop.
     */
    private AsyncTask loadTask;


    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_all_world_time_zone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * cityList must exist before setupAdapter starts the background task, which reads it through
     * getCityList.
     */
    private void initViews() {
        cityList = new CityList(this);
        AdManager.loadBannerAd(rlAds, this);
        AdManager.loadInterstitialAd(this);
        readIntentData();
        setupAdapter();
        setupSearch();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // Without the extra the flag keeps its default of false.
        if (intent.hasExtra("IS_COME_FOR_CHANGE")) {
            isComeForChange = intent.getBooleanExtra("IS_COME_FOR_CHANGE", false);
        }
    }

    private void setupAdapter() {
        setupEmptyView();
        //Bind Adapter
        countryAdapter = new CountryAdapter(this, groups) {
            @Override
            protected void onCountrySelected(GroupContry group) {
                // Hides the keyboard before leaving, because the search box may still have focus.
                AppUtils.hideKeyboard(AllWorldTimeZoneActivity.this, ivBack);
                openCityTimeZone(group);
            }
        };

        rvCountryName.setAdapter(countryAdapter);

        //Call Load Task
        startLoadTask();
    }

    private void startLoadTask() {

        // Only one load task runs at a time. onBackPressed cancels it and clears the field. The
        // field is set before the task starts, since groupByCountry stops when it is null.
        if (loadTask == null) {
            LoadCountriesTask task = new LoadCountriesTask();
            loadTask = task;
            task.execute();
        }
    }

    private void openCityTimeZone(GroupContry group) {
        Intent intent = new Intent(this, CityTimeZoneActivity.class);
        intent.putExtra("IS_COME_FOR_CHANGE", isComeForChange);
        intent.putExtra("passDataIntent", group);
        // Request code 123 is matched in onActivityResult.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // A cancelled result or missing data leaves this screen open so the user can pick
            // again.
            if (data != null && resultCode == RESULT_OK) {
                String locationName = data.getStringExtra("locationNameIntent");
                String timeZoneName = data.getStringExtra("timeZoneIntent");
                // The component is WidgetConfigActivity, but the intent is only returned to this
                // activity's caller as result data.
                Intent finalIntent = new Intent(this, WidgetConfigActivity.class);
                finalIntent.putExtra("locationNameIntent", locationName);
                finalIntent.putExtra("timeZoneIntent", timeZoneName);
                // Finishing right away passes the choice back through this screen in one step.
                AllWorldTimeZoneActivity.this.setResult(RESULT_OK, finalIntent);
                AllWorldTimeZoneActivity.this.finish();
            }
        }
    }


    private void setupSearch() {
        edtCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercasing here matches the lowercased country names in filterCountries, so the
                // search is case-insensitive.
                String query = editable.toString().toLowerCase();
                filterCountries(query);
                // Keeps the cursor at the end of the text after each change.
                edtCountry.setSelection(editable.length());

            }
        });

    }


    private void filterCountries(String text) {
        filteredGroups.clear();
        boolean isNumericUse = false;
        try {
            // Strips every plus sign before the numeric test. For example, "+91" becomes "91",
            // which parses, so isNumericUse is true. Both "" and "ind" throw, and the exception is
            // only logged.
            Double.parseDouble(text.startsWith("+") ? text.replace("+", "") : text);
            isNumericUse = true;
        } catch (NumberFormatException e) {
            Logger.logInfo("IsNumeric", String.valueOf(e));
        }
        int total = groups.size();
        for (int i = 0; i < total; i++) {
            // An empty query is contained in every name, so clearing the box shows all groups
            // again. Before loading ends groups is empty, so any search shows nothing.
            if (groups.get(i).getContry().toLowerCase().contains(text)) {
                filteredGroups.add(groups.get(i));
            } else if (isNumericUse) {
                if (groups.get(i).getContry().toLowerCase().contains(text)) {
                    filteredGroups.add(groups.get(i));
                }
            }
        }
        countryAdapter.setGroups(filteredGroups);
    }

    private void setupEmptyView() {
        rvCountryName.setEmptyView(llEmptyViewMain);
        // The please-wait state lasts until showGroups replaces it with the no-data message.
        rvCountryName.setEmptyMessage(getString(R.string.please_wait), true);
    }


    @OnClick({R.id.ivBack, R.id.tbMain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            // A tap on the toolbar is bound but does nothing.
            case R.id.tbMain:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (loadTask != null) {
            // cancel(true) may interrupt the worker, and groupByCountry stops at its next city
            // once isCancelled is true. A cancelled AsyncTask does not call onPostExecute, so a
            // partial result is never shown.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onBackPressed();
        // The interstitial is requested after super.onBackPressed has started finishing the
        // activity.
        AdManager.showInterstitialAd(this);
    }

    private ArrayList<CityLocationModel> getCityList() {
        // Runs on the background thread through buildGroups.
        return cityList.getDataFromDatabase();
    }

    // Groups the cities by their country name, keeping the first-seen order of countries
    private ArrayList<GroupContry> groupByCountry(ArrayList<CityLocationModel> cities) {

        ArrayList<GroupContry> list = new ArrayList<>();
        HashSet<String> uniqueCountries = new HashSet<>();
        for (CityLocationModel city : cities) {
            // The field is read once into a local, so the null check and the isCancelled check
            // look at the same task.
            AsyncTask task = loadTask;
            if (task == null || task.isCancelled()) {
                return list;
            }
            if (uniqueCountries.add(city.getCountryName())) {
                GroupContry groupContry = new GroupContry();
                groupContry.setContry(city.getCountryName());
                groupContry.getLstCountryListModel().add(city);
                list.add(groupContry);
            } else {
                // Finds the existing group with a linear scan. For example, cities India/A, US/B,
                // India/C give India with A and C, then US with B.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getContry().equals(city.getCountryName())) {
                        list.get(i).getLstCountryListModel().add(city);
                        break;
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected Refreshable getAdCallback() {
        return null;
    }

    /**
     * Does the database read and grouping in doInBackground and publishes the result on the UI
     * thread in onPostExecute.
     */
    public class LoadCountriesTask extends AsyncTask<Void, Void, ArrayList<GroupContry>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<GroupContry> doInBackground(Void... params) {
            return buildGroups();
        }

        @Override
        protected void onPostExecute(ArrayList<GroupContry> viewModels) {
            showGroups(viewModels);
        }

        protected ArrayList<GroupContry> buildGroups() {

            return groupByCountry(getCityList());
        }

        protected void showGroups(ArrayList<GroupContry> viewModels) {
            // Replacing groups lets later searches filter the loaded list instead of the initial
            // empty one.
            groups = viewModels;
            countryAdapter.setGroups(groups);
            // Loading has ended: an empty list, loaded or filtered, shows the no-data message.
            rvCountryName.setEmptyMessage(getString(R.string.no_data_found), false);
        }
    }
}
