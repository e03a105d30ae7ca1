/*
 * Builds the app's typefaces from system font families; the header, body and item getters are
 * aliases of two base fonts, and each call creates its typeface anew.
 */
package com.cylatra.application;

import android.graphics.Typeface;

/**
 * The typefaces of the app's texts, all built into the system.
 */
public class AppFonts {

    public static Typeface titleFont() {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static Typeface textFont() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getTypeface() {
        return textFont();
    }

    public static Typeface headerTypeface() {
        return titleFont();
    }

    public static Typeface labelTypeface() {
        // The medium weight comes from the family name, not the style flag.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface itemTypeface() {
        return textFont();
    }
}
