/*
 * Layer sprite 1 is laid out in a 400 by 300 box and drawn at frame 2 onto a Canvas subclass that
 * records the source and destination rectangles of drawBitmap instead of drawing. The source must
 * be column 1, row 2 of the sprite sheet, and the destination a square centred in the box.
 */
package com.cylatra.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {
    @Test
    public void layerDrawsItsColumnAndFrameIntoTheCentredSquare() {
        Rect[] src = new Rect[1];
        RectF[] dst = new RectF[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect s, RectF d, Paint paint) {
                src[0] = s;
                // The destination is copied, so later changes to the rectangle the caller passed
                // cannot alter what the test checks.
                dst[0] = new RectF(d);
            }
        };
        LayerSprite sprite = SpriteFactory.createAt(1);
        sprite.layout(new RectF(0, 0, 400, 300));
        sprite.setFrame(2);
        sprite.draw(canvas);

        // The 384 px sheet has 3 columns (layers) and 3 frames of 128 px.
        assertEquals(new Rect(128, 256, 256, 384), src[0]);
        // The square side is the box's smaller side, 300, centred horizontally: (400 - 300) / 2 =
        // 50, so x runs from 50 to 350; column 1 and frame 2 give a source of x 128 to 256 and y
        // 256 to 384.
        assertEquals(new RectF(50, 0, 350, 300), dst[0]);
    }
}
