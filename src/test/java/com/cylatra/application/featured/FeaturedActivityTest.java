/*
 * Exercises the featured-apps screen against the promo server and with the server unreachable. The
 * online case waits for the 4 server items with their pictures and opens the first item's market
 * link. It then pauses, resumes and presses back, comparing the whole Analytics log. The offline
 * case points PromoLoader at another address, expects the 3 bundled items and checks the link and
 * event from the second item's download button. Helpers lay the grid out, read titles and join
 * logged messages.
 */
package com.cylatra.application.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.Await;
import com.cylatra.PromoServerRule;
import com.cylatra.core.promo.PromoLoader;
import com.cylatra.res.IdResources;

import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeaturedActivityTest {
    @Rule
    public final PromoServerRule server = new PromoServerRule();

    @Test
    public void onlineShowsTheServerListAndItsPictures() {
        ActivityController<FeaturedActivity> screen = Robolectric.buildActivity(FeaturedActivity.class).setup();
        RecyclerView grid = screen.get().findViewById(IdResources.recycler_featured);
        // Pictures load asynchronously, so the test polls until all 4 items are laid out with
        // bitmaps before reading titles or clicking.
        Await.until(() -> shown(grid, 4));
        assertEquals("Ocean Sort", title(grid.getChildAt(0)));

        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.oceansort",
                shadowOf(screen.get()).getNextStartedActivity().getDataString());
        // The pause and resume cycle logs the screen event a second time, which is why "Screen
        // Featured: FeaturedActivity" appears twice in the expected string below.
        screen.pause().resume();
        screen.get().onBackPressed();
        // The expected order: the first screen event, the click's three events ending in
        // fese_click, the screen event again after resume, then the back-press event.
        assertEquals("Screen Featured: FeaturedActivity,CrossPromo_Featured,CrossPromo_All: fese_click,"
                + "Screen Featured: FeaturedActivity,Control_SFeatured_BackPressed", logs());
    }

    @Test
    public void serverDownShowsTheBundledCrossPromo() {
        // Set before the activity is built, so the screen's first load already goes to this
        // address.
        PromoLoader.baseUrl = System.getProperty("promo.url"); // a closed port
        FeaturedActivity screen = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(IdResources.recycler_featured);
        Await.until(() -> shown(grid, 3));
        assertEquals("Star Runner", title(grid.getChildAt(1)));

        // Clicks the download button rather than the whole item; that path logs felo_click, not
        // the fese_click an item click logs.
        grid.getChildAt(1).findViewById(IdResources.button_download).performClick();
        assertEquals("market://details?id=com.example.starrunner",
                shadowOf(screen).getNextStartedActivity().getDataString());
        // Only the suffix is checked, because the screen event logged at setup comes first.
        assertTrue(logs().endsWith("CrossPromo_Featured,CrossPromo_All: felo_click"));
    }

    /** Lays the grid out; true once it holds count items, each showing a picture. */
    private static boolean shown(RecyclerView grid, int count) {
        // The tall 2000 px height lets every item become a child; RecyclerView only counts
        // children it has laid out, so a short grid would never reach the expected count.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        if (grid.getChildCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            ImageView image = grid.getChildAt(i).findViewById(IdResources.image_featured);
            // Until a bitmap is set on every item's image, the grid is not ready and polling
            // continues.
            if (!(image.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return true;
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(IdResources.featured_title)).getText().toString();
    }

    private static String logs() {
        // Joins every Analytics message logged so far in the test, in order, separated by commas.
        return ShadowLog.getLogsForTag("Analytics").stream().map(item -> item.msg).collect(Collectors.joining(","));
    }
}
