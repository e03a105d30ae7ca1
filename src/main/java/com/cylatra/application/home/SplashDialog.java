/*
 * Shows a non-cancelable splash dialog: it tints the icon background with a color resource, sets
 * the title font and starts a slow zoom on the icon and its background. The constructor posts
 * scheduleDismiss after the splash_time_ms integer resource, and scheduleDismiss waits a further
 * 800 ms before finishAndNotify runs. finishAndNotify and dismissSplash both call the callback and
 * then dismiss the dialog if it is still showing. A listener set through setDismissCallback is
 * told only if it is set before either of these runs.
 */
package com.cylatra.application.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.AppContext;
import com.cylatra.application.CrashReporter;
import com.cylatra.application.AppFonts;
import com.cylatra.res.ColorResources;
import com.cylatra.res.IdResources;
import com.cylatra.resources.IntegerIds;
import com.cylatra.res.LayoutIds;
import com.cylatra.res.StyleIds;

public class SplashDialog extends Dialog {
    private DismissCallback dismissCallback;

    private TextView appTitleView;
    private ImageView iconView;
    private ImageView iconBackgroundView;
    private Handler handler;

    public interface DismissCallback {
        void onDismiss();
    }

    @Override
    public void show() {
        super.show();


    }

    /**
     * The callback runs before dismiss, so the listener is told even if dismiss throws; any
     * exception from dismiss goes to CrashReporter instead of propagating.
     */
    private void finishAndNotify() {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        try
        {
            // The isShowing guard stops a second dismiss when both this and dismissSplash run, but
            // the callback still fires on each call.
            if(isShowing())
                dismiss();
        }
        catch (Exception e)
        {
            CrashReporter.report(e);
        }
    }

    /**
     * Animates scaleX and scaleY together from their current values to 1.5 over 15000 ms, so a
     * view at 1.0 grows by half over 15 seconds.
     */
    private void animateZoom(View view) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.5f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.5f);
        scaleXAnimator.setDuration(15000);
        scaleYAnimator.setDuration(15000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator)
                .with(scaleYAnimator);
        animatorSet.start();
    }

    public SplashDialog(Context context) {
        super(context, StyleIds.splash_dialog);

        setContentView(LayoutIds.dialog_splash);

        appTitleView = findViewById(IdResources.app_title);
        iconView = findViewById(IdResources.image_icon);
        iconBackgroundView = findViewById(IdResources.image_icon_background);

        int color = AppContext.get().getResources().getColor(ColorResources.icon_background);
        PorterDuffColorFilter iconBackgroundFilter = new PorterDuffColorFilter(
                color, PorterDuff.Mode.SRC_IN);

        iconBackgroundView.setColorFilter(iconBackgroundFilter);

        appTitleView.setTypeface(AppFonts.titleFont());

        int splashTimeMS = AppContext.get().getResources().getInteger(IntegerIds.splash_time_ms);

        // new Handler() binds to the calling thread's Looper, so the dialog must be built on a
        // thread that has one, normally the main thread.
        handler = new Handler();

        // The total delay is splash_time_ms plus the 800 ms in scheduleDismiss; for example, 2000
        // gives a dismissal about 2800 ms after construction.
        handler.postDelayed(this::scheduleDismiss, splashTimeMS);

        try {
            setCancelable(false);
        }
        catch (Exception e)
        {
            CrashReporter.report(e);
            e.printStackTrace();
        }

        animateZoom(iconView);
        animateZoom(iconBackgroundView);
    }

    public void scheduleDismiss()
    {
        new Handler()
                .postDelayed(() -> finishAndNotify(), 800);
    }

    /**
     * Same steps as finishAndNotify but runs at once, without waiting for the timer.
     */
    public void dismissSplash() {
        if (dismissCallback != null)
            dismissCallback.onDismiss();

        try
        {
            if(isShowing())
                dismiss();
        }
        catch (Exception e)
        {
            CrashReporter.report(e);
        }
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

}
