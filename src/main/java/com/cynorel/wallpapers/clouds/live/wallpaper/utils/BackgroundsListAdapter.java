/*
 * Fills the settings background list with one row per gallery image, using the row position as the
 * image index. The row whose position equals the background stored when the adapter was built is
 * shown checked. Tapping a row or its radio sends the row's current position to the host activity,
 * which saves it. The adapter never updates its stored choice, so a new choice only shows as
 * checked in a list built afterwards.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.AppsPrefs;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants;
import com.cynorel.wallpapers.clouds.live.wallpaper.screens.BackgroundsListClickListener;

/**
 * Lists the gallery's images, each with a RadioButton, the stored background checked. A tap tells
 * the host activity, which must implement BackgroundsListClickListener.
 */
public class BackgroundsListAdapter extends RecyclerView.Adapter<BackgroundsListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Read once in the constructor; later saves do not change it.
     */
    private final int chosenBackground;

    public BackgroundsListAdapter(Context context) {
        this.context = context;
        chosenBackground = AppsPrefs.getBackground(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.backgrounds_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imgBackground.setImageResource(Image.getImageSRC(context, position));
        // Set on every bind, both true and false, because a recycled row keeps the checked state
        // of the image it showed before.
        holder.radioBackground.setChecked(position == chosenBackground);
        // getAdapterPosition is read when the tap happens, not when the row is bound. The context
        // must be an activity implementing BackgroundsListClickListener, or the cast throws.
        View.OnClickListener listener = v -> ((BackgroundsListClickListener) context)
                .chooseBackgroundFromList(holder.radioBackground, holder.getAdapterPosition());
        holder.itemView.setOnClickListener(listener);
        // The radio gets the same listener, so a tap directly on it does not bypass the save.
        holder.radioBackground.setOnClickListener(listener);
    }

    /**
     * With NUM_LINES gallery rows, positions run from 0 to NUM_LINES * 2 - 1, the same indices
     * that Image.getImageSRC turns into drawables.
     */
    @Override
    public int getItemCount() {
        // The gallery's rows of two images.
        return Constants.NUM_LINES * 2;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imgBackground;
        final RadioButton radioBackground;

        ViewHolder(View itemView) {
            super(itemView);
            imgBackground = itemView.findViewById(R.id.img_background);
            radioBackground = itemView.findViewById(R.id.radio_background);
        }
    }
}
