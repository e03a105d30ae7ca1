/*
 * Builds a cross-promo dialog from bundled resources: one random index picks a title, store link
 * and icon name from three parallel string arrays. The icon name is resolved to a drawable shown
 * in both image views. The install button opens the link, and the preview button closes the dialog
 * after a short delay. The dismiss listener is notified when the dialog closes either by back or
 * by that delayed close.
 */
package com.cylatra.application.ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.AppFonts;
import com.cylatra.application.CrashReporter;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.core.promo.PromoItem;
import com.cylatra.lib.LinkClickListener;
import com.cylatra.res.ArrayResourceIds;
import com.cylatra.res.IdResources;
import com.cylatra.res.LayoutIds;
import com.cylatra.res.StyleIds;
import com.cylatra.util.RandomUtil;

public class InterstitialDialog extends Dialog {

    private Context context;

    private TextView titleView;
    private Button ctaButton;
    private ImageView previewImage;
    private ImageView buttonPreview;
    private ImageView iconImage;

    private DismissListener dismissListener;

    public InterstitialDialog(Context context) {
        super(context, StyleIds.DIALOG_THEME);
        this.context = context;

        setContentView(LayoutIds.INTERSTITIAL);

        int linksLength = this.context.getResources().getStringArray(ArrayResourceIds.LINKS).length;
        // The same index reads TITLES, LINKS and ICONS, so those arrays must match in order, and
        // TITLES and ICONS need at least as many entries as LINKS.
        int index = RandomUtil.randomInt(linksLength);

        titleView = findViewById(IdResources.text_title);
        ctaButton = findViewById(IdResources.button_cta);
        previewImage = findViewById(IdResources.image_preview);
        buttonPreview = findViewById(IdResources.button_preview);
        iconImage = findViewById(IdResources.image_icon);

        TextView sponsoredText = findViewById(IdResources.text_sponsored);
        sponsoredText.setText("AD");

        String titleText = this.context.getResources().getStringArray(ArrayResourceIds.TITLES)[index];
        // The referrer is appended with '&', so each stored link must already contain a query
        // string.
        String link = this.context.getResources().getStringArray(ArrayResourceIds.LINKS)[index] + "&referrer=utm_source%3Dinterstitial_app_local";
        String icon = this.context.getResources().getStringArray(ArrayResourceIds.ICONS)[index];

        PromoItem promo = new PromoItem(titleText, link, icon);

        try {
            // Each image is set in its own try, so a failure on one does not stop the other.
            previewImage.setImageResource(this.context.getResources().getIdentifier(promo.icon, "drawable", this.context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            iconImage.setImageResource(this.context.getResources().getIdentifier(promo.icon, "drawable", this.context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        titleView.setText(promo.title);
        titleView.setTypeface(AppFonts.getTypeface());

        buttonPreview.setOnClickListener(v -> {
            onPreviewClicked(v);
        });

        // Tapping install opens the promo link, tagged with the interstitial placement for
        // analytics.
        ctaButton.setOnClickListener(new LinkClickListener(promo.link, this.context, false, AnalyticsEvents.Placement.INTERSTITIAL));
        ctaButton.setText("INSTALL");
    }

    /**
     * The preview button does not open the link; it only closes the dialog.
     */
    private void onPreviewClicked(View v) {
        dismissAfterDelay();
    }

    /**
     * Notifies the listener before dismissing, so it runs even if the dismiss throws; a dialog
     * already closed, by back or an earlier tap, is left as it is.
     */
    private void closeWithCallback() {
        if (!isShowing()) {
            return;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            CrashReporter.report(e);
            e.printStackTrace();
        }

    }

    public void dismissAfterDelay() {
        // A no-argument Handler posts to the looper of the calling thread, so this must be called
        // on a looper thread, normally the main one.
        new Handler().postDelayed(this::closeWithCallback, 800);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back closes the dialog outside closeWithCallback, so the listener is called here; a
        // delayed close still pending from a preview tap then finds the dialog hidden and does not
        // call it again.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
