/*
 * Holds the ordered list of nodes in one ad chain and offers bulk release and reset over it;
 * subclasses fill the list and override show to start the chain.
 */
package com.cylatra.application.ads.mediation;

import android.app.Activity;

import com.cylatra.application.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class AdChainManager {

    /**
     * Subclasses fill this in chain order; getNodes returns this same list, not a copy.
     */
    protected List<AdChainNode> nodes = new LinkedList<>();

    public void releaseAll() {
        for (AdChainNode node : getNodes()) {
            try {
                node.release();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    public void resetAll() {
        for (AdChainNode node : getNodes()) {
            node.reset();
        }
    }

    public List<AdChainNode> getNodes() {
        return nodes;
    }

    public void show(WeakReference<Activity> activityWeakReference, AdChainNode.AdCallback onAdCompleted) {
        // Subclasses provide the actual chain start
        throw null;
    }

}
