/*
 * Checks which view the options ad slot shows, driven by the primaryRatio value in a cross-promo
 * config that each run writes under the directory handed to PromoServerRule. With ratio 1 the
 * special promo view appears labelled "AD" and the banner container stays hidden. With ratio 0 the
 * test waits for the banner impression event in the Analytics log. It then expects the container
 * shown, the promo hidden, and exactly one AdView holding one child.
 */
package com.cylatra.application.ads.mediation2;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.Await;
import com.cylatra.PromoServerRule;
import com.cylatra.R;
import com.cylatra.lib.BaseActivity;
import com.cylatra.res.IdResources;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdVisibilityHelperTest {
    private final Path root = Path.of("target/promo-options");
    @Rule
    public final PromoServerRule server = new PromoServerRule(root);

    /**
     * Rewrites config.json on every call, so the second run in the test replaces the first run's
     * ratio before the helper reads it again; the directories are created if absent.
     */
    private void runSlot(BaseActivity activity, int primaryRatio) throws Exception {
        Path dir = Files.createDirectories(root.resolve("inapp/cross_promo"));
        Files.writeString(dir.resolve("config.json"), "{\"primaryRatio\": " + primaryRatio + "}");
        NativeAdVisibilityHelper.getInstance().run(new WeakReference<>(activity), null, NativeMediationChain.DEFAULT_CHAIN);
    }

    @Test
    public void optionsSlotShowsTheSpecialPromoByPrimaryRatioElseTheAdaptiveBanner() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContentView(R.layout.native_ad_slot);
        View special = activity.findViewById(IdResources.native_layout_recycler_custom_special);
        ViewGroup container = activity.findViewById(IdResources.native_banner_layout_admob);

        runSlot(activity, 1);
        // Polls until the promo view is shown, so the hidden-container check below cannot pass
        // before the slot has decided.
        Await.until(special::isShown);
        assertFalse(container.isShown());
        assertEquals("AD", ((TextView) activity.findViewById(IdResources.text_recycler_sponsored_special)).getText().toString());

        runSlot(activity, 0);
        // Waits on the impression event rather than on visibility, because the banner is only
        // counted as shown once that event is logged.
        Await.until(() -> ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("Ad_Options_Imp_AMBan")));
        assertTrue(container.isShown());
        assertFalse(special.isShown());
        // The first child is cast to AdView, so any other view placed first in the container would
        // fail with a ClassCastException.
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals(1, banner.getChildCount());
    }
}
