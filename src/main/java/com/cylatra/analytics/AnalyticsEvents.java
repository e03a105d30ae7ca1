/*
 * Static helpers that turn app actions into named events sent through AnalyticsLogger, either as a
 * bare event name or as a name plus one string value. Ad impression and click helpers call each
 * other in a chain from specific to general. For example, logAdOpenImpressionAmBan records
 * Ad_Open_Imp_AMBan, then Ad_Open_Imp_All, then Ad_Imp_All, so one call updates three counters.
 * The two nested enums hold short codes that logCrossPromo joins into a compact value. The class
 * keeps no state between calls.
 */
package com.cylatra.analytics;

import android.app.Activity;
import android.os.Build;

import com.cylatra.application.AppContext;
import com.cylatra.res.StringIds;

/**
 * Every method is static and sends its events at once. Calling both a specific helper and one of
 * the "All" helpers it already reaches counts the shared events twice.
 */
public class AnalyticsEvents {

    public static void logInterstitialUnder1000() {
        AnalyticsLogger.logEvent("Ad_Interstitial_Under1000");
    }

    public static void logInterstitialUnder500() {
        AnalyticsLogger.logEvent("Ad_Interstitial_Under500");
    }

    public static void logPhoneBrand() {
        // The value is the manufacturer and model fields of Build, joined by a single space.
        AnalyticsLogger.logEventValue("Phone_Brand", Build.MANUFACTURER + " " + Build.MODEL);
    }

    public static void logFeaturedBackPressed() {
        AnalyticsLogger.logEvent("Control_SFeatured_BackPressed");
    }

    /**
     * A first-launch call sends three events in a fixed order: the version name, then the account
     * download event, then the phone brand event.
     */
    public static void logAppOpenedFirst() {
        AnalyticsLogger.logEventValue("AppOpened_First", AppContext.getVersionName());

        logAccountDownload();
        logPhoneBrand();
    }

    public static void logInterstitialUnder100() {
        AnalyticsLogger.logEvent("Ad_Interstitial_Under100");
    }

    public static void logOpenBackPressed() {
        AnalyticsLogger.logEvent("Control_SOpen_BackPressed");
    }

    public static void logOpenCustomize() {
        AnalyticsLogger.logEvent("Control_SOpen_Customize");
    }

    public static void logOptionsBackPressed() {
        AnalyticsLogger.logEvent("Control_SOptions_BackPressed");
    }

    /**
     * Sends two events: one named after the star count and one running total. For example,
     * starCount 4 gives Control_Rate_4 and then Control_Rate_All. The count is not range-checked,
     * so any int becomes part of the name.
     */
    public static void logRate(int starCount) {
        AnalyticsLogger.logEvent("Control_Rate_" + starCount);
        AnalyticsLogger.logEvent("Control_Rate_All");
    }

    public static void logAdOptionsImpressionAll() {
        AnalyticsLogger.logEvent("Ad_Options_Imp_All");
        logAdImpressionAll();
    }

    public static void logAdOpenImpressionAmBan() {
        AnalyticsLogger.logEvent("Ad_Open_Imp_AMBan");
        logAdOpenImpressionAll();
    }

    public static void logOpenScreen(Activity activity) {
        AnalyticsLogger.logScreen(activity, "Open");
    }

    public static void logAdOpenClickAmBan() {
        AnalyticsLogger.logEvent("Ad_Open_Clk_AMBan");
        logAdOpenClickAll();
    }

    public static void logOptionsScreen(Activity activity) {
        AnalyticsLogger.logScreen(activity, "Options");
    }

    public static void logAdOpenImpressionCp() {
        AnalyticsLogger.logEvent("Ad_Open_Imp_CP");
        logAdOpenImpressionAll();
    }

    /**
     * Called by the AmBan and CP open helpers, so those also reach the global Ad_Imp_All counter
     * through this method.
     */
    public static void logAdOpenImpressionAll() {
        AnalyticsLogger.logEvent("Ad_Open_Imp_All");
        logAdImpressionAll();
    }

    public static void logAppOpenedAll() {
        AnalyticsLogger.logEventValue("AppOpened_All", AppContext.getVersionName());
    }

    public static void logOpenRequest() {
        AnalyticsLogger.logEvent("Ad_Open_Request");
    }

    public static void logOptionsRequest() {
        AnalyticsLogger.logEvent("Ad_Options_Request");
    }

    public static void logFeaturedOpened(Activity activity) {
        AnalyticsLogger.logScreen(activity, "Featured");
    }

    /**
     * Reaches Ad_Options_Clk_All and then Ad_Clk_All through the click chain.
     */
    public static void logOptionsClickAmBan() {
        AnalyticsLogger.logEvent("Ad_Options_Clk_AMBan");
        logAdOptionsClickAll();
    }

    public static void logAdOpenClickAll() {
        AnalyticsLogger.logEvent("Ad_Open_Clk_All");
        logAdClickAll();
    }

    public static void logAdOptionsClickAll() {
        AnalyticsLogger.logEvent("Ad_Options_Clk_All");
        logAdClickAll();
    }

    public static void logAccountDownload() {
        // The value is the text of the account_name string resource, read through the application
        // context on each call.
        AnalyticsLogger.logEventValue("Account_Download", AppContext.get().getString(StringIds.account_name));
    }

    public static void logAppOpenedFromWallpaper() {
        AnalyticsLogger.logEvent("AppOpened_FromWallpaper");
    }

    public static void logAdOptionsImpressionAmBan() {
        AnalyticsLogger.logEvent("Ad_Options_Imp_AMBan");
        logAdOptionsImpressionAll();
    }

    public static void logAdImpressionAll() {
        AnalyticsLogger.logEvent("Ad_Imp_All");
    }

    public static void logAdClickAll() {
        AnalyticsLogger.logEvent("Ad_Clk_All");
    }

    /**
     * Only the second constructor argument is kept, as code, which logCrossPromo uses. The first
     * argument is not stored.
     */
    public enum DataSource {
        SERVER("Server", "se"),
        LOCAL("local", "lo");

        private String code;

        DataSource(String title, String tag) {
            this.code = tag;
        }

    }

    public static void logBadRateShow() {
        AnalyticsLogger.logEvent("dgasoratebad_show");
    }

    public static void logRateShow() {
        AnalyticsLogger.logEvent("dgasorate_show");
    }

    /**
     * Sends two events. The first is named after the placement's label. The second puts a compact
     * code under the shared CrossPromo_All name. The code is the placement code, then the source
     * code, then an underscore and the event text, cut to at most 28 characters. For example,
     * ICON_MAIN, SERVER and "click" give "imse_click" (10 characters, kept whole). An event text
     * of 30 characters gives 35 characters, and only the first 28 are kept.
     */
    public static void logCrossPromo(Placement placement, DataSource source, String event) {

        AnalyticsLogger.logEvent("CrossPromo_" + placement.getLabel());

        // The private code fields of both enums can be read here because nested types share
        // private access with their enclosing class.
        String eventName = placement.code + source.code + "_" + event;
        AnalyticsLogger.logEventValue(
                "CrossPromo_All",
                eventName.substring(
                        0,
                        Math.min(eventName.length(), 28)));
    }

    /**
     * Each placement carries a label for the per-placement event name and a two-letter code for
     * the compact CrossPromo_All value.
     */
    public enum Placement {
        ICON_MAIN("IconMain", "im"),
        ICON_PAGER("IconOptions", "io"),
        FEATURED("Featured", "fe"),
        NATIVE("NativeOpen", "na"),
        INTERSTITIAL("Interstitial", "in");

        private String label;
        private String code;

        Placement(String label, String code) {
            this.label = label;
            this.code = code;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * A click on this notification also counts as an app open, so two events are sent.
     */
    public static void logNotification24hClick() {
        AnalyticsLogger.logEvent("Control_Notification24H_Click");
        AnalyticsLogger.logEvent("AppOpened_FromNotification24H");
    }

    public static void logNotification24hShown() {
        AnalyticsLogger.logEvent("Control_Notification24H_Shown");
    }

    public static void logCrossPromoInterstitialView() {
        AnalyticsLogger.logEvent("Ad_Inter_CrossPromo_View");
    }

    public static void logRateGoodStore5() {
        AnalyticsLogger.logEvent("dgasorategood_store5");
    }

    public static void logRateGoodStore4() {
        AnalyticsLogger.logEvent("dgasorategood_store4");
    }

    public static void logControlReviewSend() {
        AnalyticsLogger.logEvent("Control_ReviewSend");
    }

    public static void logRateStar1() {
        AnalyticsLogger.logEvent("dgasorate_star1");
    }

    public static void logRateStar2() {
        AnalyticsLogger.logEvent("dgasorate_star2");
    }

    public static void logRateStar3() {
        AnalyticsLogger.logEvent("dgasorate_star3");
    }

    public static void logRateStar4() {
        AnalyticsLogger.logEvent("dgasorate_star4");
    }

    public static void logRateStar5() {
        AnalyticsLogger.logEvent("dgasorate_star5");
    }

    public static void logRateGoodStoreBug() {
        AnalyticsLogger.logEvent("dgasorategood_storebug");
    }

    public static void logAdInterOnDemand() {
        AnalyticsLogger.logEvent("Ad_Inter_OnDemand");
    }

    public static void logGdprOpenShort() {
        AnalyticsLogger.logEvent("GDPREU_OpenShort");
    }

    public static void logCustomizeCategoryClick() {
        AnalyticsLogger.logEvent("Customize_Category_Click");
    }

    public static void logGdprNoDetail() {
        AnalyticsLogger.logEvent("GDPREU_ResponseNoDetail");
    }

    public static void logGdprNoShort() {
        AnalyticsLogger.logEvent("GDPREU_ResponseNoShort");
    }

    public static void logGdprYesShort() {
        AnalyticsLogger.logEvent("GDPREU_ResponseYesShort");
    }

    public static void logGdprYesDetail() {
        AnalyticsLogger.logEvent("GDPREU_ResponseYesDetail");
    }

    public static void logCustomizeItemClickCamera() {
        AnalyticsLogger.logEvent("Customize_Item_Click_Camera");
    }

    public static void logGdprErrorOpenSettings() {
        AnalyticsLogger.logEvent("GDPREU_ErrorOpenSettings");
    }

    public static void logGdprMoreDetailsFromShort() {
        AnalyticsLogger.logEvent("GDPREU_MoreDetailsFromShort");
    }

    public static void logGdprMoreDetailsFromOptions() {
        AnalyticsLogger.logEvent("GDPREU_MoreDetailsFromOptions");
    }

    public static void logGdprShortBackPressed() {
        AnalyticsLogger.logEvent("GDPREU_ShortDialogBackPressed");
    }

    public static void logGdprShortFinished() {
        AnalyticsLogger.logEvent("GDPREU_ShortDialogFinished");
    }

    public static void logGoodRateShow() {
        AnalyticsLogger.logEvent("dgasorategood_show");
    }

    /**
     * The id passed in is sent as the event value.
     */
    public static void logCustomizeItemClick(String id) {
        AnalyticsLogger.logEventValue("Customize_Item_Click", id);
    }
}
