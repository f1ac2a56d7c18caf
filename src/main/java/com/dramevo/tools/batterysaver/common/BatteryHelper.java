/*
 * Each getter passes its default straight to SharedPreferences. Each putValue opens its own
 * editor, so several values written in a row make one synchronous commit each on the calling
 * thread.
 */
package com.dramevo.tools.batterysaver.common;

import android.content.SharedPreferences;

/**
 * Reads and writes single preference values. Writes commit at once. getString and
 * getValue(..., String) are the same operation.
 */
public class BatteryHelper {

    public String getString(SharedPreferences preferences, String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String getValue(SharedPreferences preferences, String key, String defValue) {
        return getString(preferences, key, defValue);
    }

    /**
     * The boxed default is unboxed when it is passed, so a null Boolean here, or a null Long in
     * the overload below, throws NullPointerException.
     */
    public boolean getValue(SharedPreferences preferences, String key, Boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public long getValue(SharedPreferences preferences, String key, Long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putValue(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putValue(SharedPreferences preferences, String key, Boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putValue(SharedPreferences preferences, String key, Long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
