/*
 * Provides one shared runner for the native ad slot. Before each run it hides the AdMob, custom
 * and special layouts, and its setup for each run logs an open request.
 */
package com.cylatra.application.ads.mediation.providers;

import android.app.Activity;
import android.view.View;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.ads.mediation.AdRunner;
import com.cylatra.res.IdResources;

import java.lang.ref.WeakReference;

public class NativeAdPresenter extends AdRunner {
    /**
     * This instance is created eagerly with the class, and getInstance always returns this one
     * object.
     */
    private static NativeAdPresenter INSTANCE = new NativeAdPresenter();


    @Override
    protected void hideViews(WeakReference<Activity> activityWeakReference) {
        // INVISIBLE keeps each layout's space in the screen while its content is hidden.
        activityWeakReference.get().findViewById(IdResources.native_banner_layout_admob).setVisibility(View.INVISIBLE);
        activityWeakReference.get().findViewById(IdResources.native_layout_custom).setVisibility(View.INVISIBLE);
        activityWeakReference.get().findViewById(IdResources.native_layout_custom_special).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initialize() {
        AnalyticsEvents.logOpenRequest();
    }

    public static NativeAdPresenter getInstance() {
        return INSTANCE;
    }
}
