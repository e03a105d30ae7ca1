/*
 * Keeps at most one loaded app open ad and shows it on request, forwarding each outcome to three
 * listeners that a caller registers. The single shared instance starts a load as soon as the class
 * is first used, and loadAd does nothing while an ad is cached. Dismissal or a failed show drops
 * the ad and requests a new one, so the next ad is fetched after each show. Every listener call
 * passes ADMOB as the source.
 */
package com.cylatra.application.ads.appopen;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cylatra.application.AppContext;
import com.cylatra.application.ads.AdRequests;
import com.cylatra.application.ads.interstitial.InterstitialAdManager;
import com.cylatra.res.StringIds;

/**
 * Loads and shows app open ads.
 */
public class AppOpenAdManager {
    /**
     * Static, so it spans all callers; it is set only when the ad actually appears and cleared on
     * dismissal.
     */
    private static boolean isShowingFullScreen = false;
    /**
     * Created eagerly; its constructor loads an ad through AppContext, so that context must be
     * available before this class is first used.
     */
    public static final AppOpenAdManager instance = new AppOpenAdManager();
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    private InterstitialAdManager.OnAdLoadedListener loadedListener;
    private InterstitialAdManager.OnAdFailedListener failedListener;
    private InterstitialAdManager.OnAdDismissedListener dismissedListener;

    public AppOpenAdManager() {
        loadAd();
    }

    private AdRequest buildAdRequest() {
        return AdRequests.createAdRequest().build();
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // A cached ad is kept rather than replaced, so only one ad is held at a time.
        if (isAdLoaded()) {
            return;
        }

        this.loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing here makes isAdLoaded false, so the next loadAd or
                        // setListenersAndLoad tries again.
                        appOpenAd = null;
                        Log.d("TAG", "appopen ad onadfailedtoload " + loadAdError.getCode() + "   ----   " + loadAdError.getMessage() + "   ----   " + loadAdError.getDomain());
                        if (failedListener != null) {
                            failedListener.onResult(InterstitialAdManager.AdTarget.ADMOB);
                        }
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.d("TAG", "appopen ad onappopenadloaded");
                        if (loadedListener != null) {
                            loadedListener.onResult(InterstitialAdManager.AdTarget.ADMOB);
                        }
                    }

                };
        AdRequest request = buildAdRequest();
        // The ad unit id comes from a string resource, and the request carries the
        // personalized-ads extras from AdRequests.
        AppOpenAd.load(
                AppContext.get(),
                AppContext.get().getResources().getString(StringIds.APP_OPEN_AD_UNIT),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                this.loadCallback);
    }

    /**
     * Overwrites listeners from any earlier caller; the last caller receives all later events,
     * including those from a load that was already in flight.
     */
    public void setListenersAndLoad(InterstitialAdManager.OnAdLoadedListener loadedListener, InterstitialAdManager.OnAdFailedListener failedListener, InterstitialAdManager.OnAdDismissedListener dismissedListener) {
        this.loadedListener = loadedListener;
        this.failedListener = failedListener;
        this.dismissedListener = dismissedListener;

        loadAd();
    }

    public boolean isAdLoaded() {
        return (appOpenAd != null);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAd(Activity activity) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingFullScreen || !isAdLoaded()) {
            Log.d("LOG_TAG", "Can not show ad.");
            // A rejected show attempt doubles as a load request, so a later call can succeed.
            loadAd();
            return;
        }

        Log.d("LOG_TAG", "Will show ad.");

        // Set the full screen callback.

        FullScreenContentCallback fullScreenCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissed
                        // Set the reference to null so isAdLoaded() returns false.
                        appOpenAd = null;
                        isShowingFullScreen = false;
                        // The ad must be cleared before loadAd; otherwise isAdLoaded would still
                        // be true and the reload would return without requesting.
                        loadAd();
                        Log.d("TAG", "appopen ad onAdDismissedFullScreenContent");
                        if (dismissedListener != null) {
                            dismissedListener.onResult(InterstitialAdManager.AdTarget.ADMOB);
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Failed to show.
                        Log.d("TAG", "appopen ad onadfailedtoshow " + adError.getCode() + "   ----   " + adError.getMessage() + "   ----   " + adError.getDomain());
                        // The ad can't be shown again, so it is dropped and a new one requested.
                        appOpenAd = null;
                        loadAd();

                        // A show failure reaches the same failed listener as a load failure, so
                        // the caller cannot tell the two apart.
                        if (failedListener != null) {
                            failedListener.onResult(InterstitialAdManager.AdTarget.ADMOB);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Shown
                        isShowingFullScreen = true;
                        Log.d("TAG", "appopen ad onAdShowedFullScreenContent");

                    }
                };
        // The callback is attached before show so no show event is missed.
        appOpenAd.setFullScreenContentCallback(fullScreenCallback);
        appOpenAd.show(activity);
    }
}
