package com.cylatra.util;

import android.graphics.Paint;

import java.util.Random;

/**
 * Random numbers for the ads and the wallpaper, and the paint the sprites share.
 */
public class RandomUtil {
    /**
     * One generator shared by every caller.
     */
    private static final Random random = new Random();
    /**
     * One paint with bitmap filtering serves every sprite, so a change to it shows on all of them.
     */
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** A number from 0 to bound - 1. */
    public static int randomInt(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return random.nextInt(bound);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    /** A number from 0 up to, not including, max. */
    public static float randomFloat(float max) {
        // The result lies in [0, max) for a positive max.
        return random.nextFloat() * max;
    }

    public static Paint getPaint() {
        return paint;
    }
}
