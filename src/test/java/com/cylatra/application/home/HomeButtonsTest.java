/*
 * Drives each home-screen button and checks its effect: the how-to dialog text, the activities
 * started, visibility swaps after rating, the npa ad extra chosen on the privacy screen, the
 * analytics logged before the live-wallpaper chooser, and the background overlay across pause and
 * resume. JUnit creates a new test instance per method, so each test gets its own set-up
 * HomeActivity. WallpaperManager.setBitmap is shadowed to record the applied bitmap in a static
 * field instead of touching the system.
 */
package com.cylatra.application.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import com.cylatra.application.AppSettings;
import com.cylatra.application.ads.AdRequests;
import com.cylatra.application.debug.PaletteActivity;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.gdpr.GDPRDetailActivity;
import com.cylatra.render.LiveWallpaperService;
import com.cylatra.res.IdResources;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeButtonsTest.Wallpaper.class)
public class HomeButtonsTest {
    // Robolectric's own shadow names a class SDK 35 lacks, so WallpaperManager can't load.
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so it outlives a single test; paletteAndApplyImage clears it before clicking so
         * a non-null value proves that click set it.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) {
            set = bitmap;
            return 1;
        }
    }

    /**
     * Built, created, started and resumed once per test instance, so state from one test's clicks
     * does not carry into the next.
     */
    private final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

    private View click(int id) {
        View view = home.get().findViewById(id);
        view.performClick();
        // Runs work the click posted to the main thread, so dialogs, started activities and
        // visibility changes exist before the caller asserts.
        ShadowLooper.idleMainLooper();
        return view;
    }

    private Intent started() {
        // Each call returns the next recorded start and removes it, so a test reads starts in the
        // order its clicks made them.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private int visibility(int id) {
        return home.get().findViewById(id).getVisibility();
    }

    @Test
    public void howToNamesTheWallpaper() {
        click(IdResources.text_howto);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\"Sweeping Hands\""));
    }

    @Test
    public void moreAppsOpensTheFeaturedApps() {
        click(IdResources.text_more_apps);
        assertEquals(FeaturedActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void ratingSwapsTheRatePromptForThePrivacyLink() {
        // Before any rating the privacy link is hidden; picking the rating dialog's third item
        // (index 2) and passing through pause and resume must hide the rate prompt and leave the
        // privacy link clickable.
        assertEquals(View.GONE, visibility(IdResources.text_privacy));
        click(IdResources.text_rate);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        home.pause().resume();
        assertEquals(View.GONE, visibility(IdResources.text_rate));
        click(IdResources.text_privacy);
        assertEquals(GDPRDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void privacyAnswerDecidesNpa() {
        // Each answer gets a fresh privacy screen; after "yes" the built ad request carries npa
        // "0", after "no" it carries "1".
        for (boolean yes : new boolean[] {true, false}) {
            GDPRDetailActivity screen = Robolectric.buildActivity(GDPRDetailActivity.class).setup().get();
            screen.findViewById(yes ? IdResources.button_yes : IdResources.button_no).performClick();
            assertEquals(yes ? "0" : "1",
                    AdRequests.createAdRequest().build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }
    }

    @Test
    public void paletteAndApplyImage() {
        Wallpaper.set = null;
        // The palette and apply buttons stay visible after their clicks, and applying the image
        // must reach the shadowed setBitmap.
        assertEquals(View.VISIBLE, click(IdResources.button_palette).getVisibility());
        assertEquals(PaletteActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.VISIBLE, click(IdResources.button_apply_image).getVisibility());
        assertNotNull(Wallpaper.set);
    }

    @Test
    public void liveWallpaperAfterInterstitial() {
        click(IdResources.button_live_wallpaper);
        // The interstitial event is checked before the chooser intent is read.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(i -> i.msg.equals("Ad_Interstitial_Under100")));
        Intent chooser = started();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(home.get(), LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void pauseRaisesOverlayUnlessWallpaperSet() {
        int overlay = IdResources.view_background_overlay;
        // Pausing raises the overlay and resuming removes it, but once an image has been applied a
        // later pause leaves it hidden.
        home.pause();
        assertEquals(View.VISIBLE, visibility(overlay));
        home.resume();
        assertEquals(View.GONE, visibility(overlay));
        click(IdResources.button_apply_image);
        home.pause();
        assertEquals(View.GONE, visibility(overlay));
    }
}
