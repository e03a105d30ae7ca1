/*
 * Tests interstitial ads. A loaded AdMob interstitial shows only while its activity is in the
 * foreground, and one that cannot show is dropped and still reports dismissed. Once HomeActivity
 * is destroyed, show falls back to a cross promo dialog, and the loading dialog closes itself
 * after three seconds. Callbacks are recorded as strings in got, and analytics events are counted
 * from the Analytics log tag.
 */
package com.cylatra.application.ads.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylatra.application.home.HomeActivity;
import com.cylatra.lib.BaseActivity;
import com.cylatra.res.IdResources;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * Holds each callback's event and ad type, in arrival order, for the whole test; the
     * assertions compare the full list.
     */
    private final List<String> got = new ArrayList<>();

    private void request(InterstitialAdManager ads, BaseActivity activity) {
        // Idles right after the request so that a load posted to the main looper has reported
        // before the test goes on.
        ads.requestAd(activity, t -> got.add("loaded " + t), t -> got.add("failed " + t), t -> got.add("dismissed " + t));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long count(String event) {
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.equals(event)).count();
    }

    @Test
    public void readyInterstitialShowsOnlyInTheForeground() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        request(InterstitialAdManager.SAVE, controller.get());
        InterstitialAdManager.SAVE.show(controller.get());
        idle();
        assertEquals(List.of("loaded ADMOB", "dismissed ADMOB"), got);
        assertEquals(1, count("Ad_Interstitial_Under100"));

        request(InterstitialAdManager.SAVE, controller.get());
        controller.pause().stop();
        InterstitialAdManager.SAVE.show(controller.get());
        idle();
        // A show on a stopped activity still reports dismissed, but logs no new show event and
        // opens no dialog.
        assertEquals(List.of("loaded ADMOB", "dismissed ADMOB", "loaded ADMOB", "dismissed ADMOB"), got);
        assertEquals(1, count("Ad_Interstitial_Under100"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialThatFailsToShowIsDroppedAndReportsDismissed() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        request(InterstitialAdManager.SAVE, controller.get());
        InterstitialAdManager.SAVE.show(controller.get());
        controller.get().finish(); // the user leaves before the ad shows
        idle();
        // The show that never happened still ends in a single dismissed.
        assertEquals(List.of("loaded ADMOB", "dismissed ADMOB"), got);

        ShadowLog.clear();
        // A new request logs a fresh AdMob load under tag TAG, which shows the dropped ad was not
        // kept as ready.
        request(InterstitialAdManager.SAVE, Robolectric.buildActivity(BaseActivity.class).setup().get());
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("interstitial ad admob on ad loaded")));
    }

    @Test
    public void afterHomeIsDestroyedShowFallsBackToTheCrossPromoDialog() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        request(InterstitialAdManager.APPLY_WALLPAPER, home.get());
        // After HomeActivity is destroyed, show on another activity must open the cross promo
        // InterstitialDialog at once and report a cross promo load.
        home.pause().stop().destroy();

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        InterstitialAdManager.APPLY_WALLPAPER.show(activity);
        InterstitialDialog dialog = (InterstitialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, count("Ad_Inter_CrossPromo_View"));
        assertEquals(List.of("loaded ADMOB", "loaded CROSSPROMO"), got);
        // Idling lets a new AdMob load report; it lands as the third event, before any dismissal.
        idle();
        assertEquals("loaded ADMOB", got.get(2));

        dialog.findViewById(IdResources.button_preview).performClick();
        // Within 800 ms of the preview click the dialog must be closed, with dismissed reported
        // for the cross promo after the AdMob reload.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("loaded ADMOB", "loaded CROSSPROMO", "loaded ADMOB", "dismissed CROSSPROMO"), got);
    }

    @Test
    public void loadingDialogClosesItselfAfterThreeSeconds() {
        LoadingDialog dialog = new LoadingDialog(Robolectric.buildActivity(BaseActivity.class).setup().get());
        dialog.show();
        // Idling 2999 ms and then 1 ms pins the self-close to exactly 3000 ms after show.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
