// Stand-in for the AdMob SDK (not served here): a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Width is dropped, unlike the SDK's getWidth.
 */
public final class AdSize {
    /** The size that a layout names as "BANNER". */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int height;

    /** Only the height matters here: the banner view always fills its width. */
    public AdSize(int width, int height) {
        this.height = height;
    }

    /** An anchored adaptive banner is as wide as asked and, here, always 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getHeight() {
        return height;
    }
}
