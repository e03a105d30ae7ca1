/*
 * Opens PaletteActivity with the intent the home screen's palette button starts, then checks the
 * palette list's row count and per-row captions. Each swatch gets three rows (background, body
 * text, title), and each image has 9 swatches: the 2 generated ones plus the 7 named ones. A flat
 * row index therefore splits into image = index / 27, swatch = (index % 27) / 3 and row kind =
 * index % 3. Reading a row forces a scroll, measure and layout, because nothing lays the list out
 * on its own in the test.
 */
package com.cylatra.application.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.home.HomeActivity;
import com.cylatra.res.IdResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteActivityTest {
    private RecyclerView rows;

    /** Opens the palette as a user does, from the home's palette button. */
    @Before
    public void openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(IdResources.button_palette).performClick();
        // The palette is built from the intent the click actually started, so it receives whatever
        // extras the home screen puts on it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        rows = Robolectric.buildActivity(PaletteActivity.class, intent).setup().get()
                .findViewById(IdResources.recycler_palette);
    }

    @Test
    public void listsThreeRowsPerSwatchOfEachPreviewImage() {
        // 320 px / 100 px cells: 3 images, each with 2 generated swatches and the 7 named ones.
        assertEquals(3 * 9 * 3, rows.getAdapter().getItemCount());
        // Rows 0 to 2 are the three rows of swatch #0 of image 0 (bkg 0).
        assertEquals("background color #0 #bkg 0 #FF1888E0", row(0));
        assertEquals("body text color #0 #bkg 0 #C4000000", row(1));
        assertEquals("title text color #0 #bkg 0 #8B000000", row(2));
    }

    @Test
    public void mapsFlatIndexToImageAndLabelsTheNamedSwatches() {
        // Row 21 is image 0, swatch 21 / 3 = 7, kind 0 (background); row 29 is 27 + 2, so image 1,
        // swatch 0, title; row 43 is 27 + 16, so image 1, swatch 5, kind 1 (body text); row 68 is
        // 54 + 14, so image 2, swatch 4, title.
        assertEquals("light vibrant background color #7 #bkg 0 #FFF8E838", row(21));
        assertEquals("background color #0 #bkg 1 #FF203038", row(27));
        assertEquals("title text color #0 #bkg 1 #59FFFFFF", row(29));
        assertEquals("dominant background color #2 #bkg 1 #FFE03830", row(33));
        // Row 36 is 27 + 9, so image 1, swatch 3, background; a swatch the image lacks shows this
        // placeholder instead of a colour.
        assertEquals("SWATCH DOES NOT EXIST ########", row(36)); // muted
        assertEquals("dark muted body text color #5 #bkg 1 #7EFFFFFF", row(43));
        assertEquals("vibrant background color #6 #bkg 1 #FFE03830", row(45));
        assertEquals("light muted title text color #4 #bkg 2 #6C000000", row(68));
        // Row 80 is 54 + 26, so image 2, swatch 8, kind 2; it is missing in image 2 too.
        assertEquals("SWATCH DOES NOT EXIST ########", row(80)); // dark vibrant
    }

    /** Scrolls to the row at position and reads its caption and colour code. */
    private String row(int position) {
        // Scrolling alone does not bind a holder; the measure and layout at 320 by 470 px do, and
        // without them findViewHolderForAdapterPosition returns null.
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 470);
        View item = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(IdResources.text_info)).getText() + " "
                + ((TextView) item.findViewById(IdResources.text_colorcode)).getText();
    }
}
