package com.cylatra.application.home;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.cylatra.application.CrashReporter;
import com.cylatra.application.ads.interstitial.InterstitialAdManager;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.ui.preview.images.PreviewImages;
import com.cylatra.render.LiveWallpaperService;
import com.cylatra.res.IdResources;

import java.io.IOException;

/**
 * The launcher: the home screen, applying the first preview image as a still wallpaper or, after
 * the apply-wallpaper interstitial, opening the system's chooser for this app's live wallpaper;
 * its "More apps" link opens the featured apps.
 */
public class HomeActivity extends WallpaperHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded at create, so the ad can be ready by the time the user applies the live
        // wallpaper.
        InterstitialAdManager.APPLY_WALLPAPER.load(this);
        findViewById(IdResources.text_more_apps).setOnClickListener(
                v -> startActivity(new Intent(this, FeaturedActivity.class)));
    }

    @Override
    protected void applyImage() {
        // Sets the first preview image as the still wallpaper. On an IO failure it is reported and
        // the wallpaper stays as it was.
        try {
            WallpaperManager.getInstance(this).setBitmap(PreviewImages.loadBitmap(0));
        } catch (IOException e) {
            CrashReporter.report(e);
        }
    }

    @Override
    protected void setLiveWallpaper() {
        // The listener is set before show, so the chooser opens once the ad is dismissed.
        InterstitialAdManager.APPLY_WALLPAPER.setDismissedListener(target -> openLiveWallpaperChooser());
        InterstitialAdManager.APPLY_WALLPAPER.show(this);
    }

    private void openLiveWallpaperChooser() {
        // The component extra makes the system preview this app's live wallpaper directly.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaperService.class));
        startActivity(intent);
    }
}
