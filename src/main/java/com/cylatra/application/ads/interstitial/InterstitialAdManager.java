/*
 * Manages one interstitial slot per shared instance, and each instance uses its label string
 * resource as the ad unit id. Callers register loaded, failed and dismissed listeners through
 * requestAd, which reports a cached ad at once or starts a load. show displays the cached
 * interstitial when the activity is alive. Otherwise it shows a locally built cross-promo dialog
 * and preloads a real ad for next time. Paths that show nothing or fail call the dismissed
 * listener with ADMOB, so the caller can move on. Closing the cross-promo dialog reports
 * CROSSPROMO.
 */
package com.cylatra.application.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cylatra.application.CrashReporter;
import com.cylatra.application.TornadoApplication;
import com.cylatra.application.ads.AdRequests;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.lib.BaseActivity;
import com.cylatra.res.StringIds;

/**
 * Loads and shows AdMob interstitial ads, with a cross-promo dialog as fallback.
 */
public class InterstitialAdManager {
    /**
     * Each instance has its own cached ad and listeners; the two never share a loaded ad.
     */
    public static final InterstitialAdManager SAVE = new InterstitialAdManager("Saving your changes. Please wait...", StringIds.SAVE_LABEL);
    public static final InterstitialAdManager APPLY_WALLPAPER = new InterstitialAdManager("Applying Wallpaper. Please wait...", StringIds.APPLY_WALLPAPER_LABEL);
    private InterstitialAd interstitialAd;
    private OnAdLoadedListener loadedListener;
    private OnAdFailedListener failedListener;
    private OnAdDismissedListener dismissedListener;
    /**
     * String resource id whose value is the ad unit id; an empty value turns off loading and
     * showing for this instance.
     */
    private final int labelRes;
    /**
     * Static, so opening an ad in either instance sets it; it is used only to bucket how soon the
     * ad was closed.
     */
    private static long lastOpenTime;

    private InterstitialAdManager(String msg, int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * The dialog is shown while the activity is alive; otherwise the dismissed listener fires at
     * once.
     */
    private void showCrossPromoDialog(Activity activity) {
        AnalyticsEvents.logCrossPromoInterstitialView();
        InterstitialDialog dialog = new InterstitialDialog(activity);
        // Closing the dialog reports CROSSPROMO, unlike the skip paths below, which report ADMOB.
        dialog.setDismissListener(() -> notifyCrossPromoDone());

        try {
            // Liveness can only be checked on a BaseActivity, so any other activity skips the
            // dialog.
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (baseActivity.isAlive() && !baseActivity.isFinishing()) {
                    dialog.show();
                } else {
                    if (dismissedListener != null) {
                        dismissedListener.onResult(AdTarget.ADMOB);
                    }
                }
            } else {
                if (dismissedListener != null) {
                    dismissedListener.onResult(AdTarget.ADMOB);
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
            e.printStackTrace();
        }
    }

    private boolean isInterstitialReady(Activity activity) {
        try {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // True only when the ad unit id is set, an ad is cached, and the activity is alive
                // and not finishing.
                return !"".equals(activity.getString(labelRes))
                        && interstitialAd != null
                        && baseActivity.isAlive() && !baseActivity.isFinishing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void notifyCrossPromoDone() {
        if (dismissedListener != null) {
            dismissedListener.onResult(AdTarget.CROSSPROMO);
        }
    }

    /**
     * Any exception while starting the load is reported and swallowed, so no listener is called in
     * that case.
     */
    private void loadInterstitial(Activity activity) {
        try {
            if (canLoadInterstitial(activity)) {
                InterstitialAd.load(
                        activity,
                        activity.getString(labelRes),
                        AdRequests.createAdRequest().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.d("TAG", "interstitial ad admob on ad failed to load error " + loadAdError.getCode());

                                // Cleared so canLoadInterstitial allows the next attempt.
                                interstitialAd = null;

                                if (failedListener != null) {
                                    failedListener.onResult(AdTarget.ADMOB);
                                }
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                super.onAdLoaded(ad);
                                Log.d("TAG", "interstitial ad admob on ad loaded");
                                interstitialAd = ad;

                                if (loadedListener != null) {
                                    loadedListener.onResult(AdTarget.ADMOB);
                                }

                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                    @Override
                                    public void onAdDismissedFullScreenContent() { // on ad closed
                                        Log.d("TAG", "interstitial ad admob on ad closed");
                                        // Example: an ad opened at 10000 ms and closed at 10350 ms
                                        // gives a delta of 350 and logs the under-500 bucket; a
                                        // delta above 1000 logs nothing.
                                        long now = System.currentTimeMillis();
                                        long delta = now - lastOpenTime;

                                        Log.d("TAG", "interstitial ad delta close " + delta);
                                        if (delta <= 100) {
                                            AnalyticsEvents.logInterstitialUnder100();
                                        } else if (delta <= 500) {
                                            AnalyticsEvents.logInterstitialUnder500();
                                        } else if (delta <= 1000) {
                                            AnalyticsEvents.logInterstitialUnder1000();
                                        }

                                        interstitialAd = null;

                                        if (dismissedListener != null) {
                                            dismissedListener.onResult(AdTarget.ADMOB);
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // A failed show is reported through the dismissed
                                        // listener, not the failed one, so callers treat it like a
                                        // closed ad.
                                        Log.d("TAG", "The ad failed to show.");
                                        interstitialAd = null;

                                        if (dismissedListener != null) {
                                            dismissedListener.onResult(AdTarget.ADMOB);
                                        }
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() { // on ad opened
                                        Log.d("TAG", "interstitial ad admob on ad opened");
                                        lastOpenTime = System.currentTimeMillis();
                                        // Clearing on open rather than on close lets a new load
                                        // start while this ad is still on screen, and stops the
                                        // same ad from being shown twice.
                                        interstitialAd = null;
                                    }
                                });
                            }
                        });
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private boolean canLoadInterstitial(Activity activity) {
        try {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // Needs an empty slot, so a cached ad is never replaced by a new load.
                return !"".equals(activity.getString(labelRes)) && baseActivity.isAlive() && !baseActivity.isFinishing() && interstitialAd == null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showInterstitial(Activity activity) {
        try {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // Also requires the app to be in the foreground; if any condition fails, ADMOB
                // dismissed is reported so the caller proceeds as if the ad had closed.
                if (interstitialAd != null && baseActivity.isAlive() && !baseActivity.isFinishing() && TornadoApplication.isInForeground()) {
                    Log.d("TAG", "interstitial display show activity visible");
                    interstitialAd.show(activity);
                } else {
                    Log.d("AppInBackground", "App Is In Background Ad Is Not Going To Show");
                    if (dismissedListener != null) {
                        dismissedListener.onResult(AdTarget.ADMOB);
                    }
                }
            } else {
                Log.d("TAG", "interstitial display show activity not visible");
                if (dismissedListener != null) {
                    dismissedListener.onResult(AdTarget.ADMOB);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dismissedListener != null) {
                dismissedListener.onResult(AdTarget.ADMOB);
            }
        }
        Log.d("TAG", "adxtest show 01");
    }

    private void showAdFlow(Activity activity) {
        AnalyticsEvents.logAdInterOnDemand();
        Log.d("TAG", "adxtest show 07");
        // The dialog is shown first, the loaded listener is then told CROSSPROMO, and finally a
        // real ad is requested with the same listeners, so the loaded listener may fire again with
        // ADMOB when that load finishes.
        showCrossPromoDialog(activity);
        if (loadedListener != null) {
            loadedListener.onResult(AdTarget.CROSSPROMO);
        }
        requestAd(activity, loadedListener, failedListener, dismissedListener);
    }

    public void release() {
        // Drops only the cached ad; the listeners stay set.
        interstitialAd = null;
    }

    /* Preloading ad */
    public void load(Activity activity) {
        // Reuses the listeners from the last requestAd, which may be null.
        requestAd(activity, loadedListener, failedListener, dismissedListener);
    }

    public void requestAd(Activity activity, OnAdLoadedListener loadedListener, OnAdFailedListener failedListener, OnAdDismissedListener dismissedListener) {
        // All three listeners are replaced, including with a null argument.
        this.loadedListener = loadedListener;
        this.failedListener = failedListener;
        this.dismissedListener = dismissedListener;

        // A usable cached ad is reported synchronously, before this method returns; otherwise a
        // load is tried and any result arrives later from its callback.
        if (isInterstitialReady(activity)) {
            if (loadedListener != null) {
                loadedListener.onResult(AdTarget.ADMOB);
            }
        } else {
            loadInterstitial(activity);
        }
    }

    public void setDismissedListener(OnAdDismissedListener dismissedListener) {
        this.dismissedListener = dismissedListener;
    }

    /**
     * Each branch and the outer block catch separately, and every catch reports ADMOB dismissed,
     * so a caller with a dismissed listener is still notified when an exception is thrown.
     */
    public void show(Activity activity) {
        try {
            if (isInterstitialReady(activity)) {
                try {
                    showInterstitial(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dismissedListener != null) {
                        dismissedListener.onResult(AdTarget.ADMOB);
                    }
                }
            } else {
                try {
                    showAdFlow(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dismissedListener != null) {
                        dismissedListener.onResult(AdTarget.ADMOB);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
            if (dismissedListener != null) {
                dismissedListener.onResult(AdTarget.ADMOB);
            }
        }
    }

    /**
     * The three listener types share one signature and differ only in the event they are
     * registered for.
     */
    public interface OnAdLoadedListener {
        void onResult(AdTarget source);
    }

    public interface OnAdFailedListener {
        void onResult(AdTarget source);
    }

    public interface OnAdDismissedListener {
        void onResult(AdTarget source);
    }

    /**
     * ADMOB is also passed on paths where nothing was shown, so a listener can rely only on
     * CROSSPROMO to mean the dialog.
     */
    public enum AdTarget {
        ADMOB,
        CROSSPROMO
    }
}
