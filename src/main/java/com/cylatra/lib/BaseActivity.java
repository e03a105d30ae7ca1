package com.cylatra.lib;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's ad-showing activities: ads ask it whether it can still show them, and it
 * has the hooks an ad flow calls.
 */
public class BaseActivity extends AppCompatActivity {

    /** True until the activity is destroyed. */
    public boolean isAlive() {
        // Stays true while the activity is finishing, until onDestroy.
        return !isDestroyed();
    }

    /** Called when a native ad has filled its slot; nothing to do by default. */
    public void onAdStart() {
    }

    /** Shows or hides a view that covers the content while an ad is on; there is none by default. */
    public void setOverlayVisibility(int visibility) {
    }
}
