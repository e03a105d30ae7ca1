/*
 * Decodes one of four bundled preview drawables by index, anew on each call.
 */
package com.cylatra.application.ui.preview.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.application.AppContext;
import com.cylatra.res.DrawableResources;

/**
 * The bundled preview images; any index gives one, taken round the list.
 */
public class PreviewImages {
    private static final int[] IMAGES = {
            DrawableResources.preview1,
            DrawableResources.preview2,
            DrawableResources.preview3,
            DrawableResources.preview4
    };

    public static Bitmap loadBitmap(int index) {
        // Wraps with %: index 5 gives 5 % 4 = 1, the second image; a negative index gives a
        // negative remainder, so indexes must not be negative.
        return BitmapFactory.decodeResource(AppContext.get().getResources(), IMAGES[index % IMAGES.length]);
    }
}
