package com.cylatra.application.startup.init;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.cylatra.application.AppContext;
import com.cylatra.res.StringIds;

/**
 * Initialises the ad SDK from the background thread; like AppOpenActivity, it skips an empty app
 * id.
 */
public class AdInitializer {

    public static void initialize() {
        // Skips initialisation when the app id resource is empty.
        if (!"".equals(AppContext.get().getString(StringIds.ADMOB_APP_ID))) {
            MobileAds.initialize(AppContext.get(), status -> Log.d("TAG", "ad sdk initialized"));
        }
    }
}
