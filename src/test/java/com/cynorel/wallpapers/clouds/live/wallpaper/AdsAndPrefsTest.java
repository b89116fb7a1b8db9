/*
 * Robolectric tests for the interstitial pacing in Ads and for two stored settings in AppsPrefs.
 * Ads keeps its state in static fields, so each test starts from a null ad and a zero counter,
 * both set by reflection. The pacing tests follow how showings change availability: some normal
 * showings are skipped after a close, an obligatory showing ignores the count, and an ad that was
 * never loaded is never shown. The settings test checks the defaults and that marking the first
 * run done can be repeated.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper;

import android.app.Application;

import com.cynorel.wallpapers.clouds.live.wallpaper.ads.Ads;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.AppsPrefs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPrefsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens a private field of Ads by name. Callers pass null as the object because the fields are
     * static.
     */
    private static Field field(String name) throws Exception {
        Field field = Ads.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Static fields outlive a single test in the same run, so without this reset a counter left
     * over from one test would change the outcome of the next.
     */
    @Before
    public void resetAds() throws Exception {
        field("interstitial").set(null, null);
        field("adCounter").setInt(null, 0);
    }

    /**
     * With no ad created, both show calls must return quietly. The counter stays at zero, which
     * reads as available.
     */
    @Test
    public void nothingIsShownBeforeTheAdIsCreated() {
        Ads.showInterstitialAd();
        Ads.showObligatoryInterstitialAd();
        assertTrue(Ads.isInterstitialAdAvailable());
    }

    /**
     * The first call shows the loaded ad, which closes at once and leaves availability false. The
     * second and third calls are skipped and bring availability back to true. The fourth call
     * shows the ad again and turns it false.
     */
    @Test
    public void afterACloseTwoShowingsAreSkippedAndTheThirdShows() {
        Ads.createInterstitialAd(app);
        Ads.showInterstitialAd();
        assertFalse(Ads.isInterstitialAdAvailable());
        Ads.showInterstitialAd();
        assertFalse(Ads.isInterstitialAdAvailable());
        Ads.showInterstitialAd();
        assertTrue(Ads.isInterstitialAdAvailable());
        Ads.showInterstitialAd();
        assertFalse(Ads.isInterstitialAdAvailable());
    }

    @Test
    public void obligatoryShowingIgnoresTheCounterButNeedsALoadedAd() throws Exception {
        Ads.createInterstitialAd(app);
        Ads.showObligatoryInterstitialAd();
        Ads.decrementAdCounter();
        Ads.showObligatoryInterstitialAd();
        // A decrement came between the two obligatory showings, yet the counter reads 2 after the
        // second one, so the count did not stop that showing.
        assertEquals(2, field("adCounter").getInt(null));

        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        boolean[] shown = {false};
        InterstitialAd notLoaded = new InterstitialAd(app);
        notLoaded.setAdListener(new AdListener() {
            public void onAdClosed() {
                shown[0] = true;
            }
        });
        // Swaps in an ad that was never loaded, together with a listener that records any close.
        field("interstitial").set(null, notLoaded);
        // Two decrements take the counter from 2 to zero, so only the loaded check is left to stop
        // the showings.
        Ads.decrementAdCounter();
        Ads.decrementAdCounter();
        Ads.showObligatoryInterstitialAd();
        Ads.showInterstitialAd();
        // show() on an ad that is not loaded returns before it calls the listener, so the flag
        // stays false.
        assertFalse(shown[0]);
        // Availability follows the counter alone, loaded or not.
        assertTrue(Ads.isInterstitialAdAvailable());
    }

    @Test
    public void decrementStopsAtZero() throws Exception {
        // The counter is zero after the reset, and a decrement leaves it at zero instead of going
        // negative.
        Ads.decrementAdCounter();
        assertEquals(0, field("adCounter").getInt(null));
    }

    @Test
    public void settingsStoreRatingAndFirstRun() {
        // Before anything is saved, the rating reads 0 and the first-run flag reads true.
        assertEquals(0f, AppsPrefs.getRating(app), 0f);
        assertTrue(AppsPrefs.isFTUE(app));
        AppsPrefs.setRating(app, 3.5f);
        assertEquals(3.5f, AppsPrefs.getRating(app), 0f);
        // Calling setFTUE a second time checks that repeating it keeps the flag false.
        AppsPrefs.setFTUE(app);
        AppsPrefs.setFTUE(app);
        assertFalse(AppsPrefs.isFTUE(app));
    }
}
