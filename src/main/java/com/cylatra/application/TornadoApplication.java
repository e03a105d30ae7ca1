/*
 * Initialises AppContext at process start and counts activities between onStart and onStop through
 * lifecycle callbacks, so isInForeground can tell whether any activity of the app is visible.
 */
package com.cylatra.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Sets up AppContext and tracks whether any of the app's activities is on screen.
 */
public class TornadoApplication extends Application {
    /**
     * Started minus stopped activities; when one activity opens another, the new one starts before
     * the old one stops, so the count stays above zero across the switch.
     */
    private static int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        startedActivities = 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * For example, after two starts and one stop the count is 1, so this returns true.
     */
    public static boolean isInForeground() {
        return startedActivities > 0;
    }
}
