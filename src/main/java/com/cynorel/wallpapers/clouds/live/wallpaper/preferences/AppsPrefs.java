/*
 * Reads and writes three settings in one private SharedPreferences file named by Constants.PREFS:
 * a float rating, the IS_FTUE_KEY flag and a background index. Each call opens the file by name,
 * and every setter writes with apply(), which saves in the background without waiting. The getters
 * return defaults when a key is absent.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.IS_FTUE_KEY;
import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.KEY_BACKGROUND;
import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.KEY_RATING;
import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.PREFS;

public class AppsPrefs {

    public static void setRating(Context context, float rating) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(KEY_RATING, rating);
        editor.apply();
    }

    /**
     * Returns 0.0 both when nothing is stored and when 0.0 was stored, so callers can't tell the
     * two apart.
     */
    public static float getRating(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getFloat(KEY_RATING, 0.0f);
    }

    /**
     * Takes no value and only ever stores false. Once it has been called, isFTUE returns false
     * until the preferences are cleared.
     */
    public static void setFTUE(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_FTUE_KEY, false);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install or cleared data reads as true until setFTUE runs.
     */
    public static boolean isFTUE(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_FTUE_KEY, true);
    }

    /**
     * The chosen background: the index of its image in the gallery.
     */
    public static void setBackground(Context context, int background) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        preferences.edit().putInt(KEY_BACKGROUND, background).apply();
    }

    public static int getBackground(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Returns 0, the first image, when no background has been chosen.
        return preferences.getInt(KEY_BACKGROUND, 0);
    }
}
