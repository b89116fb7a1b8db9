package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;

/**
 * A progress view that cannot be cancelled, shown while work runs in the background.
 */
public class WaitDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity(), R.style.WaitTheme)
                .setView(new ProgressBar(requireContext()))
                .create();
    }
}
