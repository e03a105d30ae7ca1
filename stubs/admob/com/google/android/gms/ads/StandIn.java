// Stand-in for the AdMob SDK (not served here): what every ad of the stand-in does. It fills every
// request whose ad unit is not empty, always on the main looper; a shown full-screen ad reports
// that it showed and then that it was dismissed, or that it failed to show over an activity that is
// finishing.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    /** An empty ad unit is an invalid request, AdMob's error code 1. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** A full-screen ad shown over a finishing activity, AdMob's "app not in foreground", code 3. */
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private StandIn() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadAdError invalidRequest() {
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: empty ad unit", "com.google.android.gms.ads");
    }

    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, T ad) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(invalidRequest());
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public static void show(Activity activity, FullScreenContentCallback callback) {
        post(() -> {
            if (callback == null) {
                return;
            }
            if (activity.isFinishing()) {
                callback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_APP_NOT_FOREGROUND,
                        "The app is not in the foreground", "com.google.android.gms.ads"));
            } else {
                callback.onAdShowedFullScreenContent();
                // The SDK reports dismissal only when the user closes the ad; here it follows at
                // once.
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
