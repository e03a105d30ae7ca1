/*
 * Gives the R.array ids of the app's string arrays as constants of this class, so other packages
 * name them through it. Three ids appear twice, once under an upper-case alias and once under the
 * resource's own name.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * String arrays; TITLES, LINKS and ICONS are the bundled cross promo lists.
 */
public final class ArrayResourceIds {
    public static final int ICONS = R.array.cross_promo_icons;
    public static final int LINKS = R.array.cross_promo_links;
    public static final int TITLES = R.array.cross_promo_titles;
    /**
     * These carry the same ints as ICONS, LINKS and TITLES above, so either name reads the
     * identical array.
     */
    public static final int cross_promo_icons = R.array.cross_promo_icons;
    public static final int cross_promo_images = R.array.cross_promo_images;
    public static final int cross_promo_links = R.array.cross_promo_links;
    public static final int cross_promo_titles = R.array.cross_promo_titles;
    public static final int notificationMessages = R.array.notification_messages;
    public static final int layer_names = R.array.layer_names;
    public static final int layer_titles = R.array.layer_titles;
}
