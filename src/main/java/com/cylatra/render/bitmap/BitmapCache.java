/*
 * Chooses the bitmap to draw for a motion value. Signed motions pass the value through as is,
 * while others pass its absolute value, so negative values also get the positive bitmap. The
 * picker is created lazily on first use and then shared.
 */
package com.cylatra.render.bitmap;

import android.graphics.Bitmap;

import com.cylatra.application.BitmapAssets;
import com.cylatra.render.motion.MotionFactory;

public class BitmapCache {

    public static SignedBitmaps sharedRenderer;

    /**
     * For example, -2 gives the negative bitmap for a signed motion and the positive bitmap
     * otherwise.
     */
    public static Bitmap render(MotionFactory motion, float value) {
        if (motion.isSigned()) {
            return getInstance().pickBitmap(value);
        } else {
            return getInstance().pickBitmap(Math.abs(value));
        }
    }

    public static Bitmap getDefaultBitmap(float spriteX) {
        return BitmapAssets.getDefaultBitmap();
    }

    public static SignedBitmaps getInstance() {
        if (sharedRenderer == null) {
            sharedRenderer = new SignedBitmaps();
        }
        return sharedRenderer;
    }
}
