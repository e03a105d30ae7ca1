/*
 * Exposes R.layout ids. The two dialog layouts take upper-case names; the rest keep the resource
 * name or turn it around in camel case, as featuredActivity does for activity_featured.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * Layout resources.
 */
public final class LayoutIds {
    public static final int INTERSTITIAL = R.layout.dialog_interstitial;
    public static final int LOADING = R.layout.dialog_loading;
    public static final int activity_home = R.layout.activity_home;
    public static final int dialog_splash = R.layout.dialog_splash;
    public static final int featuredActivity = R.layout.activity_featured;
    public static final int featuredItem = R.layout.item_featured;
    public static final int paletteActivity = R.layout.activity_palette;
    public static final int paletteItem = R.layout.item_palette;
    public static final int gdprActivity = R.layout.activity_gdpr_detail;
}
