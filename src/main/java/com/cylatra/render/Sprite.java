/*
 * A drawable sprite that cuts one cell out of a shared sprite sheet. It also holds its own
 * position, rotation, scale and frame. Movement is owned by the shared MotionController. The
 * constructor registers the sprite with it, layout and advance hand the sprite to it, and draw
 * asks it for the destination rectangle. The column is picked at random once, while the row
 * follows the current frame index.
 */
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

    /**
     * Describes the cell layout of the sheet: pixel size of one cell and the number of columns.
     * The row count is not stored.
     */
    public static class Grid {
        public int cellWidth;
        public int cellHeight;
        public int columns;

        /**
         * The frames argument is ignored.
         */
        public Grid(int cellWidth, int cellHeight, int columns, int frames) {
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            this.columns = columns;
        }
    }

    // Grid for reading the bitmap
    public Grid grid;
    public int column = 0;
    public int row = 0;
    public float scale = 1.0f;

    public float cellIndex;

    MotionController motion;

    public int frameIndex;

    /**
     * Registers with the shared controller before picking the column, so the controller sees the
     * sprite while cellIndex still holds its default of 0.
     */
    public Sprite(Grid grid) {
        motion = MotionController.shared;

        this.grid = grid;
        this.motion.attach(this);

        // A random column is picked and used as the horizontal cell index when drawing.
        cellIndex = RandomUtil.randomInt(grid.columns);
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

    /**
     * The source x span comes from cellIndex truncated to int, and the y span from frameIndex. For
     * example, with 64×64 cells, cellIndex 2.7 and frameIndex 3, the source is x 128–192 and y
     * 192–256. It is scaled into whatever bounds the controller returns.
     */
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        // Drawing is skipped rather than failing when the sheet is missing or has been recycled.
        if (bitmap == null || bitmap.isRecycled()) return;
        // Source cell: horizontal index from cellIndex, vertical index from frameIndex
        canvas.drawBitmap(
                bitmap,
                new Rect((int) cellIndex * grid.cellWidth, frameIndex * grid.cellHeight, ((int) cellIndex + 1) * grid.cellWidth, (frameIndex + 1) * grid.cellHeight),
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
     * Only delta and bounds are passed on to the controller.
     */
    public void advance(int delta, RectF bounds, RectF area) {
        motion.advance(this, delta, bounds);
    }
}
