/*
 * Chooses between positive and negative bitmaps by sign, with zero counting as positive.
 */
package com.cylatra.render.bitmap;

import android.graphics.Bitmap;

import com.cylatra.application.BitmapAssets;

public class SignedBitmaps {

    public Bitmap pickBitmap(float value) {
        return value >= 0f ? BitmapAssets.getPositiveBitmap() : BitmapAssets.getNegativeBitmap();
    }
}
