/*
 * Reads the grid size from integer resources when the class loads, and derives two limits from the
 * configured frame and bit counts. Each limit is 2^0 + 2^1 + … + 2^(n-1), which equals 2^n − 1,
 * plus 100. For example, a count of 3 gives 1+2+4 = 7, so the limit is 107. Static blocks run in
 * source order, and the shared accumulator is reset to 0 before the second sum.
 */
package com.cylatra.config;

import com.cylatra.application.AppContext;
import com.cylatra.resources.IntegerIds;

public class Dimens {
    public static final int gridColumns = AppContext.get().getResources().getInteger(IntegerIds.grid_columns);
    public static final int gridRows = AppContext.get().getResources().getInteger(IntegerIds.grid_rows);

    // Sum of powers of two, reused for both limits
    private static int accumulator = 0;
    public static final int primaryLimit;

    static {
        final int frames = Settings.getFrameCount();

        for (int i = 0; i < frames; i++) {
            // Math.pow returns a double, and the compound assignment casts the sum back to int.
            accumulator += Math.pow(2,i);
        }
        primaryLimit = accumulator + 100;
    }

    public static final int secondaryLimit;

    static {
        // Without this reset the bit sum would start from the frame sum and inflate
        // secondaryLimit.
        accumulator = 0;
        final int bits = Settings.getBitCount();

        for (int i = 0; i < bits; i++) {
            accumulator += Math.pow(2,i);
        }
        secondaryLimit = accumulator + 100;
    }
}
