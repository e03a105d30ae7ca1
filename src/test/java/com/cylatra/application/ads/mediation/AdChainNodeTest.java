/*
 * Checks that a chain node whose label string is empty skips its own display and lets its next
 * node load. A test Node subclass records its name each time display runs.
 */
package com.cylatra.application.ads.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cylatra.res.StringIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdChainNodeTest {
    private final List<String> shown = new ArrayList<>();

    private class Node extends AdChainNode {
        Node(int labelResId, String name) {
            super(labelResId);
            setName(name);
        }

        @Override
        protected void display(WeakReference<Activity> activity, AdCallback callback) {
            shown.add(name);
        }
    }

    @Test
    public void nodeWithAnEmptyLabelPassesOnToItsNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdChainNode off = new Node(StringIds.native_mediation_after_cross_promo, "off")
                .setNext(new Node(StringIds.cross_promo_id, "on"));
        // A null callback is passed; on this path the load still completes.
        off.load(new WeakReference<>(activity), null);
        assertEquals(List.of("on"), shown);
    }
}
