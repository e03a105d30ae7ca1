/*
 * Exposes the R.integer ids of the app's integer resources, each under the resource's own name.
 * They run roughly as general values first, then the splash time, then the hand and layer sprite
 * sizes and the sweep values.
 */
package com.cylatra.resources;

import com.cylatra.R;

/**
 * Integer resources: settings, splash time and sprite sheet sizes.
 */
public final class IntegerIds {
    public static final int bit_count = R.integer.bit_count;
    public static final int delay = R.integer.delay;
    public static final int duration = R.integer.duration;
    public static final int end_angle = R.integer.end_angle;
    public static final int frame_count = R.integer.frame_count;
    public static final int grid_columns = R.integer.grid_columns;
    public static final int grid_rows = R.integer.grid_rows;
    public static final int length = R.integer.length;
    public static final int max_columns = R.integer.max_columns;
    public static final int max_rows = R.integer.max_rows;
    public static final int offset = R.integer.offset;
    public static final int panel_count = R.integer.panel_count;
    public static final int radius = R.integer.radius;
    public static final int size = R.integer.size;
    public static final int speed_limit = R.integer.speed_limit;
    public static final int start_angle = R.integer.start_angle;
    public static final int tick_count = R.integer.tick_count;
    public static final int splash_time_ms = R.integer.splash_time_ms;
    /**
     * hand_columns, hand_frames, layer_columns and layer_frames are ids only; how a sheet is cut
     * depends on the code that reads them.
     */
    public static final int hand_columns = R.integer.hand_columns;
    public static final int hand_frames = R.integer.hand_frames;
    /**
     * MotionFactory.fromType gives a signed sweep for a type of exactly 1 and the unsigned sweep
     * for any other value.
     */
    public static final int hand_motion = R.integer.hand_motion;
    public static final int layer_columns = R.integer.layer_columns;
    public static final int layer_frames = R.integer.layer_frames;
    public static final int sweep_delay = R.integer.sweep_delay;
    public static final int sweep_speed = R.integer.sweep_speed;
}
