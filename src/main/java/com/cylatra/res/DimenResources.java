/*
 * Exposes the R.dimen id of one dimension resource, button_margin.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * Dimension resources.
 */
public final class DimenResources {
    public static final int button_margin = R.dimen.button_margin;
}
