/*
 * A non-cancelable dialog with a progress bar that dismisses itself three seconds after each show.
 */
package com.cylatra.application.ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import com.cylatra.application.CrashReporter;
import com.cylatra.res.IdResources;
import com.cylatra.res.LayoutIds;
import com.cylatra.res.StyleIds;

public class LoadingDialog extends Dialog {
	private ProgressBar progressBar;
	private Handler handler;

	public LoadingDialog(Context context) {
		super(context, StyleIds.DIALOG_THEME);

		handler = new Handler();

		setContentView(LayoutIds.LOADING);

		progressBar = findViewById(IdResources.progress);

		try {
			// Not cancelable, so back presses and outside taps do not close it; only the timer or
			// an explicit dismiss does.
			setCancelable(false);
			progressBar.setIndeterminate(false);
		} catch (Exception e) {
			CrashReporter.report(e);
			e.printStackTrace();
		}
	}

	/**
	 * The check and the try let a timer that fires after the dialog or its window is gone do
	 * nothing.
	 */
	private void dismissIfShowing() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {
		super.show();

		// Closes itself three seconds after each show; the timer of an earlier show is dropped.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(this::dismissIfShowing, 3000);
	}
}
