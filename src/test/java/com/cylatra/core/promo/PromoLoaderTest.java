/*
 * Checks that PromoLoader reports failure for the config load and the list fetch when the address
 * has an unknown scheme or an unreachable port, and when the served body is empty or not JSON.
 * Each callback from record() appends "name loaded" or "name failed" to a shared list. Both calls
 * run asynchronously, so the test waits for two results and sorts them before comparing, because
 * the callbacks may arrive in either order.
 */
package com.cylatra.core.promo;

import static org.junit.Assert.assertEquals;

import com.cylatra.Await;
import com.cylatra.PromoServerRule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoLoaderTest {
    private static final Path ROOT = Path.of("target/promo-bad");

    @Rule
    public final PromoServerRule server = new PromoServerRule(ROOT);

    private final List<String> results = new ArrayList<>();

    @Test
    public void aBadAddressFails() {
        // baseUrl is static and is read when each call starts, so load sees the bad scheme and
        // fetchList the closed port.
        PromoLoader.baseUrl = "no-such-scheme://promo/";
        PromoLoader.load(record("config"));
        PromoLoader.baseUrl = "http://127.0.0.1:9/inapp/cross_promo/";
        PromoLoader.fetchList(record("list"));
        Await.until(() -> results.size() == 2);
        assertEquals(List.of("config failed", "list failed"), sorted());
    }

    @Test
    public void aResponseThatIsNotJsonFails() throws Exception {
        Path dir = Files.createDirectories(ROOT.resolve("inapp/cross_promo"));
        // An empty config body and a plain-text list body must each count as failures rather than
        // successes.
        Files.writeString(dir.resolve("config.json"), "");
        Files.writeString(dir.resolve("list.json"), "unavailable");
        PromoLoader.load(record("config"));
        PromoLoader.fetchList(record("list"));
        Await.until(() -> results.size() == 2);
        assertEquals(List.of("config failed", "list failed"), sorted());
    }

    private List<String> sorted() {
        // Sorts in place in natural string order, so "config failed" comes before "list failed"
        // whatever order they arrived in.
        results.sort(null);
        return results;
    }

    private PromoLoader.Callback<String> record(String name) {
        return new PromoLoader.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                results.add(name + " loaded");
            }

            @Override
            public void onFailure() {
                results.add(name + " failed");
            }
        };
    }
}
