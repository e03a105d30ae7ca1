/*
 * Tests the home screen's ad chain against promo data that PromoServerRule serves from
 * target/promo-home. With bannerRatio 0 the AdMob banner shows; once its ad unit is blanked, a
 * rerun of the banner chain shows the local cross promo, whose click opens a store link.
 * bannerRatio 1 shows the special slot instead. Built from the native MREC ad unit string, the
 * chain links an AdmobBannerNode to a CrossPromoNode and throws if linked again.
 */
package com.cylatra.application.ads.mediation.providers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.Await;
import com.cylatra.PromoServerRule;
import com.cylatra.application.ads.mediation.AdChainNode;
import com.cylatra.application.home.HomeActivity;
import com.cylatra.res.ArrayResourceIds;
import com.cylatra.res.IdResources;
import com.cylatra.res.StringIds;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoChainTest {
    /**
     * The rule serves this directory, so the config.json written into it before each launch is
     * what the app fetches.
     */
    private final Path root = Path.of("target/promo-home");
    @Rule
    public final PromoServerRule server = new PromoServerRule(root);

    private HomeActivity launchHome(int bannerRatio) throws Exception {
        Path dir = Files.createDirectories(root.resolve("inapp/cross_promo"));
        // The file is written before the activity starts, so the first fetch reads this
        // bannerRatio; each call overwrites it.
        Files.writeString(dir.resolve("config.json"), "{\"bannerRatio\": " + bannerRatio + "}");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static long count(String event) {
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.equals(event)).count();
    }

    @Test
    public void homeSlotShowsTheBannerThenTheLocalCrossPromoWhenAdMobFails() throws Exception {
        HomeActivity home = launchHome(0);
        AdView banner = home.findViewById(IdResources.native_banner_layout_admob);
        Await.until(banner::isShown);
        assertEquals(1, count("Ad_Open_Imp_AMBan"));

        // An empty ad unit id makes the AdMob node fail, so the rerun of bannerChain has to fall
        // through to the local cross promo.
        banner.setAdUnitId("");
        NativeAdPresenter.getInstance().run(new WeakReference<>(home), null, CrossPromoChain.bannerChain);
        View custom = home.findViewById(IdResources.native_layout_custom);
        Await.until(custom::isShown);
        assertFalse(banner.isShown());
        assertEquals(1, count("Ad_Open_Imp_CP"));
        String title = ((TextView) home.findViewById(IdResources.native_ad_title)).getText().toString();
        // The shown title must be one of cross_promo_titles; its index picks the matching package
        // from cross_promo_links.
        int i = Arrays.asList(home.getResources().getStringArray(ArrayResourceIds.cross_promo_titles)).indexOf(title);
        assertTrue(title, i >= 0);
        assertEquals("AD", ((TextView) home.findViewById(IdResources.text_sponsored)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(IdResources.native_ad_image)).getDrawable());
        TextView install = home.findViewById(IdResources.native_ad_call_to_action);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        String link = home.getResources().getStringArray(ArrayResourceIds.cross_promo_links)[i];
        // The click must open a market link for that package, with a referrer of
        // utm_source=native_app_local whose equals sign is URL-encoded as %3D.
        assertEquals("market://details?id=" + link + "&referrer=utm_source%3Dnative_app_local",
                shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(1, count("CrossPromo_NativeOpen"));
    }

    @Test
    public void bannerRatioOneShowsTheSpecialCrossPromo() throws Exception {
        HomeActivity home = launchHome(1);
        View special = home.findViewById(IdResources.native_layout_custom_special);
        Await.until(special::isShown);
        assertFalse(home.findViewById(IdResources.native_banner_layout_admob).isShown());
        assertEquals("AD", ((TextView) home.findViewById(IdResources.text_sponsored_special)).getText().toString());
    }

    @Test
    public void chainIsLinkedFromTheMediationStringsAndRejectsACycle() throws Exception {
        // Reflection reaches the int constructor whatever its access, so a chain can be built from
        // a chosen string id.
        Constructor<CrossPromoChain> constructor = CrossPromoChain.class.getDeclaredConstructor(int.class);
        constructor.setAccessible(true);
        CrossPromoChain chain = constructor.newInstance(StringIds.native_mrec_ad_unit_id);
        List<AdChainNode> nodes = chain.getNodes();
        assertEquals(2, nodes.size());
        assertTrue(nodes.get(0) instanceof AdmobBannerNode);
        // The first node's next must be the same object as the second node, and the last node's
        // next must be null.
        assertSame(nodes.get(1), nodes.get(0).next);
        assertTrue(nodes.get(1) instanceof CrossPromoNode);
        assertNull(nodes.get(1).next);
        // Linking again meets the chain's own nodes: a cycle.
        assertThrows(RuntimeException.class, chain::linkChain);
    }
}
