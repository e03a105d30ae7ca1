package com.cylatra.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.application.BitmapAssets;
import com.cylatra.render.motion.MotionController;
import com.cylatra.util.RandomUtil;

public class Sprite {

    public float posX;
    public float posY;

    public float rotation;

    public static class Grid {
        public int columns;
        public int rows;
        public int spacing;

        /**
         * The delay argument is ignored, and offset is stored as spacing.
         */
        public Grid(int columns, int rows, int offset, int delay) {
            this.columns = columns;
            this.rows = rows;
            this.spacing = offset;
        }
    }

    // Grid for reading the bitmap
    public Grid grid;
    public int column = 0;
    public int row = 0;
    public float scale = 1.0f;

    public float cellSize;

    MotionController motion;

    public int frameIndex;

    public Sprite(Grid grid) {
        motion = MotionController.shared;

        this.grid = grid;
        // Every sprite registers itself with the single shared controller.
        this.motion.attach(this);

        // A random cell is picked below spacing and used as the horizontal cell index when
        // drawing.
        cellSize = RandomUtil.randomInt(grid.spacing);
    }

    public void layout(RectF bounds) {
        motion.layout(this, bounds);
    }

    /**
     * The sheet this sprite's cells are cut from.
     */
    protected Bitmap getBitmap() {
        return BitmapAssets.getSpriteBitmap();
    }

    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        // A missing or recycled bitmap skips the frame silently.
        if (bitmap == null || bitmap.isRecycled()) return;
        // Source cell: horizontal index from cellSize, vertical index from frameIndex
        canvas.drawBitmap(
                bitmap,
                new Rect((int) cellSize * grid.columns, frameIndex * grid.rows, ((int) cellSize + 1) * grid.columns, (frameIndex + 1) * grid.rows),
                motion.getBounds(this),
                RandomUtil.getPaint());
    }

    public void setFrame(int frame) {
        frameIndex = frame;
    }

    public void setPosition(float newX, float newY) {
        posX = newX;
        posY = newY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }


    /**
     * The area argument is not used.
     */
    public void advance(int delta, RectF bounds, RectF area) {
        motion.advance(this, delta, bounds);
    }
}
