/*
 * Shared singleton runner for the native ad slot: it hides the three ad layouts (AdMob banner,
 * custom cross promo and special cross promo) and logs a request when initialized.
 */
package com.cylatra.application.ads.mediation2;

import android.app.Activity;
import android.view.View;

import com.cylatra.application.ads.mediation.AdRunner;
import com.cylatra.res.IdResources;
import com.cylatra.analytics.AnalyticsEvents;

import java.lang.ref.WeakReference;

public class NativeAdVisibilityHelper extends AdRunner {

    private static NativeAdVisibilityHelper INSTANCE = new NativeAdVisibilityHelper();

    public static NativeAdVisibilityHelper getInstance(){
        return INSTANCE;
    }

    /**
     * INVISIBLE keeps each layout's space; all three views must be present in the activity.
     */
    @Override
    protected void hideViews(final WeakReference<Activity> activity) {
        activity.get().findViewById(IdResources.native_banner_layout_admob).setVisibility(View.INVISIBLE);

        activity.get().findViewById(IdResources.native_layout_custom).setVisibility(View.INVISIBLE);
        activity.get().findViewById(IdResources.native_layout_recycler_custom_special).setVisibility(View.INVISIBLE);
    }

    /**
     * Logs one options ad request per initialize.
     */
    @Override
    protected void initialize() {
        AnalyticsEvents.logOptionsRequest();
    }
}
