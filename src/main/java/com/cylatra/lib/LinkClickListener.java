package com.cylatra.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.CrashReporter;

/**
 * Opens the store page of a promoted app and logs the click with where its data came from.
 */
public class LinkClickListener implements View.OnClickListener {
    private final String link;
    private final Context context;
    private final boolean fromServer;
    private final AnalyticsEvents.Placement placement;

    public LinkClickListener(String link, Context context, boolean fromServer, AnalyticsEvents.Placement placement) {
        this.link = link;
        this.context = context;
        this.fromServer = fromServer;
        this.placement = placement;
    }

    @Override
    public void onClick(View view) {
        // Logged before opening, so the click counts even when no store app is installed.
        AnalyticsEvents.logCrossPromo(placement,
                fromServer ? AnalyticsEvents.DataSource.SERVER : AnalyticsEvents.DataSource.LOCAL, "click");
        openStore(context, link);
    }

    /**
     * A link is the app's package name, and may carry a referrer after it.
     */
    public static void openStore(Context context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException e) {
            // Without an app for market links, the click only reports.
            CrashReporter.report(e);
        }
    }
}
