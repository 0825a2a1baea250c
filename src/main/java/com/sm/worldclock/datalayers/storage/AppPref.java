/*
 * Wraps two private SharedPreferences files behind a process-wide singleton. The user_data store
 * holds typed values and string sets, and a separate app_hint_data store holds booleans only.
 * getInstance must be called before anything else; it opens both files and caches one Editor for
 * each. Every setter writes through that cached Editor and commits at once. The public key
 * constants let callers read and write the same names.
 */
package com.sm.worldclock.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class AppPref {
    private static final String PREF_NAME = "user_data";
    private static final String PREF_HINT_NAME = "app_hint_data";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS_KEY";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS_KEY";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET_KEY";
    public static final String IS_STATUS_CHANGED = "isStatusChanged";
    public static final String IS_PURCHASE_PENDING = "IS_PURCHASE_PENDING";
    public static final String IS_FIRST_TIME = "IS_FIRST_TIME";

    public static final String IS_FROM_PLAY_STORE = "IS_FROM_PLAY_STORE";

    /**
     * These are static but assigned in the constructor, so they are set only when getInstance
     * first builds the instance.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences sharedPreferencesHint;
    private SharedPreferences.Editor edit;
    private SharedPreferences.Editor editHint;
    private static AppPref instance;

    /**
     * Runs once per process, on the first getInstance call. The Context passed then opens both
     * files, and Contexts passed later are ignored.
     */
    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        sharedPreferencesHint = context.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE);
        editHint = sharedPreferencesHint.edit();
    }

    /**
     * synchronized so two threads racing on first use cannot both build an instance and overwrite
     * the static preference fields.
     */
    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }
        return instance;
    }

    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Reads only the hint file, so a key written with setValue is not visible here, and a key
     * written with setHintValue is not visible to getValue.
     */
    public boolean getHintValue(String key, boolean defaultValue) {
        return sharedPreferencesHint.getBoolean(key, defaultValue);
    }


    public float getValue(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    /**
     * commit() writes to disk synchronously before returning, so each setter blocks its calling
     * thread until the write finishes.
     */
    public void setValue(String key, String value) {
        edit.putString(key, value).commit();
    }

    public void setValue(String key, int value) {
        edit.putInt(key, value).commit();
    }

    public void setValue(String key, long value) {
        edit.putLong(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        edit.putBoolean(key, value).commit();
    }

    public void setHintValue(String key, boolean value) {
        editHint.putBoolean(key, value).commit();
    }


    public void setValue(String key, float value) {
        edit.putFloat(key, value).commit();
    }

    public void setStringSet(String key, Set<String> values) {
        edit.putStringSet(key, values).commit();
    }

    /**
     * Clears only the user_data file, so hint flags stored in app_hint_data survive.
     */
    public void clear() {
        edit.clear().commit();
    }


}
