package com.cylatra.render.motion;

/**
 * A hand's motion type, from the hand_motion integer: it makes the hand's motion, and tells whether
 * the hand's bitmap follows the sign of its direction.
 */
public class MotionFactory {
    /** A sweep drawn by direction; any other type is a sweep drawn the same both ways. */
    public static final int SIGNED_SWEEP = 1;

    private final boolean signed;

    private MotionFactory(boolean signed) {
        this.signed = signed;
    }

    /**
     * Only type 1 gives a signed factory. Every other value, including 0 and negatives, is
     * unsigned.
     */
    public static MotionFactory fromType(int type) {
        return new MotionFactory(type == SIGNED_SWEEP);
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * Every type gets a new SweepMotion on each call; only isSigned differs.
     */
    public BaseMotion create() {
        return new SweepMotion();
    }
}
