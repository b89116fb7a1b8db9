/*
 * Shows a list of backgrounds in a dialog and passes each pick on to the host activity. On attach,
 * the activity is cast to BackgroundsListClickListener, so a host that doesn't implement it fails
 * with ClassCastException. chooseBackgroundFromList then forwards every pick to that host
 * unchanged. onCreateDialog builds an AlertDialog around a RecyclerView filled by
 * BackgroundsListAdapter and stores it in a field, which dismiss() and closeBackgroundListDialog
 * use to close it.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.utils.BackgroundsListAdapter;

public class BackgroundsListDialog extends DialogFragment implements BackgroundsListClickListener,
        BLR_CloseListener{

    private BackgroundsListClickListener backgroundsListAdapterClickListener;
    private AlertDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                backgroundsListAdapterClickListener = (BackgroundsListClickListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement BackgroundsListClickListener");
            }
        }
    }

    /**
     * Binds again only below API 23; onAttach(Context) above already binds whenever the context is
     * an Activity.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                backgroundsListAdapterClickListener = (BackgroundsListClickListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement BackgroundsListClickListener");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.WaitTheme);
        // The layout is inflated with a null parent, so layout_ attributes on its root are not
        // applied; the AlertDialog provides the container.
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_backgrounds_list, null);
        RecyclerView recyclerView = dialogLayout.findViewById(R.id.rv_backgrounds);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new BackgroundsListAdapter(getActivity()));
        builder.setTitle(R.string.prefs_background_title);
        builder.setView(dialogLayout)
                .setPositiveButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });
        dialog = builder.create();
        // Touching outside doesn't close it, so closing depends on the button or
        // closeBackgroundListDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    public void chooseBackgroundFromList(RadioButton radioButton, int position) {
        backgroundsListAdapterClickListener.chooseBackgroundFromList(radioButton, position);
    }

    @Override
    public void closeBackgroundListDialog() {
       dismiss();
    }

    /**
     * Closes only the AlertDialog stored by onCreateDialog and doesn't call
     * DialogFragment.dismiss. The field is null until onCreateDialog has run, so a call before
     * then throws NullPointerException.
     */
    @Override
    public void dismiss() {
        dialog.dismiss();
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
