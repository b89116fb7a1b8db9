/*
 * Shows a dialog with a title, a text view whose links can be tapped, and an OK button. Touches
 * outside the dialog don't close it.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;

public class LicenceDialog extends DialogFragment {

    public LicenceDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is detached; getActivity on
        // the next line relies on the same attached state.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.DialogTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Resources res = inflater.getContext().getResources();
        builder.setTitle(res.getString(R.string.prefs_credentials));
        View dialogLicence = inflater.inflate(R.layout.dialog_licence, null);
        TextView txtLicence = dialogLicence.findViewById(R.id.txtLicence);
        // Without LinkMovementMethod, links in the text would show but not respond to taps.
        txtLicence.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(dialogLicence)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // An AlertDialog button already closes the dialog after its click handler;
                        // this call also runs the DialogFragment's own dismiss handling.
                        onDismiss(dialog);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
