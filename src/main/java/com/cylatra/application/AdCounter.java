/*
 * Reads and writes one typed value in the private "app_settings" preferences file, choosing the
 * preferences getter or putter by the runtime type of the default or the new value.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One value kept in the app's SharedPreferences: a Boolean, Integer, Long or String, by the type of
 * its default.
 */
public class AdCounter<T> {
    private static final String PREFERENCES = "app_settings";

    private final String key;
    private final T defaultValue;

    public AdCounter(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    private static SharedPreferences preferences() {
        return AppContext.get().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        SharedPreferences preferences = preferences();
        Object value;
        // The default's type picks the getter; anything not Boolean, Integer or Long, a null
        // default included, is read as a String.
        if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else {
            value = preferences.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    /**
     * The new value's type picks the putter, so it should match the default's type; apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public void set(T value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
