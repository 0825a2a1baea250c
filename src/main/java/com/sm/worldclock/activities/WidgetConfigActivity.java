/*
 * Lets the user change one home-screen widget's time zone, label, design, text style and offset.
 * readIntentData loads the widget's model from WorldClockDao. Each change updates that same
 * widgetModel, saves it, and redraws the widget through updateWidget. Time zone and design open
 * child activities whose results come back through onActivityResult, while label, style and offset
 * open dialogs whose listeners apply the change. childOpen marks that a child activity is open, so
 * onStop does not close the screen.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.worldclock.R;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class WidgetConfigActivity extends BaseBillingActivity implements Refreshable {
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Loaded in readIntentData. Each edit below changes this instance before saving it.
     */
    private WorldClockModel widgetModel;
    /**
     * Set from whether the launching intent carries an isFromWidget extra.
     */
    boolean fromWidget = false;
    @BindView(R.id.cvSetTimeZone)
    CardView cvSetTimeZone;
    @BindView(R.id.cvEditLabel)
    CardView cvEditLabel;
    @BindView(R.id.cvChangeDesign)
    CardView cvChangeDesign;
    @BindView(R.id.cvChangeStyle)
    CardView cvChangeStyle;
    @BindView(R.id.cvAddOffSetTime)
    CardView cvAddOffSetTime;
    /**
     * Set just before a child activity starts and cleared when its result returns. onStop reads
     * it.
     */
    private boolean childOpen;
    @BindView(R.id.icBack)
    ImageView icBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * readIntentData must run first, because it loads widgetModel, which the design-card check
     * below reads.
     */
    private void initViews() {
        AdManager.loadBannerAd(rlAds, this);
        AdManager.loadInterstitialAd(this);
        readIntentData();
        // The label, style and offset cards get their behavior from these listeners. The onClick
        // switch below has no case for style or offset.
        cvEditLabel.setOnClickListener(new LabelClickListener());
        cvChangeStyle.setOnClickListener(new PropertyClickListener());
        cvAddOffSetTime.setOnClickListener(new OffsetClickListener());
        // WidgetSetupActivity gives design 11 the value isBigDesign 0, so those widgets get no
        // design card here.
        if (widgetModel.getIsBigDesign() == 0) {
            cvChangeDesign.setVisibility(View.GONE);
        } else {
            cvChangeDesign.setVisibility(View.VISIBLE);
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWidget = intent.hasExtra("isFromWidget");
            // The extra holds either the whole widget model or only its widget id.
            try {
                // WidgetSetupActivity's pending intent puts a whole model under this key, while
                // its openConfig puts an Integer. The cast fails for the Integer, and the catch
                // then reads it as an id. Either way the model is reloaded from the DAO by id.
                WorldClockModel passedModel = (WorldClockModel) intent.getSerializableExtra("widgetId");
                widgetModel = WorldClockDao.getInstance(this).getByWidgetId(passedModel.getWidgetId());
            } catch (Exception e) {
                int widgetIdExtra = (Integer) intent.getSerializableExtra("widgetId");
                widgetModel = WorldClockDao.getInstance(this).getByWidgetId(widgetIdExtra);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        childOpen = false;
        // 1111 is the request code used by openTimeZonePicker.
        if (requestCode == 1111) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    String locationName = data.getStringExtra("locationNameIntent");
                    String timeZoneId = data.getStringExtra("timeZoneIntent");
                    // Only a different location name, compared case-insensitively, is saved.
                    // Picking the same place keeps the current offset.
                    if (!widgetModel.getLocationName().equalsIgnoreCase(locationName)) {
                        WorldClockDao worldClockDao = WorldClockDao.getInstance(this);
                        // model refers to the same object as widgetModel, so these setters also
                        // change the screen's model. The offset is reset to zero for the new zone.
                        WorldClockModel model = widgetModel;
                        model.setWidgetId(widgetModel.getWidgetId());
                        model.setTimezone(timeZoneId);
                        model.setLocationName(locationName);
                        model.setEditableLocationName(locationName);
                        model.setDesign(widgetModel.getDesign());
                        model.setDesignChange(true);
                        model.setOffSetMinutes("0");
                        model.setWidgetProperty(widgetModel.getWidgetProperty());
                        worldClockDao.update(model);
                        updateWidget(model, model.getWidgetId());
                        showToast("Time Zone change Successfully", true);
                    }
                }
            }
        }
        // 2222 is the request code used by openDesignPicker. A missing design extra reads as 0. A
        // new design clears the style property and the offset.
        if (requestCode == 2222) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    int updatedDesignInt = data.getIntExtra("passDataIntent", 0);
                    WorldClockDao worldClockDao = WorldClockDao.getInstance(this);
                    WorldClockModel model = widgetModel;
                    model.setWidgetId(widgetModel.getWidgetId());
                    model.setTimezone(widgetModel.getTimezone());
                    model.setLocationName(widgetModel.getLocationName());
                    model.setEditableLocationName(widgetModel.getEditableLocationName());
                    model.setDesign(updatedDesignInt);
                    model.setDesignChange(true);
                    model.setOffSetMinutes("0");
                    model.setWidgetProperty("");
                    worldClockDao.update(model);
                    updateWidget(model, model.getWidgetId());
                }
            }
        }
    }


    @OnClick({R.id.icBack, R.id.cvSetTimeZone, R.id.cvChangeDesign, R.id.cvChangeStyle, R.id.cvAddOffSetTime})
    public void onClick(View view) {
        // The style and offset ids are listed in the annotation but fall through the switch
        // without a case.
        switch (view.getId()) {
            case R.id.cvSetTimeZone:
                // childOpen is set before the start so that the onStop that follows opening the
                // child does not close this task.
                childOpen = true;
                openTimeZonePicker();
                break;
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.cvChangeDesign:
                childOpen = true;
                openDesignPicker();
                break;
        }
    }

    private void openDesignPicker() {
        Intent intent = new Intent(this, ChangeWidgetDesignActivity.class);
        // Both pickers receive the current model, and their results return under the request codes
        // handled in onActivityResult.
        intent.putExtra("passDataIntent", widgetModel);
        startActivityForResult(intent, 2222);
    }

    private void openTimeZonePicker() {
        Intent intent = new Intent(this, AllWorldTimeZoneActivity.class);
        intent.putExtra("passDataIntent", widgetModel);
        intent.putExtra("IS_COME_FOR_CHANGE", true);
        startActivityForResult(intent, 1111);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling runs, the main screen is started and an interstitial ad
        // is shown.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AdManager.showInterstitialAd(this);
    }

    @Override
    public void checkAdFreePurchase() {
        AdManager.loadBannerAd(rlAds, this);
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_widget_config;
    }

    // Closes the config screen once it leaves the foreground, unless a child screen was opened from it.
    @Override
    protected void onStop() {
        super.onStop();
        if (!childOpen) {
            // finishAndRemoveTask needs API 21. Older versions only finish the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.logInfo("ConfigActivity", "onStop == finishAndRemoveTask()");
                finishAndRemoveTask();
            } else {
                Logger.logInfo("ConfigActivity", "onStop == finish()");
                finish();
            }
        }
    }

    @Override
    protected Refreshable getAdCallback() {
        // The activity is its own Refreshable, so checkAdFreePurchase above is the callback handed
        // out here.
        return this;
    }

    private class LabelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog receives only the id and reloads the model itself, so it shows the saved
            // label.
            LabelDialog dialog = new LabelDialog(WidgetConfigActivity.this, widgetModel.getWidgetId());
            dialog.setListener(new LabelSetListener());
            dialog.setCanceledOnTouchOutside(false);
            // The dialog's window background is fully transparent, as in the other dialogs.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }

        private class LabelSetListener implements LabelDialog.LabelListener {

            @Override
            public void onLabelSelected(String label) {
                WorldClockDao worldClockDao = WorldClockDao.getInstance(WidgetConfigActivity.this);
                WorldClockModel model = widgetModel;
                model.setWidgetId(widgetModel.getWidgetId());
                model.setTimezone(widgetModel.getTimezone());
                // Only the editable name changes. locationName keeps the place that was picked.
                model.setEditableLocationName(label);
                model.setDesign(widgetModel.getDesign());
                model.setDesignChange(true);
                worldClockDao.update(model);
                updateWidget(model, model.getWidgetId());
                worldClockDao.getByWidgetId(widgetModel.getWidgetId());
            }
        }
    }

    private class PropertyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PropertyDialog dialog = new PropertyDialog(WidgetConfigActivity.this, widgetModel);
            dialog.setListener(new PropertySetListener());
            dialog.setCanceledOnTouchOutside(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }

        private class PropertySetListener implements PropertyDialog.PropertyListener {

            @Override
            public void onPropertySelected(String property) {
                try {
                    JSONObject jsonObject = new JSONObject(property);
                    // The property is parsed first, so invalid JSON leaves the model unchanged.
                    // Valid JSON is saved through updateProperty with designChange false, while
                    // the label, offset, time zone and design edits set it to true.
                    widgetModel.setWidgetProperty(property);
                    widgetModel.setDesignChange(false);
                    WorldClockDao.getInstance(WidgetConfigActivity.this).updateProperty(widgetModel.getWidgetId(), jsonObject);
                    updateWidget(widgetModel, widgetModel.getWidgetId());
                } catch (JSONException e) {
                    Logger.logInfo("extractDataFromJson", e.getMessage());
                }
            }
        }
    }

    private class OffsetClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            OffsetDialog dialog = new OffsetDialog(WidgetConfigActivity.this, widgetModel);
            dialog.setListener(new OffsetSetListener());
            dialog.setCanceledOnTouchOutside(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }

        private class OffsetSetListener implements OffsetDialog.OffsetListener {

            @Override
            public void onOffsetSelected(String offSet) {
                WorldClockDao worldClockDao = WorldClockDao.getInstance(WidgetConfigActivity.this);
                // offSet is a signed minute count from OffsetDialog, for example "-90". The whole
                // model is saved with update.
                widgetModel.setOffSetMinutes(offSet);
                widgetModel.setDesignChange(true);
                worldClockDao.update(widgetModel);
                updateWidget(widgetModel, widgetModel.getWidgetId());
            }
        }
    }
}
