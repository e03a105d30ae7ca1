/*
 * Holds the three views of one palette row, found once in the constructor so PaletteActivity's
 * adapter can set the background color, caption and color code text on every bind.
 */
package com.cylatra.application.debug;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.res.IdResources;

class PaletteViewHolder extends RecyclerView.ViewHolder {
    View backgroundView;
    TextView infoText;
    TextView colorCodeText;

    public PaletteViewHolder(View itemView) {
        super(itemView);

        backgroundView = itemView.findViewById(IdResources.view_background);
        infoText = itemView.findViewById(IdResources.text_info);
        colorCodeText = itemView.findViewById(IdResources.text_colorcode);
    }
}
