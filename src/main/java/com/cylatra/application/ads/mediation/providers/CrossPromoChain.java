/*
 * Builds the native ad chains for the banner and mrec slots and starts them off the calling
 * thread. The constructor creates three nodes and links the AdMob and cross-promo nodes in an
 * order read from string resources; the special node stays outside that list. show fetches a promo
 * config on a single background thread and draws a random number. When the number falls below the
 * slot's ratio the special node is shown; otherwise, or when the fetch fails, the first configured
 * node starts the ordinary chain.
 */
package com.cylatra.application.ads.mediation.providers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.cylatra.application.AppContext;
import com.cylatra.application.ads.mediation.AdChainManager;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.core.promo.PromoConfig;
import com.cylatra.core.promo.PromoLoader;
import com.cylatra.res.StringIds;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrossPromoChain extends AdChainManager {

    /**
     * There are two shared instances, one per slot, and each gets its own nodes and executor.
     */
    public static final AdChainManager bannerChain = new CrossPromoChain(StringIds.native_banner_ad_unit_id);
    public static final AdChainManager mrecChain = new CrossPromoChain(StringIds.native_mrec_ad_unit_id);

    private final AdChainNode admobNode;
    private final AdChainNode crossPromoNode;
    private final AdChainNode crossPromoSpecialNode;
    private final int labelResId;
    /**
     * loadCrossPromoSpecial runs on this single worker thread, not on the caller's thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    private CrossPromoChain(int labelResId) {
        this.crossPromoNode = new CrossPromoNode(StringIds.cross_promo_id).setName("CROSS_PROMO");
        this.crossPromoSpecialNode = new CrossPromoSpecialNode(StringIds.cross_promo_id).setName("CROSS_PROMO_SPECIAL");

        this.labelResId = labelResId;
        admobNode = new AdmobBannerNode(labelResId).setName("ADMOB_BANNER");

        linkChain();

    }

    private void loadCrossPromoSpecial(WeakReference<Activity> activityWeakReference,
                                       AdChainNode.AdCallback onAdCompleted) {
        PromoLoader.load(new PromoLoader.Callback<String>() {
            @Override
            public void onFailure() {
                Log.d("TAG", "cross promo special fail to load");
                fallback();
            }

            void fallback() {
                AdChainNode localNode = findNode(StringIds.native_mediation_first);
                if (localNode != null) {
                    localNode.load(activityWeakReference, onAdCompleted);
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "cross promo special load success with json: " + result);
                PromoConfig config = new Gson().fromJson(result, PromoConfig.class);
                Log.d("tag", "cross promo special values:   " + config.primaryRatio + "   " + config.secondaryRatio + "   " + config.bannerRatio + "   " + config.mrecRatio);
                double x = Math.random();
                double ratio = config.bannerRatio;
                // The AdMob node's label tells the slots apart: the mrec chain uses mrecRatio and
                // the banner chain uses bannerRatio. For example, with a ratio of 0.3, a
                // Math.random() value below 0.3, which happens in about 30 percent of runs, picks
                // the special node.
                if (admobNode.getLabelResId() == StringIds.native_mrec_ad_unit_id) {
                    Log.d("TAG", "cross promo special mrec apply image");
                    ratio = config.mrecRatio;
                }
                if (x < ratio) {
                    Log.d("TAG", "cross promo special x has value to load right special");
                    // The special node is not in nodes, so resetAll never clears its started flag.
                    // This reset comes first because load would otherwise do nothing after the
                    // first run.
                    crossPromoSpecialNode.reset();
                    crossPromoSpecialNode.load(activityWeakReference, onAdCompleted);
                } else {
                    Log.d("TAG", "cross promo special x has value to load default mediation chain");
                    fallback();
                }
            }
        });
    }

    @Override
    public void show(WeakReference<Activity> activityWeakReference, AdChainNode.AdCallback onAdCompleted) {
        Log.d("TAG", "cross promo special run first");
        executor.execute(() -> loadCrossPromoSpecial(activityWeakReference, onAdCompleted));
    }

    /**
     * Maps a resource that names a node to the node itself by comparing its text with the two
     * known node names. Any other text gives null, which ends the chain at that point.
     */
    protected AdChainNode findNode(int labelResId) {
        String nodeName = AppContext.get().getString(labelResId);
        if (nodeName == null) return null;
        if (nodeName.equals(AppContext.get().getString(StringIds.mediation_admob_banner))) {
            return admobNode;
        } else if (nodeName.equals(AppContext.get().getString(StringIds.mediation_cross_promo))) {
            return crossPromoNode;
        }
        return null;
    }


    public void linkChain() {
        admobNode.setNext(findNode(StringIds.native_mediation_after_admob));
        crossPromoNode.setNext(findNode(StringIds.native_mediation_after_cross_promo));

        AdChainNode node = findNode(StringIds.native_mediation_first);
        nodes.add(node);
        // Walks the next links from the first node and adds each node once. Meeting a node that is
        // already listed means the resource order loops, and construction fails.
        while (node.next != null) {
            if (nodes.contains(node.next)) {
                throw new RuntimeException("Circular dependency in native open mediation");
            }
            nodes.add(node.next);
            node = node.next;
        }
        Log.d("TAG", "native ad display all " + nodes.toString());

    }
}
