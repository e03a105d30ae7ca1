/*
 * Builds hands and layer sprites from grid sizes set in integer resources. The cell size is the
 * sheet's pixel width divided by its column count, and the pixel height divided by its frame
 * count. For example, a 512-pixel-wide sheet with 4 columns gives 128-pixel cells; the division is
 * integer, so remainders are dropped. A column or frame count of 0 throws ArithmeticException.
 * Hands also get a motion type chosen from a resource integer.
 */
package com.cylatra.render;

import com.cylatra.application.AppContext;
import com.cylatra.application.BitmapAssets;
import com.cylatra.render.motion.MotionFactory;
import com.cylatra.resources.IntegerIds;

public class SpriteFactory {

    public static Hand createPanel() {

        int columns = AppContext.get().getResources().getInteger(IntegerIds.hand_columns);
        int frames = AppContext.get().getResources().getInteger(IntegerIds.hand_frames);

        Hand.Sheet grid = new Hand.Sheet(
                BitmapAssets.getHandWidth() / columns,
                BitmapAssets.getHandHeight() / frames,
                columns,
                frames
        );

        MotionFactory motion = MotionFactory.fromType(AppContext.get().getResources().getInteger(IntegerIds.hand_motion));
        return new Hand(grid, motion);
    }

    public static LayerSprite createDefault() {
        return createAt(0);
    }

    /**
     * Uses the layer sheet dimensions, then sets the layer index on the new sprite.
     */
    public static LayerSprite createAt(int layer) {

        int columns = AppContext.get().getResources().getInteger(IntegerIds.layer_columns);
        int frames = AppContext.get().getResources().getInteger(IntegerIds.layer_frames);

        Hand.Sheet grid = new Hand.Sheet(
                BitmapAssets.getLayerWidth() / columns,
                BitmapAssets.getLayerHeight() / frames,
                columns,
                frames
        );

        LayerSprite entity = new LayerSprite(grid);
        entity.setLayer(layer);
        return entity;
    }
}
