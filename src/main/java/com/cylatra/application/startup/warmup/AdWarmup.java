package com.cylatra.application.startup.warmup;

import android.util.Log;

import com.cylatra.application.ads.mediation.providers.CrossPromoChain;
import com.cylatra.application.ads.mediation2.NativeMediationChain;

/**
 * Builds the shared native ad chains, so their nodes are linked from the mediation strings on the
 * background thread rather than at the first show.
 */
public class AdWarmup {

    public static void warmUp() {
        // The sizes are summed only for the log; reading the chain fields is what builds them.
        int nodes = CrossPromoChain.bannerChain.getNodes().size()
                + CrossPromoChain.mrecChain.getNodes().size()
                + NativeMediationChain.DEFAULT_CHAIN.getNodes().size();
        Log.d("TAG", "ad chains ready with " + nodes + " nodes");
    }
}
