/*
 * Animates a hand by sweeping its angle around a circle each update. The step is timeScale × (base
 * speed + the hand's bonus), and the angle wraps between 0 and 360. A per-hand timer counts down
 * by timeScale; when it runs out, the hand respawns and gets a new timer, direction and speed
 * bonus. The speed and delay constants are read from resources once, when the class loads. The
 * speed resource is scaled by 0.01, so 150 becomes 1.5 degrees per unit of timeScale.
 */
package com.cylatra.render.motion;

import android.graphics.RectF;

import com.cylatra.application.AppContext;
import com.cylatra.render.Hand;
import com.cylatra.resources.IntegerIds;
import com.cylatra.util.RandomUtil;

public class SweepMotion extends BaseMotion {

    private static final float sweepSpeed = AppContext.get().getResources().getInteger(IntegerIds.sweep_speed) * 0.01f;
    private static final int sweepDelay = AppContext.get().getResources().getInteger(IntegerIds.sweep_delay);

    @Override
    public void update(Hand hand, RectF region) {

        if (hand.clockwise) {
            hand.angle += hand.timeScale * (sweepSpeed + hand.speedBonus);

            // The angle resets to 0 rather than keeping the overshoot. For example, 359.5 + 1.5
            // becomes 0, not 1.
            if (hand.angle >= 360) {
                hand.angle = 0;
            }
        } else {
            hand.angle -= hand.timeScale * (sweepSpeed + hand.speedBonus);
            if (hand.angle < 0) {
                hand.angle = 360;
            }
        }

        hand.timer -= hand.timeScale;
        if (hand.timer <= 0) {
            respawn(hand, hand.spawn);

            // The next sweep lasts the base delay plus random jitter bounded by a tenth of it. For
            // example, a delay of 200 adds randomInt(20).
            hand.timer = sweepDelay + RandomUtil.randomInt((int) (sweepDelay * 0.1));

            hand.clockwise = RandomUtil.randomBoolean();

            // The bonus is randomFloat(sweepSpeed × 10) / 100. For example, a speed of 1.5 gives
            // randomFloat(15) / 100.
            hand.speedBonus = RandomUtil.randomFloat(sweepSpeed * 10) / 100f;
        }
    }

    @Override
    public void initState(Hand hand) {
        super.initState(hand);
        hand.clockwise = RandomUtil.randomBoolean();
        hand.timer = RandomUtil.randomInt(sweepDelay);
        hand.angle = RandomUtil.randomInt(360);

        hand.speedBonus = RandomUtil.randomFloat(sweepSpeed * 10) / 100f;
    }

    @Override
    public void onRecycle(Hand hand) {

    }
}
