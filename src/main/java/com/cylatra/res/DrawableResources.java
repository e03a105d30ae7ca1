/*
 * Exposes R.drawable ids under camel-case names. The notification test expects notificationIcon to
 * be the small icon resource of the posted notification.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * Drawable resources.
 */
public final class DrawableResources {
    public static final int featuredPlaceholder = R.drawable.featured_placeholder;
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int largeIcon = R.drawable.large_icon;
    public static final int spriteSheet = R.drawable.sprite_sheet;
    public static final int handPositive = R.drawable.hand_positive;
    public static final int handNegative = R.drawable.hand_negative;
    /**
     * There are four preview drawables, one id each, numbered 1 to 4 in their resource names.
     */
    public static final int preview1 = R.drawable.preview_1;
    public static final int preview2 = R.drawable.preview_2;
    public static final int preview3 = R.drawable.preview_3;
    public static final int preview4 = R.drawable.preview_4;
}
