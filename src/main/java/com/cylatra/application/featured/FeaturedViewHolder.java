/*
 * Displays one featured promo item with its icon, title and download button; the featured list's
 * adapter creates it through create and fills it through bind. The constructor looks up the views,
 * tints the download icon and loads a placeholder LayerDrawable whose icon layer it tints once per
 * holder. When online, bind shows the placeholder first, then starts a network image load or
 * reuses a cached bitmap. When offline, it looks up a bundled drawable named by the item's icon.
 * The whole row and the download button share one LinkClickListener built from the item's link.
 */
package com.cylatra.application.featured;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.application.AppFonts;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.core.promo.PromoItem;
import com.cylatra.core.promo.PromoLoader;
import com.cylatra.lib.LinkClickListener;
import com.cylatra.res.ColorResources;
import com.cylatra.res.DrawableResources;
import com.cylatra.res.IdResources;
import com.cylatra.res.LayoutIds;

public class FeaturedViewHolder extends RecyclerView.ViewHolder {
    private LayerDrawable layerDrawable;

    public ImageView image;
    public TextView title;
    public ImageView downloadButton;

    public FeaturedViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(IdResources.image_featured);

        title = itemView.findViewById(IdResources.featured_title);
        downloadButton = itemView.findViewById(IdResources.button_download);
        title.setTypeface(AppFonts.itemTypeface());

        image.setBackground(null);

        int color = AppContext.get().getResources().getColor(ColorResources.iconTint);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        downloadButton.setColorFilter(filter);

        layerDrawable = (LayerDrawable) AppContext.get().getResources().getDrawable(DrawableResources.featuredPlaceholder);
        Drawable icon = layerDrawable.findDrawableByLayerId(IdResources.icon);
        int accentColor = AppContext.get().getResources().getColor(ColorResources.placeholderTint);
        DrawableCompat.setTint(icon,
                Color.argb(180, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));
    }

    public static FeaturedViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.featuredItem, parent, false);
        return new FeaturedViewHolder(view);
    }

    public void bind(Context context, boolean hasInternetConnection, PromoItem item, PromoLoader.ImageLoadListener imageLoadListener) {

        // Resetting to the placeholder first keeps a recycled holder from showing the previous
        // item's image.
        image.setImageDrawable(layerDrawable);

        if(hasInternetConnection){
            // Only items without a cached bitmap start a load. The URL is PromoLoader.baseUrl
            // followed by featured/ and the icon name, so an icon x.png is requested from baseUrl
            // + featured/x.png.
            if (item.bitmap == null) {
                String url = PromoLoader.baseUrl + "featured/" + item.icon;
                PromoLoader.loadImage(url, imageLoadListener, item, getAdapterPosition());
            }

            // When the bitmap is already on the item, it replaces the placeholder at once;
            // otherwise this bind leaves the placeholder showing.
            if (item.bitmap != null) {
                image.setImageBitmap(item.bitmap);
            }
        }
        else{
            // Offline, item.icon is used as a bundled drawable name; an unknown name gives id 0,
            // which shows no image.
            int imageId = AppContext.get().getResources().getIdentifier(item.icon, "drawable",
                    AppContext.get().getPackageName());
            image.setImageResource(imageId);
        }
        // The image can change size between the placeholder and the real icon, so the row is
        // redrawn and measured again.
        itemView.invalidate();
        itemView.requestLayout();

        title.setText(item.title);

        // A new listener is made on each bind, so clicks use the current item's link, the FEATURED
        // placement and the current connection state.
        LinkClickListener listener = new LinkClickListener(item.link, context,
                hasInternetConnection, AnalyticsEvents.Placement.FEATURED);

        itemView.setOnClickListener(listener);
        downloadButton.setOnClickListener(listener);
    }
}
