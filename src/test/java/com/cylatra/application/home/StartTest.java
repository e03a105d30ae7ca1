/*
 * Covers app start on the home screen: the splash dialog and the app-open ad that closes it, the
 * ad content rating, background start work, and the launch bookkeeping kept in AppSettings and
 * reported to Analytics. launch() clears the log, builds and sets up HomeActivity with a given
 * intent, and returns only that launch's Analytics messages. logged() searches a separate "TAG"
 * log for a message prefix. The splash tests pin animation duration to zero and advance the main
 * looper by set amounts to hit the splash's 3800 ms timeout.
 */
package com.cylatra.application.home;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.Await;
import com.cylatra.PromoServerRule;
import com.cylatra.application.AppFonts;
import com.cylatra.application.AppSettings;
import com.cylatra.application.ads.appopen.AppOpenAdManager;
import com.cylatra.res.*;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Rounds the current time down to a whole day since the epoch (UTC): for example 130,000,000
     * ms / 86,400,000 = 1, times 86,400,000 gives 86,400,000. This is the form installDay is
     * expected to store.
     */
    private static final long TODAY = System.currentTimeMillis() / DAY * DAY;

    @Rule
    public final PromoServerRule server = new PromoServerRule();

    private static List<String> launch(Intent intent) {
        // Clearing first keeps earlier launches in the same test out of the returned list.
        ShadowLog.clear();
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return ShadowLog.getLogsForTag("Analytics").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("TAG").stream().anyMatch(item -> item.msg.startsWith(start));
    }

    @Test
    public void launcherShowsTheSplashThenTheHome() {
        // An empty configuration is set first, so the "G" rating read below must come from the
        // launch itself.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The splash is taken to be the first dialog shown during setup.
        SplashDialog splash = (SplashDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(AppFonts.titleFont(), ((TextView) splash.findViewById(IdResources.app_title)).getTypeface());
        assertEquals(new PorterDuffColorFilter(activity.getColor(ColorResources.icon_background), PorterDuff.Mode.SRC_IN),
                ((ImageView) splash.findViewById(IdResources.image_icon_background)).getColorFilter());
        assertEquals("G", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        // The app-open ad shows and closes the splash, after which the root layout is visible.
        assertTrue(logged("appopen ad onAdShowedFullScreenContent"));
        assertFalse(splash.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.layout_root).getVisibility());
    }

    @Test
    public void splashClosesItselfAfter3800ms() {
        ValueAnimator.setDurationScale(0); // else idling runs the clock through the 15 s zoom
        SplashDialog splash = new SplashDialog(Robolectric.buildActivity(Activity.class).setup().get());
        boolean[] notified = {false};
        splash.setDismissCallback(() -> notified[0] = true);
        splash.show();

        // At 3600 ms the splash is still up; 200 ms more reaches 3800 ms, which must dismiss it
        // and fire the callback.
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        assertTrue(splash.isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(splash.isShowing());
        assertTrue(notified[0]);
    }

    @Test
    public void splashClosesAtOnceWhenTheAppOpenAdFailsToShow() {
        ValueAnimator.setDurationScale(0); // else idling runs the clock through the 15 s zoom
        // Only created, not resumed, so the ad cannot show while the activity is finishing.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        SplashDialog splash = (SplashDialog) ShadowDialog.getShownDialogs().get(0);
        home.get().finish(); // the user leaves before the ad shows
        ShadowLooper.idleMainLooper();
        // The failure is logged with code 3, and the splash closes without waiting for its
        // timeout.
        assertTrue(logged("appopen ad onadfailedtoshow 3"));
        assertFalse(splash.isShowing());
    }

    @Test
    public void appOpenAdThatFailsToShowIsDroppedAndAnotherLoaded() {
        AppOpenAdManager ads = AppOpenAdManager.instance;
        // Drains queued main-thread work before new listeners are set.
        ShadowLooper.idleMainLooper();
        List<String> got = new ArrayList<>();
        ads.setListenersAndLoad(t -> got.add("loaded"), t -> got.add("failed"), t -> got.add("dismissed"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Showing on a finished activity fails; the manager must report the failure first and then
        // load a replacement, giving exactly this order.
        activity.finish();
        ads.showAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed", "loaded"), got);
    }

    @Test
    public void backgroundStartWorkRunsWithoutError() throws InterruptedException {
        launch(new Intent());
        Await.until(() -> logged("ad chains ready")); // after AdInitializer and AdWarmup
        Thread.sleep(500); // the icon downloads
        ShadowLooper.idleMainLooper();
        // The start work must finish without writing anything to the CrashReporter log.
        assertTrue(ShadowLog.getLogsForTag("CrashReporter").isEmpty());
    }

    @Test
    public void launchBookkeeping() {
        // Both extras are set so a single first launch also logs the wallpaper-start and
        // notification-click events.
        List<String> first = launch(new Intent().putExtra("start_from_wallpaper", true)
                .putExtra("started_from_notification", true));
        // The install date is today in the Europe/Helsinki zone in ISO form, with hyphens replaced
        // by dots (yyyy-MM-dd becomes yyyy.MM.dd).
        String date = LocalDate.now(ZoneId.of("Europe/Helsinki")).toString().replace('-', '.');
        for (String event : new String[] {"AppOpened_First: 1.0", "Account_Download: cylatra",
                "Install_Date: " + date, "AppOpened_FromWallpaper", "Control_Notification24H_Click"}) {
            assertTrue(event, first.contains(event));
        }
        assertTrue(first.stream().anyMatch(e -> e.startsWith("Phone_Brand: ")));
        assertEquals(TODAY, (long) AppSettings.installDay.get());

        List<String> second = launch(new Intent());
        // A second launch raises launchCount to 2 and logs AppOpened_All instead of
        // AppOpened_First.
        assertEquals(2, (int) AppSettings.launchCount.get());
        assertTrue(second.contains("AppOpened_All: 1.0"));
        assertFalse(second.contains("AppOpened_First: 1.0"));
    }

    @Test
    public void dailyCountResetsOnlyOnANewDay() {
        // Install three days ago with daysSinceInstall already 3 means the stored day matches, so
        // dailyCount keeps 5 and installDay is untouched.
        AppSettings.installDay.set(TODAY - 3 * DAY);
        AppSettings.daysSinceInstall.set(3);
        AppSettings.dailyCount.set(5);
        launch(new Intent());
        assertEquals(5, (int) AppSettings.dailyCount.get());
        assertEquals(TODAY - 3 * DAY, (long) AppSettings.installDay.get());

        // With daysSinceInstall lowered to 2, the launch computes 3, sees a new day, stores 3 and
        // resets dailyCount to 0.
        AppSettings.daysSinceInstall.set(2);
        launch(new Intent());
        assertEquals(3, (int) AppSettings.daysSinceInstall.get());
        assertEquals(0, (int) AppSettings.dailyCount.get());
    }
}
