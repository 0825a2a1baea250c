package com.sm.worldclock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric gives every test a new Application but keeps the app's classes loaded, so the app's
 * static singletons would still hold the previous test's Context and caches. Tests call reset()
 * in their @Before to start from a cold app, as a real process start does.
 */
public final class TestSupport {
    private static final String[] SINGLETONS = {
            "com.sm.worldclock.datalayers.storage.AppPref",
            "com.sm.worldclock.clock.WorldClockDao",
            "com.sm.worldclock.datalayers.retrofit.RetrofitProvider",
            "com.sm.worldclock.utils.AdConfig",
    };

    private TestSupport() {
    }

    public static void reset() {
        for (String name : SINGLETONS) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                            && !field.getType().isPrimitive() && !field.getName().endsWith("Interceptor")) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // ButterKnife's click debouncing turns clicks back on through a main-looper post, which the
        // host drops when a test ends before idling: start every test with clicks on.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
