/*
 * Exposes the R.color ids of four colour resources: three under camel-case names, one under the
 * resource name.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * Colour resources.
 */
public final class ColorResources {
    public static final int iconTint = R.color.icon_tint;
    public static final int icon_background = R.color.icon_background;
    public static final int notificationColor = R.color.notification_color;
    public static final int placeholderTint = R.color.placeholder_tint;
}
