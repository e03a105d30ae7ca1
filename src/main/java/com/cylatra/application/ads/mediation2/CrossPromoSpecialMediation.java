/*
 * Shows one fixed cross promo image in the recycler ad layout as a node of the ad chain. display
 * posts work to the UI thread that finds the holder, makes the special layout visible, sets an
 * image resolved by drawable name and makes it open a fixed store link, then reports completion. A
 * missing holder, or an exception before posting, passes on to the next node.
 */
package com.cylatra.application.ads.mediation2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatra.application.AppContext;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.lib.LinkClickListener;
import com.cylatra.res.IdResources;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.core.promo.PromoItem;

import java.lang.ref.WeakReference;

final class CrossPromoSpecialMediation extends AdChainNode {

    CrossPromoSpecialMediation(int placementId) {
        super(placementId);
    }

    @Override
    protected void display(WeakReference<Activity> activity, AdCallback callback) {
        try {
            Log.d("TAG", "recycler ad display Cross promo special");
            // Throws when the activity is gone; the catch below logs it and passes on to the next
            // node.
            activity
                .get()
                .runOnUiThread(
                    () -> {
                        // activity.get() is read again inside the posted work, because that work
                        // runs later on the UI thread.
                        RelativeLayout adHolder =
                            activity.get().findViewById(IdResources.layout_ad);
                        // Without the holder layout the node passes on to the next one.
                        if (adHolder == null) {
                            loadNext(activity, callback);
                            return;
                        }
                        Log.d("TAG", "recycler ad display Cross promo special");
                        adHolder.setVisibility(View.VISIBLE);
                        // Only the special sub-layout is made visible; the other layouts inside
                        // the holder keep their state.
                        View ad =
                            adHolder.findViewById(
                                IdResources.native_layout_recycler_custom_special);
                        ad.setVisibility(View.VISIBLE);
                        ImageView imageView =
                            adHolder.findViewById(IdResources.native_recycler_ad_image_special);
                        TextView sponsored =
                            adHolder.findViewById(IdResources.text_recycler_sponsored_special);
                        sponsored.setText("AD");

                        // The link and icon are fixed here rather than read from resources.
                        String link =
                            "com.example.crosspromo.game"
                                + "&referrer=utm_source%3Dspecial_cross_promo_options";
                        String icon = "cross_promo_banner_small_petshop";
                        // Returns 0 when no drawable has that name.
                        int imageId =
                            AppContext
                                .get()
                                .getResources()
                                .getIdentifier(
                                    icon,
                                    "drawable",
                                    AppContext.get().getPackageName()
                                );
                        // Only the link of this item is used below; the title is not put on any
                        // view.
                        PromoItem promo = new PromoItem("Pet Shop Merge", link, icon);
                        imageView.setImageResource(imageId);

                        // The image itself is the click target, since this layout has no button.
                        imageView.setOnClickListener(
                            new LinkClickListener(
                                promo.link,
                                activity.get(),
                                false,
                                AnalyticsEvents.Placement.NATIVE
                            )
                        );

                        // Completion is reported only after the views are set up; an exception
                        // inside this posted work is not caught by the outer try.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                );
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(activity, callback);
        }
    }

    /**
     * Logs no impression for this node.
     */
    @Override
    protected void onDisplayStart() {
    }
}
