/*
 * Holds process-wide static state: the application context that init sets and the last recorded
 * screen size, both read by code that has no context of its own.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The application context for code that has no other, and the screen size last recorded.
 */
public class AppContext {
    private static Context context;
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Keeps the application context rather than the one passed, so a passed activity is not held;
     * get() returns null before this runs.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }

    public static String getVersionName() {
        try {
            // On a failed package lookup the exception is reported and an empty name is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.report(e);
            return "";
        }
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
