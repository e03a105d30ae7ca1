/*
 * Feeds a RecyclerView from either a given list or one built from three bundled string arrays,
 * binding each item through FeaturedViewHolder with a flag saying whether the data came online.
 */
package com.cylatra.application.featured;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.core.promo.PromoItem;
import com.cylatra.res.ArrayResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured grid: the server's items with their downloaded pictures, or, when there are none,
 * the bundled cross promo with its drawables.
 */
public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedViewHolder> {
    private final Activity activity;
    private final boolean online;
    private final List<PromoItem> items;

    public FeaturedAdapter(Activity activity, List<PromoItem> items) {
        this.activity = activity;
        // Only a null list means offline; an empty list stays online and shows no items.
        this.online = items != null;
        this.items = online ? items : bundledItems(activity.getResources());
    }

    /**
     * Built fresh for each adapter from the activity's resources.
     */
    private static List<PromoItem> bundledItems(Resources resources) {
        String[] titles = resources.getStringArray(ArrayResourceIds.cross_promo_titles);
        String[] links = resources.getStringArray(ArrayResourceIds.cross_promo_links);
        String[] icons = resources.getStringArray(ArrayResourceIds.cross_promo_icons);
        List<PromoItem> bundled = new ArrayList<>();
        // The titles array sets the count, so the links and icons arrays must be at least as long;
        // item i pairs the i-th entry of each.
        for (int i = 0; i < titles.length; i++) {
            bundled.add(new PromoItem(titles[i], links[i], icons[i]));
        }
        return bundled;
    }

    @Override
    public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FeaturedViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(FeaturedViewHolder holder, int position) {
        // A downloaded picture is shown by binding its item again.
        holder.bind(activity, online, items.get(position), (item, itemPosition) -> notifyItemChanged(itemPosition));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
