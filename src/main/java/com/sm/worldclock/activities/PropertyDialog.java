/*
 * Edits a widget's text color and font size. The model stores both as a JSON string with textSize
 * and textColor keys. onCreate parses that string into the fontSize and textColor fields, seeds
 * the color picker and seek bar from them, and then sets up the bar and buttons. OK rebuilds the
 * JSON from the size shown in the label and the picked color and hands it to the listener.
 */
package com.sm.worldclock.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.WorldClockModel;
import com.sm.worldclock.utils.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PropertyDialog extends Dialog {

    private ColorPickerView colorPicker;
    private SeekBar fontSizeBar;
    private PropertyListener listener;
    private TextView fontSizeText;
    private TextView cancelButton;
    private WorldClockModel model;
    /**
     * Both fields hold the integer text read from the stored JSON. They stay null when parsing
     * fails.
     */
    private String fontSize;
    private String textColor;

    PropertyDialog(Context context, WorldClockModel model) {
        super(context);
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_change_widget_property);
        fontSizeBar = findViewById(R.id.sbFontSize);
        colorPicker = findViewById(R.id.cvpTextColor);
        fontSizeText = findViewById(R.id.tvFontSize);
        cancelButton = findViewById(R.id.tvCancel);
        String widgetProperty = model.getWidgetProperty();
        // When the property is not valid JSON or lacks a key, the fields stay null.
        // Integer.parseInt then throws NumberFormatException, and the catch below sets the size to
        // 29.
        parseProperty(widgetProperty);
        try{
            colorPicker.setInitialColor(Integer.parseInt(textColor), true);
            fontSizeBar.setProgress(Integer.parseInt(fontSize));
            fontSizeText.setText(String.valueOf(fontSizeBar.getProgress()));
        }catch (NumberFormatException e){
            fontSizeBar.setProgress(29);
            fontSizeText.setText(String.valueOf(fontSizeBar.getProgress()));
            Logger.logInfo("NumberFormatException",e.getMessage());
        }
        setupSeekBar();
    }

    private void setupSeekBar() {
        // The range is set after the initial progress. setMin exists only from API 26, so on older
        // versions the bar's lower end stays 0.
        fontSizeBar.setMax(35);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fontSizeBar.setMin(10);
        }
        fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step with the bar. onOkClicked reads the size from this
                // label, not from the bar.
                fontSizeText.setText(String.valueOf(progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(v -> onOkClicked(v));
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
    }
    private void onOkClicked(View v) {
        // The size goes in as text and the color as an int, so the JSON built here holds one
        // string value and one number.
        listener.onPropertySelected(buildProperty(fontSizeText.getText().toString(),colorPicker.getSelectedColor()));
        dismiss();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    public interface PropertyListener {
        void onPropertySelected(String property);
    }


    void setListener(PropertyListener listener) {
        this.listener = listener;
    }
    private void parseProperty(String widgetProperty) {
        try {
            JSONObject jsonObject = new JSONObject(widgetProperty);
            // getString also returns text for a stored number, so the int color that buildProperty
            // writes reads back as its decimal string.
            this.fontSize = jsonObject.getString("textSize");
            this.textColor = jsonObject.getString("textColor");
        } catch (JSONException e) {
            Logger.logInfo("extractDataFromJson",e.getMessage());
        }
    }

    private String buildProperty(String fontSize, int textColor) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("textSize", fontSize);
            jsonObject.put("textColor", textColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
