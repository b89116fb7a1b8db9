package com.cynorel.wallpapers.clouds.live.wallpaper.utils;

import android.content.Context;

import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants;

/**
 * Finds the gallery's images, the drawables named IMG_PREFIX followed by their index.
 */
public class Image {

    public static int getImageSRC(Context context, int index) {
        return context.getResources().getIdentifier(Constants.IMG_PREFIX + index, "drawable",
                context.getPackageName());
    }
}
