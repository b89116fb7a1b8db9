/*
 * Binds gallery rows. Each ImageItem gives the drawables for a row's left and right ImageView. A
 * tap on either view reports the row's adapter position and the column to the host activity
 * through ImageClickListener. The host turns the pair into an image index, and MainMenuActivity
 * uses row * 2 + column. The list is kept as the reference passed in, so later changes to it show
 * up in getItemCount and binding.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.screens.ImageClickListener;

import java.util.List;

/**
 * Shows one row of two images an item. A tap on an image tells the host activity, which must
 * implement ImageClickListener, its row and column (0 left, 1 right).
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private final Context context;
    /**
     * Each item holds one row of two images, so its index in this list is the row number.
     */
    private final List<ImageItem> imageItems;

    public ImageAdapter(Context context, List<ImageItem> imageItems) {
        this.context = context;
        this.imageItems = imageItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Listeners are set on every bind and replace those left from the row this holder showed
        // before it was recycled.
        ImageItem imageItem = imageItems.get(position);
        holder.imgLeft.setImageResource(imageItem.getImageResLeft());
        holder.imgRight.setImageResource(imageItem.getImageResRight());
        // Column 0 is the left image and 1 the right one. For example, the right image of row 2
        // reaches the host as (2, 1), which MainMenuActivity saves as background 5.
        holder.imgLeft.setOnClickListener(v -> onImageClick(holder, 0));
        holder.imgRight.setOnClickListener(v -> onImageClick(holder, 1));
    }

    /**
     * Reads the position at tap time, so a recycled holder reports the row it shows now. The
     * context must implement ImageClickListener, or the cast throws ClassCastException.
     */
    private void onImageClick(ViewHolder holder, int column) {
        ((ImageClickListener) context).imageClickListener(holder.getAdapterPosition(), column);
    }

    @Override
    public int getItemCount() {
        return imageItems.size();
    }

    /**
     * Caches both ImageViews, so binding a row does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imgLeft;
        final ImageView imgRight;

        ViewHolder(View itemView) {
            super(itemView);
            imgLeft = itemView.findViewById(R.id.img_left);
            imgRight = itemView.findViewById(R.id.img_right);
        }
    }
}
