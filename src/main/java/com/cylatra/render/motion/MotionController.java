package com.cylatra.render.motion;

import android.graphics.RectF;
import android.os.SystemClock;

import com.cylatra.config.Settings;
import com.cylatra.render.Sprite;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Places every sprite and steps its animation: a sprite fills a square, as large as the shorter
 * side of the surface times its scale, at the surface's centre, and shows one frame of its cell for
 * each Settings.getDuration() milliseconds.
 */
public class MotionController {
    /**
     * One controller is shared by every sprite.
     */
    public static final MotionController shared = new MotionController();

    /**
     * Weak keys let a sprite's bounds go once nothing else holds the sprite. A sprite that was
     * never attached gets null bounds, so attach must come before layout.
     */
    private final Map<Sprite, RectF> bounds = new WeakHashMap<>();

    public void attach(Sprite sprite) {
        bounds.put(sprite, new RectF());
    }

    public void layout(Sprite sprite, RectF surface) {
        // Half the square's side. Example: a 1080 x 1920 surface at scale 0.5 gives half = 1080 *
        // 0.5 / 2 = 270, a 540 px square.
        float half = Math.min(surface.width(), surface.height()) * sprite.scale / 2f;
        sprite.setPosition(surface.centerX(), surface.centerY());
        // The bounds read posX and posY, so this line must run after setPosition.
        getBounds(sprite).set(sprite.posX - half, sprite.posY - half, sprite.posX + half, sprite.posY + half);
    }

    public RectF getBounds(Sprite sprite) {
        return bounds.get(sprite);
    }

    public void advance(Sprite sprite, int delta, RectF surface) {
        // The frame comes from the uptime clock, so sprites stepped at the same moment show the
        // same frame. Example: duration 100, 8 frames, uptime 12345 gives 123 % 8 = frame 3.
        // Neither setting may be 0.
        sprite.setFrame((int) (SystemClock.uptimeMillis() / Settings.getDuration() % Settings.getFrameCount()));
    }
}
