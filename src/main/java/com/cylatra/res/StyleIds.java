/*
 * Exposes the R.style ids of two dialog themes, one of them under an upper-case name.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * Dialog themes.
 */
public final class StyleIds {
    public static final int DIALOG_THEME = R.style.DialogTheme;
    public static final int splash_dialog = R.style.SplashDialog;
}
