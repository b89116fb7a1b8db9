/*
 * Runs the settings screen, whose three rows each show a dialog fragment: the background list, the
 * licence and the consent withdrawal. The activity is also the callback target for two of them. A
 * tap in the list saves the background and then closes the list dialog. Confirming withdrawal ends
 * every activity in the task.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.os.Bundle;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.AppsPrefs;

/**
 * Settings: the background list, the licence and withdrawing consent.
 */
public class SettingsActivity extends AppCompatActivity implements BackgroundsListClickListener,
        GDPR_DlgListener {

    /**
     * The same tag is used to show the list dialog and later to find it again so it can be closed.
     */
    private static final String BACKGROUNDS_LIST_TAG = "BackgroundsListDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.toolbar_settings));
        findViewById(R.id.prefs_background).setOnClickListener(v ->
                new BackgroundsListDialog().show(getSupportFragmentManager(), BACKGROUNDS_LIST_TAG));
        findViewById(R.id.prefs_licence).setOnClickListener(v ->
                new LicenceDialog().show(getSupportFragmentManager(), "LicenceDialog"));
        findViewById(R.id.prefs_withdraw_consent).setOnClickListener(v ->
                new GDPR_Dlg().show(getSupportFragmentManager(), "GDPR_Dlg"));
    }

    /**
     * Checks the tapped radio at once, then saves the position and closes the list dialog it finds
     * by tag. The cast requires that fragment to implement BLR_CloseListener.
     */
    @Override
    public void chooseBackgroundFromList(RadioButton radioButton, int position) {
        radioButton.setChecked(true);
        AppsPrefs.setBackground(this, position);
        ((BLR_CloseListener) getSupportFragmentManager().findFragmentByTag(BACKGROUNDS_LIST_TAG))
                .closeBackgroundListDialog();
    }

    @Override
    public void withdrawClickBtnOk() {
        // finishAffinity finishes this activity and the ones below it in the same task.
        finishAffinity();
    }
}
