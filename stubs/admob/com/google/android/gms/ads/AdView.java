// Stand-in for the AdMob SDK (not served here): a banner view, whose ad unit and size a layout may
// give as ads:adUnitId and ads:adSize. A filled banner is a plain box with the word "Ad"; tapping it
// reports a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        adUnitId = attributes.getString(R.styleable.AdsAttrs_adUnitId);
        // Only BANNER is read; other SDK sizes such as LARGE_BANNER give null here.
        adSize = "BANNER".equals(attributes.getString(R.styleable.AdsAttrs_adSize)) ? AdSize.BANNER : null;
        attributes.recycle();
    }

    /**
     * The SDK throws on a second call; this stub lets it be reset.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A banner whose ad unit or size is not set is refused, as the SDK does. */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("A banner needs its ad unit and size set before it loads");
        }
        StandIn.post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if ("".equals(adUnitId)) {
                listener.onAdFailedToLoad(StandIn.invalidRequest());
                return;
            }
            showPlaceholder();
            listener.onAdLoaded();
        });
    }

    private void showPlaceholder() {
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.rgb(84, 110, 122));
        box.setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        box.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
        removeAllViews();
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
