package com.cynorel.wallpapers.clouds.live.wallpaper.utils;

/**
 * One gallery row: the resource ids of its left and right images.
 */
public class ImageItem {

    private final int imageResLeft;
    private final int imageResRight;

    public ImageItem(int imageResLeft, int imageResRight) {
        this.imageResLeft = imageResLeft;
        this.imageResRight = imageResRight;
    }

    public int getImageResLeft() {
        return imageResLeft;
    }

    public int getImageResRight() {
        return imageResRight;
    }
}
