/*
 * Shows an adaptive AdMob banner inside a container layout as one node of an ad chain. display
 * looks up the container and posts showBanner to it, which builds a fresh AdView, sizes it from
 * the container width and starts an asynchronous load. The listener then drives the chain: a load
 * shows the container, reports completion and marks the node displayed, while a failure hides the
 * container and passes on to the next node. adLoaded and visibleFlag are shared by the load path,
 * the listener and setVisible, and together they decide when the container may become visible.
 */
package com.cylatra.application.ads.mediation2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.cylatra.application.AppContext;
import com.cylatra.application.CrashReporter;
import com.cylatra.application.ads.AdRequests;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.res.IdResources;
import com.cylatra.res.StringIds;
import com.cylatra.analytics.AnalyticsEvents;

import java.lang.ref.WeakReference;

final class AdmobBannerMediation extends AdChainNode {

    /**
     * Set by the listener on a load and cleared on failure and by release; it lets a reload keep
     * an already filled container showing.
     */
    private boolean adLoaded = false;
    private AdView adView;
    /**
     * Cleared through setVisible(false); each path that shows the container checks it first.
     */
    private boolean visibleFlag = true;

    private FrameLayout adContainer;

    /**
     * Converts the container width into dp for the adaptive size, e.g. a 1080 px width at density
     * 2.75 gives 392 dp after the int cast.
     */
    private AdSize createAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The screen density, used to turn pixels into dp.
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that is not laid out yet reports zero width, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void showBanner(final WeakReference<Activity> activity, final AdCallback callback) {
        loadAdmobBanner(activity, callback);
    }

    private void loadAdmobBanner(final WeakReference<Activity> activity, final AdCallback callback) {
        // Each load replaces the AdView, so the previous one is destroyed before it is dropped.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(activity.get());
        adView.setAdUnitId(AppContext.get().getString(StringIds.native_banner_ad_unit_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // On a reload after a successful load, the container shows right away while the new banner
        // loads.
        if (adLoaded && visibleFlag) {
            adContainer.setVisibility(View.VISIBLE);
        }
        adView.setAdListener(new AdListener() {
            private void showContainer() {
                if (adContainer != null && visibleFlag) {
                    try {
                        adContainer.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adLoaded = false;
                super.onAdFailedToLoad(adError);
                Log.d("TAG", "options native ad options on ad failed to load");
                try {
                    Log.d("TAG", "options native ad options on ad failed to load set to gone");
                    // INVISIBLE hides the container but keeps its space in the layout.
                    adContainer.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    CrashReporter.report(e);
                    Log.d("TAG", "options native ad options on ad failed to load some exception got in the way");
                    e.printStackTrace();
                }
                // A failure hands control to the next node with the same activity and callback.
                loadNext(activity, callback);
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                super.onAdLoaded();
                try {

                    // Posted to the container's queue, so the container becomes visible after this
                    // callback returns, and only if visibleFlag is still true then.
                    adContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            showContainer();
                        }
                    });
                    if (callback != null) {
                        callback.onComplete();
                    }
                    displayOnce();
                } catch (Exception e) {
                    // Any exception in the try, including one thrown by the callback, is reported
                    // here and the chain moves on to the next node even though the ad has loaded.
                    CrashReporter.report(e);
                    Log.d("TAG", "options native ad options on ad loaded crashed");
                    e.printStackTrace();
                    loadNext(activity, callback);
                }
                // Asks the container and the ad recycler to redraw and lay out again once the
                // banner has content.
                if (adContainer != null) {
                    adContainer.invalidate();
                    adContainer.requestLayout();
                }
                View recyclerView = activity.get().findViewById(IdResources.ad_unit_recycler);
                if (recyclerView != null) {
                    recyclerView.invalidate();
                    recyclerView.requestLayout();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsEvents.logOptionsClickAmBan();
            }

        });
        // The size has to be set before loadAd, and it is computed from the container as it is at
        // this moment.
        adView.setAdSize(createAdSize(activity.get()));

        adView.loadAd(AdRequests.createAdRequest().build());
    }

    AdmobBannerMediation(int placementId) {
        super(placementId);
    }

    /**
     * Destroys the AdView and clears the load state; the container reference is kept.
     */
    @Override
    public void release() {
        super.release();
        adLoaded = false;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * The container must exist in the activity's layout; posting defers showBanner until pending
     * UI work on the container has run.
     */
    @Override
    protected void display(final WeakReference<Activity> activity, final AdCallback callback) {
        Log.d("TAG", "options Native ad display admob banner");
        adContainer = activity.get().findViewById(IdResources.native_banner_layout_admob);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                showBanner(activity, callback);

            }
        });
    }

    @Override
    protected void onDisplayStart() {
        Log.d("TAG", "options native ad options track");
        AnalyticsEvents.logAdOptionsImpressionAmBan();
    }

    /**
     * Only showing is acted on, and only once an AdView exists; hiding just records the flag, so
     * later loads keep the container hidden.
     */
    public void setVisible(boolean visible) {
        visibleFlag = visible;
        if (visible) {
            if (adView != null) {
                try {
                    adContainer.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
