package com.sm.worldclock.activities;

import android.os.Bundle;

/**
 * Configure activity of WidgetProviderSmall: places the widget with design 11, the heart one.
 */
public class SmallWidgetSetupActivity extends WidgetSetupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createWidget(11, getAppWidgetId(getIntent().getExtras()));
    }
}
