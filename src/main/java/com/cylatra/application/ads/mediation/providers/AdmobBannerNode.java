/*
 * Shows a Google Mobile Ads banner in an AdView already present in the activity layout. display
 * attaches a listener and requests an ad. A loaded ad makes the unit and the banner visible,
 * notifies the caller, logs the impression once and raises a stored load counter. A failed load
 * hands off to the next node, and release destroys the view.
 */
package com.cylatra.application.ads.mediation.providers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppSettings;
import com.cylatra.application.ads.AdRequests;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.application.CrashReporter;
import com.cylatra.res.IdResources;

import java.lang.ref.WeakReference;

final class AdmobBannerNode extends AdChainNode {
    /**
     * This is taken from the layout in display and cleared in release, so calling release before
     * any display does nothing.
     */
    private AdView adView;

    AdmobBannerNode(int labelResId) {
        super(labelResId);
    }


    @Override
    public void release() {
        super.release();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    protected void display(
            final WeakReference<Activity> activityWeakReference,
            final AdCallback callback) {

        Log.d("TAG", "Native ad display admob banner");

        final RelativeLayout adUnitLayout = activityWeakReference.get().findViewById(IdResources.ad_unit_main);

        adView = activityWeakReference.get().findViewById(IdResources.native_banner_layout_admob);
        // The listener is set before loadAd, so the load result always reaches it.
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("TAG", "native ad admob banner on ad loaded");

                        try {
                            if (adUnitLayout != null) {
                                adUnitLayout.setVisibility(View.VISIBLE);
                            }
                            if (adView != null) {
                                adView.setVisibility(View.VISIBLE);
                            }
                            if (callback != null) {
                                callback.onComplete();
                            }
                            displayOnce();
                            // The counter rises by one for each banner load that succeeds, read
                            // and then written back through the settings value.
                            AppSettings.nativeBannerLoadCount.set(AppSettings.nativeBannerLoadCount.get() + 1);
                        } catch (Exception e) {
                            CrashReporter.report(e);
                            e.printStackTrace();
                            // Any error while showing the loaded banner is handled like a failed
                            // load, and control passes on.
                            loadNext(activityWeakReference, callback);
                        }

                    }



                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("TAG","ad failed to load with " + loadAdError.getCode());
                        // A failed request moves to the next node; the failure code is only
                        // logged.
                        loadNext(activityWeakReference, callback);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AnalyticsEvents.logAdOpenClickAmBan();
                    }
                });

        adView.loadAd(AdRequests.createAdRequest().build());

    }

    @Override
    protected void onDisplayStart() {
        AnalyticsEvents.logAdOpenImpressionAmBan();
    }
}
