/*
 * Serves as an abstract home screen on top of AppOpenActivity, and subclasses supply applyImage
 * and setLiveWallpaper. onCreate updates persisted counters (launch count, install day, days since
 * install with a daily reset, first launch), logs analytics, inflates the layout hidden for up to
 * two seconds, binds the buttons, schedules a one-time notification a day later and starts the
 * native ad presenter. The background overlay is tied to the lifecycle: onPause shows it unless a
 * wallpaper button has just set skipOverlayOnPause, and onResume hides it again. Boolean resources
 * and rateState decide which buttons and footer texts are visible.
 */
package com.cylatra.application.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.CustomizeNotificationService;
import com.cylatra.application.debug.PaletteActivity;
import com.cylatra.application.gdpr.GDPRDetailActivity;
import com.cylatra.application.AppSettings;
import com.cylatra.application.AdCounter;
import com.cylatra.application.AppContext;
import com.cylatra.application.AppFonts;
import com.cylatra.application.ads.AppOpenActivity;
import com.cylatra.application.ads.mediation.providers.CrossPromoChain;
import com.cylatra.application.ads.mediation.providers.NativeAdPresenter;
import com.cylatra.core.promo.PromoLoader;
import com.cylatra.core.services.install.InstallDateLogger;
import com.cylatra.res.BoolResources;
import com.cylatra.res.ColorResources;
import com.cylatra.res.DimenResources;
import com.cylatra.res.IdResources;
import com.cylatra.res.LayoutIds;
import com.cylatra.res.StringIds;
import com.cylatra.lib.ui.Wallpapers;
import com.cylatra.lib.ui.Dialogs;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class WallpaperHomeActivity extends AppOpenActivity {

    private Handler handler = new Handler();
    private View layoutRoot;
    /**
     * Subclass hooks, called from the button handlers only after skipOverlayOnPause is set, so
     * leaving for the wallpaper flow does not raise the overlay.
     */
    protected abstract void applyImage();
    protected abstract void setLiveWallpaper();
    private TextView appTitleView;
    private ImageView iconBackgroundView;
    public Button liveWallpaperButton;
    public Button applyImageButton;
    public Button paletteButton;
    private TextView howToText;
    private TextView rateText;
    private TextView privacyText;
    private ImageView rateLeftIcon;
    private ImageView rateRightIcon;
    private View backgroundView;
    private View overlayView;
    /**
     * Set by the apply and live-wallpaper clicks, read once by the next onPause and cleared there.
     */
    private boolean skipOverlayOnPause = false;

    /**
     * Uses a fixed time zone instead of the device one, and adds 1 because Calendar.MONTH counts
     * from 0; the format pads the result to year.month.day as 4, 2 and 2 digits.
     */
    private void logInstallDate() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Helsinki"));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String date = String.format(Locale.US, "%04d.%02d.%02d", year, month, day);
        InstallDateLogger.log(date);
    }

    /**
     * The height is truncated to whole pixels, and requestLayout makes the new params take effect.
     */
    private void setButtonHeight(Button button, float height) {
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        layoutParams.height = (int) height;
        button.setLayoutParams(layoutParams);
        button.invalidate();
        button.requestLayout();
    }

    private void onApplyImageClicked(View v) {
        skipOverlayOnPause = true;
        applyImage();
    }

    private void onLiveWallpaperClicked(View v) {
        skipOverlayOnPause = true;
        AppSettings.liveWallpaperClicked.set(true);
        AnalyticsEvents.logOpenCustomize();
        setLiveWallpaper();
    }

    private void onPaletteClicked(View v) {
        startActivity(new Intent(this, PaletteActivity.class));
    }

    private void onHowToClicked(View v) {
        String text = "🔰 Tap SET WALLPAPER the first time you open the app\n\n" +
                "🔰 Configure the live wallpaper\n\n" +
                "🔰 Tap SAVE; we will show you an ad to keep the app free to download and customize\n\n" +
                "🔰 Tap APPLY, then confirm your live wallpaper\n\n" +
                "🔰 RATE US and leave a feedback\n\n\n" +
                "If the above does not work, try the following: Home -> Menu -> Wallpapers -> Live Wallpapers -> Select \"" + AppContext.get().getResources().getString(StringIds.wallpaper_name) + "\".";
        Dialogs.showMessage(this, "How to apply", text);
    }

    private void onRateClicked(View v) {
        openRateDialog();
    }

    private void onPrivacyClicked(View v) {
        startActivity(new Intent(this, GDPRDetailActivity.class));
    }


    /**
     * Needs a finished layout, because getHeight returns 0 before one, so it is posted from
     * bindViews. Example: container 1000 px, button 500 px, button_margin 10 px gives a margin of
     * 80 and a required height of 1080 > 1000, so each button becomes (1000 - 80) / 2 = 460 px.
     * The palette button is not counted.
     */
    private void adjustButtonHeights() {
        int totalHeight = backgroundView.getHeight(); // questo è il contenitore principale
        int buttonHeight = liveWallpaperButton.getHeight();
        float margin = getResources().getDimension(DimenResources.button_margin) * 8.0F;
        float requiredHeight = (buttonHeight * 2) + margin; // 2 pulsanti + spazi
        if (requiredHeight > totalHeight) {
            float newHeight = (totalHeight - margin) / 2f;

            setButtonHeight(liveWallpaperButton, newHeight);
            setButtonHeight(applyImageButton, newHeight);
        }
    }

    /**
     * Posted 2000 ms after onCreate, so the layout appears even if the overlay is never dismissed.
     */
    private void showLayoutRoot()
    {
        layoutRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the local overlay view and does not go through setOverlayVisibility.
     */
    private void hideOverlay(View v)
    {
        overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onOverlayDismissed()
    {
        super.onOverlayDismissed();
        // Reveals the layout as soon as the base overlay closes, which can be earlier than the
        // two-second timer.
        layoutRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOverlayVisibility(int visibility)
    {
        super.setOverlayVisibility(visibility);
        Log.d("TAG", "appopen update overlay state:::   " + (View.GONE == visibility) + "   -   " + (View.VISIBLE == visibility));
        // The overlay is looked up again if the field is still null, for example when the base
        // class calls this before onCreate has assigned it.
        if(overlayView == null)
            overlayView = findViewById(IdResources.view_background_overlay);
        if(overlayView != null) {
            Log.d("TAG", "appopen overlay is not null");
            overlayView.setVisibility(visibility);
        } else Log.d("TAG", "appopen overlay is NULLLLLLL");
    }

    /**
     * Must run after setContentView and after backgroundView is assigned, because it posts
     * adjustButtonHeights on that view. The palette button's listener is attached even when the
     * show_palette resource hides the button.
     */
    protected void bindViews() {
        liveWallpaperButton = findViewById(IdResources.button_live_wallpaper);
        applyImageButton = findViewById(IdResources.button_apply_image);
        paletteButton = findViewById(IdResources.button_palette);
        howToText = findViewById(IdResources.text_howto);
        rateText = findViewById(IdResources.text_rate);
        rateLeftIcon = findViewById(IdResources.rate_left);
        rateRightIcon = findViewById(IdResources.rate_right);
        privacyText = findViewById(IdResources.text_privacy);
        applyImageButton.setTypeface(AppFonts.textFont());
        liveWallpaperButton.setTypeface(AppFonts.textFont());
        paletteButton.setTypeface(AppFonts.textFont());
        howToText.setTypeface(AppFonts.textFont());
        rateText.setTypeface(AppFonts.textFont());
        privacyText.setTypeface(AppFonts.textFont());
        applyImageButton.setOnClickListener(v -> onApplyImageClicked(v));
        liveWallpaperButton.setOnClickListener( v -> onLiveWallpaperClicked(v));
        if(getResources().getBoolean(BoolResources.show_palette)){
            paletteButton.setVisibility(View.VISIBLE);
        } else {
            paletteButton.setVisibility(View.GONE);
        }
        paletteButton.setOnClickListener(v -> onPaletteClicked(v));
        howToText.setOnClickListener(v -> onHowToClicked(v));
        rateText.setOnClickListener(v -> onRateClicked(v));
        privacyText.setOnClickListener(v -> onPrivacyClicked(v));
        PromoLoader.load(null);
        // Posting defers the height check until after the view has been measured and laid out.
        backgroundView.post(() -> adjustButtonHeights());
    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.logOpenBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logOpenScreen(this);
        AppSettings.homeResetFlag.set(false);
        AnalyticsEvents.logAppOpenedAll();
        AdCounter<Integer> launchCount = AppSettings.launchCount;
        // Counts every creation of this activity, including ones caused by configuration changes.
        launchCount.set(launchCount.get() + 1);
        AdCounter<Long> installTimeStore = AppSettings.installDay;
        // -1 marks an unset install day. The value stored is the start of the current UTC day:
        // whole days are taken and turned back into millis, so 1.5 days of millis becomes
        // 86,400,000.
        if (installTimeStore.get() == -1) {
            installTimeStore.set(TimeUnit.DAYS.toMillis(
                    TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
            ));
        }

        long installDay = installTimeStore.get();

        long currentDay = TimeUnit.DAYS.toMillis(
                TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
        );

        // Both values are aligned to UTC day starts, so dividing by INTERVAL_DAY (86,400,000 ms)
        // gives a whole count; install at day 1 and now day 4 gives 3.
        int daysSinceInstall = (int)((currentDay - installDay) / AlarmManager.INTERVAL_DAY);

        // A new day since install resets the daily counter
        AdCounter<Integer> daysSinceInstallStore = AppSettings.daysSinceInstall;
        // dailyCount is cleared only when the count changes, so several opens on the same day keep
        // adding to it.
        if (daysSinceInstall != daysSinceInstallStore.get()) {
            daysSinceInstallStore.set(daysSinceInstall);
            AppSettings.dailyCount.set(0);
        }

        if (getIntent().getBooleanExtra("start_from_wallpaper", false)) {
            AnalyticsEvents.logAppOpenedFromWallpaper();
        }
        if (getIntent().getBooleanExtra("started_from_notification", false)) {
            AnalyticsEvents.logNotification24hClick();
        }
        AdCounter<Boolean> firstLaunchStore = AppSettings.firstLaunch;
        // Runs once per install. An exception from logInstallDate is only printed, so the launch
        // goes on.
        if (firstLaunchStore.get()) {
            firstLaunchStore.set(false);
            AnalyticsEvents.logAppOpenedFirst();
            try {
                logInstallDate();
            }
            catch (Exception e) { e.printStackTrace(); }
        }

        setContentView(LayoutIds.activity_home);
        layoutRoot = findViewById(IdResources.layout_root);
        // Kept invisible until showLayoutRoot or onOverlayDismissed reveals it.
        layoutRoot.setVisibility(View.INVISIBLE);
        backgroundView = findViewById(IdResources.view_background);

        handler.postDelayed(() -> showLayoutRoot(), 2000);

        overlayView = findViewById(IdResources.view_background_overlay);

        appTitleView = findViewById(IdResources.app_title);
        iconBackgroundView = findViewById(IdResources.image_icon_background);

        int color = AppContext.get().getResources().getColor(ColorResources.icon_background);

        PorterDuffColorFilter iconBackgroundFilter = new PorterDuffColorFilter(
                color, PorterDuff.Mode.SRC_IN);

        iconBackgroundView.setColorFilter(iconBackgroundFilter);

        appTitleView.setTypeface(AppFonts.titleFont());

        overlayView.setOnClickListener(v -> hideOverlay(v));

        bindViews();
        scheduleNotification();

        // The weak reference means the presenter's reference alone does not keep this activity
        // alive.
        NativeAdPresenter.getInstance().run(new WeakReference<>(this), this::onAdStart, CrossPromoChain.bannerChain);
    }

    private void openRateDialog() {
        AnalyticsEvents.logRateShow();
        Wallpapers.showRate(this);
    }

    /**
     * Any pause not caused by a wallpaper button shows the overlay. The flag is reset on every
     * pause, so it covers only one pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("TAG", "appopen update overlay onpause");
        if (!skipOverlayOnPause) setOverlayVisibility(View.VISIBLE);
        skipOverlayOnPause = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.logOpenScreen(this);

        // Across the four cases, the apply button is visible exactly when show_apply_image is
        // true; apply_image_enabled does not change the outcome.
        if(getResources().getBoolean(BoolResources.apply_image_enabled)){
            if(getResources().getBoolean(BoolResources.show_apply_image)){
                // Both on -> apply visible
                applyImageButton.setVisibility(View.VISIBLE);
            } else {
                // Only the first on -> apply hidden
                applyImageButton.setVisibility(View.GONE);
            }
        } else {
            if(getResources().getBoolean(BoolResources.show_apply_image)){
                // Only the second on -> apply visible
                applyImageButton.setVisibility(View.VISIBLE);
            } else {
                // Both of them off -> apply invisible
                applyImageButton.setVisibility(View.GONE);
            }
        }

        // A rateState of 0 shows the rate row with its two icons and hides privacy; any other
        // value does the reverse.
        if(AppSettings.rateState.get() == 0){
            rateText.setVisibility(View.VISIBLE);
            rateLeftIcon.setVisibility(View.VISIBLE);
            rateRightIcon.setVisibility(View.VISIBLE);
            privacyText.setVisibility(View.GONE);
        } else {
            rateText.setVisibility(View.GONE);
            rateLeftIcon.setVisibility(View.GONE);
            rateRightIcon.setVisibility(View.GONE);
            privacyText.setVisibility(View.VISIBLE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // The screen size is recorded on every resume, so rotation or resizing updates the shared
        // value.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        AppContext.setScreenSize(width, height);

        Log.d("TAG", "appopen update overlay onresume");
        setOverlayVisibility(View.GONE);
    }

    /**
     * Schedules one notification service start for one day from now and then sets
     * notificationScheduled, so later calls return early. The flag is set even when AlarmManager
     * is null, so that case is never retried. The existing alarm is cancelled first, and because
     * request code 0 and FLAG_UPDATE_CURRENT are used, the same PendingIntent is reused rather
     * than duplicated.
     */
    private void scheduleNotification(){
        if (AppSettings.notificationScheduled.get()) {
            return;
        }
        Intent intent = new Intent(this, CustomizeNotificationService.class);

        // The concrete subclass is stored so the notification service can tell which activity
        // started it.
        String activityName = CustomizeNotificationService.serialize(getClass());
        AppSettings.notificationActivity.set(activityName);

        PendingIntent pendingIntent = PendingIntent.getService(
                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    pendingIntent);
        }
        AppSettings.notificationScheduled.set(true);
    }

}
