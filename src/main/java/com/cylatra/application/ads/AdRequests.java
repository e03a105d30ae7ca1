/*
 * Returns an unbuilt AdRequest builder whose AdMob extras follow the personalized-ads setting at
 * call time, so each request reflects the current setting; callers finish it with build().
 */
package com.cylatra.application.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.cylatra.application.AppSettings;

public class AdRequests {

    public static AdRequest.Builder createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        // "npa" = "1" asks for non-personalized ads
        extras.putString("npa", AppSettings.personalizedAds.get() ? "0" : "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return builder;
    }

}
