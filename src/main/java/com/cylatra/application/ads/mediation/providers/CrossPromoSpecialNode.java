/*
 * Shows one fixed promotion in the special custom layout, with its own image, its link with a
 * referrer, and a sponsored label. display posts all view work to the UI thread. A missing unit
 * layout skips to the next node; otherwise the image and click listener are set and the caller is
 * notified. onDisplayStart is empty and display does not call displayOnce, so this node logs no
 * impression.
 */
package com.cylatra.application.ads.mediation.providers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppContext;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.core.promo.PromoItem;
import com.cylatra.res.IdResources;
import com.cylatra.lib.LinkClickListener;

import java.lang.ref.WeakReference;

final class CrossPromoSpecialNode extends AdChainNode {
    CrossPromoSpecialNode(int labelResId) {
        super(labelResId);
    }

    @Override
    protected void display(WeakReference<Activity> activityWeakReference,
                           AdCallback onAdCompleted) {
        try {
            Log.d("TAG", "Native ad display Cross promo special");

            // The lambda reads the activity again from the weak reference when it runs, so the
            // activity must still be alive at that time.
            activityWeakReference.get().runOnUiThread(() -> {

                RelativeLayout unitMain =
                        activityWeakReference.get().findViewById(IdResources.ad_unit_main);
                // A missing unit layout skips display and passes on to the next node.
                if (unitMain == null) {
                    loadNext(activityWeakReference, onAdCompleted);
                    return;
                }

                unitMain.setVisibility(View.VISIBLE);

                View customLayout = unitMain.findViewById(IdResources.native_layout_custom_special);
                customLayout.setVisibility(View.VISIBLE);
                ImageView nativeAdImage = unitMain.findViewById(IdResources.native_ad_image_special);
                TextView textSponsored = unitMain.findViewById(IdResources.text_sponsored_special);
                textSponsored.setText("AD");
                // set native ad
                PromoItem promotedApp = new PromoItem(
                        "Pet Shop Merge",
                        "pet.shop.animal.merger.idle.tycoon.game" + "&referrer=utm_source%3Dspecial_cross_promo",
                        "cross_promo_banner_large_petshop");
                // set image
                nativeAdImage.setImageResource(
                        AppContext
                                .get()
                                .getResources()
                                .getIdentifier(
                                        promotedApp.icon,
                                        "drawable",
                                        AppContext.get().getPackageName()));

                //On CrossPromo Click Event
                LinkClickListener onClickListener =
                        new LinkClickListener(promotedApp.link, activityWeakReference.get(), false,
                                AnalyticsEvents.Placement.NATIVE);
                nativeAdImage.setOnClickListener(onClickListener);
                // The callback fires only after the image and its listener are set.
                if (onAdCompleted != null) {
                    onAdCompleted.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures in reaching the activity before posting, such as a cleared reference, pass
            // on to the next node.
            loadNext(activityWeakReference, onAdCompleted);
        }
    }

    @Override
    protected void onDisplayStart() {
    }
}
