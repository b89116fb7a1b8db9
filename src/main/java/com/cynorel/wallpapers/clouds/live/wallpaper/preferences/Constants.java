/*
 * Collects shared constants. The four package-private preference names are used only by AppsPrefs
 * in this package. The public values include an image-name prefix, the share file name, a request
 * code, the gallery row count, store link prefixes and ad unit IDs.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.preferences;

public class Constants {

    /**
     * Changing any of these four key names makes values stored under the old names unreadable.
     */
    static final String PREFS = "Prefs";
    static final String KEY_RATING = "KeyRating";
    static final String IS_FTUE_KEY = "NEW_IS_FTUE_KEY";
    static final String KEY_BACKGROUND = "KeyBackground";
    public static final String IMG_PREFIX = "img_";
    /**
     * ExitActivity writes the shared JPEG under this name in the app's external pictures
     * directory, replacing the previous file each time.
     */
    public static final String SHARE_JPG = "share.jpg";
    public static final int WRITE_PERMISSION_CODE = 7;
    /**
     * GalleryFragment builds this many rows of two images, so 5 rows cover image indices 0 to 9.
     */
    public static final int NUM_LINES = 5;
    public static final String GP_MAIN_LINK = "market://details?id=";
    /**
     * ExitActivity appends the package name to this prefix to build the store link in its share
     * text.
     */
    public static final String GP_ADDITIONAL_LINK = "https://play.google.com/store/apps/details?id=";
    public static final String GP_MORE_APPS_MAIN_LINK = "market://dev?id=DEVELOPER_ID";
    public static final String GP_MORE_APPS_ADDITIONAL_LINK = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
    public static final String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
}
