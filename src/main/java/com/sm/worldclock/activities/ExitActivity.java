/*
 * Uses the common dialog layout as a whole screen, fills its title, message and confirm label with
 * the exit strings, and wires the two buttons.
 */
package com.sm.worldclock.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.sm.worldclock.R;
import com.sm.worldclock.interfaces.Refreshable;

/**
 * Asks whether to leave the app: Exit closes every screen of the app, Cancel returns home.
 */
public class ExitActivity extends BaseBillingActivity {

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.exit_title);
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.exit_message);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(R.string.exit);
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity, so the whole stack closes, not only this screen.
        tvConfirm.setOnClickListener(v -> finishAffinity());
        // Cancel finishes only this screen and uncovers whatever opened it.
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
    }

    @Override
    protected Refreshable getAdCallback() {
        return null;
    }
}
