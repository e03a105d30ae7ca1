/*
 * Exposes R.string ids for the app id, ad units, cross promo settings, mediation chain entries and
 * notification texts.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * String resources: ad units, mediation node names and texts.
 */
public final class StringIds {
    public static final int ADMOB_APP_ID = R.string.admob_app_id;
    public static final int APPLY_WALLPAPER_LABEL = R.string.apply_wallpaper_label;
    public static final int APP_OPEN_AD_UNIT = R.string.app_open_ad_unit;
    public static final int SAVE_LABEL = R.string.save_label;
    public static final int account_name = R.string.account_name;
    public static final int cross_promo_id = R.string.cross_promo_id;
    public static final int cross_promo_placement = R.string.cross_promo_placement;
    /**
     * The mediation strings label nodes of an ad chain. AdChainNodeTest relies on
     * native_mediation_after_cross_promo being empty, so that a node labelled by it hands the load
     * to its next node.
     */
    public static final int mediation_admob_banner = R.string.mediation_admob_banner;
    public static final int mediation_cross_promo = R.string.mediation_cross_promo;
    public static final int native_banner_ad_unit_id = R.string.native_banner_ad_unit_id;
    public static final int native_mediation_after_admob = R.string.native_mediation_after_admob;
    public static final int native_mediation_after_cross_promo = R.string.native_mediation_after_cross_promo;
    public static final int native_mediation_first = R.string.native_mediation_first;
    /**
     * CrossPromoChainTest builds a chain from this id and expects an AdmobBannerNode followed by a
     * CrossPromoNode.
     */
    public static final int native_mrec_ad_unit_id = R.string.native_mrec_ad_unit_id;
    /**
     * The notification test expects this string as the notification's ticker text and
     * notificationTitle as its title.
     */
    public static final int notificationTicker = R.string.notification_ticker;
    public static final int notificationTitle = R.string.notification_title;
    public static final int wallpaper_name = R.string.wallpaper_name;
}
