/*
 * Fills a local cross promo layout with one randomly chosen entry from resource arrays, as a node
 * of the ad chain. display picks an index from the link array's length and posts customizeUi to
 * the UI thread. customizeUi looks up the views, reads the title, link and icon at that index,
 * wires the install button and reports completion. A missing holder layout, or an exception while
 * picking the index, passes on to the next node.
 */
package com.cylatra.application.ads.mediation2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.AppContext;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.lib.LinkClickListener;
import com.cylatra.res.ArrayResourceIds;
import com.cylatra.res.IdResources;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.core.promo.PromoItem;
import com.cylatra.util.RandomUtil;

import java.lang.ref.WeakReference;

final class CrossPromoCustomMediation extends AdChainNode {

    CrossPromoCustomMediation(int placementId) {
        super(placementId);
    }

    /**
     * promo indexes three parallel arrays, so the title and icon arrays must have at least as many
     * entries as the link array.
     */
    private void customizeUi(WeakReference<Activity> activity, int promo, AdCallback callback) {
        Log.d("TAG", "Native ad display Cross customize run ui");
        // The node is marked displayed before any view lookup, so it is marked even when it later
        // passes on.
        displayOnce();
        if (activity.get() == null) {
            Log.d("TAG", "Native ad display Cross customize activity null");
        }
        if (activity.get() != null) {
            Log.d("TAG", "Native ad display Cross customize activity is ok");
        }
        View adHolder = activity.get().findViewById(IdResources.layout_ad);
        Log.d("TAG", "Native ad display Cross customize find relayive");
        // A missing layout passes on to the next node.
        if (adHolder == null) {
            Log.d("TAG", "Native ad display Cross customize relative is null");
            loadNext(activity, callback);
            return;
        }
        Log.d("TAG", "Native ad display Cross customize setting up required stuff");
        adHolder.setVisibility(View.VISIBLE);

        View ad = adHolder.findViewById(IdResources.native_layout_custom);
        ad.setVisibility(View.VISIBLE);
        ImageView imageView = adHolder.findViewById(IdResources.native_ad_icon);

        TextView textView = adHolder.findViewById(IdResources.native_ad_title);
        Button button = adHolder.findViewById(IdResources.native_ad_call_to_action);
        TextView sponsored = adHolder.findViewById(IdResources.text_sponsored);
        sponsored.setText("AD");

        String title = AppContext.get().getResources()
            .getStringArray(ArrayResourceIds.cross_promo_titles)[promo];
        // The fixed referrer suffix tags installs that come from this placement.
        String link = AppContext.get().getResources()
            .getStringArray(ArrayResourceIds.cross_promo_links)[promo] + "&referrer=utm_source%3Dnative_app_local";
        String icon = AppContext.get().getResources().getStringArray(ArrayResourceIds.cross_promo_icons)[promo];
        // The icon string is a drawable name resolved at run time; getIdentifier returns 0 when no
        // drawable has that name.
        int iconId = AppContext.get().getResources().getIdentifier(icon, "drawable", AppContext.get().getPackageName());
        PromoItem promoItem = new PromoItem(title, link, icon);
        imageView.setImageResource(iconId);
        textView.setText(promoItem.title);
        // A click opens the promo link and reports it under the native placement.
        button.setOnClickListener(new LinkClickListener(promoItem.link, activity.get(), false, AnalyticsEvents.Placement.NATIVE));
        button.setText("Install");
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    protected void display(WeakReference<Activity> activity, AdCallback callback) {
        try {
            Log.d("TAG", "Native ad display Cross customize");
            // Picks a random entry of the local cross promo list.
            String[] links = AppContext.get().getResources().getStringArray(ArrayResourceIds.cross_promo_links);
            final int promo = RandomUtil.randomInt(links.length);
            // The try only covers choosing the index and posting; customizeUi runs later on the UI
            // thread, outside it.
            activity.get().runOnUiThread(() -> customizeUi(activity, promo, callback));
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(activity, callback);
        }
    }

    /**
     * Logs the cross promo impression for this node.
     */
    @Override
    protected void onDisplayStart() {
        AnalyticsEvents.logAdOpenImpressionCp();
    }
}
