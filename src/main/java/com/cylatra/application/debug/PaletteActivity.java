/*
 * Shows, for debugging, every palette swatch extracted from the preview images as a scrolling list
 * of color rows. onCreate loads one bitmap per width unit and generates a Palette for each. For
 * each image it builds one list holding all generated swatches followed by the seven named target
 * swatches, any of which may be null. The anonymous adapter flattens these nested lists: each
 * swatch takes three consecutive rows, and onBindViewHolder maps a row position back to an image,
 * a swatch and a row kind. PaletteViewHolder supplies the three views each row fills.
 */
package com.cylatra.application.debug;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.ui.preview.images.PreviewImages;
import com.cylatra.config.Settings;
import com.cylatra.res.IdResources;
import com.cylatra.res.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class PaletteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.paletteActivity);

        final int count = Settings.getWidthUnits();
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            bitmaps.add(PreviewImages.loadBitmap(i));
        }

        final List<List<Palette.Swatch>> swatchLists = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            Palette palette = Palette.from(bitmap).generate();
            List<Palette.Swatch> generatedSwatches = palette.getSwatches();

            List<Palette.Swatch> swatches = new ArrayList<>();
            swatches.addAll(generatedSwatches);

            // The named swatches are appended in a fixed order that the caption code in
            // onBindViewHolder relies on: counting from the end of each list, the last is dark
            // vibrant and the seventh from last is dominant. They may repeat swatches that are
            // already in the generated part of the list.
            swatches.add(palette.getDominantSwatch());
            swatches.add(palette.getMutedSwatch());
            swatches.add(palette.getLightMutedSwatch());
            swatches.add(palette.getDarkMutedSwatch());
            swatches.add(palette.getVibrantSwatch());
            swatches.add(palette.getLightVibrantSwatch());
            swatches.add(palette.getDarkVibrantSwatch());

            swatchLists.add(swatches);
        }

        // Each swatch takes 3 rows in the adapter: background color, body text color and title text color
        final int adapterItemsPerSwatch = 3;

        // Total swatches over all images, null entries included; getItemCount multiplies this by
        // three.
        int swatchCount = 0;
        for (List<Palette.Swatch> swatchList : swatchLists) {
            swatchCount += swatchList.size();
        }
        final int finalSwatchCount = swatchCount;

        final RecyclerView recyclerView = findViewById(IdResources.recycler_palette);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<PaletteViewHolder>() {
            @Override
            public void onBindViewHolder(PaletteViewHolder holder, int position) {
                position = holder.getAdapterPosition();

                // Example with two images holding 10 and 12 swatches: position 40 gives
                // swatchIndex 13 and row 1. The loop subtracts 10 and moves to image 1, so the row
                // shows the body text color of swatch 3 of the second image.
                int swatchIndex = position / adapterItemsPerSwatch;
                int row = position % adapterItemsPerSwatch;

                int imageIndex = 0;
                // The loop stops because getItemCount caps positions at three times the total
                // swatch count, so the running index falls inside one of the lists.
                while (swatchIndex >= swatchLists.get(imageIndex).size()) {
                    swatchIndex -= swatchLists.get(imageIndex).size();
                    imageIndex++;
                }

                Palette.Swatch swatch = swatchLists.get(imageIndex).get(swatchIndex);
                // Palette returns null for a target it could not fill, so rows for such swatches
                // show a white placeholder.
                if (swatch == null) {
                    holder.infoText.setText("SWATCH DOES NOT EXIST");
                    holder.colorCodeText.setText("########");
                    holder.backgroundView.setBackgroundColor(Color.WHITE);

                    holder.colorCodeText.setTextColor(Color.BLACK);
                    holder.infoText.setTextColor(Color.BLACK);

                    return;
                }

                int bkgColor;
                int textColor;
                String caption;

                // Row 0 paints the swatch color under body text color; rows 1 and 2 swap the
                // roles, painting the body or title text color as background with the swatch color
                // as text.
                switch (row) {
                    case 1:
                        bkgColor = swatch.getBodyTextColor();
                        textColor = swatch.getRgb();
                        caption = "body text color";
                        break;
                    case 2:
                        bkgColor = swatch.getTitleTextColor();
                        textColor = swatch.getRgb();
                        caption = "title text color";
                        break;
                    default:
                        bkgColor = swatch.getRgb();
                        textColor = swatch.getBodyTextColor();
                        caption = "background color";
                }

                caption += " #" + swatchIndex + " #bkg " + imageIndex;
                // Labels follow the order of the seven appended targets and are matched by
                // distance from the end of the list; generated swatches before them get no label.
                boolean isLastSwatch = swatchIndex == swatchLists.get(imageIndex).size() - 1;
                if (isLastSwatch) {
                    caption = "dark vibrant " + caption;
                } else if (swatchIndex == swatchLists.get(imageIndex).size() - 2) {
                    caption = "light vibrant " + caption;
                } else if (swatchIndex == swatchLists.get(imageIndex).size() - 3) {
                    caption = "vibrant " + caption;
                } else if (swatchIndex == swatchLists.get(imageIndex).size() - 4) {
                    caption = "dark muted " + caption;
                } else if (swatchIndex == swatchLists.get(imageIndex).size() - 5) {
                    caption = "light muted " + caption;
                } else if (swatchIndex == swatchLists.get(imageIndex).size() - 6) {
                    caption = "muted " + caption;
                } else if (swatchIndex == swatchLists.get(imageIndex).size() - 7) {
                    caption = "dominant " + caption;
                }

                // The mask keeps all 32 ARGB bits and %08X pads to eight hex digits, so opaque red
                // 0xFFFF0000 prints as #FFFF0000.
                String colorCode = String.format("#%08X", 0xFFFFFFFF & bkgColor);

                holder.backgroundView.setBackgroundColor(bkgColor);
                holder.colorCodeText.setText(colorCode);
                holder.colorCodeText.setTextColor(textColor);
                holder.infoText.setText(caption);
                holder.infoText.setTextColor(textColor);
            }

            @Override
            public int getItemCount() {
                return finalSwatchCount * adapterItemsPerSwatch;
            }

            @Override
            public PaletteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new PaletteViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(LayoutIds.paletteItem, viewGroup, false));
            }
        });
    }
}
