package com.cylatra.application;

/**
 * The values the app keeps between launches.
 */
public class AppSettings {
    /**
     * Each key names its value in app_settings; a renamed key loses what was stored, and reading a
     * key stored as another type throws.
     */
    public static final AdCounter<Boolean> firstLaunch = new AdCounter<>("first_launch", true);
    /** Midnight UTC of the install day in milliseconds; -1 until the first launch stores it. */
    public static final AdCounter<Long> installDay = new AdCounter<>("install_day", -1L);
    public static final AdCounter<Integer> daysSinceInstall = new AdCounter<>("days_since_install", 0);
    public static final AdCounter<Integer> launchCount = new AdCounter<>("launch_count", 0);
    public static final AdCounter<Integer> dailyCount = new AdCounter<>("daily_count", 0);
    public static final AdCounter<Boolean> homeResetFlag = new AdCounter<>("home_reset", false);
    /** 0 until the user rates the app; then the number of stars given. */
    public static final AdCounter<Integer> rateState = new AdCounter<>("rate_state", 0);
    public static final AdCounter<Boolean> liveWallpaperClicked = new AdCounter<>("live_wallpaper_clicked", false);
    /** Whether the user agreed to personalised ads; until then they are not personalised. */
    public static final AdCounter<Boolean> personalizedAds = new AdCounter<>("personalized_ads", false);
    /**
     * Every counter here starts from its default on a fresh install.
     */
    public static final AdCounter<Integer> nativeBannerLoadCount = new AdCounter<>("native_banner_load_count", 0);
    public static final AdCounter<Boolean> notificationScheduled = new AdCounter<>("notification_scheduled", false);
    public static final AdCounter<Boolean> skipNotification = new AdCounter<>("skip_notification", false);
    /** The serialized class of the activity that the 24-hour notification opens. */
    public static final AdCounter<String> notificationActivity = new AdCounter<>("notification_activity", null);
}
