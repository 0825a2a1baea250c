/*
 * Shows a dialog for editing one widget's label. It fills the text field with the stored editable
 * name for the given widget id. Save passes the trimmed text to the listener and closes the
 * dialog, and Cancel only closes it. setListener must be called before Save is tapped, because
 * onSaveClicked calls the listener directly.
 */
package com.sm.worldclock.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sm.worldclock.R;
import com.sm.worldclock.clock.WorldClockDao;
import com.sm.worldclock.datalayers.model.WorldClockModel;

public class LabelDialog extends Dialog {
    private LabelListener listener;
    private int widgetId;
    LabelDialog(Context context,int widgetId) {
        super(context);
        this.widgetId = widgetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_edit_label);
        EditText locationEditText = findViewById(R.id.edtLabel);
        // The model is read from the DAO each time the dialog is created, so the field shows the
        // label as it is currently saved for this widget id.
        WorldClockModel worldClockModel = WorldClockDao.getInstance(getContext().getApplicationContext()).getByWidgetId(widgetId);
        locationEditText.setText(worldClockModel.getEditableLocationName());
        moveCursorToEnd(locationEditText);
        findViewById(R.id.tvSave).setOnClickListener(v -> onSaveClicked(locationEditText,v));
        findViewById(R.id.tvCancel).setOnClickListener(v -> onCancelClicked(v));
    }

    private void onSaveClicked(EditText locationEditText, View v) {
        // Input made only of spaces counts as empty: a toast is shown and the dialog stays open.
        if (locationEditText.getText().toString().trim().length() == 0) {
            Toast.makeText(getContext(), R.string.please_insert_label, Toast.LENGTH_SHORT).show();
        } else {
            listener.onLabelSelected(locationEditText.getText().toString().trim());
            moveCursorToEnd(locationEditText);
            dismiss();
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    public interface LabelListener {
        void onLabelSelected(String label);
    }


    void setListener(LabelListener listener) {
        this.listener = listener;
    }
    /**
     * The cursor goes to the length of the trimmed text, so with trailing spaces it does not reach
     * the end. For example, "Paris  " (7 characters) puts the cursor at 5.
     */
    private void moveCursorToEnd(EditText editText) {
        int textLength = editText.getText().toString().trim().length();
        Selection.setSelection(editText.getText(), textLength);
    }
}
