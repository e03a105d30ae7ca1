/*
 * Shows a local cross-promotion in the custom native layout, picking one entry at random from
 * parallel string arrays of titles, links and images. display chooses the index from the resource
 * array size and posts showCrossPromo to the UI thread. That method logs the impression, fills the
 * icon, image, title and buttons, and attaches a click listener for the link. It then notifies the
 * caller. An exception while the index is chosen moves on to the next node.
 */
package com.cylatra.application.ads.mediation.providers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppContext;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.core.promo.PromoItem;
import com.cylatra.res.ArrayResourceIds;
import com.cylatra.res.IdResources;
import com.cylatra.util.RandomUtil;
import com.cylatra.lib.LinkClickListener;

import java.lang.ref.WeakReference;

final class CrossPromoNode extends AdChainNode {
    CrossPromoNode(int labelResId) {
        super(labelResId);
    }

    /**
     * promoIndex must be valid for all three arrays. It is chosen from the length of the links
     * array, so the title and image arrays need at least as many entries.
     */
    private void showCrossPromo(WeakReference<Activity> activityWeakReference, int promoIndex,
                                AdChainNode.AdCallback onAdCompleted) {

        // This marks the node completed and logs the impression before the layout is checked. The
        // impression is therefore counted even when the unit layout is absent and the chain moves
        // on.
        displayOnce();

        RelativeLayout unitMain =
                activityWeakReference.get().findViewById(IdResources.ad_unit_main);

        // No unit layout means nothing is shown and the chain moves on to the next node.
        if (unitMain == null) {
            loadNext(activityWeakReference, onAdCompleted);
            return;
        }

        unitMain.setVisibility(View.VISIBLE);

        View customLayout = unitMain.findViewById(IdResources.native_layout_custom);
        customLayout.setVisibility(View.VISIBLE);
        ImageView nativeAdImage = unitMain.findViewById(IdResources.native_ad_image);
        nativeAdImage.setVisibility(View.VISIBLE);

        ImageView nativeAppIcon = unitMain.findViewById(IdResources.native_ad_icon);
        TextView nativeAppTitle = unitMain.findViewById(IdResources.native_ad_title);
        Button nativeAppInstall = unitMain.findViewById(IdResources.native_ad_call_to_action);
        ImageView nativeImage = unitMain.findViewById(IdResources.native_ad_image);
        TextView textSponsored = unitMain.findViewById(IdResources.text_sponsored);
        textSponsored.setText("AD");
        // set native ad
        String title = AppContext.get()
                .getResources()
                .getStringArray(ArrayResourceIds.cross_promo_titles)[promoIndex];
        String link = AppContext.get()
                .getResources()
                .getStringArray(ArrayResourceIds.cross_promo_links)[promoIndex];
        String image = AppContext.get()
                .getResources()
                .getStringArray(ArrayResourceIds.cross_promo_images)[promoIndex];
        // A fixed referrer suffix is appended to the link before it goes to the click listener.
        String referrerSource = "&referrer=utm_source%3Dnative_app_local";
        String generateLink = link + referrerSource;
        PromoItem promotedApp = new PromoItem(title, generateLink, image);
        // set image
        nativeImage.setImageResource(
                AppContext
                        .get()
                        .getResources()
                        .getIdentifier(
                                promotedApp.icon,
                                "drawable",
                                AppContext.get().getPackageName()));
        // set icon
        nativeAppIcon.setImageResource(
                AppContext
                        .get()
                        .getResources()
                        .getIdentifier(
                                promotedApp.icon,
                                "drawable",
                                AppContext.get().getPackageName()));
        // set title
        nativeAppTitle.setText(promotedApp.title);


        //On CrossPromo Click Event
        LinkClickListener onClickListener =
                new LinkClickListener(promotedApp.link, activityWeakReference.get(),
                        false, AnalyticsEvents.Placement.NATIVE);
        // One listener serves both the image and the install button, so either opens the same
        // link.
        nativeImage.setOnClickListener(onClickListener);
        nativeAppInstall.setOnClickListener(onClickListener);
        nativeAppInstall.setText("Install");
        // The caller hears of completion only after every view is filled; the early return above
        // skips this step.
        if (onAdCompleted != null) {
            onAdCompleted.onComplete();
        }
    }

    @Override
    protected void display(WeakReference<Activity> activityWeakReference, AdChainNode.AdCallback onAdCompleted) {
        try {
            Log.d("TAG", "Native ad display Cross");
            int promoIndex =
                    RandomUtil.randomInt(
                            AppContext
                                    .get()
                                    .getResources()
                                    .getStringArray(ArrayResourceIds.cross_promo_links)
                                    .length);

            // promoIndex is fixed before posting and captured by the lambda, so the displayed
            // entry does not change while the work waits in the UI queue.
            activityWeakReference.get().runOnUiThread(() -> showCrossPromo(activityWeakReference, promoIndex, onAdCompleted));

        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while the index is chosen pass on to the next node.
            loadNext(activityWeakReference, onAdCompleted);
        }

    }

    @Override
    protected void onDisplayStart() {
        AnalyticsEvents.logAdOpenImpressionCp();
    }
}
