/*
 * Shows the privacy layout and waits for a yes or no; either answer stores the personalised-ads
 * choice, logs it and closes the screen.
 */
package com.cylatra.application.gdpr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppSettings;
import com.cylatra.res.IdResources;
import com.cylatra.res.LayoutIds;

/**
 * The privacy screen: a short text and a yes or no for personalised ads, which AdRequests then
 * follows.
 */
public class GDPRDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gdprActivity);
        findViewById(IdResources.button_yes).setOnClickListener(v -> answer(true));
        findViewById(IdResources.button_no).setOnClickListener(v -> answer(false));
    }

    /**
     * The setting is written before logging and finishing; leaving by Back writes nothing, so the
     * stored choice stays as it was.
     */
    private void answer(boolean personalized) {
        AppSettings.personalizedAds.set(personalized);
        if (personalized) {
            AnalyticsEvents.logGdprYesDetail();
        } else {
            AnalyticsEvents.logGdprNoDetail();
        }
        finish();
    }
}
