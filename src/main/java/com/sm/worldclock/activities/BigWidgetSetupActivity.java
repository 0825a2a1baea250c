package com.sm.worldclock.activities;

import android.os.Bundle;

/**
 * Configure activity of WidgetProviderBig: places the widget with design 1.
 */
public class BigWidgetSetupActivity extends WidgetSetupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createWidget(1, getAppWidgetId(getIntent().getExtras()));
    }
}
