package com.cylatra.lib.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppSettings;
import com.cylatra.lib.LinkClickListener;

/**
 * The rate dialog: one to five stars. Four or five open the app's store page; fewer are thanked
 * for. Either way the stars are kept in AppSettings.rateState, so the home shows the privacy link
 * instead of the rate prompt from then on.
 */
public class Wallpapers {
    private static final String[] STARS = {"★", "★★", "★★★", "★★★★", "★★★★★"};

    public static void showRate(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("How do you like the app?")
                .setItems(STARS, (dialog, which) -> rate(activity, which + 1))
                .show();
    }

    private static void rate(Activity activity, int stars) {
        switch (stars) {
            case 1:
                AnalyticsEvents.logRateStar1();
                break;
            case 2:
                AnalyticsEvents.logRateStar2();
                break;
            case 3:
                AnalyticsEvents.logRateStar3();
                break;
            case 4:
                AnalyticsEvents.logRateStar4();
                break;
            // Covers 5; stars here is always 1 to 5.
            default:
                AnalyticsEvents.logRateStar5();
        }
        AnalyticsEvents.logRate(stars);
        // Stored before any screen opens, so the home sees the rating even if the store launch
        // fails.
        AppSettings.rateState.set(stars);

        // Four or five stars open this app's own store page, by its package name.
        if (stars >= 4) {
            AnalyticsEvents.logGoodRateShow();
            if (stars == 5) {
                AnalyticsEvents.logRateGoodStore5();
            } else {
                AnalyticsEvents.logRateGoodStore4();
            }
            LinkClickListener.openStore(activity, activity.getPackageName());
        } else {
            AnalyticsEvents.logBadRateShow();
            Dialogs.showMessage(activity, "Thank you", "Thanks for your rating. We will keep making the app better.");
        }
    }
}
