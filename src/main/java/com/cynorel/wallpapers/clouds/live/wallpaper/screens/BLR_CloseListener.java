/*
 * Declares a callback to close the background list; BackgroundsListDialog implements it by
 * dismissing its dialog.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

public interface BLR_CloseListener {
    void closeBackgroundListDialog();
}
