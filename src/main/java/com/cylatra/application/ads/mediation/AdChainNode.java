/*
 * Models one step of a fallback ad chain. load starts a node at most once between resets, then
 * either skips to the next node or posts display to the UI thread, and subclasses call loadNext
 * when their ad fails. The started flag guards load, the completed flag guards the impression hook
 * in displayOnce, and reset clears both so the chain can run again. Nodes link through next, so a
 * failure walks down the links until a node shows or next is null.
 */
package com.cylatra.application.ads.mediation;

import android.app.Activity;
import android.util.Log;

import com.cylatra.application.AppContext;
import com.cylatra.application.CrashReporter;

import java.lang.ref.WeakReference;

public class AdChainNode {
    protected String name;
    protected boolean started;
    protected int labelResId;
    protected boolean completed;
    public AdChainNode next;

    public AdChainNode(int labelResId) {
        this.labelResId = labelResId;
    }

    private void displayOnUi(WeakReference<Activity> activityWeakReference, AdCallback callback) {
        display(activityWeakReference, callback);
    }

    public int getLabelResId() {
        return labelResId;
    }

    public void reset() {
        started = false;
        completed = false;
    }

    public void load(WeakReference<Activity> activityWeakReference, AdCallback callback) {
        Log.d("TAG","native ad debugging " + name + "  --  run" );
        // A second call before reset only logs, so a node reached twice in one run does not load
        // again.
        if (!started) {
            Log.d("TAG","native ad debugging " + name + "  --  run false" );
            started = true;
            try {
                // An empty label resource disables this node and passes on to the next one
                if ("".equals(AppContext.get().getResources().getString(labelResId))) {
                    Log.d("TAG","native ad debugging " + name + "  --  run next" );
                    loadNext(activityWeakReference, callback);
                } else {
                    Log.d("TAG","native ad debugging " + name + "  --  run display" );
                    // If the weak reference no longer holds the activity, get() returns null and
                    // the catch below moves on to the next node.
                    activityWeakReference.get().runOnUiThread(() -> displayOnUi(activityWeakReference, callback));
                }

            } catch (Exception e) {
                CrashReporter.report(e);
                loadNext(activityWeakReference, callback);
            }
        } else {
            Log.d("TAG","native ad debugging " + name + "  --  run true" );
        }

    }

    /**
     * Reaching the end of the chain calls no callback.
     */
    protected void loadNext(WeakReference<Activity> activityWeakReference, AdCallback callback) {
        if (next != null) {
            try {
                next.load(activityWeakReference, callback);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
        }

    }

    public AdChainNode setName(String name) {
        this.name = name;
        return this;
    }

    public AdChainNode setNext(AdChainNode next) {
        this.next = next;
        return this;
    }

    /**
     * Calls onDisplayStart only on the first call after reset, so an impression is logged once per
     * run.
     */
    public void displayOnce() {
        if (!completed) {
            completed = true;
            onDisplayStart();
        }
    }

    protected void display(WeakReference<Activity> activityWeakReference, AdCallback onAdCompleted) {
    }

    protected void onDisplayStart() {

    }

    public void release() {

    }

    public interface AdCallback {
        public void onComplete();
    }
}
