// Stand-in for the AdMob SDK (not served here): the events of a banner.
package com.google.android.gms.ads;

/**
 * The SDK's onAdOpened, onAdClosed and onAdImpression are absent here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
