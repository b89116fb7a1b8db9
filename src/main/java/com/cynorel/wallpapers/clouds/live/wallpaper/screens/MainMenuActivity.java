package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.ads.Ads;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.AppsPrefs;

/**
 * The app's start: the gallery below a toolbar. A tapped image becomes the background, and back
 * opens the exit screen.
 */
public class MainMenuActivity extends AppCompatActivity implements ImageClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        setSupportActionBar(findViewById(R.id.toolbar_main_menu));
        // The exit screen shows this shared interstitial.
        Ads.createInterstitialAd(this);
    }

    @Override
    public void imageClickListener(int row, int column) {
        // GalleryFragment puts images row * 2 and row * 2 + 1 in each row.
        AppsPrefs.setBackground(this, row * 2 + column);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }
}
