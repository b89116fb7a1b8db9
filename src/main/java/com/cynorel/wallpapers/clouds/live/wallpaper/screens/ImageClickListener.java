/*
 * Declares a single callback that takes an image's row and column.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

public interface ImageClickListener {
    void imageClickListener(int row, int column);
}
