/*
 * Runs SweepMotion.update on a panel hand. At fixed speed the angle wraps to 0 going clockwise
 * past 359 and to 360 going counter-clockwise past 1, and each update takes 1 off the timer. When
 * the timer runs out, the hand respawns at its spawn angle with a new timer and speed bonus in
 * fixed ranges and a direction that varies.
 */
package com.cylatra.render.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylatra.render.Hand;
import com.cylatra.render.SpriteFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SweepMotionTest {
    @Test
    public void angleSnapsAtEitherEndOfTheCircle() {
        Hand hand = SpriteFactory.createPanel();
        SweepMotion motion = new SweepMotion();
        // A time scale of 1 with no bonus makes each update's timer step exactly 1, so two updates
        // take 50 to 48.
        hand.timeScale = 1f;
        hand.speedBonus = 0f;
        hand.timer = 50f;

        hand.clockwise = true;
        hand.angle = 359f;
        motion.update(hand, null);
        assertEquals(0f, hand.angle, 0f);

        hand.clockwise = false;
        hand.angle = 1f;
        motion.update(hand, null);
        assertEquals(360f, hand.angle, 0f);
        assertEquals(48f, hand.timer, 0f);
    }

    @Test
    public void timerRunningOutRespawnsTheHand() {
        Hand hand = SpriteFactory.createPanel();
        SweepMotion motion = new SweepMotion();
        hand.spawn = 90f;
        Set<Boolean> directions = new HashSet<>();
        // Sixty respawns from a timer of 1 must each reset the angle to the spawn value 90, draw a
        // timer in [200, 220) and a bonus in [0, 0.15), and together produce both directions.
        for (int i = 0; i < 60; i++) {
            hand.angle = 10f;
            hand.timer = 1f;
            motion.update(hand, null);
            assertEquals(90f, hand.angle, 0f);
            assertTrue(hand.timer >= 200f && hand.timer < 220f);
            assertTrue(hand.speedBonus >= 0f && hand.speedBonus < 0.15f);
            directions.add(hand.clockwise);
        }
        assertEquals(2, directions.size());
    }
}
