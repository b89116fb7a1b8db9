/*
 * Declares a callback for a background picked from the list, passing its radio button and
 * position.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.widget.RadioButton;

public interface BackgroundsListClickListener {
    void chooseBackgroundFromList(RadioButton radioButton, int position);
}
