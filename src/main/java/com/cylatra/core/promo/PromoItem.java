package com.cylatra.core.promo;

import android.graphics.Bitmap;

/**
 * One promoted app: its title, store link and picture name, as the promo server lists them.
 */
public class PromoItem {
    public String title;
    public String link;
    public String icon;
    /** The downloaded picture; not part of the JSON. */
    public transient Bitmap bitmap;

    /**
     * The bitmap starts null; PromoLoader.loadImage sets it on the main thread.
     */
    public PromoItem(String title, String link, String icon) {
        this.title = title;
        this.link = link;
        this.icon = icon;
    }
}
