/*
 * Lazily decodes three bundled bitmaps on first request and keeps each in a static field, so later
 * calls and the size getters reuse the same decoded image.
 */
package com.cylatra.application;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.res.DrawableResources;

/**
 * The wallpaper's bundled bitmaps, decoded once at their own size: the layers' sprite sheet and the
 * hands' sheets for either sign.
 */
public class BitmapAssets {
    private static Bitmap spriteBitmap;
    private static Bitmap positiveBitmap;
    private static Bitmap negativeBitmap;

    private static Bitmap decode(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this, decodeResource scales to the screen density, so sizes would differ from
        // the sheet's own pixel size across devices.
        options.inScaled = false;
        return BitmapFactory.decodeResource(AppContext.get().getResources(), resId, options);
    }

    public static Bitmap getSpriteBitmap() {
        if (spriteBitmap == null) {
            spriteBitmap = decode(DrawableResources.spriteSheet);
        }
        return spriteBitmap;
    }

    public static Bitmap getDefaultBitmap() {
        return getSpriteBitmap();
    }

    public static Bitmap getPositiveBitmap() {
        if (positiveBitmap == null) {
            positiveBitmap = decode(DrawableResources.handPositive);
        }
        return positiveBitmap;
    }

    public static Bitmap getNegativeBitmap() {
        if (negativeBitmap == null) {
            negativeBitmap = decode(DrawableResources.handNegative);
        }
        return negativeBitmap;
    }

    /**
     * Reading a size decodes the sprite sheet if it has not been decoded yet.
     */
    public static int getLayerWidth() {
        return getSpriteBitmap().getWidth();
    }

    public static int getLayerHeight() {
        return getSpriteBitmap().getHeight();
    }

    /**
     * The hand size is taken from the positive sheet only, so the negative sheet is expected to
     * have the same size.
     */
    public static int getHandWidth() {
        return getPositiveBitmap().getWidth();
    }

    public static int getHandHeight() {
        return getPositiveBitmap().getHeight();
    }
}
