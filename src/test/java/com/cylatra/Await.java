package com.cylatra;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Waits for work that runs on a background thread and reports back on the main looper.
 */
public final class Await {
    private Await() {
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, since the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 5_000;
        while (true) {
            // Runs callbacks the background work has posted, so the condition can see their
            // results.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a result arriving on the last pass
            // still passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not met within five seconds");
            }
            try {
                // Gives the background thread time to work between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
