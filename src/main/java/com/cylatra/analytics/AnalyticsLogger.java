/*
 * Sends analytics events to the Android log at info level under one tag, as a bare name, a name
 * with a value, or a screen name with the showing activity's class.
 */
package com.cylatra.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * Writes each analytics event to the log.
 */
public class AnalyticsLogger {
    private static final String TAG = "Analytics";

    public static void logEvent(String name) {
        Log.i(TAG, name);
    }

    public static void logEventValue(String name, String value) {
        Log.i(TAG, name + ": " + value);
    }

    public static void logScreen(Activity activity, String screen) {
        // Uses the activity's simple class name, so the line reads "Screen <screen>: <ClassName>".
        Log.i(TAG, "Screen " + screen + ": " + activity.getClass().getSimpleName());
    }
}
