/*
 * Shows an alert with a title, a message and one OK button; the null listener means OK only
 * dismisses it.
 */
package com.cylatra.lib.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Plain message dialogs.
 */
public class Dialogs {

    public static void showMessage(Activity activity, String title, String text) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
