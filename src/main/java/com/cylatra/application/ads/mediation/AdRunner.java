/*
 * Runs an ad chain manager after preparing the screen. run hides the ad views, resets every listed
 * node and clears the initialized flag, then runChain calls initialize once and asks the manager
 * to show its chain. Subclasses supply the view hiding and the setup.
 */
package com.cylatra.application.ads.mediation;

import android.app.Activity;

import com.cylatra.application.CrashReporter;

import java.lang.ref.WeakReference;

public abstract class AdRunner {

    private boolean initialized;

    protected abstract void hideViews(WeakReference<Activity> activityWeakReference);

    protected abstract void initialize();


    protected void runChain(WeakReference<Activity> activityWeakReference, AdChainNode.AdCallback onAdCompleted, AdChainManager adChainManager) {
        try {
            if (!initialized) {
                initialized = true;
                initialize();
            }
            adChainManager.show(activityWeakReference, onAdCompleted);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    public void run(WeakReference<Activity> activityWeakReference, AdChainNode.AdCallback onAdCompleted, AdChainManager adChainManager) {
        hideViews(activityWeakReference);
        adChainManager.resetAll();
        // This is cleared on each run, so initialize fires again for every run and not just the
        // first.
        initialized = false;
        runChain(activityWeakReference, onAdCompleted, adChainManager);
    }

}
