package com.cylatra.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.cylatra.render.bitmap.BitmapCache;
import com.cylatra.render.motion.BaseMotion;
import com.cylatra.render.motion.MotionFactory;

/**
 * A hand that sweeps round the centre of the wallpaper, moved by the motion its type makes, drawn
 * from the hand sheet of its direction's sign.
 */
public class Hand extends Sprite {

    /** A sheet of hand cells: cell size in pixels, then columns and frames. */
    public static class Sheet extends Sprite.Grid {
        public Sheet(int cellWidth, int cellHeight, int columns, int frames) {
            super(cellWidth, cellHeight, columns, frames);
        }
    }

    /** Degrees clockwise from twelve o'clock. */
    public float angle;
    public float timeScale;
    public float speedBonus;
    public boolean clockwise;
    /** Time left until the hand respawns. */
    public float timer;
    /** The angle the hand respawns at. */
    public float spawn;

    private final MotionFactory motionType;
    private final BaseMotion handMotion;

    /**
     * Each hand gets its own motion, which sets the hand's starting state here.
     */
    public Hand(Sheet sheet, MotionFactory motionType) {
        super(sheet);
        this.motionType = motionType;
        this.handMotion = motionType.create();
        handMotion.initState(this);
    }

    @Override
    protected Bitmap getBitmap() {
        // The sheet is picked by direction: 1 for clockwise, -1 otherwise.
        return BitmapCache.render(motionType, clockwise ? 1f : -1f);
    }

    @Override
    public void draw(Canvas canvas) {
        // Rotates by angle degrees clockwise about the centre of the hand's bounds. Save and
        // restore keep the rotation off later sprites.
        RectF bounds = motion.getBounds(this);
        canvas.save();
        canvas.rotate(angle, bounds.centerX(), bounds.centerY());
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void advance(int delta, RectF bounds, RectF area) {
        // delta and area are not used; the motion alone moves the hand.
        handMotion.update(this, bounds);
    }
}
