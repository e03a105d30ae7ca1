/*
 * Runs the native ad slot as a chain of nodes: an AdMob banner first, falling back to a custom
 * cross promo, with a special cross promo node kept outside that chain. show moves the work to a
 * single background thread, which loads a remote promo config. On success a random draw against
 * primaryRatio picks either the special node or the default chain, and on failure the default
 * chain runs. buildChain links the default nodes and records them in nodes, rejecting a cycle.
 */
package com.cylatra.application.ads.mediation2;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.cylatra.application.ads.mediation.AdChainManager;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.res.StringIds;
import com.cylatra.core.promo.PromoConfig;
import com.cylatra.core.promo.PromoLoader;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeMediationChain extends AdChainManager{

    /**
     * The banner ad unit string id serves as the label and also as the AdMob node's placement id.
     */
    public final static AdChainManager DEFAULT_CHAIN = new NativeMediationChain(StringIds.native_banner_ad_unit_id);
    /**
     * A single thread, so config loads from repeated show calls run one after another.
     */
    private ExecutorService executor;

    private final AdChainNode admobChain;
    private final AdChainNode crossPromoSpecialChain;
    private final AdChainNode crossPromoChain;
    /**
     * Head of the default chain, set by buildChain; loadDefault does nothing while it is null.
     */
    AdChainNode currentChain;
    private final int labelResId;

    private NativeMediationChain(int labelResId) {
        crossPromoChain = new CrossPromoCustomMediation(StringIds.cross_promo_placement);
        crossPromoChain.setName("CROSS_PROMO");
        crossPromoSpecialChain = new CrossPromoSpecialMediation(StringIds.cross_promo_placement);
        crossPromoSpecialChain.setName("CROSS_PROMO_SPECIAL");
        executor = Executors.newSingleThreadExecutor();
        this.labelResId = labelResId;
        admobChain = new AdmobBannerMediation(labelResId);
        admobChain.setName("ADMOB_BANNER");
        buildChain();
    }

    private void loadCrossPromoSpecial(WeakReference<Activity> activity, AdChainNode.AdCallback callBack) {
        PromoLoader.load(new PromoLoader.Callback<String>() {
            @Override
            public void onFailure() {
                Log.d("TAG", "cross promo special fail to load");
                loadDefault();
            }

            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "cross promo special load success");
                // Parses the JSON text returned by PromoLoader into the ratio fields.
                PromoConfig promoConfig = new Gson().fromJson(result, PromoConfig.class);


                // The other ratios are only logged; primaryRatio alone steers the choice below,
                // e.g. with 0.2 about one call in five shows the special node, 0 never does and 1
                // or more always does.
                Log.d("tag", "cross promo special values:   " + promoConfig.primaryRatio + "   " + promoConfig.secondaryRatio + "   " + promoConfig.bannerRatio + "   " + promoConfig.mrecRatio);

                // Shows the special cross promo with the configured probability.
                if (Math.random() < promoConfig.primaryRatio) {
                    Log.d("TAG", "cross promo special x has value to load right special");
                    // The special node is reset before each load, since the same instance serves
                    // every show call.
                    crossPromoSpecialChain.reset();
                    crossPromoSpecialChain.load(activity, callBack);
                } else {
                    Log.d("TAG", "cross promo special x has value to load default mediation chain");
                    loadDefault();
                }
            }

            void loadDefault() {
                if (currentChain != null) {
                    currentChain.load(activity, callBack);
                }
            }
        });
    }

    @Override public void show(final WeakReference<Activity> activity, final AdChainNode.AdCallback callBack) {
        executor.execute(() -> loadCrossPromoSpecial(activity, callBack));
    }


    /**
     * The special node is left out of this chain and out of nodes.
     */
    public void buildChain() {
        currentChain = admobChain;
        currentChain.setNext(crossPromoChain);
        crossPromoChain.setNext(null);

        AdChainNode node = currentChain;
        nodes.add(node);
        while (true) {
            if (node.next != null) {
                // A node already in nodes means the links loop back, so building stops with an
                // exception instead of looping forever.
                if (nodes.contains(node.next)) {
                    throw new RuntimeException("Circular dependency in native open mediation");
                } else {
                    nodes.add(node.next);
                    node = node.next;
                }
            } else {
                break;
            }
        }

        Log.d("TAG", "native ad display all " + nodes.toString());
    }

    /**
     * Forwards to the banner node; the instanceof check also covers a null node.
     */
    public void setAdmobVisible(boolean visible) {
        if (admobChain != null && admobChain instanceof AdmobBannerMediation) {
            ((AdmobBannerMediation) admobChain).setVisible(visible);
        }
    }
}
