/*
 * Runs the launch sequence. On create it shows a splash overlay, sets up the Mobile Ads SDK with a
 * G content cap, and hooks into the shared app open ad manager. It then queues cross-promo
 * prefetch, icon download and ad warmup on a background thread. The app open ad is shown only when
 * the overlay is up and an ad is ready; the overlay then closes when the ad finishes, or three
 * seconds later. If the ad fails to load or show, the overlay closes at once. The finished flag
 * limits the show step to one run, and onDestroy releases ads, the executor and pending callbacks.
 */
package com.cylatra.application.ads;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.CrashReporter;
import com.cylatra.application.ads.appopen.AppOpenAdManager;
import com.cylatra.application.ads.interstitial.InterstitialAdManager;
import com.cylatra.application.ads.mediation.providers.CrossPromoChain;
import com.cylatra.application.home.SplashDialog;
import com.cylatra.application.startup.init.AdInitializer;
import com.cylatra.application.startup.warmup.AdWarmup;
import com.cylatra.core.promo.PromoItem;
import com.cylatra.core.promo.PromoLoader;
import com.cylatra.lib.BaseActivity;
import com.cylatra.res.StringIds;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppOpenActivity extends BaseActivity {

	/**
	 * Splash dialog, set in showOverlay and set back to null on dismiss, so null means no overlay
	 * is up.
	 */
	private SplashDialog overlay;
	private boolean overlayShown;
	private Handler handler;
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private boolean appOpenReady = false;
	/**
	 * Set when the app open ad fails to load or to show; once set, scheduleOverlayDismiss never
	 * shows the ad and onAppOpenFailedCheck closes the overlay.
	 */
	boolean adFailed = false;
	boolean finished = false;

	@Override
	public void onAdStart() {

	}

	@Override
	public void setOverlayVisibility(int visibility) {
	}

	/**
	 * Registers this activity's callbacks; if an ad is already cached, goes straight to showing
	 * it, otherwise the load callback continues the flow.
	 */
	private void tryShowAppOpen() {
		if (finished) return;
		AppOpenAdManager inst = AppOpenAdManager.instance;
		// Replaces the shared manager's listeners with this activity's and starts a load unless an
		// ad is already cached; in that case no load callback comes, so the branch below takes
		// over.
		inst.setListenersAndLoad(
				this::onAppOpenLoaded,
				this::onAppOpenLoadFailed,
				this::onAppOpenFinished);
		if (inst.isAdLoaded()) {
			Log.d("TAG", "appopen update overlay call interstitial open");
			setOverlayVisibility(View.VISIBLE);
			appOpenReady = true;
			scheduleOverlayDismiss();
		}
	}

	/**
	 * When the ad failed to load or to show, closes the overlay at once.
	 */
	private void onAppOpenFailedCheck() {
		if (adFailed) {
			Log.d("TAG", "appopen update overlay both failed");
			setOverlayVisibility(View.GONE);
			dismissOverlay();
		}
	}

	private void scheduleOverlayDismiss() {
		if (finished) return;
		if (overlayShown && overlay != null && appOpenReady && !adFailed) {
			// Set before showing so every later load callback is ignored, including the one from
			// the manager's reload after the ad is dismissed.
			finished = true;
			runOnUiThread(this::showAppOpenAd);
			if (handler != null) {
				try {
					// The overlay is closed three seconds later whether or not the ad has closed;
					// onAppOpenFinished may close it sooner.
					handler.postDelayed(this::dismissOverlay, 3_000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initAds() {
		Log.d("TAG", "adxtest init stuff");
		// The single-thread executor runs these three tasks one after another, in this order, off
		// the main thread.
		executor.execute(this::prefetchCrossPromo);

		executor.execute(this::loadCrossPromoIcons);

		executor.execute(() -> {
			AdInitializer.initialize();
			AdWarmup.warmUp();
		});
	}

	private void dismissOverlay() {
		try {
			// The null check means repeat calls from the delayed post, the ad's finish callback
			// and onDestroy do nothing after the first.
			if (overlay != null && overlay.isShowing()) {
				overlay.dismissSplash();
				overlay = null;
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		}
	}

	private void initMobileAds() {
		// All SDK setup is skipped when the app id resource is empty.
		if (!"".equals(getString(StringIds.ADMOB_APP_ID))) {
			try {
				MobileAds.initialize(this, initializationStatus -> {
				});
			} catch (Exception e) {
				CrashReporter.report(e);
			}
			// Kept in its own try so a failed initialize still applies the G rating cap to later
			// requests.
			try {
				RequestConfiguration.Builder requestConfiguration = MobileAds
						.getRequestConfiguration()
						.toBuilder();
				requestConfiguration.setMaxAdContentRating("G");
				MobileAds.setRequestConfiguration(requestConfiguration.build());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showOverlay() {
		overlay = new SplashDialog(this);
		// The callback clears overlayShown and overlay, which stops scheduleOverlayDismiss from
		// showing the ad once the user has closed the splash.
		overlay.setDismissCallback(this::onOverlayDismissed);
		try {
			if (!isFinishing() && !overlayShown) {
				overlay.show();
				overlayShown = true;
			}
		} catch (Exception e) {
			CrashReporter.report(e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist, and the overlay must be shown, before tryShowAppOpen runs,
		// because a cached ad goes straight to scheduleOverlayDismiss, which needs both.
		handler = new Handler();
		showOverlay();
		initMobileAds();
		tryShowAppOpen();
		initAds();
	}

	@Override
	protected void onDestroy() {
		CrossPromoChain.bannerChain.releaseAll();

		InterstitialAdManager.SAVE.release();
		InterstitialAdManager.APPLY_WALLPAPER.release();
		// Tasks already queued still run after shutdown; no new ones are accepted.
		executor.shutdown();

		dismissOverlay();
		overlay = null;
		// Drops the pending three-second dismiss so it cannot run after destroy.
		handler.removeCallbacksAndMessages(null);
		handler = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * To be called after a dialog is dismissed
	 */
	public void onOverlayDismissed() {
		overlayShown = false;
		overlay = null;
	}


	private void prefetchCrossPromo() {
		PromoLoader.load(new PromoLoader.Callback<String>() {
			@Override
			public void onSuccess(String data) {
			}

			@Override
			public void onFailure() {
			}
		});
	}

	/**
	 * Download the icons for all cross-promoted apps.
	 */
	private void loadCrossPromoIcons() {
		PromoLoader.fetchList(new PromoLoader.Callback<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					Gson gson = new Gson();
					// Errors from parsing or walking the list are caught below and only printed,
					// so a bad payload loads no icons.
					List<PromoItem> promoItems = gson.fromJson(data, new TypeToken<List<PromoItem>>() {
					}.getType());

					for (int i = 0; i < promoItems.size(); i++) {
						// The icon name from each item is appended to the promo server's icon path.
						PromoLoader.loadIcon(PromoLoader.baseUrl + "icon/" + promoItems.get(i).icon, null, promoItems.get(i));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure() {
			}
		});
	}

	private void onAppOpenLoaded(InterstitialAdManager.AdTarget target) {
		appOpenReady = true;
		scheduleOverlayDismiss();
	}

	private void onAppOpenLoadFailed(InterstitialAdManager.AdTarget target) {
		adFailed = true;
		onAppOpenFailedCheck();
	}

	private void onAppOpenFinished(InterstitialAdManager.AdTarget target) {
		setOverlayVisibility(View.GONE);
		Log.d("TAG", "appopen update overlay appopen open finished");
		dismissOverlay();
	}

	private void showAppOpenAd() {
		Log.d("TAG", "appopen app is ready to show");
		Log.d("TAG", "appopen update overlay showing something");
		setOverlayVisibility(View.VISIBLE);
		AppOpenAdManager inst = AppOpenAdManager.instance;
		// Checked again because the ad can be cleared between scheduling and this run on the UI
		// thread.
		if (inst.isAdLoaded()) {
			inst.showAd(this);
		}
	}
}
