package com.cylatra.render;

/**
 * One layer of the wallpaper (background, frame, decoration): its column of the sprite sheet.
 */
public class LayerSprite extends Sprite {

    public LayerSprite(Grid grid) {
        super(grid);
    }

    /**
     * The layer number is used directly as the cell index.
     */
    public void setLayer(int layer) {
        cellIndex = layer;
    }
}
