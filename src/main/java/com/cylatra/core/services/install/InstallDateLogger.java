package com.cylatra.core.services.install;

import com.cylatra.analytics.AnalyticsLogger;

/**
 * Logs the day the app was installed, as "yyyy.MM.dd".
 */
public class InstallDateLogger {

    /**
     * The date is passed on as given; its format is not checked.
     */
    public static void log(String date) {
        AnalyticsLogger.logEventValue("Install_Date", date);
    }
}
