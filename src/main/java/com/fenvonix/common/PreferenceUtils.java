/*
 * Wraps one SharedPreferences file behind a process-wide instance; every static accessor goes
 * through getInstance, so any of them throws IllegalStateException before init. Writes use apply,
 * so they show up in reads at once and reach disk in the background. Objects are stored as strings
 * under their key, in the same key space as getString.
 */
package com.fenvonix.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key-value store in the app's private shared preferences. Objects are kept as Gson JSON.
 */
public class PreferenceUtils {

    private static final String PREF_NAME = "fenvonix_pref";

    private static PreferenceUtils sInstance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Must run before getInstance or any of the static methods.
     */
    public static void init(Context context) {
        // A second call replaces the instance, and later static calls use the new one.
        sInstance = new PreferenceUtils(context);
    }

    public static PreferenceUtils getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Uninitialized.");
        }

        return sInstance;
    }

    private static SharedPreferences prefs() {
        return getInstance().preferences;
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        // Builds a new object from the stored text on each call: after saveObject(k, x),
        // getObject(k, X.class) gives an object with x's fields, not x itself.
        return getInstance().gson.fromJson(json, type);
    }

    public static void saveObject(String key, Object value) {
        prefs().edit().putString(key, getInstance().gson.toJson(value)).apply();
    }

    public static void clearAll() {
        // Removes every key in this file, including objects saved by saveObject.
        prefs().edit().clear().apply();
    }
}
