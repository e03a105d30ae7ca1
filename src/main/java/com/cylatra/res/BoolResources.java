/*
 * Exposes the R.bool ids of three boolean resources, each under the resource's own name.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * Feature switches.
 */
public final class BoolResources {
    public static final int apply_image_enabled = R.bool.apply_image_enabled;
    public static final int show_apply_image = R.bool.show_apply_image;
    public static final int show_palette = R.bool.show_palette;
}
