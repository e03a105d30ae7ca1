package com.cylatra.application;

import android.util.Log;

/**
 * Writes caught exceptions to the log: report for errors, log for expected failures.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";

    /**
     * Error level, with the stack trace.
     */
    public static void report(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }

    /**
     * Warning level, for expected failures such as a failed download.
     */
    public static void log(Throwable throwable) {
        Log.w(TAG, "Logged exception", throwable);
    }
}
