package com.cylatra.render.motion;

import android.graphics.RectF;

import com.cylatra.config.Settings;
import com.cylatra.render.Hand;
import com.cylatra.util.RandomUtil;

/**
 * How a hand moves each frame.
 */
public abstract class BaseMotion {

    /**
     * Called for each frame to move the hand within region.
     */
    public abstract void update(Hand hand, RectF region);

    /** Starts the hand at normal speed with a spawn angle from the start angle up to the end angle. */
    public void initState(Hand hand) {
        hand.timeScale = 1f;
        // Spawn runs from the start angle to one less than the end angle, because randomInt
        // excludes its bound. The end angle must exceed the start angle, or nextInt throws.
        hand.spawn = Settings.getStartAngle() + RandomUtil.randomInt(Settings.getEndAngle() - Settings.getStartAngle());
    }

    public abstract void onRecycle(Hand hand);

    /** Puts the hand back at its spawn angle. */
    public void respawn(Hand hand, float spawn) {
        hand.angle = spawn;
    }
}
