/*
 * Shows a dialog with a title, text whose links can be tapped, a check box and an OK button.
 * Tapping the check box container toggles the box and makes OK enabled exactly while the box is
 * checked. Until the first tap, OK keeps whatever enabled state the layout gives it. OK calls
 * withdrawClickBtnOk on the host activity, which is cast to GDPR_DlgListener on attach, so a host
 * without that interface throws ClassCastException.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;

public class GDPR_Dlg extends DialogFragment {

    private GDPR_DlgListener gdpr_dlgListener;
    private AlertDialog dialog;

    public GDPR_Dlg() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            Activity activity=(Activity) context;
            try {
                gdpr_dlgListener = (GDPR_DlgListener) activity;
            } catch (ClassCastException e) {
                // The rethrown exception's message is only the activity's toString and doesn't
                // name the missing interface.
                throw new ClassCastException(activity.toString());
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Binds again only below API 23; onAttach(Context) above already binds whenever the
        // context is an Activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            try {
                gdpr_dlgListener = (GDPR_DlgListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Resources res = inflater.getContext().getResources();
        // The title joins the app name and the dialog title string with a single space.
        builder.setTitle(res.getString(R.string.app_name) + " " + res.getString(R.string.text_dialog_gdpr_title));
        View dialogGDPR = inflater.inflate(R.layout.dialog_gdpr, null);
        TextView txtGDPR = dialogGDPR.findViewById(R.id.txtGDPR);
        // Without LinkMovementMethod, links in the text would show but not respond to taps.
        txtGDPR.setMovementMethod(LinkMovementMethod.getInstance());
        Button btnOk = dialogGDPR.findViewById(R.id.button_ok_withdraw_consent);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is told first, then the fragment's onDismiss runs with the stored
                // AlertDialog.
                gdpr_dlgListener.withdrawClickBtnOk();
                onDismiss(dialog);
            }
        });
        AppCompatCheckBox gdprCheckBox = dialogGDPR.findViewById(R.id.view_check_box_withdraw_consent);
        View checkBoxContainer = dialogGDPR.findViewById(R.id.container_check_box_withdraw_consent);
        // Taps anywhere on the container flip the box and set OK's enabled state to match it. For
        // example, unchecked becomes checked and enables OK; tapping again disables it.
        checkBoxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gdprCheckBox.isChecked()) {
                    btnOk.setEnabled(false);
                    gdprCheckBox.setChecked(false);
                } else {
                    btnOk.setEnabled(true);
                    gdprCheckBox.setChecked(true);
                }
            }
        });
        builder.setView(dialogGDPR);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, so Back can't cancel the dialog. With outside touches ignored
        // too, OK is the only control here that leaves it.
        dialog.setCancelable(false);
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
