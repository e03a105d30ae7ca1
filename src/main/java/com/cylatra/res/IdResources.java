/*
 * Exposes the R.id view ids of the app's layouts, each under the resource's own name, so code and
 * tests can call findViewById through one class. The tests find the three native ad slots by these
 * ids and read the cross promo's title, sponsored label, image and call to action through them.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * View ids of the app's layouts.
 */
public final class IdResources {
    /**
     * The ids run in alphabetical order up to view_background_overlay; button_yes and button_no
     * follow outside that order.
     */
    public static final int ad_unit_main = R.id.ad_unit_main;
    public static final int ad_unit_recycler = R.id.ad_unit_recycler;
    public static final int app_title = R.id.app_title;
    public static final int button_apply_image = R.id.button_apply_image;
    public static final int button_back = R.id.button_back;
    public static final int button_cta = R.id.button_cta;
    public static final int button_download = R.id.button_download;
    public static final int button_live_wallpaper = R.id.button_live_wallpaper;
    public static final int button_palette = R.id.button_palette;
    /**
     * InterstitialAdManagerTest clicks this button on the cross promo InterstitialDialog and
     * expects the dialog to be closed within 800 ms.
     */
    public static final int button_preview = R.id.button_preview;
    public static final int featured_title = R.id.featured_title;
    public static final int icon = R.id.icon;
    public static final int image_featured = R.id.image_featured;
    public static final int image_icon = R.id.image_icon;
    public static final int image_icon_background = R.id.image_icon_background;
    public static final int image_preview = R.id.image_preview;
    public static final int layout_ad = R.id.layout_ad;
    public static final int layout_root = R.id.layout_root;
    public static final int native_ad_call_to_action = R.id.native_ad_call_to_action;
    public static final int native_ad_icon = R.id.native_ad_icon;
    public static final int native_ad_image = R.id.native_ad_image;
    public static final int native_ad_image_special = R.id.native_ad_image_special;
    public static final int native_ad_title = R.id.native_ad_title;
    /**
     * This is the home screen's AdMob banner slot. CrossPromoChainTest assigns it straight to an
     * AdView, so the view under this id must be of that type.
     */
    public static final int native_banner_layout_admob = R.id.native_banner_layout_admob;
    /**
     * This is the local cross promo slot, which the tests expect to show once the AdMob banner's
     * load fails.
     */
    public static final int native_layout_custom = R.id.native_layout_custom;
    /**
     * This is the special cross promo slot, which the tests expect to show when the promo config's
     * bannerRatio is 1.
     */
    public static final int native_layout_custom_special = R.id.native_layout_custom_special;
    public static final int native_layout_recycler_custom_special = R.id.native_layout_recycler_custom_special;
    public static final int native_recycler_ad_image_special = R.id.native_recycler_ad_image_special;
    public static final int progress = R.id.progress;
    public static final int rate_left = R.id.rate_left;
    public static final int rate_right = R.id.rate_right;
    public static final int recycler_featured = R.id.recycler_featured;
    public static final int recycler_palette = R.id.recycler_palette;
    public static final int text_colorcode = R.id.text_colorcode;
    public static final int text_howto = R.id.text_howto;
    public static final int text_info = R.id.text_info;
    public static final int text_more_apps = R.id.text_more_apps;
    public static final int text_privacy = R.id.text_privacy;
    public static final int text_rate = R.id.text_rate;
    public static final int text_recycler_sponsored_special = R.id.text_recycler_sponsored_special;
    /**
     * The tests expect this sponsored label to read AD, as they do for text_sponsored_special in
     * the special slot.
     */
    public static final int text_sponsored = R.id.text_sponsored;
    public static final int text_sponsored_special = R.id.text_sponsored_special;
    public static final int text_title = R.id.text_title;
    public static final int view_background = R.id.view_background;
    public static final int view_background_overlay = R.id.view_background_overlay;
    public static final int button_yes = R.id.button_yes;
    public static final int button_no = R.id.button_no;
}
