/*
 * Shows a two-column list of featured promo items loaded through PromoLoader. onCreate binds and
 * styles the header views, tints the back button, sets up the staggered grid and then calls
 * loadCrossPromotion. Its callback parses the JSON response into PromoItem objects and installs a
 * FeaturedAdapter. A failed load or an unparseable body installs the adapter with a null list
 * instead. Back navigation from both the button and the system goes through onBackPressed, so it
 * is logged in one place. onResume logs each time the screen comes to the front.
 */
package com.cylatra.application.featured;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.AppContext;
import com.cylatra.application.AppFonts;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.core.promo.PromoItem;
import com.cylatra.core.promo.PromoLoader;
import com.cylatra.res.ColorResources;
import com.cylatra.res.IdResources;
import com.cylatra.res.LayoutIds;

import java.util.List;

public class FeaturedActivity extends androidx.appcompat.app.AppCompatActivity {

    private RecyclerView featuredList;
    private TextView titleView;
    private TextView sponsoredView;
    private ImageView backButton;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.logFeaturedBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.featuredActivity);

        backButton = findViewById(IdResources.button_back);
        titleView = findViewById(IdResources.text_title);
        sponsoredView = findViewById(IdResources.text_sponsored);

        titleView.setTypeface(AppFonts.headerTypeface());
        sponsoredView.setTypeface(AppFonts.labelTypeface());

        int color = AppContext.get().getResources().getColor(ColorResources.iconTint);
        // SRC_IN keeps the icon's shape and alpha but replaces its color with the tint.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        backButton.setColorFilter(filter);

        backButton.setOnClickListener((View view) -> { onBackClicked(view); });

        featuredList = findViewById(IdResources.recycler_featured);
        featuredList.setHasFixedSize(true);
        // Two vertical columns; items of different heights pack without being forced into aligned
        // rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                LinearLayoutManager.VERTICAL);
        featuredList.setLayoutManager(layoutManager);

        loadCrossPromotion();
    }

    private void loadCrossPromotion() {
        PromoLoader.Callback<String> loadListener = new PromoLoader.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                // Parse response
                List<PromoItem> data;
                try {
                    data = new Gson().fromJson(response,
                        new TypeToken<List<PromoItem>>(){}.getType());
                } catch (JsonParseException e) {
                    // A body that is not a list takes the failure path.
                    onFailure();
                    return;
                }

                // Gson returns null for an empty body rather than throwing, so data can reach the
                // adapter as null here, just as on the failure path.
                featuredList.setAdapter(new FeaturedAdapter(FeaturedActivity.this, data));
            }

            @Override
            public void onFailure() {
                featuredList.setAdapter(new FeaturedAdapter(FeaturedActivity.this, null));
            }
        };

        PromoLoader.loadFeatured(loadListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.logFeaturedOpened(this);
    }
}
