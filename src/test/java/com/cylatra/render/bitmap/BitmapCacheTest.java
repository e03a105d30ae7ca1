/*
 * BitmapCache.render must return the shared asset bitmaps themselves, checked by identity. A type
 * 0 motion gets the positive bitmap whatever the sign of its value, while a type 1 motion gets the
 * positive bitmap for 1 and the negative bitmap for -1.
 */
package com.cylatra.render.bitmap;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.cylatra.application.BitmapAssets;
import com.cylatra.render.motion.MotionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {
    @Test
    public void onlySignedMotionsPickTheBitmapBySign() {
        Bitmap positive = BitmapAssets.getPositiveBitmap();
        MotionFactory unsigned = MotionFactory.fromType(0);
        MotionFactory signed = MotionFactory.fromType(1);

        assertSame(positive, BitmapCache.render(unsigned, -1f));
        assertSame(positive, BitmapCache.render(unsigned, 1f));
        assertSame(positive, BitmapCache.render(signed, 1f));
        assertSame(BitmapAssets.getNegativeBitmap(), BitmapCache.render(signed, -1f));
    }
}
