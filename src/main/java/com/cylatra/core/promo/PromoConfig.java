package com.cylatra.core.promo;

/**
 * The promo server's special-promo config: for each slot, the share of shows (0 to 1) that the
 * special cross promo takes.
 */
public class PromoConfig {
    /**
     * Each ratio is a share of shows: 0.25 means one show in four.
     */
    public double primaryRatio;
    public double secondaryRatio;
    public double bannerRatio;
    public double mrecRatio;
}
