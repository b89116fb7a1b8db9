/*
 * Shows a rating bar in an alert dialog, preset to the stored rating. On OK the chosen value is
 * saved through AppsPrefs, then the store page for this package opens, first as a market: link
 * and, if no activity takes that, as the web link. Cancel has no listener and changes nothing.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.AppsPrefs;

import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.GP_ADDITIONAL_LINK;
import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.GP_MAIN_LINK;

/**
 * Asks for a rating, stores it and opens the app's store page.
 */
public class RateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, because setView on the builder gives the view its place in the
        // dialog.
        View dialogRate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rate, null);
        RatingBar ratingBar = dialogRate.findViewById(R.id.rating_bar);
        // Before any rating is saved this reads 0, so the bar starts empty.
        ratingBar.setRating(AppsPrefs.getRating(requireContext()));
        // The OK lambda captures ratingBar and reads its value at click time, so the user's last
        // change is what gets saved.
        return new AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
                .setTitle(R.string.rate)
                .setView(dialogRate)
                .setPositiveButton(R.string.btn_ok, (dialog, id) -> rate(ratingBar.getRating()))
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    private void rate(float rating) {
        Context context = requireContext();
        // The rating is saved before any link opens, so it is kept even when opening the store
        // fails.
        AppsPrefs.setRating(context, rating);
        try {
            // startActivity throws ActivityNotFoundException when no activity resolves the market:
            // intent, which sends control to the catch branch.
            openLink(GP_MAIN_LINK + context.getPackageName());
        } catch (ActivityNotFoundException e) {
            // No store app takes market: links, so the page opens in a browser.
            openLink(GP_ADDITIONAL_LINK + context.getPackageName());
        }
    }

    private void openLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
