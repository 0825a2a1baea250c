/*
 * Lets the user pick a widget's time offset as hours, minutes and a sign checkbox. It starts from
 * the model's stored offset in minutes and reports the result to the listener as a signed minute
 * count in string form. setupDialog splits the stored value into the hours and minutes fields
 * before the pickers read them, and onOkClicked combines the picker values back into one total.
 */
package com.sm.worldclock.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.WorldClockModel;

class OffsetDialog extends Dialog{
    private TextView okButton;
    private TextView cancelButton;
    private CheckBox offsetTypeCheckBox;
    private NumberPicker minutePicker;
    private NumberPicker hourPicker;
    private WorldClockModel model;
    private OffsetListener listener;
    /**
     * Filled by splitOffset and then copied into the pickers in setupDialog. Nothing else reads
     * them.
     */
    private int minutes;
    private int hours;

    OffsetDialog(Context context, WorldClockModel model) {
        super(context);
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_change_offset_time);
        setupDialog();
    }

    private void setupDialog() {
        findViews();
        String offSet = model.getOffSetMinutes();
        // A stored offset that is not an integer string throws NumberFormatException here.
        int offSetInt = Integer.parseInt(offSet);
        // A checked box marks a negative offset.
        if (offSetInt<0){
            offsetTypeCheckBox.setChecked(true);
            // The sign goes to the checkbox, so splitOffset only ever gets a non-negative count.
            // For example, -90 becomes checked plus 90.
            splitOffset(offSetInt*-1);
        }else {
            offsetTypeCheckBox.setChecked(false);
            splitOffset(offSetInt);
        }
        minutePicker.setValue(minutes);
        hourPicker.setValue(hours);
        bindClicks();
    }

    private void bindClicks() {
        okButton.setOnClickListener(view -> onOkClicked(view));
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    private void onOkClicked(View v) {
        int minute = minutePicker.getValue();
        int hour = hourPicker.getValue();
        // For example, 2 hours and 30 minutes gives 150, which is sent as "-150" when the box is
        // checked.
        int offSet=hour*60+minute;
       if (!offsetTypeCheckBox.isChecked()){
           listener.onOffsetSelected(String.valueOf(offSet));
       }else {
           listener.onOffsetSelected(String.valueOf(offSet*-1));
       }
        dismiss();
    }


    private void onCancelClicked(View v) {
        dismiss();
    }

    private void findViews() {
        okButton = findViewById(R.id.btnOk);
        cancelButton = findViewById(R.id.tvCancel);
        minutePicker = findViewById(R.id.npOffsetMinute);
        hourPicker = findViewById(R.id.npOffsetHour);
        offsetTypeCheckBox = findViewById(R.id.cbOffSetType);
    }

    public interface OffsetListener{
        void onOffsetSelected(String offSet);
    }

    void setListener(OffsetListener listener) {
        this.listener = listener;
    }
    /**
     * For example, 150 gives hours 2 and minutes 30. The value must already be non-negative.
     */
    private void splitOffset(int offSetInt) {
        hours = (offSetInt / 60);
        minutes = (offSetInt % 60);
    }

}
