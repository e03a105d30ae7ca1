package com.cylatra.application;

/**
 * The screen size that AppContext records, in whole grid cells; 0 before a size is recorded.
 */
public class ScreenMetrics {
    /** One grid cell, in pixels. */
    public static final int CELL_SIZE = 100;

    /**
     * Integer division rounds down: a 1080 pixel width gives 10 cells.
     */
    public static int getWidthUnits() {
        return AppContext.getScreenWidth() / CELL_SIZE;
    }

    public static int getHeightUnits() {
        return AppContext.getScreenHeight() / CELL_SIZE;
    }
}
